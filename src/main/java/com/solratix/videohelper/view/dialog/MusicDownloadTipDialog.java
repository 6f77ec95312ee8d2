/*
 * Inflates a fixed message layout whose only wired button closes the dialog; nothing is reported
 * back to the caller.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solratix.videohelper.R;

/**
 * Tells the user where the extracted MP3 was saved.
 */
public class MusicDownloadTipDialog extends Dialog {

    public MusicDownloadTipDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_music_download_tip);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
