/*
 * Base for single-layout list adapters; it starts empty and takes the row layout id from the
 * subclass's attachLayout, stored in the library's mLayoutResId.
 */
package com.solratix.videohelper.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public abstract  class BaseSingleRecycleviewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseSingleRecycleviewAdapter(Context context) {
        super(new ArrayList());
        mContext=context;
        init();
    }
    private void init(){
        // Called during construction, so attachLayout must not rely on subclass instance fields,
        // which are not yet initialized.
        mLayoutResId=attachLayout();
    }

    protected abstract int attachLayout();
}
