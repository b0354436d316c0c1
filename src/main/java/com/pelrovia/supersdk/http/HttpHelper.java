/*
 * Sends form-encoded POST requests and turns JSON replies into objects. postWithRetry wraps post
 * in up to three attempts and reduces every failure to one YDMergeException. post logs the request
 * and reply through DataReporter and rethrows failures with a user-facing network message.
 * parseJson falls back to the raw text when Gson cannot parse it.
 */
package com.pelrovia.supersdk.http;

import com.google.gson.Gson;
import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeException;
import com.pelrovia.supersdk.util.DataReporter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	public HttpHelper() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	// 最多尝试3次，每次超时15秒
	public static String postWithRetry(String url, List<NameValuePair> params)
			throws YDMergeException {
		// Any exception ends only that attempt. With two failures and a success on the third try,
		// the third reply is returned; after three failures the causes are discarded.
		for (int i = 0; i < 3; i++) {
			try {
				return post(url, params, 15000);

			} catch (Exception e) {
				continue;
			}
		}
		throw new YDMergeException("您的网络不稳定，请确认网络环境后再尝试");
	}

	public static String post(String url, List<NameValuePair> params,
			int socketTimeout) throws Exception {

		//发送的网络请求
		HttpPost httpRequest = new HttpPost(url);
		//处理请求结果
		try {
			if (params != null) {
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				String postUrl = url;
				// Builds a query-style string only for the log, e.g. url?a=1&b=2 for pairs a=1 and
				// b=2; the request itself sends the pairs in the form body.
				for (int i = 0; i < params.size(); i++) {
					if (i == 0) {
						postUrl += "?" + params.get(i).getName() + "="
								+ params.get(i).getValue();
					} else {
						postUrl += "&" + params.get(i).getName() + "="
								+ params.get(i).getValue();
					}
				}
				// Logging failures are printed and swallowed so they never stop the request.
				try {
					DataReporter.logInData("  post请求拼接地址：   " + postUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				try {
					DataReporter.logInData("  post请求拼接地址：   " + url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {

				HttpClient httpClient = HttpClientProvider.getClient();
				//设置超时
				httpClient.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, socketTimeout);
				httpClient.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT, socketTimeout);
				HttpResponse httpResponse = httpClient.execute(httpRequest);

				// A non-200 status throws a plain Exception, which the inner catches skip and the
				// outer catch(Exception) rethrows.
				if (httpResponse.getStatusLine().getStatusCode() != 200) {
					DataReporter.logInData("  post  httpCode：   "
							+ httpResponse.getStatusLine().getStatusCode());
					throw new Exception("您的网络异常，请确认网络环境后再尝试");
				}
				String result = EntityUtils.toString(httpResponse.getEntity());

				DataReporter.logInData("  post请求返回：   " + result);
				return result;
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
				throw new UnknownHostException("您的网络异常，请确认网络环境后再尝试");
			} catch (IOException e2) {
				e2.printStackTrace();
				throw new IOException("您的网络不稳定，请确认网络环境后再尝试");
			}

		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
			throw new UnsupportedEncodingException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e4) {
			e4.printStackTrace();
			throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e5) {
			e5.printStackTrace();
			throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		}
	}

	public static Object parseJson(String result,
			Class<?> clazz) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(result, clazz);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Reached only after a parse failure, in which case the caller receives the original
		// String instead of a clazz instance.
		return result;
	}

}
