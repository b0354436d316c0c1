/*
 * Runs authentication through an IAuth component from ComponentFactory and passes the outcome to
 * the caller's callback through AuthCallbackHolder. init must run first; without it, auth does
 * nothing and isAuthed reports false. The component is asked to authenticate only when
 * YDMergeSDK's next channel equals "pelrovia". On any other channel the stored callback is told at
 * once that authentication failed.
 */
package com.pelrovia.supersdk.proxy;

import android.content.Context;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.callback.YDAuthCallBack;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.face.IAuth;
import com.pelrovia.supersdk.manager.AuthCallbackHolder;
import com.pelrovia.supersdk.manager.DialogManager;
import com.pelrovia.supersdk.manager.ComponentFactory;

public class AuthProxy {
	private static AuthProxy authProxy = null;
	private IAuth authService;

	public AuthProxy() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public static AuthProxy getInstance() {
		if (authProxy == null) {
			authProxy = new AuthProxy();
		}
		return authProxy;
	}

	public void init() {
		this.authService = ((IAuth) ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_AUTH));
	}

	public void auth(final Context context, final YDAuthCallBack callBack) {
		if (this.authService == null) {
			return;
		}
		// The caller's callback goes into the shared holder before the wrapper is built, and the
		// wrapper reads it back from there when the result arrives. A later auth call therefore
		// replaces the callback that an earlier, still pending attempt will report to.
		AuthCallbackHolder.getInstance().setCallback(callBack);
		YDAuthCallBack localAuthCallBack = new YDAuthCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onAuthSuccess() {
				AuthCallbackHolder.getInstance().getCallback().onAuthSuccess();
				// Only after success does an update check run, using the context captured from
				// this call together with the app version and the deep channel.
				DialogManager.getInstance().checkUpdate(context, YDMergeSDK.getAppVersion(), YDMergeSDK.getDeepChannel());
			}

			@Override
			public void onAuthFailed() {
				AuthCallbackHolder.getInstance().getCallback().onAuthFailed();
			}
		};
		// The match is exact and case-sensitive; on any other channel the component is never
		// called, and the caller hears onAuthFailed straight away.
		if (YDMergeSDK.getNextChannel().equals("pelrovia")) {
			this.authService.auth(context, localAuthCallBack);
		} else {
			AuthCallbackHolder.getInstance().getCallback().onAuthFailed();
		}
	}

	public boolean isAuthed() {
		if (this.authService == null) {
			return false;
		}
		return this.authService.isAuthed();
	}
}
