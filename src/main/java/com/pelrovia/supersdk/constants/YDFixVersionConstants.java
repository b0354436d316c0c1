/*
 * Exposes SDK_VERSION as a compile-time constant, so callers get the value inlined. The
 * constructor's Boolean.FALSE branch never runs and only keeps a reference to AntilazyLoad.
 */
package com.pelrovia.supersdk.constants;

import com.ylwl.fixpatch.AntilazyLoad;

public class YDFixVersionConstants {
	public YDFixVersionConstants() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public static final String SDK_VERSION = "1.3";
}
