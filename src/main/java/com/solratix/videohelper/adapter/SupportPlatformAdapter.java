/*
 * Binds supported-platform entries into item_support_plattform rows, setting the platform name and
 * loading its icon through ImageLoader's loadCenterCropNodefault.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.PlattformBean;

public class SupportPlatformAdapter extends BaseSingleRecycleviewAdapter<PlattformBean> {


    /**
     * Kept from the constructor as the context passed to ImageLoader.
     */
    Context mContext;

    public SupportPlatformAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, PlattformBean item) {


        TextView tvPlatform =helper.getView(R.id.tv);
        ImageView ivIcon=  helper.getView(R.id.iv);
        tvPlatform.setText(item.getPlatformName());
        ImageLoader.getInstance().loadCenterCropNodefault(mContext,item.getPlatformIcon(),ivIcon);

    }

    @Override
    protected int attachLayout() {
        return R.layout.item_support_plattform;
    }


}
