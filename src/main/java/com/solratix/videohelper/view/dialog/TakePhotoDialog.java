/*
 * Bottom-pinned, full-width sheet whose two option captions come from the constructor and are
 * applied in onCreate. All three views share onClick, which maps the tapped id to doCamera,
 * doPhoto or doCancle. Choosing does not dismiss the sheet, so the listener or caller closes it,
 * for example with dissDialog.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratix.videohelper.R;

/**
 * Bottom sheet offering the camera or the album, with the two captions given by the caller. The
 * listener is read at tap time, so it may be set after showDialog.
 */
public class TakePhotoDialog extends Dialog implements View.OnClickListener {
    private OnClickListener listener;
    /**
     * Captions are held until onCreate; a null caption shows as empty text.
     */
    private String cameraText;
    private String photoText;

    public TakePhotoDialog(Context context, String cameraText, String photoText) {
        super(context, R.style.MyDialogStyle);
        this.cameraText = cameraText;
        this.photoText = photoText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_photo);
        TextView tvCamera = findViewById(R.id.tv_camera);
        TextView tvPhoto = findViewById(R.id.tv_photo);
        tvCamera.setText(cameraText);
        tvPhoto.setText(photoText);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every tap, including camera or album, only closes the sheet.
        if (listener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_camera:
                listener.doCamera();
                break;
            case R.id.tv_photo:
                listener.doPhoto();
                break;
            // Only tv_cancel reaches this branch, since it is the one other view wired here.
            default:
                listener.doCancle();
                break;
        }
    }

    /**
     * Thin wrappers over show() and dismiss().
     */
    public void showDialog() {
        show();
    }

    public void dissDialog() {
        dismiss();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void doCamera();

        void doPhoto();

        void doCancle();
    }
}
