/*
 * Binds and releases the two views of ShareAdFragment. The constructor finds recyclerview and
 * tab_layout in the given root view and assigns them to the target's fields, and fails if either
 * view is missing or has the wrong type. unbind clears both fields and drops the target.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.ChooseAdChildTablout;

public class ShareAdFragment_ViewBinding implements Unbinder {
  private ShareAdFragment target;

  @UiThread
  public ShareAdFragment_ViewBinding(ShareAdFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ChooseAdChildTablout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdFragment target = this.target;
    // The target is set to null below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tabLayout = null;
  }
}
