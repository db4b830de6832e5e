// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): sign-in and billing service.
package com.bytedance.ttgame.tob.optional.union.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

public interface IUnionService {
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    void logout(Activity activity, IAccountCallback<UserInfoResult> callback);

    void setLogoutCallback(ILogoutCallback callback);

    String getRiskControlInfo();

    void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback);
}
