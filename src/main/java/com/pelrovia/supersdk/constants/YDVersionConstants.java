/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.pelrovia.supersdk.constants;

import com.ylwl.fixpatch.AntilazyLoad;

public class YDVersionConstants {
	public YDVersionConstants() {
		// Boolean.FALSE unboxes to false, so this branch never runs.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public static final String SDK_VERSION = "1.3";
}
