/*
 * Loads pages of messages for MessageActivity and sends delete and read-status requests for single
 * messages. loadMessages builds the list callback once. Both of its paths end in dispatchMessages
 * with the message type, and whenever no usable page came back they pass page 0 and null data. The
 * loading indicator is shown only for the first page and is hidden by either list callback. Delete
 * and insert replies are parsed, but neither result changes anything on screen.
 */
package com.selbelia.machinecat.presenter;

import com.amap.api.maps.model.LatLng;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.MessageActivity;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.CurrencyEntity;
import com.selbelia.machinecat.entity.Message;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.LogUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MessagePresenter {

    private MessageActivity activity;
    private ApiCallback listCallback;
    private List<LatLng> points = new ArrayList<>();
    private ApiCallback deleteCallback;
    private ApiCallback insertCallback;

    public MessagePresenter(MessageActivity activity) {
        this.activity = activity;
    }

    private void initListCallback() {
        listCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
                try {
                    // The body must be two parts split at its last space: the reply JSON, then a
                    // JSON object holding the request's msgType, which defaults to "1" when absent.
                    String[] lines = splitValues(res);
                    JSONObject params = new JSONObject(lines[1]);
                    // optString gives "1" when the key is missing, so such a reply is treated as
                    // type 1. A non-numeric value throws into the catch.
                    int msgType=Integer.valueOf(params.optString("msgType","1"));
                    Message message = GsonUtils.fromJson(lines[0], Message.class);
                    // Success hands over the reply's page number and data, while any other ret
                    // code passes page 0 with null data and toasts a fixed failure message.
                    if ("200".equals(message.getRet())) {
                        activity.dispatchMessages(msgType,message.getPageNo(), message.getData());
                    } else {
                        activity.dispatchMessages(msgType,0, null);
                        ToastUtils.showResLong(R.string.get_message_fail);
                    }
                } catch (Exception e) {
                    // A parse error is logged and, like a failed request, ends the page with no data.
                    LogUtils.logDebug("MessagePresenter",e.toString());
                    // The fallback takes msgType from extra instead of from the body that failed
                    // to parse, so the activity still learns which list ended.
                    activity.dispatchMessages(Integer.valueOf(extra.get("msgType").toString()),0, null);
                }

            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                activity.hideLoading();
                // msgType is the request's own value, sliced from its URL (putIndex in initListCallback).
                int msgType=Integer.valueOf(extra.get("msgType").toString());
                activity.dispatchMessages(msgType,0, null);
            }
        };
        listCallback.putIndex("msgType", 1);
    }
    private void initDeleteCallback() {
        deleteCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                // The reply is only parsed, and neither branch changes anything on screen.
                CurrencyEntity currencyEntity= GsonUtils.fromJson(res, CurrencyEntity.class);
                if("200".equals(currencyEntity.getRet()))
                {

                }

            }
            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {

            }
        };

    }
    private void initInsertCallback() {
        insertCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                CurrencyEntity currencyEntity= GsonUtils.fromJson(res, CurrencyEntity.class);
                if("200".equals(currencyEntity.getRet()))
                {

                }
            }
            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {

            }
        };
        insertCallback.setErrorMessage(null);
    }
    public void loadMessages(String msgType,int pageNum) {

        // Only page 1 shows the loading indicator, and page 0 is then mapped to 1 without it. So
        // loadMessages("2", 0) requests page 1 of type 2 silently, while loadMessages("2", 1)
        // shows the indicator first.
        if (pageNum == 1) {
            activity.showLoading();
        }
        if (pageNum == 0) {
            pageNum = 1;
        }
        if (listCallback == null) {
            initListCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("msgType", msgType);
        params.addIntParam("pageNum", pageNum);
        // Each page holds up to 20 messages.
        params.addParam("pageSize", "20");
        ApiClient.get("mcusercenter/getAllMessage", params, listCallback);
    }
    public void deleteMessage(String msgNo,String msgType) {
        if (deleteCallback == null) {
            initDeleteCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("id", msgNo);
        params.addParam("msgType", msgType);
        // The message number goes out under the key id, inside a JSON body.
        ApiClient.postJson("mcusercenter/deleteMessage", params, deleteCallback);
    }

    public void insertMessageStatus(String msgNo,String content,String msgType) {
        // Any exception while building or sending the request is swallowed, so callers get no
        // signal either way.
        try {
            if (insertCallback == null) {
                initInsertCallback();
            }
            AuthParams params = new AuthParams();
            params.addParam("gcpRecno", msgNo);
            params.addParam("msgContent", content);
            params.addParam("msgType", msgType);
            ApiClient.postJson("mcusercenter/insertMessageStatus", params, insertCallback);
        }catch (Exception ex)
        {

        }
    }
}
