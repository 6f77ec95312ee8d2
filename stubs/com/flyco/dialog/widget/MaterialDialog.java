// Stand-in for FlycoDialog (com.flyco.dialog.widget.MaterialDialog): a dialog with a title, a message and
// two buttons ("取消" on the left, "确定" on the right); each button calls its OnBtnClickL, in the order
// given to setOnBtnClickL. A button without a listener closes the dialog.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {
    private final TextView contentView;
    private final OnBtnClickL[] listeners = new OnBtnClickL[2];

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", 0));
        buttons.addView(button(context, "确定", 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, String text, final int index) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listeners[index] != null) {
                    listeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    public MaterialDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Listeners past the second are dropped and an empty call sets none, while FlycoDialog
        // throws IllegalStateException for fewer than one or more than three listeners.
        for (int i = 0; i < listeners.length && i < onBtnClickLs.length; i++) {
            listeners[i] = onBtnClickLs[i];
        }
    }
}
