/*
 * Wires AboutActivity to its layout. It looks up each required view by id, stores the logo, name
 * and version views in the activity's fields, and attaches debounced click listeners that all
 * forward to onViewClicked. The clickable views are kept here so that unbind can detach their
 * listeners and drop every reference; after that, the binding cannot be reused.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View aboutAppversionView;

  private View backView;

  private View privacyView;

  private View serverView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.aboutApplogo = Utils.findRequiredViewAsType(source, R.id.about_applogo, "field 'aboutApplogo'", ImageView.class);
    target.aboutAppname = Utils.findRequiredViewAsType(source, R.id.about_appname, "field 'aboutAppname'", TextView.class);
    // The version view is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.about_appversion, "field 'aboutAppversion' and method 'onViewClicked'");
    target.aboutAppversion = Utils.castView(view, R.id.about_appversion, "field 'aboutAppversion'", TextView.class);
    aboutAppversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails fast instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutApplogo = null;
    target.aboutAppname = null;
    target.aboutAppversion = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    aboutAppversionView.setOnClickListener(null);
    aboutAppversionView = null;
    backView.setOnClickListener(null);
    backView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    serverView.setOnClickListener(null);
    serverView = null;
  }
}
