/*
 * Shows a screen with a yellow status bar where back or title closes it without a result, and the
 * start button returns result code 10003 to the caller. Callers launch it through open(), which
 * uses request code 10003 so their onActivityResult can tell a start press apart from a plain
 * close.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;

public class TeachManagerActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teach_manager;
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_ffd000).statusBarDarkFont(true).init();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getDatas() {

    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, TeachManagerActivity.class);
        // The caller gets requestCode 10003 in onActivityResult. Its resultCode is 10003 only when
        // tv_start was pressed.
        activity.startActivityForResult(intent, 10003);
    }


    @OnClick({R.id.back, R.id.title, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            // Back and title fall through to the same close, so the result stays at the activity
            // default, RESULT_CANCELED.
            case R.id.title:
                finish();
                break;
            case R.id.tv_start:
                // A custom result code is used instead of RESULT_OK, so a caller must compare
                // against 10003 to detect the start press.
                setResult(10003);
                finish();
                break;
        }
    }
}
