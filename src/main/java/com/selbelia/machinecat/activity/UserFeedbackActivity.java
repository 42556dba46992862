/*
 * Collects a feedback message and a contact string and posts them as JSON to
 * mcusercenter/saveUserFeedback. The submit button checks that both fields contain characters
 * other than spaces, logs a StatService event and calls submitFeedback. submitFeedback shows
 * loading and reuses one lazily built callback, which hides loading on either outcome and parses
 * the reply into CurrencyEntity. On ret "200" it shows a confirmation and finishes, and otherwise
 * it shows the server's message. Back asks for confirmation while the message box holds any text,
 * and a TextWatcher keeps the character counter current.
 */
package com.selbelia.machinecat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.entity.CurrencyEntity;
import com.selbelia.machinecat.util.DialogUtils;
import com.selbelia.machinecat.util.GsonUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 用户反馈页面
 */
public class UserFeedbackActivity extends BaseActivity {

    @BindView(R.id.msgEt)
    EditText msgEt;
    @BindView(R.id.phoneOrQQEt)
    EditText phoneOrQQEt;
    @BindView(R.id.sumbitBtn)
    Button sumbitBtn;
    @BindView(R.id.textCount)
    TextView textCount;
    private Button backBtn;
    /**
     * Built on the first submit and reused for every later submit.
     */
    private ApiCallback feedbackCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.user_feedback_layout;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.user_feedback);
        backBtn = getBackButton();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are counted here, so a message made only of spaces still asks before
                // leaving.
                if (msgEt.getText().toString().length() > 0) {
                    // The listener given here calls finish when the dialog invokes it; the second
                    // listener is null.
                    DialogUtils.showAlertDialog(UserFeedbackActivity.this, "",
                            getString(R.string.give_up_feedbak)
                            , "", "", new DialogUtils.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, null);
                } else {
                    finish();
                }
            }
        });
        msgEt.addTextChangedListener(msgWatcher);
    }

    /**
     * Keeps textCount showing the current length over 500.
     */
    TextWatcher msgWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters just inserted, not the total; afterTextChanged
            // overwrites the text right after, so typing "c" after "ab" ends on 3/500.
            textCount.setText(count + "/500");
        }

        @Override
        public void afterTextChanged(Editable s) {
            textCount.setText(s.toString().length() + "/500");
        }
    };

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * The message is checked before the contact field, and each check has its own toast; spaces
     * are stripped only for the checks, and the raw text is what gets sent.
     */
    @OnClick(R.id.sumbitBtn)
    public void onClick() {
        if (msgEt.getText().toString().replace(" ", "").length() > 0) {
            if (phoneOrQQEt.getText().toString().replace(" ", "").length() > 0) {
                StatService.onEvent(this, "submitUserFeedback", "pass", 1);
                submitFeedback();
            } else {
                showToastById(R.string.input_connect_content);
            }
        } else {
            showToastById(R.string.input_feedbak_content);
        }
    }

    /**
     * 提交反馈信息
     */
    public void submitFeedback() {
        showLoading();
        // Lazy creation means only the first submit pays for building the callback.
        if (feedbackCallback == null) {
            initFeedbackCallback();
        }
        // Both fields are sent exactly as typed, spaces included.
        AuthParams authParams = new AuthParams();
        authParams.addParam("content", msgEt.getText().toString());
        authParams.addParam("contactWay", phoneOrQQEt.getText().toString());
        ApiClient.postJson("mcusercenter/saveUserFeedback", authParams,
                feedbackCallback);
    }

    /**
     * 初始化用户反馈回调
     */
    private void initFeedbackCallback() {
        feedbackCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id,
                                  HashMap<Object, Object> results) {
                hideLoading();
                CurrencyEntity entity =
                        GsonUtils.fromJson(result, CurrencyEntity.class);
                // The code is compared as a string, so a null ret falls into the else branch and
                // shows the message.
                if ("200".equals(entity.getRet())) {
                    showToastById(R.string.feedbak_sumbited);
                    finish();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id,
                                  HashMap<Object, Object> results) {
                // A failed request only hides loading; no message is shown and the page stays open
                // for another try.
                hideLoading();
            }
        };
    }
}
