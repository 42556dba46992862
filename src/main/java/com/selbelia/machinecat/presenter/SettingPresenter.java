/*
 * Sends a logout request for SettingActivity that carries the stored push id, and hides the
 * loading indicator when the request ends, whether it succeeds or fails. The reply is parsed, but
 * no field of it changes the screen.
 */
package com.selbelia.machinecat.presenter;

import android.text.TextUtils;

import com.selbelia.machinecat.activity.SettingActivity;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.LoginResult;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.SpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class SettingPresenter {

    private SettingActivity activity;
    private ApiCallback logoutCallback;

    public SettingPresenter(SettingActivity activity) {
        this.activity = activity;
    }

    private void initLogoutCallback() {
        logoutCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
                // An empty body returns here, after the indicator has already been hidden.
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                try {
                    LoginResult result = GsonUtils.fromJson(res, LoginResult.class);
                    if ("200".equals(result.getRet())) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
            }
        };
    }

    public void logout() {
        activity.showLoading();
        if (logoutCallback == null) {
            initLogoutCallback();
        }
        AuthParams params = new AuthParams();
        // The push id is read from preferences under jpushId, and an unset value is sent as an
        // empty string.
        params.addParam("jgId", SpUtils.getString("jpushId", ""));
        ApiClient.postJson("mclogin/logout", params, logoutCallback);
    }
}
