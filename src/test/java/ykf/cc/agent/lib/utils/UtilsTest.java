/*
 * Exercises the library's utility classes under Robolectric, each test on its own. AES output is
 * checked against a plain JDK cipher, so the wire format is pinned. JSON parsing feeds the
 * MessageUtils converters, which turn Gson's untyped socket data into typed beans. Clipboard and
 * room-id calls run against the Robolectric application.
 */
package ykf.cc.agent.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ykf.cc.agent.lib.bean.init.QueuesInfo;
import ykf.cc.agent.lib.bean.message.BaseMessage;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.TransferImSocketMsg;

/** AESUtils, JsonUtils, MessageUtils, ClipboardUtils and LibServiceUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Sixteen ASCII characters give 16 UTF-8 bytes, an AES-128 key; "short" (5 bytes) and KEY +
     * "0" (17 bytes) are not valid AES key lengths.
     */
    private static final String KEY = "0123456789abcdef";
    private final Context context = RuntimeEnvironment.getApplication();

    private static BaseMessage message(Integer id, String contentType, String messageType, String content) {
        BaseMessage m = new BaseMessage();
        m.id = id;
        m.contentType = contentType;
        m.messageType = messageType;
        m.content = content;
        return m;
    }

    /** data as Gson leaves it in a socket frame's ImSocketMessage.data: a map holding doubles. */
    private static Object dataOf(String payload) {
        // Numbers in the payload, such as the id 5, arrive as Double, so the converters have to
        // turn them back into Integer or Long.
        return JsonUtils.toObject(payload, ImSocketMessage.class).data;
    }

    @Test
    public void aesIsStandardAesEcbAndEncryptNeverGivesThePlainText() throws Exception {
        String cipherText = AESUtils.encrypt("坐席 agent01", KEY);
        // The server decrypts with plain AES/ECB/PKCS5Padding over Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // The MIME decoder skips line breaks, so the check holds whether or not encrypt wraps its
        // Base64 output.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(cipherText));
        assertEquals("坐席 agent01", new String(plain, StandardCharsets.UTF_8));
        assertEquals("坐席 agent01", AESUtils.decrypt(cipherText, KEY));

        // Encrypting with a bad key gives "", never the plain text; decrypting bad input gives it back.
        assertEquals("", AESUtils.encrypt("secret", "short"));
        // A 17-byte key cannot form an AES key, so decrypt returns its input unchanged.
        assertEquals("secret", AESUtils.decrypt("secret", KEY + "0"));
        assertEquals("not-aes", AESUtils.decrypt("not-aes", KEY));
        // With a wrong but valid key, decryption fails for this cipher text and the cipher text
        // comes back as is.
        assertEquals(cipherText, AESUtils.decrypt(cipherText, "fedcba9876543210"));
        assertEquals("", AESUtils.encrypt("", KEY));
        assertEquals("", AESUtils.decrypt(null, KEY));
    }

    @Test
    public void jsonRoundTripsAndBadJsonGivesNull() throws Exception {
        DataMessage d = new DataMessage();
        d.content = "<b>a&b</b>";
        // 1700000000123 is above Integer.MAX_VALUE (2147483647), so the round trip proves the
        // value stays a long.
        d.acceptTime = 1700000000123L;
        String json = JsonUtils.toString(d);
        // HTML escaping is off, so rich content goes out as written.
        assertTrue(json, json.contains("\"content\":\"<b>a&b</b>\""));
        assertEquals(d.acceptTime, JsonUtils.toObject(json, DataMessage.class).acceptTime);

        // Element 1 is d, so the content check also shows list order is kept.
        List<DataMessage> list = JsonUtils.toList(JsonUtils.toString(Arrays.asList(new DataMessage(), d)), DataMessage.class);
        assertEquals("<b>a&b</b>", list.get(1).content);
        assertEquals(Integer.valueOf(3), JsonUtils.toMap("{\"a\":{\"id\":3}}", DataMessage.class).get("a").id);
        // With a key class given, the JSON key "7" is parsed into Integer 7.
        assertEquals(Long.valueOf(12L), JsonUtils.toMap("{\"7\":12}", Integer.class, Long.class).get(7));

        // Bad or empty JSON gives null.
        assertNull(JsonUtils.toObject("{\"id\":", DataMessage.class));
        // JSON of the wrong shape (an object read as a list, or an array read as a map) also gives
        // null instead of throwing.
        assertNull(JsonUtils.toList("{\"id\":1}", DataMessage.class));
        assertNull(JsonUtils.toMap("[1,2]", DataMessage.class));
        assertNull(JsonUtils.toObject("", DataMessage.class));

        // Parsed init data can go into a Bundle or an Intent.
        QueuesInfo queues = JsonUtils.toObject("{\"queues\":{\"1\":[{\"visitorName\":\"v1\"}]}}", QueuesInfo.class);
        // writeObject throws NotSerializableException if QueuesInfo or anything it holds is not
        // Serializable, which fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(queues);
    }

    @Test
    public void messageAbstractNamesMediaAndKeepsText() {
        assertEquals("[图片]", MessageUtils.getMessageAbstract(message(1, "image", null, "a.png")));
        assertEquals("[文件]", MessageUtils.getMessageAbstract(message(1, null, "file", "a.pdf")));
        assertEquals("你好", MessageUtils.getMessageAbstract(message(1, "text", "text", "你好")));
        // The first listed type wins.
        assertEquals("[图片]", MessageUtils.getMessageAbstract(message(1, "image", "file", "x")));
        assertTrue(MessageUtils.isTypeNotification(message(1, null, "notification_queue", null)));
        assertFalse(MessageUtils.isTypeNotification(message(1, "text", null, "你好")));
    }

    @Test
    public void socketDataMapsBecomeTypedMessagesOrNull() {
        // The outer id 9 is ignored because the converter reads only the data object, giving id 5;
        // 1700000000123 is below 2^53, so it survives as a Double and converts back to the exact
        // Long.
        DataMessage data = MessageUtils.transObjectToDataMessage(dataOf("{\"id\":9,\"data\":{\"id\":5,"
                + "\"acceptTime\":1700000000123,\"newChatSession\":{\"agentRecordId\":7}}}"));
        assertEquals(Integer.valueOf(5), data.id);
        assertEquals(Long.valueOf(1700000000123L), data.acceptTime);
        assertEquals(Integer.valueOf(7), data.newChatSession.agentRecordId);

        TransferImSocketMsg transfer = MessageUtils.transObjectToTransferMsg(dataOf("{\"data\":"
                + "{\"oldChatSessionId\":\"cs1\",\"newChatSession\":{\"fromUser\":\"v1\"}}}"));
        assertEquals("cs1", transfer.oldChatSessionId);
        assertEquals("v1", transfer.newChatSession.fromUser);
        assertEquals("hi", MessageUtils.transObjectToImSocketMessage(dataOf("{\"data\":{\"content\":\"hi\"}}")).content);

        // Data that is no object, or does not fit, gives null.
        Object text = dataOf("{\"data\":\"plain text\"}");
        // A string cannot become a DataMessage, yet transObjectToString accepts it; a number is no
        // string, so 12 gives null.
        assertNull(MessageUtils.transObjectToDataMessage(text));
        assertEquals("plain text", MessageUtils.transObjectToString(text));
        assertNull(MessageUtils.transObjectToString(dataOf("{\"data\":12}")));
        assertNull(MessageUtils.transObjectToImSocketMessage(dataOf("{\"data\":[1,2]}")));
        // An id of "abc" cannot fill the Integer field, so conversion fails and gives null rather
        // than throwing.
        assertNull(MessageUtils.transObjectToDataMessage(dataOf("{\"data\":{\"id\":\"abc\"}}")));
    }

    @Test
    public void emptyTextAndKnownIdsAreDuplicates() {
        List<BaseMessage> shown = Arrays.asList(message(1, "text", null, "a"), message(2, "image", null, "b"));
        // A text message with empty content counts as a duplicate even when nothing has been
        // shown.
        assertTrue(MessageUtils.filterDuplicateMessage(message(3, "text", null, ""), Collections.emptyList()));
        // An id already in the list makes the message a duplicate whatever its content.
        assertTrue(MessageUtils.filterDuplicateMessage(message(2, "text", null, "again"), shown));
        assertFalse(MessageUtils.filterDuplicateMessage(message(3, "text", null, "new"), shown));
        // Null content on an image is not treated as a duplicate, so the emptiness rule applies to
        // text only.
        assertFalse(MessageUtils.filterDuplicateMessage(message(4, "image", null, null), Collections.emptyList()));
    }

    @Test
    public void clipboardGivesTheLatestCopy() {
        ClipboardUtils.copyToClipboard(context, "first");
        ClipboardUtils.copyToClipboard(context, "复制的文字");
        assertEquals("复制的文字", ClipboardUtils.getLatestText(context));
        // The second copy replaces the first, so the clip holds one item and index 1 gives null.
        assertEquals(1, ClipboardUtils.getItemCount(context));
        assertNull(ClipboardUtils.getText(context, 1));
    }

    @Test
    public void emptyClipboardHasNoText() {
        // Robolectric gives each test a fresh application, so copies made in the other test do not
        // remain.
        assertNull(ClipboardUtils.getLatestText(context));
        assertNull(ClipboardUtils.getText(context, 0));
        assertEquals(0, ClipboardUtils.getItemCount(context));
    }

    @Test
    public void roomIdIsNullWhenTheHostGivesNoService() {
        // The starting value is not null, so the null check proves the callback ran with null
        // rather than never running.
        String[] got = {"not called"};
        LibServiceUtil.getRoomId(room -> got[0] = room);
        assertNull(got[0]);
    }
}
