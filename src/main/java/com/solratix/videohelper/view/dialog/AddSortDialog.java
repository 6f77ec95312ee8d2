/*
 * Builds its views in onCreate, so the input field exists only once the dialog has been shown.
 * Cancel closes without a callback, and OK checks the trimmed text before closing.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solratix.videohelper.R;
import com.solratix.videohelper.utils.ToastUtil;

/**
 * Asks for the name of a new category. OK hands the trimmed name to the listener and closes; an
 * empty name only shows a toast.
 */
public class AddSortDialog extends Dialog {

    /**
     * Assigned in onCreate; it stays null until the dialog is first shown.
     */
    private EditText edtSort;
    private OnClickListener listener;

    public AddSortDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_sort);
        edtSort = findViewById(R.id.edt_sort);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "  " shows the toast and
                // the dialog stays open.
                String str = edtSort.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showToast("请输入分类名称");
                    return;
                }
                // Dismissed before the callback, so the listener can open another dialog or screen
                // while this one is already closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(str);
                }
            }
        });
    }

    /**
     * Read at tap time, so it can be set before or after show().
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onConfirm(String str);
    }
}
