/*
 * Lets a user create or edit a WeChat entry, which needs two uploaded images (an avatar and a QR
 * code) plus a name, a sort order and an introduction. Which open method was used decides the
 * mode: initData sets isEdit, and initView relies on it to prefill the form and both image URLs
 * from the existing entry. Each image tap starts the picker with its own request code, and
 * onActivityResult uploads the pick and stores the returned URL in the matching field. The
 * completion button checks every item, sends the data through ApiManager.addAd, and returns the
 * saved entry to the caller.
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
 * 添加或者编辑微信
 */
public class AddWechatActivity extends BaseActivity {
    /**
     * Avatar preview; tapping it starts the avatar pick.
     */
    @BindView(R.id.iv_add_head)
    ImageView ivAddHead;
    /**
     * QR code preview; tapping it starts the QR code pick.
     */
    @BindView(R.id.iv_add_qrcode)
    ImageView ivAddQrcode;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    @BindView(R.id.edt_introduce)
    EditText edtIntroduce;

    /**
     * Opens the screen in add mode. The bean later supplies id and supId, and the caller receives
     * request code 10002.
     */
    public static void open(Activity activity, AdBean adBean) {
        Intent intent = new Intent(activity, AddWechatActivity.class);
        intent.putExtra("adBean", adBean);
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * Opens the screen in edit mode; the caller receives request code 10001.
     */
    public static void open(Activity activity, AdDetailBean adDetailBean) {
        Intent intent = new Intent(activity, AddWechatActivity.class);
        intent.putExtra("adDetailBean", adDetailBean);
        activity.startActivityForResult(intent, 10001);
    }


    /**
     * Set only in add mode; read for id and supId on save.
     */
    AdBean mAdBean;

    /**
     * Set only in edit mode. It is the prefill source and supplies the id and classification id
     * sent on save.
     */
    AdDetailBean mAdDetailBean;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
            mAdDetailBean = (AdDetailBean) intent.getSerializableExtra("adDetailBean");
            // adBean is checked first, so it decides the mode if both extras exist; with neither,
            // isEdit stays false.
            if (mAdBean != null) {
                isEdit = false;
            } else if (mAdDetailBean != null) {
                isEdit = true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wechat;
    }

    /**
     * False means add and true means edit. It drives the prefill and which bean supplies id and
     * supId.
     */
    boolean isEdit;

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_f7f7f7).statusBarDarkFont(true).init();
        // Both URLs are preloaded so an edit can be saved without uploading either image again,
        // because the save only checks that they are non-empty.
        if (isEdit) {
            imgHeadUrl = mAdDetailBean.getPictureA();
            imgQrUrl = mAdDetailBean.getPictureB();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
            edtName.setText(mAdDetailBean.getWechatName());
            edtOrder.setText(mAdDetailBean.getSort());
            edtIntroduce.setText(mAdDetailBean.getIntroductionOfWechat());
        }
    }

    @Override
    protected void getDatas() {

    }

    /**
     * Back and the title close the screen without a result. The two image views differ only in the
     * request code passed to the picker.
     */
    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add_head, R.id.iv_add_qrcode, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                //返回
                finish();
                break;
            case R.id.iv_add_head:
                //选择头像
                pickingImgFile(10001);
                break;
            case R.id.iv_add_qrcode:
                //选择二维码
                pickingImgFile(10002);
                break;
            case R.id.tv_compelete:
                //完成
                if (TextUtils.isEmpty(imgHeadUrl)) {
                    showToast("请添加微信头像");
                    return;
                }
                if (TextUtils.isEmpty(imgQrUrl)) {
                    showToast("请添加微信二维码");
                    return;
                }
                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入微信名称");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }
                String introduce = edtIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入微信介绍");
                    return;
                }
                int id;
                int supId;
                // In edit mode the entry's own ids are sent; in add mode both come from the bean
                // given to open.
                if (isEdit) {
                    id = mAdDetailBean.getId();
                    supId = mAdDetailBean.getClassificationSupId();
                } else {
                    id = mAdBean.getId();
                    supId = mAdBean.getSupId();
                }
                showLoadingDialog("添加中...");
                // isEdit lets one call serve both create and update. The positional values must
                // match addAd's parameter list, with the avatar URL placed before the QR code URL.
                ApiManager.getInstance().addAd(isEdit, id, supId,
                        order, "", "", "", "", "", "", name, introduce, "", "", "", "", "", "", "", "", "", "", "", "", introduce
                        , imgHeadUrl, imgQrUrl
                        , new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean data) {
                                hideLoadingDialog();
                                showToast("添加成功");
                                Intent intent = new Intent();
                                intent.putExtra("adDetailBean", data);
                                // The caller reads the saved entry from "adDetailBean".
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNoData(String error) {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                hideLoadingDialog();
                                showToast(error);
                            }
                        });
                break;
            default:
        }
    }


    /**
     * Uses the same single-image picker setup, but passes the caller's request code through so the
     * result can be routed. Grid cells are about 30% of the screen width, for example 216 px on a
     * 720 px wide screen.
     */
    private void pickingImgFile(int requestCode) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true).maxSelectable(1).gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula).imageEngine(new Glide4Engine()).forResult(requestCode);

    }

    /**
     * Server URLs of the two images, not local paths. Each one is set only by its own upload
     * callback or by the edit-mode prefill.
     */
    String imgHeadUrl, imgQrUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routed by request code: 10001 fills the avatar and 10002 the QR code. Other codes and
        // cancelled picks change nothing.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                //选择头像
                List<Uri> uris = Matisse.obtainResult(data);
                // Only the first URI is used, since only one selection is allowed.
                if (uris != null && uris.size() > 0) {
                    Uri uri = uris.get(0);
                    // Turned into a file path because the upload takes a path.
                    String realFilePath = PathUtils.getPath(mActivity, uri);
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(realFilePath
                            , new ResponeListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // The avatar URL is replaced only on success; if the upload
                                    // fails, the earlier URL stays in place.
                                    imgHeadUrl = data;
                                    ImageLoader.getInstance().loadCenterCrop(mActivity, imgHeadUrl, ivAddHead);
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onNoData(String error) {
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onFailure(int code, String error) {
                                    hideLoadingDialog();
                                }
                            });
                }

            }
        } else if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                //选择二维码
                List<Uri> uris = Matisse.obtainResult(data);
                // Same flow as the avatar branch, but the result goes into imgQrUrl and the QR
                // code preview.
                if (uris != null && uris.size() > 0) {
                    Uri uri = uris.get(0);
                    String realFilePath = PathUtils.getPath(mActivity, uri);
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(realFilePath
                            , new ResponeListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    imgQrUrl = data;
                                    ImageLoader.getInstance().loadCenterCrop(mActivity, imgQrUrl, ivAddQrcode);
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onNoData(String error) {
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onFailure(int code, String error) {
                                    hideLoadingDialog();
                                }
                            });
                }

            }
        }
    }
}
