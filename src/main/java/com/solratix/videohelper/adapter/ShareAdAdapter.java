/*
 * Binds shared-ad entries into item_share_ad rows: a center-cropped cover, the title, the creation
 * date and the read count. The row's delete and edit views are registered as child-click targets.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.ShareAdBean;

public class ShareAdAdapter extends BaseSingleRecycleviewAdapter<ShareAdBean> {


    Context mContext;

    public ShareAdAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ShareAdBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvCount = helper.getView(R.id.tv_count);
        ImageView ivImg = helper.getView(R.id.iv_img);
        // addOnClickListener registers these child views with the base adapter's item-child-click
        // callback. The adapter's owner therefore handles delete and edit by view id in that
        // listener, not in this class.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_edit);
        ImageLoader.getInstance().loadCenterCrop(mContext, item.getPictureA(), ivImg);
        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.getCreateDate());
        // Concatenation converts the read count to text for setText.
        tvCount.setText(item.getReadCount()+"");

    }

    @Override
    protected int attachLayout() {
        return R.layout.item_share_ad;
    }


}
