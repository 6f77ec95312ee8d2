/*
 * Collects a shop's picture, name, address, phone, link, sort order and introduction, then saves
 * them through ApiManager.addAd. initData reads the launch extras and sets isEdit, and initView
 * prefills the form from the existing entry when editing. Tapping the picture opens a single-image
 * picker. The picked file is uploaded, and its URL is stored in imgUrl. The submit button checks
 * the picture and every field before sending.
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
 * Form for creating or editing a shop entry. The mode depends on which extra the launching intent
 * carries. On success the saved AdDetailBean is returned to the caller under "adDetailBean".
 */
public class AddShopActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_link)
    EditText edtLink;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    @BindView(R.id.edt_introduce)
    EditText edtIntroduce;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Set in create mode; it supplies the category id and supId for the new entry.
     */
    AdBean mAdBean;
    /**
     * Set in edit mode; its own id and classificationSupId are sent, and its values prefill the
     * form.
     */
    AdDetailBean mAdDetailBean;
    boolean isEdit;
    /**
     * URL of the uploaded picture; while empty, submission is refused. It starts as the entry's
     * picture when editing and changes only after a successful upload.
     */
    String imgUrl;


    /**
     * Create mode, started with request code 10002 so the caller can tell its result apart from an
     * edit's.
     */
    public static void open(Activity activity,AdBean adBean){
        Intent intent = new Intent(activity,AddShopActivity.class);
        intent.putExtra("adBean",adBean);
        activity.startActivityForResult(intent,10002);
    }

    /**
     * Edit mode, started with request code 10001.
     */
    public static void open(Activity activity,AdDetailBean adDetailBean){
        Intent intent = new Intent(activity,AddShopActivity.class);
        intent.putExtra("adDetailBean",adDetailBean);
        activity.startActivityForResult(intent,10001);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
            mAdDetailBean = (AdDetailBean) intent.getSerializableExtra("adDetailBean");
            // If both extras are present, the adBean one wins and the form opens in create mode.
            if(mAdBean != null){
                isEdit = false;
            }else if(mAdDetailBean != null){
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
        // Reads isEdit and mAdDetailBean set by initData, so initData has to run before this.
        if(isEdit){
            imgUrl = mAdDetailBean.getPictureA();
            ImageLoader.getInstance().loadCenterCrop(mActivity,imgUrl,ivAdd);
            edtName.setText(mAdDetailBean.getNameOfPhysicalStore());
            edtAddress.setText(mAdDetailBean.getPhysicalStoreAddress());
            edtPhone.setText(mAdDetailBean.getContactNumber());
            edtLink.setText(mAdDetailBean.getPhysicalStoreLink());
            edtOrder.setText(mAdDetailBean.getSort());
            edtIntroduce.setText(mAdDetailBean.getIntroductionToPhysicalStores());
        }
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_shop;
    }

    @OnClick({R.id.back, R.id.tv_title,R.id.tv_compelete,R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                pickingImgFile();
                break;
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.tv_compelete:
                // Checks run in form order with the picture first; the first missing value shows a
                // prompt and stops. Because of trimming, a field holding only spaces counts as
                // empty.
                if(TextUtils.isEmpty(imgUrl)){
                    showToast("请添加实体店图片");
                    return;
                }
                String name = edtName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    showToast("请输入实体店名称");
                    return;
                }
                String address = edtAddress.getText().toString().trim();
                if(TextUtils.isEmpty(address)){
                    showToast("请输入实体店地址");
                    return;
                }
                String phone = edtPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    showToast("请输入联系电话");
                    return;
                }
                String link = edtLink.getText().toString().trim();
                if(TextUtils.isEmpty(link)){
                    showToast("请输入实体店链接");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if(TextUtils.isEmpty(order)){
                    showToast("请输入排序");
                    return;
                }
                String introduce = edtIntroduce.getText().toString().trim();
                if(TextUtils.isEmpty(introduce)){
                    showToast("请输入实体店介绍");
                    return;
                }
                int id;
                int supId;
                // The id slot carries the entry's own id when editing but the category's id when
                // creating; addAd receives isEdit alongside them.
                if(isEdit){
                    id = mAdDetailBean.getId();
                    supId = mAdDetailBean.getClassificationSupId();
                }else {
                    id = mAdBean.getId();
                    supId = mAdBean.getSupId();
                }
                showLoadingDialog("添加中...");
                // Only sort, the shop fields and the picture are filled; every other slot is empty.
                ApiManager.getInstance().addAd(isEdit,id,supId,order, "", "", "",
                        "", "", "", "", "",
                        "", "", "", "", "", "", "", "", name, address,
                        phone, link, introduce, imgUrl, "", new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean result) {
                                hideLoadingDialog();
                                showToast("添加成功");
                                Intent data = new Intent();
                                data.putExtra("adDetailBean",result);
                                // The caller receives the entry as saved by the server, not the
                                // values typed here.
                                setResult(RESULT_OK,data);
                                finish();
                            }

                            @Override
                            public void onNoData(String message) {
                                // Only the dialog closes; the form stays open without a message,
                                // so the user can submit again.
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                hideLoadingDialog();
                                // Shows the message reported with the failure; the typed input is
                                // kept.
                                showToast(message);
                            }
                        });
                break;

        }
    }

    /**
     * 拾取图片文件
     */
    private void pickingImgFile() {
        // Allows a single image, with grid cells 0.3 of the screen width, e.g. 324 px on a 1080 px
        // screen. The pick comes back to onActivityResult under request code 110.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize((int) (0.3 * ScreenUtils.getScreenWidth()))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so results for other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            List<Uri> imgPathList = Matisse.obtainResult(data);
            // Only the first picked item is used, which matches maxSelectable(1).
            if (imgPathList != null && imgPathList.size() > 0) {
                // The content Uri is turned into a file path because the upload takes a path.
                String imgPath = PathUtils.getPath(this, imgPathList.get(0));
                showLoadingDialog("上传中...");
                ApiManager.getInstance().uploadADImg(imgPath,new ResponeListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The returned URL becomes the picture that the next submission sends.
                        imgUrl = result;
                        ImageLoader.getInstance().loadCenterCrop(mActivity,imgUrl,ivAdd);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNoData(String message) {
                        hideLoadingDialog();
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        // imgUrl is left unchanged, so any earlier picture stays in place.
                        hideLoadingDialog();
                    }
                });
            }
        }
    }
}
