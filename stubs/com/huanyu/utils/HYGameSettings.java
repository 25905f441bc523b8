// Small working replacement for the SDK maker's settings singleton: the SDK that starts a WeChat
// login sets wxLoginCallBack, and WXEntryActivity hands the result to it.
package com.huanyu.utils;

public class HYGameSettings {

    public interface WXLoginCallBack {
        void onLoginSuccess(String code);

        void onLoginFail(String message);
    }

    private static final HYGameSettings INSTANCE = new HYGameSettings();

    public WXLoginCallBack wxLoginCallBack;

    public static HYGameSettings instance() {
        return INSTANCE;
    }
}
