/*
 * Lists advertisement categories, each row showing the category name with an icon chosen by the
 * category's numeric id and exposing add and manage buttons as child click targets. Ids 5 to 18
 * follow the same numbering as the classification switch in AdManagerAdapter, and any other id
 * gets the same icon as id 5.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.AdBean;

public class AdSetAdapter extends BaseSingleRecycleviewAdapter<AdBean> {
    /**
     * Used to load the icon drawables from resources.
     */
    Context mContext;

    public AdSetAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdBean item) {
        TextView tvName = helper.getView(R.id.tv_goods_name);
        tvName.setText(item.getName());
        Drawable drawable = null;
        // Both buttons go through the adapter's child click listener, so the listener can tell add
        // from manage by the clicked view's id.
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.tv_manager);
        // Every branch assigns drawable, so it always holds an icon when it reaches the call
        // below; for example, id 13 picks ad_set_wx.
        switch (item.getId()) {
            case 5:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_tuiguang);
                break;
            case 6:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_jd);
                break;
            case 7:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_wd);
                break;
            case 8:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_yz);
                break;
            case 9:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_tb);
                break;
            case 10:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_std);
                break;
            case 11:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_gzh);
                break;
            case 12:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_xcx);
                break;
            case 13:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_wx);
                break;
            case 14:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_wxq);
                break;
            case 15:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_gw);
                break;
            case 16:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_lj);
                break;
            case 17:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_app);
                break;
            case 18:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_ewm);
                break;
            // Ids outside 5 to 18 reuse the icon of id 5.
            default:
                drawable = mContext.getResources().getDrawable(R.drawable.ad_set_tuiguang);
                break;
        }
        // Puts the icon to the left of the name at the drawable's intrinsic size, which replaces
        // any icon left from an earlier binding of this recycled view.
        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_ad_set;
    }
}
