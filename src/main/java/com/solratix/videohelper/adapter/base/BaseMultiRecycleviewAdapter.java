/*
 * Base for multi-item list adapters: it starts with an empty list, puts the context in the
 * library's mContext field, then calls attachLayout so subclasses register their type-to-layout
 * mappings.
 */
package com.solratix.videohelper.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.adapter.adapterinfo.BaseMutilInfo;

import java.util.ArrayList;

public abstract class BaseMultiRecycleviewAdapter<T extends BaseMutilInfo> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public BaseMultiRecycleviewAdapter(Context context) {
        super(new ArrayList<T>());
        mContext=context;
        // Runs inside the constructor, so subclass instance fields are still unset when
        // attachLayout executes.
        attachLayout();
    }

    protected abstract void attachLayout();
}
