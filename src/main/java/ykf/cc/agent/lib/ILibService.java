/*
 * Declares one request whose room id result is handed to the given callback.
 */
package ykf.cc.agent.lib;

import androidx.annotation.NonNull;

import ykf.cc.agent.lib.callback.ILibCallback;

public interface ILibService {
    void getRoomId(@NonNull ILibCallback callback);
}
