package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solratix.videohelper.R;

/**
 * Blocking dialog with a message and a 0-100 progress bar. Outside touches and the back key do
 * not close it; the caller dismisses it when the work ends.
 */
public class NewProgressDialog extends Dialog {

    private String des;
    private int progress;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public NewProgressDialog(Context context, String des) {
        super(context, R.style.MyDialogStyle);
        this.des = des;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_progress);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_des)).setText(des);
        progressBar = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    /**
     * May be called from a worker thread; the views are updated on the UI thread.
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    tvProgress.setText(progress + "%");
                }
            });
        }
    }
}
