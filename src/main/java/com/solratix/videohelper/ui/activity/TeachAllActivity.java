/*
 * Acts as a relay for its caller. Back closes without setting a result, the more button closes
 * with 10004, and a 10003 that comes back from the screen this one opened is passed on unchanged
 * before this screen closes.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Intent;
import android.view.View;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;

/**
 * Tutorial list, started for result by MainFragment. It hands back 10003 (go to the video manager)
 * when TeachManagerActivity's start is tapped, or 10004 (go to the course page) for more tutorials.
 */
public class TeachAllActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teach_all;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        // Click listeners are attached by hand here instead of through a binding class.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_teach_manager).setOnClickListener(this);
        findViewById(R.id.tv_teach_more).setOnClickListener(this);
    }

    @Override
    protected void getDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // No result is set, so the caller receives the default cancelled result.
                finish();
                break;
            case R.id.tv_teach_manager:
                TeachManagerActivity.open(this);
                break;
            case R.id.tv_teach_more:
                setResult(10004);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: only a 10003 reply to request 10003 is forwarded, and any other
        // reply leaves this screen open.
        if (requestCode == 10003 && resultCode == 10003) {
            setResult(10003);
            finish();
        }
    }
}
