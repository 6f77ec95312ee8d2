/*
 * A lazily created shared instance sets up Bugly upgrades: init turns on automatic checks with a
 * custom dialog layout and then initializes the SDK, and checkVersion triggers a manual upgrade
 * check.
 */
package com.solratix.videohelper.bugly;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.solratix.videohelper.R;

public class BuglyManager {
    private static BuglyManager buglyManager;
    public static BuglyManager getInstance(){
        if (buglyManager==null){
            buglyManager=new BuglyManager();
        }
        return buglyManager;
    }
    public void init(Context context){

        Beta.autoCheckUpgrade=true;
        Beta.upgradeDialogLayoutId= R.layout.upgrade_dialog;
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
    }
    public void checkVersion(){
        Beta.checkUpgrade(true,false);
    }

}
