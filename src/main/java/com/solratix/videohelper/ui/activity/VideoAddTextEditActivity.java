/*
 * Editor screen whose four settings live in the fields text, textColor, bgColor and alpha. Every
 * input writes one of them and then calls refreshPreview, which repaints the preview from all
 * four. open passes in the current settings, initData reads them back with defaults, and complete
 * hands the final settings to drawText for the image. The settings themselves go back as extras
 * too, so the caller can reopen the editor with the same values.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * @describe:编辑视频文字：内容、文字颜色、背景颜色、透明度(0-100)。
 * 完成时把文字画成 PNG，连同各项设置以 RESULT_OK 返回给 VideoAddTextActivity(请求码 10001)。
 */
public class VideoAddTextEditActivity extends BaseActivity {
    /**
     * Six swatch colors shared by both rows; the background row puts transparent in front of them.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFFF3B30, 0xFFFFD000, 0xFF007AFF, 0xFF34C759};

    EditText edtText;
    TextView tvPreview;
    SeekBar sbAlpha;
    String text;
    int textColor;
    int bgColor;
    int alpha;

    public static void open(Activity activity, String text, int textColor, int bgColor, int alpha) {
        Intent intent = new Intent(activity, VideoAddTextEditActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("textColor", textColor);
        intent.putExtra("bgColor", bgColor);
        intent.putExtra("alpha", alpha);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_add_text_edit;
    }

    @Override
    protected void initData() {
        text = getIntent().getStringExtra("text");
        // Defaults when an extra is missing: white text, transparent background and a strength of
        // 100. text has no default and stays null in that case.
        textColor = getIntent().getIntExtra("textColor", Color.WHITE);
        bgColor = getIntent().getIntExtra("bgColor", Color.TRANSPARENT);
        alpha = getIntent().getIntExtra("alpha", 100);
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_ffd000).statusBarDarkFont(true).init();
        edtText = findViewById(R.id.edt_text);
        tvPreview = findViewById(R.id.tv_preview);
        sbAlpha = findViewById(R.id.sb_alpha);
        // Set before the watcher is added, so afterTextChanged does not fire here; a missing text
        // stays null in the field until the user types.
        edtText.setText(text);
        edtText.setSelection(edtText.getText().length());
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                text = s.toString();
                refreshPreview();
            }
        });
        addColors((LinearLayout) findViewById(R.id.ll_text_color), false);
        addColors((LinearLayout) findViewById(R.id.ll_bg_color), true);
        // Also set before its listener, so the refreshPreview call at the end of this method is
        // what draws the starting state.
        sbAlpha.setProgress(alpha);
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = progress;
                refreshPreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        refreshPreview();
    }

    @Override
    protected void getDatas() {
    }

    /**
     * 每种颜色一个色块；背景那一行多一个"无"(透明)
     */
    private void addColors(LinearLayout layout, final boolean isBg) {
        // 32dp in pixels, for example 96 at density 3, with a right margin of a quarter of that,
        // 24.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int count = isBg ? COLORS.length + 1 : COLORS.length;
        for (int i = 0; i < count; i++) {
            // In the background row index 0 is transparent and index i maps to COLORS[i - 1], so
            // that row has seven blocks and the text row has six.
            final int color = isBg ? (i == 0 ? Color.TRANSPARENT : COLORS[i - 1]) : COLORS[i];
            TextView block = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 4;
            block.setLayoutParams(params);
            // Transparent is drawn as a light gray block labelled with the text on the next line,
            // because a clear block would not be visible.
            block.setBackgroundColor(color == Color.TRANSPARENT ? Color.LTGRAY : color);
            block.setText(color == Color.TRANSPARENT ? "无" : "");
            block.setGravity(android.view.Gravity.CENTER);
            block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBg) {
                        bgColor = color;
                    } else {
                        textColor = color;
                    }
                    refreshPreview();
                }
            });
            layout.addView(block);
        }
    }

    /**
     * Scales the color's own alpha by alpha percent in integer math: 0xFFFF3B30 at 50 gives 255 *
     * 50 / 100 = 127, so 0x7FFF3B30. A transparent color stays fully transparent.
     */
    private static int withAlpha(int color, int alpha) {
        return Color.argb(Color.alpha(color) * alpha / 100, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void refreshPreview() {
        tvPreview.setText(text);
        tvPreview.setTextColor(withAlpha(textColor, alpha));
        tvPreview.setBackgroundColor(withAlpha(bgColor, alpha));
    }

    /**
     * 按当前设置把文字(可多行)画成一张图
     */
    private Bitmap drawText() {
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24 * density);
        paint.setColor(withAlpha(textColor, alpha));
        // split drops trailing empty strings, so trailing newlines add no height, while a leading
        // newline keeps an empty first line.
        String[] lines = text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting it gives the full line height.
        float lineHeight = fm.descent - fm.ascent;
        int pad = (int) (8 * density);
        // Width is the widest line and height is one line height per line, each plus pad on both
        // sides; at density 2 the pad is 16 pixels and the text size is 48.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width) + 2 * pad,
                (int) Math.ceil(lineHeight * lines.length) + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(withAlpha(bgColor, alpha));
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], pad, pad - fm.ascent + i * lineHeight, paint);
        }
        return bitmap;
    }

    private void complete() {
        // The null check covers an editor opened without text and never typed into; empty or
        // whitespace-only text is refused and nothing is returned.
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            showToast("请输入文字");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the alpha channel; the quality value 100 has no effect for this lossless
        // format.
        drawText().compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent data = new Intent();
        data.putExtra("picture", out.toByteArray());
        data.putExtra("text", text);
        data.putExtra("textColor", textColor);
        data.putExtra("bgColor", bgColor);
        data.putExtra("alpha", alpha);
        setResult(RESULT_OK, data);
        finish();
    }
}
