/*
 * Connects AddWebActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id, stores the views in the activity's fields, and sends clicks on the image,
 * back, title and completion views to onViewClicked through debouncing listeners. unbind undoes
 * this by clearing the fields and listeners, and it may run only once.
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

public class AddWebActivity_ViewBinding implements Unbinder {
  private AddWebActivity target;

  private View ivAddView;
  private View backView;
  private View tvTitleView;
  private View tvCompleteView;

  @UiThread
  public AddWebActivity_ViewBinding(AddWebActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWebActivity_ViewBinding(final AddWebActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredViewAsType fails with a message that names
    // the field. Renaming a layout id therefore breaks binding.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.edtLink = Utils.findRequiredViewAsType(source, R.id.edt_link, "field 'edtLink'", EditText.class);
    target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_taobao, "field 'edtIntroduce'", EditText.class);
    // The image view is kept twice, in the activity field and in ivAddView, so that unbind can
    // still remove its listener after clearing the field.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posted after the first click. A quick repeated tap is therefore delivered only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and tv_title are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compelete, "method 'onViewClicked'");
    tvCompleteView = view;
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
    AddWebActivity target = this.target;
    // target is cleared first, so a second unbind fails instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.edtLink = null;
    target.edtOrder = null;
    target.edtIntroduce = null;
    target.ivAdd = null;

    // The listeners are removed because they hold the activity through their closures, and then
    // the saved view references are dropped.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
