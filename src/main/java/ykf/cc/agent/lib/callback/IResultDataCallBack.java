/*
 * Delivers a non-null typed result on success, or an error message.
 */
package ykf.cc.agent.lib.callback;

import androidx.annotation.NonNull;

public interface IResultDataCallBack<T> {
    void onSuccess(@NonNull T data);
    void onError(String message);
}
