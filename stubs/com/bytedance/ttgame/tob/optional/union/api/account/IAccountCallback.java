// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): login/logout result.
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
