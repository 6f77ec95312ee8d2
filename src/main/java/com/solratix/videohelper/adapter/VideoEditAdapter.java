/*
 * Binds local videos into item_video_edit cells with a thumbnail, duration, name, size, a progress
 * ring and a music strip. Taps on the cell, the extract button and the play area go to three
 * listener interfaces. In edit mode, checkbox state lives in isCheckedMap keyed by video name, so
 * selection follows the name rather than the position. deletSelected removes checked items from
 * mData and from the cache, and updatePrgoress finds an item by name and rebinds only its row.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.cache.VideoCacheListUtils;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.VideoFileHelper;
import com.solratix.videohelper.view.RoundAngleFrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEditAdapter extends BaseSingleRecycleviewAdapter<VideoInfo> {

    private boolean isEditing = false;
    /**
     * Keyed by name, so items sharing a name share one state. Entries are added lazily in convert
     * while editing, or all at once by resetChechAll.
     */
    private Map<String, Boolean> isCheckedMap = new HashMap<>();
    private OnVideoPlayClickListener mOnVideoPlayClickListener;
    private OnGetBgmClickListener mOnGetBgmClickListener;
    private OnBgmPlayClickListener mOnBgmPlayClickListener;
    int videoWidth;
    int videoHeigth;
    FrameLayout.LayoutParams layoutParams;

    public VideoEditAdapter(Context context) {
        super(context);
        // Cells are a third of the screen width and 1.5 times as tall. On a 1080-pixel-wide screen
        // that is 360 by 540, and one LayoutParams instance is shared by every thumbnail.
        videoWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        videoHeigth =(int) (videoWidth*1.5);
        layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeigth);

    }


    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        ImageView ivChecked = helper.getView(R.id.item_chexbox);
        ImageView ivHistory = helper.getView(R.id.item_history);
        ImageView ivPlay = helper.getView(R.id.iconplayer);
        TextView tvDurtion = helper.getView(R.id.durtion);
        TextView tvName = helper.getView(R.id.tv_video_name);
        TextView tvSize = helper.getView(R.id.tv_video_size);
        TextView tvBgmGet = helper.getView(R.id.tv_bgm_get);
        ImageView btnPllay = helper.getView(R.id.iv_play);
        ProgressBar pbPlay = helper.getView(R.id.pb_bgm);
        RelativeLayout rlPlay = helper.getView(R.id.rl_play);
        RoundAngleFrameLayout flVideo = helper.getView(R.id.fl_video);
        LinearLayout ll_music = helper.getView(R.id.ll_music);
        ivHistory.setLayoutParams(layoutParams);
        View masked = helper.getView(R.id.masked);
        DonutProgress donutProgress = helper.getView(R.id.progress);

        ImageLoader.getInstance().loadLocalVideoThumb(mContext, item.getVideoLocalPath() + File.separator + item.getVideoName(), ivHistory);
        if (isEditing) {
            // A name seen for the first time while editing is stored as unchecked, so setSelected
            // can toggle it later. Names already in the map keep their state across rebinds.
            if (isCheckedMap.containsKey(item.getVideoName())) {
                ivChecked.setSelected(isCheckedMap.get(item.getVideoName()));
            } else {
                isCheckedMap.put(item.getVideoName(), false);
                ivChecked.setSelected(false);
            }
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.INVISIBLE);

        }
        // The duration is read from the file only when the item has none, then stored on the item
        // so later binds reuse it.
        if (TextUtils.isEmpty(item.getVideoTotalDution())
                ) {
            item.setVideoTotalDution(VideoFileHelper.getVideoTotalDution(item.getVideoLocalPath() + File.separator + item.getVideoName()));
        }
        tvDurtion.setText(item.getVideoTotalDution());
        if (item.getVideoTotalDution().isEmpty()) {
            tvDurtion.setVisibility(View.INVISIBLE);
        } else {
            tvDurtion.setVisibility(View.VISIBLE);
        }

        // While progress is below 99, the ring and mask show and the play icon is hidden. At 99 or
        // above, the play icon returns and both are GONE, so 98.5 still counts as in progress.
        donutProgress.setProgress(item.getProgress());
        if (donutProgress.getProgress() < 99) {
            ivPlay.setVisibility(View.INVISIBLE);
            donutProgress.setVisibility(View.VISIBLE);
            masked.setVisibility(View.VISIBLE);

        } else {
            ivPlay.setVisibility(View.VISIBLE);
            donutProgress.setVisibility(View.GONE);
            masked.setVisibility(View.GONE);
        }
        tvName.setText(item.getVideoName());
        tvSize.setText(item.getFileSize());
        // Each listener reads getAdapterPosition() at click time, so it reports the row's current
        // position even after inserts or removals.
        tvBgmGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGetBgmClickListener != null) {
                    mOnGetBgmClickListener.OnGetBgmClickListener(tvBgmGet, ll_music, pbPlay, helper.getAdapterPosition());
                }
            }
        });
        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBgmPlayClickListener != null) {
                    // Play taps are forwarded only while the music strip is VISIBLE, which happens
                    // only for items that have a music path.
                    if (ll_music.getVisibility() == View.VISIBLE) {
                        mOnBgmPlayClickListener.OnBgmPlayClickListener(btnPllay, pbPlay, helper.getAdapterPosition());
                    }
                }
            }
        });
        flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoPlayClickListener != null) {
                    mOnVideoPlayClickListener.OnVideoPlayClickListener(v, helper.getAdapterPosition());
                }
            }
        });
        // This block must run after setOnClickListener above, because setOnClickListener makes the
        // view clickable again. With a music path the button is greyed, loses its background and
        // is made unclickable, and the bar's max becomes the music duration. Otherwise the strip
        // keeps its space but is hidden, and the button is restored.
        if (!TextUtils.isEmpty(item.getMusicLocalPath())) {
            LogUtils.log(item.getMusicName());

            ll_music.setVisibility(View.VISIBLE);
            tvBgmGet.setText("提取成功");
            tvBgmGet.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvBgmGet.setBackgroundResource(0);
            tvBgmGet.setClickable(false);
            pbPlay.setMax(item.getMusicTotalDrution().intValue());
        } else {
            ll_music.setVisibility(View.INVISIBLE);
            tvBgmGet.setText("提取音频");
            tvBgmGet.setTextColor(mContext.getResources().getColor(R.color.black));
            tvBgmGet.setBackgroundResource(R.drawable.shape_video_get_music_tv_bg);
            tvBgmGet.setClickable(true);
        }

    }


    /**
     * Rebinds every row so the checkboxes appear or disappear together.
     */
    public void setEditing(boolean editing) {
        isEditing = editing;
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return isEditing;
    }

    /**
     * Flips the stored state for the name at position and redraws all rows. A name not yet in the
     * map is ignored.
     */
    public void setSelected(int position) {
        String videoName = mData.get(position).getVideoName();
        if (isCheckedMap.containsKey(videoName)) {
            Boolean checked = isCheckedMap.get(videoName);
            isCheckedMap.put(videoName, !checked);
            notifyDataSetChanged();
        }
    }

    /**
     * Inverts every stored state without notifying the adapter. Names not in the map are left
     * alone.
     */
    public void resetCheck() {
        for (Map.Entry<String, Boolean> stringBooleanEntry : isCheckedMap.entrySet()) {
            stringBooleanEntry.setValue(!stringBooleanEntry.getValue());
        }
    }

    /**
     * Rebuilds the map with one entry per current item, all set to isChecked. It does not rebind,
     * so the caller must refresh the list.
     */
    public void resetChechAll(boolean isChecked) {
        isCheckedMap.clear();
        for (VideoInfo datum : mData) {
            isCheckedMap.put(datum.getVideoName(), isChecked);
        }
    }

    public void setVideoPlayClickListener(OnVideoPlayClickListener onVideoPlayClickListener) {
        mOnVideoPlayClickListener = onVideoPlayClickListener;
    }


    public void setOnGetBgmClickListener(OnGetBgmClickListener onGetBgmClickListener) {
        mOnGetBgmClickListener = onGetBgmClickListener;
    }

    public void setOnBgmPlayClickListener(OnBgmPlayClickListener onBgmPlayClickListener) {
        mOnBgmPlayClickListener = onBgmPlayClickListener;
    }

    public interface OnVideoPlayClickListener {
        void OnVideoPlayClickListener(View v, int position);
    }

    public interface OnGetBgmClickListener {
        void OnGetBgmClickListener(TextView tvBgmGet, LinearLayout llBgm, ProgressBar pbBgm, int postion);
    }

    public interface OnBgmPlayClickListener {
        void OnBgmPlayClickListener(ImageView btnPlay, ProgressBar pbBgm, int postion);
    }


    /**
     * Iterates a snapshot of the keys so the map can be written during the loop. For each checked
     * name, the first matching item is removed, the name is unchecked, and the cache entry keyed
     * by path plus name is removed. The break stops the index loop right after mData shrinks.
     */
    public void deletSelected(VideoCacheListUtils cacheUtils) {
        String[] keys = isCheckedMap.keySet().toArray(new String[]{});
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (isCheckedMap.get(key)) {
                for (int j = 0; j < mData.size(); j++) {
                    String videoName = mData.get(j).getVideoName();
                    String videoLocalPath = mData.get(j).getVideoLocalPath();
                    if (key.equals(videoName)) {
                        isCheckedMap.put(videoName, false);
                        mData.remove(j);
                        LogUtils.log("deletSelected:" + videoLocalPath + videoName);
                        cacheUtils.removePreEdit(videoLocalPath + videoName);
                        break;

                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Updates only the first item with this name, then rebinds just that row. An unknown name
     * changes nothing.
     */
    public void updatePrgoress(String videoName, float progress) {
        List<VideoInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            VideoInfo videoInfo = data.get(i);
            if (videoInfo.getVideoName().equals(videoName)) {
                videoInfo.setProgress(progress);
                notifyItemChanged(i);
                break;
            }

        }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_video_edit;
    }


}
