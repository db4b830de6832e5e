/*
 * Holds the request settings for an ad slot, built once through the nested Builder and read back
 * through getters. Each Builder setter stores its argument and returns the same Builder, so calls
 * chain. build copies every field into a new DYAdConfig, whose fields afterwards change only
 * through updateCodeId. Before constructing, build consults PatchProxy with the Builder's static
 * changeQuickRedirect and returns the object PatchProxy supplies instead, when it supplies one.
 * Nothing is validated. Unset values keep their Java defaults, except autoPlay and the image size,
 * which have Builder defaults.
 */
package com.zenrotor.sdkmaster.dyxxbad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONObject;

public class DYAdConfig {
        /**
         * Separate from Builder.changeQuickRedirect; build passes only the Builder's field to
         * PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same array reference given to Builder.externalABVid and returned by
         * getExternalABVid, so a change made through any of them is seen by all.
         */
        private int[] externalABVid;
        private JSONObject extras;
        private float expressViewAcceptedHeight;
        private float expressViewAcceptedWidth;
        private int imageAcceptedHeight;
        private int imageAcceptedWidth;
        private int nativeAdType;
        /**
         * Stores whatever int the Builder was given. VERTICAL is 1 and HORIZONTAL is 2, while an
         * unset orientation stays 0.
         */
        private int orientation;
        private int adCount;
        private int rewardAmount;
        private String bizId;
        private String codeId;
        private String mediaExtra;
        private String primeRit;
        private String rewardName;
        private String userId;
        private boolean isAutoPlay;
        private boolean isSupportDeepLink;
        private int adloadSeq;
        public static final int VERTICAL = 1;
        public static final int HORIZONTAL = 2;

        /**
         * Private, so build is the only way to create an instance. Copying field by field means
         * later Builder calls do not change this config, except through the shared externalABVid
         * array and extras object.
         */
        private DYAdConfig(Builder builder) {
            isAutoPlay = builder.isAutoPlay;
            bizId = builder.bizId;
            codeId = builder.codeId;
            imageAcceptedWidth = builder.imageAcceptedWidth;
            imageAcceptedHeight = builder.imageAcceptedHeight;
            expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
            expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
            isSupportDeepLink = builder.isSupportDeepLink;
            adCount = builder.adCount;
            rewardName = builder.rewardName;
            rewardAmount = builder.rewardAmount;
            mediaExtra = builder.mediaExtra;
            userId = builder.userId;
            orientation = builder.orientation;
            nativeAdType = builder.nativeAdType;
            adloadSeq = builder.adloadSeq;
            primeRit = builder.primeRit;
            externalABVid = builder.externalABVid;
            extras = builder.extras;
        }

        public float getExpressViewAcceptedHeight() {
            return expressViewAcceptedHeight;
        }

        public float getExpressViewAcceptedWidth() {
            return expressViewAcceptedWidth;
        }

        public int getImageAcceptedHeight() {
            return imageAcceptedHeight;
        }

        public int getImageAcceptedWidth() {
            return imageAcceptedWidth;
        }

        public int getNativeAdType() {
            return nativeAdType;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getAdCount() {
            return adCount;
        }

        public int getAdloadSeq() {
            return adloadSeq;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getBizId() {
            return bizId;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getMediaExtra() {
            return mediaExtra;
        }

        public String getPrimeRit() {
            return primeRit;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Returns the stored array itself, not a copy, or null when externalABVid was never
         * called.
         */
        public int[] getExternalABVid() {
            return externalABVid;
        }

        /**
         * Returns the stored JSONObject itself, so edits to it change this config.
         */
        public JSONObject getExtras() {
            return extras;
        }

        public boolean isAutoPlay() {
            return isAutoPlay;
        }

        public boolean isSupportDeepLink() {
            return isSupportDeepLink;
        }

        /**
         * The only mutator: replaces the slot id after build and leaves every other setting as it
         * was.
         */
        public void updateCodeId(String codeId) {
            this.codeId = codeId;
        }

        public static class Builder {
            /**
             * Static hook shared by all builders and null until assigned; build hands it to
             * PatchProxy on every call.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * true 自动播放
             */
            private boolean isAutoPlay = true;
            /**
             * 运营id
             */
            private String bizId;
            /**
             * 广告位id
             */
            private String codeId;
            /**
             * 设置请求的图片大小
             */
            private int imageAcceptedWidth = 640;
            /**
             * With the width default above, images are requested at 640 by 320 until
             * imageAcceptedSize overrides both.
             */
            private int imageAcceptedHeight = 320;
            /**
             * draw view宽度
             */
            private float expressViewAcceptedWidth;
            /**
             * draw view高度
             */
            private float expressViewAcceptedHeight;
            /**
             * 透传数据
             */
            private String mediaExtra;
            /**
             * rewardName, rewardAmount and userId are stored as given, and build does not check
             * them.
             */
            private String rewardName;
            private int rewardAmount;
            private String userId;
            private int nativeAdType;
            /**
             * 激励视频方向
             */
            private int orientation;

            /**
             * 单次Load请求广告数量
             */
            private int adCount;

            /**
             * 调用load广告接口的次序
             */
            private int adloadSeq;
            /**
             * 是否支持深度链接
             */
            private boolean isSupportDeepLink;
            /**
             * 首选Rit
             */
            private String primeRit;
            private int[] externalABVid;
            private JSONObject extras;

            /**
             * Sets width and height together; without this call both stay 0.0f.
             */
            public Builder expressViewAcceptedSize(float expressViewAcceptedWidth, float expressViewAcceptedHeight) {
                this.expressViewAcceptedWidth = expressViewAcceptedWidth;
                this.expressViewAcceptedHeight = expressViewAcceptedHeight;
                return this;
            }

            public Builder imageAcceptedSize(int imageAcceptedWidth, int imageAcceptedHeight) {
                this.imageAcceptedWidth = imageAcceptedWidth;
                this.imageAcceptedHeight = imageAcceptedHeight;
                return this;
            }

            /**
             * No range check: the default 0 and negative counts are passed on as they are.
             */
            public Builder adCount(int adCount) {
                this.adCount = adCount;
                return this;
            }

            public Builder adloadSeq(int adloadSeq) {
                this.adloadSeq = adloadSeq;
                return this;
            }

            public Builder autoPlay(boolean autoPlay) {
                isAutoPlay = autoPlay;
                return this;
            }

            public Builder bizId(String bizId) {
                this.bizId = bizId;
                return this;
            }

            public Builder codeId(String codeId) {
                this.codeId = codeId;
                return this;
            }

            /**
             * Varargs: calling with no arguments stores an empty array, and passing an existing
             * int[] stores that very array. Each call replaces the earlier array rather than
             * adding to it.
             */
            public Builder externalABVid(int... vids) {
                this.externalABVid = vids;
                return this;
            }

            public Builder extras(JSONObject extras) {
                this.extras = extras;
                return this;
            }

            public Builder mediaExtra(String mediaExtra) {
                this.mediaExtra = mediaExtra;
                return this;
            }

            public Builder nativeAdType(int nativeAdType) {
                this.nativeAdType = nativeAdType;
                return this;
            }

            public Builder orientation(int orientation) {
                this.orientation = orientation;
                return this;
            }

            public Builder primeRit(String primeRit) {
                this.primeRit = primeRit;
                return this;
            }

            public Builder rewardAmount(int rewardAmount) {
                this.rewardAmount = rewardAmount;
                return this;
            }

            public Builder rewardName(String rewardName) {
                this.rewardName = rewardName;
                return this;
            }

            public Builder supportDeepLink(boolean isSupportDeepLink) {
                this.isSupportDeepLink = isSupportDeepLink;
                return this;
            }

            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            /**
             * PatchProxy.proxy gets an empty argument array, this builder and the static hook.
             * When its result is non-null, its result field is cast and returned in place of a new
             * config. Otherwise the constructor copies this builder's fields.
             */
            public DYAdConfig build() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "3238f116fc8990f6f1c01556f85c8d86");
                return result != null ? (DYAdConfig) result.result : new DYAdConfig(this);
            }
        }

        /**
         * Retained only in source and allowed only on parameters, so it has no effect at run time;
         * it declares no members.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER})
        public @interface Orientation {
        }
    }
