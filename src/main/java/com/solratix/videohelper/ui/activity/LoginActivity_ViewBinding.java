/*
 * Connects LoginActivity's layout to its fields and its click handler. The constructor looks up
 * each required view under a root view, stores it in the activity's annotated fields, and routes
 * clicks on six views to onViewClicked through debouncing listeners. Views that only have click
 * handlers are kept in this binder's own fields so unbind can detach their listeners later. unbind
 * clears the activity's fields and every listener, and it may be called only once.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  private View backClick;
  private View loginWxClick;
  private View loginQqClick;
  private View privacyClick;
  private View rlCheckClick;
  private View serverClick;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the description string when the id is
    // absent from the layout, so a layout that drops a view fails here rather than later through a
    // null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    // DebouncingOnClickListener shares one static enabled flag across all instances and re-enables
    // it on the next posted main-thread task. A second tap on any bound view in that window is
    // dropped, which also keeps a double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onViewClicked'");
    target.loginWx = Utils.castView(view, R.id.login_wx, "field 'loginWx'", LinearLayout.class);
    loginWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onViewClicked'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", LinearLayout.class);
    loginQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox image gets no listener of its own; toggling comes from clicks on the rl_check
    // row.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_chexbox, "field 'ivCheck'", ImageView.class);
    // tv_privacy, rl_check and tv_server get no activity field, only a click route.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    privacyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
    rlCheckClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    serverClick = view;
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
    LoginActivity target = this.target;
    // Because target was cleared on the first call, a second unbind fails fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.loginWx = null;
    target.loginQq = null;
    target.ivCheck = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    backClick.setOnClickListener(null);
    backClick = null;
    loginWxClick.setOnClickListener(null);
    loginWxClick = null;
    loginQqClick.setOnClickListener(null);
    loginQqClick = null;
    privacyClick.setOnClickListener(null);
    privacyClick = null;
    rlCheckClick.setOnClickListener(null);
    rlCheckClick = null;
    serverClick.setOnClickListener(null);
    serverClick = null;
  }
}
