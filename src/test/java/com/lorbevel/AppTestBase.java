/*
 * Lets each Robolectric test launch CustomActivity through the app's launcher intent, run the main
 * looper's delayed work, and read back the log messages for one tag in order. The SDK's singleton
 * state is reset before every test.
 */
package com.lorbevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sjjh.juhesdk.JuHeSdk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as its launcher does and reads what reaches Unity and the SDKs from the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * JuHeSdk is one instance for the whole process, so a signIn or setPays(true) from an earlier
     * test would otherwise carry over into the next.
     */
    @Before
    public void signedOutAndUnpaid() {
        JuHeSdk.getInstance().signIn(null);
        JuHeSdk.getInstance().setPays(false);
    }

    protected static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talravex.ff");
    }

    /** Launches CustomActivity; the channel SDK's init answers at idle(). */
    protected static CustomActivity launch(Intent intent) {
        return Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
    }

    protected static CustomActivity launchAndInit() {
        CustomActivity activity = launch(launchIntent());
        idle();
        return activity;
    }

    protected static void idle() {
        // Delayed posts run here too, with the clock moved forward, so the SDK's delayed init
        // answer arrives at this call and not before.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages keep their logging order and include everything logged since the last
        // ShadowLog.clear().
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages that reached the Unity stand-in, as "SDKManager.Method: text". */
    protected static List<String> unity() {
        return logs("Unity");
    }
}
