/*
 * Process-wide singleton that holds the mini chat state for the current video call: the displayed
 * message list, the current IM session (currentImInfo) and the call info (videoInfo). The session
 * setters keep the two consistent. Once videoInfo is set, new IM info or transfers are taken only
 * when their session id matches videoInfo.imSessionId, and setting videoInfo drops a currentImInfo
 * that doesn't match. Sending and history paging go through YkfAgent, using currentImInfo's
 * session when present and videoInfo's otherwise. clearData resets the session state and the list
 * between calls.
 */
package ykf.cc.agent.lib.chat;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ServiceLoader;

import ykf.cc.agent.lib.AgentLibService;
import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.bean.message.TransferImSocketMsg;
import ykf.cc.agent.lib.callback.VisitorMessageListener;
import ykf.cc.agent.lib.utils.Event;
import ykf.cc.agent.lib.utils.ThreadManager;
import ykf.cc.agent.lib.utils.ToastUtils;
import ykf.cc.agent.lib.video.VideoInfo;

public class KfAgentMiniChatManager {
    MiniChatViewModel miniChatViewModel;
    /**
     * Handed out by getChatMsgList without a copy, so callers share this exact list. Index 0 is
     * read as the oldest message when paging history.
     */
    final ArrayList<ImSocketMessage> chatMsgList = new ArrayList<>();
    //当前正在进行的聊天信息
    DataMessage currentImInfo = null;
    /**
     * Null until setCurrentVideoInfo; startChatActivity and getHistChatRecords return early while
     * it is null, and sendMessage refuses.
     */
    VideoInfo videoInfo = null;
    /**
     * An empty value means no chat page has been recorded, so isChatActivityExists returns false.
     */
    private String chatPageSessionId = "";
    /**
     * Makes addDataCallback register the listener only once; removeDataCallback resets it.
     */
    private boolean hasAddCallback = false;
    /**
     * When true, sendMessage refuses to send; the flag is also forwarded to enterVisitorChat.
     */
    boolean isChatClose = false;
    VisitorMessageListener visitorMessageListener = new MiniChatMessageListener(this);

    private KfAgentMiniChatManager() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class MiniChatManagerHolder {
        private final static KfAgentMiniChatManager instance = new KfAgentMiniChatManager();
    }

    public static KfAgentMiniChatManager getInstance() {
        return MiniChatManagerHolder.instance;
    }

    /**
     * Without video info, any session is accepted. With video info, the value is replaced only
     * when imSessionId is non-empty and equals the incoming chatSessionId; an empty imSessionId
     * means every call is ignored.
     */
    public void setCurrentImInfo(DataMessage currentImInfo) {
        if (videoInfo == null) {
            this.currentImInfo = currentImInfo;
        } else {
            if (!TextUtils.isEmpty(videoInfo.imSessionId)) {
                if (videoInfo.imSessionId.equals(currentImInfo.chatSessionId)) {
                    this.currentImInfo = currentImInfo;
                }
            }
        }
    }

    /**
     * Same acceptance rule, but the check uses the transfer's old session id, and the stored value
     * becomes the new session, so the chat follows the transfer.
     */
    public void setCurrentTransferImInfo(TransferImSocketMsg transferImSocketMsg) {
        if (videoInfo == null) {
            currentImInfo = convertToDataMessage(transferImSocketMsg.newChatSession);
        } else {
            if (!TextUtils.isEmpty(videoInfo.imSessionId)) {
                if (videoInfo.imSessionId.equals(transferImSocketMsg.oldChatSessionId)) {
                    currentImInfo = convertToDataMessage(transferImSocketMsg.newChatSession);
                }
            }
        }
    }

    /**
     * Copies only these eight fields; any other DataMessage field, such as userName or
     * imSessionId, keeps the value its constructor gives it.
     */
    private DataMessage convertToDataMessage(ImSocketMessage messageInfo) {

        DataMessage dataMessage = new DataMessage();
        dataMessage.chatSessionId = messageInfo.chatSessionId;
        dataMessage.chatId = messageInfo.chatId;
        dataMessage.id = messageInfo.id;
        dataMessage.workgroupName = messageInfo.workgroupName;
        dataMessage.workGroupNickName = messageInfo.workGroupNickName;
        dataMessage.fromUser = messageInfo.fromUser;
        dataMessage.toUser = messageInfo.toUser;
        dataMessage.agentRecordId = messageInfo.agentRecordId;

        return dataMessage;
    }

    /**
     * Replaces the call info, then drops currentImInfo unless its imSessionId is non-empty and
     * equal to the new call's.
     */
    public void setCurrentVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (currentImInfo != null) {
            if (TextUtils.isEmpty(currentImInfo.imSessionId) || !currentImInfo.imSessionId.equals(videoInfo.imSessionId)) {
                currentImInfo = null;
            }
        }
    }


    /**
     * Uses the first AgentLibService that ServiceLoader yields and returns after it, so with no
     * providers nothing happens. With currentImInfo set, its ids are used and recordNo is the
     * record id as text, or "" when absent. Otherwise videoInfo's ids are used and recordNo stays
     * null.
     */
    public void startChatActivity(Context context) {
        if (videoInfo == null) {
            return;
        }
        ServiceLoader<AgentLibService> services = ServiceLoader.load(AgentLibService.class);
        if (services == null) {
            return;
        }
        for (AgentLibService service : services) {
            String sessionId;
            String chatId;
            String recordNo = null;
            if (currentImInfo != null) {
                sessionId = currentImInfo.chatSessionId;
                chatId = currentImInfo.chatId;
                recordNo = (currentImInfo.agentRecordId != null ? String.valueOf(currentImInfo.agentRecordId) : "");
            } else {
                sessionId = videoInfo.imSessionId;
                chatId = videoInfo.chatId;
            }
            service.enterVisitorChat(context, sessionId, chatId, recordNo, videoInfo.workGroup, videoInfo.visitorName, videoInfo.fromClient, videoInfo.token, isChatClose, false);
            return;
        }
    }

    public ArrayList<ImSocketMessage> getChatMsgList() {
        return chatMsgList;
    }

    public void addDataCallback() {
        if (!hasAddCallback) {
            hasAddCallback = true;
            YkfAgent.getInstance().registerVisitorMessageCallback(visitorMessageListener);
        }
    }

    /**
     * Clears the flag before unregistering so that a later addDataCallback registers again.
     */
    public void removeDataCallback() {
        if (visitorMessageListener != null) {
            hasAddCallback = false;
            YkfAgent.getInstance().removeVisitorMessageCallback(visitorMessageListener);
        }
    }

    public void setMiniChatViewModel(MiniChatViewModel miniChatViewModel) {
        this.miniChatViewModel = miniChatViewModel;
    }

    public void addMsgAndNotifyChange(ImSocketMessage messageInfo) {
        chatMsgList.add(messageInfo);
        //先更新消息数据，在刷新列表UI
        if (miniChatViewModel != null) {
            // postValue may be called off the main thread. Several posts made before the main
            // thread runs are merged, and only the last is delivered.
            this.miniChatViewModel.eventLiveData.postValue(new Event<>(true));
        }
    }

    /**
     * Leaves chatPageSessionId, isChatClose and the listener registration untouched.
     */
    public void clearData() {
        currentImInfo = null;
        videoInfo = null;
        hasLoadHistoryFirst = false;
        chatMsgList.clear();
    }

    /**
     * Session choice: currentImInfo's id needs videoInfo as well, so IM info without video info
     * gives "" and shows the closed toast without sending.
     */
    public void sendMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String sessionId = "";
        if (currentImInfo != null && videoInfo != null) {
            sessionId = currentImInfo.chatSessionId;
        } else if (videoInfo != null) {
            sessionId = videoInfo.imSessionId;
        }
        if (isChatClose || TextUtils.isEmpty(sessionId)) {
            ToastUtils.showToast("会话已关闭！");
            return;
        }
        SendMessageBean messageBean = new SendMessageBean();
        messageBean.messageType = "text";
        messageBean.content = content;
        messageBean.fromClient = "android";

        YkfAgent.getInstance().sendMessage(sessionId, messageBean, null);
    }

    public void setChatPageSessionId(String chatPageSessionId) {
        this.chatPageSessionId = chatPageSessionId;
    }

    /**
     * True only when the recorded page id equals the current call's imSessionId.
     */
    public boolean isChatActivityExists() {
        if (TextUtils.isEmpty(chatPageSessionId)) {
            return false;
        }
        if (videoInfo != null && chatPageSessionId.equals(videoInfo.imSessionId)) {
            return true;
        }
        return false;
    }

    final void sortRecords(@NonNull ArrayList<ImSocketMessage> list) {
        // Orders the list by ascending id.
        list.sort((m1, m2) -> m1.id - m2.id);
    }

    /**
     * Set once a first load is issued and reset by clearData, so each new session gets one first
     * load.
     */
    private boolean hasLoadHistoryFirst = false;

    //加载聊天记录
    public void getHistChatRecords(boolean first) {
        // Calls with first=true run at most once per session; paging calls with false are always
        // allowed.
        if (first && hasLoadHistoryFirst) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        // The oldest loaded message's timestamp is the paging cursor; an empty cursor asks for the
        // newest page.
        String startTime = "";
        if (!chatMsgList.isEmpty()) {
            startTime = chatMsgList.get(0).createTimestamp;
        }
        if (!TextUtils.isEmpty(startTime)) {
            // Rewrites the timestamp from the 'T'-separated form into a space-separated form
            // ending in colon and milliseconds. A null parse result or any exception falls back to
            // an empty cursor.
            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
            String outputPattern = "yyyy-MM-dd HH:mm:ss:SSS";
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
                Date date = inputFormat.parse(startTime);
                if (date != null) {
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
                    startTime = outputFormat.format(date);
                } else {
                    startTime = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                startTime = "";
            }
        }

        String visitorName = videoInfo.visitorName;
        // Falls back to the IM session's userName, then to its visitorUserName.
        if (TextUtils.isEmpty(visitorName) && currentImInfo != null) {
            visitorName = TextUtils.isEmpty(currentImInfo.userName) ? currentImInfo.visitorUserName : currentImInfo.userName;
        }

        if (TextUtils.isEmpty(visitorName)) {
            // With no name, a first load retries once after 2000 ms as a non-first call, which
            // skips the first-load guard; paging calls just stop.
            if (first) {
                ThreadManager.getInstance().runOnMainThreadDelay(() -> getHistChatRecords(false), 2000);
            }
            return;
        }

        // Set before the asynchronous request, so even a failed request blocks later first=true
        // calls.
        hasLoadHistoryFirst = true;
        YkfAgent.getInstance().getChatRecords(visitorName, 50, startTime, new ChatRecordsCallback(this));
    }

}
