/*
 * A checked exception; AsyncRequestTask catches it and reports its message as the failure text.
 */
package com.pelrovia.supersdk.api;

/**
 * 聚合SDK请求失败时抛出，消息可直接提示给用户
 */
public class YDMergeException extends Exception {
    public YDMergeException(String message) {
        super(message);
    }
}
