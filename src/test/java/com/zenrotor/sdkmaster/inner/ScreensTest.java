/*
 * Robolectric tests for three SDK screens: the exit dialog reporting confirm and cancel, the share
 * screen showing the text and starting QQ or WeChat, and reload logging out and closing the user
 * centre. Results are read from the base class's calls list, Robolectric shadows and the next
 * started activity.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.SelectShareTypeActivity;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectShareView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends GameTestBase {

    /**
     * Records confirm and cancel, so one list shows which dialog button was pressed.
     */
    private final OnDialogListener exitListener = new OnDialogListener() {
        public void onConfirm() { calls.add("confirm"); }
        public void onCancel() { calls.add("cancel"); }
    };

    @Test
    public void exitDialogConfirmAndCancel() {
        // This test runs without init(). The game name becomes the dialog title.
        sdk.showExitDialog(game, "游戏名", exitListener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("游戏名", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted button handling before the dialog state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        sdk.showExitDialog(game, "游戏名", exitListener);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog was confirmed and the second cancelled, so the order is confirm,
        // cancel.
        assertEquals(Arrays.asList("confirm", "cancel"), calls);
    }

    @Test
    public void shareScreenShowsTheTextAndStartsQqOrWeChat() {
        init();
        sdk.share("来玩这个游戏");
        Intent intent = nextStarted();
        assertEquals(SelectShareTypeActivity.class.getName(), intent.getComponent().getClassName());
        SelectShareTypeActivity screen = Robolectric.buildActivity(SelectShareTypeActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        SelectShareView view = (SelectShareView) content.getChildAt(0);
        assertEquals("来玩这个游戏", view.msgText.getText().toString());
        view.btnQQ.performClick();
        // The QQ button must start an activity in QQ's package, and the WeChat button one in
        // WeChat's.
        assertEquals("com.tencent.mobileqq", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        view.btnWeChat.performClick();
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void reloadLogsOutAndClosesUserCentre() {
        init();
        sdk.onUserCenter();
        Intent intent = nextStarted();
        assertEquals(FloatMenuWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FloatMenuWebActivity> page = Robolectric.buildActivity(FloatMenuWebActivity.class, intent).setup();
        assertFalse(page.get().isFinishing());
        // reload must both report a logout and close the open user-centre page.
        sdk.reload();
        waitForCall("logout");
        assertTrue(page.get().isFinishing());
        // The logout result is expected as the second entry in calls.
        assertEquals("logoutSuccess 1", calls.get(1));
        // Takes the page through pause, stop and destroy so the activity is torn down before the
        // test ends.
        page.pause().stop().destroy();
    }
}
