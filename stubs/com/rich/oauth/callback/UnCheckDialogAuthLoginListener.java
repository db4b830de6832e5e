// Stand-in for the Rich one-click login SDK (not served by any registry): a callback the app implements.
package com.rich.oauth.callback;

import android.content.Context;

import com.cmic.gen.sdk.view.a;

public interface UnCheckDialogAuthLoginListener {
    void onUncheckedAuthLoginListener(Context context, a authLoginCallBack);
}
