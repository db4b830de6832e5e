/*
 * Robolectric tests for the login widgets on their own, with no SDK: AccountRegisterFragment in
 * login and register mode passing typed input and button clicks to its listener, rejecting a badly
 * formed account, filling in the last remembered account, and TabViewPagerHead moving the pager
 * and the underline on a tab click. show hosts the fragment in a bare FragmentActivity, and type
 * fills both fields and presses the submit button.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.game.sdk.db.impl.UserLoginInfodao;
import com.zenrotor.gamesdk.R;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.AccountRegisterFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginWidgetsTest {

    /** 记下登录页交给外面的每一次操作 */
    static class Calls implements AccountRegisterFragment.AccountRegisterGlobalListener {
        final List<String> list = new ArrayList<>();
        public void onRegAccountListener(String userName, String userPwd) { list.add("reg " + userName + " " + userPwd); }
        public void onLoginAccountListener(String userName, String userPwd) { list.add("login " + userName + " " + userPwd); }
        /**
         * The three-argument overload only records "login3", so any use of it shows up apart from
         * the two-argument login.
         */
        public void onLoginAccountListener(String userName, String userPwd, String isHdd) { list.add("login3"); }
        public void onAccountQuickListener() { list.add("quick"); }
        public void onAccountForgetPAWListener() { list.add("forget"); }
        public void onAccountAgreementListener() { list.add("agreement"); }
    }

    private View show(boolean isLogin, Calls calls) {
        // A plain FragmentActivity hosts the fragment, so no SDK setup is needed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountRegisterFragment fragment = AccountRegisterFragment.getInstance(isLogin);
        fragment.setAccountRegisterListener(calls);
        // commitNow adds the fragment synchronously, so getView is ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static void type(View root, String account, String pwd) {
        ((EditText) root.findViewById(R.id.dittext_account_input)).setText(account);
        ((EditText) root.findViewById(R.id.edittext_account_pwd)).setText(pwd);
        root.findViewById(R.id.btn_account_register).performClick();
    }

    @Test
    public void accountFormHandsOnWhatIsTyped() {
        Calls calls = new Calls();
        View login = show(true, calls);
        // In login mode the submit button reads "登录" and frame_layout is visible. In register mode
        // the layout is GONE.
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_account_register)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.frame_layout).getVisibility());
        type(login, "player_01", "secret1");
        login.findViewById(R.id.btn_forget).performClick();
        login.findViewById(R.id.btn_quick).performClick();
        login.findViewById(R.id.tv_agreement).performClick();

        View register = show(false, calls);
        assertEquals(View.GONE, register.findViewById(R.id.frame_layout).getVisibility());
        type(register, "player_02", "secret2");
        // One Calls object spans both pages, so the list shows the login-page actions, in click
        // order, before the register submission.
        assertEquals("[login player_01 secret1, forget, quick, agreement, reg player_02 secret2]", calls.list.toString());
    }

    @Test
    public void accountBreakingTheRuleToastsAndCallsNothing() {
        Calls calls = new Calls();
        // "ab!" has 3 characters and a '!', breaking the 6-20 letters-or-digits rule, so only the
        // toast appears.
        type(show(false, calls), "ab!", "secret");
        assertEquals("请输入6-20位的英文字符或数字作为帐号", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.list.isEmpty());
    }

    @Test
    public void rememberedAccountFillsTheForm() {
        UserLoginInfodao dao = UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
        // Two accounts are saved in turn, and the one saved last must be the one that fills the
        // form.
        dao.saveUserLoginInfo("older_user", "pw-old", "t1");
        dao.saveUserLoginInfo("newest_user", "pw-new", "t2");
        View root = show(true, new Calls());
        assertEquals("newest_user", ((EditText) root.findViewById(R.id.dittext_account_input)).getText().toString());
        assertEquals("pw-new", ((EditText) root.findViewById(R.id.edittext_account_pwd)).getText().toString());
    }

    @Test
    public void tabClickMovesThePagerAndTheUnderline() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlideViewPager pager = new SlideViewPager(activity);
        // A two-page adapter whose titles "登录" and "注册" the head turns into tabs.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @Override public CharSequence getPageTitle(int position) { return position == 0 ? "登录" : "注册"; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        TabViewPagerHead head = new TabViewPagerHead(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(head);
        root.addView(pager);
        activity.setContentView(root);
        // After setViewPager, each tab in head.linearLayout is a LinearLayout whose child 0 is the
        // title and child 1 the underline.
        head.setViewPager(pager);

        LinearLayout first = (LinearLayout) head.linearLayout.getChildAt(0);
        LinearLayout second = (LinearLayout) head.linearLayout.getChildAt(1);
        assertEquals("注册", ((TextView) second.getChildAt(0)).getText().toString());
        // At the start, page 0 is current, so the first tab's underline is visible.
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        // Clicking the second tab must select pager item 1 and move the underline from the first
        // tab to the second.
        second.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
    }
}
