/*
 * Edits the current user's profile: initView copies the avatar, name, signature, id and sex from
 * the shared UserManager user into the views. Editing either text, choosing a sex or uploading an
 * avatar enables the complete button. Complete sends an updateUserInfo request, then writes the
 * values back into the shared user, caches it with CacheX and posts event 6002. Tapping the head
 * first checks camera and storage permissions and then offers camera or album. Either choice goes
 * through a square Durban crop, and the cropped image is saved and uploaded with uploadImg. The
 * avatar URL returned by the server then replaces the shared one.
 */
package com.solratix.videohelper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.cache.CacheX;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.BitmapUtilis;
import com.solratix.videohelper.utils.FileUtils;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.dialog.ChooseSexDialog;
import com.solratix.videohelper.view.dialog.TakePhotoDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * These view fields are assigned by UserInfoActivity_ViewBinding and set to null again by its
     * unbind().
     */
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_sign)
    EditText edtSign;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_compelete)
    TextView tvCompelete;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * These are the request codes that onActivityResult routes on. The first two mark Album camera
     * and album results, and CROP_CODE marks the Durban crop that both of them lead into.
     */
    public static final int CAMERA_CODE = 1001;
    public static final int PHOTO_CODE = 1002;
    public static final int CROP_CODE = 1003;
    /**
     * These fields hold the values sent in the last save. The update callbacks read them, not the
     * edit texts, when writing back to the shared user.
     */
    String custInfo;
    String nickName;
    boolean isEditHead;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.color_f7f7f7).statusBarDarkFont(true).init();
        // The user is dereferenced directly, so UserManager must already hold a user when this
        // screen opens.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ImageLoader.getInstance().loadCenterCrop(this, userInfo.getAvatar(), civHead);

        nickName = userInfo.getName();
        custInfo = userInfo.getCustInfo();
        tvId.setText(userInfo.getDyId() + "");
        if (!TextUtils.isEmpty(custInfo)) {
            edtSign.setText(custInfo);
            edtSign.setSelection(custInfo.length());
            // The counter shows 20 minus the signature length. For example, a stored signature
            // "hello" displays 15.
            tvCount.setText((20 - custInfo.length()) + "");
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            edtName.setText(userInfo.getName());
            edtName.setSelection(edtName.getText().length());
        } else {
            // An empty name falls back to "用户" followed by the id. For example, id 123 gives
            // "用户123", with the cursor placed at the end.
            edtName.setText("用户" + userInfo.getDyId());
            edtName.setSelection(edtName.getText().length());
        }

        // Sex code 0 means unset, 1 is male and 2 is female. Any other value leaves the layout's
        // default text in place.
        if (userInfo.getSex() == 0) {
            tvSex.setText("请完善性别");
        } else if (userInfo.getSex() == 1) {
            tvSex.setText("男");
        } else if (userInfo.getSex() == 2) {
            tvSex.setText("女");
        }
        //更换图标提醒
        if (!(boolean) SPUtil.get(mActivity, "first_head", false)) {
            //第一次设置头像
            tvReplace.setVisibility(View.VISIBLE);
        } else {
            tvReplace.setVisibility(View.GONE);
        }
        // Complete starts out disabled and is re-enabled with the yellow style by any edit, sex
        // choice or avatar upload. A save that succeeds or returns no data greys it out again.
        tvCompelete.setClickable(false);
        // The watchers are added after the initial setText calls, so filling in the stored values
        // does not enable the complete button.
        edtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter is recomputed from the full current text on every change. For
                // example, 7 characters show 13.
                tvCount.setText((20 - charSequence.length()) + "");
                tvCompelete.setClickable(true);
                tvCompelete.setTextColor(getResources().getColor(R.color.withe));
                tvCompelete.setBackgroundResource(R.drawable.shape_userinfo_ok_yellow_bg);
                tvCompelete.getPaint().setFakeBoldText(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvCompelete.setClickable(true);
                tvCompelete.setTextColor(getResources().getColor(R.color.withe));
                tvCompelete.setBackgroundResource(R.drawable.shape_userinfo_ok_yellow_bg);
                tvCompelete.getPaint().setFakeBoldText(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getDatas() {

    }

    /**
     * This is a plain start with no result returned to the caller.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }



    @OnClick({R.id.back, R.id.tv_title, R.id.ll_head, R.id.lay_sex,R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //完成
            case R.id.tv_compelete:
                // The name is trimmed first, so a name of only spaces counts as empty. In that
                // case a toast is shown and no request is sent.
                nickName = edtName.getText().toString().trim();

                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                    return;
                }

                // updateUserInfo receives name, dyId, sex and the signature (custInfo).
                custInfo = edtSign.getText().toString().trim();
                showLoadingDialog("加载中...");
                // Sex is taken from the shared user, which showSexPop has already updated, so a
                // newly chosen sex is sent with this request. The id and sex are sent as strings.
                ApiManager.getInstance().updateUserInfo(nickName,
                        UserManager.getInstance().getUserInfo().getDyId() + "",
                        UserManager.getInstance().getUserInfo().getSex() + "", custInfo, new ResponeListener<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                // The name and signature reach the shared user only after the
                                // server answers. Caching the whole user at this point also
                                // persists a sex chosen earlier.
                                UserManager.getInstance().getUserInfo().setName(nickName);
                                UserManager.getInstance().getUserInfo().setCustInfo(custInfo);
                                CacheX.getInstance().putUserInfo(UserManager.getInstance().getUserInfo());
                                tvCompelete.setClickable(false);
                                tvCompelete.setTextColor(getResources().getColor(R.color.color_999999));
                                tvCompelete.setBackgroundResource(R.drawable.shape_userinfo_ok_grey_bg);
                                tvCompelete.getPaint().setFakeBoldText(false);
                                EventManager.getInstance().postEventMessage(6002, null);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNoData(String msg) {
                                // A no-data reply is handled exactly like success: the local copy
                                // is updated, the user is cached and event 6002 is posted.
                                UserManager.getInstance().getUserInfo().setName(nickName);
                                UserManager.getInstance().getUserInfo().setCustInfo(custInfo);
                                CacheX.getInstance().putUserInfo(UserManager.getInstance().getUserInfo());
                                tvCompelete.setClickable(false);
                                tvCompelete.setTextColor(getResources().getColor(R.color.color_999999));
                                tvCompelete.setBackgroundResource(R.drawable.shape_userinfo_ok_grey_bg);
                                tvCompelete.getPaint().setFakeBoldText(false);
                                EventManager.getInstance().postEventMessage(6002, null);

                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On failure only the loading dialog is hidden. The shared user
                                // and the enabled complete button stay as they were, so the user
                                // can tap again to retry.
                                hideLoadingDialog();
                            }
                        });

                break;
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            //性别设置
            case R.id.lay_sex:
                // This opens the sex chooser. The chosen value is applied locally and sent with
                // the next tap on complete.
                showSexPop();
                break;
            //头像设置
            case R.id.ll_head:

                // The photo source dialog only opens after the permission check passes.
                checkPermissionsThenChoosePhoto();
                break;
            default:
                break;
        }
    }

    //调用第三方相片选择
    private void pickingImgFile() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize((int) (0.3 * ScreenUtils.getScreenWidth()))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine()).forResult(110);
    }

    private void takePhoto() {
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
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.zwenjia.videooperator.fileprovider"))
                .forResult(110);
    }

    /**
     * checkPermissionsThenChoosePhoto requires all three. Missing any one triggers a request for
     * the whole set.
     */
    private String[] perms = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    // 申请相机权限
    private void checkPermissionsThenChoosePhoto() {
        // All three entries in perms must be held to continue. Otherwise the whole set is
        // requested under code 12, and the answer comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已有权限，显示选择框
            showPhotoSourceDialog();
        } else {
            // Do not have permissions, request them now 没有权限，请求
            EasyPermissions.requestPermissions(this, "需要照相机权限,用于拍摄", 12, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the camera branch and the album branch end in the same Durban crop. That crop's
        // result returns here under CROP_CODE.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    // The paths Album returns are cropped to a 1:1 ratio, at most 500 by 500, and
                    // written into the app's root folder.
                    Durban.with(this)
                            // 状态栏颜色。
                            .statusBarColor(getResources().getColor(R.color.color_333333))
                            // 标题栏颜色。
                            .toolBarColor(getResources().getColor(R.color.color_333333))
                            // 需要载入的图片集合。
                            .inputImagePaths(Album.parseResult(data))
                            // 图片输出文件夹。
                            .outputDirectory(FileUtils.getRootPath(this).getAbsolutePath())
                            // 裁剪框宽高比。
                            .aspectRatio(1, 1)
                            // 输出图片的最大尺寸。
                            .maxWidthHeight(500, 500)
                            // Action Code.
                            .requestCode(CROP_CODE)
                            // 开始裁剪。
                            .start();

                } else if (resultCode == RESULT_CANCELED) {
                    // 取消选择。
                }

                break;
            case PHOTO_CODE:
                if (resultCode == RESULT_OK) {
                    // The album result follows the same crop setup as the camera branch.
                    Durban.with(this)
                            // 状态栏颜色。
                            .statusBarColor(getResources().getColor(R.color.color_333333))
                            // 标题栏颜色。
                            .toolBarColor(getResources().getColor(R.color.color_333333))
                            // 需要载入的图片集合。
                            .inputImagePaths(Album.parseResult(data))
                            // 图片输出文件夹。
                            .outputDirectory(FileUtils.getRootPath(this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            // 输出图片的最大尺寸。
                            .maxWidthHeight(500, 500)
                            // Action Code.
                            .requestCode(CROP_CODE)
                            // 开始裁剪。
                            .start();
                } else if (resultCode == RESULT_CANCELED) {
                    // 取消选择。
                }
                break;
            case CROP_CODE:
                if (resultCode == RESULT_OK) {
                    // Each cropped path is decoded, shown at once as the preview, saved under a
                    // new name and uploaded on its own.
                    List<String> list = Durban.parseResult(data);
                    for (String path : list) {
                        Log.i("TAG", path);

                        Bitmap bitmap = BitmapUtilis.getimage(path);
                        civHead.setImageBitmap(bitmap);
                        // Using the current milliseconds as the file name gives every save a
                        // distinct name.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        try {
                            File file = BitmapUtilis.saveFile(bitmap, Config.PATH_VIDEO_THUMBIMAGE, fileName + ".jpg");

                            showLoadingDialog("加载中...");
                            // This upload sends the re-saved file, not the Durban output.
                            ApiManager.getInstance().uploadImg(file.getAbsolutePath(), new ResponeListener<UserInfo>() {

                                @Override
                                public void onSuccess(UserInfo bean) {
                                    // When the bean is null, the call is treated as a no-op: only
                                    // the loading dialog is hidden.
                                    if (bean != null) {
                                        ImageLoader.getInstance().loadCenterCrop(UserInfoActivity.this, bean.getAvatar(), civHead);
                                        //更新本地用户信息
                                        UserManager.getInstance().getUserInfo().setAvatar(bean.getAvatar());
                                        CacheX.getInstance().putUserInfo(UserManager.getInstance().getUserInfo());
                                        EventManager.getInstance().postEventMessage(6002, null);
                                        tvCompelete.setClickable(true);
                                        tvCompelete.setTextColor(getResources().getColor(R.color.withe));
                                        tvCompelete.setBackgroundResource(R.drawable.shape_userinfo_ok_yellow_bg);
                                        tvCompelete.getPaint().setFakeBoldText(true);
                                        // This stored flag makes initView hide the replace hint on
                                        // later visits.
                                        SPUtil.put(mActivity, "first_head", true);
                                        tvReplace.setVisibility(View.GONE);
                                    }
                                    hideLoadingDialog();

                                }

                                @Override
                                public void onNoData(String msg) {
                                    // On no data or failure, the locally cropped bitmap stays
                                    // visible in civHead even though the server avatar did not
                                    // change.
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    hideLoadingDialog();
                                }
                            });

                        } catch (IOException e) {
                            // If saving fails, the preview is already shown but nothing is
                            // uploaded.
                            e.printStackTrace();
                            showToast("头像保存失败");
                        }

                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // 取消裁剪。
                }
                break;
            default:
                break;
        }

    }

    private void showPhotoSourceDialog() {
        // The dialog offers two sources. Each button starts its own activity for a result and then
        // closes the dialog.
        final TakePhotoDialog photoDialog = new TakePhotoDialog(this, "拍照", "从相册选择");
        photoDialog.showDialog();
        photoDialog.setListener(new TakePhotoDialog.OnClickListener() {
            // The camera option starts Album's camera under CAMERA_CODE.
            @Override
            public void doCamera() {
                //相机
                Album.camera(UserInfoActivity.this)
                        .start(CAMERA_CODE);
                photoDialog.dissDialog();
            }

            // The album option allows a single choice, shows two columns and has no camera tile.
            // It starts under PHOTO_CODE.
            @Override
            public void doPhoto() {
                //调取媒体库
                Album.albumRadio(UserInfoActivity.this)
                        .toolBarColor(getResources().getColor(R.color.color_333333)) // Toolbar 颜色。
                        .statusBarColor(getResources().getColor(R.color.color_333333)) // StatusBar 颜色。
                        .title("图库") // Toolbar title。
                        .columnCount(2) // 图片展示列数。
                        .camera(false) // 是否有拍照功能。
                        .start(PHOTO_CODE);
                photoDialog.dissDialog();
            }

            @Override
            public void doCancle() {
                photoDialog.dissDialog();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the answer and then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The full set is checked again, so the chooser opens only when every permission in perms
        // is held.
        checkPermissionsThenChoosePhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast("没有照相机权限，无法拍摄!");
    }


    /**
     * A choice of 1 shows male, and any other value shows female. The choice is written to the
     * shared user at once but is only cached when the next save succeeds.
     */
    private void showSexPop() {
        final ChooseSexDialog chooseSexDialog = new ChooseSexDialog(this);
        chooseSexDialog.showDialog();
        chooseSexDialog.setListener(new ChooseSexDialog.OnClickListener() {
            @Override
            public void doChoose(int choosesex) {
                if (choosesex == 1) {
                    tvSex.setText("男");
                    tvSex.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvSex.setText("女");
                    tvSex.setTextColor(getResources().getColor(R.color.black));
                }
                // The choice is stored before any save so that the updateUserInfo call on complete
                // picks it up from the shared user.
                UserManager.getInstance().getUserInfo().setSex(choosesex);
                tvCompelete.setClickable(true);
                tvCompelete.setTextColor(getResources().getColor(R.color.withe));
                tvCompelete.setBackgroundResource(R.drawable.shape_userinfo_ok_yellow_bg);
                tvCompelete.getPaint().setFakeBoldText(true);
                chooseSexDialog.dissDialog();
            }

            @Override
            public void doCancle() {
                chooseSexDialog.dissDialog();
            }
        });
    }

}
