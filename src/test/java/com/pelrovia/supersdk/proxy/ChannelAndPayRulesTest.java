/*
 * Checks that a ChannelKey that does not match the plugin fails auth and login, cancels pay and
 * keeps the role report from the channel. Pay must refuse a null order, or one for another user,
 * with only a toast. A zero amount gets a toast and onPayCancel, as does any second order within
 * two seconds. It also walks PayParamsChecker through its fixed order of checks.
 */
package com.pelrovia.supersdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrovia.stubs.ChannelPlugin;
import com.pelrovia.supersdk.SdkTestBase;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.model.params.PayParams;
import com.pelrovia.supersdk.util.PayParamsChecker;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The channel gate of auth, login, role report and pay, and the rules that stop an order. */
public class ChannelAndPayRulesTest extends SdkTestBase {

    @Test
    public void anotherChannelKeyFailsAuthLoginAndCancelsPay() {
        // paid is true, so an onPaySuccess would show the channel was reached; onPayCancel shows
        // the SDK stopped first.
        ChannelPlugin.paid = true;
        auth("ChannelKey", "other");
        YDMergeSDK.login(activity, calls);
        YDMergeSDK.setUserGameRole(activity, "player1", "s1", "Server 1", "Hero", "r1", 10);
        YDMergeSDK.pay(activity, order(), calls);
        assertEquals(Arrays.asList("onAuthFailed", "onLoginFailed", "onPayCancel"), calls.names);
        assertEquals(false, YDMergeSDK.isAuth());
        assertNull(ChannelPlugin.roleReport);
    }

    @Test
    public void aMissingOrderOrAnotherUserStopsWithAToastOnly() {
        auth();
        YDMergeSDK.login(activity, calls);
        YDMergeSDK.pay(activity, null, calls);
        assertEquals("YD-支付参数不得为空", ShadowToast.getTextOfLatestToast());
        PayParams order = order();
        // Player1 against player1: the user name check is case-sensitive.
        order.setUsername("Player1");
        YDMergeSDK.pay(activity, order, calls);
        assertEquals("YD-支付用户名错误，请联系客服", ShadowToast.getTextOfLatestToast());
        // Neither refusal calls back, so the list holds only auth and login.
        assertEquals(Arrays.asList("onAuthSuccess", "onLoginSuccess"), calls.names);
    }

    @Test
    public void aRefusedOrderStillOpensTheTwoSecondWindow() {
        ChannelPlugin.paid = true;
        auth();
        YDMergeSDK.login(activity, calls);
        PayParams order = order();
        order.setAmount(0);
        // The zero-amount order is refused but still starts the two-second window, so the valid
        // order right after it is refused too.
        YDMergeSDK.pay(activity, order, calls);
        assertEquals("支付金额必须大于0", ShadowToast.getTextOfLatestToast());
        YDMergeSDK.pay(activity, order(), calls);
        assertEquals("2秒内只能产生一笔订单!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onAuthSuccess", "onLoginSuccess", "onPayCancel", "onPayCancel"), calls.names);
    }

    @Test
    public void checkerNamesTheFirstMissingValueInOrder() {
        PayParams order = new PayParams();
        String[] messages = {"订单号不能为空", "商品名称不能为空", "支付金额必须大于0", "用户id不能为空",
                "用户名不能为空", "服务器id不能为空", "角色id不能为空", ""};
        Runnable[] fills = {() -> order.setOrderid("o1"), () -> order.setProductname("gems"),
                () -> order.setAmount(6), () -> order.setUserid("u1"), () -> order.setUsername("player1"),
                () -> order.setGameServerId("s1"), () -> order.setRolenid("r1")};
        // Each round expects the message for the first empty field and then fills that field;
        // after all seven fills, the checker must return an empty message.
        for (int i = 0; i < messages.length; i++) {
            assertEquals(messages[i], PayParamsChecker.check(order));
            if (i < fills.length) {
                fills[i].run();
            }
        }
    }
}
