package ykf.cc.agent.lib.utils;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

/**
 * Process-wide key-value store backed by one MMKV instance. init must run before any put or get.
 * Until then, writes are dropped with an error log and reads return the supplied default.
 */
public class PreUtils {
    private static final String TAG = "PreUtils";

    /**
     * Storage ID of the MMKV file. Changing it opens a new, empty file, so values saved under the
     * old ID are no longer read.
     */
    private static final String PREFERENCES_MMAP_ID = "ykf_agent_pre";

    /**
     * mmkv对象
     */
    private MMKV mmkv;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(@NonNull Context context) {
        // MMKV needs to be initialized before mmkvWithID can open any instance.
        MMKV.initialize(context);
        // Only error-level MMKV logs are emitted.
        MMKV.setLogLevel(MMKVLogLevel.LevelError);
        // Multi-process mode lets other processes of the app open the same file and see each
        // other's writes. Calling init again reopens the same ID and replaces this reference.
        mmkv = MMKV.mmkvWithID(PREFERENCES_MMAP_ID, MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 存入String类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putString(@NonNull String key, String value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取String类型数据
     *
     * @param key key
     */
    public String getString(@NonNull String key) {
        // A missing key yields null.
        return getString(key, null);
    }

    /**
     * 获取String类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public String getString(@NonNull String key, String defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeString(key, defaultValue);
    }

    /**
     * 存入long类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putLong(@NonNull String key, long value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取long类型数据
     *
     * @param key key
     */
    public long getLong(@NonNull String key) {
        // A missing key yields 0, so a stored 0 and an absent key cannot be told apart here.
        return getLong(key, 0L);
    }

    /**
     * 获取long类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public long getLong(@NonNull String key, long defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeLong(key, defaultValue);
    }

    /**
     * 存入int类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putInt(@NonNull String key, int value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取int类型数据
     *
     * @param key key
     */
    public int getInt(@NonNull String key) {
        return getInt(key, 0);
    }

    /**
     * 获取int类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public int getInt(@NonNull String key, int defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeInt(key, defaultValue);
    }

    /**
     * 存入boolean类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putBoolean(@NonNull String key, boolean value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取Boolean类型数据
     *
     * @param key key
     */
    public boolean getBoolean(@NonNull String key) {
        // A missing key yields false, the same as a stored false.
        return getBoolean(key, false);
    }

    /**
     * 获取Boolean类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * 存入float类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putFloat(@NonNull String key, float value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取float类型数据
     *
     * @param key key
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, 0F);
    }

    /**
     * 获取float类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public float getFloat(@NonNull String key, float defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeFloat(key, defaultValue);
    }

    /**
     * 存入double类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putDouble(@NonNull String key, double value) {
        if (mmkv != null) {
            // 以double存储，与getDouble的读取方式一致
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取Double类型数据
     *
     * @param key key
     */
    public double getDouble(@NonNull String key) {
        return getDouble(key, 0.0);
    }

    /**
     * 获取Double类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public double getDouble(@NonNull String key, double defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeDouble(key, defaultValue);
    }

    /**
     * 存入byte[]类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putBytes(@NonNull String key, byte[] value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取byte[]类型数据
     *
     * @param key key
     */
    public byte[] getBytes(@NonNull String key) {
        return getBytes(key, null);
    }

    /**
     * 获取byte[]类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public byte[] getBytes(@NonNull String key, byte[] defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeBytes(key, defaultValue);
    }

    /**
     * 存入Set<String>类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putStringSet(@NonNull String key, Set<String> value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取Set<String>类型数据
     *
     * @param key key
     */
    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, null);
    }

    /**
     * 获取Set<String>类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeStringSet(key, defaultValue);
    }

    /**
     * 获取Set<String>类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param defaultValue 默认值
     * @param tClass       tClass
     * @return Set<String>
     */
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, @Nullable Set<String> defaultValue, Class<? extends Set> tClass) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        // tClass is the Set implementation MMKV builds for the returned value. The two-argument
        // overload uses MMKV's default.
        return mmkv.decodeStringSet(key, defaultValue, tClass);
    }

    /**
     * 存入Parcelable类型的数据
     *
     * @param key   key
     * @param value value
     */
    public void putParcelable(@NonNull String key, @Nullable Parcelable value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Log.e(TAG, "mmkv is null !");
        }
    }

    /**
     * 获取Parcelable类型数据
     *
     * @param key  key
     * @param type type
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> type) {
        // A missing key yields null. type tells MMKV which class to rebuild the stored bytes into.
        return getParcelable(key, type, null);
    }

    /**
     * 获取Parcelable类型数据, 没有则赋予默认值返回
     *
     * @param key          key
     * @param type         type
     * @param defaultValue 默认值
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> type, @Nullable T defaultValue) {
        if (mmkv == null) {
            Log.e(TAG, "mmkv is null !");
            return defaultValue;
        }

        return mmkv.decodeParcelable(key, type, defaultValue);
    }

    /**
     * 删除key值
     *
     * @param key key
     */
    public void remove(@NonNull String key) {
        // Unlike the put methods, remove and clearAll do nothing and log nothing when init has not
        // run.
        if (mmkv != null) {
            mmkv.remove(key);
        }
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        if (mmkv != null) {
            // Wipes every key under this ID. In multi-process mode that includes data seen by
            // other processes.
            mmkv.clearAll();
        }
    }

    /**
     * Private, so getInstance is the only way to reach the shared instance.
     */
    private PreUtils() {

    }

    /**
     * The instance is created on the first getInstance call. JVM class initialization makes that
     * happen exactly once, even with concurrent callers.
     */
    public static final class PreUtilsHolder {
        static final PreUtils PREFERENCES_UTILS = new PreUtils();

        private PreUtilsHolder() {

        }
    }

    public static PreUtils getInstance() {
        return PreUtilsHolder.PREFERENCES_UTILS;
    }
}
