/*
 * Pairs the session id from before a transfer with the new session, carried as an ImSocketMessage.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;

/**
 * 转接对的返回实体
 */
public class TransferImSocketMsg implements Serializable {
    public String oldChatSessionId;// 转接前,对方的 id
    public ImSocketMessage newChatSession;
}
