/*
 * Drives CustomActivity and Unity2Android the way the Unity game would, and checks the logged SDK
 * calls and Unity messages. The tests cover the launch path, SDK init with its failure dialog and
 * retry, login held back until init, payment, role data, the exit dialog and lifecycle forwarding.
 * JuHeSdk's init answers only when idle() runs the main looper, so each test chooses whether its
 * calls come before or after that answer. Clearing the active network makes init fail.
 */
package com.lorbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.lorbevel.unity.Unity2Android;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class CustomActivityTest extends AppTestBase {

    private final Unity2Android unity2Android = new Unity2Android();

    private static void signIn() {
        // Later logins answer with this account; Unity receives its first, fourth and second
        // values, followed by 1.
        JuHeSdk.getInstance().signIn(new JuHeUserInfo("ch-7", "u-7", "player7", "tok-7", "1690000000"));
    }

    /** Takes the device off the network and returns the network to put back. */
    private static NetworkInfo goOffline(ConnectivityManager cm) {
        NetworkInfo network = cm.getActiveNetworkInfo();
        // JuHeSdk's init treats a missing active network as failure, so the next init answer is
        // onInitFailed.
        shadowOf(cm).setActiveNetworkInfo(null);
        return network;
    }

    @Test
    public void startCreatesAndInitialisesTheSdkAndListensForTheBattery() {
        // There is no idle() here: onCreate and doJuHeInit are logged as soon as the activity is
        // set up, before the delayed init answer.
        CustomActivity activity = launch(launchIntent());
        assertTrue(logs("JuHeSdk").containsAll(Arrays.asList("onCreate", "doJuHeInit")));
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secondLaunchBroughtToFrontFinishesAtOnce() {
        // A launch flagged as brought to front must finish and must never start a second SDK init.
        Intent intent = launchIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        CustomActivity activity = launch(intent);
        assertTrue(activity.isFinishing());
        assertFalse(logs("JuHeSdk").contains("doJuHeInit"));
    }

    @Test
    public void initSuccessKeepsServerIdAndSendsAppStart() {
        launchAndInit();
        // Init stores the manifest meta-data JUHE_CHANNEL_ID, so reading 1001 proves that the init
        // success was delivered by idle().
        assertEquals("1001", unity2Android.getSDKParam("channel_id"));
        assertTrue(logs("HyData").stream().anyMatch(l -> l.contains("\"event\":\"app_start\"")));
        signIn();
        unity2Android.login();
        assertEquals(Arrays.asList("SDKManager.OnLoginSuccess: ch-7|tok-7|u-7|1"), unity());
    }

    @Test
    public void initFailureShowsDialogWhoseRetryInitsAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = goOffline(cm);
        launchAndInit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败", shadowOf(dialog).getTitle().toString());
        // The dialog message is the second argument of onInitFailed.
        assertEquals("network unavailable", shadowOf(dialog).getMessage().toString());
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The network is restored before the retry, and the log is cleared so that the next
        // doJuHeInit proves a new init ran.
        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowLog.clear();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(logs("JuHeSdk").contains("doJuHeInit"));
        assertEquals("1001", unity2Android.getSDKParam("channel_id"));
    }

    @Test
    public void loginDuringInitIsQueuedUntilInitSucceeds() {
        signIn();
        launch(launchIntent());
        // Init is still waiting for idle(), so the login must be held back and nothing reaches
        // Unity yet.
        unity2Android.login();
        assertTrue(unity().isEmpty());
        idle();
        assertEquals(Arrays.asList("SDKManager.OnLoginSuccess: ch-7|tok-7|u-7|1"), unity());
        unity2Android.doSubmitHyData("after_login", "", "", "");
        // The login also sets HyData's account id to the user id u-7, so later events carry it.
        assertTrue(logs("HyData").stream().anyMatch(l -> l.contains("\"account_id\":\"u-7\"")));
        // getRegTime answers with the fifth JuHeUserInfo value.
        assertEquals("1690000000", unity2Android.getRegTime());
    }

    @Test
    public void loginAfterFailedInitStartsInitAgainAndThenLogsIn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = goOffline(cm);
        // Init fails here, so login must start a fresh doJuHeInit before it asks the SDK to log
        // in.
        launchAndInit();
        shadowOf(cm).setActiveNetworkInfo(network);
        signIn();
        ShadowLog.clear();
        unity2Android.login();
        idle();
        // There is exactly one SDK log line, the new init, and no other logged SDK call between
        // the clear and the answer.
        assertEquals(Arrays.asList("doJuHeInit"), logs("JuHeSdk"));
        assertEquals(Arrays.asList("SDKManager.OnLoginSuccess: ch-7|tok-7|u-7|1"), unity());
    }

    @Test
    public void loginFailureAndLogoutReachUnity() {
        launchAndInit();
        unity2Android.login();
        // signOut reports to the last login callback, which Unity2Android registered with the
        // failed login.
        JuHeSdk.getInstance().signOut();
        // The failure message spells out all three onLoginFailed arguments. The logout text is
        // dropped, which leaves an empty payload.
        assertEquals(Arrays.asList(
                "SDKManager.OnLoginFail: errorCode = -1, errorMsg = not signed in, errorExt = login",
                "SDKManager.OnLogoutSuccess: "), unity());
        // Without a successful login, getRegTime answers 10000.
        assertEquals("10000", unity2Android.getRegTime());
    }

    @Test
    public void paymentIsUnpaidUnlessBillingPays() {
        launchAndInit();
        // When unpaid, onPayFailed(-2, unpaid, order-9) reaches Unity as 0| followed by its three
        // arguments joined with underscores.
        unity2Android.payment("Gems", "gems_60", "order-9", "6", "ext", "r1", "Hero", "12", "1", "S1");
        JuHeSdk.getInstance().setPays(true);
        // When paid, the success message is passed on after 1|.
        unity2Android.payment("Gems", "gems_60", "order-10", "6", "ext", "r1", "Hero", "12", "1", "S1");
        assertEquals(Arrays.asList("SDKManager.OnPayCallBack: 0|-2_unpaid_order-9",
                "SDKManager.OnPayCallBack: 1|paid order order-10"), unity());
    }

    @Test
    public void roleDataReachesTheSdkWithItsTypeAndSetsTheRoleId() {
        launchAndInit();
        // Create submissions use type 1 and fill the fields they lack with 0, and extendInfo with
        // null. Login submissions are type 2 and level-up submissions are type 3.
        unity2Android.doJuHeSubmitGameDataCreate("100", "r-1", "1", "Hero", "1", "S1");
        unity2Android.doJuHeSubmitGameDataLogin("100", "r-2", "5", "Hero", "1", "S1", "Guild", "900", "50");
        // The role login also sets HyData's role id, so this event carries r-2.
        unity2Android.doSubmitHyData("after_role_login", "", "", "");
        unity2Android.doJuHeSubmitGameDataLevelup("100", "r-2", "6", "Hero", "1", "S1", "Guild", "950", "60");
        List<String> sdk = logs("JuHeSdk");
        assertTrue(sdk.contains("doJuHeSubmitGameData type=1 {roleCreateTime=100, roleId=r-1, roleLevel=1, roleName=Hero, serverId=1,"
                + " serverName=S1, roleVip=0, rolePower=0, roleParty=0, roleBalance=0, roleReincarnation=0, extendInfo=null}"));
        assertTrue(sdk.stream().anyMatch(l -> l.startsWith("doJuHeSubmitGameData type=2 ") && l.contains("rolePower=900, roleParty=Guild, roleBalance=50")));
        assertTrue(sdk.stream().anyMatch(l -> l.startsWith("doJuHeSubmitGameData type=3 ") && l.contains("roleLevel=6")));
        assertTrue(logs("HyData").stream().anyMatch(l -> l.contains("\"event\":\"after_role_login\"") && l.contains("\"role_id\":\"r-2\"")));
    }

    @Test
    public void gameCentreIsShownOnTheUiThread() throws Exception {
        launchAndInit();
        // Unity calls from its own thread. The SDK call must be posted to the main looper, so
        // nothing is logged until idle().
        Thread unityThread = new Thread(unity2Android::doJuHeShowGameCenter);
        unityThread.start();
        unityThread.join();
        assertFalse(logs("JuHeSdk").contains("doJuHeShowGameCenter: this channel has no game centre"));
        idle();
        assertTrue(logs("JuHeSdk").contains("doJuHeShowGameCenter: this channel has no game centre"));
    }

    @Test
    public void exitAsksThePlayer() {
        launchAndInit();
        // JuHeSdk's exit always answers GameExit, so the game's own confirmation dialog must
        // appear.
        unity2Android.exitApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure to quit now?", shadowOf(dialog).getMessage().toString());
        // The positive button keeps playing and the negative one quits.
        assertEquals("Not yet", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void openFromBoxOnlyWhenTheBoxListenerFired() {
        launchAndInit();
        // The first launch had no box extra, so the box listener never fired.
        assertFalse(unity2Android.isOpenFromBox());
        // The box listener fires from the delayed init, so idle() is needed. A new Unity2Android
        // then reads the flag, so the flag is not held per instance.
        launch(launchIntent().putExtra(JuHeSdk.EXTRA_OPEN_FROM_BOX, true));
        idle();
        assertTrue(new Unity2Android().isOpenFromBox());
    }

    @Test
    public void everyKeyUpGoesToTheUnityPlayer() {
        CustomActivity activity = launchAndInit();
        // Back is passed to the Unity player and consumed, and it must not finish the activity.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(unity().get(0).startsWith("injectEvent: KeyEvent { action=ACTION_UP, keyCode=4,"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() {
        ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class, launchIntent()).setup();
        controller.newIntent(launchIntent());
        controller.get().onActivityResult(7, 0, null);
        controller.get().onRequestPermissionsResult(8, new String[0], new int[0]);
        // Each callback must reach JuHeSdk in the activity's own order, with onRestart before the
        // second onStart.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        idle();
        assertEquals(Arrays.asList("onCreate", "doJuHeInit", "onStart", "onResume", "onNewIntent", "onActivityResult 7",
                "onRequestPermissionsResult 8", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onPause", "onStop", "onDestroy"), logs("JuHeSdk"));
    }
}
