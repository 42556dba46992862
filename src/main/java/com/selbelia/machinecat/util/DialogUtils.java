/*
 * Builds and shows a non-cancelable dialog from a custom layout, with a title, body text and up to
 * two buttons. For each text argument, null hides its view, an empty String keeps the layout's own
 * text, and anything else is parsed as HTML. Hiding one button gives the other a single-button
 * background. Each button runs its listener, if one is given, and then dismisses the dialog. The
 * shown dialog is returned so callers can also dismiss it in code.
 */
package com.selbelia.machinecat.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;

public class DialogUtils {

    public interface OnDialogClickListener {
        void onClick(View view);
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence title, CharSequence contentText,
            CharSequence postive, CharSequence negative, OnDialogClickListener yesListener, OnDialogClickListener cancelListener) {
        // Because it is not cancelable, back presses and outside taps do not close it; only the
        // buttons or the returned reference can.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).setCancelable(false).create();
        // show() runs before setContentView, so the custom layout replaces the content AlertDialog
        // installs when first shown. The findViewById lookups below rely on that layout.
        dialog.show();
        dialog.setContentView(R.layout.alertdialog_public);
        RelativeLayout contentLayout = (RelativeLayout) dialog.findViewById(R.id.contenLayout);
        LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.buttonLayout);
        ProApplication.getInstance().getAppHelper().setViewSize(contentLayout, 670, 262);
        ProApplication.getInstance().getAppHelper().setViewSize(buttonLayout, 670, 98);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        final Button yesBtn = (Button) dialog.findViewById(R.id.yesBtn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);

        //title
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            // This matches only an empty String; an empty CharSequence of another type still goes
            // through Html.fromHtml.
            if (!"".equals(title))
                titleTv.setText(Html.fromHtml(title.toString()));
        }

        //text
        if (contentText == null) {
            contentTv.setVisibility(View.GONE);
        } else {
            if (!"".equals(contentText))
                contentTv.setText(Html.fromHtml(contentText.toString()));
        }

        //postive btn
        if (postive == null) {
            // If both button texts are null, both buttons are hidden and only code holding the
            // returned dialog can close it.
            yesBtn.setVisibility(View.GONE);
            cancelBtn.setBackgroundResource(R.mipmap.dialog_cancel_big);
        } else {
            if (!"".equals(postive))
                yesBtn.setText(Html.fromHtml(postive.toString()));
        }

        //negative btn
        if (negative == null) {
            cancelBtn.setVisibility(View.GONE);
            yesBtn.setBackgroundResource(R.drawable.dialog_blue_button_single);
        } else {
            if (!"".equals(negative))
                cancelBtn.setText(Html.fromHtml(negative.toString()));
        }

        // listener of positive btn
        if (yesListener == null) {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the yes button and runs before dismiss.
                    yesListener.onClick(yesBtn);
                    dialog.dismiss();
                }
            });
        }

        //listener of negative btn
        if (cancelListener == null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onClick(v);
                    dialog.dismiss();
                }
            });
        }

        return dialog;
    }

}
