/*
 * Gets the room id from the first ILibService implementation that ServiceLoader finds, passing the
 * callback along. When no implementation is registered, onGetRoomId receives null right away on
 * the calling thread.
 */
package ykf.cc.agent.lib.utils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.ServiceLoader;

import ykf.cc.agent.lib.ILibService;
import ykf.cc.agent.lib.callback.ILibCallback;

public class LibServiceUtil {

    public static void getRoomId(@NonNull ILibCallback libCallback) {
        ServiceLoader<ILibService> services = ServiceLoader.load(ILibService.class);
        Iterator<ILibService> iterator = services.iterator();
        if (iterator.hasNext()){
            ILibService libService = iterator.next();
            libService.getRoomId(libCallback);
        }else{
            libCallback.onGetRoomId(null);
        }
    }
}
