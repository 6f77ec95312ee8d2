/*
 * Template for app screens: onCreate registers the activity for events, optionally goes full
 * screen, then calls initData, sets the layout and binds views, creates the status-bar helper, and
 * finally calls initView and getDatas. onDestroy removes the event registration, and onResume and
 * onPause report the class name to the analytics manager. One loading dialog is created lazily and
 * reused, and it is shown or dismissed only while the activity is not finishing.
 */
package com.solratix.videohelper.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.solratix.umenglibrary.UmengManager;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.view.dialog.WaittingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected ImmersionBar immersionBar;
    private WaittingDialog mLoadingDialog;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity=this;
        //注册事件
        EventManager.getInstance().regist(this);
        // Must come before super.onCreate and setContentView, because window features such as
        // FEATURE_NO_TITLE have to be requested before content is added.
        setFullScreen();
        super.onCreate(savedInstanceState);
        // initData runs before the layout is set and views are bound, so subclasses must not touch
        // bound views there.
        initData();
        bindView();
        //配置沉浸式状态栏
        initStatus();
        // immersionBar is assigned just before initView, so subclasses can configure it in
        // initView but not in initData.
        initView();
        getDatas();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onResume(){
        super.onResume();
        UmengManager.getInstance().UAppOnResume(this, this.getClass().getName());

    }
    @Override
    protected void onPause(){
        super.onPause();
        UmengManager.getInstance().UAppOnPause(this, this.getClass().getName());
    }
    @Override
    protected void onStop(){
        super.onStop();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventManager.getInstance().unRegist(this);
    }

    /**
     * 绑定视图
     */
    private void bindView() {

        setContentView(getLayoutId());

        // Comes after setContentView because ButterKnife finds the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    protected void showLoadingDialog(String msg) {

        if (null == mLoadingDialog) {
            mLoadingDialog = new WaittingDialog(this,msg);
        }else {
            mLoadingDialog.setText(msg);
        }

        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

     protected void hideLoadingDialog() {
        if (null != mLoadingDialog&&!isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }
    private void initStatus(){
        immersionBar=ImmersionBar.with(this);
    }
    private void setFullScreen(){
        if(isSetFullScreen()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        }
    }
    /**
     * Subclasses return true to get a full-screen window with no title bar.
     */
    public  boolean isSetFullScreen() {
       return false;
    }
    //获取布局id
    protected abstract int getLayoutId();
    protected abstract void initData();
    //初始化界面视图
    protected abstract void initView();
    //获取数据
    protected abstract void getDatas();
    /**
     * Receives events on the main thread; it does nothing here, so subclasses override it to
     * react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseMessageEvent event) {

    }
    protected void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }
}
