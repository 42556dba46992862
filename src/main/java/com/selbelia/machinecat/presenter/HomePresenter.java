/*
 * Fetches four pieces of home-screen data and pushes each result into the HomeFragment: an
 * operation overview, the user's score, rolling notices and an unread message count. Each load
 * method builds its ApiCallback on first use and reuses it afterwards, so the fragment captured at
 * construction is the only state the callbacks share. Replies are JSON with a ret code: "200"
 * carries data, and "900" carries a message that is shown as a toast. Three of the four loads send
 * nothing when the auth query string is empty. Failure callbacks stop the fragment's refresh
 * spinner if it is running, except the message count.
 */
package com.selbelia.machinecat.presenter;

import android.text.TextUtils;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.MessageCount;
import com.selbelia.machinecat.entity.OperationOver;
import com.selbelia.machinecat.entity.RollingTips;
import com.selbelia.machinecat.entity.Score;
import com.selbelia.machinecat.fragment.HomeFragment;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomePresenter {

    private HomeFragment fragment;
    /**
     * Each callback is null until its load method first runs, and one instance then serves every
     * later request of that kind.
     */
    private ApiCallback overviewCallback;
    private ApiCallback scoreCallback;
    private ApiCallback rollingTipsCallback;
    private ApiCallback msgCountCallback;

    public HomePresenter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    private void initOverviewCallback() {
        overviewCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                try {
                    OperationOver operationOver = GsonUtils.fromJson(res, OperationOver.class);
                    // Old items are cleared only when a "200" reply has at least one entry, so an
                    // empty or rejected reply leaves the previous overview on screen.
                    if ("200".equals(operationOver.getRet()) && operationOver.getData().size() > 0) {
                        fragment.clearOverview();
                        List<OperationOver.DataBean> data = operationOver.getData();
                        for (OperationOver.DataBean dataBean : data) {
                            fragment.addOverviewItem(
                                    dataBean.getDescription(),
                                    dataBean.getData(),
                                    data.indexOf(dataBean) == data.size() - 1
                            );
                        }
                    } else if ("900".equals(operationOver.getRet())) {
                        ToastUtils.showLong(operationOver.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                // Only failure stops the spinner in this callback; the success path never touches
                // it.
                if (fragment.refreshWidget.isRefreshing()) {
                    fragment.refreshWidget.setRefreshing(false);
                }
            }
        };
        overviewCallback.setErrorMessage(R.string.get_working_condition_fail);
    }

    private void initScoreCallback() {
        scoreCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                try {
                    Score score = GsonUtils.fromJson(res, Score.class);
                    if ("200".equals(score.getRet()) && score.getData().size() > 0) {
                        Score.DataBean scoreBean = score.getData().get(0);
                        // Score and rank percent go through Integer.valueOf, and the three counts
                        // become text by concatenation. A value Integer.valueOf cannot read throws
                        // into the catch below, and the panel is not updated.
                        fragment.showScoreData(
                                Integer.valueOf(scoreBean.getScore()),
                                scoreBean.getOnlineCount()+"",
                                scoreBean.getFaultEquipCount()+ "",
                                Integer.valueOf(scoreBean.getRankPercent()),
                                scoreBean.getTotalEquipCount()+"");
                    } else if ("900".equals(score.getRet())) {
                        // A "900" reply zeroes the score panel before the server's message is
                        // toasted, the same zeroing a failed request gets below.
                        fragment.showScoreData(0, "0", "0", 0, "0");
                        ToastUtils.showLong(score.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                if (fragment.refreshWidget.isRefreshing()) {
                    fragment.refreshWidget.setRefreshing(false);
                }
                fragment.showScoreData(0, "0", "0", 0, "0");
            }
        };
        scoreCallback.setErrorMessage(R.string.get_score_fail);
    }

    private void initRollingTipsCallback() {
        rollingTipsCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                // There is no empty-body check here, so an empty reply either reaches the ret test
                // or throws into the catch, and the catch leaves the notices unchanged.
                try {
                    RollingTips rollingTips = GsonUtils.fromJson(res, RollingTips.class);
                    if ("200".equals(rollingTips.getRet())) {
                        if (rollingTips.getData().size() > 0) {
                            List<RollingTips.DataBean> list = rollingTips.getData();
                            ArrayList<String> notices = new ArrayList<>();
                            HashMap<String, String> details = new HashMap<String, String>();
                            for (RollingTips.DataBean dataBean : list) {
                                String content;
                                // A non-empty nickname wins as a quoted prefix: nickname A and
                                // content m give "A"m. Otherwise the product type and equipment
                                // number prefix the content as far as they are present: P, 7 and m
                                // give P7m. With only the number, a comma follows it, giving 7,m.
                                if (dataBean.getNickName() != null && dataBean.getNickName().toString().length() > 0) {
                                    content =  "\"" + dataBean.getNickName().toString() + "\"" + dataBean.getMsgContent();
                                } else {
                                    if (dataBean.getProdTypeName() == null && dataBean.getEqNo() == null) {
                                        content =  dataBean.getMsgContent() ;
                                    } else if (dataBean.getProdTypeName() == null) {
                                        content =  dataBean.getEqNo() + "," + dataBean.getMsgContent() ;
                                    } else if (dataBean.getEqNo() == null) {
                                        content =  dataBean.getProdTypeName() + dataBean.getMsgContent();
                                    } else {
                                        content = dataBean.getProdTypeName() + dataBean.getEqNo() + dataBean.getMsgContent();
                                    }
                                }
                                notices.add(content);
                                // Details are keyed by the notice text plus a suffix. Two tips
                                // with identical text therefore share one Time entry and one Title
                                // entry, and the later tip wins.
                                details.put(content+"Time", DateUtils.formatTimestamp(dataBean.getByTime()));
                                // The Title is the equipment number, which may be null here.
                                details.put(content+"Title", dataBean.getEqNo());
                            }
                            fragment.setNotices(notices, details);
                        } else {
                            // An empty "200" list clears the notices by passing nulls, as a "900"
                            // reply and a failure do.
                            fragment.setNotices(null, null);
                        }
                    } else if ("900".equals(rollingTips.getRet())) {
                        fragment.setNotices(null, null);
                        ToastUtils.showLong(rollingTips.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {
                if (fragment.refreshWidget.isRefreshing()) {
                    fragment.refreshWidget.setRefreshing(false);
                }
                fragment.setNotices(null,null);
            }
        };
        rollingTipsCallback.setErrorMessage(null);
    }

    private void initMsgCountCallback() {
        msgCountCallback = new ApiCallback() {
            @Override
            public void onSuccess(String res, int id, HashMap<Object, Object> extra) {
                // An empty body or a "200" reply without data is logged and dropped.
                try {
                    MessageCount count = GsonUtils.fromJson(res, MessageCount.class);
                    if ("200".equals(count.getRet())) {
                        fragment.setBadgeCount(count.getData().get(0).getAllMsgCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed count request leaves the badge as it was.
            @Override
            public void onFailure(Call call, Exception e, int id, HashMap<Object, Object> extra) {

            }
        };
        msgCountCallback.setErrorMessage(null);
    }

    public void loadWorkingCondition() {
        if (overviewCallback == null) {
            initOverviewCallback();
        }
        AuthParams params = new AuthParams();
        // The request is skipped when the auth query string is empty. No callback runs then, so a
        // refresh that is already spinning is not stopped by this call.
        if (params.toQueryString().length() > 0) {
            ApiClient.get("mcworkcondition/getOperationOverview", params, overviewCallback);
        }
    }

    public void loadScore() {
        if (scoreCallback == null) {
            initScoreCallback();
        }
        AuthParams params = new AuthParams();
        if (params.toQueryString().length() > 0) {
            ApiClient.get("mcusercenter/getScoreByUser", params, scoreCallback);
        }
    }

    public void loadRollingTips() {
        if (rollingTipsCallback == null) {
            initRollingTipsCallback();
        }
        AuthParams params = new AuthParams();
        if (params.toQueryString().length() > 0) {
            ApiClient.get("mcusercenter/getRollingTips", params, rollingTipsCallback);
        }
    }

    public void loadMessageCount() {
        if (msgCountCallback == null) {
            initMsgCountCallback();
        }
        AuthParams params = new AuthParams();
        // Unlike the other three loads, this one sends even when the auth query string is empty.
        ApiClient.get("mcusercenter/getAllMsgCount", params, msgCountCallback);
    }

}
