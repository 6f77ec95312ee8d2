package com.solratix.videohelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.VideoFileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the download history list. Each row's checkbox is shown only in editing mode, and
 * selection is tracked by video name in isCheckedMap.
 */
public class VideoHistoryAdapter extends BaseSingleRecycleviewAdapter<VideoInfo> {
    private boolean isEditing = false;

    /**
     * Selection is keyed by file name, so items with the same name share one entry. Entries are
     * added lazily in convert while editing, or all at once by resetChechAll.
     */
    private Map<String, Boolean> isCheckedMap = new HashMap<>();
    int videoWidth;
    int videoHeigth;
    FrameLayout.LayoutParams layoutParams;
    Activity mActivity;

    public VideoHistoryAdapter(Context context) {
        super(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.mActivity = (Activity) context;

        formatter=new SimpleDateFormat("yyyy-MM-dd");
    }

    public Map<String, Boolean> getIsCheckedMap() {
        return isCheckedMap;
    }

    SimpleDateFormat formatter;
    @Override
    protected void convert(BaseViewHolder holder, final VideoInfo item) {
        final ImageView iscBox=holder.getView(R.id.item_chexbox);
        ImageView videoImage=holder.getView(R.id.item_history);
        ImageView iconPlayer=holder.getView(R.id.iconplayer);
        final TextView durtion=holder.getView(R.id.durtion);
        TextView timeText=holder.getView(R.id.tv_create_time);
        View maskView=holder.getView(R.id.masked);
        DonutProgress progressView=holder.getView(R.id.progress);
        // The full file path is the directory, a separator, then the name, e.g. "/sdcard/v" + "/"
        // + "a.mp4".
        ImageLoader.getInstance().loadLocalVideoThumb(mContext,item.getVideoLocalPath()+ File.separator+item.getVideoName(),videoImage);

        timeText.setText(formatter.format(item.getLastModified()));
        if(isEditing){
            // The first time a name is bound while editing, it is registered as unchecked, and a
            // reused row's checkbox is cleared. setSelected and deletSelected only act on names
            // that are already in the map.
            if(isCheckedMap.containsKey(item.getVideoName())){
                iscBox.setSelected(isCheckedMap.get(item.getVideoName()));
            }else{
                isCheckedMap.put(item.getVideoName(),false);
                iscBox.setSelected(false);
            }
            iscBox.setVisibility(View.VISIBLE);
        }else{
            iscBox.setVisibility(View.INVISIBLE);

        }

        // The duration is read once on a background thread and cached on the item, so later binds
        // take the else branch. post() brings the view update back to the UI thread. An empty
        // duration hides the label. The tag names the item the row shows now, so a read that ends
        // after the row was reused for another item leaves it alone; until its own read ends, a
        // reused row shows no duration.
        durtion.setTag(item);
        if(TextUtils.isEmpty(item.getVideoTotalDution())){
            durtion.setText("");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String videoTotalDution=VideoFileHelper.getVideoTotalDution(item.getVideoLocalPath()+ File.separator+item.getVideoName());
                    item.setVideoTotalDution(videoTotalDution);
                    durtion.post(new Runnable() {
                        @Override
                        public void run() {
                            if(durtion.getTag()!=item)return;
                            durtion.setText(item.getVideoTotalDution());
                            durtion.setVisibility(item.getVideoTotalDution().isEmpty()?View.INVISIBLE:View.VISIBLE);
                        }
                    });
                }
            }).start();
        }else{

            durtion.setText(item.getVideoTotalDution());
            durtion.setVisibility(item.getVideoTotalDution().isEmpty()?View.INVISIBLE:View.VISIBLE);

        }


        progressView.setProgress(item.getProgress());
        // Any progress of 99 or more counts as finished, which shows the play icon and hides the
        // mask and ring.
        if(progressView.getProgress()<99)
        { //未下载完成时显示下载进度
            iconPlayer.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        }else{
            iconPlayer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }



    }

    public void setEditing(boolean editing) {
        isEditing = editing;
        notifyDataSetChanged();
    }

    /**
     * Only changes entries already in the map. resetChechAll instead rebuilds the map from every
     * item in mData.
     */
    public void resetCheck(boolean isChecked){
        for (Map.Entry<String, Boolean> entry : isCheckedMap.entrySet()) {
            entry.setValue(isChecked);
        }
    }

    public void resetChechAll(boolean isChecked){
        isCheckedMap.clear();
        for (VideoInfo videoInfo:mData){
            isCheckedMap.put(videoInfo.getVideoName(),isChecked );
        }
    }
    public boolean isEditing() {
        return isEditing;
    }

    /**
     * Toggles the row's entry and returns the new state. If the name is not tracked, nothing
     * changes and true is returned.
     */
    public boolean setSelected(int selectedPosition) {
        String path=mData.get(selectedPosition).getVideoName();
        boolean isCheck=false;
        if(isCheckedMap.containsKey(path)){
            isCheck= isCheckedMap.get(path);

            isCheckedMap.put(path,!isCheck);
            notifyItemChanged(selectedPosition);
        }
        return !isCheck;
    }

    /**
     * Names that are not tracked are ignored, but the whole list is still redrawn.
     */
    public void setSelectedBool(int selectedPosition,boolean b) {
        String path=mData.get(selectedPosition).getVideoName();

        if(isCheckedMap.containsKey(path)){
            isCheckedMap.put(path,b);

        }
        notifyDataSetChanged();
    }

    public void deletSelected() {
        // The keys are copied first so the map can be written while looping over them.
        String[] keys=isCheckedMap.keySet().toArray(new String[0]);

        for(int i=0;i<keys.length;i++){
            String key=keys[i];
            // Each checked name removes only the first matching item and deletes its file. It then
            // broadcasts a media scan for that path so the media store drops it. The map entry
            // stays, set to false.
            if(isCheckedMap.get(key)){
                for(int j=0;j<mData.size();j++){


                    String fileName= mData.get(j).getVideoName();
                    String path= mData.get(j).getVideoLocalPath();

                    if (key.equals(fileName)){

                        isCheckedMap.put(fileName,false);
                        mData.remove(j);
                        File file=new File(path+ File.separator+fileName);
                        LogUtils.log("deletSelected:"+file.delete()+fileName);
                        LogUtils.log("deletSelected:"+file.getAbsolutePath());
                        LogUtils.log("videoPath:"+path);
                        mContext.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE , Uri.parse("file://" + file.getAbsolutePath() )));

                        break;
                    }
                }


            }
        }

        notifyDataSetChanged();
    }

    /**
     * Matched by video name, and only the first match is updated. Progress never drops. A value
     * other than 100 that is not above the stored one keeps the stored value, e.g. stored 40 with
     * incoming 38 stays 40. A value of 100 is always taken as is.
     */
    public void updatePrgoress(String url, float pro) {
        LogUtils.log("pro:"+pro);
        List<VideoInfo> videoList = getData();
        for (int i = 0; i < videoList.size(); i++) {
            VideoInfo video = videoList.get(i);
            if (video.getVideoName().equals(url)) {
                LogUtils.log("oldpro:"+video.getProgress());
                video.setProgress(pro!=100&&pro<=video.getProgress()?video.getProgress():pro);
                notifyItemChanged(i);
                break;
            }
        }

    }

    @Override
    protected int attachLayout() {
        return R.layout.item_history;
    }
}
