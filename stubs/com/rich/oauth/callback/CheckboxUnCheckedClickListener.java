// Stand-in for the Rich one-click login SDK (not served by any registry): a callback the app implements.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface CheckboxUnCheckedClickListener {
    void onCheckboxChecked(Context context, JSONObject info);
}
