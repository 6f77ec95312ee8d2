/*
 * Binds MineFragment's profile screen: image and text indicators, login and VIP texts, the avatar
 * and several menu rows. Twenty-seven views are written into the fragment's fields and fourteen
 * views forward taps to its onViewClicked; nine of them are in both groups. The constructor keeps
 * each tapped view in its own field, so unbind can detach every listener after nulling the
 * fragment's fields. A second unbind throws.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFragment's views and click handlers by id; unbind() undoes this once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as released.
   */
  private MineFragment target;

  /**
   * Each of the fourteen views below is held only to remove its listener in unbind; several are
   * the same object as a fragment field, as llFriendsStatView is with llFriends.
   */
  private View llFriendsStatView;

  private View llQqView;

  private View ivBagView;

  private View ivAdSetView;

  private View usernicknameView;

  private View usertypeView;

  private View userheaderimageView;

  private View aboutView;

  private View rechargeView;

  private View loginlayoutView;

  private View llUserInfoView;

  private View llRecomendView;

  private View llShareView;

  private View llShareAdView;

  /**
   * There is no window-based constructor, so the caller must pass the root view that holds every
   * id below.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Three image and text pairs are bound as fields only. Each required lookup throws, naming the
    // quoted field, when the id is missing or the view has another type, and fields already
    // assigned stay set.
    target.ivAnchorDownload = Utils.findRequiredViewAsType(source, R.id.iv_anchor_download, "field 'ivAnchorDownload'", ImageView.class);
    target.tvAnchorDownload = Utils.findRequiredViewAsType(source, R.id.tv_anchor_download, "field 'tvAnchorDownload'", TextView.class);
    target.ivDownloadCount = Utils.findRequiredViewAsType(source, R.id.iv_download_count, "field 'ivDownloadCount'", ImageView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.ivShowAd = Utils.findRequiredViewAsType(source, R.id.iv_show_ad, "field 'ivShowAd'", ImageView.class);
    target.tvShowAd = Utils.findRequiredViewAsType(source, R.id.tv_show_ad, "field 'tvShowAd'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field and kept
    // again for unbind; here the field name differs from the id.
    view = Utils.findRequiredView(source, R.id.ll_friends_stat, "field 'llFriends' and method 'onViewClicked'");
    target.llFriends = Utils.castView(view, R.id.ll_friends_stat, "field 'llFriends'", LinearLayout.class);
    llFriendsStatView = view;
    // Debouncing drops a tap that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same method with the tapped view, so onViewClicked must
        // tell them apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    // vQQLine, and vFriendLine further down, are stored as plain View with no type check.
    target.vQQLine = Utils.findRequiredView(source, R.id.v_qq_line, "field 'vQQLine'");
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQQ' and method 'onViewClicked'");
    target.llQQ = Utils.castView(view, R.id.ll_qq, "field 'llQQ'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bag, "field 'ivBag' and method 'onViewClicked'");
    target.ivBag = Utils.castView(view, R.id.iv_bag, "field 'ivBag'", ImageView.class);
    ivBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_set, "field 'ivAdSet' and method 'onViewClicked'");
    target.ivAdSet = Utils.castView(view, R.id.iv_ad_set, "field 'ivAdSet'", ImageView.class);
    ivAdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAD = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAD'", TextView.class);
    // rlTip is cast to LinearLayout, so the element under rl_tip must be a LinearLayout or binding
    // throws here.
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", LinearLayout.class);
    target.viptext = Utils.findRequiredViewAsType(source, R.id.viptext, "field 'viptext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.usernickname, "field 'usernickname' and method 'onViewClicked'");
    target.usernickname = Utils.castView(view, R.id.usernickname, "field 'usernickname'", TextView.class);
    usernicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usertype, "field 'usertype' and method 'onViewClicked'");
    target.usertype = Utils.castView(view, R.id.usertype, "field 'usertype'", TextView.class);
    usertypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipDeadline = Utils.findRequiredViewAsType(source, R.id.vip_deadline, "field 'vipDeadline'", TextView.class);
    target.vipMoredownload = Utils.findRequiredViewAsType(source, R.id.vip_moredownload, "field 'vipMoredownload'", TextView.class);
    target.usertypeVip = Utils.findRequiredViewAsType(source, R.id.usertype_vip, "field 'usertypeVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userheaderimage, "field 'userheaderimage' and method 'onViewClicked'");
    // castView checks the avatar against CircleImageView, so a plain ImageView under this id
    // fails.
    target.userheaderimage = Utils.castView(view, R.id.userheaderimage, "field 'userheaderimage'", CircleImageView.class);
    userheaderimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vFriendLine = Utils.findRequiredView(source, R.id.v_friend_line, "field 'vFriendLine'");
    target.rlWithdrawTip = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_tip, "field 'rlWithdrawTip'", RelativeLayout.class);
    target.llUserState = Utils.findRequiredViewAsType(source, R.id.ll_user_state, "field 'llUserState'", LinearLayout.class);
    // about and recharge follow the field-plus-listener pattern, each cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", LinearLayout.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five views from here on get a listener but no fragment field, so the fragment can react
    // to their taps but holds no reference to them.
    view = Utils.findRequiredView(source, R.id.loginlayout, "method 'onViewClicked'");
    loginlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recomend, "method 'onViewClicked'");
    llRecomendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_ad, "method 'onViewClicked'");
    llShareAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeated call finds target null and throws, because the field is cleared before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The twenty-seven fields are nulled so the fragment keeps no references to the bound views
    // after unbinding.
    target.ivAnchorDownload = null;
    target.tvAnchorDownload = null;
    target.ivDownloadCount = null;
    target.tvDownloadCount = null;
    target.ivShowAd = null;
    target.tvShowAd = null;
    target.llFriends = null;
    target.tvLogin = null;
    target.llTop = null;
    target.vQQLine = null;
    target.llQQ = null;
    target.ivBag = null;
    target.ivAdSet = null;
    target.tvAD = null;
    target.rlTip = null;
    target.viptext = null;
    target.usernickname = null;
    target.usertype = null;
    target.vipDeadline = null;
    target.vipMoredownload = null;
    target.usertypeVip = null;
    target.userheaderimage = null;
    target.vFriendLine = null;
    target.rlWithdrawTip = null;
    target.llUserState = null;
    target.about = null;
    target.recharge = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // the fragment, so a view that outlives the binding no longer keeps it reachable.
    llFriendsStatView.setOnClickListener(null);
    llFriendsStatView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    ivBagView.setOnClickListener(null);
    ivBagView = null;
    ivAdSetView.setOnClickListener(null);
    ivAdSetView = null;
    usernicknameView.setOnClickListener(null);
    usernicknameView = null;
    usertypeView.setOnClickListener(null);
    usertypeView = null;
    userheaderimageView.setOnClickListener(null);
    userheaderimageView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    loginlayoutView.setOnClickListener(null);
    loginlayoutView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    llRecomendView.setOnClickListener(null);
    llRecomendView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llShareAdView.setOnClickListener(null);
    llShareAdView = null;
  }
}
