/*
 * Edits the user's profile from MineActivity: avatar upload, single-field profile updates and
 * password change. An avatar upload chains into a profile update. The relative path from the
 * upload reply is saved as imgFileid, while the full URL is stored in the activity's pendingAvatar
 * field. Each request shows the loading indicator, and every callback hides it on both success and
 * failure. Callbacks are built lazily and reused.
 */
package com.selbelia.machinecat.presenter;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.CurrencyEntity;
import com.selbelia.machinecat.entity.UserLogo;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.BitmapUtils;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MinePresenter {

    private MineActivity activity;
    private ApiCallback avatarCallback;
    private List<LatLng> points = new ArrayList<>();
    private ApiCallback updateInfoCallback;
    private ApiCallback passwordCallback;

    public MinePresenter(MineActivity activity) {
        this.activity = activity;
    }

    private void initAvatarCallback() {
        avatarCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                // The indicator is hidden here and shown again by updateUserInfo when a URL came
                // back. With no URL the flow simply stops.
                activity.hideLoading();
                UserLogo userLogo = GsonUtils.fromJson(res, UserLogo.class);
                if ("200".equals(userLogo.getRet()) && userLogo.getUrl() != null && userLogo.getUrl().length() > 0) {
                    String root="http://app.example/";
                    // the returned path already starts with a slash
                    activity.pendingAvatar = root.substring(0, root.length() - 1) + userLogo.getUrl();
                    // The relative path, not the full URL, is what gets saved to the profile.
                    updateUserInfo("imgFileid", userLogo.getUrl());
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
            }
        };
    }

    private void initUpdateInfoCallback() {
        updateInfoCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
                CurrencyEntity result = GsonUtils.fromJson(res, CurrencyEntity.class);
                if ("200".equals(result.getRet())) {
                    // onLogoUpdated runs on both branches. Only success also applies the pending
                    // name, refreshes the shown user info and toasts the success text.
                    activity.onLogoUpdated();
                    activity.applyPendingName();
                    activity.showUserInfo();
                    ToastUtils.showResLong(R.string.update_user_info_success);
                } else {
                    activity.onLogoUpdated();
                    ToastUtils.showLong(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
            }
        };
    }

    private void initPasswordCallback() {
        passwordCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
                CurrencyEntity result = GsonUtils.fromJson(res, CurrencyEntity.class);
                if ("200".equals(result.getRet())) {
                    ToastUtils.showResLong(R.string.update_pass_success);
                    activity.showUserInfo();
                } else if ("900".equals(result.getRet())) {
                    ToastUtils.showLong(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
            }
        };
    }

    public void uploadAvatar(Bitmap bmp) {
        activity.showLoading();
        if (avatarCallback == null) {
            initAvatarCallback();
        }
        // The bitmap is written to a file named map_marker.png before upload, and the auth params
        // carry no extra fields.
        ApiClient.uploadFile("basemanager/upload", BitmapUtils.saveToFile(bmp, "map_marker.png"), new AuthParams(), avatarCallback);
    }

    public void updateUserInfo(String key, String value) {
        activity.showLoading();
        if (updateInfoCallback == null) {
            initUpdateInfoCallback();
        }
        AuthParams params = new AuthParams();
        // Each call sends one key with one value, such as ("imgFileid", path) from the avatar
        // flow.
        params.addParam(key, value);
        ApiClient.postJson("mcusercenter/updateUserInfo", params, updateInfoCallback);
    }

    public void updatePassword(String oldPass, String newPass) {
        activity.showLoading();
        if (passwordCallback == null) {
            initPasswordCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("oldPassword", oldPass);
        params.addParam("newPassword", newPass);
        ApiClient.postJson("mcusercenter/updateUserPassword", params, passwordCallback);
    }
}
