/*
 * Hosts two pages in a ViewPager under a sliding tab bar, one for original videos and one for
 * converted ones, and lets the user add a single local video to the first page. Tapping the add
 * button opens a Matisse video picker with request code 110. onActivityResult turns the first
 * returned Uri into a file path and passes it to the BroadcasterVideoFragment kept in a field. A
 * message event of type 0x32 moves the pager to the second page after 500 ms.
 */
package com.solratix.videohelper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.image.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoEditFragment extends BaseFragment  {
    @BindView(R.id.fragment_container)
    ViewPager fragmentContainer;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoedit;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindview() {
        ArrayList<Fragment> list = new ArrayList<>();
         // The instance is kept in a field so onActivityResult can pass the picked path to this
         // page.
         broadcasterVideoFragment = new BroadcasterVideoFragment();
        list.add(broadcasterVideoFragment);
        list.add(new VideoEditResultFragment());
        // The two titles follow the order of the fragments in the list, so page index 1 is the
        // converted-video page.
        tablayout.setViewPager(fragmentContainer, new String[]{"原视频", "已转换"},
                getActivity(), list);
    }
    BroadcasterVideoFragment broadcasterVideoFragment;
    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==110&&resultCode== Activity.RESULT_OK){
            List<Uri> uris = Matisse.obtainResult(data);
            // A null or empty result is ignored. Only the first Uri is used, which fits the
            // picker's limit of one item.
            if (uris != null && uris.size() > 0) {
                String path = PathUtils.getPath(getContext(), uris.get(0));
                broadcasterVideoFragment.addVideoData(path);
            }
        }
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);
        if (event.getMessageType() == 0x32) {
            // The page switch is posted through the tab bar's view, so it runs on the UI thread
            // 500 ms later.
            tablayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentContainer.setCurrentItem(1);
                }
            }, 500);
        }
    }

    /**
     * 从本地获取
     */
    private void pickingVideoFile() {
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize((int) (ScreenUtils.getScreenWidth() * 0.3))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(110);
    }
    @OnClick(R.id.add)
    public void onViewClicked() {
        pickingVideoFile();
    }
}
