// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): init result.
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
