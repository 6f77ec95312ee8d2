/*
 * Shows a static explanation screen with no data to load; both back and the title close it.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;

/**
 * Explains the promotion cards: what they are, how to add one and how to attach it to a shared video.
 */
public class TeachAdActivity extends BaseActivity {

    /**
     * Plain start with no extras and no result expected.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, TeachAdActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teach_ad;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The same white status bar with dark icons as ShareAdActivity, with the content kept
        // below the bar.
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
    }

    @Override
    protected void getDatas() {

    }

    @OnClick({R.id.back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            // Tapping the title works the same as back.
            case R.id.tv_title:
                finish();
                break;
        }
    }
}
