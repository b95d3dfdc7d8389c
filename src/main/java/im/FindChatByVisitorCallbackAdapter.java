/*
 * Adapts a generic result callback to the visitor-lookup callback, casting the success result to a
 * ChatSession and forwarding errors without their message text.
 */
package im;

import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.callback.IFindChatByVisitorNameCallback;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public final class FindChatByVisitorCallbackAdapter implements IResultDataCallBack {
    public final IFindChatByVisitorNameCallback callback;

    public FindChatByVisitorCallbackAdapter(IFindChatByVisitorNameCallback callback) {
        this.callback = callback;
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onError(String message) {
        // The error text is dropped because the target callback's onError takes no argument.
        this.callback.onError();
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onSuccess(Object result) {
        this.callback.onSuccess((ChatSession) result);
    }
}
