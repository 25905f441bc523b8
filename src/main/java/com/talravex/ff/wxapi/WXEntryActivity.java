/*
 * Receives WeChat SDK responses for a WeChat login and hands the result to
 * HYGameSettings.instance().wxLoginCallBack. onCreate reads the app id from manifest meta-data,
 * creates the API object and passes the launching intent to handleIntent, which calls back into
 * onReq or onResp. onResp turns the response code into either onLoginSuccess with the auth code or
 * onLoginFail with a reason, then closes the activity.
 */
package com.talravex.ff.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.huanyu.tools.HYGameAppInfo;
import com.huanyu.utils.HYGameSettings;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "wechat";
    public static String WX_APP_ID = "";
    public static String accessToken;
    public static String openid;
    public static String unionId;
    public static String nickname;
    public static String headImgUrl;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "WXEntryActivity   onCreate");
        // Overwrites the shared static app id on every creation with the manifest value read
        // through HYGameAppInfo.
        WX_APP_ID = HYGameAppInfo.getMetaData(this,  "GGOD_WX_APPID");
        //实例化WXAPI
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Dispatches the intent to onReq or onResp on this object, so the app id and handler must
        // be set before this call.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: "+baseReq.openId+", "+baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp: "+baseResp.errStr );
        Log.d(TAG, "onResp: 错误码"+baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:  //微信登录返回code
                // The cast assumes a successful response here is always a SendAuth.Resp; its code
                // is the value passed on to the login callback.
                String code = ((SendAuth.Resp)baseResp).code;
                Log.d(TAG, "fhws code: "+code);
                // wxLoginCallBack must already be set before WeChat returns, because each branch
                // calls it directly.
                HYGameSettings.instance().wxLoginCallBack.onLoginSuccess(code);
                this.finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, "用户取消授权登录", Toast.LENGTH_SHORT).show();
                HYGameSettings.instance().wxLoginCallBack.onLoginFail("用户取消授权登录");
                this.finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "用户拒绝授权登录", Toast.LENGTH_SHORT).show();
                HYGameSettings.instance().wxLoginCallBack.onLoginFail("用户拒绝授权登录");
                this.finish();
                break;

                default: //其他错误
                    // Any other code is sent as its decimal text, for example -1 becomes "-1", and
                    // the activity is finished as in the other branches.
                    HYGameSettings.instance().wxLoginCallBack.onLoginFail(baseResp.errCode+"");
                    this.finish();
        }
    }
}
