/*
 * Writes plain text to the system clipboard and reads its current primary clip, fetching the
 * ClipboardManager from the given Context on each call. Readers treat a missing primary clip as
 * empty: the count is 0 and the text getters return null.
 */
package ykf.cc.agent.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 *
 */
public class ClipboardUtils {

    /**
     * 把字符串复制到剪贴板
     */
    public static void copyToClipboard(Context context, String cliptext){
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null, so only the text is stored, replacing whatever clip was there.
        ClipData clip = ClipData.newPlainText (null, cliptext);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 得到剪贴板数量
     */
    public static int getItemCount(Context context){
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = clipboard.getPrimaryClip();
        return cd == null ? 0 : cd.getItemCount();
    }

    /**
     * 得到剪贴板对应位置的内容
     * @param index 从 0开始
     */
    public static String getText(Context context, int index){
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = clipboard.getPrimaryClip();
        // Negative or too-large indexes return null instead of throwing; for example, index 1 on a
        // one-item clip returns null.
        if (cd != null && index >= 0 && cd.getItemCount() > index) {
            ClipData.Item item = cd.getItemAt(index);
            // coerceToText turns items holding a URI or intent into text, so non-text items still
            // yield a string.
            return String.valueOf(item.coerceToText(context));
        }
        return null;
    }

    /**
     * 得到剪贴板中最新的内容
     */
    public static String getLatestText(Context context){
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = clipboard.getPrimaryClip();
        if (cd != null && cd.getItemCount() > 0) {
            ClipData.Item item = cd.getItemAt(0);
            return String.valueOf(item.coerceToText(context));
        }
        return null;
    }
}
