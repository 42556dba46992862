/*
 * Two calls prepare the popup. setShareContent stores the content in one ShareParams object, and
 * initShareView inflates share_popup_layout, attaches a click handler to every child of
 * shareTargets and sets size, focus and background. The handlers read the params and listener
 * fields when tapped, so both can be set after initShareView.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selbelia.machinecat.R;

/**
 * Bottom popup listing the share targets. A tap on a target shares the stored content on that
 * platform (its name is the target view's tag), reports to the listener and closes the popup.
 */
public class SharePopupWindow extends PopupWindow {
    private Context context;
    private PlatformActionListener platformActionListener;
    private Platform.ShareParams shareParams;

    public SharePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void setShareContent(String title, String text, String url, String imagePath) {
        // Each call makes a fresh params object, so the latest content replaces any earlier one.
        shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        shareParams.setUrl(url);
        shareParams.setImagePath(imagePath);
    }

    public void initShareView() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_popup_layout, null);
        ViewGroup targets = (ViewGroup) view.findViewById(R.id.shareTargets);
        for (int i = 0; i < targets.getChildCount(); i++) {
            targets.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View target) {
                    // Every target view needs a String tag naming a ShareSDK platform; the tag
                    // alone decides where the content goes.
                    Platform platform = ShareSDK.getPlatform((String) target.getTag());
                    platform.setPlatformActionListener(platformActionListener);
                    platform.share(shareParams);
                    // Closes as soon as share() is called; the outcome reaches only the platform
                    // listener.
                    dismiss();
                }
            });
        }
        view.findViewById(R.id.shareCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background drawable together with setOutsideTouchable lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
