/*
 * Prints a walk through Unity2Android after launch and init, and checks nothing. It covers app
 * info and connection type first, then a login with an account signed in beforehand. After that
 * come a payment that stays unpaid because the base class reset billing, an analytics event, and
 * the parameters that event leaves behind. print() clears the log after each call, so every call's
 * Unity messages and HyData events appear under that call.
 */
package com.lorbevel;

import android.util.Log;

import com.lorbevel.unity.Unity2Android;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): does the Unity host's part and no more. It launches the launcher activity
 * that the manifest names, creates Unity2Android as the game's scripts do, calls some of its
 * methods and prints each result and each message that reaches Unity.
 * Run with: mvn -q test -Dtest=UnityStart
 */
public class UnityStart extends AppTestBase {

    @Test
    public void start() {
        launchAndInit();

        Unity2Android unity2Android = new Unity2Android();
        print("getAppName", unity2Android.getAppName());
        print("getAppVersion", unity2Android.getAppVersion());
        print("getAppBuild", unity2Android.getAppBuild());
        print("getConnectionType", unity2Android.getConnectionType());

        JuHeSdk.getInstance().signIn(new JuHeUserInfo("channel-user-1", "10001", "player1", "token-abc", "1700000000"));
        unity2Android.login();
        print("login", null);
        unity2Android.payment("Gems", "gems_60", "order-1", "6", "ext", "r1", "Hero", "12", "1", "S1");
        print("payment", null);
        // vip goes to the public properties as a number, nickname to the user properties as text,
        // and level to the event as a number.
        unity2Android.doSubmitHyData("level_up", "vip@3@0", "nickname@player1@1", "level@12@0");
        print("doSubmitHyData", null);
        print("getSDKParam channel_id", unity2Android.getSDKParam("channel_id"));
        print("getSDKParam vip@public", unity2Android.getSDKParam("vip@public"));
        print("getSDKParam app_version", unity2Android.getSDKParam("app_version"));
        print("getRegTime", unity2Android.getRegTime());
    }

    private static void print(String call, Object result) {
        // A null result means the call returns nothing, so only its name is printed.
        System.out.println(call + (result == null ? "" : " -> " + result));
        for (String message : unity()) {
            System.out.println("    Unity got " + message);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HyData")) {
            // Only info lines are events, because HyData logs its init errors at error level.
            if (item.type == Log.INFO) {
                System.out.println("    HyData sent " + item.msg);
            }
        }
        ShadowLog.clear();
    }
}
