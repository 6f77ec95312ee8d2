/*
 * Offers cancel, which only closes, and OK, which closes and then starts PayActivity through its
 * open helper.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solratix.videohelper.R;
import com.solratix.videohelper.ui.activity.PayActivity;

/**
 * Shown when the member has no uses left; it offers the recharge screen.
 */
public class PayTipDialog extends Dialog {
    /**
     * The context passed to the constructor is the one PayActivity.open uses to start the pay
     * screen.
     */
    private Context mContext;

    public PayTipDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_tip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs first, so the dialog is already closing when the pay screen is
                // launched.
                PayActivity.open(mContext);
            }
        });
    }
}
