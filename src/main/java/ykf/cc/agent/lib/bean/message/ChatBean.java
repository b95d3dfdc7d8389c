/*
 * Serializable trio of chat id, chat session id and access id.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

/**
 * 转接收成会话信息
 */
public class ChatBean implements Serializable {
    public String chatId;
    public String chatSessionId;
    public String accessId;
}
