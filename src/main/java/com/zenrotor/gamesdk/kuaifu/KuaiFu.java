/*
 * Routes a web page's file-chooser requests to the system content picker and back. At most one
 * page callback is pending at a time, and every path answers it exactly once, with a Uri array or
 * with null. The host activity must forward onActivityResult here and call clean when it goes
 * away.
 */
package com.zenrotor.gamesdk.kuaifu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenrotor.sdkweb.view.HuoWebView;

/**
 * 客服页面上传文件：接管页面的选文件请求，用系统选择器选取后交回页面
 */
public class KuaiFu {

    private static final String TAG = "KuaiFu";
    /**
     * The host activity must pass results for this request code back through onActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x6B66;

    private Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public KuaiFu(Activity activity) {
        this.activity = activity;
    }

    public void setWebView(HuoWebView webView) {
        // Replaces any WebChromeClient the view already had.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // 上一次未完成的请求先取消
                cancelPending();
                // Returning true below tells WebView this class now owns the request and will
                // answer it through this callback.
                filePathCallback = callback;
                openPicker();
                return true;
            }
        });
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            // The picker result comes back to the host activity, not here.
            activity.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no file picker", e);
            // With no picker app installed, the request is answered with null at once, so the page
            // is not left waiting.
            cancelPending();
        }
    }

    private void cancelPending() {
        if (filePathCallback != null) {
            // Null tells the page that no file was chosen.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with nothing pending, are ignored.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // A cancelled picker, or one that returns no data, is answered with null; a chosen file
        // becomes a one-element array, and only a single Uri is ever passed.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 选择器不需要运行时权限，这里不请求权限
        Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
    }

    /**
     * Answers any pending request before dropping the activity reference.
     */
    public void clean() {
        cancelPending();
        activity = null;
    }
}
