// Small working replacement for the SDK maker's app-info helper: reads the app's manifest meta-data.
package com.huanyu.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class HYGameAppInfo {

    /** The meta-data value for the key as text, or null when it is missing. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
