/*
 * Fetches the signed-in user's profile for MineFragment and passes the avatar URL, nickname and
 * phone number to it. The single callback is built on first load and reused afterwards. A "200"
 * reply fills the view from its first entry, any other ret code toasts the server message, and a
 * failed request does nothing.
 */
package com.selbelia.machinecat.presenter;

import com.amap.api.maps.model.LatLng;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.UserInfo;
import com.selbelia.machinecat.fragment.MineFragment;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MineFragmentPresenter {

    private MineFragment fragment;
    private ApiCallback userInfoCallback;
    private List<LatLng> points = new ArrayList<>();

    public MineFragmentPresenter(MineFragment fragment) {
        this.fragment = fragment;
    }

    private void initUserInfoCallback() {
        userInfoCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                UserInfo userInfo = GsonUtils.fromJson(res, UserInfo.class);
                if ("200".equals(userInfo.getRet())) {
                    // get(0) assumes that a "200" reply holds at least one entry.
                    UserInfo.DataBean dataBean = userInfo.getData().get(0);
                    String root="http://app.example/";
                    // the image path already starts with a slash
                    fragment.setUserInfo(
                            root.substring(0, root.length() - 1) + dataBean.getImgFileid(),
                            dataBean.getNickName(),
                            dataBean.getUserTel()
                    );
                } else {
                    ToastUtils.showLong(userInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {

            }
        };
    }

    public void loadUserInfo() {
        if (userInfoCallback == null) {
            initUserInfoCallback();
        }
        AuthParams params = new AuthParams();
        ApiClient.get("mcusercenter/getUserInfo", params, userInfoCallback);
    }
}
