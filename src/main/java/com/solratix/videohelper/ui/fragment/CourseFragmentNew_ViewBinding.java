/*
 * Connects CourseFragmentNew's two view fields to an inflated layout. The constructor looks up
 * rv_course and tab_layout in source and fails if either one is missing or of another type, and
 * unbind sets both fields back to null.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.CourseTabLaout;

public class CourseFragmentNew_ViewBinding implements Unbinder {
  private CourseFragmentNew target;

  @UiThread
  public CourseFragmentNew_ViewBinding(CourseFragmentNew target, View source) {
    this.target = target;

    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CourseTabLaout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragmentNew target = this.target;
    // Because target is cleared first, a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourse = null;
    target.tabLayout = null;
  }
}
