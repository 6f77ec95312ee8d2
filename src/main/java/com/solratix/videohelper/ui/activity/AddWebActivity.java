/*
 * Lets a user create a new website entry or edit an existing one, with one image, a title, a link,
 * a sort order and an introduction. Which open method was used decides the mode: initData reads
 * the extra and sets isEdit, and initView depends on that, filling the form from the existing
 * entry only in edit mode. A picked image is uploaded first, and the URL that comes back is kept
 * in imgUrl. The completion button checks the inputs and sends them with that URL through
 * ApiManager.addAd2, then returns the saved entry to the caller and closes.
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
 * 添加或者编辑官网窗口
 */
public class AddWebActivity extends BaseActivity {

    /**
     * The image preview, which is also the view the user taps to open the picker.
     */
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_link)
    EditText edtLink;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    /**
     * Bound to the view with id edt_taobao; its trimmed text is sent as the introduction.
     */
    @BindView(R.id.edt_taobao)
    EditText edtIntroduce;

    /**
     * Opens the screen in add mode. The bean later supplies id and supId for the save, and the
     * caller's onActivityResult receives request code 10002.
     */
    public static void open(Activity activity, AdBean adBean) {
        Intent intent = new Intent(activity, AddWebActivity.class);
        intent.putExtra("adBean", adBean);
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * Opens the screen in edit mode. The result comes back under request code 10001, so the caller
     * can tell an edit from an add by the request code alone.
     */
    public static void open(Activity activity, AdDetailBean adDetailBean) {
        Intent intent = new Intent(activity, AddWebActivity.class);
        intent.putExtra("adDetailBean", adDetailBean);
        activity.startActivityForResult(intent, 10001);
    }


    /**
     * Set only in add mode; read for id and supId when saving.
     */
    AdBean mAdBean;

    /**
     * Set only in edit mode. It supplies the prefilled values, the starting image URL, and the id
     * and classification id sent on save.
     */
    AdDetailBean mAdDetailBean;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
            mAdDetailBean = (AdDetailBean) intent.getSerializableExtra("adDetailBean");
            // adBean is checked first, so it decides the mode if both extras are present; if
            // neither is present, isEdit keeps its default of false.
            if (mAdBean != null) {
                isEdit = false;
            } else if (mAdDetailBean != null) {
                isEdit = true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_web;
    }

    /**
     * False means add and true means edit. It decides both the prefill and which bean supplies id
     * and supId.
     */
    boolean isEdit;

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_f7f7f7).statusBarDarkFont(true).init();
        // imgUrl is preloaded from the entry so an edit can be saved without picking a new image,
        // because the save only checks that imgUrl is non-empty.
        if (isEdit) {
            imgUrl = mAdDetailBean.getPictureA();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgUrl, ivAdd);
            edtTitle.setText(mAdDetailBean.getOfficialWebsiteName());
            edtIntroduce.setText(mAdDetailBean.getIntroductionToOfficialWebsite());
            edtOrder.setText(mAdDetailBean.getSort());
            edtLink.setText(mAdDetailBean.getOfficialWebsiteLink());
        }
    }

    @Override
    protected void getDatas() {

    }

    /**
     * One handler serves every clickable view; back and the title both close the screen without
     * setting a result.
     */
    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                //返回
                finish();
                break;
            case R.id.iv_add:
                //添加图片
                pickingImgFile();
                break;
            case R.id.tv_compelete:
                //完成

                if (TextUtils.isEmpty(imgUrl)) {
                    showToast("请添加官网图片");
                    return;
                }
                String title = edtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入官网名称");
                    return;
                }
                String link = edtLink.getText().toString().trim();
                if (TextUtils.isEmpty(link)) {
                    showToast("请输入官网链接");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }
                String introduce = edtIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入官网介绍");
                    return;
                }
                int id;
                int supId;
                // In edit mode the entry's own id and classification id are sent; in add mode both
                // come from the bean given to open.
                if (isEdit) {
                    id = mAdDetailBean.getId();
                    supId = mAdDetailBean.getClassificationSupId();
                } else {
                    id = mAdBean.getId();
                    supId = mAdBean.getSupId();
                }
                showLoadingDialog("添加中...");
                // isEdit is passed through so the same call serves both create and update. The
                // values must follow addAd2's parameter order, with the uploaded image URL near
                // the end.
                ApiManager.getInstance().addAd2(isEdit, id, supId,
                        order, "", "", title, link, introduce, "", "", "", imgUrl, ""
                        , new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean data) {
                                hideLoadingDialog();
                                showToast("添加成功");
                                Intent intent = new Intent();
                                // The returned entry goes back under the same key that the
                                // edit-mode open uses.
                                intent.putExtra("adDetailBean", data);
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
     * Opens the picker for a single image. Grid cells are about 30% of the screen width, for
     * example 324 px on a 1080 px wide screen. The pick comes back to onActivityResult under
     * request code 110.
     */
    private void pickingImgFile() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true).maxSelectable(1).gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula).imageEngine(new Glide4Engine()).forResult(110);

    }

   /**
    * Server URL of the current image, not a local path. It stays empty until an upload succeeds or
    * edit mode fills it.
    */
   String imgUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled here. A cancelled pick leaves the previous image and
        // imgUrl as they were.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                //添加图片
                List<Uri> uris = Matisse.obtainResult(data);
                // Only the first URI is used, in line with maxSelectable(1).
                if (uris != null && uris.size() > 0) {
                    Uri uri = uris.get(0);
                    // The content URI is turned into a file path because the upload takes a path.
                    String realFilePath = PathUtils.getPath(mActivity, uri);
                    showLoadingDialog("上传中...");
                    ApiManager.getInstance().uploadADImg(realFilePath
                            , new ResponeListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // imgUrl changes only when the upload succeeds, so a failed
                                    // upload keeps any earlier image for the save.
                                    imgUrl = data;
                                    ImageLoader.getInstance().loadCenterCrop(mActivity, imgUrl, ivAdd);
                                    hideLoadingDialog();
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
                }
            }
        }
    }
}
