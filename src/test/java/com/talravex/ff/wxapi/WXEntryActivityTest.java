/*
 * Runs WXEntryActivity the way WeChat opens it and checks where each authorisation answer goes.
 * Success passes the auth code to the login callback held by HYGameSettings. Cancel and denial
 * show a toast and fail with the same text, and other errors fail with their numeric code. Every
 * answer finishes the activity.
 */
package com.talravex.ff.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huanyu.utils.HYGameSettings;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The real WeChat SDK hands only intents that WeChat sent to the handler, so after the activity
 * has started and read its app id, each test does WeChat's part by calling onResp as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final List<String> results = new ArrayList<>();
    private WXEntryActivity activity;

    @Before
    public void startAsWeChatDoes() {
        // The activity reports through this shared callback, so each test installs a fresh one
        // that records the calls in order.
        HYGameSettings.instance().wxLoginCallBack = new HYGameSettings.WXLoginCallBack() {
            @Override
            public void onLoginSuccess(String code) {
                results.add("ok " + code);
            }

            @Override
            public void onLoginFail(String message) {
                results.add("fail " + message);
            }
        };
        activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    private static BaseResp resp(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Every answer carries the same code, so only the error code decides which path is taken.
        resp.code = "auth-code-1";
        return resp;
    }

    @Test
    public void loginCodeReachesTheSdkAndTheActivityFinishes() {
        assertEquals("wx0000000000000000", WXEntryActivity.WX_APP_ID);
        activity.onResp(resp(BaseResp.ErrCode.ERR_OK));
        assertEquals(List.of("ok auth-code-1"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndDenialShowTheirToastAndFail() {
        activity.onResp(resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("用户取消授权登录", ShadowToast.getTextOfLatestToast());
        activity.onResp(resp(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("用户拒绝授权登录", ShadowToast.getTextOfLatestToast());
        // The failure text is the same string that the toast showed.
        assertEquals(List.of("fail 用户取消授权登录", "fail 用户拒绝授权登录"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherErrorsFailWithTheirCode() {
        activity.onResp(resp(BaseResp.ErrCode.ERR_SENT_FAILED));
        // ERR_SENT_FAILED fails with its code as text and shows no toast.
        assertEquals(List.of("fail -3"), results);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.isFinishing());
    }
}
