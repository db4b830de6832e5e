/*
 * Drives one complete session on the JVM with Robolectric: a server stub, then GameActivity, then
 * the SDK's MasterActivity screens, each built from the intent that next() takes off the app's
 * started-activity queue. The test fills in and submits the register form and gives the new
 * account a balance. It then clicks the platform-coin button on the payment screen and waits for
 * GameActivity to raise done. All waiting goes through run, which keeps the main looper moving and
 * fails the test if its condition never holds.
 */
package com.zenrotor.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrotor.gamesdk.R;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.stub.SdkServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** mvn -B -Pexample test：起服务器替身和游戏页面；玩家在 SDK 的登录页注册，在支付页用平台币付款 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void play() throws InterruptedException {
        SdkServer server = SdkServer.start(18080, "zenrotor-client-key");
        try {
            // setup() runs the create, start and resume steps, so GameActivity.onCreate begins SDK
            // init before the next line runs.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // Waits until the app has started an activity, then builds MasterActivity from that
            // exact intent so its fragments get the arguments the SDK passed.
            FragmentActivity login = Robolectric.buildActivity(MasterActivity.class, next()).setup().get();
            for (Fragment page : login.getSupportFragmentManager().getFragments()) {
                // getBoolean returns false when the key is missing, so a fragment without isLogin
                // is also filled in; requireArguments throws if a fragment has no arguments at
                // all.
                if (!page.requireArguments().getBoolean("isLogin")) { // “注册”页
                    View form = page.requireView();
                    ((EditText) form.findViewById(R.id.dittext_account_input)).setText("player_01");
                    ((EditText) form.findViewById(R.id.edittext_account_pwd)).setText("secret01");
                    form.findViewById(R.id.btn_account_register).performClick();
                }
            }
            // The second started intent is consumed here, after registration, and its content
            // root's first child is taken as the payment page.
            ViewGroup content = Robolectric.buildActivity(MasterActivity.class, next()).setup().get().findViewById(android.R.id.content);
            // The stub's account map only has this key if registration reached the server; the
            // balance is set before any click so the payment request sees 100.
            server.accounts.get("player_01").ptb = 100; // 玩家已有 100 平台币
            ViewGroup payPage = (ViewGroup) content.getChildAt(0);
            for (int i = 0; i < payPage.getChildCount(); i++) {
                View v = payPage.getChildAt(i);
                // contentEquals compares the characters of any CharSequence, so a styled or
                // spanned label still matches.
                if (v instanceof Button && "平台币".contentEquals(((Button) v).getText())) v.performClick();
            }
            run(() -> game.done);
        } finally {
            // Stopping in finally frees port 18080 even when an assertion fails.
            server.stop();
        }
    }

    /**
     * peek waits without consuming; the get that follows removes the intent, so successive calls
     * return successive started activities in order.
     */
    private static Intent next() throws InterruptedException {
        run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // 跑主线程直到条件成立（网络回调经主线程回来）
    private static void run(BooleanSupplier until) throws InterruptedException {
        // At most 500 rounds of 50 ms looper time plus 10 ms real sleep: about 25 s simulated and
        // 5 s real before giving up.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checks once more after the loop so a timeout fails the test instead of returning
        // silently.
        assertTrue(until.getAsBoolean());
    }
}
