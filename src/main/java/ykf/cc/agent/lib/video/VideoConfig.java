package ykf.cc.agent.lib.video;

/**
 * 视频功能用户配置
 * <p>
 * 1.配置视频界面显示那些按钮，可根据实际情况显示视频界面控制按钮
 * <p>
 * 2.配置视频界面样式，全屏或者非全屏显示
 * <p>
 */
public class VideoConfig {

    /**
     * 是否显示远端扬声器
     */
    public boolean showSpeaker;

    /**
     * 是否显示麦克风
     */
    public boolean showMic;

    /**
     * 是否显示摄像头
     */
    public boolean showCamera;

    /**
     * 是否显示翻转摄像机
     */
    public boolean showFlip;

    /**
     * 是否显示共享按钮
     */
    public boolean showShare;

    /**
     * 是否显示录像按钮
     */
    public boolean showRecord;

    /**
     * 是否显示协作按钮
     */
    public boolean showCooperation;

    /**
     * 是否显示远端视频录像按钮
     */
    public boolean showRemoteRecord;

    /**
     * 是否显示对话按钮
     */
    public boolean showChat;

    /**
     * 是否显示最小化按钮
     */
    public boolean showMinimized;

    /**
     * 是否显示挂断按钮
     */
    public boolean showEnd;

    /**
     * 是否显示质量监控
     */
    public boolean showStatistic;

    /**
     * 是否全屏显示视频功能布局，默认全屏
     */
    public boolean fullDisplayFunctionLayout = true;

}
