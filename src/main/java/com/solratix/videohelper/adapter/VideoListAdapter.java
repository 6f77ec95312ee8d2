/*
 * Binds downloadable videos into rows that each show a cover plus either a progress ring or a play
 * icon, and applies progress updates pushed in by video name. Every row root shares one size, full
 * width and 0.6 of the screen width tall, worked out once in the constructor.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.utils.LogUtils;

import java.util.List;

public class VideoListAdapter extends BaseSingleRecycleviewAdapter<VideoInfo> {
    int height;
    private FrameLayout.LayoutParams layoutParams;

    public VideoListAdapter(Context mContext) {
        super(mContext);
        // On a 1080-pixel-wide screen this gives 648 pixels; the same LayoutParams object is set
        // on every row in convert.
        height=(int)(ScreenUtils.getScreenWidth()*0.6);
        layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);

    }



    @Override
    protected void convert(BaseViewHolder holder, VideoInfo item) {
        FrameLayout rootView=holder.getView(R.id.rootview);
        ImageView coverImage=holder.getView(R.id.videoimage);
        ImageView iconPlayer=holder.getView(R.id.iconplayer);
        DonutProgress progressView=holder.getView(R.id.progress);
        progressView.setProgress(item.getProgress());
        progressView.setText(item.getProgress()+"%");
        // Three states: strictly between 0 and 100 the ring shows the percent, exactly 100 swaps
        // it for the play icon, and any other value keeps the ring but replaces the percent with a
        // download label.
        if(item.getProgress()>0&&item.getProgress()<100){//下载

            iconPlayer.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);

        }else if(item.getProgress()==100){//下载完成
            iconPlayer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);

        }else{
            iconPlayer.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            progressView.setText("下载");

        }


        rootView.setLayoutParams(layoutParams);

        ImageLoader.getInstance().loadCenterCrop(mContext,item.getCover(),coverImage);


    }

    /**
     * Progress only rises unless the value is 100: stored 60 with 75 gives 75, stored 60 with 50
     * stays 60. Returns the first item whose video name equals url after updating it, or null when
     * none matches, in which case no row is redrawn.
     */
    public VideoInfo updatePrgoress(String url, float pro) {
        LogUtils.log("pro:"+pro);
        List<VideoInfo> videoList = getData();
        for (int i = 0; i < videoList.size(); i++) {
            VideoInfo video = videoList.get(i);
            if (video.getVideoName().equals(url)) {
                LogUtils.log("oldpro:"+video.getProgress());
                video.setProgress(pro!=100&&pro<=video.getProgress()?video.getProgress():pro);
                notifyItemChanged(i);
               return video;
            }
        }
        return  null;
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_videolist;
    }
}
