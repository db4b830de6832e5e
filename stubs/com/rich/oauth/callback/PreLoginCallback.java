// Stand-in for the Rich one-click login SDK (not served by any registry): a callback the app implements.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginFailure(String msg);

    void onPreLoginSuccess();
}
