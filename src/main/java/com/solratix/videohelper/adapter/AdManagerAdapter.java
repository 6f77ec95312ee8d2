/*
 * Binds each advertisement record to a row of the ad management list, choosing which fields and
 * which part of the row to show from the record's numeric classification id. For a non-null record
 * the row image is loaded from the first picture field. A switch then shows either the price block
 * (ids 5 to 9 and any unknown id) or the description line (ids 10 to 18). The title and
 * description come from the getter pair that belongs to that classification, and every branch also
 * fills the read count.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.utils.LogUtils;

public class AdManagerAdapter extends BaseSingleRecycleviewAdapter<AdDetailBean> {
    /**
     * Context kept for the image loader call in convert.
     */
    Context mContext;

    public AdManagerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdDetailBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvPriceQuan = helper.getView(R.id.tv_price_quan);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvCount = helper.getView(R.id.tv_count);
        ImageView image = helper.getView(R.id.iv_img);
        LinearLayout priceLay = helper.getView(R.id.ll_price);
        // Click targets are registered before the null check, so a row bound to a null record
        // still reports taps on its delete and edit buttons.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_edit);
        if (item == null) {
            LogUtils.log("nu");
            return;
        }
        // Center-cropped load of the record's first picture into the row image; it runs before the
        // switch, so unknown classifications get an image too.
        ImageLoader.getInstance().loadCenterCrop(mContext, item.getPictureA(), image);
        LogUtils.log("item.getClassificationId():" + item.getClassificationId());
        // Each branch sets both the price block and the description visibility, because a recycled
        // row may still carry the layout of a different classification.
        switch (item.getClassificationId()) {
            // Ids 5 to 8 share the plain product layout: trade name, price and read count, with
            // the post-coupon price hidden.
            case 5:
            case 6:
            case 7:
            case 8:
                priceLay.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
                tvPriceQuan.setVisibility(View.GONE);
                tvTitle.setText(item.getTradeName());
                tvPrice.setText(item.getCommodityPrice());
                // Concatenation turns the read count into a String, so a numeric value is shown as
                // text rather than passed to the setText overload that takes a resource id.
                tvCount.setText(item.getReadCount() + "");
                break;
            // Id 9 is the only classification that may show a post-coupon price next to the normal
            // price.
            case 9:
                priceLay.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
                tvTitle.setText(item.getTradeName());
                tvPrice.setText(item.getCommodityPrice());
                tvCount.setText(item.getReadCount() + "");
                // The coupon price is hidden both when it is empty or null and when it holds the
                // literal text null; a value of 19.9 is shown as 券后：19.9.
                if (TextUtils.isEmpty(item.getPostCouponPrice()) || item.getPostCouponPrice().equals("null")) {
                    tvPriceQuan.setVisibility(View.GONE);
                } else {
                    tvPriceQuan.setVisibility(View.VISIBLE);
                    tvPriceQuan.setText("券后：" + item.getPostCouponPrice());
                }
                break;
            // Ids 10 to 18 hide the price block and show a description, each reading its own name
            // and introduction pair, here the physical store fields.
            case 10:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getNameOfPhysicalStore());
                tvDesc.setText(item.getIntroductionToPhysicalStores());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 11:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getNameOfPublicAddress());
                tvDesc.setText(item.getIntroductionToPublicAddress());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 12:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getAppletName());
                tvDesc.setText(item.getIntroductionToApplet());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 13:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getWechatName());
                tvDesc.setText(item.getIntroductionOfWechat());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 14:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getWechatGroupName());
                tvDesc.setText(item.getWechatGroupIntroduction());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 15:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getOfficialWebsiteName());
                tvDesc.setText(item.getIntroductionToOfficialWebsite());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 16:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getLinkName());
                tvDesc.setText(item.getLinkIntroduction());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 17:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getAppName());
                tvDesc.setText(item.getAppIntroduction());
                tvCount.setText(item.getReadCount() + "");
                break;
            case 18:
                priceLay.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getQrCodeName());
                tvDesc.setText(item.getIntroductionToQrCode());
                tvCount.setText(item.getReadCount() + "");
                break;
            // Unrecognised ids fall back to the same product layout as ids 5 to 8.
            default:
                priceLay.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
                tvPriceQuan.setVisibility(View.GONE);
                tvTitle.setText(item.getTradeName());
                tvPrice.setText(item.getCommodityPrice());
                tvCount.setText(item.getReadCount() + "");
                break;
        }
    }

    /**
     * Row layout that holds every view id convert looks up.
     */
    @Override
    protected int attachLayout() {
        return R.layout.item_ad_manager;
    }
}
