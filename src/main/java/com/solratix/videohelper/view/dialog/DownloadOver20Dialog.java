/*
 * Builds two buttons in onCreate. Each one dismisses first and then calls onCancel or onContinue;
 * when no listener is set, the callback is skipped and the dialog just closes.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solratix.videohelper.R;

/**
 * Asks whether a video over 50 MB should still be downloaded. The user must pick one of the two
 * buttons; each closes the dialog and reports to the listener.
 */
public class DownloadOver20Dialog extends Dialog {

    private OnClickListener listener;

    public DownloadOver20Dialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_over20);
        // The back key and outside touches cannot close the dialog, so each close goes through a
        // button and the listener hears one answer per showing.
        setCancelable(false);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
    }

    /**
     * Read at tap time, so it can be set after show().
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onCancel();

        void onContinue();
    }
}
