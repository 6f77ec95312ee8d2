/*
 * Hosts a two-page course screen: a ViewPager holding a course list page and a hot-video page,
 * kept in step with a custom tab strip, plus a bottom panel that slides up and down while a shadow
 * fades. loadData builds the pages and takes a snapshot of the bottom panel's layout params, which
 * the margin-stepping handler later edits, so getData has to run before postAnimal. toCourse
 * switches the header between three modes, and the list page calls it on a downward scroll to
 * raise the panel. Two panel buttons open a single-video picker, and clickWhich routes its result
 * to VideoCutActivity or VideoAddBitmapActivity.
 */
package com.solratix.videohelper.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.solratix.videohelper.MainActivity;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.CourseAdapter;
import com.solratix.videohelper.adapter.CourseFragmentAdapter;
import com.solratix.videohelper.adapter.CourseSortAdapater;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.image.Glide4Engine;
import com.solratix.videohelper.net.bean.CourseListBean;
import com.solratix.videohelper.ui.activity.SearchActivity;
import com.solratix.videohelper.ui.activity.VideoAddBitmapActivity;
import com.solratix.videohelper.ui.activity.VideoCutActivity;
import com.solratix.videohelper.utils.DisplayUtils;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.view.CourseTabLaout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tab_layout)
    CourseTabLaout tabLayout;
    @BindView(R.id.lay_top)
    LinearLayout layTop;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.tv_search_right)
    TextView tvSearchRight;
    @BindView(R.id.v_shadow)
    View vShadow;
    @BindView(R.id.tab_line)
    View vTabLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Snapshot of layBottom's live params object, taken in getData and shared with mHandler; it
     * stays null until getData has run.
     */
    FrameLayout.LayoutParams layoutParams;
    int topMargin;
    float Y;
    private List<Fragment> mFragments;

    CourseSortAdapater courseSortAdapater;
    CourseAdapter courseAdapter;
    CourseFragmentAdapter courseFragmentAdapter;
    /**
     * The slide of layBottom that is running now. It is non-null only while a slide is in
     * progress, and that alone stops both toToptAnim and toBottomAnim from starting another one.
     */
    AnimatorSet bouncer;
    boolean isAniming;
    /**
     * Per-direction flags, each set when its slide starts and reset in that slide's
     * onAnimationEnd.
     */
    boolean topAnim;
    boolean bottomAnim;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                layoutParams.topMargin = layoutParams.topMargin - 100;
                layBottom.setLayoutParams(layoutParams);
                postAnimal();
            }
        }
    };

    CourseFragmentNew courseFragmentNew;


    ObjectAnimator translationYAnim;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void bindview() {


    }

    @Override
    protected void loadData() {

        getData();

    }

    /**
     * Builds the two tab titles locally rather than fetching them, builds the pages, then records
     * layBottom's current margin and Y.
     */
    public void getData() {
        List<CourseListBean> list = new ArrayList<>();
        CourseListBean bean = new CourseListBean();
        bean.setName("运营教程");
        list.add(bean);
        CourseListBean bean1 = new CourseListBean();
        bean1.setName("视频推荐");
        list.add(bean1);
        initUi(list);

        // Read after the views are bound; this is layBottom's own params object, so changes made
        // through it by the handler apply to the panel.
        layoutParams = (FrameLayout.LayoutParams) layBottom.getLayoutParams();
        topMargin = layoutParams.topMargin;
        Y = layBottom.getY();
    }

    /**
     * Reads the live margin from layBottom rather than the snapshot kept in the field.
     */
    public int getBottomMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layBottom.getLayoutParams();
        return layoutParams.topMargin;
    }


    /**
     * Lowers the margin by space only while it is positive, so one step can take it below zero. A
     * margin of 30 with space 50 becomes -20, and later calls change nothing.
     */
    public void setBottomMargin(int space) {


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layBottom.getLayoutParams();
        if (layoutParams.topMargin > 0) {
            layoutParams.topMargin = layoutParams.topMargin - space;
            layBottom.setLayoutParams(layoutParams);
        }
    }


    /**
     * Queues a single delayed message; the stepping continues only because handleMessage calls
     * this method again.
     */
    public void postAnimal() {
        if (layoutParams.topMargin > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(10001);
                }
            }, 100);
        }
    }

    /**
     * Slides layBottom up by 190 dp over 500 ms and fades the shadow in. It returns early if the
     * views are not bound, if any slide is running, or if the panel already sits above rest
     * (translationY below 0). Repeated calls from scrolling therefore start at most one slide, and
     * because a mid-slide start is blocked, starting from 0 matches where the panel rests.
     */
    public void toToptAnim() {

        if (layBottom == null || bouncer != null || topAnim || layBottom.getTranslationY() < 0)
            return;

        topAnim = true;

        translationYAnim = ObjectAnimator.ofFloat(layBottom, "translationY", 0, -DisplayUtils.dip2px(getContext(), 190));

        translationYAnim.setDuration(500);
        bouncer = new AnimatorSet();
        bouncer.play(translationYAnim);

        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing bouncer here is what allows the next slide, in either direction, to
                // start.
                bouncer = null;
                topAnim = false;


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bouncer.start();

        // The shadow fade runs alongside the slide and uses the same 500 ms duration.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-in leaves vShadow shown; only the fade-out hides it again.
                vShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        vShadow.startAnimation(alphaAnimation);
    }

    /**
     * Reverse of toToptAnim: slides layBottom from -190 dp back to 0 and fades the shadow out. It
     * skips if the panel is already at rest (translationY exactly 0) or if any slide is running.
     */
    public void toBottomAnim() {

        if (layBottom == null || bouncer != null || bottomAnim || layBottom.getTranslationY() == 0)
            return;

        bottomAnim = true;

        translationYAnim = ObjectAnimator.ofFloat(layBottom, "translationY", -DisplayUtils.dip2px(getContext(), 190), 0);

        translationYAnim.setDuration(500);
        bouncer = new AnimatorSet();
        bouncer.play(translationYAnim);

        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bouncer = null;
                bottomAnim = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bouncer.start();

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE rather than leaving the view fully transparent means the faded
                // shadow takes no layout space.
                vShadow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        vShadow.startAnimation(alphaAnimation);
    }


    /**
     * Tab i selects page i, so mFragments follows the order of the title list: the course page
     * first, then hot videos.
     */
    private void initUi(List<CourseListBean> courseSortBeans) {

        tabLayout.setTitle(courseSortBeans);
        mFragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        // The course page uses "flag" 2 as the category for its first tab and for load-more, and
        // passes "titile" on as the web page title.
        bundle.putInt("flag", 2);
        bundle.putString("titile", "运营教程");
        // Kept in a field so that toCourse can show or hide this page's inner tab strip.
        courseFragmentNew = new CourseFragmentNew();
        courseFragmentNew.setArguments(bundle);

        mFragments.add(courseFragmentNew);


        HotVideoFragment hotVideoFragment = new HotVideoFragment();

        mFragments.add(hotVideoFragment);

        //viewpager加载adapter
        courseFragmentAdapter = new CourseFragmentAdapter(getChildFragmentManager(), courseSortBeans, mFragments);
        viewPager.setAdapter(courseFragmentAdapter);
        //TabLayout加载viewpager
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Mode 0 shows the logo, tabs and search on page 0 and hides the list page's inner tabs. Mode
     * 1 keeps search, shows the edit button, raises the bottom panel and shows the inner tabs on
     * page 0. Mode 2 shows a title and the edit button on page 1 and raises the panel, leaving the
     * inner tabs as they were. Any other value changes nothing, and none of the modes lowers the
     * panel.
     */
    public void toCourse(int actiontype) {
        if (actiontype == 0) {

            viewPager.setCurrentItem(0);
            vTabLine.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            tvSearchRight.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            // The null check covers calls made before initUi has created the page.
            if (courseFragmentNew != null) courseFragmentNew.setTabVisible(false);

        } else if (actiontype == 1) {
            vTabLine.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            tvSearchRight.setVisibility(View.GONE);

            viewPager.setCurrentItem(0);
            toToptAnim();
            tvEdit.setVisibility(View.VISIBLE);
            if (courseFragmentNew != null) courseFragmentNew.setTabVisible(true);
        } else if (actiontype == 2) {
            vTabLine.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            rlSearch.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            tvSearchRight.setVisibility(View.GONE);
            viewPager.setCurrentItem(1);
            toToptAnim();

        }

    }


    /**
     * Both search views open the same screen. The two picker buttons record which one was pressed
     * before the picker opens, because onActivityResult reads clickWhich to choose the next
     * screen.
     */
    @OnClick({R.id.rl_search, R.id.tv_search_right, R.id.lay_cut, R.id.lay_marke, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_right:
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.lay_cut:
                clickWhich = VIDEO_CUT;
                pickingVideoFile();

                break;
            case R.id.lay_marke:
                clickWhich = VIDEO_IMG;
                pickingVideoFile();
                break;
            case R.id.tv_edit:
                ((MainActivity) getActivity()).toHome();
                break;
        }
    }

    /**
     * Stays zero until a picker button is pressed; while it is zero, a picker result opens
     * nothing.
     */
    private int clickWhich;
    public final int VIDEO_CUT = 1;
    public final int VIDEO_IMG = 2;

    //视频选择
    private void pickingVideoFile() {
        // Opens a picker limited to one video. Grid cells aim at 30% of the screen width, for
        // example 324 px on a 1080 px screen, and request code 110 is the one onActivityResult
        // checks.
        Matisse.from(CourseFragment.this)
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                String path = PathUtils.getPath(getContext(), uris.get(0));
                LogUtils.log(path);
                switch (clickWhich) {
                    case VIDEO_CUT:

                        VideoCutActivity.open(getContext(), path);
                        break;
                    case VIDEO_IMG:
                        VideoAddBitmapActivity.open(getContext(), path);
                        break;
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a slide still running so that the panel animation does not outlive the fragment.
        if (bouncer != null) {
            bouncer.cancel();
            bouncer = null;
        }
    }
}
