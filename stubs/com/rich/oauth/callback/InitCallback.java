// Stand-in for the Rich one-click login SDK (not served by any registry): a callback the app implements.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String msg);
}
