/*
 * Shows the account page: it redraws every view from the login state and the UserInfo held by
 * UserManager, and it fetches fresh user info on load, which comes back as event 1011 and leads to
 * the same redraw. Clicks open other activities, and most of them first check login and send
 * logged-out users to LoginActivity instead. The share popup builds a web link and hands it to
 * ShareAction for the platform that was tapped. A withdrawal tip floats by means of an animator
 * kept in a field, which is stopped whenever the tip is hidden and on destroy. Once the tip has
 * been dismissed by tapping the bag, the preference key "not_vip_first_withdraw" keeps it hidden
 * on later redraws.
 */
package com.solratix.videohelper.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.cache.CacheX;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.ui.activity.AboutActivity;
import com.solratix.videohelper.ui.activity.AdSetActivity;
import com.solratix.videohelper.ui.activity.BalanceActivity;
import com.solratix.videohelper.ui.activity.FriendsStatActivity;
import com.solratix.videohelper.ui.activity.LoginActivity;
import com.solratix.videohelper.ui.activity.PayActivity;
import com.solratix.videohelper.ui.activity.RecommendActivity;
import com.solratix.videohelper.ui.activity.ShareAdActivity;
import com.solratix.videohelper.ui.activity.UserInfoActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.SPUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MineFragment extends BaseFragment {
    /**
     * Each ImageView and TextView pair below works as a switch: refrshLoginUI shows the image and
     * hides the text when getIsVip returns 0, and does the reverse otherwise.
     */
    @BindView(R.id.iv_anchor_download)
    ImageView ivAnchorDownload;
    @BindView(R.id.tv_anchor_download)
    TextView tvAnchorDownload;
    @BindView(R.id.iv_download_count)
    ImageView ivDownloadCount;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.iv_show_ad)
    ImageView ivShowAd;
    @BindView(R.id.tv_show_ad)
    TextView tvShowAd;
    @BindView(R.id.ll_friends_stat)
    LinearLayout llFriends;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Its height is set in code to 180dp when logged in and 120dp when logged out, and its params
     * are cast to LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
     */
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.v_qq_line)
    View vQQLine;
    @BindView(R.id.ll_qq)
    LinearLayout llQQ;
    @BindView(R.id.iv_bag)
    ImageView ivBag;
    @BindView(R.id.iv_ad_set)
    ImageView ivAdSet;
    @BindView(R.id.tv_ad)
    TextView tvAD;
    /**
     * Visible only while a user is logged in.
     */
    @BindView(R.id.rl_tip)
    LinearLayout rlTip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindview() {
        // Draws the page straight from whatever UserManager holds now, with no network call.
        refrshLoginUI();
    }

    @Override
    protected void loadData() {
        //登录状态更新用户信息
        if (UserManager.getInstance().isLogin()) {
            updateUserInfo();
        }
    }

    @OnClick({R.id.about, R.id.userheaderimage, R.id.usernickname, R.id.loginlayout,
            R.id.recharge, R.id.ll_user_info, R.id.usertype, R.id.ll_recomend,
            R.id.ll_share, R.id.ll_share_ad, R.id.iv_ad_set, R.id.iv_bag, R.id.ll_friends_stat, R.id.ll_qq})
    public void onViewClicked(View view) {
        // Of the bound ids, about, recharge, usertype, ll_share, iv_bag and ll_qq act without a
        // login check, and most of the others fall back to LoginActivity when no one is logged in.
        switch (view.getId()) {
            case R.id.recharge:
            case R.id.usertype:
                PayActivity.open(getContext());
                MobclickAgent.onEvent(getActivity(), "main_mine", "充值");
                break;
            case R.id.about:
                AboutActivity.open(getContext());
                break;
            case R.id.userheaderimage:
            case R.id.usernickname:
                // When logged out, the avatar and nickname do nothing, unlike loginlayout, which
                // opens the login screen.
                if (UserManager.getInstance().isLogin()) {
                    showLogoutDialog();
                }
                break;
            case R.id.loginlayout:
                if (UserManager.getInstance().isLogin()) {
                    showLogoutDialog();
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.tv_login:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_user_info:
                if (UserManager.getInstance().isLogin()) {
                    UserInfoActivity.open(getContext());
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_recomend:
                if (UserManager.getInstance().isLogin()) {
                    RecommendActivity.open(getContext());
                    MobclickAgent.onEvent(getActivity(), "main_mine", "分享有奖");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_share:
                showPopupWindow();
                break;
            case R.id.ll_share_ad:
                if (UserManager.getInstance().isLogin()) {
                    ShareAdActivity.open(getActivity());
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.iv_ad_set:
                if (UserManager.getInstance().isLogin()) {
                    AdSetActivity.open(getActivity());
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.iv_bag:
                // Tapping the bag while the tip shows stores false under the preference key, so
                // the tip condition in refrshLoginUI fails on every later redraw; the tip is
                // hidden, its animator stopped and the plain bag icon restored.
                if (rlWithdrawTip.getVisibility() == View.VISIBLE) {
                    SPUtil.put(getContext(), "not_vip_first_withdraw", false);
                    rlWithdrawTip.setVisibility(View.GONE);
                    stopAnim();
                    ivBag.setImageResource(R.mipmap.mine_bag_ic);
                }
                BalanceActivity.open(getContext());
                MobclickAgent.onEvent(getActivity(), "main_mine", "钱包");
                break;
            case R.id.ll_friends_stat:
                if (UserManager.getInstance().isLogin()) {
                    FriendsStatActivity.open(getContext());
                    MobclickAgent.onEvent(getActivity(), "main_mine", "我的好友");
                } else {
                    LoginActivity.open(getContext());
                }
                break;
            case R.id.ll_qq:
                goToQQ();
                MobclickAgent.onEvent(getActivity(), "main_mine", "QQ客服");
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without cached user info. If getServiceQq returns null, string concatenation
     * puts the text null into the URI.
     */
    private void goToQQ() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + userInfo.getServiceQq();
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles
                // this scheme, and the catch turns that into a toast instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                showToast("您未安装QQ或安装的版本不支持");
            }
        }
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);
        Log.e(TAG, "onMessageEvent: " + event.getMessageType());
        // The four listed message types all lead to a full redraw; any other type is only passed
        // to the superclass handler.
        switch (event.getMessageType()) {
            case 501:
            case 502:
            case 1011:
            case 6002:
                refrshLoginUI();
                break;
        }
    }

    @BindView(R.id.viptext)
    TextView viptext;
    @BindView(R.id.usernickname)
    TextView usernickname;
    @BindView(R.id.usertype)
    TextView usertype;
    @BindView(R.id.vip_deadline)
    TextView vipDeadline;
    @BindView(R.id.vip_moredownload)
    TextView vipMoredownload;
    @BindView(R.id.usertype_vip)
    TextView usertypeVip;
    @BindView(R.id.userheaderimage)
    CircleImageView userheaderimage;

    /**
     * Each branch sets every visibility it depends on, so the method can run again and again as
     * the login or user state changes without leaving views from the previous state showing.
     */
    private void refrshLoginUI() {
        if (UserManager.getInstance().isLogin()) {
            // Relies on getUserInfo being non-null whenever isLogin is true; the avatar is loaded
            // with a center crop into the circular image view.
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            ImageLoader.getInstance().loadCenterCrop(getContext(), userInfo.getAvatar(), userheaderimage);
            usernickname.setText(userInfo.getName());
            usertype.setVisibility(View.VISIBLE);
            rlTip.setVisibility(View.VISIBLE);//显示下载条数，广告
            llUserState.setVisibility(View.VISIBLE);//显示下载条数，广告
            llQQ.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            usernickname.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            // Converts 180dp to pixels for this screen; at a density of 2.0 that gives 360, and
            // the cast truncates any fraction.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
            llTop.setLayoutParams(layoutParams);
            vQQLine.setVisibility(View.VISIBLE);
            //判断是否为代理
            if (userInfo.getIsAgent() == 0) {
                ivBag.setVisibility(View.VISIBLE);
                vFriendLine.setVisibility(View.VISIBLE);
                llFriends.setVisibility(View.VISIBLE);
            } else {
                ivBag.setVisibility(View.GONE);
                vFriendLine.setVisibility(View.GONE);
                llFriends.setVisibility(View.GONE);
            }

            // This branch shows the unlimited texts and the deadline, and it always hides the
            // withdrawal tip and stops its animator, so the tip can only appear in the else
            // branch.
            if (userInfo.getIsVip() == 0) {

                ivAnchorDownload.setVisibility(View.VISIBLE);
                ivDownloadCount.setVisibility(View.VISIBLE);
                ivShowAd.setVisibility(View.VISIBLE);
                tvAnchorDownload.setVisibility(View.GONE);
                tvDownloadCount.setVisibility(View.GONE);
                tvShowAd.setVisibility(View.GONE);

                vipMoredownload.getPaint().setFakeBoldText(false);
                viptext.getPaint().setFakeBoldText(false);
                tvAD.getPaint().setFakeBoldText(false);
                viptext.setText("不限");
                vipDeadline.setVisibility(View.VISIBLE);
                // month stays empty when the deadline is null or fails to parse, since both throw
                // inside the try, so the label then shows only its prefix. Parsing and then
                // formatting writes the date back in yyyy-MM-dd form, dropping any text after the
                // date part.
                String month = "";
                try {
                    SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = simpleFormatter.parse(userInfo.getVipDeadline());
                    month = simpleFormatter.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vipDeadline.setText("到期时间：" + month);
                vipMoredownload.setText("不限");
                usertypeVip.setVisibility(View.VISIBLE);
                usertype.setVisibility(View.GONE);
                rlWithdrawTip.setVisibility(View.GONE);
                stopAnim();
                ivBag.setImageResource(R.mipmap.mine_bag_ic);


                // A product id of 3 or more shows the unlimited text; below that, the count is
                // shown with negatives clamped to 0, so -1 displays as 0.
                if (userInfo.getProductId() >= 3) {
                    tvAD.setText("不限");
                } else {
                    int guangaocount = userInfo.getGuangaoNum() >= 0 ? userInfo.getGuangaoNum() : 0;
                    tvAD.setText("广告推广：" + guangaocount + "次");
                }
            } else {
                ivAnchorDownload.setVisibility(View.GONE);
                ivDownloadCount.setVisibility(View.GONE);
                ivShowAd.setVisibility(View.GONE);
                tvAnchorDownload.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.VISIBLE);
                tvShowAd.setVisibility(View.VISIBLE);

                viptext.getPaint().setFakeBoldText(true);
                tvAD.getPaint().setFakeBoldText(true);
                vipMoredownload.getPaint().setFakeBoldText(true);
                // Each counter in this branch clamps negative values to 0; a getUseRemainNum of
                // -2, for example, shows as 0 followed by the count unit.
                int viptemp = userInfo.getUseRemainNum() < 0 ? 0 : userInfo.getUseRemainNum();
                viptext.setText(viptemp + "次");
                vipDeadline.setVisibility(View.GONE);
                usertypeVip.setVisibility(View.GONE);
                usertype.setVisibility(View.VISIBLE);
                int anchorcount = userInfo.getAnchorNum() < 0 ? 0 : userInfo.getAnchorNum();
                vipMoredownload.setText(anchorcount + "条");
                int guangaocount = userInfo.getGuangaoNum() < 0 ? 0 : userInfo.getGuangaoNum();
                tvAD.setText(guangaocount + "次");
                //余额大于提现额度且尚未提示过时，提示有钱提现
                if (!TextUtils.isEmpty(userInfo.getBalance()) && !TextUtils.isEmpty(userInfo.getWithdrawMinAmount())
                        && Float.parseFloat(userInfo.getBalance()) > Float.parseFloat(userInfo.getWithdrawMinAmount())
                        && ((boolean) SPUtil.get(getContext(), "not_vip_first_withdraw", true))) {
                    // The tip needs both strings non-empty, a balance strictly above the minimum
                    // (a balance of 10 against a minimum of 10 shows nothing) and the preference
                    // still at its default of true.
                    rlWithdrawTip.setVisibility(View.VISIBLE);
                    floatAnim(rlWithdrawTip);
                    ivBag.setImageResource(R.mipmap.mine_bag_red_ic);
                } else {
                    // Resets the icon, visibility and animation together, so a user whose balance
                    // drops below the minimum loses the tip on the next redraw.
                    ivBag.setImageResource(R.mipmap.mine_bag_ic);
                    rlWithdrawTip.setVisibility(View.GONE);
                    stopAnim();
                }
            }
        } else {
            // Hides every user-specific view and shrinks the header to 120dp; the avatar is not
            // touched here, which is why logout resets it itself.
            tvLogin.setVisibility(View.VISIBLE);
            usernickname.setVisibility(View.GONE);
            usertype.setVisibility(View.GONE);
            llUserState.setVisibility(View.GONE);
            rlTip.setVisibility(View.GONE);
            llQQ.setVisibility(View.GONE);
            vQQLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            // Same dp-to-pixel conversion as the logged-in branch, with 120dp instead of 180dp.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            llTop.setLayoutParams(layoutParams);
            usernickname.setText("登录");
            ivBag.setVisibility(View.GONE);
            rlWithdrawTip.setVisibility(View.GONE);
            stopAnim();
            vFriendLine.setVisibility(View.GONE);
            llFriends.setVisibility(View.GONE);
        }
    }

    /**
     * Created on first use and then reused, so the two button listeners are attached only once.
     */
    private MaterialDialog mLogoutDialog;

    private void showLogoutDialog() {
        // The left button only closes the dialog; the right button logs out first and then closes
        // it.
        if (mLogoutDialog == null) {
            mLogoutDialog = new MaterialDialog(getContext());
            // 显示文字
            mLogoutDialog.content("退出登录");
            //点击事件
            mLogoutDialog.setOnBtnClickL(
                    new OnBtnClickL() {//left btn click listener
                        @Override
                        public void onBtnClick() {
                            mLogoutDialog.dismiss();

                        }
                    }, new OnBtnClickL() {//right btn click listener
                        @Override
                        public void onBtnClick() {
                            //退出登录
                            logout();
                            mLogoutDialog.dismiss();

                        }
                    });
        }
        mLogoutDialog.show();
    }

    private void logout() {
        // refrshLoginUI never clears the avatar in its logged-out branch, so the default head
        // image is set here before the user state is cleared.
        userheaderimage.setImageDrawable(getResources().getDrawable(R.drawable.default_head));
        UserManager.getInstance().logoutSucc();
    }

    private void updateUserInfo() {
        // A failure code of 600 clears the login, shows the server message and opens the login
        // screen; every other failure code and the no-data callback leave the page unchanged.
        ApiManager.getInstance().getUserInfo(new ResponeListener<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> result) {
                // Only the first element of the result is used; an empty result changes nothing.
                // The user is cached, then event 1011 is posted, and onMessageEvent turns that into
                // refrshLoginUI.
                if (result == null || result.isEmpty()) return;
                UserManager.getInstance().setUserInfo(result.get(0));
                CacheX.getInstance().putUserInfo(UserManager.getInstance().getUserInfo());
                EventManager.getInstance().postEventMessage(1011, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 600) {
                    UserManager.getInstance().logoutSucc();
                    showToast(msg);
                    LoginActivity.open(getContext());
                }
            }

            @Override
            public void onNoData(String msg) {
            }
        });
    }


    @BindView(R.id.v_friend_line)
    View vFriendLine;
    @BindView(R.id.rl_withdraw_tip)
    RelativeLayout rlWithdrawTip;
    @BindView(R.id.ll_user_state)
    LinearLayout llUserState;
    @BindView(R.id.about)
    LinearLayout about;
    @BindView(R.id.recharge)
    LinearLayout recharge;


    //分享
    private void showPopupWindow() {
        // The popup view is inflated again on each call, so no popup state carries over between
        // shares.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_to, null);
        LinearLayout ll = contentView.findViewById(R.id.linearlayou);
        TextView tvShareWX = contentView.findViewById(R.id.tv_share_to_wx);
        TextView tvShareQQ = contentView.findViewById(R.id.tv_share_to_qq);
        TextView tvShareQZONE = contentView.findViewById(R.id.tv_share_to_qzong);
        TextView tvSharepyq = contentView.findViewById(R.id.tv_share_to_pyq);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        // The popup fills the screen and is focusable; a tap on the outer container linearlayou
        // outside the buttons closes it just like cancel.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //添加监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share button starts the share, records the analytics event and then closes
                // the popup, and each close goes through the dismiss listener that restores the
                // window alpha.
                switch (view.getId()) {
                    case R.id.tv_share_to_wx:
                        share(SHARE_MEDIA.WEIXIN);
                        MobclickAgent.onEvent(getActivity(), "share_to", "微信好友");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qq:
                        share(SHARE_MEDIA.QQ);
                        MobclickAgent.onEvent(getActivity(), "share_to", "QQ");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_pyq:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        MobclickAgent.onEvent(getActivity(), "share_to", "朋友圈");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_share_to_qzong:
                        share(SHARE_MEDIA.QZONE);
                        MobclickAgent.onEvent(getActivity(), "share_to", "QQ空间");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                    case R.id.linearlayou:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        ll.setOnClickListener(listener);
        tvShareWX.setOnClickListener(listener);
        tvShareQQ.setOnClickListener(listener);
        tvShareQZONE.setOnClickListener(listener);
        tvSharepyq.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);

        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹框外可响应
        popupWindow.setOutsideTouchable(true);
        //设置背景变暗
        backgroundAlpha(0.5f);

        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Set after showAtLocation, but it still runs because dismissal can only happen later,
        // through a button, an outside touch or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Only the result and error callbacks do anything, and both just log; start and cancel are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.log("shareListener:成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.log("shareListener:失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Every platform receives the same fixed link, title, description and share_logo thumbnail;
     * only the target platform comes from the caller.
     */
    private void share(SHARE_MEDIA shareType) {
        String url = "http://www.share-site.example/vap/main1.html";
        String title = "小视频无水印解析软件";
        String desc = "短视频高清无印神器，视频音乐随提随取";
        UMImage umImage;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        umImage = new UMImage(getContext(), R.drawable.share_logo);//缩略图

        web.setThumb(umImage);
        web.setDescription(desc);//描述
        new ShareAction(getActivity()).setPlatform(shareType).withMedia(web).setCallback(shareListener).share();
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0 (invisible) to 1 (opaque); getActivity must be non-null, so the
        // fragment has to be attached when this runs.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Holds the running float animator, or null when none is running.
     */
    ObjectAnimator translationYAnim;

    private void floatAnim(View view) {
        // The view moves between -5px and 5px and back every 500ms. The start and end values
        // match, so each repeat loops without a jump. A running animator is stopped first, so a
        // second refresh leaves one animator that stopAnim can end.
        stopAnim();
        translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -5, 5, -5);
        translationYAnim.setDuration(500);
        translationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        translationYAnim.start();
    }

    /**
     * cancel leaves the view at whatever offset it had reached, and clearing the field makes a
     * second call a no-op.
     */
    private void stopAnim() {
        if (translationYAnim != null) {
            translationYAnim.cancel();
            translationYAnim = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator repeats without end and keeps a reference to the tip view, so it is
        // cancelled here when the fragment is destroyed.
        stopAnim();
    }
}
