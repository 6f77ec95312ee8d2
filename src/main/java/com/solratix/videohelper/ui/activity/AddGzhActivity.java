/*
 * Collects a public account entry (avatar, QR code image, name, sort order and introduction) and
 * sends it to ApiManager.addAd, creating it under an AdBean or updating an existing AdDetailBean.
 * The open overload the caller uses puts one bean in the intent; initData sets isEdit from it, and
 * initView prefills the form from mAdDetailBean when editing. Each image slot opens a single-image
 * Matisse picker with its own request code, and onActivityResult uploads the pick and stores the
 * returned URL in imgHeadUrl or imgQrUrl. Submit needs both URLs and all three text fields, then
 * returns the saved AdDetailBean with RESULT_OK.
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

public class AddGzhActivity extends BaseActivity {


    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    @BindView(R.id.edt_introduce)
    EditText edtIntroduce;
    @BindView(R.id.iv_add_head)
    ImageView ivAddHead;
    @BindView(R.id.iv_add_qrcode)
    ImageView ivAddQrcode;
    /**
     * Parent entry in create mode; its getId and getSupId become the id and classificationSupId
     * sent with the new entry.
     */
    AdBean mAdBean;
    /**
     * Stored entry in edit mode; it supplies the prefill values and the id and classificationSupId
     * for the update.
     */
    AdDetailBean mAdDetailBean;
    /**
     * True only when the intent carried an AdDetailBean and no AdBean; it goes to addAd as its
     * first argument.
     */
    boolean isEdit;
    /**
     * Uploaded avatar URL, taken from getPictureA when editing; submit stops while it is empty.
     */
    String imgHeadUrl;
    /**
     * Uploaded QR code URL, taken from getPictureB when editing; submit stops while it is empty.
     */
    String imgQrUrl;

    public static void open(Activity activity, AdBean adBean) {
        Intent intent = new Intent(activity, AddGzhActivity.class);
        intent.putExtra("adBean", adBean);
        activity.startActivityForResult(intent, 10002);
    }

    public static void open(Activity activity, AdDetailBean adDetailBean) {
        Intent intent = new Intent(activity, AddGzhActivity.class);
        intent.putExtra("adDetailBean", adDetailBean);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
            mAdDetailBean = (AdDetailBean) intent.getSerializableExtra("adDetailBean");
            // When both extras are present the AdBean is checked first, so the form opens in
            // create mode.
            if (mAdBean != null) {
                isEdit = false;
            } else if (mAdDetailBean != null) {
                isEdit = true;
            }
        }
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.color_f7f7f7)
                .statusBarDarkFont(true)
                .init();
        // Loading both stored URLs into the URL fields means an unchanged edit passes the two
        // image checks without new uploads.
        if (isEdit) {
            imgHeadUrl = mAdDetailBean.getPictureA();
            imgQrUrl = mAdDetailBean.getPictureB();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
            edtName.setText(mAdDetailBean.getNameOfPublicAddress());
            edtOrder.setText(mAdDetailBean.getSort());
            edtIntroduce.setText(mAdDetailBean.getIntroductionToPublicAddress());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gzh;
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add_head, R.id.iv_add_qrcode, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            //添加公众号头像
            case R.id.iv_add_head:
                // Request code 10001 sends the pick to the avatar branch of onActivityResult. It
                // has the same value as the code open() uses for the caller, but the two don't
                // clash, because an activity only gets results for requests it started itself.
                pickingImgFile(10001);
                break;
            //添加公众号二维码
            case R.id.iv_add_qrcode:
                // Request code 10002 sends the pick to the QR code branch.
                pickingImgFile(10002);
                break;
            case R.id.tv_compelete:
                // The checks run in a fixed order (avatar, QR code, name, order, introduction) and
                // return at the first gap with a toast.
                if (TextUtils.isEmpty(imgHeadUrl)) {
                    showToast("请添加公众号头像");
                    return;
                }
                if (TextUtils.isEmpty(imgQrUrl)) {
                    showToast("请添加公众号二维码");
                    return;
                }
                String title = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入公众号名称");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }
                String describe = edtIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(describe)) {
                    showToast("请输入公众号介绍");
                    return;
                }
                int id;
                int classificationSupId;
                if (isEdit) {
                    id = mAdDetailBean.getId();
                    classificationSupId = mAdDetailBean.getClassificationSupId();
                } else {
                    id = mAdBean.getId();
                    classificationSupId = mAdBean.getSupId();
                }

                showLoadingDialog("添加中...");
                // addAd takes positional strings, so each slot sets the meaning: order goes 4th,
                // the name 7th, the introduction both 8th and 25th, the avatar 26th and the QR
                // code 27th, and every other slot is sent empty.
                ApiManager.getInstance().addAd(isEdit
                        , id
                        , classificationSupId
                        , order
                        , ""
                        , ""
                        , title
                        , describe
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , describe
                        , imgHeadUrl
                        , imgQrUrl
                        , new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean adDetailBean) {
                                // The saved entry goes back to the opener under "adDetailBean"
                                // with RESULT_OK, and the form closes.
                                hideLoadingDialog();
                                showToast("添加成功");
                                Intent intent = new Intent();
                                intent.putExtra("adDetailBean", adDetailBean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNoData(String message) {
                                // Only dismisses the dialog; the form stays open and shows no
                                // message.
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                hideLoadingDialog();
                                showToast(message);
                            }
                        });
                break;
        }
    }

    /**
     * requestCode goes through to forResult unchanged, so onActivityResult can tell which image
     * slot the single picked image belongs to.
     */
    private void pickingImgFile(int requestCode) {
        Matisse.from(this)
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
        // Cancelled picks are ignored, and request codes other than the two picker codes fall
        // through without any action.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    Uri uri = mSelected.get(0);
                    // The picker returns a content Uri, and uploadADImg is given a file path, so
                    // the Uri is resolved to a path first.
                    String filePath = PathUtils.getPath(mActivity, uri);
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(filePath, new ResponeListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The avatar URL changes only after a successful upload, so a failed
                            // upload keeps the earlier image.
                            imgHeadUrl = data;
                            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNoData(String message) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            hideLoadingDialog();
                            showToast(message);
                        }
                    });
                }
            } else if (requestCode == 10002) {
                // Same upload flow as the avatar branch, but the result goes into imgQrUrl and the
                // QR code view.
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    Uri uri = mSelected.get(0);
                    String filePath = PathUtils.getPath(mActivity, uri);
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(filePath, new ResponeListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The QR URL changes only after a successful upload; if it fails, the
                            // earlier QR image stays in place.
                            imgQrUrl = data;
                            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNoData(String message) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            hideLoadingDialog();
                            showToast(message);
                        }
                    });
                }
            }
        }
    }
}
