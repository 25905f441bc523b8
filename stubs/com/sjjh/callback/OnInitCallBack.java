// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.callback;

import org.json.JSONObject;

public interface OnInitCallBack {
    void onInitSuccess(JSONObject result);

    void onInitFailed(String errMsg, String resultMsg, String errAppendMsg);
}
