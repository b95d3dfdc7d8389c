/*
 * Drives the mini chat fragment shown during a video call against the test server. startCall logs
 * in, opens visitor session s1 and has v1 accept the agent's video call. Each test then builds a
 * MiniChatHost and checks one area: history loading and paging, sending and the closed-session
 * refusal, or the full-screen button's overlay permission flow. Recorded host page openings and
 * the room manager are static state, so closeHost empties them after every test.
 */
package ykf.cc.agent.lib.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PermissionInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.juphoon.cc.plugin.JCCRoomManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CustomerServiceServer;
import ykf.cc.agent.lib.AgentTestSupport;
import ykf.cc.agent.lib.R;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.response.ChatRecords;

/** The mini chat during a call and its full-screen button. */
@RunWith(RobolectricTestRunner.class)
public class KfAgentMiniChatFragmentTest extends AgentTestSupport {

    /**
     * The agent's own topic carries session and call notices; the visitor topic and SEND_TO belong
     * to session s1, and SEND_TO is where the agent's typed messages are sent.
     */
    private static final String USER_TOPIC = "/topic/user.corp_agent1";
    private static final String VISITOR_TOPIC = "/topic/visitor.s1";
    private static final String SEND_TO = "/app/visitor.s1";

    /**
     * Set only after startCall succeeds, so it may still be null when a test fails early.
     */
    private MiniChatHost host;

    @After
    public void closeHost() {
        // Guards against a test that failed before the host was built.
        if (host != null) {
            host.close();
        }
        // Both outlive the test; leaving them would make the next test's opening and small-window
        // counts include this test's.
        HostChatPage.opened.clear();
        JCCRoomManager.reset();
    }

    /** Logs in with video enabled; the server opens visitor v1's session s1 and v1 accepts the agent's video call. */
    private void startCall() throws Exception {
        loginAgent(true);
        server.publish(USER_TOPIC, "{\"sessionType\":\"visitor\",\"messageType\":\"notification_session\",\"chatSessionId\":\"s1\","
                + "\"data\":{\"fromUser\":\"v1\",\"workgroupName\":\"wg1\"}}");
        // Waits until the client has subscribed to s1's topic, so the session exists before the
        // call notice that names it is published.
        awaitSubscribed(VISITOR_TOPIC);
        server.publish(USER_TOPIC, "{\"sessionType\":\"visitor\",\"messageType\":\"notification_video_agent_to_visitor_accept\","
                + "\"chatSessionId\":\"s1\",\"chatId\":\"c1\",\"fromUser\":\"v1\",\"workGroupNickName\":\"Sales\",\"fromClient\":\"wx\","
                + "\"data\":{\"roomId\":\"r1\",\"token\":\"vt\",\"meetingType\":\"video_agent_to_visitor\"}}");
        // videoInfo is set once the accept notice is handled; the fragment is created only after
        // this, so it starts with a call already in progress.
        await(() -> KfAgentMiniChatManager.getInstance().videoInfo != null);
    }

    /**
     * Builds one text history record. createTimestamp is in ISO form with a T, while the paging
     * request sends it back as "yyyy-MM-dd HH:mm:ss:SSS".
     */
    private static ImSocketMessage record(int id, String from, String content, String time) {
        ImSocketMessage m = new ImSocketMessage();
        m.id = id;
        m.fromUser = from;
        m.messageType = "text";
        m.content = content;
        m.createTimestamp = time;
        return m;
    }

    /**
     * Keeps the given order; the tests pass records newest first, as a history page is answered.
     */
    private static ChatRecords records(ImSocketMessage... messages) {
        ChatRecords records = new ChatRecords();
        records.records = new ArrayList<>(Arrays.asList(messages));
        return records;
    }

    /**
     * Drops the spans, so emoticon codes compare as their plain text.
     */
    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (CharSequence row : host.rows()) {
            texts.add(row.toString());
        }
        return texts;
    }

    @Test
    public void showsHistoryLoadsOlderOnPullAndAppendsVisitorText() throws Exception {
        // History is answered newest first (id 11, then 10) but shown oldest first. The agent's
        // own line is labelled 我, and the visitor's line carries its user name.
        server.answer("/message/listByVisitor", records(record(11, "corp_agent1", "hello", "2026-01-01T10:00:05"),
                record(10, "v1", "hi[微笑]", "2026-01-01T10:00:01")));
        startCall();
        host = new MiniChatHost();

        // The history request runs asynchronously, so rows are polled until both appear.
        await(() -> host.rows().size() == 2);
        assertEquals(Arrays.asList("v1：hi[微笑]", "我：hello"), rowTexts());
        // The emoticon code in v1's row is drawn as exactly one image span.
        assertEquals(1, ((Spanned) host.rows().get(0)).getSpans(0, 10, ImageSpan.class).length);
        CustomerServiceServer.Recorded first = server.last("/message/listByVisitor");
        assertEquals("v1", first.query.get("visitorUserName"));
        assertEquals("50", first.query.get("size"));
        // The first page has no older bound, so firstMessageCreateTime is empty and the page size
        // is 50.
        assertEquals("", first.query.get("firstMessageCreateTime"));
        // The request carries the bearer token the server issued for the username that logged in.
        assertEquals("Bearer token-" + server.last("/user/login/token").form.get("username"), first.header("Authorization"));

        // a pull asks for the page before the oldest record and puts it on top
        server.answer("/message/listByVisitor", records(record(9, "v1", "older", "2026-01-01T09:00:00")));
        SmartRefreshLayout refresh = host.view(R.id.sm_refresh);
        refresh.autoRefresh();
        awaitLater(() -> server.requests("/message/listByVisitor").size() == 2 && host.rows().size() == 3);
        // The older page is bounded by the oldest row shown: 2026-01-01T10:00:01 is sent as
        // 2026-01-01 10:00:01:000.
        assertEquals("2026-01-01 10:00:01:000", server.last("/message/listByVisitor").query.get("firstMessageCreateTime"));
        assertEquals(Arrays.asList("v1：older", "v1：hi[微笑]", "我：hello"), rowTexts());
        // Lets the pull finish before the live message arrives, so the new row is appended to a
        // settled list.
        awaitLater(() -> refresh.getState() == RefreshState.None);

        // the visitor's text on the session topic is appended and scrolled to
        server.publish(VISITOR_TOPIC, "{\"messageType\":\"text\",\"chatSessionId\":\"s1\",\"fromUser\":\"v1\",\"content\":\"are you there\"}");
        // A live text on the session topic becomes the fourth row, after the three history rows.
        await(() -> host.rows().size() == 4);
        assertEquals("v1：are you there", rowTexts().get(3));
    }

    @Test
    public void sendPostsTrimmedTextButNotBlanksNorToAClosedSession() throws Exception {
        startCall();
        host = new MiniChatHost();
        EditText input = host.view(R.id.et_chat_input);

        // Whitespace-only input is neither sent nor cleared.
        input.setText("   ");
        host.tap(R.id.btn_chat_send);
        assertEquals("   ", input.getText().toString());

        input.setText("  hello  ");
        host.tap(R.id.btn_chat_send);
        // Waits up to 5000 ms for a frame to SEND_TO.
        CustomerServiceServer.Sent sent = server.awaitSend(SEND_TO, 5000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"content\":\"hello\"") && sent.body.contains("\"messageType\":\"text\""));
        // A successful send empties the field; the trimmed text "hello" is what goes out.
        assertEquals("", input.getText().toString());
        // Exactly one send, which proves the blank input earlier produced none.
        assertEquals(1, server.sends().size());

        // the visitor closes the session: its notice is listed and a send is refused with a toast
        server.publish(VISITOR_TOPIC, "{\"messageType\":\"notification_visitor_close\",\"chatSessionId\":\"s1\",\"content\":\"访客已离开\"}");
        // No history was answered in this test, so the close notice is the only row.
        await(() -> host.rows().size() == 1);
        assertEquals("系统通知：访客已离开", rowTexts().get(0));
        input.setText("still there?");
        host.tap(R.id.btn_chat_send);
        // The toast uses a custom layout, so its text is read from tv_toast_content rather than
        // the toast's plain text.
        assertEquals("会话已关闭！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString());
        // The field is emptied even when the send is refused.
        assertEquals("", input.getText().toString());
        // Gives a stray send 200 ms to reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(1, server.sends().size());
    }

    @Test
    public void fullScreenAsksOverlayPermissionThenOpensHostPageAndSmallWindow() throws Exception {
        startCall();
        host = new MiniChatHost();
        // Without the overlay permission, the full-screen button must ask for it first.
        ShadowSettings.setCanDrawOverlays(false);
        PermissionInfo overlay = new PermissionInfo();
        overlay.name = Manifest.permission.SYSTEM_ALERT_WINDOW;
        overlay.nonLocalizedLabel = "显示在其他应用的上层";
        // The dialog labels each row from the package manager, which has to be told about this
        // permission.
        shadowOf(host.activity.getPackageManager()).addPermissionInfo(overlay);

        // refused: the rationale dialog's negative button ends the request
        host.tap(R.id.btn_fullscreen);
        PermissionDialog dialog = latestPermissionDialog();
        LinearLayout rows = dialog.findViewById(R.id.permissionsLayout);
        // One row for the single overlay permission.
        assertEquals(1, rows.getChildCount());
        assertEquals("显示在其他应用的上层", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("取消", ((TextView) dialog.getNegativeButton()).getText().toString());
        dialog.getNegativeButton().performClick();
        // Lets the posted denial callback run and show its toast.
        MiniChatHost.layout();
        assertEquals("权限拒绝！", ShadowToast.getTextOfLatestToast());
        assertTrue(HostChatPage.opened.isEmpty());
        // A refusal neither opens the host page nor shows the small window.
        assertEquals(0, JCCRoomManager.getInstance().miniWindowShown);

        // granted in the overlay settings page the positive button opens
        host.tap(R.id.btn_fullscreen);
        latestPermissionDialog().getPositiveButton().performClick();
        MiniChatHost.layout();
        // The positive button opens the system overlay settings for a result rather than a runtime
        // prompt.
        ShadowActivity.IntentForResult settings = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting the permission first and then delivering the result makes the fragment's
        // recheck succeed.
        shadowOf(host.activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        MiniChatHost.layout();
        assertEquals(1, HostChatPage.opened.size());
        List<Object> page = new ArrayList<>(HostChatPage.opened.get(0));
        page.remove(2); // the record number: none is known for a call's own session
        // The order follows HostChatPage's list: session, chat id, work group from
        // workGroupNickName, visitor, client, call token, then isChatClose and showTip, both
        // false.
        assertEquals(Arrays.asList("s1", "c1", "Sales", "v1", "wx", "vt", false, false), page);
        assertEquals(1, JCCRoomManager.getInstance().miniWindowShown);

        // permission held and the host's page for s1 open: only the small window, no dialog
        KfAgentMiniChatManager.getInstance().setChatPageSessionId("s1");
        Dialog before = ShadowDialog.getLatestDialog();
        host.tap(R.id.btn_fullscreen);
        // The latest dialog is the same object as before, so no new permission dialog was shown.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(1, HostChatPage.opened.size());
        assertEquals(2, JCCRoomManager.getInstance().miniWindowShown);
    }

    /**
     * Fails with the latest dialog's text unless it is a PermissionDialog that is currently
     * showing.
     */
    private static PermissionDialog latestPermissionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof PermissionDialog && dialog.isShowing());
        return (PermissionDialog) dialog;
    }
}
