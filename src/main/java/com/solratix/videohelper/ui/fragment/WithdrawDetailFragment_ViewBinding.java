/*
 * Binds the withdrawal list's RecyclerView from a root view into the fragment's recyclerview
 * field, the one the fragment later gives its layout manager and adapter; unbind nulls it, clears
 * the target, and throws on a second call.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class WithdrawDetailFragment_ViewBinding implements Unbinder {
  private WithdrawDetailFragment target;

  @UiThread
  public WithdrawDetailFragment_ViewBinding(WithdrawDetailFragment target, View source) {
    this.target = target;

    // source must contain this id, and the view must be a RecyclerView, or binding stops.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_detail, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
