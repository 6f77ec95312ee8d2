/*
 * Binds fifteen views from a root view into the video manager fragment's fields and sends clicks
 * on nine views through debouncing listeners to the fragment's single onViewClicked handler. Views
 * that receive listeners are also kept in private fields so that unbind can detach them later.
 * unbind requires the constructor to have run. It clears the fifteen fragment fields and the nine
 * listeners, and it throws if called a second time.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.CustomerTabLaout;

/**
 * Holds the fragment until unbind; a null target marks the binding as cleared.
 */
public class VideoManagerFragmentNew_ViewBinding implements Unbinder {
  private VideoManagerFragmentNew target;

  /**
   * Nine views carry listeners: the first five are also fragment fields, while the last four exist
   * only here, so these fields are the only handle unbind has on them.
   */
  private View flPopClick;
  private View sortBottomClick;
  private View moveClick;
  private View copyClick;
  private View addSortClick;
  private View checkAllClick;
  private View sortClick;
  private View deleteClick;
  private View sortCompleteClick;

  /**
   * Must run on the UI thread; every lookup is required, so source has to contain each id or
   * binding stops with an error worded from the description string.
   */
  @UiThread
  public VideoManagerFragmentNew_ViewBinding(final VideoManagerFragmentNew target, View source) {
    this.target = target;

    View view;
    // Fields that take no clicks are bound by id and type in one call, including the
    // CustomerTabLaout view.
    target.historyToolbar = Utils.findRequiredViewAsType(source, R.id.history_toolbar, "field 'historyToolbar'", Toolbar.class);
    target.historyPathtext = Utils.findRequiredViewAsType(source, R.id.history_pathtext, "field 'historyPathtext'", TextView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.history_adlayout, "field 'adlayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomerTabLaout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    // A view that is both a field and a click source is found once, cast for the field, and kept
    // uncast for the listener.
    view = Utils.findRequiredView(source, R.id.fl_pop, "field 'flPop' and method 'onViewClicked'");
    target.flPop = Utils.castView(view, R.id.fl_pop, "field 'flPop'", FrameLayout.class);
    flPopClick = view;
    // All nine listeners forward the clicked view to the same method, so onViewClicked tells them
    // apart by id; taps the debouncer rejects never reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_bottom, "field 'llSortBottom' and method 'onViewClicked'");
    target.llSortBottom = Utils.castView(view, R.id.ll_sort_bottom, "field 'llSortBottom'", RelativeLayout.class);
    sortBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSorts = Utils.findRequiredViewAsType(source, R.id.rv_sorts, "field 'rvSorts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_move, "field 'tvMove' and method 'onViewClicked'");
    target.tvMove = Utils.castView(view, R.id.tv_move, "field 'tvMove'", TextView.class);
    moveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    copyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSortContent = Utils.findRequiredViewAsType(source, R.id.ll_sort_content, "field 'llSortContent'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // ivCheckAll is bound from iv_chexbox without a listener; the related click comes from the
    // ll_checkall view bound below, which has no field.
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_chexbox, "field 'ivCheckAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_sort, "field 'ivAddSort' and method 'onViewClicked'");
    target.ivAddSort = Utils.castView(view, R.id.iv_add_sort, "field 'ivAddSort'", ImageView.class);
    addSortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because these four views are not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_checkall, "method 'onViewClicked'");
    checkAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onViewClicked'");
    sortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_compelete, "method 'onViewClicked'");
    sortCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper makes overriding subclasses call this body. Clearing this.target first means a
   * second call fails at the null check rather than nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoManagerFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all fifteen view references so the fragment no longer holds views after unbinding.
    target.historyToolbar = null;
    target.historyPathtext = null;
    target.adlayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llSort = null;
    target.flPop = null;
    target.llSortBottom = null;
    target.rvSorts = null;
    target.tvMove = null;
    target.tvCopy = null;
    target.llSortContent = null;
    target.llContent = null;
    target.ivCheckAll = null;
    target.ivAddSort = null;

    // Listeners come off before their fields are nulled, since each anonymous listener captures
    // the fragment and would otherwise keep it reachable from the views.
    flPopClick.setOnClickListener(null);
    flPopClick = null;
    sortBottomClick.setOnClickListener(null);
    sortBottomClick = null;
    moveClick.setOnClickListener(null);
    moveClick = null;
    copyClick.setOnClickListener(null);
    copyClick = null;
    addSortClick.setOnClickListener(null);
    addSortClick = null;
    checkAllClick.setOnClickListener(null);
    checkAllClick = null;
    sortClick.setOnClickListener(null);
    sortClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    sortCompleteClick.setOnClickListener(null);
    sortCompleteClick = null;
  }
}
