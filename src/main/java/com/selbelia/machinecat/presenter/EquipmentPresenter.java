/*
 * Loads the equipment tab for EquipmentFragment: total and working device counts, and paged
 * equipment lists filtered by a list type. loadEquipmentList sends listType, pageNum and a fixed
 * pageSize of 10, and listCallback routes the reply through showChildData to the child list for
 * that type. Any failure there passes page 0 and null data. loadCount sends no parameters, and
 * countCallback shows only the first entry of the reply. Both callbacks are built on first use and
 * reused.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.Equipment;
import com.selbelia.machinecat.entity.EquipmentListCount;
import com.selbelia.machinecat.fragment.EquipmentFragment;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.LogUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * desc   : 设备管理
 */
public class EquipmentPresenter {

    private EquipmentFragment fragment;
    ApiCallback listCallback;
    private ApiCallback countCallback;

    public EquipmentPresenter(EquipmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result is split at its last space. Part 0 is parsed as Equipment and part 1 as a JSON
     * object whose listType (default "1") picks the child list.
     */
    private void initListCallback() {
        listCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                fragment.hideLoading();
                // Part 1 carries the listType that picks the child list; part 0 is the server
                // body.
                String[] sources = splitValues(result);
                try {
                    JSONObject obj = new JSONObject(sources[1]);
                    String listType = obj.optString("listType", "1");
                    Equipment bean = GsonUtils.fromJson(sources[0], Equipment.class);
                    if ("200".equals(bean.getRet())) {
                        // The list type comes from the reply itself: "2" gives showChildData(2,
                        // pageNo, data).
                        fragment.showChildData(Integer.valueOf(listType), bean.getPageNo(), bean.getData());
                    } else {
                        fragment.showChildData(Integer.valueOf(listType), 0, null);
                        ToastUtils.showResLong(R.string.get_data_fail);
                    }
                } catch (Exception e) {
                    LogUtils.logDebug("MessagePresenter", e.toString());
                    // When parsing fails, the list type is read from the hashMap passed in instead
                    // of from the reply.
                    fragment.showChildData(Integer.valueOf(hashMap.get("listType").toString()), 0, null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                fragment.hideLoading();
                String listType = hashMap.get("listType").toString();
                // A network failure clears the matching child list by sending page 0 and null
                // data.
                fragment.showChildData(Integer.valueOf(listType), 0, null);
            }
        };
        // Seeds the callback's listType index with 1; both failure paths read listType from the
        // hashMap they receive.
        listCallback.putIndex("listType", 1);
    }

    private void initCountCallback() {
        countCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                // Parsing here is not wrapped in a try, so a malformed reply throws out of
                // onSuccess.
                EquipmentListCount bean = GsonUtils.fromJson(result, EquipmentListCount.class);
                // Needs ret "200" and at least one entry; only index 0 supplies totalCount and
                // workingCount.
                if ("200".equals(bean.getRet()) && bean.getData().size() > 0) {
                    fragment.showDeviceCount(bean.getData().get(0).getTotalCount(), bean.getData().get(0).getWorkingCount());
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
            }
        };
        // The error message is set to null and onFailure is empty, so a failed count request
        // leaves the fragment unchanged.
        countCallback.setErrorMessage(null);
    }

    public void loadCount() {
        if (countCallback == null) {
            initCountCallback();
        }
        AuthParams params = new AuthParams();
        ApiClient.get("mcworkcondition/getEquipListCount", params, countCallback);
    }

    public void loadEquipmentList(int pageNo, int type) {
        // Loading shows only for the first page; page 0 is then sent as page 1.
        if (pageNo == 1)
            fragment.showLoading();

        if (pageNo == 0)
            pageNo = 1;

        if (listCallback == null)
            initListCallback();

        AuthParams params = new AuthParams();
        params.addIntParam("listType", type);
        params.addIntParam("pageNum", pageNo);
        // Page size is sent as the string "10", while listType and pageNum use addIntParam.
        params.addParam("pageSize", "10");
        ApiClient.get("mcworkcondition/getEquipListByUser", params, listCallback);
    }

}
