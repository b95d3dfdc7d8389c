/*
 * Drives the REST-backed YkfAgent calls against the CustomerServiceServer and checks, for each
 * call, the request it sent (path, query, form or JSON body, Bearer token) and the data or error
 * its callback got. Most tests first run one call before login, then log in, preload server
 * answers with answer(path, value), and run each call through ok or failed, which count the
 * requests on that path so each call is shown to send exactly one. Some calls also subscribe or
 * unsubscribe visitor topics, checked through the server's subscription list. Uploads use their
 * own callback with numeric failure codes and briefly point the SDK at another server.
 */
package ykf.cc.agent.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

import agent.chat.api.RequestCounterHolder;
import app.login.SocketHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import standin.CustomerServiceServer.Recorded;
import ykf.cc.agent.lib.bean.BaseDataResponse;
import ykf.cc.agent.lib.bean.ChannelInfo;
import ykf.cc.agent.lib.bean.VisitorInfo;
import ykf.cc.agent.lib.bean.init.RateConfig;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.bean.message.SessionResponse;
import ykf.cc.agent.lib.bean.message.request.AcceptRing;
import ykf.cc.agent.lib.bean.message.request.RejectRing;
import ykf.cc.agent.lib.bean.message.response.BusinessType;
import ykf.cc.agent.lib.bean.message.response.ChatRecords;
import ykf.cc.agent.lib.bean.message.response.CommonWords;
import ykf.cc.agent.lib.bean.message.response.SearchAnswer;
import ykf.cc.agent.lib.bean.message.response.VisitorTrack;
import ykf.cc.agent.lib.bean.message.response.VisitsStatistics;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.callback.UploadFileCallBack;
import ykf.cc.agent.lib.room.entity.FileExtInfo;

/** REST calls: YkfAgent -> AgentChatRepository -> ChatApi against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class YkfAgentRestTest extends AgentTestSupport {

    // ==================== history ====================

    @Test
    public void historySessionPagingDateMarkAndRange() throws Exception {
        // Before login there is no token, so the call must fail locally with an error naming the
        // token and send nothing.
        beforeLogin("/chatSession/pageSearchHistory", r -> agent.getHistorySession(1, 10, 0, null, null, null, r));
        loginAgent(false);
        SessionResponse page = new SessionResponse();
        page.total = 1;
        page.pageData = Collections.singletonList(session("s1"));
        // Sets the body the server returns for this path on the calls that follow.
        server.answer("/chatSession/pageSearchHistory", page);

        // Zero page and size become the defaults 1 and 10, the date mark 2 is sent as given, and
        // the null dates are left out of the query.
        Reply mark = ok("/chatSession/pageSearchHistory", r -> agent.getHistorySession(0, 0, 2, null, null, "android", r));
        assertEquals("{chatDateMark=2, current=1, fromClient=android, size=10}", sorted(mark.request));
        SessionResponse got = mark.data();
        assertEquals(1, got.total);
        assertEquals("s1", got.pageData.get(0).chatSessionId);

        Reply range = ok("/chatSession/pageSearchHistory",
                r -> agent.getHistorySession(3, 20, 2, "2026-01-01", "2026-01-31", null, r));
        // With both dates given, startTime and endTime are sent and chatDateMark is not, although
        // 2 was passed; fromClient is absent because null was passed.
        assertEquals("{current=3, endTime=2026-01-31, size=20, startTime=2026-01-01}", sorted(range.request));

        // This call reports its own fixed message instead of the server's refusal text.
        assertEquals("getHistorySession no data!",
                failed("/chatSession/pageSearchHistory", r -> agent.getHistorySession(1, 10, 1, null, null, null, r)));
    }

    // ==================== sessions ====================

    @Test
    public void sessionLookups() throws Exception {
        beforeLogin("/chatSession/getBySessionId", r -> agent.getSessionDetails("s1", "42", r));
        loginAgent(false);
        ChatSession details = session("s1");
        details.workgroupName = "wg1";
        server.answer("/chatSession/getBySessionId", details);
        VisitorInfo visitor = new VisitorInfo();
        visitor.userName = "v1";
        server.answer("/customerData/getByUsername", visitor);
        VisitsStatistics statistics = new VisitsStatistics();
        statistics.sessionTotal = 4;
        server.answer("/chatSession/getLastStatistics", statistics);
        VisitorTrack track = new VisitorTrack();
        track.title = "pricing";
        server.answer("/access/track/getByCustomerName", Collections.singletonList(track));
        ChatRecords records = new ChatRecords();
        records.total = 9;
        server.answer("/message/listByVisitor", records);
        server.answer("/chatSession/members", Collections.singletonList("corp_agent2"));

        Reply r = ok("/chatSession/getBySessionId", c -> agent.getSessionDetails("s1", "42", c));
        // The record id travels as a query value next to the session id.
        assertEquals("{agentRecordId=42, chatSessionId=s1}", sorted(r.request));
        assertEquals("wg1", r.<ChatSession>data().workgroupName);
        r = ok("/customerData/getByUsername", c -> agent.getVisitorInfo("v1", c));
        assertEquals("v1", r.request.query.get("username"));
        assertEquals("v1", r.<VisitorInfo>data().userName);
        r = ok("/chatSession/getLastStatistics", c -> agent.getLastStatistics("v1", c));
        assertEquals("v1", r.request.query.get("userNameList"));
        assertEquals(4, r.<VisitsStatistics>data().sessionTotal);
        r = ok("/access/track/getByCustomerName", c -> agent.getAccessTrack("v1", c));
        assertEquals("v1", r.request.query.get("customerName"));
        assertEquals("pricing", r.<ArrayList<VisitorTrack>>data().get(0).title);
        r = ok("/message/listByVisitor", c -> agent.getChatRecords("v1", 50, "2026-01-01 00:00:00", c));
        // fromClient=android is added although the caller did not pass it.
        assertEquals("{firstMessageCreateTime=2026-01-01 00:00:00, fromClient=android, size=50, visitorUserName=v1}",
                sorted(r.request));
        assertEquals(9, r.<ChatRecords>data().total);
        r = ok("/chatSession/members", c -> agent.getChatMembers("acc1", "s1", c));
        assertEquals("{accessId=acc1, imSessionId=s1}", sorted(r.request));
        // A list of plain strings comes back as such.
        assertEquals(Collections.singletonList("corp_agent2"), r.data());

        // Unlike getHistorySession, these calls pass the server's error text through to the
        // caller.
        assertEquals("refused /customerData/getByUsername", failed("/customerData/getByUsername", c -> agent.getVisitorInfo("v1", c)));
        assertEquals("refused /chatSession/members", failed("/chatSession/members", c -> agent.getChatMembers("acc1", "s1", c)));
    }

    // ==================== taking visitors ====================

    @Test
    public void takenVisitorSessionsAreSubscribed() throws Exception {
        beforeLogin("/chatSession/grab", r -> agent.accessQueueVisitor("wg1", "v1", "1", r));
        loginAgent(false);
        List<ImSocketMessage> heard = new ArrayList<>();
        // This listener hears messages on visitor topics the SDK subscribed to on its own after a
        // successful call.
        agent.addAgentListener(new YkfAgentListenerStub() {
            @Override
            public void onReceiveVisitorMessage(ImSocketMessage message) {
                heard.add(message);
            }
        });
        // The grab answer is the new session id, and the visitor topic awaited below is built from
        // it.
        server.answer("/chatSession/grab", "s7");
        server.answer("/chatSession/appointLeaveMessageVisitor", "s8");

        // The fourth argument is sent as current in the query.
        Reply r = ok("/chatSession/grab", c -> agent.accessQueueVisitor("wg1", "v1", "1", c));
        assertEquals("{current=1, fromClient=android, visitorUserName=v1, workgroupName=wg1}", sorted(r.request));
        awaitSubscribed("/topic/visitor.s7");
        server.publish("/topic/visitor.s7", "{\"messageType\":\"text\",\"chatSessionId\":\"s7\",\"fromUser\":\"v1\",\"content\":\"hi\"}");
        // await runs the main looper, where the listener is called.
        await(() -> heard.size() == 1);
        assertEquals("hi", heard.get(0).content);

        r = ok("/chatSession/appointLeaveMessageVisitor", c -> agent.accessOfflineVisitor("wg1", "v2", c));
        assertEquals("{fromClient=android, visitorUserName=v2, workgroupName=wg1}", sorted(r.request));
        awaitSubscribed("/topic/visitor.s8");

        // A refused grab yields the call's own message, not the server's.
        assertEquals("accessQueueVisitor no data!", failed("/chatSession/grab", c -> agent.accessQueueVisitor("wg1", "v3", "1", c)));
    }

    // ==================== invite / transfer / ring ====================

    @Test
    public void inviteTransferAndRing() throws Exception {
        beforeLogin("/chatSession/invite", r -> agent.inviteSession("s1", "corp_agent2", "join", r));
        loginAgent(false);
        ImSocketMessage accepted = new ImSocketMessage();
        accepted.chatSessionId = "s1";
        for (String path : new String[]{"/chatSession/invite/accept", "/chatSession/transfer/accept", "/chatSession/workgroup/accept"}) {
            server.answer(path, accepted);
        }

        // fromClient goes in the query while the invite's own fields go in the form body.
        Reply r = ok("/chatSession/invite", c -> agent.inviteSession("s1", "corp_agent2", "please join", c));
        assertEquals("android", r.request.query.get("fromClient"));
        assertEquals("{chatSessionId=s1, content=please join, userName=corp_agent2}", sortedForm(r.request));
        r = ok("/chatSession/invite/accept", c -> agent.acceptInvite("s1", c));
        assertEquals("s1", r.request.query.get("chatSessionId"));
        assertEquals("s1", r.<ImSocketMessage>data().chatSessionId);
        assertEquals("s1", ok("/chatSession/invite/reject", c -> agent.rejectInvite("s1", c)).request.query.get("chatSessionId"));

        r = ok("/chatSession/transfer", c -> agent.transferSession("s1", "wg2", "corp_agent3", "vip", c));
        assertEquals("{chatSessionId=s1, content=vip, transferUsersName=corp_agent3, workgroupName=wg2}", sortedForm(r.request));
        // The session id sent is the argument, but the data returned is the preloaded answer, so
        // its id is s1.
        r = ok("/chatSession/transfer/accept", c -> agent.acceptTransfer("s2", c));
        assertEquals("s2", r.request.query.get("chatSessionId"));
        assertEquals("s1", r.<ImSocketMessage>data().chatSessionId);
        assertEquals("s2", ok("/chatSession/transfer/reject", c -> agent.rejectTransfer("s2", c)).request.query.get("chatSessionId"));

        AcceptRing ring = new AcceptRing();
        ring.agentName = "corp_agent1";
        ring.visitorUserName = "v1";
        ring.workGroupName = "wg1";
        // Ring accept and reject send JSON bodies, read back with json().
        r = ok("/chatSession/workgroup/accept", c -> agent.acceptRingChat(ring, c));
        assertEquals("v1", json(r).get("visitorUserName").getAsString());
        assertEquals("s1", r.<ImSocketMessage>data().chatSessionId);
        RejectRing reject = new RejectRing();
        reject.visitorUserName = "v1";
        reject.type = 1;
        r = ok("/chatSession/agent/reject", c -> agent.rejectRingChat(reject, c));
        // type is sent as a JSON number.
        assertEquals(1, json(r).get("type").getAsInt());

        assertEquals("refused /chatSession/transfer", failed("/chatSession/transfer", c -> agent.transferSession("s1", "wg2", "corp_agent3", "vip", c)));
        assertEquals("refused /chatSession/invite/accept", failed("/chatSession/invite/accept", c -> agent.acceptInvite("s1", c)));
    }

    /** The guards of invite and transfer test the value their message names, and nothing is sent. */
    @Test
    public void inviteAndTransferGuardTheirOwnArguments() throws Exception {
        // Each guard fails before any request, so the path counts stay the same and no answer
        // needs preloading.
        loginAgent(false);
        assertEquals("inviteSession no im userName!", local("/chatSession/invite", c -> agent.inviteSession("s1", "", "x", c)));
        assertEquals("transferSession no im workgroupName!", local("/chatSession/transfer", c -> agent.transferSession("s1", "", "corp_agent3", "x", c)));
        // Both an empty string and null are refused.
        assertEquals("transferSession no im transferUsersName!", local("/chatSession/transfer", c -> agent.transferSession("s1", "wg2", null, "x", c)));
    }

    // ==================== ending ====================

    @Test
    public void exitUnsubscribesAndCloseReportsErrors() throws Exception {
        beforeLogin("/chatSession/invite/exit", r -> agent.exitSession("s5", r));
        loginAgent(false);
        // Subscribed directly, with no callback, so that exitSession has a topic to drop.
        agent.subscribeChatSessionId("s5", null);
        awaitSubscribed("/topic/visitor.s5");
        Reply r = ok("/chatSession/invite/exit", c -> agent.exitSession("s5", c));
        assertEquals("s5", r.request.query.get("chatSessionId"));
        // The unsubscribe can reach the server after the REST answer, so the test polls for it.
        await(() -> !server.subscribedDestinations().contains("/topic/visitor.s5"));

        r = ok("/chatSession/agent/close", c -> agent.closeSession("s6", c));
        assertEquals("{chatSessionId=s6, fromClient=android}", sorted(r.request));
        assertEquals("refused /chatSession/agent/close", failed("/chatSession/agent/close", c -> agent.closeSession("s6", c)));
    }

    // ==================== agent-to-agent and agent-to-visitor chats ====================

    @Test
    public void appointmentChats() throws Exception {
        beforeLogin("/chatSession/appoint/agentToAgent", r -> agent.requestAgentChat("wg1", "corp_agent2", "acc1", 1, r));
        loginAgent(false);
        ImSocketMessage chat = new ImSocketMessage();
        chat.chatSessionId = "a5";
        server.answer("/chatSession/appoint/agentToAgent", chat);
        server.answer("/chatSession/appoint/agentToVisitor", chat);

        Reply r = ok("/chatSession/appoint/agentToAgent", c -> agent.requestAgentChat("wg1", "corp_agent2", "acc1", 1, c));
        JsonObject body = json(r);
        // fromAgentName comes from the login, the corp id and user name joined by an underscore;
        // supportOffline is the int 1, turned into text by sorted.
        assertEquals("{accessId=acc1, fromAgentName=corp_agent1, fromClient=android, supportOffline=1, toAgentName=corp_agent2, "
                + "workGroupName=wg1}", sorted(body));
        // These two calls hand back the whole BaseDataResponse rather than only its data, so the
        // test unwraps it.
        assertEquals("a5", r.<BaseDataResponse<ImSocketMessage>>data().getData().chatSessionId);
        r = ok("/chatSession/appoint/agentToVisitor", c -> agent.requestVisitorChat("wg1", "v1", "acc2", c));
        assertEquals("{accessId=acc2, fromAgentName=corp_agent1, fromClient=android, visitorName=v1, workGroupName=wg1}", sorted(json(r)));
        assertTrue(r.<BaseDataResponse<ImSocketMessage>>data().isSuccess());

        // On success, the third argument names the session whose visitor topic gets subscribed.
        r = ok("/chatSession/appoint/agentToAgent/accept", c -> agent.acceptAgentChat("acc1", "c1", "a5", c));
        assertEquals("{accessId=acc1, chatId=c1}", sorted(json(r)));
        awaitSubscribed("/topic/visitor.a5");
        assertEquals("{accessId=acc1, chatId=c1}",
                sorted(json(ok("/chatSession/appoint/agentToAgent/refuse", c -> agent.refuseAgentChat("acc1", "c1", c)))));
        assertEquals("{accessId=acc1, chatId=c1}",
                sorted(json(ok("/chatSession/appoint/agentToAgent/check", c -> agent.checkAgentChatRing("acc1", "c1", c)))));
        assertEquals("{accessId=acc1, chatId=c1}",
                sorted(json(ok("/chatSession/appoint/agentToAgent/leave", c -> agent.cancelChatRequest("acc1", "c1", c)))));
        assertEquals("{accessId=acc2, chatId=c2}",
                sorted(json(ok("/chatSession/appoint/agentToVisitor/leave", c -> agent.cancelVisitorChatRequest("acc2", "c2", c)))));
        assertEquals("{accessId=acc3, chatId=c3}", sorted(json(ok("/chatSession/appoint/visitorToAgent/check",
                c -> agent.checkOfflineVisitorAppointChat("acc3", "c3", c)))));

        // a refused accept now reaches the caller, and nothing is subscribed
        assertEquals("refused /chatSession/appoint/agentToAgent/accept",
                failed("/chatSession/appoint/agentToAgent/accept", c -> agent.acceptAgentChat("acc1", "c6", "a6", c)));
        // Checked right after the failed callback: no topic for a6 is subscribed.
        assertFalse(server.subscribedDestinations().contains("/topic/visitor.a6"));
        assertEquals("refused /chatSession/appoint/agentToAgent/refuse",
                failed("/chatSession/appoint/agentToAgent/refuse", c -> agent.refuseAgentChat("acc1", "c1", c)));
    }

    // ==================== settings and lookups ====================

    @Test
    public void settingsAndLookups() throws Exception {
        beforeLogin("/imFromClient/getList", r -> agent.getChannelList(r));
        loginAgent(false);
        server.answer("/imFromClient/getList", Collections.singletonList(new ChannelInfo("wx", "WeChat")));
        RateConfig rate = new RateConfig();
        rate.title = "Rate us";
        server.answer("/rateConfig/getByWorkGroup", rate);
        WorkGroupInfo wg = new WorkGroupInfo();
        wg.workgroupName = "wg1";
        server.answer("/workGroup/workGroupListByCorpId", Collections.singletonList(wg));
        // A bare number is a valid answer body.
        server.answer("/user/getMaxChats", 5);
        BusinessType type = new BusinessType();
        type.content = "billing";
        server.answer("/chatSession/evaluation/search", Collections.singletonList(type));
        CommonWords words = new CommonWords();
        words.content = "Hello!";
        server.answer("/words/getCommonWords", Collections.singletonList(words));
        server.answer("/words/getTreeList", Collections.singletonList(words));
        SearchAnswer answer = new SearchAnswer();
        answer.answer = "Open settings.";
        server.answer("/assistant/getAnswer", answer);

        assertEquals("WeChat", ok("/imFromClient/getList", c -> agent.getChannelList(c)).<ArrayList<ChannelInfo>>data().get(0).name);
        Reply r = ok("/rateConfig/getByWorkGroup", c -> agent.getRateConfig("wg1", c));
        assertEquals("wg1", r.request.query.get("workGroupName"));
        assertEquals("Rate us", r.<RateConfig>data().title);
        r = ok("/workGroup/workGroupListByCorpId", c -> agent.getWorkGroupInfo(c));
        // corpId is taken from the init params, not passed by the caller.
        assertEquals("{corpId=corp}", sorted(r.request));
        assertEquals("wg1", r.<ArrayList<WorkGroupInfo>>data().get(0).workgroupName);
        // maxChats is sent as a JSON number.
        assertEquals(5, json(ok("/user/updateMaxChats", c -> agent.updateMaxChats(5, c))).get("maxChats").getAsInt());
        assertEquals(Integer.valueOf(5), ok("/user/getMaxChats", c -> agent.getMaxChats(c)).data());
        r = ok("/chatSession/evaluation/search", c -> agent.getBusinessType("wg1", c));
        assertEquals("wg1", r.request.query.get("workgroupName"));
        assertEquals("billing", r.<ArrayList<BusinessType>>data().get(0).content);
        assertEquals("Hello!", ok("/words/getCommonWords", c -> agent.getCommonWords(c)).<List<CommonWords>>data().get(0).content);
        r = ok("/words/getTreeList", c -> agent.getTreeCommonWords("wg1", c));
        // The workgroup name is sent under the query name content.
        assertEquals("wg1", r.request.query.get("content"));
        assertEquals("Hello!", r.<ArrayList<CommonWords>>data().get(0).content);
        r = ok("/assistant/getAnswer", c -> agent.getAnswer("how to pay", "wg1", c));
        assertEquals("{fromClient=android, question=how to pay, workGroupName=wg1}", sorted(r.request));
        assertEquals("Open settings.", r.<SearchAnswer>data().answer);

        assertEquals("refused /rateConfig/getByWorkGroup", failed("/rateConfig/getByWorkGroup", c -> agent.getRateConfig("wg1", c)));
        assertEquals("refused /assistant/getAnswer", failed("/assistant/getAnswer", c -> agent.getAnswer("how to pay", "wg1", c)));
    }

    /** Status changes without a token answer false, or nothing when the caller gives no callback. */
    @Test
    public void statusChangesWithoutToken() {
        // Only init runs here, so there is no token.
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        // A null callback is accepted with nothing reported.
        agent.changeImStatus("busy", null);
        agent.changeVideoStatus("busy", null);
        Boolean[] answers = new Boolean[2];
        agent.changeImStatus("busy", ok -> answers[0] = ok);
        agent.changeVideoStatus("busy", ok -> answers[1] = ok);
        // Checked without await: the false answer arrives before the methods return.
        assertEquals(Boolean.FALSE, answers[0]);
        assertEquals(Boolean.FALSE, answers[1]);
        // Not even the /status/set request goes out, which loginAgent otherwise waits for during
        // login.
        assertNull(server.last("/status/set"));
    }

    // ==================== actions ====================

    @Test
    public void sessionActions() throws Exception {
        beforeLogin("/message/send", r -> agent.sendOfflineMessage(new SendMessageBean(), r));
        loginAgent(false);
        // The server answers a number, and the callback receives it as the string 77.
        server.answer("/message/send", 77);
        ImSocketMessage rateInvite = new ImSocketMessage();
        rateInvite.messageType = "rate";
        server.answer("/chatSession/inviteRate", rateInvite);

        Reply r = ok("/chatSession/evaluation/insert",
                c -> agent.saveSessionSummary("s1", "wg1", "v1", "Vee", "corp_agent1", "billing", "solved", "vip", c));
        assertEquals("{agentName=corp_agent1, chatSessionId=s1, evaluation=solved, nickname=Vee, remark=vip, subject=billing, "
                + "userName=v1, workgroupName=wg1}", sorted(json(r)));
        SendMessageBean bean = new SendMessageBean();
        bean.messageType = "text";
        bean.content = "we are closed";
        bean.chatSessionId = "s1";
        r = ok("/message/send", c -> agent.sendOfflineMessage(bean, c));
        assertEquals("we are closed", json(r).get("content").getAsString());
        assertEquals("77", r.data());
        r = ok("/chatSession/inviteRate", c -> agent.inviteRate("s1", "2", c));
        assertEquals("{chatSessionId=s1, fromClient=android, type=2}", sorted(r.request));
        assertEquals("rate", r.<ImSocketMessage>data().messageType);
        // The query key is written chatsessionId, with a lowercase s.
        assertEquals("{chatsessionId=s1}", sorted(ok("/chatSession/clearVisitorUnread", c -> agent.clearVisitorUnread("s1", c)).request));
        assertEquals("{messageId=m1}", sorted(ok("/message/withDraw", c -> agent.messageWithDraw("m1", c)).request));
        r = ok("/workGroupBlock/insert", c -> agent.addToBlackList("wg1", "v1", "spam", "android", c));
        // agentName is filled in from the login, not passed by the caller.
        assertEquals("{agentName=corp_agent1, blockReason=spam, fromClient=android, userName=v1, workgroupName=wg1}", sorted(json(r)));
        r = ok("/chatSession/kick/member", c -> agent.kickChatMember("t1", "corp_agent2", "s1", c));
        // token here is the argument t1, separate from the Authorization header that call checks.
        assertEquals("{imSessionId=s1, memberName=corp_agent2, token=t1}", sorted(json(r)));
        r = ok("/union/queue/jump", c -> agent.changeQueue("wg1", "v1", "q1", "q2", 2, "android", c));
        // type 2 is a JSON number, turned into text by sorted.
        assertEquals("{fromClient=android, fromQueueId=q1, toQueueId=q2, type=2, visitorName=v1, workgroupName=wg1}", sorted(json(r)));

        assertEquals("refused /message/send", failed("/message/send", c -> agent.sendOfflineMessage(bean, c)));
        assertEquals("refused /chatSession/clearVisitorUnread",
                failed("/chatSession/clearVisitorUnread", c -> agent.clearVisitorUnread("s1", c)));
        assertEquals("refused /workGroupBlock/insert",
                failed("/workGroupBlock/insert", c -> agent.addToBlackList("wg1", "v1", "spam", "android", c)));
    }

    // ==================== upload ====================

    @Test
    public void uploadFile() throws Exception {
        loginAgent(false);
        File file = File.createTempFile("note", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
        FileExtInfo info = new FileExtInfo();
        info.filePath = "https://files/note.txt";
        info.fileName = "note.txt";
        server.answer("/message/upload", info);

        // The fromSource record shows up as the videoFrom header value shootVideo.
        Upload up = upload(file.getPath(), "record");
        assertEquals(0, up.code);
        assertEquals("https://files/note.txt", up.data.filePath);
        Recorded request = server.last("/message/upload");
        assertEquals("POST", request.method);
        assertEquals("Bearer " + agent.getToken(), request.header("Authorization"));
        assertEquals("shootVideo", request.header("videoFrom"));
        assertTrue(request.header("Content-Type").startsWith("multipart/form-data"));
        // The multipart form holds the file's content under file, plus the workgroup, session and
        // fromClient fields.
        assertEquals("{chatSessionId=s1, file=file body, fromClient=android, workgroupName=wg1}", sortedForm(request));
        // Once the upload has finished the counter is back to 0.
        assertEquals(0, RequestCounterHolder.counter.count);

        // An empty workgroup and a missing file both fail with -1 before any request; uploadNow
        // checks that the callback already ran.
        assertEquals(-1, uploadNow(r -> agent.uploadFile("", "s1", file.getPath(), null, r)));
        assertEquals(-1, uploadNow(r -> agent.uploadFile("wg1", "s1", file.getPath() + ".gone", null, r)));
        // With the counter at 10 the upload is refused with -3; the finally resets it so a failed
        // assertion cannot block later uploads.
        RequestCounterHolder.counter.count = 10;
        try {
            assertEquals(-3, uploadNow(r -> agent.uploadFile("wg1", "s1", file.getPath(), null, r)));
        } finally {
            RequestCounterHolder.counter.count = 0;
        }
        // Only the first upload reached the server; the three local failures sent nothing.
        assertEquals(1, server.requests("/message/upload").size());

        // a body that is not the envelope, then no server at all
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("<html>busy</html>"));
        other.start();
        String serverUrl = SocketHolder.instance.config.serverUrl;
        // The MockWebServer answers HTML instead of the envelope, which gives -7; once it is shut
        // down nothing listens and the failure is -6.
        SocketHolder.instance.config.serverUrl = other.url("/").toString();
        try {
            assertEquals(-7, upload(file.getPath(), null).code);
            assertEquals("/message/upload", other.takeRequest().getPath());
            other.shutdown();
            assertEquals(-6, upload(file.getPath(), null).code);
        } finally {
            // Restored so stopServer and later tests use the CustomerServiceServer again.
            SocketHolder.instance.config.serverUrl = serverUrl;
        }
        // Failed uploads also leave the counter at 0.
        assertEquals(0, RequestCounterHolder.counter.count);
    }

    // fromSource may be null, as in the failure cases below.
    private Upload upload(String path, String fromSource) {
        Upload up = new Upload();
        agent.uploadFile("wg1", "s1", path, fromSource, up);
        await(() -> up.done);
        return up;
    }

    // For uploads that fail before any network work: the callback must have run before job
    // returns, so there is no waiting.
    private static int uploadNow(Consumer<Upload> job) {
        Upload up = new Upload();
        job.accept(up);
        assertTrue(up.done);
        return up.code;
    }

    /** Records what reached an UploadFileCallBack (code 0 on success). */
    static class Upload implements UploadFileCallBack {
        volatile boolean done;
        /**
         * Stays 0 unless onFailure runs, so 0 reads as success.
         */
        volatile int code;
        volatile FileExtInfo data;

        @Override
        public void onSuccess(String fileUrl, String fileName, FileExtInfo data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int code, String data) {
            this.code = code;
            done = true;
        }
    }

    // ==================== helpers ====================

    /** Calls the job, waits for its answer, checks that one request with the agent's token reached path. */
    private Reply call(String path, Consumer<Reply> job) {
        // Counting first means this call's request is the one at index before, whatever earlier
        // calls left on the path.
        int before = server.requests(path).size();
        Reply reply = new Reply();
        job.accept(reply);
        await(() -> reply.done);
        List<Recorded> requests = server.requests(path);
        // Exactly one new request per call; a repeated or skipped request fails here with the path
        // as message.
        assertEquals(path, before + 1, requests.size());
        reply.request = requests.get(before);
        // Every REST call must carry the token stored at login, as a Bearer header.
        assertEquals("Bearer " + agent.getToken(), reply.request.header("Authorization"));
        return reply;
    }

    /** As call, and the answer is a success. */
    private Reply ok(String path, Consumer<Reply> job) {
        Reply reply = call(path, job);
        // The error text goes into the assertion message so a failure shows the reason.
        assertTrue(path + ": " + reply.error, reply.success);
        return reply;
    }

    /** Makes the server refuse path with the message "refused {path}"; returns the error the job reports. */
    private String failed(String path, Consumer<Reply> job) {
        // The server answers 500 with this text; calls that pass server errors through report it
        // unchanged.
        server.fail(path, 500, "refused " + path);
        Reply reply = call(path, job);
        assertFalse(path, reply.success);
        assertNotNull(path, reply.error);
        return reply.error;
    }

    /** The error the job reports without asking the server. */
    private String local(String path, Consumer<Reply> job) {
        int before = server.requests(path).size();
        Reply reply = new Reply();
        job.accept(reply);
        await(() -> reply.done);
        assertFalse(reply.success);
        // The unchanged count shows the error came from the SDK without a request.
        assertEquals(before, server.requests(path).size());
        return reply.error;
    }

    /** Initialized but not logged in: the job reports the missing token and sends nothing. */
    private void beforeLogin(String path, Consumer<Reply> job) {
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        String error = local(path, job);
        // Only the word token is checked, not the whole message.
        assertTrue(error, error.contains("token"));
    }

    private static ChatSession session(String id) {
        ChatSession session = new ChatSession();
        session.chatSessionId = id;
        return session;
    }

    private static JsonObject json(Reply reply) {
        // Parses the recorded body; it throws for calls that send no JSON object.
        return JsonParser.parseString(reply.request.body).getAsJsonObject();
    }

    /** The request's query in name order. */
    private static String sorted(Recorded request) {
        // A TreeMap sorts by name, so the string does not depend on the order the parameters were
        // added.
        return new TreeMap<>(request.query).toString();
    }

    private static String sortedForm(Recorded request) {
        return new TreeMap<>(request.form).toString();
    }

    /** A JSON body's fields in name order, as text. */
    private static String sorted(JsonObject body) {
        TreeMap<String, String> map = new TreeMap<>();
        // getAsString turns numbers into text so they compare like query values; a nested object
        // or array would throw instead.
        body.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        return map.toString();
    }

    /** Records what reached an IResultCallback or an IResultDataCallBack, and the request sent. */
    static class Reply extends Result implements IResultDataCallBack {
        volatile Object data;
        Recorded request;

        <T> T data() {
            // An unchecked cast to whatever type the call site asks for; a wrong type fails only
            // where the value is used.
            return (T) data;
        }

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            // Delegates to onSuccess() so success and done are set for data callbacks the same way
            // as for plain ones.
            onSuccess();
        }
    }
}
