/*
 * Screen for creating or editing a link-type ad entry. The open overload the caller picks decides
 * the mode: initData reads the matching bean from the intent extras, and initView pre-fills the
 * form when editing. Tapping the image opens a one-picture Matisse picker and uploads the chosen
 * file, keeping the returned URL in imgUrl. Tapping complete checks every field, sends the values
 * through ApiManager.addAd2 and, on success, hands the saved AdDetailBean back to the caller with
 * RESULT_OK.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.List;

/**
 * 添加链接
 */
public class AddLinkActivity extends BaseActivity {


    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_link)
    EditText edtLink;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    @BindView(R.id.edt_introduce)
    EditText edtIntroduce;

    boolean isEdit;//true编辑，false新增
    /**
     * Holds the URL from the upload service or from the bean being edited. It stays empty until an
     * image exists, and submission is blocked while it is empty.
     */
    String imgUrl;
    /**
     * Each open overload puts only one of these two beans into the intent, so the other stays
     * null.
     */
    AdBean mAdBean;
    AdDetailBean mAdDetailBean;

    /**
     * 新增进入
     **/
    public static void open(Activity activity, AdBean item) {
        Intent intent = new Intent(activity, AddLinkActivity.class);
        intent.putExtra("adBean", item);
        // Request code 10002 lets the caller tell an add result apart from an edit result, which
        // uses 10001.
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * 编辑操作
     **/
    public static void open(Activity activity, AdDetailBean item) {
        Intent intent = new Intent(activity, AddLinkActivity.class);
        intent.putExtra("adDetailBean", item);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_link;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If both extras were present, the AdBean branch wins and the screen opens in add
            // mode. With neither extra, isEdit stays false and mAdBean stays null.
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
            mAdDetailBean = (AdDetailBean) intent.getSerializableExtra("adDetailBean");
            if (mAdBean != null) {
                isEdit = false;
            } else if (mAdDetailBean != null) {
                isEdit = true;
            }
        }
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_f7f7f7).statusBarDarkFont(true).init();

        // Reads the fields set in initData, so it relies on initData having run first.
        if (isEdit) {
            // Seeding imgUrl here lets an edit be submitted without picking a new image.
            imgUrl = mAdDetailBean.getPictureA();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgUrl, ivAdd);
            edtTitle.setText(mAdDetailBean.getLinkName());
            edtIntroduce.setText(mAdDetailBean.getLinkIntroduction());
            edtOrder.setText(mAdDetailBean.getSort());
            edtLink.setText(mAdDetailBean.getPromotionLinks());
        }
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            // The back arrow and the title both close the screen without setting a result.
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_add:
                pickingImgFile();
                break;
            case R.id.tv_compelete:
                // Checks run in form order and stop at the first missing value, so only one toast
                // shows at a time. Because the text is trimmed, input made only of whitespace
                // counts as empty.
                if (TextUtils.isEmpty(imgUrl)) {
                    showToast("请添加链接图片");
                    return;
                }

                String title = edtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入链接名称");
                    return;
                }
                String link = edtLink.getText().toString().trim();
                if (TextUtils.isEmpty(link)) {
                    showToast("请输入链接链接");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }

                String introduce = edtIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入链接介绍");
                    return;
                }

                // The ids come from whichever bean started the screen. In add mode this reads
                // mAdBean, so open(Activity, AdBean) must have supplied it.
                int adId;
                int supId;
                if (isEdit) {
                    adId = mAdDetailBean.getId();
                    supId = mAdDetailBean.getClassificationSupId();
                } else {
                    adId = mAdBean.getId();
                    supId = mAdBean.getSupId();
                }
                showLoadingDialog("添加中...");
                // Empty strings fill the argument positions this form has no value for. The
                // uploaded image URL follows the three text values.
                ApiManager.getInstance().addAd2(isEdit,
                        adId,
                        supId,
                        order,
                        "",
                        "",
                        "",
                        "",
                        "",
                        title,
                        link,
                        introduce,
                        imgUrl,
                        "",
                        new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean data) {
                                hideLoadingDialog();
                                showToast("添加成功");
                                // The saved entry is returned under the same "adDetailBean" key
                                // that the edit overload of open uses.
                                Intent intent = new Intent();
                                intent.putExtra("adDetailBean", data);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNoData(String msg) {
                                // A no-data reply only hides the dialog: the screen stays open and
                                // no result is set.
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                hideLoadingDialog();
                                showToast(msg);
                            }
                        });
                break;
        }
    }

    @Override
    protected void getDatas() {

    }

    private void pickingImgFile() {
        // Opens a single-image picker whose grid cells are 30% of the screen width; for example,
        // 1080 px gives 324 px. The result comes back in onActivityResult under request code 110.
        Matisse.from(AddLinkActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                // Only the first URI is used, which matches maxSelectable(1).
                String filePath = PathUtils.getPath(mActivity, uris.get(0));
                showLoadingDialog("上传中...");
                ApiManager.getInstance().uploadADImg(filePath, new ResponeListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // imgUrl changes only on a successful upload. On failure or no data, the
                        // previous image and URL stay in place.
                        imgUrl = data;
                        ImageLoader.getInstance().loadCenterCrop(mActivity, imgUrl, ivAdd);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNoData(String msg) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadingDialog();
                    }
                });
            }
        }
    }


}
