/*
 * ButterKnife binding that looks up nameEt and sumbitBtn in the inflated view, failing if either
 * is missing or of the wrong type, and routes submit clicks to the fragment's onClick; unbind
 * clears both fields and the listener.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class ChangeNickNameFragment_ViewBinding<T extends ChangeNickNameFragment>
        implements Unbinder {
    protected T target;
    private View sumbitView;

    public ChangeNickNameFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.sumbitBtn, "field 'sumbitBtn' and method 'onClick'");
        target.sumbitBtn = Utils.castView(view, R.id.sumbitBtn, "field 'sumbitBtn'", Button.class);
        sumbitView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so rapid taps submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameEt = null;
        target.sumbitBtn = null;
        // Removing the listener drops the anonymous class's reference to the fragment.
        sumbitView.setOnClickListener(null);
        sumbitView = null;
        this.target = null;
    }
}
