/*
 * Classifies chat messages by comparing their type and sender strings with fixed literals, and
 * converts loosely typed payload objects into message beans. Many predicates accept a match in
 * either contentType or messageType, while others check only messageType or only fromUser. Each
 * comparison is written as "literal".equals(field), so a null field gives false. isTypeSystem
 * feeds isTypeNotification, and the type predicates choose the summary in getMessageAbstract and
 * the empty-text rule in filterDuplicateMessage. The three bean converters share one pipeline:
 * serialize with JsonUtils, require a JSON object, deserialize, and return null on any exception.
 */
package ykf.cc.agent.lib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonParser;

import java.util.List;

import ykf.cc.agent.lib.bean.message.BaseMessage;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.TransferImSocketMsg;

public class MessageUtils {

    /**
     * 是否是文本消息
     */
    public static boolean isTypeText(BaseMessage message) {
        // The two remind notification types count as text here. The visitor remind is also a
        // system type, so a message can be both text and system, and filterDuplicateMessage drops
        // such a remind when its content is empty.
        return "text".equals(message.contentType) || "text".equals(message.messageType) || "notification_session_visitor_remind".equals(message.messageType) || "notification_session_agent_remind".equals(message.messageType);
    }

    /**
     * 是否是富文本
     */
    public static boolean isRich(BaseMessage message) {
        return "rich".equals(message.contentType) || "rich".equals(message.messageType);
    }

    /**
     * 是否来自系统通知用户
     */
    public static boolean fromSys(BaseMessage message) {
        return "systemNotifyUser".equals(message.fromUser);
    }

    /**
     * 是否是系统消息
     */
    public static boolean isTypeSystem(BaseMessage message) {
        // Only messageType is read, so a message carrying notification_session in contentType
        // alone is not a system message.
        return "notification_customized".equals(message.messageType) || "notification_session".equals(message.messageType) || "notification_agent_close".equals(message.messageType) || "notification_session_visitor_remind".equals(message.messageType) || "notification_auto_close".equals(message.messageType);
    }

    /**
     * 是否是机器人消息
     */
    public static boolean isTypeRobot(BaseMessage message) {
        return "robot".equals(message.fromUser);
    }

    /**
     * 是否是图片消息
     */
    public static boolean isTypeImage(BaseMessage message) {
        return "image".equals(message.contentType) || "image".equals(message.messageType);
    }

    /**
     * 是否是视频消息
     */
    public static boolean isTypeVideo(BaseMessage message) {
        return "video".equals(message.contentType) || "video".equals(message.messageType);
    }

    /**
     * 是否是文件消息
     */
    public static boolean isTypeFile(BaseMessage message) {
        return "file".equals(message.contentType) || "file".equals(message.messageType);
    }

    /**
     * 是否是语音消息
     */
    public static boolean isTypeVoice(BaseMessage message) {
        return "voice".equals(message.contentType) || "voice".equals(message.messageType);
    }

    /**
     * 是否是商品链接消息
     */
    public static boolean isProductLink(BaseMessage message) {
        return "notification_goods_link".equals(message.contentType) || "notification_goods_link".equals(message.messageType);
    }

    /**
     * 是否是商品消息
     */
    public static boolean isProduct(BaseMessage message) {
        return "goods".equals(message.contentType) || "goods".equals(message.messageType);
    }

    /**
     * 是否是卡片消息
     */
    public static boolean isCard(BaseMessage message) {
        return "card".equals(message.contentType) || "card".equals(message.messageType);
    }

    /**
     * 是否是订单消息
     */
    public static boolean isOrder(BaseMessage message) {
        return "order".equals(message.contentType) || "order".equals(message.messageType);
    }

    /**
     * 是否是问卷消息
     */
    public static boolean isTypeQuestionnaire(BaseMessage message) {
        return "questionnaire".equals(message.messageType);
    }

    /**
     * 是否是公司消息
     */
    public static boolean isTypeCompany(BaseMessage message) {
        return "company".equals(message.messageType);
    }

    /**
     * 是否是工作组的消息
     */
    public static boolean isTypeWorkGroup(BaseMessage message) {
        return "workGroup".equals(message.messageType);
    }

    /**
     * 是否是通知消息（不含系统消息、预览通知和坐席提醒）
     */
    public static boolean isTypeNotification(BaseMessage message) {
        // The exclusions run first, and anything left counts only if messageType starts with
        // "notification". For example, "notification_goods_link" returns true,
        // "notification_session" returns false at the system check, and a null messageType returns
        // false at the null test.
        if (isTypeSystem(message)) {
            return false;
        }
        if ("notification_preview".equals(message.messageType)) {
            return false;
        }
        if ("notification_session_agent_remind".equals(message.messageType)) {
            return false;
        }
        return message.messageType != null && message.messageType.startsWith("notification");
    }

    /**
     * 获取消息的简介文字
     */
    public static String getMessageAbstract(BaseMessage message) {
        String result;
        // The first matching branch wins, so a message with contentType "image" and messageType
        // "file" becomes "[图片]". Text, rich, product link and unmatched types fall through to the
        // raw content, returned unchanged even when null.
        if (isTypeImage(message)) {
            result = "[图片]";
        } else if (isTypeFile(message)) {
            result = "[文件]";
        } else if (isTypeVideo(message)) {
            result = "[视频]";
        } else if (isTypeVoice(message)) {
            result = "[语音消息]";
        } else if (isProduct(message)) {
            result = "[分享商品链接]";
        } else if (isOrder(message)) {
            result = "[分享订单链接]";
        } else if (isCard(message)) {
            result = "[卡片消息]";
        } else {
            result = message.content;
        }
        return result;
    }

    /**
     * 去重消息，重复消息：true，空文本消息：true
     */
    public static boolean filterDuplicateMessage(BaseMessage message, @NonNull List<BaseMessage> list) {
        // 过滤内容为空的文本消息
        if (isTypeText(message) && TextUtils.isEmpty(message.content)) {
            return true;
        }

        // This is reached only by messages that are not empty text, so an empty-content text
        // message returns true even when the list is empty.
        if (list.isEmpty()) {
            return false;
        }

        // This is a linear scan that compares ids by their toString forms. Ids that print the same
        // therefore match even if their types differ.
        for (BaseMessage baseMessage : list) {
            if (message.id.toString().equals(baseMessage.id.toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null for a null obj, for empty serialized text, or for JSON that is not an object,
     * such as "[1,2]". It also returns null when any step throws; otherwise it returns the
     * deserialized DataMessage.
     */
    public static DataMessage transObjectToDataMessage(Object obj) {
        DataMessage msg = null;
        try {
            if (obj == null) {
                return null;
            }
            String json = JsonUtils.toString(obj);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if (!JsonParser.parseString(json).isJsonObject()) {
                return null;
            }
            msg = JsonUtils.toObject(json, DataMessage.class);
        } catch (Exception ignored){

        }
        return msg;
    }

    /**
     * Uses the same pipeline, targeting ImSocketMessage. The catch leaves msg null, so a failure
     * inside toObject also yields null.
     */
    public static ImSocketMessage transObjectToImSocketMessage(Object obj) {
        ImSocketMessage msg = null;
        try {
            if (obj == null) {
                return null;
            }
            String json = JsonUtils.toString(obj);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if (!JsonParser.parseString(json).isJsonObject()) {
                return null;
            }
            msg = JsonUtils.toObject(json, ImSocketMessage.class);
        } catch (Exception ignored){

        }
        return msg;
    }

    /**
     * Also targets TransferImSocketMsg. No exception escapes, so callers must handle null from
     * every rejection path.
     */
    public static TransferImSocketMsg transObjectToTransferMsg(Object obj) {
        TransferImSocketMsg msg = null;
        try {
            if (obj == null) {
                return null;
            }
            String json = JsonUtils.toString(obj);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if (!JsonParser.parseString(json).isJsonObject()) {
                return null;
            }
            msg = JsonUtils.toObject(json, TransferImSocketMsg.class);
        } catch (Exception ignored){

        }
        return msg;
    }

    /**
     * This is a cast, not a conversion. A String is returned as is, while an Integer 5 throws
     * ClassCastException inside the try and comes back as null rather than "5".
     */
    public static String transObjectToString(Object obj) {
        String msg = null;
        try {
            if (obj == null) {
                return null;
            }
            msg = (String) obj;
        } catch (Exception ignored){

        }
        return msg;
    }

}
