// Stand-in for the Unity engine's player view: no game runs here. It keeps the current activity,
// logs each message sent to the game's scripts and takes the input events handed to it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs, unlike Unity, which calls the method on that game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i("Unity", "injectEvent: " + event);
        return true;
    }
}
