/*
 * Lets the user sign in with WeChat or QQ through the Umeng social SDK, but only after privacy
 * consent is given with a checkbox whose state is kept in shared preferences under
 * "check_privacy". A click on a login row calls loginwx or loginQq. Their auth callback takes uid,
 * iconurl and name from the SDK map and passes them to login. login posts them to the server
 * through ApiManager and, on success, hands the first returned UserInfo to UserManager and closes
 * the screen. onActivityResult forwards results to UMShareAPI so the SDK can finish the auth it
 * started.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solratix.umenglibrary.UmengManager;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.SPUtil;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.login_wx)
    LinearLayout loginWx;
    @BindView(R.id.login_qq)
    LinearLayout loginQq;
    @BindView(R.id.iv_chexbox)
    ImageView ivCheck;

    /**
     * Sent as the invite argument of login, but nothing in this class reassigns it, so every login
     * request carries 0.
     */
    private int upUserId = 0; //上级ID

    /**
     * Starts the screen with a bare intent, because this activity reads no extras.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Mirrors both the stored consent flag and the checkbox's selected state; both login clicks
     * are refused while it is false.
     */
    boolean privacyAgreed;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        immersionBar.transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        // Defaults to true when the key has never been stored, so a first launch starts with
        // consent ticked. The cast relies on the stored value being a Boolean, which is what
        // onViewClicked writes.
        privacyAgreed = ((Boolean) SPUtil.get(this, "check_privacy", true)).booleanValue();
        ivCheck.setSelected(privacyAgreed);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getDatas() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Umeng SDK so it can complete the authorization started by
        // UmengManager.login and fire the listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loginwx() {
        UmengManager.getInstance().login(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("loginwx", "onStart ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("loginwx", "onComplete ");
                // The map's "uid" becomes open, "iconurl" the avatar and "name" the nickname; a
                // missing key gives null, which is passed on unchanged.
                String open = map.get("uid");
                String head = map.get("iconurl");
                String name = map.get("name");
                // Type "1" marks a WeChat login.
                login("1", name, head, open,  upUserId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Errors and cancels only log, and the screen stays open with no dialog, since
                // login shows its dialog only after onComplete.
                Log.e("loginwx", "onError:" + i + "==" + throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("loginwx", "onCancel:" + i);
            }
        });
    }

    private void loginQq() {
        UmengManager.getInstance().login(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("loginwx", "onStart ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("loginwx", "onComplete ");
                String open = map.get("uid");
                String head = map.get("iconurl");
                String name = map.get("name");
                // Type "2" marks a QQ login; apart from that, this listener matches the WeChat
                // one.
                login("2", name, head, open, upUserId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("loginwx", "onError:" + i);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("loginwx", "onCancel:" + i);
            }
        });
    }

    /**
     * Sends the social profile to the server. The type is "1" for WeChat and "2" for QQ, and open
     * carries the SDK's "uid". The loading dialog is hidden on success, failure and no data.
     */
    private void login(String type, String name, String head, String open, int invite) {
        // Shown before the request and hidden by each of the three callbacks, so every outcome the
        // listener reports closes it.
        showLoadingDialog("登录中...");
        ApiManager.getInstance().loginwx(type, name, head, open, invite, new ResponeListener<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                hideLoadingDialog();
                showToast("登录成功");
                // Only the first element of the list is stored as the signed-in user; the activity
                // then closes and returns to the screen that opened it.
                UserManager.getInstance().loginSucc(data.get(0));
                finish();
            }

            @Override
            public void onFailure(int i, String msg) {
                hideLoadingDialog();
                showToast("登录失败:" + msg);
            }

            @Override
            public void onNoData(String msg) {
                hideLoadingDialog();
                showToast("登录失败:" + msg);
            }
        });
    }


    @OnClick({R.id.back, R.id.login_qq, R.id.login_wx, R.id.rl_check,R.id.tv_server,R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_qq:
                // The consent check comes before any SDK auth starts, and the toast asks the user
                // to accept the privacy policy.
                if (!privacyAgreed) {
                    showToast("请您同意隐私政策");
                    return;
                }
                loginQq();
                break;
            case R.id.login_wx:
                if (!privacyAgreed) {
                    showToast("请您同意隐私政策");
                    return;
                }
                loginwx();
                break;
            case R.id.tv_server:
                // 1 is passed for the tv_server link and 2 for tv_privacy, so
                // PrivacyProtocolActivity can tell which text to show.
                PrivacyProtocolActivity.open(this,1);
                break;
            case R.id.tv_privacy:
                PrivacyProtocolActivity.open(this,2);
                break;
            case R.id.rl_check:
                // Toggles consent and writes it back at once, so the choice survives restarts and
                // is read again in initView.
                if (privacyAgreed) {
                    privacyAgreed = false;
                    ivCheck.setSelected(false);
                } else {
                    privacyAgreed = true;
                    ivCheck.setSelected(true);
                }
                SPUtil.put(this, "check_privacy", privacyAgreed);
                break;
        }
    }

}
