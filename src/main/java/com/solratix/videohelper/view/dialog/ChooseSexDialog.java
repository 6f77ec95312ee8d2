/*
 * Lays out as a full-width sheet pinned to the bottom of the window. Every tap goes through the
 * single onClick, which maps the tapped view id to a callback. Choosing does not dismiss the
 * sheet; the listener or caller closes it, for example with dissDialog.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solratix.videohelper.R;

/**
 * Bottom sheet to pick the sex: 1 male, 2 female. The listener is read at tap time, so it may be
 * set after showDialog.
 */
public class ChooseSexDialog extends Dialog implements View.OnClickListener {
    private OnClickListener listener;

    public ChooseSexDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_sex);
        findViewById(R.id.tv_man).setOnClickListener(this);
        findViewById(R.id.tv_woman).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width with wrapped height makes the sheet span the bottom edge and grow only as
        // tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any tap, including man or woman, only closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_man:
                // 1 and 2 are the codes the caller receives; the dialog stays open after either
                // choice.
                listener.doChoose(1);
                break;
            case R.id.tv_woman:
                listener.doChoose(2);
                break;
            default:
                // Only tv_cancel reaches this branch, since it is the one other view wired to this
                // handler.
                listener.doCancle();
                break;
        }
    }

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
        void doChoose(int choosesex);

        void doCancle();
    }
}
