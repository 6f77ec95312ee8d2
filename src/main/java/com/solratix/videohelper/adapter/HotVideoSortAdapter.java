/*
 * Shows each sort category as a single text row in item_hot_video_sotr, setting only the category
 * name.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.HotVideoSortBean;

public class HotVideoSortAdapter extends BaseSingleRecycleviewAdapter<HotVideoSortBean> {


    Context mContext;

    /**
     * Changed through SetPosition, but neither this nor showDelete is read by convert. Changing
     * either one does not change how rows are drawn.
     */
    private int current = 0;
    private boolean showDelete;
    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
    public HotVideoSortAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void SetPosition(int position) {
        current = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotVideoSortBean item) {
        TextView tvSort = helper.getView(R.id.tv_sort);

        tvSort.setText(item.getName());

    }

    @Override
    protected int attachLayout() {
        return R.layout.item_hot_video_sotr;
    }


}
