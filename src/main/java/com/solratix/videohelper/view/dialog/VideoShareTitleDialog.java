/*
 * Bottom-anchored dialog where the user enters a share title and description for a video, while a
 * preview card mirrors what is typed. onCreate seeds the title from SPUtil, using the video path
 * as the key, and binds views through ButterKnife. It then attaches text watchers and touch
 * listeners that keep the fields in step with videoShareTitle and videoShareDesc, and loads a
 * thumbnail into both image views. onViewClicked handles close, clear and share; share saves any
 * non-empty trimmed values and hands the kept title and description to the listener.
 */
package com.solratix.videohelper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.videohelper.R;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.utils.SPUtil;

public class VideoShareTitleDialog extends Dialog {

    /**
     * Holds the last non-empty trimmed title and starts empty; share sends this when the field is
     * blank.
     */
    String videoShareTitle = "";
    String videoShareDesc = "";
    @BindView(R.id.tv_exp_title)
    TextView tvExpTitle;
    @BindView(R.id.tv_exp_des)
    TextView tvExpDes;
    @BindView(R.id.iv_exp_thumb)
    ImageView ivExpThumb;
    @BindView(R.id.iv_close)
    TextView ivClose;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_des)
    EditText edtDesc;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_title_delete)
    ImageView ivTitleDelete;
    @BindView(R.id.iv_des_delete)
    ImageView ivDesDelete;
    private Activity mContext;
    /**
     * Key for the stored default title and the source for the thumbnail. When isWeb is true it
     * goes to ImageLoader's center-crop loader, otherwise to its local video thumbnail loader.
     */
    String path;
    boolean isWeb;

    public VideoShareTitleDialog(Activity context, String path, boolean isWeb) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.path = path;
        this.isWeb = isWeb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_share_title);
        // Must come after setContentView, because the bound views are looked up in the window.
        // Every @BindView field stays null until this runs.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // A stored value for this path becomes both the preview text and the field's starting
        // text. With nothing stored, the preview shows a fixed hint and the field starts empty.
        String defaultTitle = (String) SPUtil.get(mContext, path, "");
        if (TextUtils.isEmpty(defaultTitle)) {
            tvExpTitle.setText("为您的视频添加一个标题");
        } else {
            videoShareTitle = defaultTitle;
            tvExpTitle.setText(defaultTitle);
        }
        tvExpDes.setText("增加视频描述，分享自己的小视频");

        edtTitle.setText(videoShareTitle);
        edtDesc.setText(videoShareDesc);

        edtTitle.setText(videoShareTitle);
        edtDesc.setText(videoShareDesc);
        // Puts the cursor after any seeded text.
        edtTitle.setSelection(edtTitle.getText().length());
        edtDesc.setSelection(edtDesc.getText().length());

        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored, so emptying the field keeps the previous title in
                // videoShareTitle and in the preview. For example, typing "ab" and then deleting
                // both characters leaves "a" as the title.
                if (!TextUtils.isEmpty(s)) {
                    videoShareTitle = s.toString().trim();
                    tvExpTitle.setText(videoShareTitle);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the title: an emptied field leaves the last non-empty description
                // in place.
                if (!TextUtils.isEmpty(s)) {
                    videoShareDesc = s.toString().trim();
                    tvExpDes.setText(videoShareDesc);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the title refills an empty description field with the kept description,
                // undoing a clear. Returning false lets the EditText still take focus and place
                // the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(edtDesc.getText().toString())) {
                        edtDesc.setText(videoShareDesc);
                    }
                }
                return false;
            }
        });
        edtDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirror case: touching the description restores an emptied title field.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(edtTitle.getText().toString())) {
                        edtTitle.setText(videoShareTitle);
                    }
                }
                return false;
            }
        });

        if (isWeb) {
            ImageLoader.getInstance().loadCenterCrop(mContext, path, ivThumb);
            ImageLoader.getInstance().loadCenterCrop(mContext, path, ivExpThumb);
        } else {
            ImageLoader.getInstance().loadLocalVideoThumb(mContext, path, ivThumb);
            ImageLoader.getInstance().loadLocalVideoThumb(mContext, path, ivExpThumb);
        }
        // Stretches the window across the full display width and pins it to the bottom edge.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.iv_close, R.id.iv_title_delete, R.id.iv_des_delete, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Clearing sends empty text to the watcher, which ignores it, so the kept title
            // survives for share and for the touch refill.
            case R.id.iv_title_delete:
                edtTitle.setText("");
                break;
            case R.id.iv_des_delete:
                edtDesc.setText("");
                break;
            // Without a listener, share just dismisses and stores nothing. A blank field falls
            // back to the kept value, so an emptied title still sends the last non-empty one or
            // the stored default.
            case R.id.tv_share:
                if (listener != null) {
                    String title = edtTitle.getText().toString().trim();
                    if (!TextUtils.isEmpty(title)) {
                        videoShareTitle = title;
                        SPUtil.put(mContext, "video_share_title", videoShareTitle);
                    }
                    String desc = edtDesc.getText().toString().trim();
                    if (!TextUtils.isEmpty(desc)) {
                        videoShareDesc = desc;
                        SPUtil.put(mContext, "video_share_desc", videoShareDesc);
                    }
                    listener.onShare(videoShareTitle, videoShareDesc);
                }
                dismiss();
                break;
        }
    }

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onShare(String title, String desc);
    }
}
