/*
 * Holds string constants used as setting keys, grouped by area: display switches, audio choices,
 * backgrounds and titles, timeouts and ports, paint colours, logging, heartbeat and security,
 * video encoding and stream parameters, then service address and key. It declares only public
 * static final String fields with literal values, so Java inlines them into the classes that use
 * them; changing a value means recompiling those classes. Field names and key text often differ,
 * because the DEFAULT_ prefix is dropped from values (DEFAULT_SHOW_LAYER holds "showLayer"),
 * except for DEFAULT_PORT, whose value is "defaultPort". Snake_case values such as "aspect_ratio"
 * and "load_history" sit beside camelCase ones, so a key's spelling cannot be inferred from its
 * field name. Every value is distinct, so no two constants address the same key.
 */
package ykf.cc.agent.lib.utils;

public class PreKeys {
    /**
     * 默认显示统计
     */
    public static final String DEFAULT_SHOW_STATISTIC = "showStatistic";
    /**
     * 完整显示功能布局
     */
    public static final String FULL_DISPLAY_FUNCTION_LAYOUT = "full_display_function_layout";
    /**
     * 默认显示最小化按钮
     */
    public static final String DEFAULT_SHOW_MINIMIZED = "showMinimized";
    /**
     * 默认显示悬浮层
     */
    public static final String DEFAULT_SHOW_LAYER = "showLayer";
    /**
     * 使用第三方ACD
     */
    public static final String DEFAULT_USE_THIRD_ACD = "useThirdACD";
    /**
     * 显示取消标志
     */
    public static final String DEFAULT_SHOW_CANCEL_SIGN = "showCancelSign";
    /**
     * 自定义的来电铃声
     */
    public static final String DEFAULT_INCOMING_AUDIO = "incomingAudio";
    /**
     * 自定义的保持音乐
     */
    public static final String DEFAULT_HELD_AUDIO = "heldAudio";
    /**
     * 默认拨号音乐
     */
    public static final String DEFAULT_CALL_AUDIO = "callAudio";
    /**
     * 显示共享画布
     */
    public static final String DEFAULT_SHOW_SHARE_CANVAS = "showShareCanvas";
    /**
     * The value "showSpeedUp" follows the camelCase show-prefixed pattern of the display switches
     * around it.
     */
    public static final String DEFAULT_SHOW_SPEED_UP = "showSpeedUp";
    /**
     * 结束类型
     */
    public static final String DEFAULT_FINISH_TYPE = "finishType";
    /**
     * 工具栏背景
     */
    public static final String DEFAULT_TOOLBAR_BACKGROUND = "toolBarBackground";
    /**
     * 顶部栏背景
     */
    public static final String DEFAULT_TOP_BACKGROUND = "topBarBackground";
    /**
     * 默认显示的标题
     */
    public static final String DEFAULT_TITLE = "title";
    /**
     * The value is "selectBtns", without the underscore-separated S of the field name. Searches
     * for the key text should therefore use the value.
     */
    public static final String DEFAULT_SELECT_BTN_S = "selectBtns";
    /**
     * 应答超时时间
     */
    public static final String DEFAULT_ANSWER_TIMEOUT = "answerTimeout";
    /**
     * 默认端口号
     */
    public static final String DEFAULT_PORT = "defaultPort";
    /**
     * 远端的画笔颜色
     */
    public static final String DEFAULT_REMOTE_PAINT_COLOR = "remotePaintColor";
    /**
     * 本地画笔颜色
     */
    public static final String DEFAULT_LOCAL_PAINT_COLOR = "localPaintColor";
    /**
     * 显示全屏按钮
     */
    public static final String DEFAULT_SHOW_FULL_SIGN = "showFullSign";
    /**
     * 自定义视频尺寸
     */
    public static final String DEFAULT_CUSTOM_VIDEO_SIZE = "customVideoSize";
    /**
     * 自定义来电界面
     */
    public static final String DEFAULT_CUSTOM_INCOMING_VIEW = "customIncomingView";
    /**
     * 选择应用
     */
    public static final String DEFAULT_SELECT_APP = "selectApp";
    /**
     * 加入视频
     */
    public static final String DEFAULT_JOIN_VIDEO = "joinVideo";
    /**
     * 加入时静音
     */
    public static final String DEFAULT_JOIN_MUTE = "joinMute";
    /**
     * 是否记录日志到本地文件
     */
    public static final String DEFAULT_LOG_LOCAL_FILE = "logLocalFile";
    /**
     * 是否将日志输出到控制台
     */
    public static final String DEFAULT_LOG_CONSOLE = "logConsole";
    /**
     * The value is "codeWindow"; like its neighbours, it keeps only the part after the DEFAULT_
     * prefix, in camelCase.
     */
    public static final String DEFAULT_CODE_WINDOW = "codeWindow";
    //容量
    public static final String DEFAULT_CAPACITY = "capacity";
    //心跳间隔
    public static final String DEFAULT_HEART_INTERVAL = "heartInterval";
    //心跳超时时间
    public static final String DEFAULT_HEART_TIMEOUT = "heartTimeout";
    //加密类型
    public static final String DEFAULT_SECURITY_TYPE = "securityType";
    //是否开启远程录制
    public static final String DEFAULT_REMOTE_RECORD = "remoteRecord";
    // 视频长宽比
    public static final String DEFAULT_ASPECT_RATIO = "aspect_ratio";
    /**
     * The value "smoothMode" sits among the video settings and differs from every other key here.
     */
    public static final String DEFAULT_SMOOTH_MODE = "smoothMode";
    // 是否开启自定义配置
    public static final String DEFAULT_CUSTOM_CONFIG = "customConfig";
    /**
     * The value "savingSet" matches the field name apart from the dropped prefix.
     */
    public static final String DEFAULT_SAVING_SET = "savingSet";
    // 清晰度
    public static final String DEFAULT_DEFINITION = "definition";
    // 采集分辨率
    public static final String DEFAULT_CAPTURE_RES = "captureRes";
    // 视频编码格式
    public static final String DEFAULT_VIDEO_ENCODING_FORMAT = "videoEncodingFormat";
    // 音频编码格式
    public static final String DEFAULT_AUDIO_ENCODING_FORMAT = "audioEncodingFormat";
    // 全局码率
    public static final String DEFAULT_GLOBAL_RATE = "globalRate";
    // 帧率
    public static final String DEFAULT_FRAME_RATE = "frameRate";
    // 第一个流 码率
    public static final String DEFAULT_BIT_RATE1 = "bitRate1";
    // 第一个流 分辨率
    public static final String DEFAULT_RESOLUTION1 = "resolution1";
    // 第二个流 码率
    public static final String DEFAULT_BIT_RATE2 = "bitRate2";
    // 第二个流 分辨率
    public static final String DEFAULT_RESOLUTION2 = "resolution2";
    // 第三个流 码率
    public static final String DEFAULT_BIT_RATE3 = "bitRate3";
    // 第三个流 分辨率
    public static final String DEFAULT_RESOLUTION3 = "resolution3";
    // 第四个流 码率
    public static final String DEFAULT_BIT_RATE4 = "bitRate4";
    // 第四个流 分辨率
    public static final String DEFAULT_RESOLUTION4 = "resolution4";
    // SVC分辨率
    public static final String DEFAULT_SVC_RESOLUTION = "svcResolution";
    // CDN地址
    public static final String DEFAULT_CDN_ADDRESS = "cdnAddress";
    // 额外信息
    public static final String DEFAULT_EXTRA_INFO = "extraInfo";
    // 序列号
    public static final String DEFAULT_SERIAL_NUMBER = "serialNumber";
    // 宽松超时判断
    public static final String DEFAULT_LOOSE_TIMEOUT_CONTROL = "looseTimeoutControl";
    // vip权限
    public static final String DEFAULT_VIP_POWER = "vipPower";
    // jcc 服务地址
    public static final String YKF_JCC_SERVER = "ykf_jcc_server";
    // jcc app key
    public static final String YKF_JCC_APP_KEY = "ykf_jcc_app_key";
    // 加载历史数据
    public static final String LOAD_HISTORY = "load_history";
    // video finish delay
    public static final String VIDEO_FINISH_DELAY = "video_finish_delay";
}
