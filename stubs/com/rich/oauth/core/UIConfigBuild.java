// Stand-in for the Rich one-click login SDK's page config (not served by any registry): accepts every setting; the stand-in shows no page.
package com.rich.oauth.core;

import android.view.View;

import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.AuthPageInListener;
import com.rich.oauth.callback.CheckboxCheckedChangeListener;
import com.rich.oauth.callback.CheckboxUnCheckedClickListener;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.callback.UnCheckDialogAuthLoginListener;

public class UIConfigBuild {

    public static class Builder {
        public Builder setAuthContentView(View v) { return this; }
        public Builder setStatusBar(int v1, boolean v2) { return this; }
        public Builder setFitsSystemWindows(boolean v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberSize(int v1, boolean v2) { return this; }
        public Builder setNumberOffsetX(int v) { return this; }
        public Builder setNumberOffsetY(int v) { return this; }
        public Builder setLoginBtnBg(int v) { return this; }
        public Builder setLoginBtnText(String v) { return this; }
        public Builder setLoginBtnTextSize(int v) { return this; }
        public Builder setLoginBtnTextBold(boolean v) { return this; }
        public Builder setLoginBtnWidth(int v) { return this; }
        public Builder setLoginBtnHight(int v) { return this; }
        public Builder setLoginBtnTextColor(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnMarginLeft(int v) { return this; }
        public Builder setLogBtnMarginRight(int v) { return this; }
        public Builder setProtocolSelected(boolean v) { return this; }
        public Builder setUnCheckWay(int v) { return this; }
        public Builder setCheckTipText(String v) { return this; }
        public Builder setProtocol(String v1, String v2) { return this; }
        public Builder setPrivacyContentText(String v) { return this; }
        public Builder setPrivacyBookSymbol(boolean v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyOffsetY_B(int v) { return this; }
        public Builder setPrivacyMarginLeft(int v) { return this; }
        public Builder setPrivacyMarginRight(int v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setClauseBaseColor(int v) { return this; }
        public Builder setClauseColor(int v) { return this; }
        public Builder setIsGravityCenter(boolean v) { return this; }
        public Builder setCheckBoxLocation(int v) { return this; }
        public Builder setCheckBoxImageWidth(int v) { return this; }
        public Builder setCheckBoxImageheight(int v) { return this; }
        public Builder setPrivacyNavBgColor(int v) { return this; }
        public Builder setPrivacyNavTextColor(int v) { return this; }
        public Builder setPrivacyNavTextSize(int v) { return this; }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int v) { return this; }
        public Builder setAuthPageWindowMode(boolean v) { return this; }
        public Builder setAuthPageWindowWith(int v) { return this; }
        public Builder setAuthPageWindowHight(int v) { return this; }
        public Builder setAuthPageWindowOffsetX(int v) { return this; }
        public Builder setAuthPageWindowOffsetY(int v) { return this; }
        public Builder setAuthPageWindowThemeId(int v) { return this; }
        public Builder setAuthPageWindowBottom(int v) { return this; }
        public Builder setBackButton(boolean v) { return this; }
        public Builder setAuthPageActIn(String v1, String v2) { return this; }
        public Builder setAuthPageActOut(String v1, String v2) { return this; }
        public Builder setAutoClosAuthPage(boolean v) { return this; }
        public Builder setAppLanguageType(int v) { return this; }
        public Builder setAuthLoginClickListener(AuthLoginClickListener v) { return this; }
        public Builder setAuthLoginPageInListener(AuthPageInListener v) { return this; }
        public Builder setOnCheckboxCheckedChange(CheckboxCheckedChangeListener v) { return this; }
        public Builder setCheckboxUnCheckedClickListener(CheckboxUnCheckedClickListener v) { return this; }
        public Builder setUncheckDialogAuthLoginListener(UnCheckDialogAuthLoginListener v) { return this; }
        public Builder setOnPressBackListener(PressBackListener v) { return this; }

        /**
         * Every setting is dropped, the listeners included, so none of those callbacks is ever
         * invoked; the real SDK uses them to lay out its authorization page and to report taps and
         * checkbox changes on it.
         */
        public UIConfigBuild build() { return new UIConfigBuild(); }
    }
}
