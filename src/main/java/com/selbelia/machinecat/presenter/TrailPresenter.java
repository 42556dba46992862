/*
 * Loads a device's track for a time range from the "mcworkcondition/getEquipLocus" endpoint and
 * shows the result through TrailFragment. loadTrail opens the fragment's spinner and sends the
 * request. One shared callback, built on first use and reused, closes the spinner and turns each
 * response into LatLng points. Points where AMap has no map data are dropped through a lazily
 * built CoordinateConverter. The rest go to drawTrail, or a toast reports that there is no data.
 */
package com.selbelia.machinecat.presenter;

import android.text.TextUtils;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.DeviceTrail;
import com.selbelia.machinecat.fragment.TrailFragment;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class TrailPresenter {
    private TrailFragment fragment;
    private ApiCallback callback;
    /**
     * The same list instance serves every response: it is cleared and refilled, then passed to
     * drawTrail.
     */
    private List<LatLng> points = new ArrayList<>();//存放坐标点
    private CoordinateConverter converter;

    public TrailPresenter(TrailFragment fragment) {
        this.fragment = fragment;
    }


    //初始化回调
    private void initCallback() {
        callback = new ApiCallback() {
            @Override
            public void onSuccess(String response, int id, HashMap extra) {
                //关闭进度条
                fragment.hideLoading();
                // An empty body returns after hiding the spinner but before clearMap, so the track
                // already drawn stays on screen.
                if (TextUtils.isEmpty(response))
                    return;
                try {
                    DeviceTrail trail = GsonUtils.fromJson(response, DeviceTrail.class);
                    // The map and list are cleared before the ret check, so a non-200 answer also
                    // leaves the map empty.
                    fragment.clearMap();//先清空
                    points.clear();
                    if ("200".equals(trail.getRet())) {
                        if (trail.getData().size() > 0) {
                            for (DeviceTrail.DataBean bean : trail.getData()) {
                                // A latitude or longitude that is not a number throws here. The
                                // catch below then ends the loop, so nothing from this response is
                                // drawn.
                                LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                                //只保留有高德地图数据的点（海外区域无数据）
                                if (isInMapCoverage(latLng.latitude, latLng.longitude)) {
                                    points.add(latLng);
                                }
                            }
                            if (points.size() == 0) {//所选日期内都为海外数据，暂无历史轨迹数据
                                ToastUtils.showResLong(R.string.no_data_for_select_date);
                            } else {
                                fragment.drawTrail(points);
                            }

                        } else {
                            ToastUtils.showResLong(R.string.no_data_for_select_date);
                        }
                    } else {
                        // For any ret other than "200", the server's msg text is shown as it is.
                        ToastUtils.showLong(trail.getMsg());
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, null data or number conversion are only printed;
                    // the spinner is already closed and no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap extra) {
                fragment.hideLoading();
            }
        };
    }

    /**
     * 获取轨迹坐标点
     */
    public void loadTrail(String start, String end, String eqNo) {
        fragment.showLoading();//打开进度条
        // The callback is created once and shared by all later requests. When responses overlap,
        // each one clears the map, so the last to arrive decides what is drawn.
        if (callback == null)
            initCallback();
        AuthParams params = new AuthParams();
        params.addParam("eqNo", eqNo);
        params.addParam("startTime", start);
        params.addParam("endTime", end);
        ApiClient.get("mcworkcondition/getEquipLocus", params, callback);
    }

    /**
     * 判断该点是否有高德地图数据（海外区域无数据）
     */
    public boolean isInMapCoverage(double lat, double lng) {
        // Created on the first call from the fragment's current activity, then reused for all
        // later points.
        if (converter == null)
            converter = new CoordinateConverter(fragment.getActivity());
        return converter.isAMapDataAvailable(lat, lng);
    }
}
