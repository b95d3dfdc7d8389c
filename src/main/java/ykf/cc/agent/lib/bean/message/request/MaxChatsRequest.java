/*
 * Sets how many chats an agent may handle at the same time.
 */
package ykf.cc.agent.lib.bean.message.request;

import java.io.Serializable;

/**
 * 设置同时接待会话量
 */
public class MaxChatsRequest implements Serializable {

    public int maxChats; //同时可接待用户数量设置

    /**
     * Leaves maxChats at the int default of 0.
     */
    public MaxChatsRequest() {
    }

    public MaxChatsRequest(int maxChats) {
        this.maxChats = maxChats;
    }
}
