/*
 * Connects UserInfoFragment's fields to the views in its layout and sends clicks on its four row
 * layouts to its onClick. The arrow images, the avatar image and the two text views are only
 * looked up and cast, with no listener. Each row's view is kept so unbind can detach its listener
 * after the fragment's fields are nulled. The binding can be undone only once.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.machinecat.R;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {

    /**
     * Cleared at the end of unbind; a null value marks the binding as already undone.
     */
    protected T target;
    /**
     * References to the four clickable rows, kept only so their listeners can be removed in
     * unbind.
     */
    private View userPicLayView;
    private View nameLayView;
    private View accountLayView;
    private View changePasLayView;

    public UserInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails straight away with the field's name if the id is missing from
        // the layout or the view has the wrong type.
        target.picArrwo = Utils.findRequiredViewAsType(source, R.id.picArrwo, "field 'picArrwo'", ImageView.class);
        target.userPicImg = Utils.findRequiredViewAsType(source, R.id.userPicImg, "field 'userPicImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.userPicLay, "field 'userPicLay' and method 'onClick'");
        target.userPicLay = Utils.castView(view, R.id.userPicLay, "field 'userPicLay'", RelativeLayout.class);
        userPicLayView = view;
        // The listener forwards the tapped view, so onClick can tell the rows apart by id, and
        // repeat taps that arrive before the first is handled are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.nameArrwo = Utils.findRequiredViewAsType(source, R.id.nameArrwo, "field 'nameArrwo'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nameLay, "field 'nameLay' and method 'onClick'");
        target.nameLay = Utils.castView(view, R.id.nameLay, "field 'nameLay'", RelativeLayout.class);
        nameLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.accountArrwo = Utils.findRequiredViewAsType(source, R.id.accountArrwo, "field 'accountArrwo'", ImageView.class);
        target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.accountLay, "field 'accountLay' and method 'onClick'");
        target.accountLay = Utils.castView(view, R.id.accountLay, "field 'accountLay'", RelativeLayout.class);
        accountLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.changePasArrwo = Utils.findRequiredViewAsType(source, R.id.changePasArrwo, "field 'changePasArrwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.changePasLay, "field 'changePasLay' and method 'onClick'");
        target.changePasLay = Utils.castView(view, R.id.changePasLay, "field 'changePasLay'", RelativeLayout.class);
        changePasLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated call, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.picArrwo = null;
        target.userPicImg = null;
        target.userPicLay = null;
        target.nameArrwo = null;
        target.nameTv = null;
        target.nameLay = null;
        target.accountArrwo = null;
        target.accountTv = null;
        target.accountLay = null;
        target.changePasArrwo = null;
        target.changePasLay = null;

        // Removing the listeners stops the row views from holding the fragment through the
        // listeners, which capture it.
        userPicLayView.setOnClickListener(null);
        userPicLayView = null;
        nameLayView.setOnClickListener(null);
        nameLayView = null;
        accountLayView.setOnClickListener(null);
        accountLayView = null;
        changePasLayView.setOnClickListener(null);
        changePasLayView = null;


        this.target = null;
    }
}
