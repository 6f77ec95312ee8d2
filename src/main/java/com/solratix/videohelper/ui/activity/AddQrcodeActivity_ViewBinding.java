/*
 * Binds AddQrcodeActivity's two image views and three text fields to its fields, and routes clicks
 * on five views to its onViewClicked through debouncing listeners. The constructor looks up every
 * view and fails if one is missing. unbind undoes this once: it clears the activity's view fields
 * and detaches the listener from each view kept for that purpose.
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
 * Connects the views of AddQrcodeActivity's layout to its fields and sends every listed click to
 * onViewClicked. It must be created on the UI thread.
 */
public class AddQrcodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private AddQrcodeActivity target;

  private View view2131230910;

  private View view2131230911;

  private View view2131230783;

  private View view2131231333;

  private View view2131231240;

  @UiThread
  public AddQrcodeActivity_ViewBinding(AddQrcodeActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQrcodeActivity_ViewBinding(final AddQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onViewClicked'");
    target.ivAddHead = Utils.castView(view, R.id.iv_add_head, "field 'ivAddHead'", ImageView.class);
    view2131230910 = view;
    // Every listener forwards to the same onViewClicked, which tells views apart by id; the
    // debouncing base ignores a repeat click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_qrcode, "field 'ivAddQrcode' and method 'onViewClicked'");
    target.ivAddQrcode = Utils.castView(view, R.id.iv_add_qrcode, "field 'ivAddQrcode'", ImageView.class);
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three fields take no clicks, so no view is kept for them.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edtIntroduce'", EditText.class);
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
    AddQrcodeActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddHead = null;
    target.ivAddQrcode = null;
    target.edtName = null;
    target.edtOrder = null;
    target.edtIntroduce = null;

    // Dropping the listener removes the view's reference to the activity, which the listener
    // captured.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
