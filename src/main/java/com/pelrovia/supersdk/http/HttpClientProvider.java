/*
 * Each call builds a new DefaultHttpClient, so settings one caller applies never reach another
 * caller's client.
 */
package com.pelrovia.supersdk.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 为每次请求提供一个 HttpClient，超时由调用方通过 getParams() 设置
 */
public class HttpClientProvider {

    public static HttpClient getClient() {
        return new DefaultHttpClient();
    }
}
