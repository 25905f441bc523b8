// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
// Init answers from the app's manifest meta-data JUHE_CHANNEL_ID and JUHE_SERVER_ID; login answers
// with the account given to signIn, and payment is unpaid unless setPays(true) was called.
package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huanyu.tools.HYGameAppInfo;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.status.JuHeStatus;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdk {

    /** Boolean extra that the game box sets on the intent that opens the game. */
    public static final String EXTRA_OPEN_FROM_BOX = "juhe_open_from_box";

    private static final String TAG = "JuHeSdk";
    /** How long the init server takes to answer. */
    private static final long INIT_DELAY_MS = 300;
    private static final JuHeSdk INSTANCE = new JuHeSdk();

    private OnBoxOpenListener boxOpenListener;
    private OnLoginCallBack loginCallBack;
    private JuHeUserInfo account;
    private boolean pays;

    public static JuHeSdk getInstance() {
        return INSTANCE;
    }

    /** The stand-in's own sign-in: later logins answer with this account. */
    public void signIn(JuHeUserInfo userInfo) {
        account = userInfo;
    }

    /** The stand-in's own sign-out: the last login callback hears of it. */
    public void signOut() {
        account = null;
        if (loginCallBack != null) {
            loginCallBack.onLogoutSuccess("signed out");
        }
    }

    /** For tests only: whether payments succeed. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void setJuHeBoxOpenListener(OnBoxOpenListener listener) {
        boxOpenListener = listener;
    }

    public void doJuHeInit(final Activity activity, final OnInitCallBack callBack) {
        Log.d(TAG, "doJuHeInit");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (boxOpenListener != null && activity.getIntent().getBooleanExtra(EXTRA_OPEN_FROM_BOX, false)) {
                    boxOpenListener.openFromBox();
                }
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm.getActiveNetwork() == null) {
                    callBack.onInitFailed("-1", "network unavailable", "init");
                    return;
                }
                JuHeStatus.instance().channel_id = HYGameAppInfo.getMetaData(activity, "JUHE_CHANNEL_ID");
                try {
                    callBack.onInitSuccess(new JSONObject().put("serverid", HYGameAppInfo.getMetaData(activity, "JUHE_SERVER_ID")));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, INIT_DELAY_MS);
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        loginCallBack = callBack;
        if (account == null) {
            callBack.onLoginFailed("-1", "not signed in", "login");
        } else {
            callBack.onLoginSuccess(account);
        }
    }

    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
        Log.d(TAG, "doJuHePay " + payInfo);
        if (pays) {
            callBack.onPaySuccess("paid order " + payInfo.getCpOrderId());
        } else {
            callBack.onPayFailed("-2", "unpaid", payInfo.getCpOrderId());
        }
    }

    public void doJuHeAppExit(OnAppExitCallBack callBack) {
        callBack.GameExit();
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, int type) {
        Log.d(TAG, "doJuHeSubmitGameData type=" + type + " " + gameData);
    }

    public void doJuHeShowGameCenter() {
        Log.d(TAG, "doJuHeShowGameCenter: this channel has no game centre");
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
