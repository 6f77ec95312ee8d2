/*
 * open() passes a FriendsStatBean as a Serializable extra, and initData restores it. initView
 * titles the screen with the bean's createDate, and getDatas asks getFriendDetail for the friends
 * of that date. statBean must be non-null before initView and getDatas, since both dereference it.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.FriendDetailAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.FriendDetailBean;
import com.solratix.videohelper.net.bean.FriendsStatBean;

import java.util.List;

/**
 * The friends behind one day of the friend statistics, from getFriendDetail for that day.
 */
public class FriendDetailActivity extends BaseActivity {
    /**
     * Set only from the Intent; it must be present when the screen starts.
     */
    FriendsStatBean statBean;
    FriendDetailAdapter friendDetailAdapter;

    public static void open(Context context, FriendsStatBean bean) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        // Sent as a Serializable, which initData reads back with getSerializableExtra.
        intent.putExtra("stat", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initData() {
        statBean = (FriendsStatBean) getIntent().getSerializableExtra("stat");
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText(statBean.getCreateDate());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_friend_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendDetailAdapter = new FriendDetailAdapter(this);
        // Uses bindToRecyclerView rather than setAdapter, because setEmptyView by layout id needs
        // the bound RecyclerView to inflate into.
        friendDetailAdapter.bindToRecyclerView(recyclerView);
        // Shown whenever the list has no rows, including before the first answer arrives.
        friendDetailAdapter.setEmptyView(R.layout.layout_empty_view_withdraw);
    }

    @Override
    protected void getDatas() {
        // Keyed by the date string alone, the same value shown as the title.
        ApiManager.getInstance().getFriendDetail(statBean.getCreateDate(), new ResponeListener<List<FriendDetailBean>>() {
            @Override
            public void onSuccess(List<FriendDetailBean> data) {
                friendDetailAdapter.setNewData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            // No data leaves the empty view in place.
            @Override
            public void onNoData(String msg) {

            }
        });
    }
}
