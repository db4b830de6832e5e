/*
 * Runs an Alipay payment on a background thread through the Alipay SDK's PayTask and turns the
 * returned status into the listener's success or failure callback. startPay stores a new
 * PayAsyncTask in a static field and passes it the order id and the order token, which is handed
 * to PayTask as the order string. The raw result is parsed on the main thread by AliPayResult.
 * onDestory cancels the stored task; because the field is static, each startPay replaces the task
 * for every instance.
 */
package com.zenrotor.sdkpay.plugin.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zenrotor.sdkmaster.model.PayResultBean;
import com.zenrotor.sdkpay.pay.IPayListener;
import com.zenrotor.sdkpay.plugin.IHuoPay;
import com.zenrotor.sdkpay.util.NotProguard;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

public class AlipayImpl extends IHuoPay {

    static class AliPayResult {

        private String resultStatus;
        private String result;
        private String memo;

        /**
         * The raw result holds semicolon-separated key={value} entries; for example
         * "resultStatus={9000};memo={};result={}" yields resultStatus "9000". Empty or null input
         * leaves all three fields null.
         */
        public AliPayResult(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return;
            }
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        /**
         * Returns the text between the first "key={" and the last "}", so "memo={ok}" gives "ok".
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }

    static class PayAsyncTask extends AsyncTask<String, Integer, String> {

        private WeakReference<Activity> mActivity;
        private float mMoney;
        private IPayListener iPayListener;

        public PayAsyncTask(Activity activity, float mMoney,IPayListener iPayListener) {
            this.mActivity = new WeakReference<Activity>(activity);
            this.mMoney = mMoney;
            this.iPayListener=iPayListener;
        }

        private String orderId;
        private  boolean queryOrder=false;//是否需要二次查单


        @Override
        protected String doInBackground(String... params) {
            // Parameters arrive in the order startPay passes them: order id first, then the order
            // string for PayTask.pay, which blocks, so it must stay off the main thread.
            orderId=params[0];
            PayTask alipay = new PayTask(mActivity.get());
            String result = alipay.pay(params[1], true);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            parseResult(result);
        }

        /**
         * Status 9000 reports success; 8000 reports failure with queryOrder true, so the order
         * should be queried again; 6001 reports a user cancel; any other value, null included,
         * reports a generic failure.
         */
        private void parseResult(String result) {
            AliPayResult aliPayResult = new AliPayResult(result);
            String resultStatus = aliPayResult.getResultStatus();
            Log.d("resultStatus", "resultStatus" + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                if(iPayListener!=null)  iPayListener.paySuccess(orderId, mMoney);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 支付处理中：二次查单
                queryOrder = true;
                if(iPayListener!=null) iPayListener.payFail(orderId, mMoney, queryOrder,"支付失败");
            } else if (!TextUtils.equals(resultStatus, "6001")) {
                if(iPayListener!=null) iPayListener.payFail(orderId, mMoney, queryOrder,"支付失败");
            } else {
                if(iPayListener!=null) iPayListener.payFail(orderId, mMoney, queryOrder,"用户取消支付");
            }
        }
    }

    private static PayAsyncTask asyncTask;

    /**
     * cancel(false) lets a running pay call finish, but AsyncTask then calls onCancelled instead
     * of onPostExecute, so the listener gets no callback.
     */
    private void cancelAsyncTask() {
        if (asyncTask != null) {
            try {
                asyncTask.cancel(false);
                asyncTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NotProguard
    @Override
    public void startPay(Activity activity, IPayListener iPayListener, float mMoney, PayResultBean payResultBean) {
        Log.d("resultStatus", "异步任务调用");
        asyncTask = new PayAsyncTask(activity, mMoney,iPayListener);
        // Each call creates a new cached thread pool for its task.
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool(), payResultBean.getOrder_id(), payResultBean.getToken());
    }

    @Override
    public void onDestory() {
        cancelAsyncTask();
    }

}
