/*
 * Filters SDK log messages and forwards them to android.util.Log under one shared tag. A
 * process-wide static level decides which calls print: d only at DEBUG, i at INFO or above, w
 * above NONE, and e at any level other than NONE. Empty messages are always dropped.
 */
package ykf.cc.agent.lib.log;

import android.text.TextUtils;

/**
 * 本地日志输出
 */
public class Log {
  
    public final static int NONE  = 0;//不输出任何信息
    public final static int ERROR = 1;//只输出异常信息
    public final static int INFO  = 2;//只输出异常信息+除Debug外的其他信息
    public final static int DEBUG = 3;//输出所有信息

    private static final String TAG = "YKF SDK >>";
    private static int logLevel = DEBUG;//默认输出所有信息
  
    /**
     * The value is stored as given. At 5, i, w and e still print but d does not, since d needs
     * exactly DEBUG. At -1 only e prints, because w needs a level above NONE.
     */
    public static void setLogLevel(int level){
        logLevel = level;
    }

    public static void i(String msg){
        if(TextUtils.isEmpty(msg)){
          return;
        }
        if(logLevel >= INFO){
          android.util.Log.i(TAG, msg);
        }
    }
  
    public static void w(String msg){
        if(TextUtils.isEmpty(msg)){
          return;
        }
      if(logLevel > NONE){
          android.util.Log.w(TAG, msg);
      }
    }
  
    public static void d(String msg){
        if(TextUtils.isEmpty(msg)){
          return;
        }
        if(logLevel == DEBUG){
          android.util.Log.d(TAG, msg);
        }
    }
  
    public static void e(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(logLevel != NONE){
            android.util.Log.e(TAG, msg);
        }
    }

    /**
     * The comment goes in brackets before the message, so ("Net", "ok") logs "[Net] ok". A null
     * comment prints as "[null]" because only msg is checked.
     */
    public static void i(String comment,String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(logLevel >= INFO){
            android.util.Log.i(TAG, "[" + comment + "]" + " " + msg);
        }
    }

    public static void w(String comment,String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
      if(logLevel > NONE){
          android.util.Log.w(TAG, "[" + comment + "]" + " " + msg);
      }
    }

    public static void d(String comment,String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(logLevel == DEBUG){
            android.util.Log.d(TAG, "[" + comment + "]" + " " + msg);
        }
    }

    public static void e(String comment,String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(logLevel != NONE){
            android.util.Log.e(TAG, "[" + comment + "]" + " " + msg);
        }
    }

}
