/*
 * Shows photo_pick_dialog in the AlertDialogStyle theme and routes its three buttons through one
 * onClick, which dispatches by view id to PhotoPickListener.
 */
package com.selbelia.machinecat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selbelia.machinecat.R;

/**
 * Offers album, camera and cancel; each button calls the listener.
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {

    private PhotoPickListener listener;

    public PhotoPickDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_pick_dialog);
        // The buttons are wired in onCreate, which runs when the dialog is first created or shown.
        findViewById(R.id.pickPhotoBtn).setOnClickListener(this);
        findViewById(R.id.takePhotoBtn).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    public void setPhotoPickListener(PhotoPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, and no branch dismisses the dialog; closing it is
        // left to the listener.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.pickPhotoBtn) {
            listener.onPickPhoto();
        } else if (id == R.id.takePhotoBtn) {
            listener.onTakePhoto();
        } else {
            listener.onCancel();
        }
    }

    public interface PhotoPickListener {
        void onPickPhoto();

        void onTakePhoto();

        void onCancel();
    }
}
