/*
 * Multi-type list of courses. Records of type 0 become a normal course row with title, two keyword
 * labels, creation date and cover image, and records of type 1 use the advert layout. Each
 * CourseBean carries its own type, and convert branches on the holder's view type, which uses the
 * ids registered in the constructor.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.CourseBean;

import java.util.List;

public class CourseAdapter extends BaseMultiItemQuickAdapter<CourseBean, BaseViewHolder> {
    Context mContext;
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public CourseAdapter(Context context, List<CourseBean> data) {
        super(data);
        mContext = context;
        // View type 0 maps to the course row layout and 1 to the advert row layout, and the switch
        // in convert relies on these same ids.
        addItemType(0, R.layout.item_course);
        addItemType(1, R.layout.item_course_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // The holder's view type tells which layout was inflated, so each branch looks up only ids
        // from that layout.
        switch (helper.getItemViewType()) {
            case 0:
                RelativeLayout layNormal = helper.getView(R.id.lay_normal);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvLabel1 = helper.getView(R.id.tv_label1);
                TextView tvLabel2 = helper.getView(R.id.tv_label2);
                TextView tvTime = helper.getView(R.id.tv_time);
                ImageView ivImg = helper.getView(R.id.iv_img);
                tvTitle.setText(item.getTitle());
                tvLabel1.setText(item.getKeyWord1());
                tvLabel2.setText(item.getKeyWord2());
                tvTime.setText(item.getCreateDate());
                // The cover is loaded into the row image through the shared image loader, using
                // the context kept at construction.
                ImageLoader.getInstance().loadImg(mContext, item.getCover(), ivImg);
                break;
            case 1:
                FrameLayout layBanner = helper.getView(R.id.lay_ad);
                break;
            // Any other view type binds nothing.
            default:
                break;
        }
    }


}
