// Stand-in for the Rich one-click login SDK (not served by any registry): a callback the app implements.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface AuthLoginClickListener {
    void onLoginClickComplete(Context context, JSONObject info);

    void onLoginClickStart(Context context, JSONObject info);
}
