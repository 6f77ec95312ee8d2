/*
 * Connects AddGoodsTaobaoActivity's annotated fields to the views in its layout and sends taps on
 * four views to onViewClicked. The constructor looks each view up by id through
 * Utils.findRequired*, which takes a description naming the field for a missing or wrongly typed
 * view. unbind undoes this: it nulls the activity's view fields, removes the four click listeners,
 * and throws if it is called a second time.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class AddGoodsTaobaoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private AddGoodsTaobaoActivity target;

    /**
     * The four clickable views are kept so unbind can take their listeners off again.
     */
    private View view7f08003f;
    private View view7f0800bd;
    private View view7f080265;
    private View view7f080208;

    /**
     * Searches from the window's decor view, so every bound id must be somewhere in the activity's
     * window.
     */
    @UiThread
    public AddGoodsTaobaoActivity_ViewBinding(AddGoodsTaobaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGoodsTaobaoActivity_ViewBinding(final AddGoodsTaobaoActivity target, View source) {
        this.target = target;

        View view;
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
        target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
        // edtPriceQ is matched to edt_link, as its field annotation declares.
        target.edtPriceQ = Utils.findRequiredViewAsType(source, R.id.edt_link, "field 'edtPriceQ'", EditText.class);
        target.edtTaobao = Utils.findRequiredViewAsType(source, R.id.edt_taobao, "field 'edtTaobao'", EditText.class);
        target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        view7f0800bd = view;
        // DebouncingOnClickListener drops a click that comes right after another, before the main
        // thread re-enables clicks, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f08003f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
        view7f080265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_compelete, "method 'onViewClicked'");
        view7f080208 = view;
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
        AddGoodsTaobaoActivity target = this.target;
        // A second unbind fails loudly instead of dereferencing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtTitle = null;
        target.edtPrice = null;
        target.edtPriceQ = null;
        target.edtTaobao = null;
        target.edtOrder = null;
        target.ivAdd = null;
        target.svContent = null;

        // Removing the listeners lets go of their references to the target activity.
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
        view7f08003f.setOnClickListener(null);
        view7f08003f = null;
        view7f080265.setOnClickListener(null);
        view7f080265 = null;
        view7f080208.setOnClickListener(null);
        view7f080208 = null;
    }
}
