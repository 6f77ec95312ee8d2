/*
 * Puts the notice text given at construction into tv_des during onCreate and closes on the OK
 * button, with no callback to the caller.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solratix.videohelper.R;

/**
 * Shows one system notice from the tips reply.
 */
public class NoticeDialog extends Dialog {

    private String notice;

    public NoticeDialog(Context context, String notice) {
        super(context, R.style.MyDialogStyle);
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before tv_des can be found; a null notice shows as empty text.
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.tv_des)).setText(notice);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
