/*
 * Opens the mini chat through MiniChatHost, taps its emoji button and checks the EmojiFragment it
 * shows: how many pages the face grids fill and how each page is laid out, indicator dots that
 * follow the pager, and face codes inserted and deleted at the input's caret. A separate test
 * checks FaceManager, which turns known codes into ImageSpans and leaves unknown ones as text. The
 * host is closed after each test.
 */
package kefu.agent.lib.chat.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ykf.cc.agent.lib.R;
import ykf.cc.agent.lib.chat.MiniChatHost;

/** The mini chat's emoji panel and FaceManager. */
@RunWith(RobolectricTestRunner.class)
public class EmojiFragmentTest {

    private MiniChatHost host;

    @After
    public void closeHost() {
        // Only the panel tests create a host; the FaceManager test never does, so host is null
        // after it.
        if (host != null) {
            host.close();
        }
    }

    /**
     * One tap on the emoji button opens the panel, and the fragment is looked up in the host
     * fragment's child manager under the emoji container.
     */
    private EmojiFragment openPanel() {
        host = new MiniChatHost();
        host.tap(R.id.btn_emoji);
        EmojiFragment emoji = (EmojiFragment) host.fragment.getChildFragmentManager().findFragmentById(R.id.emoji_container);
        assertNotNull(emoji);
        return emoji;
    }

    /**
     * Each dot is an ImageView holding a BitmapDrawable; the tests compare the returned bitmap by
     * identity with the indicator's selected and normal bitmaps.
     */
    private static Bitmap shown(Object dot) {
        return ((BitmapDrawable) ((ImageView) dot).getDrawable()).getBitmap();
    }

    /**
     * Switches page without smooth scrolling and lays out so the grid has child views before the
     * click. GridView child indices count from the first visible position, so cell minus that
     * position picks the view; the cell number doubles as position and id.
     */
    private static void tapCell(EmojiFragment emoji, int page, int cell) {
        emoji.binding.pager.setCurrentItem(page, false);
        MiniChatHost.layout();
        GridView grid = (GridView) emoji.viewPagerItems.get(page);
        grid.performItemClick(grid.getChildAt(cell - grid.getFirstVisiblePosition()), cell, cell);
    }

    @Test
    public void emojiButtonTogglesPagesOfFacesWithDots() {
        EmojiFragment emoji = openPanel();
        View panel = host.view(R.id.emoji_container);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // 105 faces: four pages of 31 faces (the last padded with blanks) and a delete cell
        ViewPager pager = emoji.binding.pager;
        // With 31 faces and one delete cell a page there are 32 cells; three full pages hold 93
        // faces, and 105 minus 93 leaves 12 faces for the fourth page, at cells 0 to 11.
        assertEquals(4, pager.getAdapter().getCount());
        GridView first = (GridView) emoji.viewPagerItems.get(0);
        assertTrue(first.getChildCount() > 0);
        assertEquals(32, first.getAdapter().getCount());
        assertEquals("[微笑]", ((EmojiFace) first.getAdapter().getItem(0)).code);
        GridView last = (GridView) emoji.viewPagerItems.get(3);
        assertEquals("[右太极]", ((EmojiFace) last.getAdapter().getItem(11)).code);
        // Cells 12 to 30 of the last page are blanks with no item, while cell 31 stays the delete
        // cell, so every page keeps the same 32-cell layout.
        assertNull(last.getAdapter().getItem(12));
        assertNull(last.getAdapter().getItem(30));
        assertEquals(R.drawable.appkefu_face_delete, ((EmojiFace) last.getAdapter().getItem(31)).resId);

        // one dot a page; swiping moves the selected one
        EmojiIndicatorView dots = emoji.binding.indicator;
        assertEquals(4, dots.getChildCount());
        assertNotNull(dots.selectedBitmap);
        // The first page's dot starts selected and every other dot shows the normal bitmap.
        assertSame(dots.selectedBitmap, shown(dots.dotViews.get(0)));
        assertSame(dots.normalBitmap, shown(dots.dotViews.get(1)));
        pager.setCurrentItem(1);
        MiniChatHost.layout();
        // Changing the page swaps which dot shows the selected bitmap.
        assertSame(dots.normalBitmap, shown(dots.dotViews.get(0)));
        assertSame(dots.selectedBitmap, shown(dots.dotViews.get(1)));

        host.tap(R.id.btn_emoji);
        assertEquals(View.GONE, panel.getVisibility());
        host.tap(R.id.btn_emoji);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Sending hides the panel too, not only the emoji button.
        host.tap(R.id.btn_chat_send);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void faceTapInsertsItsCodeAtTheCaretAndDeleteRemovesIt() {
        EmojiFragment emoji = openPanel();
        EditText input = host.view(R.id.et_chat_input);
        input.setText("ab");
        // The caret sits between the two characters, so the face goes in the middle.
        input.setSelection(1);

        tapCell(emoji, 0, 0);
        Editable text = input.getText();
        // A four-character code inserted at offset 1 spans 1 to 5, and the caret moves to its end
        // at 5.
        assertEquals("a[微笑]b", text.toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(1, text.getSpanStart(images[0]));
        assertEquals(5, text.getSpanEnd(images[0]));
        assertEquals(5, input.getSelectionStart());

        // the delete cell takes a known code whole, anything else one character at a time
        tapCell(emoji, 0, 31);
        // The caret sits right after a known code, so one delete removes all four characters and
        // the caret returns to 1.
        assertEquals("ab", input.getText().toString());
        assertEquals(1, input.getSelectionStart());
        tapCell(emoji, 0, 31);
        // The character before the caret is plain text, so only it goes.
        assertEquals("b", input.getText().toString());
        input.setText("x[xx]");
        input.setSelection(5);
        tapCell(emoji, 0, 31);
        // The bracketed text is not a known face, so only the closing bracket is removed.
        assertEquals("x[xx", input.getText().toString());

        // last page: a face works, a blank cell does nothing
        tapCell(emoji, 3, 11);
        // Cell 11 is the last real face; it is inserted at the caret, which is at the end of the
        // text.
        assertEquals("x[xx[右太极]", input.getText().toString());
        tapCell(emoji, 3, 20);
        // Cell 20 lies in the blank range 12 to 30, so the text is unchanged.
        assertEquals("x[xx[右太极]", input.getText().toString());
    }

    @Test
    public void faceManagerDrawsKnownCodesAsImagesAndLeavesOthersAsText() {
        Context context = RuntimeEnvironment.getApplication();
        TextView line = new TextView(context);
        FaceManager.handlerEmojiText(line, "我：", "hi[微笑][xx]");
        Spanned text = (Spanned) line.getText();
        // The two-character prefix is shown in front of the content in the same text.
        assertEquals("我：hi[微笑][xx]", text.toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The prefix takes offsets 0 and 1 and the two letters 2 and 3, so the known face spans 4
        // to 8; the unknown code after it gets no span.
        assertEquals(4, text.getSpanStart(images[0]));
        assertEquals(8, text.getSpanEnd(images[0]));
        ForegroundColorSpan[] prefix = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, prefix.length);
        // The colour span covers only the prefix.
        assertEquals(2, text.getSpanEnd(prefix[0]));
        assertTrue(FaceManager.isFaceChar("[微笑]"));
        assertFalse(FaceManager.isFaceChar("[xx]"));

        // forced: text without a known face is left as it is
        EditText edit = new EditText(context);
        edit.setText("draft");
        // With forced set, text without a known face makes the call return false and leaves the
        // field's own text untouched.
        assertFalse(FaceManager.handlerEmojiText(context, edit, "[xx]", true));
        assertEquals("draft", edit.getText().toString());
        assertTrue(FaceManager.handlerEmojiText(context, edit, "[OK]!", true));
        // With a known face the call returns true and the field gets one ImageSpan within its
        // first five characters.
        assertEquals(1, edit.getText().getSpans(0, 5, ImageSpan.class).length);
    }
}
