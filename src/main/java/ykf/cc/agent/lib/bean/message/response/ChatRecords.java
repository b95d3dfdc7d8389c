/*
 * One page of chat history: a total, a page count and the message records.
 */
package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;
import java.util.ArrayList;

import ykf.cc.agent.lib.bean.message.ImSocketMessage;

public class ChatRecords implements Serializable {

    public int total;
    public int pages;
    public ArrayList<ImSocketMessage> records;
}
