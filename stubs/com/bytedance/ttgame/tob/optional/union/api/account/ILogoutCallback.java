// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): logout made inside the SDK.
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface ILogoutCallback {
    void onLogout();
}
