/*
 * Asks the server at launch whether a newer app version exists, then sends LaunchActivity either
 * to the update dialog or to the splash screen. checkUpdate builds one callback lazily and sends
 * the platform code together with the installed version name and version code. Only a "200" reply
 * with at least one entry opens the dialog. Every other outcome ends in showSplash, including an
 * empty body, a parse error and a network failure, so launch always moves on.
 */
package com.selbelia.machinecat.presenter;

import android.text.TextUtils;

import com.selbelia.machinecat.activity.LaunchActivity;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.CheckUpdateResult;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.PackageUtils;

import java.util.HashMap;

import okhttp3.Call;

public class LaunchPresenter {
    private LaunchActivity activity;
    private ApiCallback updateCallback;

    public LaunchPresenter(LaunchActivity activity) {
        this.activity = activity;
    }

    private void initUpdateCallback() {
        updateCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                // An empty body shows the splash, as a failed request does.
                if (TextUtils.isEmpty(res)) {
                    activity.showSplash();
                    return;
                }
                try{
                    CheckUpdateResult result = GsonUtils.fromJson(res, CheckUpdateResult.class);
                    if("200".equals(result.getRet()) && result.getData().size() > 0) {
                        // Only the first entry is used, and its description, force flag, file path
                        // and version number go to the dialog unchanged.
                        CheckUpdateResult.DataBean dataBean = result.getData().get(0);
                        activity.showUpdateDialog(
                                dataBean.getAppDescribe(),
                                dataBean.getIsForce(),
                                dataBean.getFilePath(),
                                dataBean.getAppNo()
                        );
                    }else {
                        activity.showSplash();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    activity.showSplash();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                activity.showSplash();
            }
        };
        updateCallback.setErrorMessage(null);
    }

    public void checkUpdate() {
        if (updateCallback == null) {
            initUpdateCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("platformType", "10");
        params.addParam("appNo", PackageUtils.getVersionName(activity, "com.selbelia.machinecat"));
        params.addIntParam("appCode", PackageUtils.getVersionCode(activity, "com.selbelia.machinecat"));
        // Both timeout arguments are 5000 ms, so an unresponsive server reaches onFailure, and
        // with it the splash, after a bounded wait.
        ApiClient.getWithTimeout("mcusercenter/queryVersionInfo", params, updateCallback, 5000L, 5000L);
    }
}
