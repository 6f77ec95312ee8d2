/*
 * Shows parsed videos as fixed-size thumbnails, with a progress ring and mask over each until its
 * progress reaches 99, and hands checked items to a save listener. Progress and cover updates find
 * their row by the item's video url, change the stored item and redraw. Selection lives in a map
 * keyed by the VideoInfo object itself, and saveSelected reports the checked items and removes
 * them from both the map and the list.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.VideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoParasAdapter extends BaseSingleRecycleviewAdapter<VideoInfo> {
    OnSaveListener onSaveListener;
    private Map<VideoInfo,Boolean> isCheckedMap = new HashMap<>();
    private boolean isEditing = false;
    private Map<String,Bitmap> hashCoverMap = new HashMap<>();
    int videoWidth;
            int videoHeigth;

    FrameLayout.LayoutParams layoutParams;
    FrameLayout.LayoutParams layoutParamsTxt;

    public VideoParasAdapter(Context mContext) {
        super(mContext);
        // Width is a third of the screen and height 1.5 times that, e.g. 1080 pixels gives 360 by
        // 540; the thumbnail and the mask get equal but separate LayoutParams.
        videoWidth=mContext.getResources().getDisplayMetrics().widthPixels/3;
        videoHeigth= (int) (videoWidth*1.5);
        layoutParams=new FrameLayout.LayoutParams(videoWidth,videoHeigth);
        layoutParamsTxt=new FrameLayout.LayoutParams(videoWidth,videoHeigth);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoInfo item) {

        ImageView iscBox=holder.getView(R.id.item_chexbox);
        ImageView videoImage=holder.getView(R.id.videoimage);
        ImageView iconplayer=holder.getView(R.id.iconplayer);
        View maskView=holder.getView(R.id.masked);
        DonutProgress progressView=holder.getView(R.id.progress);

        videoImage.setLayoutParams(layoutParams);
        maskView.setLayoutParams(layoutParamsTxt);


        // A null or empty local path shows a fixed logo with the play icon removed; any other path
        // goes to the video thumbnail loader.
        if(item.getVideoLocalPath()==null||item.getVideoLocalPath().isEmpty()){
            videoImage.setImageResource(R.mipmap.logo1);
            iconplayer.setVisibility(View.GONE);
        }else{
            ImageLoader.getInstance().loadLocalVideoThumb(mContext,item.getVideoLocalPath(),videoImage);
             iconplayer.setVisibility(View.VISIBLE);
        }
        progressView.setProgress(item.getProgress());
        if(progressView.getProgress()<99){
            progressView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        }else{
            progressView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }


    }

    /**
     * Matches by getVideo rather than by name and stores the value as given, so progress here can
     * go down; only the first match is updated.
     */
    public void updatePrgoress(String url, float pro) {
        List<VideoInfo> videoList = getData();
        for (int i = 0; i < videoList.size(); i++) {
            VideoInfo video = videoList.get(i);
            if (video.getVideo().equals(url)) {
                video.setProgress(pro);
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * The cover string is written into the local path field, so the next convert loads the
     * thumbnail from it and shows the play icon instead of the logo.
     */
    public void updateVideoCover(String url,String cover){
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).getVideo().equals(url)){
                getData().get(i).setVideoLocalPath(cover);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_videoparas;
    }
    public void addCover(String url, Bitmap bitmap) {
        hashCoverMap.put(url,bitmap);
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return isEditing;
    }

    /**
     * Only a VideoInfo already in the map is toggled and redrawn; one that is not there is left
     * out of the map and no row changes.
     */
    public void setSelected(int selectedPosition) {

        VideoInfo videoInfo=mData.get(selectedPosition);
        if(isCheckedMap.containsKey(videoInfo)){
            boolean isCheck= isCheckedMap.get(videoInfo);
            isCheckedMap.put(videoInfo,!isCheck);
            notifyItemChanged(selectedPosition);
        }
    }

    public Map<VideoInfo,Boolean> getIsCheckedMap(){
        return  isCheckedMap;
    }

    public int  getCheckedSize(){
        int selectedSize=0;
        // Counts only entries whose value is true, so unchecked entries in the map do not add to
        // the size.
        VideoInfo[] keys=isCheckedMap.keySet().toArray(new VideoInfo[0]);

        for(int i=0;i<keys.length;i++){
            VideoInfo videoInfo=keys[i];
            if(isCheckedMap.get(videoInfo)){
                selectedSize++;
            }
        }

        return  selectedSize;
    }



    public void saveSelected() {
        // Keys are copied first because matching entries are removed from the map inside the loop.
        // Each checked key is compared with equals, the same test the map uses, against the list;
        // the first match goes to the listener, if one is set, and is then dropped from map and
        // list, and the break ends the scan before the removal shifts later indices. One full
        // redraw follows.
        VideoInfo[] keys=isCheckedMap.keySet().toArray(new VideoInfo[0]);

        for(int i=0;i<keys.length;i++){
            VideoInfo key=keys[i];
            if(isCheckedMap.get(key)){
                for(int j=0;j<mData.size();j++){

                    VideoInfo videoInfo= mData.get(j);
                   if (key.equals(videoInfo)){
                       if(onSaveListener!=null){
                           onSaveListener.onSave(videoInfo);
                       }
                        isCheckedMap.remove(key);
                        mData.remove(j);
                        break;
                    }
                }

            }
        }

        notifyDataSetChanged();
        }

    public void setOnSaveListener(OnSaveListener onSaveListener){
        this.onSaveListener=onSaveListener;
    }


    public interface OnSaveListener{
        void onSave(VideoInfo videoInfo);
    }
}
