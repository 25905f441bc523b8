/*
 * Bridges a Unity game and its Android host activity: Unity calls the instance methods to read
 * device and app data or to start actions, and the static callbacks send results back to Unity.
 * Most instance methods forward to the CustomActivity that getActivity finds through reflection on
 * UnityPlayer.currentActivity and then caches, while a few use UnityPlayer.currentActivity
 * directly. Messages back to Unity go to the "SDKManager" object, either through callUnity or
 * through a direct UnityPlayer.UnitySendMessage call. The battery level is the one piece of static
 * state, written by setBattleryPower and read by getBatteryPower.
 */
package com.lorbevel.unity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lorbevel.CustomActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Unity2Android {

    /**
     * Name of the Unity GameObject that receives every message sent back from this class.
     */
    private static final String receiveObj = "SDKManager";
    private CustomActivity _unityActivity;
    /**
     * Static, so one value is shared by all instances; it stays 0 until setBattleryPower is first
     * called.
     */
    private static float mBatteryPower;

    public CustomActivity getActivity() {
        // The lookup runs only while the cache is empty, so a failed lookup is tried again on the
        // next call, and a found activity is kept for the life of this instance.
        if (_unityActivity == null) {
            try {
                Class<?> unityClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field activity = unityClass.getDeclaredField("currentActivity");
                // The field is static, so the object passed to get is ignored; the value must be a
                // CustomActivity. If any reflective step fails, the method returns null, and
                // callers that dereference it directly will then fail.
                _unityActivity = (CustomActivity) activity.get(unityClass);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    public static boolean callUnity(final String function, final String paramString) {
        try {
            Class<?> unityCls = Class.forName("com.unity3d.player.UnityPlayer");
            // UnitySendMessage takes the receiver object name, the method name and one string
            // argument.
            Method method = unityCls.getMethod("UnitySendMessage",String.class,String.class,String.class);
            // Static method, so the class passed as receiver is ignored. Any exception thrown
            // inside Unity's method surfaces as InvocationTargetException and also gives false.
            method.invoke(unityCls,receiveObj,function,paramString);
        } catch( ClassNotFoundException e ) {
            return false;
        } catch( NoSuchMethodException e ) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true once the installer is started. Returns false for a missing path, or when
     * starting the installer throws below.
     */
    public boolean installApk(String apkFile) {
        File file = new File(apkFile);
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the installer read the content URI built below, which it could not open
                // without this grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String providerString = UnityPlayer.currentActivity.getPackageName() + ".fileprovider";
                    callUnity("OnPrintLog", "Android: authority:" + providerString);

                    PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
                    ProviderInfo info = pm.resolveContentProvider( providerString, PackageManager.GET_META_DATA );
                    // A null result is only logged and the method carries on; getUriForFile below
                    // then throws if the authority or path is not configured, and the catch
                    // returns false.
                    if (info == null) {
                        callUnity("OnPrintLog", "Android: info == null");
                    }

                    Uri apkUri = FileProvider.getUriForFile(UnityPlayer.currentActivity, providerString, file);

                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                UnityPlayer.currentActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        callUnity("OnPrintLog", "Android: 文件不存在:" + apkFile);
        return false;
    }

    public int getTotalRAMSize() {
        ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(m);
        // totalMem is in bytes, so two divisions by 1024 give whole MiB; for example 4294967296
        // bytes gives 4096.
        return (int) (m.totalMem / 1024 / 1024);
    }

    public float getMemory() {
        float memorySize = -1;
        try {
            int pid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] myMemoryValues = activityManager.getProcessMemoryInfo(new int[]{pid});
            Debug.MemoryInfo myMemoryInfo = myMemoryValues[0];
            // getTotalPss reports kilobytes, and the result is that figure multiplied by 1000; for
            // example 2048 gives 2048000.
            memorySize = (float)myMemoryInfo.getTotalPss() * 1000;
        } catch( Exception e ) {
            // -1 marks failure to the caller, and the error text is also sent to Unity's log.
            memorySize = -1;
            callUnity("OnPrintLog", "Android: getMemory error:" + e.toString());
        }
        return memorySize;
    }

    public String getAppName() {
        CustomActivity activity = this.getActivity();
        return activity.getPackageName();
    }

    /**
     * Static so the host can push readings without holding an instance; the value is also written
     * to logcat.
     */
    public static void setBattleryPower(float batteryPct) {
        Log.d("mBatteryPower", String.valueOf(batteryPct));
        Unity2Android.mBatteryPower = batteryPct;
    }

    public float getBatteryPower() {
        return Unity2Android.mBatteryPower;
    }

    public String getMacAddress() {
        return "";
    }

    public int getConnectionType() {
        CustomActivity activity = this.getActivity();
        return activity.getConnectionType();
    }

    public int getWifiRssi() {
        CustomActivity activity = this.getActivity();
        return activity.getWifiRssi();
    }

    public boolean isEmulator() {
        return getActivity().isEmulator();
    }

    public void openURL(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }

    public String getAppBuild() {
        CustomActivity activity = this.getActivity();
        PackageManager pm = activity.getPackageManager();
        try {
            // Looks up this app's own package, so NameNotFoundException is only handled by
            // returning an empty string.
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.MATCH_DISABLED_COMPONENTS);
            // The integer version code is returned as decimal text, for example 417 becomes "417".
            return String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppVersion() {
        CustomActivity activity = this.getActivity();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.MATCH_DISABLED_COMPONENTS);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void restartApp() {
        getActivity().restartApp();
    }
    public void exitApp() {
        getActivity().exitApp();
    }

    public void savePhoto(String fileName) {
        File file = new File(fileName);
        try {
            // Copies the image into the media store under the file's name; a missing file is only
            // printed and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(file);
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    //登录
    public void login() {
        getActivity().login();
    }

    public static void loginCallback(String channelUserID, String token, String userID, String cpServerID) {
        // The four values are joined with '|' in this order, for example "c|t|u|s", so a value
        // that itself contains '|' shifts the fields.
        callUnity("OnLoginSuccess", channelUserID + "|" + token + "|" + userID + "|" + cpServerID);
    }
    public static void loginFailCallback(String msg) {
        callUnity("OnLoginFail", msg);
    }
    public static void logoutCallback() {
        callUnity("OnLogoutSuccess", "");
    }
    public void payment(String product_name, String product_id, String order_id, String order_price, String order_ext, String role_id, String role_name, String role_level, String server_id, String server_name)
    {
        getActivity().payment(product_name, product_id, order_id,order_price,order_ext, role_id, role_name, role_level ,server_id ,server_name);
    }
    public boolean isOpenFromBox() { return getActivity().isOpenFromBox(); }
    public static void paymentCallback(int status, String msg) {
        // Unlike callUnity, this calls UnitySendMessage directly, so nothing is caught; the
        // payload is the status and message joined by '|', for example "0|ok".
        UnityPlayer.UnitySendMessage(receiveObj, "OnPayCallBack", status + "|" + msg);
    }

    //聚合
    public void doJuHeSubmitGameDataCreate(String roleCreateTime,String roleId,String roleLevel,String roleName,String serverId,String serverName) {
        getActivity().doJuHeSubmitGameDataCreate(roleCreateTime, roleId, roleLevel, roleName, serverId, serverName);
    }
    public void doJuHeSubmitGameDataLogin(String roleCreateTime,String roleId,String roleLevel,String roleName,String serverId,String serverName,String guildName,String score,String yuanBao) {
        getActivity().doJuHeSubmitGameDataLogin(roleCreateTime, roleId, roleLevel, roleName, serverId, serverName,guildName,score,yuanBao);
    }
    public void doJuHeSubmitGameDataLevelup(String roleCreateTime,String roleId,String roleLevel,String roleName,String serverId,String serverName,String guildName,String score,String yuanBao) {
        getActivity().doJuHeSubmitGameDataLevelup(roleCreateTime, roleId, roleLevel, roleName, serverId, serverName,guildName,score,yuanBao);
    }
    public void doJuHeShowGameCenter() {
        getActivity().doJuHeShowGameCenter();
    }

    //facebook分享
    public static void fbShareCallback(int status, String msg) {
        // Same "status|msg" payload shape as paymentCallback, sent directly without callUnity.
        UnityPlayer.UnitySendMessage(receiveObj, "OnFbShareCallback", status + "|" + msg);
    }

    //权限
    //存储权限
    public static void requestStoragePermissionCallback(String msg){
        // The message is passed to Unity unchanged, with no status prefix.
        UnityPlayer.UnitySendMessage(receiveObj,"OnRequestStoragePermissionCallback",msg);
    }

    //数据打点
    public void doSubmitHyData(String eventName, String publicData, String userData, String eventData) {
        getActivity().doSubmitHyData(eventName, publicData, userData, eventData);
    }

    public String getRegTime() {
        return getActivity().getRegTime();
    }

    public String getSDKParam(String paramName) {
        return getActivity().getSDKParam(paramName);
    }
}
