/*
 * Holds a fixed table of bracketed face codes with their drawables. A static block fills it once,
 * in display order, and indexes it by code. Both handlerEmojiText overloads scan text for
 * bracketed tokens and look each one up through getFace. Each recognised token gets an ImageSpan
 * over its range, and unknown tokens stay as text. Decoded bitmaps are kept in a static cache
 * keyed by code and shared by every caller. The shown code does no locking around the list, map or
 * cache.
 */
package kefu.agent.lib.chat.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ykf.cc.agent.lib.R;

public class FaceManager {

    /**
     * Holds the faces in the order they were added, and getEmojiList hands this exact list out.
     */
    private static final ArrayList<EmojiFace> mFaceList = new ArrayList<>();
    /**
     * Lookup keyed by the exact code, brackets included, and filled from mFaceList when the class
     * loads. If a code appeared twice, the later entry would win.
     */
    private static final HashMap<String, EmojiFace> sKfFaceMap = new HashMap<>();
    /**
     * With the default sizeOf of 1 per entry, 2048 limits the number of entries, not bytes. All
     * 105 codes fit without eviction.
     */
    private static final LruCache<String, Bitmap> drawableCache = new LruCache<>(2048);

    static {
        // The code string, brackets included, is the exact token that has to appear in text to be
        // replaced by this drawable.
        mFaceList.add(new EmojiFace("[微笑]", R.drawable.appkefu_f001));

        mFaceList.add(new EmojiFace("[撇嘴]", R.drawable.appkefu_f002));

        mFaceList.add(new EmojiFace("[色]", R.drawable.appkefu_f003));

        mFaceList.add(new EmojiFace("[发呆]", R.drawable.appkefu_f004));

        mFaceList.add(new EmojiFace("[得意]", R.drawable.appkefu_f005));

        mFaceList.add(new EmojiFace("[流泪]", R.drawable.appkefu_f006));

        mFaceList.add(new EmojiFace("[害羞]", R.drawable.appkefu_f007));

        mFaceList.add(new EmojiFace("[闭嘴]", R.drawable.appkefu_f008));

        mFaceList.add(new EmojiFace("[睡]", R.drawable.appkefu_f009));

        mFaceList.add(new EmojiFace("[大哭]", R.drawable.appkefu_f010));

        mFaceList.add(new EmojiFace("[尴尬]", R.drawable.appkefu_f011));

        mFaceList.add(new EmojiFace("[发怒]", R.drawable.appkefu_f012));

        mFaceList.add(new EmojiFace("[调皮]", R.drawable.appkefu_f013));

        mFaceList.add(new EmojiFace("[呲牙]", R.drawable.appkefu_f014));

        mFaceList.add(new EmojiFace("[惊讶]", R.drawable.appkefu_f015));

        mFaceList.add(new EmojiFace("[难过]", R.drawable.appkefu_f016));

        mFaceList.add(new EmojiFace("[酷]", R.drawable.appkefu_f017));

        mFaceList.add(new EmojiFace("[囧]", R.drawable.appkefu_f018));

        mFaceList.add(new EmojiFace("[抓狂]", R.drawable.appkefu_f019));

        mFaceList.add(new EmojiFace("[吐]", R.drawable.appkefu_f020));

        mFaceList.add(new EmojiFace("[偷笑]", R.drawable.appkefu_f021));

        mFaceList.add(new EmojiFace("[愉快]", R.drawable.appkefu_f022));

        mFaceList.add(new EmojiFace("[白眼]", R.drawable.appkefu_f023));

        mFaceList.add(new EmojiFace("[傲慢]", R.drawable.appkefu_f024));

        mFaceList.add(new EmojiFace("[饥饿]", R.drawable.appkefu_f025));

        mFaceList.add(new EmojiFace("[困]", R.drawable.appkefu_f026));

        mFaceList.add(new EmojiFace("[惊恐]", R.drawable.appkefu_f027));

        mFaceList.add(new EmojiFace("[流汗]", R.drawable.appkefu_f028));

        mFaceList.add(new EmojiFace("[憨笑]", R.drawable.appkefu_f029));

        mFaceList.add(new EmojiFace("[悠闲]", R.drawable.appkefu_f030));

        mFaceList.add(new EmojiFace("[奋斗]", R.drawable.appkefu_f031));

        mFaceList.add(new EmojiFace("[咒骂]", R.drawable.appkefu_f032));

        mFaceList.add(new EmojiFace("[疑问]", R.drawable.appkefu_f033));

        mFaceList.add(new EmojiFace("[嘘]", R.drawable.appkefu_f034));

        mFaceList.add(new EmojiFace("[晕]", R.drawable.appkefu_f035));

        mFaceList.add(new EmojiFace("[疯了]", R.drawable.appkefu_f036));

        mFaceList.add(new EmojiFace("[衰]", R.drawable.appkefu_f037));

        mFaceList.add(new EmojiFace("[骷髅]", R.drawable.appkefu_f038));

        mFaceList.add(new EmojiFace("[敲打]", R.drawable.appkefu_f039));

        mFaceList.add(new EmojiFace("[再见]", R.drawable.appkefu_f040));

        mFaceList.add(new EmojiFace("[擦汗]", R.drawable.appkefu_f041));

        mFaceList.add(new EmojiFace("[抠鼻]", R.drawable.appkefu_f042));

        mFaceList.add(new EmojiFace("[鼓掌]", R.drawable.appkefu_f043));

        mFaceList.add(new EmojiFace("[糗大了]", R.drawable.appkefu_f044));

        mFaceList.add(new EmojiFace("[坏笑]", R.drawable.appkefu_f045));

        mFaceList.add(new EmojiFace("[左哼哼]", R.drawable.appkefu_f046));

        mFaceList.add(new EmojiFace("[右哼哼]", R.drawable.appkefu_f047));

        mFaceList.add(new EmojiFace("[哈欠]", R.drawable.appkefu_f048));

        mFaceList.add(new EmojiFace("[鄙视]", R.drawable.appkefu_f049));

        mFaceList.add(new EmojiFace("[委屈]", R.drawable.appkefu_f050));

        mFaceList.add(new EmojiFace("[快哭了]", R.drawable.appkefu_f051));

        mFaceList.add(new EmojiFace("[阴险]", R.drawable.appkefu_f052));

        mFaceList.add(new EmojiFace("[亲亲]", R.drawable.appkefu_f053));

        mFaceList.add(new EmojiFace("[吓]", R.drawable.appkefu_f054));

        mFaceList.add(new EmojiFace("[可怜]", R.drawable.appkefu_f055));

        mFaceList.add(new EmojiFace("[菜刀]", R.drawable.appkefu_f056));

        mFaceList.add(new EmojiFace("[西瓜]", R.drawable.appkefu_f057));

        mFaceList.add(new EmojiFace("[啤酒]", R.drawable.appkefu_f058));

        mFaceList.add(new EmojiFace("[篮球]", R.drawable.appkefu_f059));

        mFaceList.add(new EmojiFace("[乒乓]", R.drawable.appkefu_f060));

        mFaceList.add(new EmojiFace("[咖啡]", R.drawable.appkefu_f061));

        mFaceList.add(new EmojiFace("[饭]", R.drawable.appkefu_f062));

        mFaceList.add(new EmojiFace("[蛋糕]", R.drawable.appkefu_f063));

        mFaceList.add(new EmojiFace("[玫瑰]", R.drawable.appkefu_f064));

        mFaceList.add(new EmojiFace("[凋谢]", R.drawable.appkefu_f065));

        mFaceList.add(new EmojiFace("[嘴唇]", R.drawable.appkefu_f066));

        mFaceList.add(new EmojiFace("[爱心]", R.drawable.appkefu_f067));

        mFaceList.add(new EmojiFace("[心碎]", R.drawable.appkefu_f068));

        mFaceList.add(new EmojiFace("[猪头]", R.drawable.appkefu_f069));

        mFaceList.add(new EmojiFace("[闪电]", R.drawable.appkefu_f070));

        mFaceList.add(new EmojiFace("[炸弹]", R.drawable.appkefu_f071));

        mFaceList.add(new EmojiFace("[刀]", R.drawable.appkefu_f072));

        mFaceList.add(new EmojiFace("[足球]", R.drawable.appkefu_f073));

        mFaceList.add(new EmojiFace("[瓢虫]", R.drawable.appkefu_f074));

        mFaceList.add(new EmojiFace("[便便]", R.drawable.appkefu_f075));

        mFaceList.add(new EmojiFace("[月亮]", R.drawable.appkefu_f076));

        mFaceList.add(new EmojiFace("[太阳]", R.drawable.appkefu_f077));

        mFaceList.add(new EmojiFace("[礼物]", R.drawable.appkefu_f078));

        mFaceList.add(new EmojiFace("[拥抱]", R.drawable.appkefu_f079));

        mFaceList.add(new EmojiFace("[强]", R.drawable.appkefu_f080));

        mFaceList.add(new EmojiFace("[弱]", R.drawable.appkefu_f081));

        mFaceList.add(new EmojiFace("[握手]", R.drawable.appkefu_f082));

        mFaceList.add(new EmojiFace("[胜利]", R.drawable.appkefu_f083));

        mFaceList.add(new EmojiFace("[抱拳]", R.drawable.appkefu_f084));

        mFaceList.add(new EmojiFace("[勾引]", R.drawable.appkefu_f085));

        mFaceList.add(new EmojiFace("[拳头]", R.drawable.appkefu_f086));

        mFaceList.add(new EmojiFace("[差劲]", R.drawable.appkefu_f087));

        mFaceList.add(new EmojiFace("[爱你]", R.drawable.appkefu_f088));

        mFaceList.add(new EmojiFace("[No]", R.drawable.appkefu_f089));

        mFaceList.add(new EmojiFace("[OK]", R.drawable.appkefu_f090));

        mFaceList.add(new EmojiFace("[爱情]", R.drawable.appkefu_f091));

        mFaceList.add(new EmojiFace("[飞吻]", R.drawable.appkefu_f092));

        mFaceList.add(new EmojiFace("[跳跳]", R.drawable.appkefu_f093));

        mFaceList.add(new EmojiFace("[发抖]", R.drawable.appkefu_f094));

        mFaceList.add(new EmojiFace("[怄火]", R.drawable.appkefu_f095));

        mFaceList.add(new EmojiFace("[转圈]", R.drawable.appkefu_f096));

        mFaceList.add(new EmojiFace("[磕头]", R.drawable.appkefu_f097));

        mFaceList.add(new EmojiFace("[回头]", R.drawable.appkefu_f098));

        mFaceList.add(new EmojiFace("[跳绳]", R.drawable.appkefu_f099));

        mFaceList.add(new EmojiFace("[投降]", R.drawable.appkefu_f100));

        mFaceList.add(new EmojiFace("[激动]", R.drawable.appkefu_f101));

        mFaceList.add(new EmojiFace("[街舞]", R.drawable.appkefu_f102));

        mFaceList.add(new EmojiFace("[献吻]", R.drawable.appkefu_f103));

        mFaceList.add(new EmojiFace("[左太极]", R.drawable.appkefu_f104));

        mFaceList.add(new EmojiFace("[右太极]", R.drawable.appkefu_f105));

        // The index is built only after the list is complete, so every listed code resolves
        // through getFace.
        for (final EmojiFace face : mFaceList) {
            sKfFaceMap.put(face.code, face);
        }
    }

    /**
     * Returns the shared list itself, not a copy. Changes made through it are seen by every later
     * caller but never reach sKfFaceMap.
     */
    public static ArrayList<EmojiFace> getEmojiList() {
        return mFaceList;
    }

    /**
     * Sets the view to a spanned copy of text, with each known face code drawn as its image, and
     * returns whether the view was updated. When isForced is true and no face was rendered, the
     * view is left untouched and false is returned. Otherwise the text is set and true is
     * returned, even when it has no faces. Resources for decoding come from context, while the
     * spans use the view's own context.
     */
    public static boolean handlerEmojiText(@NonNull Context context, final TextView view, final String text, final boolean isForced) {

        // Null text still clears the view, but the method reports false.
        if (text == null) {
            view.setText(text);
            return false;
        }

        boolean hasEmoji = false;

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Matches a bracket, then one or more non-space characters taken reluctantly, then a
        // closing bracket. For example, "hi[微笑][酷]" yields "[微笑]" and then "[酷]", not one long
        // token, while "[a b]" does not match at all.
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(text);
        // A single variable is reused across matches and holds either the cached or the freshly
        // decoded bitmap.
        Bitmap bitmap = null;
        while (m.find()) {
            final String code = m.group();
            final EmojiFace face = getFace(code);
            // Bracketed tokens that are not in the table remain plain text.
            if (face == null) {
                continue;
            }

            // On a cache hit the decoded bitmap is reused, but each occurrence still gets its own
            // ImageSpan.
            if ((bitmap = drawableCache.get(code)) != null) {
                hasEmoji = true;
                // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range joins the
                // span, while text inserted at its end does not.
                ssb.setSpan(new ImageSpan(view.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                continue;
            }

            bitmap = BitmapFactory.decodeResource(context.getResources(), face.resId);
            // If decoding returns null, the token stays text and nothing is cached, so the next
            // call tries the decode again.
            if (bitmap != null) {
                hasEmoji = true;
                ssb.setSpan(new ImageSpan(view.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                drawableCache.put(code, bitmap);
            }
        }

        // with the flag set, text without any rendered face is left untouched
        if (!hasEmoji && isForced) {
            return false;
        }

        // The cursor is read before setText, which replaces the text and its selection, and it is
        // restored only on an EditText.
        int index = view.getSelectionStart();
        view.setText(ssb);
        if (view instanceof EditText) {
            ((EditText) view).setSelection(index);
        }

        return true;
    }

    /**
     * prefix is shown coloured, followed by body. If both are empty, the view is
     * cleared.
     */
    public static void handlerEmojiText(final TextView view, String prefix, String body) {
        // TextUtils.isEmpty treats null and "" alike, so a null prefix and a null body together
        // count as empty.
        if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(body)) {
            view.setText("");
            return;
        }

        // Null parts become "" before concatenation; otherwise prefix + body would contain the
        // literal text "null".
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        if (TextUtils.isEmpty(body)) {
            body = "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix + body);

        if (!TextUtils.isEmpty(prefix)) {
            // Only the prefix range 0..prefix.length() is coloured.
            ForegroundColorSpan fp = new ForegroundColorSpan(Color.parseColor("#55CCFF"));
            ssb.setSpan(fp, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // With no body, only the coloured prefix is shown and no face scan runs, so codes inside
        // the prefix stay text.
        if (TextUtils.isEmpty(body)) {
            view.setText(ssb);
            return;
        }

        // Matching runs over the combined string so offsets line up with ssb. A face code inside
        // the prefix is therefore drawn too, and a token can even span both parts: prefix "[微"
        // with body "笑]" yields "[微笑]".
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(ssb.toString());
        Bitmap bitmap = null;
        // Unlike the first overload, nothing reports whether a face was found, and the view is
        // always set once the body is non-empty.
        while (m.find()) {
            String code = m.group();
            EmojiFace face = getFace(code);
            if (face != null) {
                if ((bitmap = drawableCache.get(code)) != null) {
                    ssb.setSpan(new ImageSpan(view.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    continue;
                }
                // Resources come from the view's own context, since this overload takes no
                // separate context.
                bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), face.resId);
                if (bitmap != null) {
                    ssb.setSpan(new ImageSpan(view.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawableCache.put(code, bitmap);
                }
            }
        }

        view.setText(ssb);
    }

    /**
     * Requires an exact, case-sensitive match of the full bracketed code: "[OK]" is true, "[ok]"
     * and "OK" are false.
     */
    public static boolean isFaceChar(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return sKfFaceMap.containsKey(code);
    }

    /**
     * Returns null for null, empty or unknown codes, so callers must check before using the face.
     */
    public static EmojiFace getFace(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        return sKfFaceMap.get(code);
    }
}
