/*
 * Collects a goods entry and sends it to ApiManager.addAd, either creating it under an AdBean or
 * updating an existing AdDetailBean. The open overload the caller uses decides the mode: initData
 * reads the intent extras and sets isEdit, and initView relies on those fields to prefill the form
 * when editing, so initData has to run first. Tapping the image opens a single-image Matisse
 * picker, and onActivityResult uploads the pick and keeps the returned URL in imgUrl, which submit
 * requires. Submit checks the fields in order, sends them, and on success hands the saved
 * AdDetailBean back with RESULT_OK.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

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
import com.solratix.videohelper.utils.SoftKeyBoardListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.List;

/**
 * Form for adding or editing a goods entry (image, name, price, optional post-coupon price, token,
 * sort order), submitted through ApiManager.addAd.
 */
public class AddGoodsTaobaoActivity extends BaseActivity {


    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_price)
    EditText edtPrice;
    /**
     * Bound to edt_link; its text is sent as the optional post-coupon price.
     */
    @BindView(R.id.edt_link)
    EditText edtPriceQ;
    @BindView(R.id.edt_taobao)
    EditText edtTaobao;
    @BindView(R.id.edt_order)
    EditText edtOrder;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    /**
     * URL of the uploaded product image, not a local path. Edit mode takes it from getPictureA and
     * a successful upload replaces it; submit stops while it is empty.
     */
    String imgUrl;
    /**
     * Parent entry given in create mode; its getId and getSupId become the id and
     * classificationSupId sent with the new entry.
     */
    AdBean mAdBean;
    /**
     * Stored entry given in edit mode; it supplies the prefill values and its own id and
     * classificationSupId for the update.
     */
    AdDetailBean mAdDetailBean;
    /**
     * True only when the intent carried an AdDetailBean and no AdBean. It is passed as addAd's
     * first argument and picks which bean supplies id and classificationSupId.
     */
    boolean isEdit;

    /**
     * Create mode: the caller gets the outcome in its onActivityResult under a request code that
     * differs from the edit overload's, so it can tell the two apart.
     */
    public static void open(Activity activity, AdBean adBean) {
        Intent intent = new Intent(activity, AddGoodsTaobaoActivity.class);
        intent.putExtra("adBean", adBean);
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * Edit mode: the same "adDetailBean" key carries the entry in here and carries the saved
     * result back out.
     */
    public static void open(Activity activity, AdDetailBean adDetailBean) {
        Intent intent = new Intent(activity, AddGoodsTaobaoActivity.class);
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
            // If both extras are present, the AdBean is checked first and the form opens in create
            // mode.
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
        // Keeping the stored picture URL in imgUrl lets an edit pass the image check on submit
        // without a new upload.
        if (isEdit) {
            imgUrl = mAdDetailBean.getPictureA();
            ImageLoader.getInstance().loadCenterCrop(mActivity, imgUrl, ivAdd);
            edtTitle.setText(mAdDetailBean.getTradeName());
            edtPrice.setText(mAdDetailBean.getCommodityPrice());
            edtOrder.setText(mAdDetailBean.getSort());
            //淘口令
            edtTaobao.setText(mAdDetailBean.getPassword());
            edtPriceQ.setText(mAdDetailBean.getPostCouponPrice());
        }

        svContent.measure(0, 0);
        // ScrollView clamps scrollTo to its scroll range, so passing its own height scrolls to the
        // bottom and keeps the low order field in view. Returning false leaves the touch to the
        // EditText so it still gets focus.
        edtOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {  //将ScrollView滚动到底部
                            svContent.scrollTo(0, svContent.getHeight());
                        }
                    });
                }
                return false;
            }
        });
        // Same bottom scroll for the token field, which also sits near the end of the form.
        edtTaobao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {  //将ScrollView滚动到底部
                            svContent.scrollTo(0, svContent.getHeight());
                        }
                    });
                }
                return false;
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Scrolls back to the top once the keyboard closes, undoing the bottom scroll made
                // by the two touch listeners.
                svContent.scrollTo(0, 0);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goos_taobao;
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.iv_add, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the back arrow and the title close the form without setting a result.
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_add:
                pickingImgFile();
                break;
            //完成
            case R.id.tv_compelete:
                // The checks run in a fixed order (image, name, price, token, order) and return at
                // the first gap with a toast, so each tap reports one problem.
                if (TextUtils.isEmpty(imgUrl)) {
                    showToast("请添加商品图片");
                    return;
                }
                String name = edtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入商品名称");
                    return;
                }
                String price = edtPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    showToast("请输入商品价格");
                    return;
                }
                // The post-coupon price is the only optional text field.
                String couponPrice = edtPriceQ.getText().toString().trim();
                if (TextUtils.isEmpty(couponPrice)) {
                    couponPrice = "";
                }
                String tkl = edtTaobao.getText().toString().trim();
                if (TextUtils.isEmpty(tkl)) {
                    showToast("请输入口令");
                    return;
                }
                String order = edtOrder.getText().toString().trim();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入排序");
                    return;
                }
                int id;
                int classificationSupId;
                // Create mode sends the parent's supId as classificationSupId, while edit mode
                // reuses the stored entry's own id and classificationSupId.
                if (isEdit) {
                    id = mAdDetailBean.getId();
                    classificationSupId = mAdDetailBean.getClassificationSupId();
                } else {
                    id = mAdBean.getId();
                    classificationSupId = mAdBean.getSupId();
                }

                // Each of the three callbacks below hides this dialog, so every reply path
                // dismisses it.
                showLoadingDialog("添加中...");
                // addAd takes positional strings, so the slot decides the meaning. Here order is
                // 4th, name 13th, price 14th, post-coupon price 16th, token 17th and image 26th; every other
                // slot is sent empty.
                ApiManager.getInstance().addAd(isEdit
                        , id
                        , classificationSupId
                        , order
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , name
                        , price
                        , ""
                        , couponPrice
                        , tkl
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , ""
                        , imgUrl
                        , ""
                        , new ResponeListener<AdDetailBean>() {
                            @Override
                            public void onSuccess(AdDetailBean adDetailBean) {
                                // The saved entry is returned under "adDetailBean" and the form
                                // closes, so the opener can refresh from the result.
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
                                // The server message is shown and the form stays filled in, so the
                                // user can retry.
                                hideLoadingDialog();
                                showToast(message);
                            }
                        });
                break;
        }
    }

    /**
     * Single pick, images only, with grid cells about 30% of the screen width; the choice comes
     * back to onActivityResult under request code 110.
     */
    private void pickingImgFile() {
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
                .forResult(110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, which leaves imgUrl as it was.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                Uri uri = mSelected.get(0);
                // The picker returns a content Uri, and uploadADImg is given a file path, so the
                // Uri is resolved to a path first.
                String filePath = PathUtils.getPath(mActivity, uri);
                showLoadingDialog("上传中...");
                ApiManager.getInstance().uploadADImg(filePath, new ResponeListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // imgUrl changes only after a successful upload; if the upload fails or
                        // returns no data, the earlier image stays in place.
                        imgUrl = data;
                        ImageLoader.getInstance().loadCenterCrop(mActivity, imgUrl, ivAdd);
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
