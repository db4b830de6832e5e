/*
 * Loads and shows one rewarded video ad at a time through the ad SDK's mediation layer, and
 * reports each ad callback to the event tracker. A caller first runs loadAdWithCallback, which
 * records the activity, ad unit and listener. It then builds the loader and slot in initAdLoader
 * and requests an ad in loadAd, whose callbacks store the ad and set mLoadSuccess. showRewardAd
 * uses that ad once, with a listener that forwards each event to the caller and to reportAdEvent;
 * when no ad is ready it starts a new load. All state lives in the single shared instance.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.zenrotor.gamesdk.listener.OnGMAdLoadRewardListener;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.sdkmaster.event.EventManager;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.TToast;

public class GroMoreADManager {

    /**
     * When true, each ad that appears starts loading the next one from onAdShow, using the same
     * unit, extra and orientation.
     */
    public boolean isAutoLoadAd = false;
    /**
     * Set true when showRewardAd begins and cleared by every load callback, whether the load
     * succeeded or failed.
     */
    public boolean isShowError = false;
    private TTRewardVideoAd.RewardAdInteractionListener mTTRewardedAdListener;
    private String errorMessage;
    private TTAdNative adNativeLoader;
    private AdSlot adSlot;
    private Activity mActivity;
    private String mExtra;

    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * True only from a successful load or cache callback until the next show attempt or load
     * error. showRewardAd checks it before touching mTTRewardVideoAd.
     */
    private boolean mLoadSuccess;
    private boolean mIsLoadedAndShow;
    private OnGMAdRewardListener onGMAdRewardListener;
    private int mOrientation;

    private String mAdUnitId;
    // 未传入广告位ID时使用的默认广告位
    private String mAdUnitVerticalId = "102059393";

    private OnGMAdLoadRewardListener onGMAdLoadRewardListener;

    /**
     * 上报广告事件
     *
     * @param isAdRewardSuccess 是否完成奖励
     * @param amount            完成数量
     * @param rewardName        奖励名称
     * @param eventName         事件名称
     */
    private void reportAdEvent(final boolean isAdRewardSuccess, final int amount, final String rewardName, String eventName) {
        // For example, reportAdEvent(true, 1, "onVideoComplete", ...) sends "reward:true amount:1
        // rewardName:onVideoComplete" as the event payload. Server errors and successes are only
        // logged.
        String adReward = "reward:" + isAdRewardSuccess + " amount:" + amount + " rewardName:" + rewardName;
        EventManager.getInstance().endEvent(eventName, true, adReward, new BaseServerCallback() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("ad_rewarded fail code=" + code + " msg=" + msg);
            }

            @Override
            public void onSuccess(Object result, String msg) {
                LogUtils.e("ad_rewarded message=" + msg);
            }
        });
    }

    private static class SingletonHolder {
        private static final GroMoreADManager instance = new GroMoreADManager();
    }


    //step1:创建TTAdNative对象
    public void initAdLoader(String adUnitID, String exinfo, int orientation) {
        // mActivity must already be set; both loadAdWithCallback overloads assign it before
        // calling here.
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(mActivity);
        // The slot's code id is read from mAdUnitId, not from the adUnitID parameter, so the
        // empty-id fallback chosen by loadAdWithCallback applies here. The same extra string is
        // used as the user id, as the media extra and under every network key.
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                .setAdCount(1)
                .setUserID(exinfo)
                .setOrientation(orientation)
                .setMediaExtra(exinfo) //用户透传的信息
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setExtraObject("key_baidu_appsid", exinfo)
                                .setExtraObject("key_baidu_show_dialog_on_skip", true)
                                .setExtraObject("key_baidu_use_reward_countdown", false)
                                .setExtraObject("mintegral", exinfo)
                                .setExtraObject("sigmob", exinfo)
                                .setExtraObject("gdt", exinfo)
                                .setExtraObject("ks", exinfo)
                                .setExtraObject("pangle", exinfo)
                                .setExtraObject("gromoreExtra", exinfo)
                                .setMuted(true)   //设置广告静音的初始状态
                                .setVolume(0.7f)  //设置激励视频广告的音量大小
                                .setUseSurfaceView(false)  //设置使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                                .setBidNotify(true)
                                .setScenarioId("scenarioid")  //设置场景id
                                .setRewardName("rewardname")
                                .setRewardAmount(500)
                                .build()
                )
                .build();
    }

    public void loadAdWithCallback(Activity activity, String adUnitId, String ext, OnGMAdLoadRewardListener onGMAdLoadRewardListener) {
        mActivity = activity;
        this.onGMAdLoadRewardListener = onGMAdLoadRewardListener;
        // adUnitId must be non-null. An empty id reuses the last non-empty one: after a call with
        // "A", a call with "" loads "A" again. Until some non-empty id has been given, the
        // built-in default is used.
        if (adUnitId.isEmpty()) {
            mAdUnitId = mAdUnitVerticalId;
        } else {
            mAdUnitId = adUnitId;
            mAdUnitVerticalId = adUnitId;
        }
        // Orientation comes from InnerSdkManager here; the other overload takes it as a parameter.
        mOrientation = InnerSdkManager.getInstance().getScreenOrientation();
        initAdLoader(adUnitId, ext, mOrientation);
        loadAd();
        mExtra = ext;
    }

    public void showRewardAd(final OnGMAdRewardListener onGMAdRewardListener, final String extra) {

        isShowError = true;
        mExtra = extra;
        // Both the loaded flag and a non-null ad that the mediation manager reports ready are
        // required. A loaded ad that is not ready takes the else branch, which reloads and reports
        // a video error.
        if (mLoadSuccess) {
            if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager().isReady()) {
                getTTRewardVideoAd().setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        onGMAdRewardListener.onAdShow();
                        reportAdEvent(false, 1, "onAdShow", EventManager.EVENT_AD_SHOW);
                        if (isAutoLoadAd) {
                            loadAdWithCallback(mActivity, mAdUnitId, extra, mOrientation, onGMAdLoadRewardListener);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onGMAdRewardListener.onAdVideoBarClick();
                        reportAdEvent(false, 1, "onAdVideoBarClick", EventManager.EVENT_AD_CLICK);
                    }

                    @Override
                    public void onAdClose() {
                        onGMAdRewardListener.onAdClose();
                        reportAdEvent(false, 1, "onAdClose", EventManager.EVENT_AD_CLOSE);
                    }

                    @Override
                    public void onVideoComplete() {
                        onGMAdRewardListener.onVideoComplete();
                        reportAdEvent(true, 1, "onVideoComplete", EventManager.EVENT_AD_COMPLETE);
                    }

                    @Override
                    public void onVideoError() {
                        onGMAdRewardListener.onVideoError();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        onGMAdRewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                        reportAdEvent(rewardVerify, rewardAmount, rewardName, EventManager.EVENT_AD_REWARDED);
                    }

                    @Override
                    public void onSkippedVideo() {
                        onGMAdRewardListener.onSkippedVideo();
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardCode, Bundle bundle) {
                        onGMAdRewardListener.onRewardArrived(isRewardValid, rewardCode, bundle);
                        // The amount comes from the bundle's "reward_amount" entry and the reward
                        // name is sent empty. onRewardVerify and onRewardArrived each report
                        // EVENT_AD_REWARDED.
                        reportAdEvent(isRewardValid, bundle.getInt("reward_amount"), "", EventManager.EVENT_AD_REWARDED);
                    }


                });

                // Starts the five events that the listener's callbacks later end through
                // reportAdEvent; onVideoError and onSkippedVideo end none of them.
                EventManager.getInstance().startEvent(EventManager.EVENT_AD_SHOW, null);
                EventManager.getInstance().startEvent(EventManager.EVENT_AD_CLICK, null);
                EventManager.getInstance().startEvent(EventManager.EVENT_AD_CLOSE, null);
                EventManager.getInstance().startEvent(EventManager.EVENT_AD_REWARDED, null);
                EventManager.getInstance().startEvent(EventManager.EVENT_AD_COMPLETE, null);

                showTTAd();
                // Clearing the flag right after showing means each loaded ad is shown at most once
                // here. The next call reloads unless the auto-load in onAdShow has already
                // delivered a new ad.
                mLoadSuccess = false;
            } else {
                TToast.show(mActivity, "当前广告不满足show的条件，请稍后重试");
                mLoadSuccess = false;
                loadAdWithCallback(mActivity, mAdUnitId, mExtra, mOrientation, onGMAdLoadRewardListener);
                onGMAdRewardListener.onVideoError();
            }
        } else if (mActivity == null) {
            // 从未加载过：没有页面和广告位可重新加载，只告诉调用方
            onGMAdRewardListener.onVideoError();
        } else {
            // This reload passes the new extra and then reports a video error at once, so the
            // caller learns the show failed while a load is in progress. The toast shows the last
            // load error message, which is null if no load has ever failed.
            loadAdWithCallback(mActivity, mAdUnitId, extra, mOrientation, onGMAdLoadRewardListener);
            onGMAdRewardListener.onVideoError();
            TToast.show(mActivity, "广告未加载成功！\n errorMsg: " + errorMessage);
        }
    }


    /**
     * Works like the first overload except that the caller supplies the orientation. showRewardAd
     * uses this overload with the orientation stored at the previous load.
     */
    public void loadAdWithCallback(Activity activity, String adUnitId, String ext, int orientation, OnGMAdLoadRewardListener onGMAdLoadRewardListener) {
        mActivity = activity;
        this.onGMAdLoadRewardListener = onGMAdLoadRewardListener;
        if (adUnitId.isEmpty()) {
            mAdUnitId = mAdUnitVerticalId;
        } else {
            mAdUnitId = adUnitId;
            mAdUnitVerticalId = adUnitId;
        }
        mOrientation = orientation;
        initAdLoader(adUnitId, ext, mOrientation);
        loadAd();
        mExtra = ext;
    }

    // 根据当前界面方向返回广告方向
    private int getAppOrientation() {
        // Portrait maps to vertical ads; landscape and any other configuration value map to
        // horizontal.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL;
    }

    public static GroMoreADManager getInstance() {
        return SingletonHolder.instance;
    }

    private void loadAd() {

        //请求广告，对请求回调的广告作渲染处理
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onGMAdLoadRewardListener.onError(code, message);
                mLoadSuccess = false;
                errorMessage = message;
                isShowError = false;
                Log.i("loadRewardVideoAd", "onError: " + "code == " + code + "error == " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                // The listener runs before mLoadSuccess becomes true. So a showRewardAd call made
                // from inside this callback, or from onRewardVideoCached, finds no loaded ad and
                // starts another load.
                onGMAdLoadRewardListener.onRewardVideoAdLoad();
                mLoadSuccess = true;
                isShowError = false;
                Log.i("loadRewardVideoAd", "onRewardVideoAdLoad: " + mLoadSuccess);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                onGMAdLoadRewardListener.onRewardVideoCached();
                mLoadSuccess = true;
                isShowError = false;
            }

            // This callback gets no ad object, so it only clears isShowError and leaves the stored
            // ad and the loaded flag as they are.
            @Override
            public void onRewardVideoCached() {

                isShowError = false;
            }
        });
    }

    private void showTTAd() {
        // Shows the ad in mActivity, the activity passed to the most recent load call.
        getTTRewardVideoAd().showRewardVideoAd(mActivity);
    }

    public TTRewardVideoAd getTTRewardVideoAd() {
        return mTTRewardVideoAd;
    }
}
