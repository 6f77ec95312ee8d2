/*
 * initData copies the current choice from the Intent into adId, adTitle and adContent. The form
 * edits these fields, and backResult returns them. Picking a card runs ChooseAdActivity, and
 * onActivityResult updates adId and adTitle. The slogan is read from the EditText only when
 * tv_compelete is tapped. With from set, that tap first calls editShareAd and returns only on
 * success or no data; a failure keeps the screen open.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.ShareAdBean;

/**
 * Picks the promotion card (through ChooseAdActivity) and its slogan for a shared video. The choice
 * goes back to the caller as "id", "adTitle" and "adContent"; opened from the share list ("from"
 * with "shareAdId") it is first saved on that share record.
 */
public class EditShareVideoActivity extends BaseActivity {
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.edt_content)
    EditText edtContent;

    /**
     * -1 means no card is chosen; editShareAd then receives an empty id.
     */
    int adId = -1;
    String adTitle = "";
    String adContent = "";
    /**
     * True only when the caller sets "from". open() never sets it, so screens started through
     * open() skip the server save.
     */
    boolean from;
    /**
     * Read only when from is true, as the share record to update.
     */
    int shareAdId;

    public static void open(Activity activity, int adId, String adTitle, String adContent) {
        Intent intent = new Intent(activity, EditShareVideoActivity.class);
        intent.putExtra("id", adId);
        intent.putExtra("adTitle", adTitle);
        intent.putExtra("adContent", adContent);
        // The caller's onActivityResult must check request code 10001 to receive the choice.
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_share_video;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        adId = intent.getIntExtra("id", -1);
        // Missing extras give null text; showAd then shows the prompt.
        adTitle = intent.getStringExtra("adTitle");
        adContent = intent.getStringExtra("adContent");
        from = intent.getBooleanExtra("from", false);
        shareAdId = intent.getIntExtra("shareAdId", -1);
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_f7f7f7).statusBarDarkFont(true).init();
        showAd();
        edtContent.setText(adContent);
    }

    @Override
    protected void getDatas() {

    }

    private void showAd() {
        // An empty or null title falls back to the select-card prompt.
        tvAd.setText(TextUtils.isEmpty(adTitle) ? "请选择广告" : adTitle);
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.rl_choose_ad, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.rl_choose_ad:
                // Passes the current choice to the picker; its answer arrives in onActivityResult.
                ChooseAdActivity.open(this, adId, adTitle);
                break;
            case R.id.tv_compelete:
                // Trimmed here, so the slogan that is saved and returned has no surrounding
                // spaces.
                adContent = edtContent.getText().toString().trim();
                if (!from) {
                    backResult();
                    return;
                }
                showLoadingDialog("保存中...");
                // Ids are sent as strings; an unchosen card (-1) goes as an empty value.
                ApiManager.getInstance().editShareAd("" + shareAdId, adContent, adId == -1 ? "" : "" + adId, new ResponeListener<ShareAdBean>() {
                    @Override
                    public void onSuccess(ShareAdBean data) {
                        hideLoadingDialog();
                        backResult();
                    }

                    // No data is treated as saved, the same as success.
                    @Override
                    public void onNoData(String msg) {
                        hideLoadingDialog();
                        backResult();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The dialog closes but the screen stays open, so the user can tap again;
                        // nothing is returned.
                        hideLoadingDialog();
                        showToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * Always RESULT_OK, so the caller cannot tell a server save from a local-only return.
     */
    private void backResult() {
        Intent data = new Intent();
        data.putExtra("id", adId);
        data.putExtra("adTitle", adTitle);
        data.putExtra("adContent", adContent);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer with request code 10005 and RESULT_OK is used, so a cancel keeps the old
        // card. The slogan is left unchanged.
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            adId = data.getIntExtra("id", -1);
            adTitle = data.getStringExtra("adTitle");
            showAd();
        }
    }
}
