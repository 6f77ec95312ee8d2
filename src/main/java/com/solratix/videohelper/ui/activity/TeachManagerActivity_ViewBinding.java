/*
 * Connects the back, title and tv_start views of TeachManagerActivity to its onViewClicked handler
 * with debouncing click listeners. Each found view is also kept in a field so that unbind() can
 * detach its listener later. After unbind() the binder holds no references, and calling unbind() a
 * second time throws.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class TeachManagerActivity_ViewBinding implements Unbinder {
  private TeachManagerActivity target;

  private View view7f0800e3;

  private View view7f08038a;

  private View view7f08033a;

  @UiThread
  public TeachManagerActivity_ViewBinding(TeachManagerActivity target) {
    // The lookups search the whole window decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachManagerActivity_ViewBinding(final TeachManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string only
    // names the handler for that error message.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0800e3 = view;
    // ButterKnife's debouncing listener drops a rapid repeat click. This keeps a double tap from
    // calling finish() or setResult() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    view7f08038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    view7f08033a = view;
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
    // A null target marks a binder that was already cleared, so a second unbind() fails loudly
    // instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it alive.
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f08038a.setOnClickListener(null);
    view7f08038a = null;
    view7f08033a.setOnClickListener(null);
    view7f08033a = null;
  }
}
