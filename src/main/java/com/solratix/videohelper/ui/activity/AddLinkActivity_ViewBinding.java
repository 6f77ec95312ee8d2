/*
 * Connects an AddLinkActivity to the views in its layout. The constructor finds each required view
 * by id, fills the activity's image and text fields, and gives the four clickable views debounced
 * listeners that all call the activity's onViewClicked. Clickable views are kept privately so that
 * unbind can remove their listeners, and a second unbind throws.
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

public class AddLinkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private AddLinkActivity target;

  /**
   * Clickable views are kept so unbind can later remove their listeners.
   */
  private View view2131230909;

  private View view2131230783;

  private View view2131231333;

  private View view2131231240;

  @UiThread
  public AddLinkActivity_ViewBinding(AddLinkActivity target) {
    // Searches the window's decor view, so every bound id must be present in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkActivity_ViewBinding(final AddLinkActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an error naming the field, so the activity
    // never gets a null or mistyped field.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.edtLink = Utils.findRequiredViewAsType(source, R.id.edt_link, "field 'edtLink'", EditText.class);
    target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edtIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131230909 = view;
    // Each listener forwards to one onViewClicked, which branches on the view id.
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
    AddLinkActivity target = this.target;
    // A second call throws, because the target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.edtLink = null;
    target.edtOrder = null;
    target.edtIntroduce = null;
    target.ivAdd = null;

    // Detaching the listeners keeps the views from holding references back to the activity.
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
