/*
 * Application subclass that runs JuHeGameApplication's startup, then only logs a marker line.
 */
package com.lorbevel;

import android.util.Log;

import com.sjjh.container.JuHeGameApplication;

public class CustomApplication extends JuHeGameApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("unity_with_android_plus", "自定义的Application");
    }
}
