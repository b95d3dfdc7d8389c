/*
 * String constants naming the client channel a visitor comes from: messaging platforms, mobile
 * operating systems and the web.
 */
package ykf.cc.agent.lib.type;

public class FromClientType {
    public static final String TYPE_WECHAT = "wechat";
    public static final String TYPE_WECHAT_ZX = "wechat_zx";
    public static final String TYPE_WECHAT_QY = "wechat_qy";
    public static final String TYPE_WECHAT_APPLET = "wechat_applet";
    public static final String TYPE_WECHAT_KF = "wechat_kf";
    public static final String TYPE_WEI_BO = "wei_bo";
    public static final String TYPE_ANDROID = "android";
    /**
     * Same word as TYPE_ANDROID with a capital A; an exact string comparison treats the two as
     * different values.
     */
    public static final String TYPE_ANDROID1 = "Android";
    public static final String TYPE_IOS = "ios";
    public static final String TYPE_WEB = "web";
}
