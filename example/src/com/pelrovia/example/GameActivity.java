/*
 * Shows how a game drives the SDK from one Activity. Every lifecycle callback is forwarded to
 * YDMergeSDK. onCreate starts a chain in which each step begins only from the previous step's
 * success callback: auth, then login, then the role report and a pay order. A failed or cancelled
 * step just logs and ends the chain. Every callback logs under TAG, which ExampleRun reads back to
 * show how far the chain got.
 */
package com.pelrovia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.callback.YDAuthCallBack;
import com.pelrovia.supersdk.callback.YDLoginCallBack;
import com.pelrovia.supersdk.callback.YDLogoutCallBack;
import com.pelrovia.supersdk.callback.YDPayCallBack;
import com.pelrovia.supersdk.model.params.PayParams;
import com.pelrovia.supersdk.model.params.UserInfo;

import java.util.HashMap;

/**
 * The example game's Activity: forwards its lifecycle to the SDK and, once created, runs auth,
 * then login, the role report and a pay order, logging each callback under the tag "ExampleGame".
 */
public class GameActivity extends Activity {

    /**
     * Shared with ExampleRun, which filters the captured log lines by this tag.
     */
    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate and ahead of every other SDK call in this method.
        YDMergeSDK.onCreate(this);
        // Registered on each creation of the activity; the callback only logs, so a logout or an
        // account switch does not restart login.
        YDMergeSDK.registerLogoutCallBack(new YDLogoutCallBack() {
            @Override
            public void onLogoutSuccess() {
                Log.i(TAG, "onLogoutSuccess");
            }

            @Override
            public void onLogoutFail() {
                Log.i(TAG, "onLogoutFail");
            }

            @Override
            public void onSwitch() {
                Log.i(TAG, "onSwitch");
            }
        });
        // Extra config passed to auth; ExampleRun later prints YDMergeSDK.getParam() to show what
        // the SDK holds for this key.
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("Param", "from-game");
        YDMergeSDK.auth(this, extras, new YDAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                Log.i(TAG, "onAuthSuccess");
                // Login starts only from here, so it never runs when auth fails.
                login();
            }

            @Override
            public void onAuthFailed() {
                Log.i(TAG, "onAuthFailed");
            }
        });
    }

    private void login() {
        YDMergeSDK.login(this, new YDLoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Log.i(TAG, "onLoginSuccess: " + userInfo.getName() + " token " + userInfo.getToken());
                // The role report uses the channel user's name with fixed server s1 and role r1 at
                // level 10; the next log line echoes the same values.
                YDMergeSDK.setUserGameRole(GameActivity.this, userInfo.getName(), "s1", "Server 1",
                        "Hero", "r1", 10);
                Log.i(TAG, "setUserGameRole: " + userInfo.getName() + " s1 Server 1 Hero r1 10");
                // Pay follows the role report only after a successful login, and takes the user so
                // the order carries the channel's id and name.
                pay(userInfo);
            }

            @Override
            public void onLoginFailed() {
                Log.i(TAG, "onLoginFailed");
            }

            @Override
            public void onLoginCanceled() {
                Log.i(TAG, "onLoginCanceled");
            }
        });
    }

    private void pay(UserInfo userInfo) {
        PayParams order = new PayParams();
        // The current time in milliseconds gives each run a different order id.
        order.setOrderid("order-" + System.currentTimeMillis());
        order.setProductname("60 gems");
        order.setProductDesc("A pouch of gems");
        // With amount 6 and orderid, productname, username, gameServerId and rolenid all set, the
        // order passes every check in PayParamsChecker, provided the channel returned a non-empty
        // user id.
        order.setAmount(6);
        order.setUserid(userInfo.getId());
        order.setUsername(userInfo.getName());
        order.setGameServerId("s1");
        order.setGameServerName("Server 1");
        order.setRolenid("r1");
        order.setRolename("Hero");
        YDMergeSDK.pay(this, order, new YDPayCallBack() {
            @Override
            public void onPaySuccess() {
                Log.i(TAG, "onPaySuccess");
            }

            @Override
            public void onPayFailed() {
                Log.i(TAG, "onPayFailed");
            }

            @Override
            public void onPayCancel() {
                Log.i(TAG, "onPayCancel");
            }

            @Override
            public void onPayChecking() {
                Log.i(TAG, "onPayChecking");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward runs after the framework's super call, so the SDK sees the
        // Activity already in that state.
        YDMergeSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDMergeSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YDMergeSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YDMergeSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDMergeSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDMergeSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDMergeSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDMergeSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Forwarded before super, because the default super.onBackPressed finishes the Activity.
        YDMergeSDK.onBackPressed();
        super.onBackPressed();
    }
}
