/*
 * Shows a caller-supplied message with two buttons that by default both just dismiss.
 * setBottomText and setLeftListener reach the buttons through fields filled in onCreate, so they
 * depend on the dialog having been created. setLeftListener swaps the left button's handler for
 * one that dismisses and then calls the caller's listener; the right button only ever closes.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solratix.videohelper.R;

/**
 * Message dialog with two bottom buttons; either button closes it.
 */
public class CommonDialog extends Dialog {

    /**
     * Held until onCreate puts it into tv_des.
     */
    private String des;
    private TextView tvLeft;
    private TextView tvRight;

    public CommonDialog(Context context, String des) {
        super(context, R.style.MyDialogStyle);
        this.des = des;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_des)).setText(des);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        // One shared handler for both buttons; setLeftListener later replaces it on the left
        // button only.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvLeft.setOnClickListener(close);
        tvRight.setOnClickListener(close);
    }

    /**
     * Call after show(), once the views exist.
     */
    public void setBottomText(String left, String right) {
        tvLeft.setText(left);
        tvRight.setText(right);
    }

    /**
     * Call after show(); the left button then closes the dialog and runs the listener.
     */
    public void setLeftListener(final View.OnClickListener listener) {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the caller's listener runs while the dialog is already
                // closing.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
