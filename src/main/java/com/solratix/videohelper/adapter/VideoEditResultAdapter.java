/*
 * Lists edit results as a two-type list. Video rows show the file name, its duration and a local
 * video thumbnail, while audio rows show the name and duration with a fixed mp3 icon. attachLayout
 * maps each type constant to its layout, and convert branches on the item's type.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.adapterinfo.VideoEditResultMultiInfo;
import com.solratix.videohelper.adapter.base.BaseMultiRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.VideoFileHelper;

public class VideoEditResultAdapter extends BaseMultiRecycleviewAdapter<VideoEditResultMultiInfo> {


    public VideoEditResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected void attachLayout() {
        // item type 0: video, 1: audio
        addItemType(VideoEditResultMultiInfo.TYPE_VIDEO, R.layout.item_videoeditresult_video);
        addItemType(VideoEditResultMultiInfo.TYPE_AUDIO, R.layout.item_videoeditresult_audio);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEditResultMultiInfo item) {
        // Both branches look up the same view ids, so each type's layout must define image, title
        // and drution. The duration is recomputed from the file on every bind rather than cached
        // on the item.
        int itemViewType = item.getItemType();
        if (itemViewType == VideoEditResultMultiInfo.TYPE_VIDEO) {
            LogUtils.e("TYPE_VIDEO");
            ImageView ivImg = helper.getView(R.id.image);
            TextView tvTitle = helper.getView(R.id.title);
            TextView tvDrution = helper.getView(R.id.drution);
            VideoInfo info = item.getInfo();
            tvTitle.setText(info.getVideoName());
            // The full path from getVideoFileFullPath feeds both the duration lookup and the
            // thumbnail load.
            tvDrution.setText(VideoFileHelper.getVideoTotalDution(VideoFileHelper.getVideoFileFullPath(info)));
            ImageLoader.getInstance().loadLocalVideoThumb(mContext, VideoFileHelper.getVideoFileFullPath(info), ivImg);
        }

        if (itemViewType == VideoEditResultMultiInfo.TYPE_AUDIO) {
            LogUtils.e("TYPE_AUDIO");
            ImageView ivImg = helper.getView(R.id.image);
            TextView tvTitle = helper.getView(R.id.title);
            TextView tvDrution = helper.getView(R.id.drution);
            VideoInfo info = item.getInfo();
            tvTitle.setText(info.getVideoName());
            tvDrution.setText(VideoFileHelper.getVideoTotalDution(VideoFileHelper.getVideoFileFullPath(info)));
            // Audio rows get a fixed icon instead of a thumbnail, so no image is loaded from the
            // file.
            ivImg.setImageResource(R.mipmap.mp3);
        }

    }
}
