/*
 * Success dialog pinned to the top of the screen that, when the user confirms, also closes its
 * host activity with RESULT_OK. Outside touches and the back key do not dismiss it, so the user
 * leaves it through the OK button.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solratix.videohelper.R;

public class WithdrawSuccDialog extends Dialog {
    private Activity mContext;

    public WithdrawSuccDialog(Activity context, String des) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.des = des;
    }

    String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_succ);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The result is set before finish so that a caller which started this activity for
                // a result receives RESULT_OK.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
        });
        TextView tvDes = findViewById(R.id.tv_des);
        // des is appended below a fixed first line.
        tvDes.setText("提现成功，\n" + des);
        getWindow().setGravity(Gravity.TOP);
    }

    @Override
    public void onBackPressed() {
        // The back key does not close this dialog.
    }
}
