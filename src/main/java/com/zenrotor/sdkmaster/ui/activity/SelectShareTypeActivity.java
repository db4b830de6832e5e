/*
 * Shows a share-choice view as a sized window over the caller. onCreate sizes the window according
 * to screen orientation, builds a SelectShareView, fills its text field from the msgText extra and
 * registers itself for both share callbacks. Each callback launches a fixed activity of another
 * app in a new task. Any touch that reaches the activity closes it.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectShareView;
import com.zenrotor.sdkmaster.utils.MetricUtil;

public class SelectShareTypeActivity extends FragmentActivity implements View.OnClickListener, SelectShareView.OnShareQQListener,
		SelectShareView.OnShareWeChatListener{

	private Button btn_share_qq;
	private Button btn_share_wechat;
	private Button btn_cancel;
	private String copyText;
	private RelativeLayout layout;

	@Override
	public void onClick(View v) {
		// Any click routed here logs which button it was and then closes the activity.
		if(v == btn_share_qq){
			Log.i("aaaaa","btn_share_qq");
		}else if(v == btn_share_wechat){
			Log.i("aaaaa","btn_share_wechat");
		}
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// An orientation value of 1 passes 450 to setWindowDisplayMode and any other value passes
		// 317; the remaining arguments are the same.
		if(InnerSdkManager.getInstance().getScreenOrientation()==1){
			Log.i("aaa","aaaaa");
			MetricUtil.setWindowDisplayMode(this, 450, 0.83f, 1f, 0);
		}else{
			Log.i("bbb","bbb");
			MetricUtil.setWindowDisplayMode(this, 317  , 0.83f, 1f, 0);
		}

		Intent intent = getIntent();
		// With no intent, the content view is never set.
		if(intent == null){
			return ;
		}
		copyText = intent.getStringExtra("msgText");
		SelectShareView view = new SelectShareView(this);
		view.setOnShareQQListener(this);
		view.setOnShareWeChatListener(this);
		setContentView(view);

		view.msgText.setText(copyText);

	}



	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Touches that the share view does not consume end up here and close the window.
		finish();
		return true;
	}




	@Override
	public void onShareQQ() {
		// 构建启动 QQ 的 Intent
		Intent intent = new Intent();
		// The app is targeted by explicit package and class name, and FLAG_ACTIVITY_NEW_TASK
		// starts it in its own task.
		ComponentName  component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
		intent.setComponent(component);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onShareWechat() {
		// 构建启动微信的 Intent
		Intent intent = new Intent();
		// Same launch pattern as onShareQQ, but aimed at the other app's launcher activity.
		ComponentName  component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		intent.setComponent(component);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
