/*
 * Converts between objects and JSON through one shared Gson instance. Every reader returns null
 * for null or empty input, and also when Gson throws after printing the stack trace, so null
 * stands for both no input and bad input. Readers for lists and maps build a parameterized type
 * through makeJavaType so that Gson knows the element types.
 */
package ykf.cc.agent.lib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class JsonUtils {
    /**
     * 共用的Gson实例
     */
    private static final Gson GSON = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .disableHtmlEscaping()
            .create();

    /**
     * 对象转json
     *
     * @return json串
     */
    public static <T> String toString(T entity) {
        String json = null;
        if (Objects.isNull(entity)) {
            return null;
        }
        try {
            json = GSON.toJson(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 转成bean
     *
     * @param gsonString 字符串
     * @param cls        类型
     * @return 对象数据
     */
    public static <T> T toObject(String gsonString, @NonNull Class<T> cls) {
        T t = null;
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        try {
            t = GSON.fromJson(gsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * 转成list
     *
     * @param gsonString 字符串
     * @param cls        类型
     * @return 列表数据
     */
    public static <E> List<E> toList(String gsonString, @NonNull Class<E> cls) {

        List<E> list = null;
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        // The type ArrayList<cls>, for example ArrayList<User>, lets Gson build each element as a
        // cls instance rather than as a generic map.
        Type type = makeJavaType(ArrayList.class, new Type[]{cls});

        try {
            list = GSON.fromJson(gsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成map
     *
     * @param gsonString 字符串
     * @param keyClass   键类型
     * @param valueClass 值类型
     * @return 映射数据
     */
    public static <K, V> Map<K, V> toMap(String gsonString, @NonNull Class<K> keyClass, @NonNull Class<V> valueClass) {
        Map<K, V> map = null;
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        // Builds HashMap<K, V>. Gson also reads the array-of-pairs form that toString writes for
        // maps with non-primitive keys.
        Type type = makeJavaType(HashMap.class, new Type[]{keyClass, valueClass});

        try {
            map = GSON.fromJson(gsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <V> Map<String, V> toMap(String jsonSrc, @NonNull Class<V> classV) {
        Map<String, V> map = null;
        if (TextUtils.isEmpty(jsonSrc)) {
            return null;
        }
        // Requests the Map interface, so Gson chooses the concrete map class itself.
        Type type = makeJavaType(Map.class, new Type[]{String.class, classV});
        try {
            map = GSON.fromJson(jsonSrc, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 对象转换（适用于接口就是一个泛型对象的情况）
     *
     * @param gsonString    字符串
     * @param typeToken 类型
     * @return 映射数据
     */
    public static <T> T toObject(String gsonString, @NonNull TypeToken<T> typeToken) {
        T t = null;
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        try {
            // The TypeToken carries the full generic type, for example new
            // TypeToken<List<User>>(){}, which covers nested generics that the Class overloads
            // cannot express.
            t = GSON.fromJson(gsonString, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * 使用Gson获取类型
     *
     * @param rawType       正常数据类型
     * @param typeArguments 泛型类型列表
     * @return json 工具类支持的类型
     */
    public static Type makeJavaType(Type rawType, Type... typeArguments) {
        // The number of typeArguments must match the raw type's type parameters; for example,
        // HashMap.class with String.class and Integer.class yields HashMap<String, Integer>.
        TypeToken<?> parameterizedType = TypeToken.getParameterized(rawType, typeArguments);
        return parameterizedType.getType();
    }
}
