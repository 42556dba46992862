/*
 * Connects UserFeedbackActivity's four view fields to views found in the source. Clicks on the
 * submit button reach the activity's onClick through a DebouncingOnClickListener, which ignores
 * clicks that arrive in quick succession. The button is also kept in sumbitBtnView so that unbind
 * can remove its listener. unbind nulls the fields, the listener and the target, and it throws
 * IllegalStateException on a second call.
 */
package com.selbelia.machinecat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

/**
 * 用户反馈页面
 */
public class UserFeedbackActivity_ViewBinding<T extends UserFeedbackActivity> implements Unbinder {

    protected T target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View sumbitBtnView;

    public UserFeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.msgEt = Utils.findRequiredViewAsType(source, R.id.msgEt, "field 'msgEt'",
                EditText.class);
        target.phoneOrQQEt = Utils.findRequiredViewAsType(source, R.id.phoneOrQQEt,
                "field 'phoneOrQQEt'", EditText.class);
        // Looked up once as a plain View; the same instance is cast to Button for the field and
        // also holds the listener.
        View sumbitBtn = Utils.findRequiredView(source, R.id.sumbitBtn,
                "field 'sumbitBtn' and method 'onClick'");
        target.sumbitBtn = Utils.castView(sumbitBtn, R.id.sumbitBtn, "field 'sumbitBtn'",
                Button.class);
        sumbitBtnView = sumbitBtn;
        sumbitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.msgEt = null;
        target.phoneOrQQEt = null;
        target.sumbitBtn = null;
        target.textCount = null;

        // Removing the listener drops its captured reference to the target activity.
        sumbitBtnView.setOnClickListener(null);
        sumbitBtnView = null;

        this.target = null;
    }
}
