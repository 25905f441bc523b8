// Small working replacement for the HyData analytics client. There is no data server here: each
// event record is written as one line of JSON to the log (tag HyData).
package com.hydata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class HyData {

    private static String appId;
    private static String accountId = "";
    private static String roleId = "";
    private static final JSONObject superProperty = new JSONObject();
    private static final JSONObject userProperty = new JSONObject();
    private static final JSONObject preSetProperty = new JSONObject();

    public static void init(Context ctx, String id) {
        Context context = ctx.getApplicationContext();
        appId = id;
        try {
            preSetProperty.put("app_id", appId);
            preSetProperty.put("package_name", context.getPackageName());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            preSetProperty.put("app_version", info.versionName);
            preSetProperty.put("app_version_code", info.versionCode);
            preSetProperty.put("os_version", Build.VERSION.RELEASE);
            preSetProperty.put("device_model", Build.MODEL);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            Log.e("HyData", "init: " + e);
        }
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    public static void setRoleId(String id) {
        roleId = id;
    }

    public static void setSuperProperty(JSONObject properties) throws JSONException {
        merge(properties, superProperty);
    }

    public static void setUserProperty(JSONObject properties) throws JSONException {
        merge(properties, userProperty);
    }

    public static void event(String name, JSONObject properties) throws JSONException {
        JSONObject all = copy(superProperty);
        merge(properties, all);
        JSONObject record = new JSONObject()
                .put("event", name)
                .put("time", System.currentTimeMillis())
                .put("app_id", appId)
                .put("account_id", accountId)
                .put("role_id", roleId)
                .put("properties", all);
        Log.i("HyData", record.toString());
    }

    public static JSONObject getSuperProperty() throws JSONException {
        return copy(superProperty);
    }

    public static JSONObject getUserProperty() throws JSONException {
        return copy(userProperty);
    }

    public static JSONObject getPreSetProperty() throws JSONException {
        return copy(preSetProperty);
    }

    private static void merge(JSONObject from, JSONObject into) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    private static JSONObject copy(JSONObject source) throws JSONException {
        return new JSONObject(source.toString());
    }
}
