// Stand-in for Umeng's WeChat callback screen (plain stand-in): a plain Activity, as no WeChat reply
// comes to it here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
