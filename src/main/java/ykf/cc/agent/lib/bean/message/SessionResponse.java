/*
 * One page of chat sessions in pageData plus an int total kept apart from the page's own size.
 */
package ykf.cc.agent.lib.bean.message;

import java.io.Serializable;
import java.util.List;

/**
 * 会话分页响应体
 */
public class SessionResponse implements Serializable {
    public List<ChatSession> pageData;
    public int total;
}
