/*
 * Template for fragments: onCreate registers the fragment for events and onDestroy removes the
 * registration. The root view is inflated once and cached in mRootView; on the first call
 * initData, inflation, view binding, bindview and loadData run in that order, and later calls
 * reuse the cached view. isInitView becomes true once a view has been returned. A lazily created
 * loading dialog is shown or dismissed only while the host activity is not finishing.
 */
package com.solratix.videohelper.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.view.dialog.WaittingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    View mRootView;
    protected final String TAG = getClass().getName();
    public boolean isInitView = false;
    private WaittingDialog mLoadingDialog;
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"regist");
        EventManager.getInstance().regist(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first onCreateView builds the view; when the view is recreated later, the
        // cached tree is returned and loadData does not run again.
        if (mRootView==null){
            initData();
            // Inflating with a null parent means the layout root's XML layout parameters are not
            // resolved against the container.
            mRootView = inflater.inflate(getLayoutId(),null);
            ButterKnife.bind(this,mRootView);
            bindview();
            loadData();
        }

        // The cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if(viewGroup!=null){
            viewGroup.removeView(mRootView);
        }
        isInitView = true;
        return mRootView;
    }

    public void showLoadingDialog(String msg) {
        // An existing dialog keeps its first message; msg is used only when the dialog is created.
        if (null == mLoadingDialog) {
            mLoadingDialog = new WaittingDialog(getContext(),msg);
        }

        if (!getActivity().isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (null != mLoadingDialog&&!getActivity().isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }
    protected abstract void bindview();
    protected abstract void initData();
    protected abstract void loadData();
    protected abstract  int getLayoutId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseMessageEvent event) {}
    protected void showToast(String msg){
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }
    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"unRegist");

        EventManager.getInstance().unRegist(this);
    }
}
