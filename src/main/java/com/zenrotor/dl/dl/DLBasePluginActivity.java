package com.zenrotor.dl.dl;

import android.app.Activity;

/**
 * 插件页面的基类
 */
public class DLBasePluginActivity extends Activity {

    // 子类用作 Context / Activity
    protected Activity that = this;

    /**
     * 返回键：true 关闭页面，false 留在页面。
     * 网页内的后退已由子类的 onKeyDown 处理，走到这里时网页已退无可退。
     */
    protected void setBackFinish(boolean finish) {
        // With false nothing happens here, and the page stays open.
        if (finish) {
            finish();
        }
    }
}
