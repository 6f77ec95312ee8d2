/*
 * Binds the views of a VideoGetBgmActivity to its fields and routes their clicks to its
 * onViewClicked method. The constructor looks up each required view by id under a source view,
 * casts it into the target field, and for five clickable views keeps a reference and attaches a
 * debouncing listener that forwards to target.onViewClicked. unbind may succeed only once: it
 * nulls the target fields, detaches each listener and drops the stored views, and a second call
 * throws IllegalStateException.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoGetBgmActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the binding as already released.
     */
    private VideoGetBgmActivity target;

    /**
     * Views that received click listeners, kept so unbind can detach them; views bound only to
     * target fields need no entry here.
     */
    private View ivAddClick;
    private View tvEditClick;
    private View llCheckallClick;
    private View ivDeleteClick;
    private View ivBackClick;

    @UiThread
    public VideoGetBgmActivity_ViewBinding(VideoGetBgmActivity target) {
        // Uses the activity's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoGetBgmActivity_ViewBinding(final VideoGetBgmActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing under source; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'recyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the ivAdd field and the click handler, so the same View is cast
        // into the field and stored in ivAddClick.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        ivAddClick = view;
        // All five listeners call the same onViewClicked, so the target must tell them apart by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flAD = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAD'", FrameLayout.class);
        target.llEdt = Utils.findRequiredViewAsType(source, R.id.ll_edt, "field 'llEdt'", LinearLayout.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_chexbox, "field 'ivCheckAll'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_checkall, iv_delete and iv_back are bound only for clicks and get no field on the
        // target.
        view = Utils.findRequiredView(source, R.id.ll_checkall, "method 'onViewClicked'");
        llCheckallClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        ivDeleteClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackClick = view;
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
        VideoGetBgmActivity target = this.target;
        // Reading and nulling target first makes a repeated call fail here before any view is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivAdd = null;
        target.flAD = null;
        target.llEdt = null;
        target.ivCheckAll = null;
        target.tvEdit = null;

        // Removing the listeners releases the anonymous classes, which capture the target, from
        // the views.
        ivAddClick.setOnClickListener(null);
        ivAddClick = null;
        tvEditClick.setOnClickListener(null);
        tvEditClick = null;
        llCheckallClick.setOnClickListener(null);
        llCheckallClick = null;
        ivDeleteClick.setOnClickListener(null);
        ivDeleteClick = null;
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
    }
}
