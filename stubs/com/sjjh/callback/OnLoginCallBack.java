// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo userInfo);

    void onLoginFailed(String errMsg, String resultMsg, String errAppendMsg);

    void onLogoutSuccess(String resultMsg);
}
