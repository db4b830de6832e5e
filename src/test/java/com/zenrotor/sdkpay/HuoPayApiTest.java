/*
 * Robolectric tests that drive HuoPayApi.startPluginPay with JSON pay orders and compare the line
 * a listener records. The pay helper makes a fresh activity and listener, expects a return of 1,
 * then alternately sleeps and drains the main looper until the listener has an answer, so
 * callbacks posted to the main thread get run. The expected lines carry the order id, the amount
 * printed as 6.0 and, on failure, the message, while a return of 0 must leave the listener
 * untouched.
 */
package com.zenrotor.sdkpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenrotor.sdkpay.pay.IPayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuoPayApiTest {

    /** 游戏一侧的支付回调：记下最后一次结果 */
    public static class RecordingListener implements IPayListener {
        public String result;

        @Override
        public void paySuccess(String orderId, float money) {
            result = "success " + orderId + " " + money;
        }

        @Override
        public void payFail(String orderId, float money, boolean isQueryOrder, String msg) {
            result = "fail " + orderId + " " + money + " " + msg;
        }
    }

    private String pay(String payJson) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        assertEquals(1, HuoPayApi.getInstance().startPluginPay(activity, listener, 6f, payJson));
        // At most 250 rounds of 20 ms, about five seconds; if nothing arrives, null is returned
        // and the caller's assertEquals fails.
        for (int i = 0; i < 250 && listener.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return listener.result;
    }

    @Test
    public void platformCoinPayReportsTheOrderStatus() throws Exception {
        assertEquals("fail o1 6.0 未支付", pay("{\"paytype\":\"gamepay\",\"order_id\":\"o1\",\"status\":1}"));
        assertEquals("success o2 6.0", pay("{\"paytype\":\"gamepay\",\"order_id\":\"o2\",\"status\":2}"));
        assertEquals("fail o3 6.0 支付失败", pay("{\"paytype\":\"gamepay\",\"order_id\":\"o3\",\"status\":3}"));
    }

    @Test
    public void alipayUnpaidIsACancelledPayment() throws Exception {
        // Relies on the Alipay PayTask stub answering unpaid (6001), since this class never calls
        // setPaid(true).
        assertEquals("fail o4 6.0 用户取消支付", pay("{\"paytype\":\"alipay\",\"order_id\":\"o4\",\"token\":\"order-string\"}"));
    }

    @Test
    public void unknownPayTypeOrBadJsonStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        assertEquals(0, HuoPayApi.getInstance().startPluginPay(activity, listener, 1f, "{\"paytype\":\"nopay\"}"));
        assertEquals(0, HuoPayApi.getInstance().startPluginPay(activity, listener, 1f, "not json"));
        assertNull(listener.result);
    }
}
