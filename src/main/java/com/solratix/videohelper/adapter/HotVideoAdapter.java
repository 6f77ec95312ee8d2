/*
 * Binds hot-video entries to rows of the item_hot_video_new layout. Each row gets the title, click
 * count and comment count as text, plus a center-cropped cover loaded through ImageLoader. The
 * first three adapter positions also get a rank badge image.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.HotVideoBean;

public class HotVideoAdapter extends BaseSingleRecycleviewAdapter<HotVideoBean> {


    /**
     * Kept from the constructor so convert can pass it to ImageLoader as the load context.
     */
    Context mContext;
    /**
     * Only stored and returned through the accessors below; convert never reads it.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public HotVideoAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, HotVideoBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvComment = helper.getView(R.id.tv_comment);
        ImageView ivPosition = helper.getView(R.id.iv_position);
        ImageView ivImg = helper.getView(R.id.iv_img);
        tvTitle.setText(item.getVideoTitle());
        tvPrice.setText(item.getVideoClickCount());
        tvComment.setText(item.getVideoCommentCount());
        ImageLoader.getInstance().loadCenterCrop(mContext, item.getVideoCover(), ivImg);
        // Positions 0, 1 and 2 each get their own badge drawable, and any later position hides the
        // badge with GONE. Because both branches set visibility, a recycled holder that showed a
        // badge before does not keep it at a lower rank.
        if (helper.getAdapterPosition() == 0) {
            ivPosition.setVisibility(View.VISIBLE);
            ivPosition.setImageResource(R.drawable.hot_video_ic1);
        } else if (helper.getAdapterPosition() == 1) {
            ivPosition.setVisibility(View.VISIBLE);
            ivPosition.setImageResource(R.drawable.hot_video_ic2);
        } else if (helper.getAdapterPosition() == 2) {
            ivPosition.setVisibility(View.VISIBLE);
            ivPosition.setImageResource(R.drawable.hot_video_ic3);
        } else {
            ivPosition.setVisibility(View.GONE);
        }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_hot_video_new;
    }


}
