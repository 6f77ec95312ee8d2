/*
 * Shows withdrawal records filtered by a status code taken from the fragment's arguments and by a
 * start and end time. bindview reads the arguments into fields and attaches the adapter, then
 * loadData requests the list for the stored range. refreshData can be called again later with a
 * new range while the status stays fixed. Each result replaces the adapter's data, and when
 * payFlag is -1 a total is also pushed to the host activity.
 */
package com.solratix.videohelper.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.WithdrawListAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.WithdrawDetailBean;
import com.solratix.videohelper.ui.activity.WithdrawDetailActivity;

import java.util.List;

public class WithdrawDetailFragment extends BaseFragment {
    @BindView(R.id.rv_withdraw_detail)
    RecyclerView recyclerview;
    /**
     * Status code sent with each request: -1, 1 or 0 from the flag mapping below, and 0 when
     * nothing set it.
     */
    int payFlag;
    String flag, starTime, endTime;
    private WithdrawListAdapter withdrawListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_detail;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void bindview() {
        // With no arguments, flag and both times stay null and payFlag stays 0; with arguments,
        // "flag" must be present because equals is called on it, and a value matching none of the
        // three literals also leaves payFlag at 0.
        Bundle arguments = getArguments();
        if (null != arguments) {
            flag = arguments.getString("flag");
            starTime = arguments.getString("startTime");
            endTime = arguments.getString("endTime");

            if (flag.equals("全部")) {
                payFlag = -1;
            } else if (flag.equals("已转账")) {
                payFlag = 1;
            } else if (flag.equals("处理中")) {
                payFlag = 0;
            }
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawListAdapter = new WithdrawListAdapter(getContext());
        recyclerview.setAdapter(withdrawListAdapter);
        withdrawListAdapter.bindToRecyclerView(recyclerview);
        withdrawListAdapter.setEmptyView(R.layout.layout_empty_view_withdraw);
    }

    @Override
    protected void loadData() {

        // The first load uses the times read in bindview, which are null if there were no
        // arguments.
        refreshData(starTime, endTime);
    }

    /**
     * Stores the range so a later loadData repeats it; payFlag is not a parameter, so only the
     * arguments decide the status filter.
     */
    public void refreshData(String starTime, String endTime) {
        this.starTime = starTime;
        this.endTime = endTime;
        ApiManager.getInstance().getWithdrawList(starTime, endTime, payFlag, new ResponeListener<List<WithdrawDetailBean>>() {
            @Override
            public void onSuccess(List<WithdrawDetailBean> withdrawDetailBeanList) {
                // If the response arrives before the adapter has been created, the result is
                // dropped.
                if (null == withdrawListAdapter) {
                    return;
                }
                withdrawListAdapter.setNewData(withdrawDetailBeanList);
                // Sums getWithdrawAmount and shows the sum divided by 100: amounts 1250 and 300
                // give "15.5", and an empty list gives "0.0". The host must be a
                // WithdrawDetailActivity, or the cast throws; once the fragment has left it, no
                // total is shown.
                if (payFlag == -1 && getActivity() != null) {
                    float totalMoney = 0.0f;
                    for (WithdrawDetailBean bean : withdrawDetailBeanList) {
                        totalMoney = totalMoney + bean.getWithdrawAmount();
                    }

                    ((WithdrawDetailActivity) getActivity()).setTotalMoney(totalMoney / 100f + "");
                }
            }

            // A failure leaves the current list and total as they are; no data empties them.
            @Override
            public void onFailure(int statuscode, String error_msg) {

            }

            // Clears the list and, when payFlag is -1, sets the host's total to "0.0", the text
            // that 0.0f + "" produces.
            @Override
            public void onNoData(String msg) {
                withdrawListAdapter.setNewData(null);
                if (payFlag == -1 && getActivity() != null) {
                    ((WithdrawDetailActivity) getActivity()).setTotalMoney(0.0f + "");
                }
            }
        });
    }
}
