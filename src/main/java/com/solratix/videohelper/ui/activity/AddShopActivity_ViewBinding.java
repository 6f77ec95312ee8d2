/*
 * Binds AddShopActivity's six text fields and picture view, and routes clicks on four views to
 * onViewClicked. The constructor throws if any id is missing from the layout. unbind can run only
 * once: it nulls the activity's view fields, then takes the listener off each kept view.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

/**
 * Binds AddShopActivity's form views and click handlers. Each clickable view is kept in a field
 * so unbind can detach its listener.
 */
public class AddShopActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; clearing it marks the binding as released.
   */
  private AddShopActivity target;

  private View view2131230783;

  private View view2131231333;

  private View view2131231240;

  private View view2131230909;

  @UiThread
  public AddShopActivity_ViewBinding(AddShopActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShopActivity_ViewBinding(final AddShopActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields with no click handling are only looked up and cast to EditText; a view of
    // another type makes the cast fail with an error naming the field.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtLink = Utils.findRequiredViewAsType(source, R.id.edt_link, "field 'edtLink'", EditText.class);
    target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edtIntroduce'", EditText.class);
    // The picture view is both a field and a click target, so it is found once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131230909 = view;
    // All clicks go to the single onViewClicked, which switches on the view id. The
    // debouncing listener drops rapid repeat clicks, limiting double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compelete, "method 'onViewClicked'");
    view2131231240 = view;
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
    AddShopActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching views that may be released.
    target.edtName = null;
    target.edtAddress = null;
    target.edtPhone = null;
    target.edtLink = null;
    target.edtOrder = null;
    target.edtIntroduce = null;
    target.ivAdd = null;

    // Each listener captured the activity, so removing it breaks that reference from the view.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
