/*
 * Shows per-friend stats for a date range and, beside the list, the sum of the rows' amounts
 * divided by 100. The range defaults to an offset of -7 from DateUtils.getOldDate up to today. Two
 * string fields hold the range in request form, and two text views show each date in a separate
 * display form. Tapping a date opens a picker seeded from the matching field; a valid pick updates
 * that field and reloads the list. Tapping a row opens the detail screen for that row.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.FriendsStatAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.FriendsStatBean;
import com.solratix.videohelper.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendsStatActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_friends_stat)
    RecyclerView recyclerview;
    private FriendsStatAdapter friendsStatAdapter;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Start and end of the range in the DateUtils.getTime mode 0 form. They are sent to the API as
     * they are, and they are also split on "-" into year, month and day for the picker, so that
     * form must have three numeric parts in that order.
     */
    String starTime;
    String endTime;
    /**
     * Records which picker is open. It is set in onViewClicked before initTimePicker and read
     * again in the select callback to decide which end of the range changes.
     */
    boolean isStart;


    public static void open(Context context) {
        context.startActivity(new Intent(context, FriendsStatActivity.class));
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_friends_stat;
    }

    @Override
    protected void initView() {
        immersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // The end defaults to the current moment. Each bound is kept twice: once as display text
        // (mode 1) and once as the request value (mode 0).
        Date date = new Date(System.currentTimeMillis());
        tvEndTime.setText(DateUtils.getTime(date, 1));
        endTime = DateUtils.getTime(date, 0);
        tvStartTime.setText(DateUtils.getOldDate(-7, 1));
        starTime = DateUtils.getOldDate(-7, 0);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        friendsStatAdapter = new FriendsStatAdapter(this);
        friendsStatAdapter.setOnItemClickListener(this);
        recyclerview.setAdapter(friendsStatAdapter);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so this binding must
        // come first.
        friendsStatAdapter.bindToRecyclerView(recyclerview);
        friendsStatAdapter.setEmptyView(R.layout.layout_empty_view_withdraw);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getDatas() {
        // Relies on initView having already set starTime and endTime.
        loadData();
    }

    /**
     * Requests stats for the current range. The success path replaces both the list and the total,
     * while a failure leaves both as they were.
     */
    private void loadData() {
        ApiManager.getInstance().getFriendStat(starTime, endTime, new ResponeListener<List<FriendsStatBean>>() {
            @Override
            public void onSuccess(List<FriendsStatBean> data) {
                friendsStatAdapter.setNewData(data);
                // Example: rows with amounts 150 and 250 sum to 400, and 400 / 100 shows as "4.0".
                // Float division keeps the fraction, so 150 alone shows "1.5".
                float statAmount = 0f;
                for (FriendsStatBean stat : data) {
                    statAmount += stat.getStatAmount();
                }
                tvBalance.setText(statAmount / 100 + "");
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }

            @Override
            public void onNoData(String message) {
                // No rows in the new range: the previous range's rows and total go.
                friendsStatAdapter.setNewData(null);
                tvBalance.setText("0.0");
            }
        });
    }

    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        String[] strings;
        if (isStart) {
            strings = starTime.split("-");
        } else {
            strings = endTime.split("-");
        }
        // Seeds the picker with the date of the bound being edited. Calendar months count from
        // zero, hence the - 1.
        calendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isStart) {
                    String time = DateUtils.getTime(date, 0);
                    // Removing the dashes turns each date into one number that orders like the
                    // date when the parts are zero-padded. A start equal to the end passes with a
                    // difference of 0; only a start later than the end is rejected.
                    int endMinusStart = Integer.parseInt(endTime.replace("-", "")) - Integer.parseInt(time.replace("-", ""));
                    if (endMinusStart < 0) {
                        showToast("结束日期不能小于开始日期");
                        return;
                    }
                    starTime = time;
                    tvStartTime.setText(DateUtils.getTime(date, 1));
                } else {
                    String time = DateUtils.getTime(date, 0);
                    // The same check from the other side: a new end earlier than the start gives a
                    // positive difference and is rejected, which leaves the old end and the list
                    // unchanged.
                    int startMinusEnd = Integer.parseInt(starTime.replace("-", "")) - Integer.parseInt(time.replace("-", ""));
                    if (startMinusEnd > 0) {
                        showToast("结束日期不能小于开始日期");
                        return;
                    }
                    endTime = time;
                    tvEndTime.setText(DateUtils.getTime(date, 1));
                }
                // Reached only after one bound was accepted, so the list reloads with the new
                // range.
                loadData();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//年月日时分秒 的显示与否，不设置则默认全部显示
                .setLabel("", "", "", "", "", "")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setCancelColor(getResources().getColor(R.color.color_f29900))
                .setSubmitColor(getResources().getColor(R.color.color_f29900))//确定按钮文字颜色
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(calendar)//如果不设置的话，默认是系统时间
                .build();
        pvTime.show();
    }

    @OnClick({R.id.back, R.id.tv_start_time, R.id.tv_end_time, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                isStart = true;
                initTimePicker();
                break;
            case R.id.tv_end_time:
                isStart = false;
                initTimePicker();
                break;
            // The title and the back button both close the screen.
            case R.id.title:
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the bean at the tapped position to the detail screen.
        FriendDetailActivity.open(this,friendsStatAdapter.getItem(position));
    }
}
