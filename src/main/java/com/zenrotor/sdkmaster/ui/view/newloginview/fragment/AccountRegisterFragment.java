/*
 * One form fragment serves both account login and account registration, chosen by a flag that
 * getInstance stores in the arguments. onCreateView inflates the layout only once, reads the flag,
 * looks up and wires the views, then prefills username and password from the last saved login.
 * Clicks are routed through onClick to the registered listener, which carries out login,
 * registration, quick registration, password reset or agreement display; with no listener set,
 * clicks do nothing.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.db.impl.UserLoginInfodao;
import com.game.sdk.domain.UserInfo;
import com.zenrotor.sdkmaster.ui.view.newloginview.ClearEditText;
import com.zenrotor.sdkmaster.utils.HuoPhoneUtil;
import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    用户名输入注册 、 密码输入
 */
public class AccountRegisterFragment extends Fragment implements View.OnClickListener {
    private String TAG = AccountRegisterFragment.class.getSimpleName();
    View view = null;
    private ClearEditText ed_acc_input;
    private EditText editText_acc_pwd;
    private Button btn_account_register;
    private Button btn_forget;
    private TextView btn_quick;  //快速注册
    private TextView tv_agreement;
    private LinearLayout llcode;

    /**
     * Read from the arguments in onCreateView; true switches the button text to 登录 and routes
     * submit to onLoginAccountListener.
     */
    private boolean isLogin; //是否登录界面
    /**
     * Holds the password looked up for a non-phone username during prefill.
     */
    private String mlastPwd;// 读取当前真实密码

    public AccountRegisterGlobalListener accountRegisterListener;//注册页面回调

    /**
     * Use this factory rather than the constructor: onCreateView reads the isLogin argument and
     * would fail with no arguments.
     */
    public static AccountRegisterFragment getInstance(boolean isLogin) {
        AccountRegisterFragment fragment = new AccountRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == btn_forget) {// 忘记密码
            if (null != accountRegisterListener) {
                accountRegisterListener.onAccountForgetPAWListener();
            }
        } else if (view == btn_account_register) {
            // Both fields are trimmed, so leading or trailing spaces are dropped before validation
            // and before the values reach the listener.
            String edStr = ed_acc_input.getText().toString().trim();
            String ed_pwd = editText_acc_pwd.getText().toString().trim();
            // Anchored with ^ and $, so find must match the whole account: "player_01" passes,
            // while "abc12" (5 chars) and "user-name" fail. Only the account is checked; the
            // password goes to the listener as typed, after trimming.
            String regex = "^[a-zA-Z0-9_]{6,20}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(edStr);
            boolean matches = m.find();
            if (!matches) {
                Toast.makeText(getContext(), "请输入6-20位的英文字符或数字作为帐号", Toast.LENGTH_LONG).show();
                return;
            }
            if (isLogin) {
                if (null != accountRegisterListener) {
                    accountRegisterListener.onLoginAccountListener(edStr, ed_pwd);
                }
            } else {// 注册
                if (null != accountRegisterListener) {
                    accountRegisterListener.onRegAccountListener(edStr, ed_pwd);
                }
            }
        } else if (view == btn_quick) {// 游戏快速注册
            if (null != accountRegisterListener) {
                accountRegisterListener.onAccountQuickListener();
            }
        } else if (view == tv_agreement) {// 同意协议
            if (null != accountRegisterListener) {
                accountRegisterListener.onAccountAgreementListener();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field and reused, so setup and prefill run once per fragment
        // instance even if onCreateView is called again.
        if (null == view) {
            view = inflater.inflate(RUtils.layout(getContext(), "zenrotor_fragment_account_register"), container, false);
            isLogin = getArguments().getBoolean("isLogin");
            initview();
            initData();
        }
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Prefills from the most recent saved user; with no saved user or an empty name, the
        // fields stay as inflated.
        UserInfo info = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        if (info != null && !TextUtils.isEmpty(info.username)) {
            ed_acc_input.updateCleanable(info.username.length(), false);
            ed_acc_input.setText(info.username);
            // Places the cursor after the prefilled text.
            ed_acc_input.setSelection(ed_acc_input.getText().length());
            // A name that HuoPhoneUtil accepts as a mainland phone number takes the password
            // stored on the record; any other name gets it from getPwdByUsername.
            if (HuoPhoneUtil.isChinaPhoneLegal(info.username)) {//是手机号
                editText_acc_pwd.setText(info.password);
                editText_acc_pwd.setSelection(editText_acc_pwd.getText().length());
            } else {
                mlastPwd = UserLoginInfodao.getInstance(Utils.getApp()).getPwdByUsername(info.username);
                editText_acc_pwd.setText(mlastPwd);
                editText_acc_pwd.setSelection(editText_acc_pwd.getText().length());
            }
        } else {
            ed_acc_input.updateCleanable(ed_acc_input.getText().length(), true);
        }
    }

    /**
     * 初始化布局
     */
    private void initview() {
        llcode = view.findViewById(RUtils.id(getContext(), "ll_get_code"));
        llcode.setVisibility(View.GONE);
        ed_acc_input = view.findViewById(RUtils.id(getContext(), "dittext_account_input"));
        ed_acc_input.setInputType(7);

        editText_acc_pwd = view.findViewById(RUtils.id(getContext(), "edittext_account_pwd"));
        btn_forget = view.findViewById(RUtils.id(getContext(), "btn_forget"));
        tv_agreement = view.findViewById(RUtils.id(getContext(), "tv_agreement"));
        btn_quick = view.findViewById(RUtils.id(getContext(), "btn_quick"));
        btn_account_register = view.findViewById(RUtils.id(getContext(), "btn_account_register"));

        // In register mode the button keeps its layout text and frame_layout keeps its layout
        // visibility.
        if(isLogin){//登录
            btn_account_register.setText("登录");
            view.findViewById(RUtils.id(getContext(), "frame_layout")).setVisibility(View.VISIBLE);
        }

        tv_agreement.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_quick.setOnClickListener(this);
        btn_account_register.setOnClickListener(this);

        // Returning false leaves the event to normal click handling, so the same tap still reaches
        // onClick.
        tv_agreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    // Sets the underline bit on press; the XOR on release flips it back off.
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);  //下划线
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_agreement.setTextColor(Color.parseColor("#836026"));
                    tv_agreement.setPaintFlags(tv_agreement.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                }
                return false;
            }
        });
    }

    /**
     * 设置回调
     *
     * @param accountRegisterListener
     */
    public void setAccountRegisterListener(AccountRegisterGlobalListener accountRegisterListener) {
        // Must be set before the user taps, since every click handler checks for null and silently
        // skips.
        this.accountRegisterListener = accountRegisterListener;
    }


    /**
     * Implemented by the host to carry out each action; this fragment only validates the account
     * and forwards calls.
     */
    public interface AccountRegisterGlobalListener {


        /**
         * 游戏用户注册事件
         */
        void onRegAccountListener(String userName, String userPwd);

        /**
         * 游戏用户登录事件
         */
        void onLoginAccountListener(String userName, String userPwd);

        /**
         * 游戏用户登录事件
         */
        void onLoginAccountListener(String userName, String userPwd, String isHdd);


        /**
         * 游戏快速注册事件
         */
        void onAccountQuickListener();

        /**
         * 游戏忘记密码事件
         */
        void onAccountForgetPAWListener();

        /**
         * 用户协议
         */
        void onAccountAgreementListener();


    }
}
