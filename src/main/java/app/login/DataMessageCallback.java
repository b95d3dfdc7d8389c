/*
 * Handles a response that may open a chat session. When code 10203 comes with data, it subscribes
 * to that session and copies fields from a Map payload onto the ImSocketMessage. Only then does
 * the caller see the response.
 */
package app.login;

import java.util.Map;

import ykf.cc.agent.lib.bean.BaseDataResponse;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

/**
 * 订阅会话，并把消息中的 Map 数据转换为 DataMessage；解析失败时忽略。
 */
public final class DataMessageCallback implements IResultDataCallBack {

    public final IResultDataCallBack callback;
    public final ChatSocketManager manager;

    public DataMessageCallback(ChatSocketManager manager, IResultDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        BaseDataResponse response = (BaseDataResponse) result;
        if (response.getCode() == 10203 && response.getData() != null) {
            // The subscription sits outside the try, so it stays in place even if the parsing
            // below fails.
            manager.messageHandler.subscribeChatSession(((ImSocketMessage) response.getData()).chatSessionId);
            // Fields are set in order: if reading fromUser fails, olDataMessage is already
            // attached and fromUser keeps its old value.
            try {
                Object data = ((ImSocketMessage) response.getData()).data;
                // A payload that is not a Map, including null, leaves the message untouched.
                if (data instanceof Map) {
                    DataMessage dataMessage = new DataMessage();
                    Map dataMap = (Map) data;
                    // Values must be Strings; any other type throws ClassCastException, which the
                    // empty catch swallows.
                    dataMessage.lastMessageContent = (String) dataMap.get("lastMessageContent");
                    dataMessage.lastContentType = (String) dataMap.get("lastContentType");
                    ((ImSocketMessage) response.getData()).olDataMessage = dataMessage;
                    ((ImSocketMessage) response.getData()).fromUser = (String) dataMap.get("fromUser");
                }
            } catch (Exception ignored) {
            }
        }
        // The caller gets the response whether or not the parsing succeeded.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
