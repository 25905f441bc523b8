/*
 * Checks Unity2Android's device and app queries, intents and analytics against Robolectric's
 * shadows after a normal launch and init. Each test sets the shadow state it needs, such as
 * memory, battery, transport, wifi, sensors or installed packages. It then compares the answer,
 * the started intent or the HyData line that was logged. The HyData tests treat the second, third
 * and fourth doSubmitHyData arguments as comma-separated name@value@kind lists for the public
 * (super), user and event properties.
 */
package com.lorbevel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;

import com.lorbevel.AppTestBase;
import com.lorbevel.CustomActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class Unity2AndroidTest extends AppTestBase {

    private final Unity2Android unity2Android = new Unity2Android();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appNameBuildAndVersionComeFromTheManifest() {
        launchAndInit();
        assertEquals("com.talravex.ff", unity2Android.getAppName());
        // Build and version come from the manifest's version code and version name.
        assertEquals("417", unity2Android.getAppBuild());
        assertEquals("1.0.2", unity2Android.getAppVersion());
    }

    @Test
    public void memoryComesFromTheDevice() {
        launchAndInit();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4294967296L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // 4294967296 bytes divided by 1024 × 1024 gives the 4096 expected here.
        assertEquals(4096, unity2Android.getTotalRAMSize());
        // Robolectric's device has no per-process memory info: the error path answers.
        assertEquals(-1f, unity2Android.getMemory(), 0f);
        assertTrue(unity().get(0).startsWith("SDKManager.OnPrintLog: Android: getMemory error:"));
    }

    @Test
    public void batteryLevelComesFromTheBatteryBroadcast() {
        launchAndInit();
        // The sticky broadcast goes to the battery receiver registered at launch, and idle() lets
        // it be delivered.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
        idle();
        // The answer is level divided by scale: 57 / 100 = 0.57.
        assertEquals(0.57f, unity2Android.getBatteryPower(), 1e-6);
        // No MAC address is expected on this device.
        assertEquals("", unity2Android.getMacAddress());
    }

    @Test
    public void connectionTypeFollowsTheActiveNetworksTransport() {
        launchAndInit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each pair is a transport and the code Unity expects for it: wifi 2, cellular 1, ethernet
        // 3.
        int[][] cases = {{NetworkCapabilities.TRANSPORT_WIFI, 2}, {NetworkCapabilities.TRANSPORT_CELLULAR, 1}, {NetworkCapabilities.TRANSPORT_ETHERNET, 3}};
        for (int[] c : cases) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(c[0]);
            // The capabilities are set on the active network, which is the network the answer
            // follows.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            assertEquals(c[1], unity2Android.getConnectionType());
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network at all gives 0.
        assertEquals(0, unity2Android.getConnectionType());
    }

    @Test
    public void wifiLevelIsTopWithoutBssidAndOneOfFiveWithIt() {
        launchAndInit();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setSignalLevelInPercent(0.5f);
        // With no BSSID in the connection info, the answer is the top level, 4.
        assertEquals(4, unity2Android.getWifiRssi());
        WifiInfo info = Shadow.newInstanceOf(WifiInfo.class);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        // With a BSSID the level comes from the signal: half of the range 0 to 4 gives 2.
        assertEquals(2, unity2Android.getWifiRssi());
    }

    @Test
    public void emulatorByMissingLightSensorOrAnEmulatorPackage() {
        launchAndInit();
        // The default device has no light sensor, and that alone counts as an emulator.
        assertTrue(unity2Android.isEmulator());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(unity2Android.isEmulator());
        PackageInfo emulator = new PackageInfo();
        emulator.packageName = "com.mumu.launcher";
        // An installed emulator launcher package counts as an emulator even when the sensor is
        // present.
        shadowOf(app.getPackageManager()).installPackage(emulator);
        assertTrue(unity2Android.isEmulator());
    }

    @Test
    public void openUrlStartsView() {
        CustomActivity activity = launchAndInit();
        unity2Android.openURL("https://example.com/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/news"), started.getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savePhotoInsertsTheImageAndAsksForAMediaScan() throws Exception {
        launchAndInit();
        File photo = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        unity2Android.savePhoto(photo.getPath());
        // The photo must be inserted into the shared external images table and then announced to
        // the media scanner with its file URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(app).getBroadcastIntents().stream().filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(Uri.fromFile(photo), scan.getData());
    }

    @Test
    public void installApkStartsTheInstallerWithAContentUri() throws Exception {
        CustomActivity activity = launchAndInit();
        // The file must exist in the app's external files directory. The content URI maps that
        // directory to the external_files path of the package's fileprovider authority.
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        apk.createNewFile();
        assertTrue(unity2Android.installApk(apk.getPath()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://com.talravex.ff.fileprovider/external_files/update.apk", started.getData().toString());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }

    @Test
    public void installApkOfAMissingFileFails() {
        launchAndInit();
        // A missing file gives false and a log line to Unity instead of an intent.
        assertFalse(unity2Android.installApk("/nowhere/update.apk"));
        assertEquals(Arrays.asList("SDKManager.OnPrintLog: Android: 文件不存在:/nowhere/update.apk"), unity());
    }

    @Test
    public void restartStartsTheLauncherWithClearTop() {
        CustomActivity activity = launchAndInit();
        unity2Android.restartApp();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP restarts the launcher activity, and the process is then killed, which the
        // shadow records.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void callbacksReachUnity() {
        // These are static entry points that need no launched activity; fbShareCallback joins its
        // code and its text with |.
        Unity2Android.fbShareCallback(1, "shared");
        Unity2Android.requestStoragePermissionCallback("granted");
        // callUnity answers true here and sends the given method name under SDKManager.
        assertTrue(Unity2Android.callUnity("OnCustom", "hello"));
        assertEquals(Arrays.asList("SDKManager.OnFbShareCallback: 1|shared",
                "SDKManager.OnRequestStoragePermissionCallback: granted", "SDKManager.OnCustom: hello"), unity());
    }

    private static String lastEvent() {
        // This is the newest HyData log line, the event that doSubmitHyData sent last.
        java.util.List<String> sent = logs("HyData");
        return sent.get(sent.size() - 1);
    }

    @Test
    public void hyDataListsAreParsedIntoPropertiesAndTheEvent() {
        launchAndInit();
        // vip@3@0 sends a number and server@s1@1 sends text. short@x has only two parts and
        // trailing@y@ has an empty kind, so both are dropped.
        unity2Android.doSubmitHyData("buy", "vip@3@0,server@s1@1,short@x,trailing@y@", "level@12@0", "gold@100@0,item@sword@1");
        String event = lastEvent();
        assertTrue(event, event.contains("\"event\":\"buy\""));
        assertTrue(event, event.contains("\"vip\":3,\"server\":\"s1\""));
        assertTrue(event, event.contains("\"gold\":100,\"item\":\"sword\""));
        // User properties such as level are kept apart and are never copied into the event.
        assertFalse(event, event.contains("short") || event.contains("trailing") || event.contains("level"));
        // Stored user properties are read back with the @user type.
        assertEquals("12", unity2Android.getSDKParam("level@user"));
    }

    @Test
    public void hyDataEventWithNoDataCarriesTheSuperPropertiesAndNoNameSendsNone() throws Exception {
        launchAndInit();
        // An empty name sends no event, so the last line is still app_start from init, yet the
        // super property is still stored.
        unity2Android.doSubmitHyData("", "zone@east@1", "", "");
        assertTrue(lastEvent().contains("\"event\":\"app_start\""));
        unity2Android.doSubmitHyData("ping", "", "", "");
        JSONObject properties = new JSONObject(lastEvent()).getJSONObject("properties");
        assertEquals("east", properties.getString("zone"));
        // Properties of earlier events are not carried over; only super properties are.
        assertFalse(properties.has("gold"));
    }

    @Test
    public void sdkParamPicksItsDictionaryByType() {
        launchAndInit();
        unity2Android.doSubmitHyData("", "pick@from_public@1", "pick@from_user@1", "");
        assertEquals("from_public", unity2Android.getSDKParam("pick@public"));
        assertEquals("from_user", unity2Android.getSDKParam("pick@user"));
        // A key without a type answers empty.
        assertEquals("", unity2Android.getSDKParam("pick"));
        // The other type reads HyData's preset properties, such as the package name.
        assertEquals("com.talravex.ff", unity2Android.getSDKParam("package_name@other"));
        // channel_id answers from the init result whatever type is given.
        assertEquals("1001", unity2Android.getSDKParam("channel_id@user"));
    }
}
