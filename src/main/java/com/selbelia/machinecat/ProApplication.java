/*
 * Sets up app-wide services when the process starts, but only in the main process, which it
 * identifies by matching this pid against the running-process list. There it installs leak
 * watching, an HTTP client with 30-second timeouts, sharing, a screen adapter and the push SDK. It
 * saves the push registration id, uploads it when a login name and ticket are stored, and tags the
 * device. The instance is also kept statically for getInstance().
 */
package com.selbelia.machinecat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.ScreenAdapter;
import com.selbelia.machinecat.util.SpUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ProApplication extends Application {
    private static ProApplication instance;
    private static RefWatcher refWatcher;
    public static final String manufacturer = Build.MANUFACTURER;
    private ScreenAdapter appHelper;

    public ProApplication() {
        // The system constructs the Application, so this assignment is what getInstance() normally
        // returns.
        instance = this;
    }

    /**
     * The context argument is not used; the value stays null until onCreate runs in the main
     * process.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return refWatcher;
    }

    public static synchronized ProApplication getInstance() {
        if (instance == null) {
            instance = new ProApplication();
        }
        return instance;
    }

    /**
     * Returns null when the list is null or when no entry has both this pid and a name.
     */
    private String getProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == android.os.Process.myPid() && runningAppProcessInfo.processName != null) {
                    return runningAppProcessInfo.processName;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Created lazily here; onCreate also creates it eagerly in the main process.
     */
    public ScreenAdapter getAppHelper() {
        if (this.appHelper == null) {
            this.appHelper = new ScreenAdapter(this);
        }
        return this.appHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(this);
        if (processName == null) {
            // Without a process name the process cannot be identified, so no SDK is set up.
            return;
        }
        // SDKs are initialized only in the main process
        if (processName.equals("com.selbelia.machinecat")) {
            refWatcher = LeakCanary.install(this);
            // 30000 ms gives a 30-second limit for both connecting and reading.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).build();
            OkHttpUtils.initClient(okHttpClient);
            ShareSDK.initSDK(this);
            this.appHelper = new ScreenAdapter(this);
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            String registrationID = JPushInterface.getRegistrationID(this);
            // The id is written only when it differs from the stored value.
            if (!SpUtils.getString("jpushId", "").equals(registrationID)) {
                SpUtils.put("jpushId", registrationID);
            }
            // The upload runs only when both login name and ticket are non-empty, and it passes no
            // callback.
            if (SpUtils.getString("loginName", "").length() > 0 && SpUtils.getString("ticket", "").length() > 0) {
                AuthParams authParams = new AuthParams();
                authParams.addParam("jgId", registrationID);
                ApiClient.postJson("mclogin/uploadJgId", authParams, null);
            }
            // A set of two tags, "android" plus the device manufacturer; if the two were equal,
            // the set would hold one.
            Set<String> tags = new HashSet<>();
            tags.add("android");
            tags.add(manufacturer);
            JPushInterface.setTags(this, tags, null);
        } else if (processName.equals("com.selbelia.machinecat:mult")) {
        }
    }
}
