/*
 * Loads one rewarded video ad through the shared GroMoreADManager, shows it as soon as it is
 * cached, and hands a verified reward back to the launching screen as the activity result.
 * onCreate reads the "extra" string from the intent, builds the load and reward listeners, fetches
 * the manager and starts the load; from then on the listener callbacks drive the flow. A load
 * error, a video error or closing the ad each finish the activity. A result is set only when the
 * reward is verified; otherwise the caller gets the default result.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrotor.gamesdk.listener.OnGMAdLoadRewardListener;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.sdkmaster.utils.TToast;

public class RewardVideoActivity extends Activity {

    private static final String TAG = "RewardVideoActivity";
    /**
     * True from loadAd until the first show, so only the first cached callback after a load starts
     * the ad.
     */
    private boolean mIsLoadedAndShow;
    private boolean mLoadSuccess;
    /**
     * Passed to both the load and the show call; stays null when there is no intent or it has no
     * "extra".
     */
    private String extra;


    private ProgressDialog mProgressDialog;
    private GroMoreADManager mAdManager;
    private OnGMAdLoadRewardListener mLoadListener;
    private OnGMAdRewardListener mRewardListener;

    private String mAdUnitVerticalId = "YOUR_AD_UNIT_ID";


    /**
     * 获取广告投放扩展数据
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        extra = intent.getStringExtra("extra");
    }

    private void loadAd() {
        showLoadingDialog("正在请求！");
        mLoadSuccess = false;
        // Set before the load starts so that the cached callback finds it true whenever it
        // arrives.
        mIsLoadedAndShow = true;
        mAdManager.loadAdWithCallback(this, "", extra, mLoadListener);
    }

    private void showRewardAd() {
        // Cleared before showing so a repeated cached callback cannot call showRewardAd a second
        // time.
        mIsLoadedAndShow = false;
        mAdManager.showRewardAd(mRewardListener, extra);
    }

    public void initListener() {
        mLoadListener = new OnGMAdLoadRewardListener() {
            @Override
            public void onError(int code, String msg) {
                // Ends the activity without calling setResult, so the caller receives the default
                // result.
                TToast.show(RewardVideoActivity.this, "广告加载失败：" + msg);
                goToMainActivity();
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {
                // 加载完成后展示一次
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        };
        mRewardListener = new OnGMAdRewardListener() {
            @Override
            public void onAdShow() {
                // The spinner shown by loadAd stays up until the ad is actually on screen.
                hideLoadingDialog();
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // Finishing here delivers whatever result onRewardVerify set earlier.
                goToMainActivity();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                goToMainActivity();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // 奖励验证通过：关闭时把奖励交回游戏的 onActivityResult
                if (rewardVerify) {
                    // When rewardVerify is false nothing is set, so closing still yields the
                    // default result.
                    Intent data = new Intent();
                    data.putExtra("rewardVerify", rewardVerify);
                    data.putExtra("rewardAmount", rewardAmount);
                    data.putExtra("rewardName", rewardName);
                    setResult(RESULT_OK, data);
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }
        };
    }


    public void initAdLoader() {
        mAdManager = GroMoreADManager.getInstance();
    }

    public void showLoadingDialog(final String msg) {
        // Created once and reused by later calls; only the message changes.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        // Not cancelable, so the user cannot dismiss it while loading; it goes away only through
        // hideLoadingDialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //0.获取Intent传递的参数
        getExtraInfo();

        //1.初始化Listener
        initListener();

        //2.初始化Ad加载类
        initAdLoader();

        // Must run after the three steps above: it passes extra, uses mAdManager and hands over
        // mLoadListener, which would still be null if this ran earlier.
        loadAd();

    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it is not left attached to the window of a
        // destroyed activity.
        hideLoadingDialog();
        super.onDestroy();
    }

    private void goToMainActivity() {
        hideLoadingDialog();
        finish();
    }
}
