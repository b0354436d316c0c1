/*
 * Builds the signed parameter lists for the hot-fix check and the enforced-update check, posts
 * them through HttpHelper.postWithRetry, and parses the reply into the given class. Both requests
 * sign with MD5 over a plain concatenation of the field values, the millisecond time, PID and
 * PKEY, so those statics must be set before either call.
 */
package com.pelrovia.supersdk.http;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.model.bean.ResultWrapper;
import com.pelrovia.supersdk.util.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SdkRequests {
	public SdkRequests() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * 热修复检测接口
	 * 
	 * @param clazz
	 *            返回值的类
	 * @param superVersion
	 *            当前接入的SuperVersion版本
	 * @param sdkVersion
	 *            当前接入的SDKVersion版本
	 * @param uSuperVersion
	 *            联运SDK的SuperVersion版本
	 * @param uSdkVersion
	 *            联运SDK的Version版本
	 * @param deepChannel
	 *            深度渠道号
	 */
	public static Object checkHotFix(Class<?> clazz, String superVersion,
			String sdkVersion, String uSuperVersion, String uSdkVersion,
			String deepChannel) throws Exception {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("superver", superVersion));
		params.add(new BasicNameValuePair("sdkver", sdkVersion));
		params.add(new BasicNameValuePair("usuperver", uSuperVersion));
		params.add(new BasicNameValuePair("usdkver", uSdkVersion));
		params.add(new BasicNameValuePair("deepchannel", deepChannel));
		params.add(new BasicNameValuePair("pid", YDSuperConstants.PID));
		params.add(new BasicNameValuePair("time", time));
		
		// In the signed text, time comes before PID, while the list sends pid before time;
		// changing either order changes the flag.
		params.add(new BasicNameValuePair("flag", Md5Utils.md5(superVersion
				+ sdkVersion + uSuperVersion + uSdkVersion + deepChannel  + time + YDSuperConstants.PID
				+ YDSuperConstants.PKEY)));

		String result = HttpHelper.postWithRetry(
				YDSuperConstants.HOT_FIX_URL, params);

		// The cast requires clazz to be ResultWrapper or a subtype; if parseJson falls back to the
		// raw String, the cast throws ClassCastException to the caller.
		return (ResultWrapper) HttpHelper.parseJson(result,
				clazz);
	}

	/**
	 * 强更新检测接口
	 * 
	 * @param clazz
	 *            返回值的类
	 * @param version
	 *            联运sdk版本号
	 * @param channel
	 *            渠道号
	 */
	public static Object checkEnforceUpdate(Class<?> clazz, String version,
			String channel) throws Exception {
		String time = System.currentTimeMillis() + "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("channel", channel));
		params.add(new BasicNameValuePair("pid", YDSuperConstants.PID));
		params.add(new BasicNameValuePair("time", time));
		// For example, version "1.3" and channel "10" sign md5("1.310" + time + PID + PKEY); the
		// values are joined with no separator.
		params.add(new BasicNameValuePair("flag", Md5Utils.md5(version + channel
				+ time + YDSuperConstants.PID + YDSuperConstants.PKEY)));

		String result = HttpHelper.postWithRetry(
				YDSuperConstants.ENFORCE_URL, params);

		return (ResultWrapper) HttpHelper.parseJson(result,
				clazz);
	}

}
