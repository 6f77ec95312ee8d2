/*
 * Progress dialog showing an image and a message that neither outside touches nor the back key can
 * close. Code that shows it must call dismiss itself.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.videohelper.R;

public class WaittingDialog extends Dialog {
    private Context mContext;

    public WaittingDialog(Context context, String des) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.des = des;
    }

    ImageView iv;
    TextView tvDes;
    String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waitting);
        setCanceledOnTouchOutside(false);
        iv = findViewById(R.id.iv);
        tvDes = findViewById(R.id.tv_des);
        // A null or empty message leaves the layout's own text.
        if (!TextUtils.isEmpty(des)) {
            tvDes.setText(des);
        }

    }

    /**
     * Changes the message while the dialog is showing. It relies on onCreate having assigned tvDes
     * and ignores null or empty text.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvDes.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not close this dialog.
    }
}
