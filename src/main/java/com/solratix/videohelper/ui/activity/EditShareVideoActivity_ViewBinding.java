/*
 * The one-argument constructor binds against the window's decor view. The two-argument constructor
 * fills tvAd and edtContent and sends four views' clicks to onViewClicked. It keeps each clicked
 * view so unbind can detach the listener later.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

/**
 * Binds EditShareVideoActivity's views and click handlers; unbind() undoes this once.
 */
public class EditShareVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  private EditShareVideoActivity target;

  /**
   * Held only so unbind can remove its listener; the same applies to the three fields below.
   */
  private View backView;

  private View titleView;

  private View chooseAdView;

  private View compeleteView;

  @UiThread
  public EditShareVideoActivity_ViewBinding(EditShareVideoActivity target) {
    // The decor view holds the whole window content, so every id below is looked up inside it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditShareVideoActivity_ViewBinding(final EditShareVideoActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing, and the error names the field or
    // method.
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap on tv_compelete does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and title reach the same case in onViewClicked, and both finish the screen.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_ad, "method 'onViewClicked'");
    chooseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compelete, "method 'onViewClicked'");
    compeleteView = view;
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
    EditShareVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call throws instead of touching fields that are already null.
    this.target = null;

    target.tvAd = null;
    target.edtContent = null;

    // Removing the listeners drops the views' references to the activity held through these
    // anonymous classes.
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    chooseAdView.setOnClickListener(null);
    chooseAdView = null;
    compeleteView.setOnClickListener(null);
    compeleteView = null;
  }
}
