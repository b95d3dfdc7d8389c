/*
 * String constants naming each kind of chat message content, from text and media to goods, orders
 * and cards. As compile-time constants, their values are copied into any code that uses them.
 */
package ykf.cc.agent.lib.type;

/**
 * 类描述: 消息类型
 */
public final class ImMessageType {
    public static final String MSG_TEXT = "text"; //文字消息
    public static final String MSG_IMAGE = "image";//图片消息
    public static final String MSG_FILE = "file";  //文件消息
    public static final String MSG_RICH = "rich";     //富文本消息
    public static final String MSG_ROBOT = "robot";  //机器人消息
    public static final String MSG_VOICE = "voice";  //声音消息
    public static final String MSG_VIDEO = "video";  //视频消息
    public static final String MSG_GOODS = "goods";  //商品消息
    public static final String MSG_ORDER = "order";  //订单消息
    public static final String MSG_CUSTOM = "custom";  //默认消息
    public static final String MSG_CARD = "card";

}
