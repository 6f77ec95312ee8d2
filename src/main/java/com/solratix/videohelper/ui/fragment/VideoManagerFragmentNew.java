/*
 * Manages a user's saved videos, grouped into named categories shown as tabs over a ViewPager, one
 * VideoManagerFragment per category. The category names are stored in SPUtil under "video_sorts"
 * as a comma-joined list, and each category's video URLs are stored under "video_sorts_item" plus
 * the name, joined by ",,". The lists titles and mFragments, the map fragmentMap, the tabs and the
 * pager adapter have to be kept in step by hand: every add, delete or reorder updates each of them
 * and then builds a new pager adapter. Two popups drive the changes: one adds, deletes and
 * drag-reorders categories, and one moves or copies a single video into another category. Edit
 * mode, select-all and deletion are passed on to whichever page is current.
 */
package com.solratix.videohelper.ui.fragment;

import static android.support.v7.widget.helper.ItemTouchHelper.ACTION_STATE_IDLE;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.solratix.videohelper.MainActivity;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.AddNewSortAdapter;
import com.solratix.videohelper.adapter.SortVideoAdapter;
import com.solratix.videohelper.adapter.VideoManagerFragmentAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.ClickUtil;
import com.solratix.videohelper.utils.DisplayUtils;
import com.solratix.videohelper.utils.KeyboardUtil;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.utils.ToastUtil;
import com.solratix.videohelper.view.CustomerTabLaout;
import com.solratix.videohelper.view.dialog.AddSortDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index 0 of titles and mFragments is always the first stored category, "全部" on a fresh install,
 * and both popups leave it out of their lists. A popup row i therefore matches pager page i + 1.
 */
public class VideoManagerFragmentNew extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CustomerTabLaout tabLayout;
    VideoManagerFragmentAdapter mViewPagerAdapter;
    @BindView(R.id.history_pathtext)
    TextView historyPathtext;
    @BindView(R.id.rv_sorts)
    RecyclerView rvSorts;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_move)
    TextView tvMove;
    @BindView(R.id.history_adlayout)
    FrameLayout adlayout;
    @BindView(R.id.iv_chexbox)
    ImageView ivCheckAll;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.history_toolbar)
    Toolbar historyToolbar;
    @BindView(R.id.fl_pop)
    FrameLayout flPop;
    @BindView(R.id.ll_sort_bottom)
    RelativeLayout llSortBottom;
    @BindView(R.id.ll_sort_content)
    RelativeLayout llSortContent;
    @BindView(R.id.iv_add_sort)
    ImageView ivAddSort;

    /**
     * Kept parallel to titles, so mFragments.get(i) is the page for titles.get(i); each reorder,
     * insert or removal applies the same index change to both lists.
     */
    private List<VideoManagerFragment> mFragments;
    /**
     * Looks up a category's page by name so that move and copy can refresh the target page;
     * entries are added and removed together with titles.
     */
    private Map<String, VideoManagerFragment> fragmentMap = new HashMap<>();
    /**
     * Filled from the stored comma list, and its order is the tab order.
     */
    List<String> titles = new ArrayList<>();
    /**
     * Tracks the select-all toggle for the current page; setCheckAllFalse clears it when edit mode
     * is entered.
     */
    boolean isClickAll = false; //全选
    /**
     * -1 means no target category has been chosen in the move/copy popup. Otherwise it is the
     * pager index, that is the popup row plus one.
     */
    int selectPosition = -1;
    /**
     * Name of the target category chosen in the move/copy popup; it is used as the suffix of the
     * storage key and as the fragmentMap key.
     */
    String selectSortName;
    /**
     * Set false whenever the fl_pop overlay is hidden; getIsShowPop exposes it to the host.
     */
    boolean isShowPop;
    private long sLastTime;
    private long startTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_manager;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindview() {

        historyToolbar.inflateMenu(R.menu.toolbar_edit);
        // Kept in a field because the tab listener, the move/copy code and the popups all reset
        // its title or visibility.
        menuItem = historyToolbar.getMenu().findItem(R.id.action_edit);
        historyToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_edit) {
                    // clickMenu is the edit-mode flag. Turning it off restores the "选择" title and
                    // hides delete; turning it on clears select-all first so the checkbox does not
                    // carry over from a previous session.
                    if (clickMenu) {
                        clickMenu = false;
                        menuItem.setTitle("选择");
                        ((MainActivity) getActivity()).showDelete(false);
                        currentFragment.setAdpterEdit(false);
                    } else {
                        clickMenu = true;
                        setCheckAllFalse();
                        ((MainActivity) getActivity()).showDelete(true);
                        currentFragment.setAdpterEdit(true);
                        menuItem.setTitle("完成");

                    }
                }
                return true;
            }
        });
        // Reads the stored category names; an empty value means nothing was saved yet, so a
        // default list of four names is written and used.
        String str = (String) SPUtil.get(getContext(), "video_sorts", "");
        if (TextUtils.isEmpty(str)) {
            SPUtil.put(getContext(), "video_sorts", "全部,美女,帅哥,风景");
            str = "全部,美女,帅哥,风景";
        }
        LogUtils.log(str);
        // Names are split on single commas, so a name containing a comma would become two tabs.
        String[] arr = str.split(",");
        for (String s : arr) {
            titles.add(s);
        }

        tabLayout.setTitle(titles);
        mFragments = new ArrayList<>();

        // Creates one page per name and passes the name in as the "flag" argument, while filling
        // mFragments and fragmentMap at matching positions.
        for (int i = 0; i < titles.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", titles.get(i));
            VideoManagerFragment videoManagerFragment = new VideoManagerFragment();
            videoManagerFragment.setArguments(bundle);
            mFragments.add(i, videoManagerFragment);
            fragmentMap.put(titles.get(i), videoManagerFragment);
        }
        // The first page starts as current so the edit and select-all handlers have a target
        // before any tab is tapped.
        currentFragment = mFragments.get(0);
        mViewPagerAdapter = new VideoManagerFragmentAdapter(getChildFragmentManager(), titles, mFragments);
        viewPager.setAdapter(mViewPagerAdapter);

        //将tabLayout与viewpager连起来
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //这里使用ViewPager来适配页面
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Switching tabs always leaves edit mode: the menu title goes back to "选择", the llSort
            // bar is hidden and the new page's adapter is taken out of edit state.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentFragment = mFragments.get(tab.getPosition());
                clickMenu = false;
                menuItem.setTitle("选择");
                llSort.setVisibility(View.GONE);
                currentFragment.setAdpterEdit(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Places the add-category icon after the tabs once they exist; it is called again after
        // each add or delete.
        refreshIvAdd();

    }

    /**
     * Moves the add icon 65dp to the right for each tab, capped at five slots. For example, 3
     * pages give a left margin of 195dp, and 7 pages give 5 × 65 = 325dp, with 2dp from the top in
     * both cases.
     */
    private void refreshIvAdd() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAddSort.getLayoutParams();
        if (mFragments.size() < 6) {
            params.setMargins(mFragments.size() * DisplayUtils.dip2px(getActivity(), 65), DisplayUtils.dip2px(getActivity(), 2), 0, 0);
        } else {
            params.setMargins(DisplayUtils.dip2px(getActivity(), 65) * 5, DisplayUtils.dip2px(getActivity(), 2), 0, 0);
        }

        ivAddSort.setLayoutParams(params);
    }


    /**
     * The page that edit mode, select-all, delete, move and copy act on. The tab listener and the
     * deletion of a category update it.
     */
    private VideoManagerFragment currentFragment;





    private boolean mHasShowDownloadActive = false;


    /**
     * Hides the ad container in two cases: the user is logged in and the VIP flag is not 1, or,
     * when the first test fails, the stored "showAd2" value (default 1) is not 0. The null checks
     * cover calls made before the views are bound.
     */
    public void showAD() {
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().getIsVip() != 1) {
            if (adlayout != null) adlayout.setVisibility(View.GONE);
        } else if ((Integer) SPUtil.get(getContext(), "showAd2", 1) != 0) {
            if (adlayout != null) adlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first page shows a loading state, and nothing happens if no pages have been built
     * yet.
     */
    public void showLoadingView() {
        if (mFragments!=null&&mFragments.size()>0) {
            mFragments.get(0).showLoadingView();
        }
    }

    /**
     * Passes freshly parsed videos to the first page after switching the pager to it. It returns
     * early if the views are not bound yet, and mFragments must already hold at least one page.
     */
    public void parasComplete(List<VideoInfo> items){
        if (viewPager==null) {
            LogUtils.log("viewPager == null");
            return;
        }
        viewPager.setCurrentItem(0);
        LogUtils.log("MESSAGE_TYPE_VIDEO_PARAS_COMPLETE:"+items.size());
        mFragments.get(0).videoParseComplete(items);

    }

    @Override
    public void onMessageEvent(BaseMessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Message type 2000 only switches the pager back to the first page.
        if (messageEvent.getMessageType() == 2000) {
            viewPager.setCurrentItem(0);
        }
    }

    public void setTabCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public boolean getIsShowPop() {
        return isShowPop;
    }

    /**
     * Resets the select-all flag and its checkbox together so the two never disagree.
     */
    public void setCheckAllFalse() {
        isClickAll = false;
        ivCheckAll.setSelected(false);
    }


    /**
     * The switch below matches by view id, and a bound id that has no case does nothing.
     */
    @OnClick({2131231002, 2131231320, 2131231253, 2131230870, 2131231287, 2131231244, 2131231023, 2131231321,
            2131230912})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the overlay or its complete button hides it and sets the activity's top
            // color back.
            case R.id.fl_pop:
                ((MainActivity) getActivity()).setTopColor(R.color.withe);
                flPop.setVisibility(View.GONE);
                isShowPop = false;
                break;
            // The edit menu item is hidden while the category popup is open; the popup's dismiss
            // listener shows it again.
            case R.id.iv_add_sort:
                menuItem.setVisible(false);
                showPopupWindow();
                break;
            // Flips select-all on the current page and mirrors the state on the checkbox.
            case R.id.ll_checkall:
                if (isClickAll) {
                    isClickAll = false;
                    currentFragment.setCheckAll(false);
                    ivCheckAll.setSelected(false);
                } else {
                    isClickAll = true;
                    currentFragment.setCheckAll(true);
                    ivCheckAll.setSelected(true);
                }
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_sort_compelete:
                ((MainActivity) getActivity()).setTopColor(R.color.withe);
                flPop.setVisibility(View.GONE);
                isShowPop = false;
                break;
        }
    }

    /**
     * Builds a 100ms animation that slides a view up from one full own height below into place.
     */
    public TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f);
        mHiddenAction.setDuration(100);
        return mHiddenAction;
    }


    /**
     * Moves one video URL out of the current category into the one chosen in the popup, then
     * rewrites both stored lists and refreshes the target page. It needs selectPosition and
     * selectSortName to have been set by the sort popup.
     */
    private void moveVideo(String url) {

        if (selectPosition == -1) {
            showToast("请选择一个分类");
            return;
        }
        LogUtils.log("===" + selectSortName);

        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> selectList = new ArrayList<>();
        selectList.add(url);

        // The first category holds every video, so the URL is only taken out of the source list
        // when moving from a named category.
        if (!currentFragment.getSortName().equals("全部")) {
            String str = (String) SPUtil.get(getContext(), "video_sorts_item" + currentFragment.getSortName(), "");

            // Stored URLs are joined by ",," because a URL may itself contain single commas.
            String[] arr = str.split(",,");
            List<String> stringList = new ArrayList<>();
            for (String s : arr
            ) {
                stringList.add(s);
            }

            // Decrementing i after a removal makes the next loop step look at the element that
            // moved into slot i, so an entry is never skipped.
            for (int i = 0; i < stringList.size(); i++) {

                for (String selectStr : selectList) {
                    if (selectStr.equals(stringList.get(i))) {
                        stringList.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // Rejoins what is left with ",,"; if the list ends up empty the stored value becomes
            // "".
            String selectStr = "";
            for (int i = 0; i < stringList.size(); i++) {
                if (i == 0) {
                    selectStr = stringList.get(i);
                } else {
                    selectStr = selectStr + ",," + stringList.get(i);
                }
            }
            SPUtil.put(getContext(), "video_sorts_item" + currentFragment.getSortName(), selectStr);
            currentFragment.removeData(selectList);


        }


        // Reads the target category's current list so a URL already there is not stored twice.
        String sort = (String) SPUtil.get(getContext(), "video_sorts_item" + selectSortName, "");
        LogUtils.log("oldSorts" + sort);
        if (!TextUtils.isEmpty(sort)) {
            for (int i = 0; i < selectList.size(); i++) {

                // Membership is a test for a whole ",,"-separated entry, so only a url that is
                // already stored is dropped from selectList.
                if ((",," + sort + ",,").contains(",," + selectList.get(i) + ",,")) {

                    selectList.remove(i);
                    i--;
                }

            }
        }

        // With a single URL, str becomes that URL, or stays "" if it was dropped as a duplicate.
        String str = "";
        for (int i = 0; i < selectList.size(); i++) {

            if (i == 0) {
                str = selectList.get(i);
            } else {
                str = selectList.get(i) + ",," + str;
            }

        }
        // New URLs are placed in front of the old list. For example, old "a,,b" and URL "c" give
        // "c,,a,,b".
        if (!TextUtils.isEmpty(sort)) {
            str = str + ",," + sort;
        }
        // Joining around an empty piece can leave four commas in a row, which this collapses back
        // to one separator.
        if (str.contains(",,,,")) {
            str = str.replace(",,,,", ",,");
        }
         LogUtils.log("repalce,,,,:" + str);

        SPUtil.put(getContext(), "video_sorts_item" + selectSortName, str);

        // Jumps to the target page and hands it the added URLs; selectPosition already includes
        // the +1 offset for the first category.
        VideoManagerFragment videoManagerFragment = fragmentMap.get(selectSortName);
        viewPager.setCurrentItem(selectPosition);
        videoManagerFragment.refreshData(selectList);

        // Leaves edit mode and hides the overlay and the bottom bar the same way a tab switch
        // does.
        flPop.setVisibility(View.GONE);
        isShowPop = false;
        clickMenu = false;
        menuItem.setTitle("选择");
        llSort.setVisibility(View.GONE);
        currentFragment.setAdpterEdit(false);
    }


    /**
     * Copies one URL into the chosen category without removing it from the current one. Nothing is
     * stored if the target is empty, is the first category (when copying from it), or is the
     * current category.
     */
    private void copySort(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> selectList = new ArrayList<>();
        selectList.add(url);
        LogUtils.log("selectList:" + selectList.size());

        String sort = (String) SPUtil.get(getContext(), "video_sorts_item" + selectSortName, "");

        String str = "";
        if (selectList.size() > 0) {

            if (!TextUtils.isEmpty(sort)) {

                for (int i = 0; i < selectList.size(); i++) {

                    // A URL already in the target list is dropped; otherwise it is put in front
                    // with a trailing ",," so that the old list can be appended straight after.
                    if ((",," + sort + ",,").contains(",," + selectList.get(i) + ",,")) {

                        selectList.remove(i);
                        i--;

                    } else {

                        str = selectList.get(i) + ",," + str;
                    }
                }


            } else {

                // The target list is empty, so the single URL is stored with no separator.
                for (int i = 0; i < selectList.size(); i++) {

                    if (i == 0) {
                        str = selectList.get(i);
                    } else {
                        str = selectList.get(i) + ",," + str;
                    }

                }
            }


        }
        LogUtils.log("str:" + str);

        if (currentFragment.getSortName().equals("全部")) {
            if (TextUtils.isEmpty(selectSortName) || selectSortName.equals("全部")) {
                return;

            }
            // Example: old list "a,,b" and URL "c" give "c,," + "a,,b" = "c,,a,,b"; if the target
            // was empty the result is just "c".
            SPUtil.put(getContext(), "video_sorts_item" + selectSortName, str + sort);
        } else {
            if (TextUtils.isEmpty(selectSortName) || selectSortName.equals(currentFragment.getSortName())) {
                return;

            }
            LogUtils.log("str+old:" + str + sort);
            SPUtil.put(getContext(), "video_sorts_item" + selectSortName, str + sort);
        }

        // Refreshes only the target page; the current page's list is not changed by a copy.
        VideoManagerFragment videoManagerFragment = fragmentMap.get(selectSortName);
        viewPager.setCurrentItem(selectPosition);
        videoManagerFragment.refreshData(selectList);

        currentFragment.setAdpterEdit(false);
        flPop.setVisibility(View.GONE);
        isShowPop = false;
        clickMenu = false;
        menuItem.setTitle("选择");
        llSort.setVisibility(View.GONE);

    }

    MenuItem menuItem;
    /**
     * True while the new-category text field is open in the category popup; tvEdit then commits
     * the typed name instead of toggling edit mode.
     */
    boolean clickEdit;
    boolean clickMenu;
    /**
     * True while the category popup is in reorder/delete mode; drag is allowed only in this state.
     */
    boolean isClickEdit;


    /**
     * Opens the category manager popup. It lists every category except the first in a 4-column
     * grid, lets the user add names, delete them, or drag to reorder once in edit mode. Each
     * change updates storage, titles, mFragments, the tabs and the pager together.
     */
    private void showPopupWindow() {

        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_video_sort_add, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayout linearLayoutout = contentView.findViewById(R.id.linearlayou);
        TextView tvNewSort = contentView.findViewById(R.id.tv_new_sort);
        EditText edtNewSort = contentView.findViewById(R.id.edt_new_sort);
        TextView tvEdit = contentView.findViewById(R.id.tv_edit);
        View vTop= contentView.findViewById(R.id.v_top);
        View vShadow = contentView.findViewById(R.id.v_shadow);

        // The popup fills the parent and takes focus so that the text field can receive keyboard
        // input.
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        AddNewSortAdapter addNewSortAdapter = new AddNewSortAdapter(getContext());

        //配置适配器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(addNewSortAdapter);
        // A copy of titles without the first category; popup row i matches titles index i + 1.
        List<String> mList = new ArrayList<>();
        mList.addAll(titles);
        mList.remove(0);

        // Drag only, with swipe flags of 0. Moving an item reorders the popup list, titles and
        // mFragments, and the drop rebuilds the tabs and saves the order.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * @return int类型，用来标识拖数据和滑动删除
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //不是编辑状态，不能拖动
                if (!isClickEdit) {
                    return makeFlag(ACTION_STATE_IDLE, 0);
                }
                // A grid can move items in four directions; any other layout manager only
                // vertically.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    //上下左右
                    final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlag, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            /**
             * 持续滑动会调用此方法
             * @param viewHolder 拖动的ViewHolder
             * @param viewHolder1 目标ViewHolder
             * @return 是否消耗此事件
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Called again for each step of a drag, so every call swaps neighbours one at a
                // time between the two positions.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                LogUtils.log("fromPosition:" + fromPosition + "==toPosition:" + toPosition);

                // titles 和 mFragments 比列表多了第一项“全部”，下标要加一
                if (fromPosition < toPosition) {
                    // Example: dragging row 0 to row 2 swaps mList (0,1) then (1,2), and titles
                    // and mFragments (1,2) then (2,3), so the first category stays in place.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mList, i, i + 1);
                        Collections.swap(titles, i + 1, i + 2);
                        Collections.swap(mFragments, i + 1, i + 2);

                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mList, i, i - 1);
                        Collections.swap(titles, i + 1, i);
                        Collections.swap(mFragments, i + 1, i);
                    }
                }
                // Only the grid is animated here; the tabs and the pager are rebuilt once in
                // onMoved.
                addNewSortAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            /**
             * swipe结束的listener
             */
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtils.log("direction:" + i);
            }


            // Rebuilds the tabs and the pager adapter from the reordered lists, then saves the
            // names joined by single commas, e.g. titles [全部, b, a] gives "全部,b,a".
            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                tabLayout.removeAllTabs();
                tabLayout.setTitle(titles);
                mViewPagerAdapter = new VideoManagerFragmentAdapter(getChildFragmentManager(), titles, mFragments);
                viewPager.setAdapter(mViewPagerAdapter);
                String strs = "";
                for (int i = 0; i < titles.size(); i++) {
                    if(i==titles.size()-1){
                        strs=strs+titles.get(i);
                    }else {
                        strs=strs+titles.get(i)+",";

                    }
                }

                // The old value is removed before the new order is written under the same key.
                SPUtil.remove(getContext(),"video_sorts");
                SPUtil.put(getContext(),"video_sorts",strs);

            }

        });
        itemTouchHelper.attachToRecyclerView(recyclerView);


        // Handles the delete icon on a category row, shown only in edit mode.
        addNewSortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // ClickUtil.isClick returns false for clicks it filters out, and those are
                // ignored.
                if (!ClickUtil.isClick()) return;
                switch (view.getId()) {
                    case R.id.iv_delete:
                        String str = addNewSortAdapter.getData().get(i);
                        String sorts = (String) SPUtil.get(getContext(), "video_sorts", "");
                        // Only a whole name preceded by a comma is removed from the stored list, so
                        // the first entry, "全部", cannot be removed this way.
                        sorts = (sorts + ",").replace("," + str + ",", ",").replaceAll(",$", "");
                        // Example: "全部,美女,帅哥" with "美女" becomes "全部,美女,帅哥," then "全部,帅哥," and
                        // finally "全部,帅哥" after the trailing comma is stripped. The category's URL
                        // list is then removed too.
                        SPUtil.put(getContext(), "video_sorts", sorts);
                        SPUtil.remove(getContext(), "video_sorts_item" + str);

                        // If the category being deleted is the one on screen, the pager first goes
                        // back to the first page.
                        if(str.equals(currentFragment.sortName)){
                            viewPager.setCurrentItem(0);
                        }
                        // Row i maps to index i + 1 in mFragments, the tabs and titles; all four
                        // are removed before a new adapter is built from the shorter lists.
                        mFragments.remove(i+1);
                        fragmentMap.remove(str);
                        tabLayout.removeTabAt(i+1);
                        titles.remove(i+1);
                        mViewPagerAdapter = new VideoManagerFragmentAdapter(getChildFragmentManager(), titles, mFragments);
                        viewPager.setAdapter(mViewPagerAdapter);
                        // The popup list is changed last, by row index without the offset.
                        addNewSortAdapter.remove(i);
                        refreshIvAdd();

                        break;




                }
            }
        });
        //配置数据
        addNewSortAdapter.setNewData(mList);


        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这两句要一起使用，外部点击取消
        mPopupWindow.setOutsideTouchable(true);

        // Opens the name field in place of the "new" label and turns tvEdit into a commit button
        // by setting clickEdit.
        tvNewSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNewSort.setVisibility(View.GONE);
                tvEdit.setText("完成");
                clickEdit = true;
                edtNewSort.setText("");
                edtNewSort.setVisibility(View.VISIBLE);
                edtNewSort.setFocusable(true);
                edtNewSort.setFocusableInTouchMode(true);
                edtNewSort.requestFocus();
                KeyboardUtil.showSoftInput(edtNewSort);
                MobclickAgent.onEvent(getContext(), "main_videomanage", "新建分类");
            }
        });

        // Pressing the keyboard's done action commits the typed name the same way the tvEdit
        // commit path does.
        edtNewSort.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    {
                        String str = edtNewSort.getText().toString().trim();

                        if (!TextUtils.isEmpty(str)) {

                            String sorts = (String) SPUtil.get(getContext(), "video_sorts", "");
                            // Rejects a name that exactly matches a stored one; blank input is
                            // ignored with no message.
                            String[] arr = sorts.split(",");
                            for (String s : arr) {
                                if (str.equals(s)) {
                                    ToastUtil.showToast("已有该分类");
                                    // Returning false leaves the done action to the editor's
                                    // default handling.
                                    return false;
                                }
                            }

                            // New names go at the end of the stored list, matching the append to
                            // titles and mFragments below.
                            SPUtil.put(getContext(), "video_sorts", sorts + "," + str);


                            addNewSortAdapter.addData(str);

                            Bundle bundle = new Bundle();
                            bundle.putString("flag", str);
                            VideoManagerFragment videoManagerFragment = new VideoManagerFragment();
                            videoManagerFragment.setArguments(bundle);
                            // Appending to mFragments, fragmentMap, titles and the tabs keeps
                            // every index aligned with the stored order.
                            mFragments.add(videoManagerFragment);
                            fragmentMap.put(str, videoManagerFragment);
                            titles.add(str);
                            tabLayout.addTitle(str);
                            // A new adapter is needed because the page count changed.
                            mViewPagerAdapter = new VideoManagerFragmentAdapter(getChildFragmentManager(), titles, mFragments);
                            viewPager.setAdapter(mViewPagerAdapter);
                            tvNewSort.setVisibility(View.VISIBLE);
                            edtNewSort.setVisibility(View.GONE);
                            isClickEdit = false;
                            tvEdit.setText("编辑");
                            clickEdit = false;
                            refreshIvAdd();


                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Each popup opens outside drag/delete mode, whatever state the last one was left in.
        isClickEdit = false;
        // tvEdit has three behaviours: commit a typed name while clickEdit is set, otherwise leave
        // or enter drag/delete mode.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // clickEdit is cleared before the checks, so a duplicate or empty name still ends
                // the typing state.
                if (clickEdit) {
                    clickEdit = false;
                    {
                        String str = edtNewSort.getText().toString().trim();

                        if (!TextUtils.isEmpty(str)) {

                            String sorts = (String) SPUtil.get(getContext(), "video_sorts", "");
                            String[] arr = sorts.split(",");
                            for (String s : arr) {
                                if (str.equals(s)) {
                                    ToastUtil.showToast("已有该分类");
                                    return;
                                }
                            }

                            SPUtil.put(getContext(), "video_sorts", sorts + "," + str);


                            addNewSortAdapter.addData(str);

                            Bundle bundle = new Bundle();
                            bundle.putString("flag", str);
                            VideoManagerFragment videoManagerFragment = new VideoManagerFragment();
                            videoManagerFragment.setArguments(bundle);
                            mFragments.add(videoManagerFragment);
                            fragmentMap.put(str, videoManagerFragment);
                            titles.add(str);
                            tabLayout.addTitle(str);
                            mViewPagerAdapter = new VideoManagerFragmentAdapter(getChildFragmentManager(), titles, mFragments);
                            viewPager.setAdapter(mViewPagerAdapter);
                            // Keeps the pager on the tab that was selected before the adapter was
                            // replaced.
                            viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                            tvNewSort.setVisibility(View.VISIBLE);
                            edtNewSort.setVisibility(View.GONE);
                            isClickEdit = false;
                            tvEdit.setText("编辑");
                            refreshIvAdd();


                        }
                    }
                } else {

                    // Leaving edit mode turns the "new" label back on and hides the delete icons.
                    if (isClickEdit) {
                        isClickEdit = false;
                        tvEdit.setText("编辑");
                        tvNewSort.setClickable(true);
                        tvNewSort.setTextColor(getResources().getColor(R.color.color_f29900));
                        addNewSortAdapter.setShowDelete(false);
                        addNewSortAdapter.notifyDataSetChanged();
                    } else {
                        // Entering edit mode closes the name field and keyboard and greys out and
                        // disables the "new" label, so adding and deleting cannot be active at
                        // once.
                        isClickEdit = true;
                        tvEdit.setText("完成");
                        edtNewSort.setVisibility(View.GONE);
                        KeyboardUtil.hideSoftInput(getActivity(), edtNewSort);

                        tvNewSort.setVisibility(View.VISIBLE);
                        tvNewSort.setClickable(false);
                        tvNewSort.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                        addNewSortAdapter.setShowDelete(true);
                        addNewSortAdapter.notifyDataSetChanged();
                    }
                }


            }
        });


        // Tapping the top strip or the shadow clears the field's focus, hides the keyboard and
        // closes the popup.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtNewSort.setFocusable(false);
                edtNewSort.setFocusableInTouchMode(false);
                edtNewSort.requestFocus();
                KeyboardUtil.hideSoftInput(getActivity(), edtNewSort);
                mPopupWindow.dismiss();
            }
        };
        vTop.setOnClickListener(listener);
        vShadow.setOnClickListener(listener);

        // Below Android N the popup is anchored below the sort bar with showAsDropDown; on N and
        // above it is placed by screen coordinates, 2px below the bar's top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopupWindow.showAsDropDown(llSortContent);

            // 7.0 以上，使用 showAtLocation
        } else {
            int[] location = new int[2];
            llSortContent.getLocationOnScreen(location);
            mPopupWindow.showAtLocation(llContent, Gravity.BOTTOM, location[0], location[1] + 2);
        }
        // Any dismissal resets the typing flag and shows the edit menu item hidden when the popup
        // opened.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickEdit=false;
                menuItem.setVisible(true);
            }
        });

    }


    /**
     * Only clears the ad container; the parameters are not read.
     */
    private void loadExpressAd(String posID, int viewWidth, int viewHeight) {

        adlayout.removeAllViews();
    }

    /**
     * Opens the move/copy popup for one video URL. The user chooses a target category, which sets
     * selectSortName and selectPosition, and then presses move, copy or add-category.
     */
    public void showSortPop(String url) {

        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_video_sort, null);
        LinearLayout linearLayoutout = contentView.findViewById(R.id.linearlayou);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_sorts);
        TextView tvMove = contentView.findViewById(R.id.tv_move);
        TextView tvCopy = contentView.findViewById(R.id.tv_copy);
        TextView tvAdd = contentView.findViewById(R.id.tv_add);

        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        SortVideoAdapter sortVideoAdapter = new SortVideoAdapter(getContext());

        //配置适配器
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearlayoutManager);
        recyclerView.setAdapter(sortVideoAdapter);

        sortVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The "+新建" row opens the inline editor instead of choosing a target.
                if (!sortVideoAdapter.getData().get(i).equals("+新建"))
                {
                    selectSortName = sortVideoAdapter.getData().get(i);
                    LogUtils.log(i + selectSortName);
                    sortVideoAdapter.SetPosition(i);
                    sortVideoAdapter.setShowEdt(false);
                    sortVideoAdapter.notifyDataSetChanged();
                    // Stores the pager index of the chosen row, which is one more than the row
                    // because the first category is not listed.
                    selectPosition = i + 1;
                }else
                {
                    LogUtils.log(i + selectSortName);
                    sortVideoAdapter.setShowEdt(true);
                    sortVideoAdapter.notifyDataSetChanged();

                }
            }
        });
        //配置数据
        selectPosition = -1;
        // Clears the highlighted row so that no target is preselected; selectPosition was also
        // reset to -1 on the line above.
        sortVideoAdapter.SetPosition(-1);
        List<String> mList = new ArrayList<>();
        mList.addAll(titles);
        mList.remove(0);
        // More than five categories caps the list at 168dp so the popup does not grow past the
        // screen.
        if (mList.size() > 5) {


            ViewGroup.LayoutParams linearParams = recyclerView.getLayoutParams(); //取列表当前的布局参数

            linearParams.height = DisplayUtils.dip2px(getActivity(), 168);// 列表的高强制设成168dp
            recyclerView.setLayoutParams(linearParams);
        }
        sortVideoAdapter.setNewData(mList);


        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这两句要一起使用，外部点击取消
        mPopupWindow.setOutsideTouchable(true);
        // One listener serves every button, and the view id picks the action.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.linearlayou:
                    case R.id.tv_cancel:
                        mPopupWindow.dismiss();
                        break;
                    case R.id.tv_move:
                        // moveVideo checks for a chosen target itself and shows a toast if there
                        // is none.
                        moveVideo(url);
                        MobclickAgent.onEvent(getContext(), "main_videomanage", "移动");
                        mPopupWindow.dismiss();
                        break;
                    case R.id.tv_copy:
                        // Copy checks for a chosen target here before calling copySort.
                        if (selectPosition == -1) {
                            showToast("请选择一个分类");
                            return;
                        }
                        copySort(url);
                        MobclickAgent.onEvent(getContext(), "main_videomanage", "复制");
                        mPopupWindow.dismiss();
                        break;

                    // Adding from this popup goes through a dialog; a new name gets the same
                    // duplicate check and the same list, tab and adapter updates as in the
                    // category manager.
                    case R.id.tv_add:
                        AddSortDialog addSortDialog = new AddSortDialog(getActivity());
                        addSortDialog.setListener(new AddSortDialog.OnClickListener() {
                            @Override
                            public void onConfirm(String str) {

                                String sorts = (String) SPUtil.get(getContext(), "video_sorts", "");
                                String[] arr = sorts.split(",");
                                for (String s : arr) {
                                    if (str.equals(s)) {
                                        ToastUtil.showToast("已有该分类");
                                        return;
                                    }
                                }
                                SPUtil.put(getContext(), "video_sorts", sorts + "," + str);
                                sortVideoAdapter.addData(str);
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", str);
                                VideoManagerFragment videoManagerFragment = new VideoManagerFragment();
                                videoManagerFragment.setArguments(bundle);
                                mFragments.add(videoManagerFragment);
                                fragmentMap.put(str, videoManagerFragment);
                                titles.add(str);
                                tabLayout.addTitle(str);
                                mViewPagerAdapter = new VideoManagerFragmentAdapter(getChildFragmentManager(), titles, mFragments);
                                viewPager.setAdapter(mViewPagerAdapter);
                                refreshIvAdd();
                            }
                        });
                        addSortDialog.show();
                        break;
                }

            }
        };
        linearLayoutout.setOnClickListener(listener);
        tvMove.setOnClickListener(listener);
        tvCopy.setOnClickListener(listener);
        tvAdd.setOnClickListener(listener);
        // The window is dimmed while the popup is open, and the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.5f);
        // The anchor is a freshly inflated view, so the placement depends only on the gravity:
        // bottom and centered.
        mPopupWindow.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_edit_new, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window attributes are read, changed and set back, because changing the copy alone
        // does not affect the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Same toggle as the ll_checkall click, but it updates a checkbox given by the caller; it does
     * nothing before a page is current.
     */
    public void checkAll(ImageView ivCheck) {
        if (currentFragment == null) {
            return;
        }
        if (isClickAll) {
            isClickAll = false;
            currentFragment.setCheckAll(false);
            ivCheck.setSelected(false);
        } else {
            isClickAll = true;
            currentFragment.setCheckAll(true);
            ivCheck.setSelected(true);
        }

    }

    /**
     * Deletes the checked videos on the current page, and a toast is shown if none are checked.
     */
    public void delete() {

        List<String> selectList = currentFragment.getSelectItem();
        if (selectList.size() == 0) {
            showToast("请选择要删除的视频");
            return;
        }
        // In the first category the videos are deleted and then removed from every page's list; in
        // other categories the current page handles its own category.
        if (currentFragment.sortName.equals("全部")) {
            currentFragment.deletSelected();
            for (VideoManagerFragment fragment : mFragments) {

                fragment.removeData(selectList);
            }
        } else {
            currentFragment.deletSelectedOtherSort(currentFragment.sortName);
        }

    }

    boolean isShowNovice;
    /**
     * Shows a one-time guide popup over the video manager. It runs only when the host activity's
     * current position is 1 and both the first page's and the stored "first_video_manager_novice"
     * flags are still true.
     */
    public  void novicePop() {


        if(getActivity()==null||((MainActivity)getActivity()).getCurrentPosition() != 1)return;
       boolean firstNovice = mFragments.get(0).isFirstNovice();
       boolean firstVideoManageNovice = (boolean) SPUtil.get(getContext(),"first_video_manager_novice",true);

        // If either flag is already false the guide is skipped and only the top color is set.
        if(!firstNovice||!firstVideoManageNovice){
            LogUtils.log("withe");
            ((MainActivity) getActivity()).setTopColor(R.color.color_ffd000);
            return;
        }
        // isShowNovice stops a second popup within this fragment's life, and the stored flag is
        // cleared so the guide is not shown again.
        if (isShowNovice) return;
        isShowNovice = true;
        SPUtil.put(getContext(),"first_video_manager_novice",false);
        LogUtils.log("novicePop");
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_novice_video_manager, null);
        LinearLayout linearLayoutout = contentView.findViewById(R.id.linearlayou);

        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        };
        linearLayoutout.setOnClickListener(listener);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这两句要一起使用，外部点击取消
        mPopupWindow.setOutsideTouchable(true);
        // Unlike the other popups this one does not take focus; a tap on its layout or outside it
        // closes it.
        mPopupWindow.setFocusable(false);
        LogUtils.log("color_6600000");
        ((MainActivity) getActivity()).setTopColor(R.color.color_977b00);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopupWindow.showAsDropDown(llSortContent);

            // 7.0 以上，使用 showAtLocation
        } else {
            int[] location = new int[2];
            llSortContent.getLocationOnScreen(location);
            mPopupWindow.showAtLocation(llContent, Gravity.BOTTOM, location[0], location[1] + 2);
        }
        // Closing the guide sets back the top color that was changed when it opened.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MainActivity) getActivity()).setTopColor(R.color.color_ffd000);
            }
        });

    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }




}
