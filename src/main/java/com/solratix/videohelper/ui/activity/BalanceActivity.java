/*
 * Shows the user's wallet and runs its actions: binding an Alipay account, withdrawing an amount
 * and opening the withdrawal history. Views are looked up by hand in initView, and every click
 * goes through onClick, which switches on the view id. getDatas loads the wallet, and it is called
 * again after a successful bind so the shown account is refreshed. The bind and withdraw requests
 * show a loading dialog that every one of their callbacks hides; the wallet load shows none.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.WalletInfo;
import com.solratix.videohelper.view.dialog.WithdrawSuccDialog;

import java.util.List;

/**
 * Wallet: the withdrawable balance from getWalletInfo, binding an Alipay account, withdrawing an
 * amount in yuan and the way to the withdrawal history.
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initView by findViewById; the other methods use them without null checks.
     */
    TextView tvBalance;
    TextView tvAlipay;
    TextView tvMin;
    EditText edtAliName;
    EditText edtAliAccount;
    EditText edtAmount;

    public static void open(Context context) {
        context.startActivity(new Intent(context, BalanceActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        tvBalance = findViewById(R.id.tv_balance);
        tvAlipay = findViewById(R.id.tv_alipay);
        tvMin = findViewById(R.id.tv_min);
        edtAliName = findViewById(R.id.edt_ali_name);
        edtAliAccount = findViewById(R.id.edt_ali_account);
        edtAmount = findViewById(R.id.edt_amount);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getWalletInfo(new ResponeListener<List<WalletInfo>>() {
            @Override
            public void onSuccess(List<WalletInfo> data) {
                // Only the first WalletInfo is shown. A null or empty list leaves the views
                // holding whatever they showed before.
                if (data != null && !data.isEmpty()) {
                    showWallet(data.get(0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            // No data changes nothing on screen, so the previous values stay.
            @Override
            public void onNoData(String msg) {

            }
        });
    }

    private void showWallet(WalletInfo info) {
        // An empty balance is shown as 0.00. The account and minimum lines are written only when
        // the server sends a value, so an empty value keeps the earlier text, such as the layout's
        // default.
        tvBalance.setText(TextUtils.isEmpty(info.getBalance()) ? "0.00" : info.getBalance());
        if (!TextUtils.isEmpty(info.getAlipayAccount())) {
            tvAlipay.setText("支付宝：" + info.getAlipayAccount() + "（" + info.getUserName() + "）");
        }
        if (!TextUtils.isEmpty(info.getWithdrawMinAmount())) {
            tvMin.setText("满" + info.getWithdrawMinAmount() + "元可提现");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_detail:
                WithdrawDetailActivity.open(this);
                break;
            case R.id.tv_bind:
                bindAlipay();
                break;
            case R.id.tv_withdraw:
                withdraw();
                break;
        }
    }

    private void bindAlipay() {
        String name = edtAliName.getText().toString().trim();
        String account = edtAliAccount.getText().toString().trim();
        // Both fields must be non-empty after trimming; otherwise one toast is shown and no
        // request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            showToast("请输入支付宝姓名和账号");
            return;
        }
        showLoadingDialog("加载中...");
        ApiManager.getInstance().addAlipay(name, account, new ResponeListener<List<WalletInfo>>() {
            @Override
            public void onSuccess(List<WalletInfo> data) {
                hideLoadingDialog();
                showToast("绑定成功");
                getDatas();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {
                // No data counts as success: the dialog is hidden, the success toast is shown and
                // the wallet is reloaded.
                onSuccess(null);
            }
        });
    }

    private void withdraw() {
        final float amount;
        try {
            // An empty or non-numeric entry throws NumberFormatException and ends here with a
            // toast; for example "12.5" parses to 12.5f and is sent as that float.
            amount = Float.parseFloat(edtAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        showLoadingDialog("提现中...");
        ApiManager.getInstance().withdraw(amount, new ResponeListener<List<WalletInfo>>() {
            @Override
            public void onSuccess(List<WalletInfo> data) {
                hideLoadingDialog();
                new WithdrawSuccDialog(BalanceActivity.this, "预计1-3个工作日到账").show();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {
                // No data counts as success and shows the same dialog.
                onSuccess(null);
            }
        });
    }
}
