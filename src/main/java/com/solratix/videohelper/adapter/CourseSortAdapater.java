/*
 * Lists course categories and highlights the row whose adapter position equals selectPosition with
 * an indicator, larger text and black color, while every other row is drawn smaller and gray. The
 * selection is a plain int read during binding, so after setSelectPosition rows show the new
 * selection only once they are bound again.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.CourseListBean;

public class CourseSortAdapater extends BaseSingleRecycleviewAdapter<CourseListBean> {
    Context mContext;
    /**
     * Position of the highlighted row; it defaults to 0, so the first row starts selected.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public CourseSortAdapater(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivIndicator = helper.getView(R.id.iv_indicator);
        tvName.setText(item.getName());
        // Both branches set the indicator, size and color so recycled rows lose old styling; with
        // selectPosition 2, row 2 shows the indicator at 16 sp in black, and rows 0, 1 and 3 are
        // 14 sp in gray.
        if (helper.getAdapterPosition() == selectPosition) {//当前位置选中
            ivIndicator.setVisibility(View.VISIBLE);
            tvName.setTextSize(16);
            tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {//当前位置没选中
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvName.setTextSize(14);
            ivIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_course_sort;
    }
}
