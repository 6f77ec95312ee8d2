/*
 * Shows a modal tip from dialog_video_download_tip that outside touches do not close. The cancel
 * button records a flag under download_succ_tip in SPUtil before closing, while the OK button only
 * closes. Both buttons then call the listener's onCancel if one was set through setListener.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.utils.SPUtil;

public class VideoDownloadTipDialog extends Dialog {
    private Context mContext;

    public VideoDownloadTipDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }

    TextView tvCancel;
    TextView tvOK;
    private OnClickListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_download_tip);
        setCanceledOnTouchOutside(false);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button writes the flag, so the stored value changes only when the user
                // picks cancel.
                SPUtil.put(mContext, "download_succ_tip", true);
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
        tvOK = findViewById(R.id.tv_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Can be called before or after the dialog is shown. With no listener set, both buttons just
     * dismiss.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onCancel();
    }
}
