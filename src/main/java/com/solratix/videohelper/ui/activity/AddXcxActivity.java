/*
 * Lets a user create or edit a mini-program entry with a head image, a QR-code image, a name, a
 * sort order and an introduction, and save it through ApiManager.addAd. The launching intent
 * decides the mode: an AdBean means adding under it, and an AdDetailBean means editing, with the
 * form pre-filled in initView. Tapping either image opens a one-image Matisse picker;
 * onActivityResult uploads the pick, and only the URL the server returns is stored in imgHeadUrl
 * or imgQrUrl. The complete tap validates the two URLs and the trimmed fields, sends them, and
 * returns the saved AdDetailBean to the caller before closing.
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
 * 添加小程序
 */
public class AddXcxActivity extends BaseActivity {

    @BindView(R.id.iv_add_head)
    ImageView ivAddHead;
    @BindView(R.id.iv_add_qrcode)
    ImageView ivAddQrcode;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    @BindView(R.id.edt_introduce)
    EditText edtIntroduce;
    /**
     * Hold uploaded or pre-loaded picture URLs, never local paths. An empty value blocks saving,
     * so the save waits for each upload to finish.
     */
    String imgHeadUrl, imgQrUrl;
    AdBean mAdBean;
    AdDetailBean mAdDetailBean;
    /**
     * Set in initData: false when an AdBean arrived, true when only an AdDetailBean did. It drives
     * pre-filling and the choice of ids for addAd.
     */
    boolean isEdit;

    /**
     * Add-mode entry point, launched for a result with request code 10002. A successful save
     * returns RESULT_OK with the saved bean under "adDetailBean".
     */
    public static void open(Activity activity, AdBean adBean) {
        Intent intent = new Intent(activity, AddXcxActivity.class);
        intent.putExtra("adBean", adBean);
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * Edit-mode entry point, launched with request code 10001 so the caller can tell it apart from
     * the add-mode launch.
     */
    public static void open(Activity activity, AdDetailBean adDetailBean) {
        Intent intent = new Intent(activity, AddXcxActivity.class);
        intent.putExtra("adDetailBean", adDetailBean);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_xcx;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
            mAdDetailBean = (AdDetailBean) intent.getSerializableExtra("adDetailBean");
            // If both extras were present, the AdBean wins and the screen is in add mode.
            if (mAdBean != null) {
                isEdit = false;
            } else if (mAdDetailBean != null) {
                isEdit = true;
            }
        }
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true) .fullScreen(false)
                .statusBarColor(R.color.color_f7f7f7)
                .statusBarDarkFont(true)
                .init();
        // Copying the stored picture URLs into the fields lets an unchanged edit pass the image
        // checks without re-uploading.
        if (isEdit) {
            imgHeadUrl = mAdDetailBean.getPictureA();
            imgQrUrl = mAdDetailBean.getPictureB();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
            edtName.setText(mAdDetailBean.getAppletName());//小程序名称
            edtOrder.setText(mAdDetailBean.getSort());//排序
            edtIntroduce.setText(mAdDetailBean.getIntroductionToApplet());//介绍
        }
    }

    @Override
    protected void getDatas() {

    }

    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add_head, R.id.iv_add_qrcode, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_add_head://添加小程序头像
                // The picker request codes are reused by onActivityResult to route each upload to
                // the head slot (10001) or the QR-code slot (10002).
                pickingImgFile(10001);
                break;
            case R.id.iv_add_qrcode://添加小程序二维码
                pickingImgFile(10002);
                break;
            case R.id.tv_compelete://完成
                // Validation stops at the first missing value and shows one toast for it. Text is
                // trimmed first, so input of only spaces is rejected.
                if (TextUtils.isEmpty(imgHeadUrl)) {
                    showToast("请添加小程序头像");
                    return;
                }
                if (TextUtils.isEmpty(imgQrUrl)) {
                    showToast("请添加小程序二维码");
                    return;
                }
                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入小程序名称");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }
                String introduce = edtIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入小程序介绍");
                    return;
                }
                // In edit mode both ids come from the AdDetailBean (its id and classification
                // parent id); in add mode they come from the AdBean (its id and parent id).
                int clsId = 0;
                int clsSupId = 0;
                if (isEdit) {
                    clsId = mAdDetailBean.getId();
                    clsSupId = mAdDetailBean.getClassificationSupId();
                } else {
                    clsId = mAdBean.getId();
                    clsSupId = mAdBean.getSupId();
                }

                showLoadingDialog("添加中...");
                // Name and introduction go four slots after the sort order, with the slots between
                // and after them left empty. The introduction is repeated just before the two
                // image URLs.
                ApiManager.getInstance().addAd(isEdit, clsId, clsSupId, order, "", "", "", "", name, introduce, "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        introduce, imgHeadUrl, imgQrUrl,
                        new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean bean) {
                                // The dialog is closed before the result is set, and the saved
                                // bean is returned under the "adDetailBean" key before the screen
                                // finishes.
                                hideLoadingDialog();
                                showToast("添加成功");
                                Intent intent = new Intent();
                                intent.putExtra("adDetailBean", bean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNoData(String message) {
                                // An empty response only dismisses the dialog, with no message,
                                // and the form stays open.
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int errorCode, String e) {
                                // A failed save shows the error, and the form stays open for
                                // a retry.
                                hideLoadingDialog();
                                showToast(e);
                            }
                        });
                break;
        }
    }

    /**
     * Single-image picker using the dark Matisse theme. Cells are sized to 30% of the screen
     * width, e.g. (int) (720 * 0.30) = 216 px on a 720 px screen, and the result is delivered to
     * onActivityResult under the given code.
     */
    private void pickingImgFile(int code) {
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片
                .showSingleMediaType(true)//显示单一媒体类型
                .countable(true)//有序选择图片 true：右上角有序号（多选有序号，单选没有） false：多选的文件显示的是对号
                .maxSelectable(1)//最大选择数量
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.30))//图片显示格子的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .thumbnailScale(0.8f)//缩放比例
                .theme(R.style.Matisse_Dracula)//主题  暗色主题  R.style.Matisse_Dracula    亮色主题 R.style.Matisse_Zhihu
                .imageEngine(new Glide4Engine())//图片加载方式，Glide4需要自定义实现
                .forResult(code);//请求码
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled, so backing out of the picker leaves the current image
        // and URL unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                // The list holds at most one URI because the picker allows one selection, and a
                // null or empty list skips the upload.
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && uris.size() > 0) {
                    // The first URI is resolved to a file path for uploadADImg.
                    String path = PathUtils.getPath(mActivity, uris.get(0));
                    //上传图片
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(path, new ResponeListener<String>() {
                        @Override
                        public void onSuccess(String pictureUrl) {
                            // The URL is stored only when the upload succeeds, so onNoData and
                            // onFailure leave the previous value in place.
                            AddXcxActivity.this.imgHeadUrl = pictureUrl;
                            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNoData(String message) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailure(int errorCode, String e) {
                            hideLoadingDialog();
                            showToast(e);
                        }
                    });
                }
            } else if (requestCode == 10002) {
                // Same handling for the QR-code pick: take the first URI, resolve its path and
                // upload it.
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && uris.size() > 0) {
                    String path = PathUtils.getPath(mActivity, uris.get(0));
                    //上传图片
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(path, new ResponeListener<String>() {
                        @Override
                        public void onSuccess(String pictureUrl) {
                            // A successful upload fills the QR-code slot and shows the uploaded
                            // image.
                            AddXcxActivity.this.imgQrUrl = pictureUrl;
                            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNoData(String message) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailure(int errorCode, String e) {
                            hideLoadingDialog();
                            showToast(e);
                        }
                    });
                }
            }
        }
    }
}
