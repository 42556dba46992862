/*
 * Shows toasts with the application context through one Toast kept in a static field. The first
 * call creates it. Later calls change its text and duration and show it again, so the new message
 * takes the place of the old one instead of queuing behind it. Any exception while building or
 * showing is printed and swallowed.
 */
package com.selbelia.machinecat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.selbelia.machinecat.ProApplication;

public class ToastUtils {

    private static Toast toast;

    /**
     * show toast with res id
     */
    public static void showResLong(int textId) {
        // An unknown resource id throws here, before the try block in showToast.
        String str = ProApplication.getInstance().getResources().getString(textId);
        showToast(ProApplication.getInstance(), str, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence text, int duration) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show short toast
     */
    @SuppressLint("ShowToast")
    public static void showShort(String text) {
        showToast(ProApplication.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String str) {
        showToast(ProApplication.getInstance(), str, Toast.LENGTH_LONG);
    }

}
