// Stand-in for the Rich one-click login SDK (not served by any registry): a callback the app implements.
package com.rich.oauth.callback;

import org.json.JSONObject;

public interface AuthPageInListener {
    void onAuthPageInFailure(JSONObject info);

    void onAuthPageInSuccess(JSONObject info);
}
