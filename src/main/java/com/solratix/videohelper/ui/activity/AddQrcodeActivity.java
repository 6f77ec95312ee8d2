/*
 * Screen for creating or editing a QR-code ad entry that needs two uploaded images, a head image
 * and a QR image, plus a name, a sort order and an introduction. The open overload the caller uses
 * sets the mode: initData reads the bean from the intent, and initView fills the form when
 * editing. Each image view opens a picker with its own request code, and onActivityResult uploads
 * the chosen file into the matching URL field. Complete checks all values, sends them through
 * ApiManager.addAd2 and, on success, returns the saved AdDetailBean with RESULT_OK.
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
 * 添加二维码
 */
public class AddQrcodeActivity extends BaseActivity {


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

    boolean isEdit;//true编辑，false新增
    /**
     * Holds the head image URL, taken from the edited bean or from an upload. Submission is
     * refused while it is empty.
     */
    String imgHeadUrl;
    /**
     * Holds the QR image URL, filled the same way as the head URL and also required before
     * submission.
     */
    String imgQrUrl;
    /**
     * Only one of these two beans is put into the intent by either open overload.
     */
    AdBean mAdBean;
    AdDetailBean mAdDetailBean;

    /**
     * 新增进入
     **/
    public static void open(Activity activity, AdBean item) {
        Intent intent = new Intent(activity, AddQrcodeActivity.class);
        intent.putExtra("adBean", item);
        // Add mode uses request code 10002 and edit mode uses 10001, so the caller can tell the
        // two results apart.
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * 编辑操作
     **/
    public static void open(Activity activity, AdDetailBean item) {
        Intent intent = new Intent(activity, AddQrcodeActivity.class);
        intent.putExtra("adDetailBean", item);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qrcode;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If both extras exist, add mode wins. If neither exists, isEdit stays false and
            // mAdBean stays null.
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

        if (isEdit) {
            // Both URLs are seeded from the bean, so an edit can be saved without uploading either
            // image again.
            imgHeadUrl = mAdDetailBean.getPictureA();
            imgQrUrl = mAdDetailBean.getPictureB();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
            edtName.setText(mAdDetailBean.getQrCodeName());
            edtOrder.setText(mAdDetailBean.getSort());
            edtIntroduce.setText(mAdDetailBean.getIntroductionToQrCode());
        }
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add_head, R.id.iv_add_qrcode, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            // The back arrow and the title both close the screen without a result.
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_add_head:
                // The picker request code tells onActivityResult which image slot the pick belongs
                // to: 10001 for the head and 10002 for the QR image. These codes only pass between
                // this screen and its picker, so they do not clash with the codes used by open.
                pickingImgFile(10001);
                break;
            case R.id.iv_add_qrcode:
                pickingImgFile(10002);
                break;
            case R.id.tv_compelete:
                // The image checks come first, then the text fields in form order. Only the first
                // missing value is reported, and trimmed whitespace-only text counts as empty.
                if (TextUtils.isEmpty(imgHeadUrl)) {
                    showToast("请添加二维码头像");
                    return;
                }

                if (TextUtils.isEmpty(imgQrUrl)) {
                    showToast("请添加二维码二维码");
                    return;
                }

                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入二维码名称");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }
                String introduce = edtIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入二维码介绍");
                    return;
                }

                // The ids come from the starting bean. The add path reads mAdBean, so this screen
                // must have been opened with an AdBean.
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
                // Empty strings fill the positions this form has no value for. The head and QR
                // image URLs are passed as the last two values before the listener.
                ApiManager.getInstance().addAd2(isEdit,
                        adId,
                        supId,
                        order,
                        introduce,
                        name,
                        "",
                        "",
                        introduce,
                        "",
                        "",
                        "",
                        imgHeadUrl,
                        imgQrUrl,
                        new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean data) {
                                hideLoadingDialog();
                                showToast("添加成功");
                                // The saved entry goes back under the "adDetailBean" key, the same
                                // key the edit overload of open uses.
                                Intent intent = new Intent();
                                intent.putExtra("adDetailBean", data);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNoData(String msg) {
                                // On a no-data reply the dialog closes, but the screen stays open
                                // and no result is set.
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

    /**
     * Single-image picker with grid cells at 30% of the screen width; for example, a 720 px screen
     * gives 216 px. The requestCode passed in comes back unchanged to onActivityResult.
     */
    private void pickingImgFile(int requestCode) {
        Matisse.from(AddQrcodeActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed picks are handled, so cancelling leaves both images as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                List<Uri> uris = Matisse.obtainResult(data);
                // Only the first URI is read, in line with maxSelectable(1).
                if (uris != null && uris.size() > 0) {
                    String filePath = PathUtils.getPath(mActivity, uris.get(0));
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(filePath, new ResponeListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // A successful upload replaces only the head slot. On failure or no
                            // data, the earlier URL and image stay in place.
                            imgHeadUrl = data;
                            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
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
            } else if (requestCode == 10002) {
                // Follows the head branch exactly, but writes imgQrUrl and ivAddQrcode instead.
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && uris.size() > 0) {
                    String filePath = PathUtils.getPath(mActivity, uris.get(0));
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(filePath, new ResponeListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            imgQrUrl = data;
                            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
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
}
