/*
 * Hosts the Unity player and connects it to the JuHeSdk singleton and HyData analytics. onCreate
 * registers a battery receiver and starts SDK init; every lifecycle callback is then mirrored to
 * the SDK. Login is gated on init state: initSuccess, isIniting and needLogin let a login
 * requested early run once init succeeds. Login, logout and pay outcomes reach Unity through
 * static Unity2Android calls, and role data goes both to JuHeSdk and HyData. Further public
 * helpers report network type, Wi-Fi level, emulator checks, registration time and stored SDK or
 * analytics values.
 */
package com.lorbevel;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.hydata.HyData;
import com.lorbevel.unity.Unity2Android;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.status.JuHeStatus;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends UnityPlayerActivity {

    /**
     * Set true only in onInitSuccess and never reset; login reaches the SDK only once this is
     * true.
     */
    private boolean initSuccess = false;
    /**
     * Marks a login asked for before init finished. onInitSuccess clears it and calls login; a
     * failed init leaves it set, so a later successful retry still logs in.
     */
    private boolean needLogin = false;
    /**
     * True from the start of initSDK until either init callback runs; login checks it so a pending
     * init is not started a second time.
     */
    private boolean isIniting = false;
    /**
     * Filled from the init result's serverid field and passed with every successful login to
     * Unity; empty until init succeeds.
     */
    private String _serverid = "";

    /**
     * User info from the latest successful login, read by getRegTime; stays null until then and is
     * not cleared on logout.
     */
    private JuHeUserInfo _loginUserInfo = null;

    /**
     * 本次打开游戏是否从盒子中启动
     */
    private boolean _isOpenFromBox = false;

    /**
     * Stays null when onCreate finishes early, which is how onDestroy knows to skip unregistering.
     */
    private BatteryReceiver myReceiver = null;

    /**
     * Texts for the exit dialog. exitStayLabel labels the positive button, which only dismisses.
     * exitQuitLabel labels the negative button, which quits.
     */
    private String exitTitle = "Quit";
    private String exitMessage = "Are you sure to quit now?";
    private String exitStayLabel = "Not yet";
    private String exitQuitLabel = "Yes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //防止重复启动
        Intent launchIntent = getIntent();
        int flags = launchIntent.getFlags();
        // When the launch only brought an existing task forward, this extra instance finishes
        // before it registers a receiver or touches the SDK.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once and then each change until onDestroy unregisters.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        myReceiver = new BatteryReceiver();
        registerReceiver(myReceiver, batteryFilter);


        // The SDK sees onCreate before initSDK starts its init.
        JuHeSdk.getInstance().onCreate(this);
        initSDK();
    }


    /**
     * This override and the lifecycle ones after it through onRequestPermissionsResult call super
     * first, then pass the same event to the JuHeSdk singleton.
     */
    @Override
    protected void onStart() {
        super.onStart();
        JuHeSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JuHeSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JuHeSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JuHeSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // This also runs for an instance finished early in onCreate, for which JuHeSdk.onCreate
        // was never called and no receiver was registered.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        super.onDestroy();
        // The receiver is removed before super.onDestroy, and the SDK is told last.
        JuHeSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JuHeSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JuHeSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //获取当前的网络类型，0：无网络 1：蜂窝网络 2：WiFi 3：其他
    public int getConnectionType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Wi-Fi is tested before cellular, so a network reporting both transports yields
                // 2.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return 2; // WiFi网络
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return 1; // 移动数据网络
                } else {
                    return 3; // 其他网络类型
                }
            }
        }
        // Reached when the manager or the capabilities are null.
        return 0; // 无网络连接
    }

    public int getWifiRssi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID means the Wi-Fi connection has no access point.
        if (wifiInfo.getBSSID() != null) {
            int rssi = wifiInfo.getRssi();
            // calculateSignalLevel with 5 levels maps the RSSI onto 0 to 4.
            return WifiManager.calculateSignalLevel(rssi, 5);
        } else {
            // Without an access point the result is 4, the top of the 0 to 4 range.
            return 4;
        }
    }

    // 辅助函数，用于检测模拟器类型
    private boolean isEmulatorBySystem() {
        // Each test returns on its first match; equals is an exact, case-sensitive compare and
        // startsWith checks only the prefix.
        if (Build.BRAND.equals("generic")) {
            return true;
        }
        if (Build.DEVICE.equals("generic")) {
            return true;
        }
        if (Build.MANUFACTURER.equals("Genymotion")) {
            return true;
        }
        if (Build.FINGERPRINT.startsWith("generic")) {
            return true;
        }
        if (Build.FINGERPRINT.startsWith("unknown")) {
            return true;
        }
        // ro.kernel.qemu is an Android system property, read through the hidden SystemProperties.
        try {
            return "1".equals(Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.kernel.qemu"));
        } catch (Exception e) {
            // Any reflection failure counts as not an emulator.
            return false;
        }
    }

    private boolean isEmulatorByCPU() {
        String arch = System.getProperty("os.arch");
        // os.arch is a JVM property; values other than these three x86 names give false.
        return arch.equals("x86") || arch.equals("i386") || arch.equals("i686");
    }

    private boolean isEmulatorBySensor() {
        SensorManager sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A device with no light sensor is counted as an emulator, whatever the hardware.
        return sensor == null;
    }

    private boolean isEmulatorByPackageName() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<String> packageNames = Arrays.asList(
                "com.tencent.tmgp.sgame",
                "com.leidian.ldplayer",
                "com.nightshadesoftware.wonderland",
                "com.mumu.launcher",
                "com.bluestacks.appmart",
                "com.tiantian.simulator",
                "com.ruyi.shouji",
                "com.ami.duosupdater.ui"
        );
        // Stops at the first listed package that is installed.
        for (String packageName : packageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so the return
                // below runs only for an installed one.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        return false;
    }

    public boolean isEmulator() {
        // 判断模拟器类型
        if (isEmulatorBySystem()) {
            Log.d("kxd", "isEmulatorBySystem() == " +  "true");
            return true;
        }
        if (isEmulatorByCPU()) {
            Log.d("kxd", "isEmulatorByCPU() == " +  "true");
            return true;
        }

        if (isEmulatorBySensor()) {
            Log.d("kxd", "isEmulatorBySensor() == " +  "true");
            return true;
        }

        if (isEmulatorByPackageName()) {
            Log.d("kxd", "isEmulatorByPackageName() == " +  "true");
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up event goes to the Unity player and its result is returned; super.onKeyUp is
        // never called.
        return mUnityPlayer.injectEvent(event);
    }
    //重启
    public void restartApp()
    {
        // 获取应用程序组件
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName()) ;
        // The launch request is handed to the system before the process is killed, so the app
        // comes back in a new process.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
        // 重启必须Activity
        startActivity(intent) ;
        // 正常退出
        android.os.Process.killProcess(android.os.Process.myPid()) ;
    }
    //退出
    public void exitApp()
    {
        // 退出游戏并回收资源
        JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {

            @Override
            public void GameExit() {
                Log.d("kxd", "Android:JuHeGameExit");
                // Labels and texts come from the exit dialog fields.
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomActivity.this);
                builder.setTitle(exitTitle);
                builder.setMessage(exitMessage);
                builder.setPositiveButton(exitStayLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton(exitQuitLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity, then kills the process; System.exit runs only if
                        // the kill has not already ended it.
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid()) ;
                        System.exit(0) ;
                    }
                });
                // Back or an outside tap dismisses the dialog, the same as the stay button.
                builder.setCancelable(true);
                builder.show();
            }

            @Override
            public void ChannelSDKExit() {
                Log.d("kxd", "Android:JuHeChannelSDKExit");
                // do nothing
            }
        });
    }

    private void initSDK() {
        // Set before the listener and init calls, so a login arriving in between waits instead of
        // starting a second init.
        isIniting = true;
        //在初始化之前，添加监听器处理场景值
        JuHeSdk.getInstance().setJuHeBoxOpenListener(new OnBoxOpenListener() {
            @Override
            public void openFromBox() {
                Log.e("kxd", "本次打开游戏是从盒子中启动的");
                // 更新布尔值
                _isOpenFromBox = true;
            }
        });
        JuHeSdk.getInstance().doJuHeInit(this, new OnInitCallBack() {

            public void onInitSuccess(JSONObject result) {
                Log.d("kxd", "Android:onJuHeInitSuccess result = " + result.toString());

                try {
                    // A result without serverid throws from this callback before initSuccess is
                    // set and isIniting is cleared.
                    _serverid = result.getString("serverid");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Both flags change before the pending login runs, so login passes its initSuccess
                // check and calls the SDK instead of queueing again.
                initSuccess = true;
                isIniting = false;

                // 初始化期间请求的登录
                if (needLogin) {
                    needLogin = false;
                    login();
                }

                //HyData
                Log.d("hyData", "HyData.InitStart");
                // HyData is initialized before its first event; the app_start event carries only
                // its name, so its properties object is empty.
                HyData.init(CustomActivity.this,"0");
                Log.d("hyData", "HyData.InitFinish");

                doSubmitHyData("app_start", "", "", "");
            }

            public void onInitFailed(String errMsg, final String resultMsg, String errAppendMsg) {
                Log.d("kxd", "Android:onJuHeInitFailed, errorCode= " + errMsg + ", errorMsg = " + resultMsg + ", errorExt = " + errAppendMsg);

                // needLogin is left as is, so a login requested during this failed init still
                // waits for the next successful one.
                isIniting = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CustomActivity.this);
                        builder.setTitle("初始化失败");
                        builder.setMessage(resultMsg);
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry restarts the whole init; cancel leaves the SDK
                                // uninitialized until a later login call starts init again.
                                initSDK();
                            }
                        });
                        builder.setCancelable(true);
                        builder.show();
                    }
                });
            }
        });
    }

    /**
     * Three cases: nothing started sets needLogin and starts init; init running only sets
     * needLogin; init done posts the SDK login to the UI thread. Example: calling login twice
     * during init sets needLogin twice but logs in once, after onInitSuccess.
     */
    public void login() {
        Log.d("kxd", "Android:login");

        // If init has not started, this call starts it, and the login follows when init succeeds.
        if (!initSuccess && !isIniting) {
            needLogin = true;
            initSDK();
            return;
        }

        if (!initSuccess) {
            needLogin = true;
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {

                    @Override
                    public void onLoginSuccess(JuHeUserInfo userInfo) {
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getChannel_id = " + userInfo.getChannel_id());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getChannel_name = " + userInfo.getChannel_name());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getChannel_userid = " + userInfo.getChannel_userid());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getCode = " + userInfo.getCode());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getMsg = " + userInfo.getMsg());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getJuhe_nickname = " + userInfo.getJuhe_nickname());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getJuhe_userid = " + userInfo.getJuhe_userid());
                        Log.d("kxd", "Android:onJuHeLoginSuccess , getJuhe_username = " + userInfo.getJuhe_username());
                        
                        // Unity receives the channel user id, token, JuHe user id and the serverid
                        // saved during init.
                        Unity2Android.loginCallback(userInfo.getChannel_userid(), userInfo.getJuhe_token(), userInfo.getJuhe_userid(), _serverid);

                        //HyData账号设置，账号体系中的用户ID
                        HyData.setAccountId(userInfo.getJuhe_userid());
                        Log.d("hyData", "HyData.setAccountId");

                        // Saved after Unity and HyData have been given the user.
                        _loginUserInfo = userInfo;
                    }

                    @Override
                    public void onLoginFailed(String errMsg, String resultMsg, String errAppendMsg) {
                        // Example: codes "1", "fail", "x" give "errorCode = 1, errorMsg = fail,
                        // errorExt = x".
                        String errMsgStr = "errorCode = " + errMsg + ", errorMsg = " + resultMsg + ", errorExt = " + errAppendMsg;
                        Log.d("kxd", "Android:onJuHeLoginFailed, " + errMsgStr);

                        Unity2Android.loginFailCallback(errMsgStr);
                    }

                    @Override
                    public void onLogoutSuccess(String resultMsg) {
                        Log.d("kxd", "Android:onJuHeLogoutSuccess, msg = " + resultMsg);
                        
                        // Only Unity is told; _loginUserInfo keeps the last user.
                        Unity2Android.logoutCallback();
                    }
                });
            }
        });
    }

    public void payment(final String productName, final String productId, final String orderId, final String price, final String extra, final String roleId
        , final String roleName, final String roleLevel, final String serverId, final String serverName) {
        //创建配置文件传递对象
        final JuHePayInfo juHePayInfo = new JuHePayInfo();
        juHePayInfo.setProductName(productName); // 商品名称
        juHePayInfo.setProductId(productId); // 商品ID
        juHePayInfo.setCpOrderId(orderId); // 游戏厂商生成的订单号
        juHePayInfo.setProductDesc(productName); // 描述
        juHePayInfo.setProductPrice(price); // 商品单价
        juHePayInfo.setProductNumber("1"); // 商品数量

        juHePayInfo.setExtra(extra); // 透传参数
        juHePayInfo.setRoleId(roleId); // 角色ID
        juHePayInfo.setRoleName(roleName); // 角色名称
        juHePayInfo.setRoleLevel(roleLevel); // 等级
        juHePayInfo.setServerId(serverId); // 服务器ID
        juHePayInfo.setServerName(serverName); // 服务器名称

        // Unlike the role-data submits, doJuHePay is called on the caller's thread.
        JuHeSdk.getInstance().doJuHePay(juHePayInfo, new OnPayCallBack() {
            @Override
            public void onPaySuccess(String resultMsg) {
                Log.d("zwjzwj", "onPaySuccess , msg = " + resultMsg);
                // Result code 1 means success, with the SDK message.
                Unity2Android.paymentCallback(1, resultMsg);
            }

            @Override
            public void onPayFailed(String errMsg, String resultMsg, String errAppendMsg) {
                // Example: "E1", "fail", "ext" become "E1_fail_ext", sent with result code 0.
                String errMsgStr = errMsg + "_" + resultMsg + "_" + errAppendMsg;
                Log.d("zwjzwj", "onPayFailed, msg = " + errMsgStr);
                Unity2Android.paymentCallback(0, errMsgStr);
            }
        });
    }

    public boolean isOpenFromBox(){
        // Set only by the box-open listener and never set back to false.
        return _isOpenFromBox;
    }

    /** 创建角色时角色数据的提交接口
     * roleId 当前登录的玩家角色ID
     * roleName 当前登录的玩家角色名
     * roleLevel 当前登录的玩家角色等级
     * serverID 当前登录的游戏区服ID
     * serverName 当前登录的游戏区服名称
     */
    public void doJuHeSubmitGameDataCreate(final String roleCreateTime, final String roleId, final String roleLevel, final String roleName, final String serverId, final String serverName) {
        Log.d("kxd", "Android:doJuHeSubmitGameDataCreate");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeGameData juHeGameData = new JuHeGameData();
                juHeGameData.setRoleCreateTime(roleCreateTime);
                juHeGameData.setRoleId(roleId);
                juHeGameData.setRoleLevel(roleLevel);
                juHeGameData.setRoleName(roleName);
                juHeGameData.setServerId(serverId);
                juHeGameData.setServerName(serverName);

                // For a new role, VIP, power, guild and balance are all sent as 0.
                juHeGameData.setRoleVip("0");
                juHeGameData.setRolePower("0");
                juHeGameData.setRoleParty("0");
                juHeGameData.setRoleBalance("0");

                juHeGameData.setRoleReincarnation("0");
                // All three role submits send reincarnation 0 and no extend info.
                juHeGameData.setExtendInfo(null);

                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_CREATE_ROLE);

                //HyData 角色ID
                HyData.setRoleId(roleId);
                Log.d("hyData", "Create HyData.setRoleId->" + roleId);
            }
        });
    }

    /** 进入游戏时角色数据的提交接口
     * roleId 当前登录的玩家角色ID
     * roleName 当前登录的玩家角色名
     * roleLevel 当前登录的玩家角色等级
     * serverID 当前登录的游戏区服ID
     * serverName 当前登录的游戏区服名称
     * guildName 公会名称
     * score 玩家战力
     * yuanBao 当前用户所持有的元宝数量
     */
    public void doJuHeSubmitGameDataLogin(final String roleCreateTime, final String roleId, final String roleLevel, final String roleName, final String serverId, final String serverName, final String guildName, final String score, final String yuanBao) {
        Log.d("kxd", "Android:doJuHeSubmitGameDataLogin");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeGameData juHeGameData = new JuHeGameData();
                juHeGameData.setRoleCreateTime(roleCreateTime);
                juHeGameData.setRoleId(roleId);
                juHeGameData.setRoleLevel(roleLevel);
                juHeGameData.setRoleName(roleName);
                juHeGameData.setServerId(serverId);
                juHeGameData.setServerName(serverName);

                juHeGameData.setRoleVip("0");
                // Login and level-up fill power, guild and balance from score, guildName and
                // yuanBao; VIP stays 0.
                juHeGameData.setRolePower(score);
                juHeGameData.setRoleParty(guildName);
                juHeGameData.setRoleBalance(yuanBao);

                juHeGameData.setRoleReincarnation("0");
                juHeGameData.setExtendInfo(null);

                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LOGIN);

                //HyData 角色ID
                HyData.setRoleId(roleId);
                Log.d("hyData", "Login HyData.setRoleId->" + roleId);
            }
        });
    }

    /** 角色升级时角色数据的提交接口
     * roleId 当前登录的玩家角色ID
     * roleName 当前登录的玩家角色名
     * roleLevel 当前登录的玩家角色等级
     * serverID 当前登录的游戏区服ID
     * serverName 当前登录的游戏区服名称
     * guildName 公会名称
     * score 玩家战力
     * yuanBao 当前用户所持有的元宝数量
     */
    public void doJuHeSubmitGameDataLevelup(final String roleCreateTime, final String roleId, final String roleLevel, final String roleName, final String serverId, final String serverName, final String guildName, final String score, final String yuanBao) {
        Log.d("kxd", "Android:doJuHeSubmitGameDataLevelup");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeGameData juHeGameData = new JuHeGameData();
                juHeGameData.setRoleCreateTime(roleCreateTime);
                juHeGameData.setRoleId(roleId);
                juHeGameData.setRoleLevel(roleLevel);
                juHeGameData.setRoleName(roleName);
                juHeGameData.setServerId(serverId);
                juHeGameData.setServerName(serverName);

                juHeGameData.setRoleVip("0");
                juHeGameData.setRolePower(score);
                juHeGameData.setRoleParty(guildName);
                juHeGameData.setRoleBalance(yuanBao);

                juHeGameData.setRoleReincarnation("0");
                juHeGameData.setExtendInfo(null);

                // Level-up reports only to the SDK; HyData's role id is left as is.
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
            }
        });
    }

    public void doJuHeShowGameCenter() {
        Log.d("kxd", "Android:doJuHeShowGameCenter");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game center is opened on the UI thread.
                JuHeSdk.getInstance().doJuHeShowGameCenter();
            }
        });
    }

    class BatteryReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Missing extras default to level 0 and scale 100, giving 0.0.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // The float cast avoids integer division: level 45 with scale 100 gives 0.45, not
                // 0.
                float batteryPercentage = (float) level / scale;

                Unity2Android.setBattleryPower(batteryPercentage);
            }
        }
    }

    // HyData埋点
    public void doSubmitHyData(final String eventName, final String strPublicData, final String strUserData, final String strEventData) {
        // Each data string is comma-separated entries of key@value@type, type 0 meaning a long and
        // anything else a string. Example: "lv@12@0,name@abc@1" becomes {"lv":12,"name":"abc"}.
        try {
            // 公共属性
            if (strPublicData != null && !strPublicData.isEmpty()) {
                JSONObject publicObject = new JSONObject();

                String[] publicDictArray = strPublicData.split(",");
                for (String dictStr : publicDictArray) {
                    String[] keyValueArray = dictStr.split("@");
                    // Entries without exactly three parts are dropped: "lv@12" has two, and
                    // "lv@12@" also has two because split drops trailing empty parts.
                    if (keyValueArray.length == 3)
                    {
                        String key = keyValueArray[0];
                        String value = keyValueArray[1];
                        String type = keyValueArray[2];
                        if (type.equals("0")) {
                            // Long类型的数据
                            long longValue = Long.parseLong(value);
                            publicObject.put(key, longValue);
                        } else {
                            // 字符串类型的数据
                            publicObject.put(key, value);
                        }
                    }
                }
                // Public properties are set only when their string is non-empty; the same holds
                // for user properties.
                HyData.setSuperProperty(publicObject);
            }

            // 用户属性
            if (strUserData != null && !strUserData.isEmpty()) {
                JSONObject userObject = new JSONObject();

                String[] userDictArray = strUserData.split(",");
                for (String dictStr : userDictArray) {
                    String[] keyValueArray = dictStr.split("@");
                    if (keyValueArray.length == 3)
                    {
                        String key = keyValueArray[0];
                        String value = keyValueArray[1];
                        String type = keyValueArray[2];
                        if (type.equals("0")) {
                            // Long类型的数据
                            long longValue = Long.parseLong(value);
                            userObject.put(key, longValue);
                        } else {
                            // 字符串类型的数据
                            userObject.put(key, value);
                        }
                    }
                }
                HyData.setUserProperty(userObject);
            }

            // 自定义事件
            if (eventName != null && !eventName.isEmpty()) {
                JSONObject eventObject = new JSONObject();
                // The event is sent even without event data, with an empty object.
                if (strEventData != null && !strEventData.isEmpty()) {
                    String[] eventDictArray = strEventData.split(",");
                    for (String dictStr : eventDictArray) {
                        String[] keyValueArray = dictStr.split("@");
                        if (keyValueArray.length == 3) {
                            String key = keyValueArray[0];
                            String value = keyValueArray[1];
                            String type = keyValueArray[2];
                            if (type.equals("0")) {
                                // Long类型的数据
                                long longValue = Long.parseLong(value);
                                eventObject.put(key, longValue);
                            } else {
                                // 字符串类型的数据
                                eventObject.put(key, value);
                            }
                        }
                    }
                }
                HyData.event(eventName, eventObject);
            }

        } catch (JSONException e) {
            // A JSONException skips every later step, so an event queued after a failed property
            // is not sent.
            Log.e("hyData", e.getMessage());
        }

    }

    public String getRegTime(){
        if(_loginUserInfo != null){
            return _loginUserInfo.getRegTime();
        }
        // Fallback when no login has succeeded yet.
        return "10000";
    }

    public String getSDKParam(String paramStr){
        // 分割字符串
        String key = "";
        String type = "";
        // The parameter is key@type; an empty string splits to one empty part, giving an empty key
        // and type.
        String[] paramArray = paramStr.split("@");
        if (paramArray.length >= 1) {
            key = paramArray[0];
        }
        if (paramArray.length >= 2) {
            type = paramArray[1];
        }

        String value = "";
        // channel_id ignores the type and comes from JuHeStatus.
        if (key.equals("channel_id")) {
            value = JuHeStatus.instance().channel_id;
        } else {
            try {
                // 获取对应的数据字典
                JSONObject dict = null;
                // Type public reads super properties, user reads user properties, and any other
                // type, including none, reads the preset properties.
                if (type.equals("public")) {
                    dict = HyData.getSuperProperty();
                } else if (type.equals("user")) {
                    dict = HyData.getUserProperty();
                } else {
                    dict = HyData.getPreSetProperty();
                }

                // 取值
                if (dict != null) {
                    // optString returns an empty string for a missing key, and a null dict also
                    // leaves the result empty.
                    value = dict.optString(key);
                }
            } catch (JSONException e) {
                // A JSONException from HyData is rethrown unchecked to the caller.
                throw new RuntimeException(e);
            }
        }

        return value;
    }
}
