// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): pay result.
package com.bytedance.ttgame.tob.optional.union.api.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
