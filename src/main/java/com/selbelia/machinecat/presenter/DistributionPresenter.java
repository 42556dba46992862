/*
 * Loads the user's equipment positions from a single endpoint for two views: a paged device list
 * and map markers. loadDevicePage feeds pageCallback, which adds the distance from the activity's
 * myLocation to each entry and hands the page to showDevices. loadMarkers feeds markerCallback,
 * which drops points outside AMap data coverage, builds each marker's title, address line and
 * detail link, and finishes with refreshMap. Both requests send pageNum, pageSize and the
 * activity's actionType as clickSrc. The converter and requestParams are created once in the
 * constructor and shared by every run of the marker callback.
 */
package com.selbelia.machinecat.presenter;

import android.text.TextUtils;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.DevicePosition;
import com.selbelia.machinecat.util.DecimalUtils;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DistributionPresenter {

    private DistributionActivity activity;

    private ApiCallback pageCallback;
    private ApiCallback markerCallback;
    private List<LatLng> positions = new ArrayList<>();
    /**
     * Built once from the activity and used only to test whether AMap has data for a coordinate.
     */
    private CoordinateConverter converter;
    /**
     * Shared by all markers: eqNo and prodType are removed before each marker adds its own, so
     * every link carries that marker's values.
     */
    private AuthParams requestParams;

    public DistributionPresenter(DistributionActivity activity) {
        this.activity = activity;
        this.converter = new CoordinateConverter(this.activity);
        this.requestParams = new AuthParams();
    }

    private void initPageCallback() {
        pageCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                // An empty reply only hides loading; showDevices is not called for that page.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        DevicePosition bean = GsonUtils.fromJson(result, DevicePosition.class);
                        if ("200".equals(bean.getRet())) {
                            ArrayList<DevicePosition.DataBean> datas = bean.getData();
                            // Distances are filled in only when the activity already knows its own
                            // location; otherwise the entries go to showDevices without one.
                            if (activity.myLocation != null) {
                                float dis;
                                for (int idx = 0; idx < datas.size(); idx++) {
                                    DevicePosition.DataBean p = datas.get(idx);
                                    // Coordinates arrive as strings, and entries with an empty
                                    // value are left without a distance. A non-numeric value
                                    // throws and ends the page through the catch below.
                                    if (p.getLatitude().length() > 0 && p.getLongitude().length() > 0) {
                                        LatLng other = new LatLng(Double.parseDouble(p.getLatitude()), Double.parseDouble(p.getLongitude()));
                                        // The metre result is divided by 1000 and passed as a
                                        // string: 1534.7 m becomes "1.5347" for
                                        // truncateToTwoDecimals, and the result is filled into the
                                        // R.string.km format.
                                        dis = AMapUtils.calculateLineDistance(activity.myLocation, other);
                                        p.setDistance(String.format(activity.getString(R.string.km),
                                                DecimalUtils.truncateToTwoDecimals(dis / 1000.0f + "")));
                                    }
                                }
                            }
                            activity.showDevices(bean.getPageNo(), datas);
                        } else {
                            // A non-200 reply keeps the server's page number but passes no data,
                            // then shows get_data_fail.
                            activity.showDevices(bean.getPageNo(), null);
                            ToastUtils.showResLong(R.string.get_data_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that can't be read ends the page as a failed request does.
                        activity.showDevices(0, null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id,
                                  HashMap hashMap) {
                activity.hideLoading();
                // Page 0 with null data is the same signal that the catch in onSuccess sends.
                activity.showDevices(0, null);
            }
        };
    }

    /**
     * Unlike pageCallback, success here does not hide loading; only onFailure does.
     */
    private void initMarkerCallback() {
        markerCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        DevicePosition bean = GsonUtils.fromJson(result, DevicePosition.class);
                        if ("200".equals(bean.getRet())) {
                            ArrayList<DevicePosition.DataBean> datas = bean.getData();
                            LatLng p;
                            for (DevicePosition.DataBean dataBean : datas) {
                                if (dataBean.getLatitude().length() > 0 && dataBean.getLongitude().length() > 0) {
                                    p = new LatLng(Double.parseDouble(dataBean.getLatitude()), Double.parseDouble(dataBean.getLongitude()));
                                    // Points for which the converter reports no AMap data are
                                    // skipped and get no marker.
                                    if (!isMapDataAvailable(p.latitude, p.longitude)) {
                                        continue;
                                    }
                                    requestParams.removeParam("eqNo");
                                    requestParams.removeParam("prodType");
                                    // If encoding throws, eqNo is left out of this marker's link
                                    // while the rest of the query is still built.
                                    try {
                                        requestParams.addParam("eqNo", URLEncoder.encode(dataBean.getEqNo(), "utf-8"));
                                    } catch (Exception e) {
                                    }
                                    requestParams.addParam("prodType", dataBean.getEqProductTypeCode());
                                    requestParams.addParam("pageType", "sbxq");
                                    // The title is "eqNo(prodType)" and the snippet is the address
                                    // after its label. The link appends the shared parameters as a
                                    // query string, and the raw, unencoded eqNo is passed last.
                                    activity.showMarker(p, dataBean.getEqNo() + "(" + dataBean.getEqProductTypeCode() + ")", "地址：" + dataBean.getAddress(),
                                            dataBean.getEqProductTypeCode(), "http://maas.example/webECC/machineCat/skip.html?" + requestParams.toQueryString(), dataBean.getEqNo());
                                }
                            }
                            // Runs once after the loop, even when no marker was added.
                            activity.refreshMap();
                        } else {
                            ToastUtils.showResLong(R.string.get_data_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
            }
        };
    }

    /**
     * Loading shows only for page 1. Page 0 is changed to 1 after that check, so it requests page
     * 1 without the loading state.
     */
    public void loadDevicePage(int pageNo, int pageSize) {
        if (pageNo == 1) {
            activity.showLoading();
        }
        if (pageNo == 0) {
            pageNo = 1;
        }
        if (pageCallback == null) {
            initPageCallback();
        }
        AuthParams params = new AuthParams();
        params.addIntParam("pageNum", pageNo);
        params.addIntParam("clickSrc", activity.actionType);
        params.addIntParam("pageSize", pageSize);
        ApiClient.get("mcworkcondition/getEquipPositionByUser", params, pageCallback);
    }

    /**
     * Also used by the marker callback to filter points before they are drawn.
     */
    public boolean isMapDataAvailable(double latitude, double longitude) {
        return converter.isAMapDataAvailable(latitude, longitude);
    }

    /**
     * Unlike loadDevicePage, this shows no loading and sends pageNo unchanged, 0 included.
     */
    public void loadMarkers(int pageNo, int pageSize) {
        if (markerCallback == null) {
            initMarkerCallback();
        }
        AuthParams params = new AuthParams();
        params.addIntParam("pageNum", pageNo);
        params.addIntParam("clickSrc", activity.actionType);
        params.addIntParam("pageSize", pageSize);
        ApiClient.get("mcworkcondition/getEquipPositionByUser", params, markerCallback);
    }
}
