/*
 * Exercises the agent's video features end to end through a Robolectric runner. Each test drives
 * YkfAgent and then checks its effect in three places: the JCCRoomManager singleton and its engine
 * fields, the requests the recording server received, and the lines the Heard listener collected.
 * The helpers assertJoined, leave and joinAndLeave expect engine roomState 2 after a join and 0
 * after a leave. Request bodies are parsed into Gson objects and compared field by field through
 * assertBody and str. The singleton is reset before and after each test, so engine state cannot
 * pass from one test to the next.
 */
package ykf.cc.agent.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.juphoon.cc.plugin.CommonManager;
import com.juphoon.cc.plugin.JCCLoginParam;
import com.juphoon.cc.plugin.JCCRoomCallback;
import com.juphoon.cc.plugin.JCCRoomJoinParam;
import com.juphoon.cc.plugin.JCCRoomManager;
import com.juphoon.cc.plugin.JCCRoomQueryInfo;
import com.juphoon.cc.plugin.JCCTalkingConfig;
import com.juphoon.cc.plugin.JCCTalkingConfig.JCCToolBarButtons;
import com.juphoon.rtc.JRTCMediaDevice;
import com.juphoon.rtc.JRTCRecordLocalParam;
import com.juphoon.rtc.JRTCRecordRemoteParam;
import com.juphoon.rtc.JRTCRecordWatermark;
import com.juphoon.rtc.JRTCRoom;
import com.juphoon.rtc.JRTCRoomParticipant;
import com.juphoon.rtc.JRTCVideoSize;
import com.juphoon.rtc.kit.JRTCKitRoomCallback;
import com.juphoon.rtc.kit.JRTCRoomEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.videoroom.RoomHolder;
import app.videoroom.VideoRoomCore;
import standin.CustomerServiceServer;
import ykf.cc.agent.lib.bean.BaseResponse;
import ykf.cc.agent.lib.bean.init.UserInfo;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.DataMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.request.AcceptInviteRequest;
import ykf.cc.agent.lib.bean.message.request.AgentWorkGroupReq;
import ykf.cc.agent.lib.bean.message.request.AppointmentMeetingParam;
import ykf.cc.agent.lib.bean.message.request.InviteRequest;
import ykf.cc.agent.lib.bean.message.request.OnlineToVideoRequest;
import ykf.cc.agent.lib.bean.message.response.AgentVideoQueueRes;
import ykf.cc.agent.lib.bean.message.response.VideoResponse;
import ykf.cc.agent.lib.video.VideoConfig;
import ykf.cc.agent.lib.video.VideoInfo;

/** Video calls through YkfAgent, VideoRoomCore, the engine stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YkfAgentVideoTest extends AgentTestSupport {

    /**
     * Path of the hangup request that a leave sends; leave counts the requests recorded here to
     * tell that the hangup for this particular leave has arrived.
     */
    private static final String HANGUP = "/video/call/hangup";
    /**
     * Shared room core taken from RoomHolder rather than created per test, so its fields such as
     * videoInfo, leaving and participantCallback persist unless this class resets them.
     */
    private final VideoRoomCore room = RoomHolder.instance;
    /**
     * JUnit makes a new test instance per test, so this listener and its event list start empty
     * each time; videoLogin registers it with the agent.
     */
    private final Heard heard = new Heard();

    @Before
    public void freshEngine() {
        // Drops the singleton so lastLoginParam, lastJoinParam and the other recorded fields from
        // an earlier test cannot satisfy this test's assertions.
        JCCRoomManager.reset();
        // startMode is static; the first test expects video login to change it to 1, which only
        // proves something if each test starts it at 0.
        CommonManager.startMode = 0;
    }

    /** Runs before the server stops, while the token still holds: leaves a room a failed test left. */
    @After
    public void leaveTheEngine() {
        JCCRoomManager jcc = JCCRoomManager.getInstance();
        // Only an existing engine still in state 2 is left; with no engine, or an engine already
        // at 0, no hangup is sent.
        if (jcc.engine != null && jcc.engine.roomState == 2) {
            jcc.leave();
        }
        // Clears the shared core's leaving flag so the next test's core does not start out
        // mid-leave.
        room.leaving = false;
        // Reset comes after the leave because leave needs the live engine.
        JCCRoomManager.reset();
    }

    @Test
    public void videoLoginFollowsTheLoginAndLogoutIsHeard() throws Exception {
        // Login parameters come from the agent login and the video token that videoLogin set: app
        // key, server, the agent name as both user and nick name, token jt and user type 1.
        videoLogin();
        JCCLoginParam login = jcc().lastLoginParam;
        assertEquals("app-key", login.appKey);
        assertEquals("video.server", login.server);
        assertEquals("corp_agent1", login.userName);
        assertEquals("corp_agent1", login.nickName);
        assertEquals("jt", login.token);
        assertEquals(1, login.userType);
        // The login event reaches Heard, and the agent reports busy through the video status
        // request.
        assertTrue(heard.events.contains("login true"));
        awaitStatus("busy");
        // Login registers the core's participant callback on the engine; the logout below must
        // remove every engine callback again.
        assertTrue(engine().callbacks.contains(room.participantCallback));
        assertEquals(1, CommonManager.startMode);
        assertNotNull(jcc().lastCustomConfig);
        assertSame(engine(), agent.getEngine());

        // Logout undoes each login effect checked above: login state 0, the core no longer among
        // the manager's callbacks, the engine callback list empty and getEngine returning null.
        agent.logoutVideoPlugin();
        assertEquals(0, jcc().loginState);
        assertTrue(heard.events.contains("logout"));
        assertFalse(jcc().callbacks.contains(room));
        assertTrue(engine().callbacks.isEmpty());
        assertNull(agent.getEngine());
    }

    @Test
    public void noVideoLoginWithoutAJuphoonToken() throws Exception {
        // setJuphoonToken is not called in this test, and with that the agent login never leads to
        // a video login, so no login param is recorded.
        loginAgent(true);
        assertNull(jcc().lastLoginParam);
        assertFalse(room.isLoggedIn());
    }

    @Test
    public void eachJoinChecksTheRoomAndSendsItsFollowUp() throws Exception {
        // init with video but no video login, so this first accept returns the login error before
        // any join or request.
        agent.init(app(), params(true));
        assertEquals("菊风视频未登录！", error(r -> agent.acceptVisitorAppointVideo("r0", 0, r)));
        videoLogin();
        // An empty room id is rejected before joining: lastJoinParam is still null afterwards.
        assertEquals("房间号码为空！", error(r -> agent.acceptAgentVideoWorkGroup("", 0, r)));
        assertNull(jcc().lastJoinParam);

        AcceptInviteRequest invite = new AcceptInviteRequest();
        invite.roomId = "r2";
        invite.inviterAgentName = "corp_agent2";
        // Invite accept joins r2 with video upload on and the join flag set, then posts the
        // engine's callId and the inviter's name.
        JsonObject body = okBody("/video/call/invite/accept", r -> agent.acceptVideoInvite(invite, true, r));
        assertJoined("r2", true, true);
        assertBody(body, "callId", engine().callId, "inviterAgentName", "corp_agent2");
        assertTrue(heard.events.containsAll(Arrays.asList("join true", "status talking")));
        awaitStatus("talking");
        // A second accept while already in r2 is refused, and the engine stays in r2 instead of
        // moving to r9.
        assertEquals("当前已在房间中！", error(r -> agent.acceptVideoRequest("r9", "corp_agent2", false, 0, r)));
        assertEquals("r2", engine().roomId);
        leave();

        AppointmentMeetingParam meeting = new AppointmentMeetingParam();
        meeting.roomId = "r1";
        DataMessage session = new DataMessage();
        session.chatId = "c1";
        // The agent/join answer carries chatId c1, which the core copies into videoInfo; the
        // hangup after the meeting sends it back.
        server.answer("/video/call/agent/join", session);
        // joinVideoMeeting takes no callback, so its request is awaited on the server side
        // instead.
        agent.joinVideoMeeting(meeting);
        assertJoined("r1", true, false);
        body = json(awaitRequest("/video/call/agent/join"));
        assertBody(body, "currentUsername", "corp_agent1", "yusysUser", "corp_agent1", "callId", engine().callId);
        await(() -> "c1".equals(room.videoInfo.chatId));
        // A meeting hangup carries isMeeting 1 together with the chatId learned from the join
        // answer.
        JsonObject hangup = leave();
        assertEquals(1, hangup.get("isMeeting").getAsInt());
        assertEquals("c1", str(hangup, "chatId"));

        // For this visitor appointment the join has local video upload off and the join flag
        // clear.
        body = okBody("/video/call/visitorToAgent/accept", r -> agent.acceptVisitorAppointVideo("r4", 1, r));
        assertJoined("r4", false, false);
        assertEquals("r4", str(body, "roomId"));
        leave();

        body = okBody("/video/call/point/accept", r -> agent.acceptVideoRequest("r3", "corp_agent2", false, 0, r));
        assertJoined("r3", true, false);
        assertBody(body, "roomId", "r3", "inviterAgentName", "corp_agent2");
        leave();

        body = okBody("/video/call/accept/agentRoute", r -> agent.acceptAgentVideoWorkGroup("r5", 0, r));
        assertJoined("r5", true, false);
        assertEquals("r5", str(body, "roomId"));
        leave();
        // After the 500 the server's message reaches the caller, yet leave still records a new
        // hangup and state 0, so the room was joined before the request failed.
        server.fail("/video/call/accept/agentRoute", 500, "taken");
        assertEquals("taken", error(r -> agent.acceptAgentVideoWorkGroup("r5", 0, r)));
        leave();

        // The one-argument join uses video on and the flag off; the three-argument form passes
        // both values through as given.
        agent.joinVideoRoom("r6");
        assertJoined("r6", true, false);
        leave();
        agent.joinVideoRoom("r7", false, true);
        assertJoined("r7", false, true);
        leave();
        // each join sent only its own follow-up; the plain joins sent none
        for (String path : new String[]{"/video/call/invite/accept", "/video/call/agent/join", "/video/call/visitorToAgent/accept",
                "/video/call/point/accept"}) {
            // Each of these four follow-ups reached the server exactly once, proving no join sent
            // another join's request.
            assertEquals(path, 1, server.requests(path).size());
        }
        // agentRoute counts both calls, the failed one included; /video/call/accept counts none
        // because acceptVideo was never called here.
        assertEquals(2, server.requests("/video/call/accept/agentRoute").size());
        assertEquals(0, server.requests("/video/call/accept").size());
    }

    @Test
    public void refusalsReachTheServer() throws Exception {
        // Refusals are sent without any videoLogin; each one posts the room id it was given.
        loginAgent(false);
        assertEquals("r1", str(okBody("/video/call/refuse", r -> agent.refuseVideo("r1", r)), "roomId"));
        AcceptInviteRequest invite = new AcceptInviteRequest();
        invite.roomId = "r2";
        invite.inviterAgentName = "corp_agent2";
        JsonObject body = okBody("/video/call/invite/refuse", r -> agent.refuseVideoInvite(invite, r));
        assertBody(body, "roomId", "r2", "inviterAgentName", "corp_agent2");
        assertEquals("r3", str(okBody("/video/call/refuse/agentRoute", r -> agent.refuseAgentVideoWorkGroup("r3", r)), "roomId"));
        // A 500 on refuse hands the server's message, gone, to the caller's error.
        server.fail("/video/call/refuse", 500, "gone");
        assertEquals("gone", error(r -> agent.refuseVideo("r1", r)));
    }

    @Test
    public void leavingHangsUpWithTheCallsIds() throws Exception {
        videoLogin();
        VideoResponse answer = new VideoResponse();
        answer.chatId = "c0";
        answer.workGroup = "wg1";
        answer.userName = "v0";
        // The accept answer supplies chatId, workGroup and visitor name, which the hangup must
        // later carry back.
        server.answer("/video/call/accept", answer);
        VideoInfo info = new VideoInfo();
        info.roomId = "r0";
        info.imSessionId = "im0";
        info.hasOnlineChat = 1;
        // acceptVideo takes no callback, so the join is checked at once and the accept request is
        // awaited.
        agent.acceptVideo(info);
        assertJoined("r0", true, true);
        JsonObject accept = json(awaitRequest("/video/call/accept"));
        assertBody(accept, "roomId", "r0", "fromAgentName", "corp_agent1");
        // The answer reaches videoInfo only after the request completes, so the test waits until
        // both chatId c0 and visitor v0 are in place.
        await(() -> "c0".equals(room.videoInfo.chatId) && "v0".equals(room.videoInfo.visitorName));

        // Captured before leaving, since the hangup body must carry the callId of the call being
        // left.
        String callId = engine().callId;
        JsonObject hangup = leave();
        // The hangup body merges the caller's VideoInfo (roomId, imSessionId), the engine's callId
        // and the answer's workGroup and chatId.
        assertBody(hangup, "roomId", "r0", "imSessionId", "im0", "callId", callId, "workGroup", "wg1", "chatId", "c0");
        assertEquals(0, hangup.get("isMeeting").getAsInt());
        assertEquals(0, engine().roomState);
        assertNull(agent.getJccRoomId());
        assertTrue(heard.events.containsAll(Arrays.asList("leave", "status after")));
        awaitStatus("after");
        // A second leaveRoom outside a room sends nothing: after draining the main looper the
        // hangup count is still 1.
        agent.leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests(HANGUP).size());

        // releaseRoom answers the caller, then leaves
        agent.joinVideoRoom("r1");
        // releaseRoom posts its chat id as roomId, here chat1 while the engine is in r1; the leave
        // comes after the answer, so the wait covers both state 0 and the second hangup.
        assertEquals("chat1", str(okBody("/video/release/room", r -> agent.releaseRoom("chat1", r)), "roomId"));
        await(() -> engine().roomState == 0 && server.requests(HANGUP).size() == 2);

        // the visitor hangs up: one participant left outside a meeting
        agent.joinVideoRoom("r2");
        // With two participants left the call goes on; only the event with one participant left
        // ends it, which gives one visitorHangup line and the third hangup.
        engine().fireParticipantLeft(new JRTCRoomParticipant(), 0, roomOf(2));
        engine().fireParticipantLeft(new JRTCRoomParticipant(), 0, roomOf(1));
        await(() -> engine().roomState == 0 && server.requests(HANGUP).size() == 3);
        assertEquals(1, Collections.frequency(heard.events, "visitorHangup"));

        AppointmentMeetingParam meeting = new AppointmentMeetingParam();
        meeting.roomId = "r3";
        agent.joinVideoMeeting(meeting);
        // In a meeting the same one-participant event is ignored: once the looper drains, the
        // engine is still joined.
        engine().fireParticipantLeft(new JRTCRoomParticipant(), 0, roomOf(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, engine().roomState);
        leave();
    }

    @Test
    public void inCallRequestsCarryTheCallsIds() throws Exception {
        agent.init(app(), params(true));
        Data<ArrayList<String>> members = new Data<>();
        // getVideoMembers reports through Data instead of Result; before video login it gives the
        // engine's login error.
        agent.getVideoMembers("acc", members);
        assertEquals("菊风视频未登录！", members.error);
        // onlineToVideo has its own plugin login check and returns a different message from the
        // engine check above.
        assertEquals("视频插件未登录！", error(r -> agent.onlineToVideo(new OnlineToVideoRequest(), r)));
        videoLogin();
        VideoInfo info = new VideoInfo();
        info.roomId = "r1";
        info.mediaType = 1;
        info.imSessionId = "im1";
        info.chatId = "c1";
        info.fromClient = "wx";
        info.visitorName = "v1";
        info.workGroup = "wg1";
        // The VideoInfo fields given at accept are what the in-call requests below send back.
        agent.acceptVideo(info);
        awaitRequest("/video/call/accept");
        String callId = engine().callId;

        // Agent invites go with type 0 and meeting invites with type 1; both copy the ids of the
        // accepted call and the engine's callId.
        JsonObject body = okBody("/video/request/appoint/agent/invite", r -> agent.inviteAgentToVideo(invite("corp_agent2"), r));
        assertCallIds(body, callId);
        assertBody(body, "visitorName", "v1", "workGroupName", "wg1");
        assertEquals(0, body.get("type").getAsInt());
        body = okBody("/video/request/meeting/invite", r -> agent.inviteUserToMeeting(invite("v2"), r));
        assertCallIds(body, callId);
        assertEquals("wg1", str(body, "workGroupName"));
        assertEquals(1, body.get("type").getAsInt());
        // The transfer to an agent is checked for room, session, chat, visitor and workgroup only.
        body = okBody("/video/request/appoint/agent/transfer", r -> agent.transferVideoToAgent(invite("corp_agent2"), r));
        assertBody(body, "roomId", "r1", "imSessionId", "im1", "chatId", "c1", "visitorName", "v1", "workGroupName", "wg1");
        // A workgroup transfer with its own workGroupName sends wg2, not wg1 from the call.
        InviteRequest toGroup = invite(null);
        toGroup.workGroupName = "wg2";
        body = okBody("/video/request/appoint/workgroup/transfer", r -> agent.transferVideoToWorkGroup(toGroup, r));
        assertCallIds(body, callId);
        assertBody(body, "visitorName", "v1", "workGroupName", "wg2");

        // The members answer comes back as the list itself, and accessId goes in the query string.
        server.answer("/video/room/members", Arrays.asList("corp_agent1", "v1"));
        agent.getVideoMembers("acc", members);
        await(() -> members.data != null);
        assertEquals(Arrays.asList("corp_agent1", "v1"), members.data);
        assertEquals("acc", server.last("/video/room/members").query.get("accessId"));
        // kickVideoMember sends its first argument as roomId, here m1, although the call is in r1.
        body = okBody("/video/kick/member", r -> agent.kickVideoMember("m1", "v1", r));
        assertBody(body, "roomId", "m1", "memberName", "v1");
        OnlineToVideoRequest toVideo = new OnlineToVideoRequest();
        toVideo.visitorName = "v1";
        // Moving an online chat to video is refused while a call is active.
        assertEquals("当前正在视频中！", error(r -> agent.onlineToVideo(toVideo, r)));
        leave();

        // Outside a room, members and kick fail locally, members with its not-in-room message and
        // kick with an empty error; the counts of 1 below show neither reached the server.
        Data<ArrayList<String>> outside = new Data<>();
        agent.getVideoMembers("acc", outside);
        assertEquals("未在视频房间中！", outside.error);
        assertEquals("", error(r -> agent.kickVideoMember("m1", "v1", r)));
        // Out of the call, onlineToVideo now succeeds and posts the visitor name.
        assertEquals("v1", str(okBody("/video/request/agentTovisitor/onlineToVideo", r -> agent.onlineToVideo(toVideo, r)), "visitorName"));
        assertEquals(1, server.requests("/video/kick/member").size());
        assertEquals(1, server.requests("/video/room/members").size());
    }

    @Test
    public void appointRequestNeedsTheEngineIdle() throws Exception {
        agent.init(app(), params(true));
        assertEquals("菊风视频未登录！", error(r -> agent.requestAppointAgentVideo(invite("corp_agent2"), r)));
        videoLogin();
        String path = "/video/request/appoint/agent";
        // The requesting agent goes out as visitorName and the invited agent as agentName.
        JsonObject body = okBody(path, r -> agent.requestAppointAgentVideo(invite("corp_agent2"), r));
        assertBody(body, "agentName", "corp_agent2", "visitorName", "corp_agent1");

        agent.joinVideoRoom("r1");
        Result inRoom = new Result();
        // Inside a room the request is refused at once: the error is already set when the call
        // returns, without any wait.
        agent.requestAppointAgentVideo(invite("corp_agent2"), inRoom);
        assertEquals("已在房间中！", inRoom.error);
        // The sleep and looper drain give a late callback time to arrive; success must still be
        // false and the server count still 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(inRoom.success);
        assertEquals(1, server.requests(path).size());
        leave();

        // A server failure with code 1001 reaches Result.code alongside the message.
        server.fail(path, 1001, "busy");
        Result refused = call(r -> agent.requestAppointAgentVideo(invite("corp_agent2"), r));
        assertEquals(1001, refused.code);
        assertEquals("busy", refused.error);
    }

    @Test
    public void requestsQueuesAndWorkGroups() throws Exception {
        loginAgent(false);
        InviteRequest visitor = invite(null);
        visitor.visitorName = "v1";
        assertEquals("v1", str(okBody("/video/request/appoint/agentToVisitor", r -> agent.requestVisitorVideo(visitor, r)), "visitorName"));
        JsonObject body = okBody("/video/call/agent/leave", r -> agent.cancelAgentVideoRequest("r1", "corp_agent2", r));
        assertBody(body, "roomId", "r1", "inviterAgentName", "corp_agent2");
        // The queue list sends corpId and the workgroups as query parameters, not in a body.
        CustomerServiceServer.Recorded queue = ok("/video/visitor/list", r -> agent.getVideoQueueList("corp", "wg1", r));
        assertEquals("corp", queue.query.get("corpId"));
        assertEquals("wg1", queue.query.get("workgroups"));
        // Both queue-top calls share one path, each sending its own queueId in the query.
        assertEquals("q1", ok("/video/queue/top", r -> agent.queueVideoTop("q1", r)).query.get("queueId"));
        assertEquals("q2", ok("/video/queue/top", r -> agent.moveAgentVideoToQueueTop("q2", r)).query.get("queueId"));

        AgentVideoQueueRes page = new AgentVideoQueueRes();
        page.total = 7;
        server.answer("/queue/agent/list", page);
        Data<AgentVideoQueueRes> queued = new Data<>();
        // Page 2 of size 10 goes out as the current and size query values; total 7 comes back from
        // the answer.
        agent.getAgentVideoQueueList(2, 10, queued);
        await(() -> queued.data != null);
        assertEquals(7, queued.data.total);
        assertEquals("2", server.last("/queue/agent/list").query.get("current"));
        assertEquals("10", server.last("/queue/agent/list").query.get("size"));

        // The offline checks send their argument as roomId and the logged-in agent as
        // inviterAgentName; the meeting check also sends the other agent as fromAgentName.
        body = okBody("/video/call/point/check", r -> agent.checkOfflineVideo("c1", r));
        assertBody(body, "roomId", "c1", "inviterAgentName", "corp_agent1");
        body = okBody("/video/call/visitorToAgent/check", r -> agent.checkOfflineVisitorAppointVideo("v1", r));
        assertBody(body, "roomId", "v1", "inviterAgentName", "corp_agent1");
        body = okBody("/video/call/meeting/check", r -> agent.checkOfflineMeetingVideo("a1", "corp_agent2", r));
        assertBody(body, "roomId", "a1", "inviterAgentName", "corp_agent1", "fromAgentName", "corp_agent2");

        AgentWorkGroupReq route = new AgentWorkGroupReq();
        route.workGroupName = "wg2";
        route.mediaType = 1;
        Data<BaseResponse> routed = new Data<>();
        // The routed request answers through Data of BaseResponse; its success flag and the body's
        // workGroupName and mediaType 1 are checked.
        agent.requestAgentVideoWorkGroup(route, routed);
        await(() -> routed.data != null);
        assertTrue(routed.data.isSuccess());
        body = json(server.last("/video/request/agentToAgentRoute"));
        assertEquals("wg2", str(body, "workGroupName"));
        assertEquals(1, body.get("mediaType").getAsInt());
        assertEquals("r9", str(okBody("/video/call/agentRoute/leave", r -> agent.cancelRequestVideoWorkGroup("r9", r)), "roomId"));

        WorkGroupInfo group = new WorkGroupInfo();
        group.workgroupName = "wg1";
        UserInfo colleague = new UserInfo();
        colleague.username = "corp_agent2";
        group.users = new ArrayList<>(Collections.singletonList(colleague));
        // One answer serves both workgroup calls, so the path counts two requests;
        // getCorpWorkGroupList returns the groups with users set to null, while
        // getWorkGroupAndOnline returns the answered group's users.
        server.answer("/workGroup/video/agent/list", Collections.singletonList(group));
        Data<ArrayList<WorkGroupInfo>> groups = new Data<>();
        agent.getCorpWorkGroupList("corp", groups);
        await(() -> groups.data != null);
        assertEquals("wg1", groups.data.get(0).workgroupName);
        assertNull(groups.data.get(0).users);
        assertEquals("corp", server.last("/workGroup/video/agent/list").query.get("corpId"));
        Data<ArrayList<UserInfo>> online = new Data<>();
        agent.getWorkGroupAndOnline("wg1", "v1", online);
        await(() -> online.data != null);
        assertEquals("corp_agent2", online.data.get(0).username);
        assertEquals(2, server.requests("/workGroup/video/agent/list").size());
    }

    @Test
    public void engineAndDeviceCallsReachTheEngineOnlyAfterItsLogin() throws Exception {
        agent.init(app(), params(true));
        jcc().init(app()); // the engine exists but is not logged in
        // Kept to show that video login reuses this same engine rather than making a new one.
        JRTCRoomEngine engine = engine();
        // Every call made before login must leave the engine untouched: each recorded field below
        // stays null and every device stays off.
        engineCalls();
        for (Object none : new Object[]{agent.getEngine(), agent.getMediaDevice(), agent.getCameraDevices(), agent.getJccCallId(),
                agent.getJccRoomId(), engine.ringPath, engine.frontCameraRenderMirror, engine.watermarkList, engine.remoteRecordEnabled,
                engine.localRecordEnabled, engine.cameraProperty, engine.startVideoCallId, engine.cameraVideoSize,
                engine.requestedVideoSize, engine.uploadVideoEnabled, engine.uploadAudioEnabled, engine.mediaDevice.currentCamera}) {
            assertNull(none);
        }
        assertFalse(engine.mediaDevice.audioInputOn || engine.mediaDevice.audioOutputOn || engine.mediaDevice.cameraOn);

        videoLogin();
        assertSame(engine, engine());
        assertSame(engine.mediaDevice, agent.getMediaDevice());
        assertEquals(engine.cameras, agent.getCameraDevices());
        // The same host calls are repeated after login, and now each one lands on the engine or
        // its device.
        engineCalls();
        JRTCMediaDevice device = engine.mediaDevice;
        assertTrue(device.audioInputOn && device.audioOutputOn && device.cameraOn);
        // specifyCamera chose camera 1; switchCamera with an argument then selects camera 0, and
        // the no-argument switch is counted once while the camera stays on.
        assertSame(engine.cameras.get(1), device.currentCamera);
        agent.switchCamera(engine.cameras.get(0));
        assertSame(engine.cameras.get(0), device.currentCamera);
        agent.switchCamera();
        assertTrue(device.cameraOn);
        assertEquals(1, device.cameraSwitches);
        agent.stopAudioInput();
        agent.stopAudioOutput();
        agent.stopCamera();
        assertFalse(device.audioInputOn || device.audioOutputOn || device.cameraOn);
        assertEquals("ring.mp3", engine.ringPath);
        assertTrue(engine.ringLoop && engine.ringing);
        agent.stopJccRing();
        assertFalse(engine.ringing);
        assertTrue(engine.remoteRecordEnabled && engine.localRecordEnabled);
        assertSame(engine.cameras.get(1), engine.watermarkCamera);
        // Three watermarks were set on camera 1, and the first is the text one carrying agent1.
        assertEquals(3, engine.watermarkList.size());
        assertEquals("agent1", ((JRTCRecordWatermark.Text) engine.watermarkList.get(0)).text);
        assertTrue(engine.frontCameraRenderMirror);
        assertArrayEquals(new int[]{1, 2, 3}, engine.cameraProperty);
        assertEquals("call-x", engine.startVideoCallId);
        assertEquals(Integer.valueOf(2), engine.startVideoType);
        assertTrue(engine.startVideoMirror);
        assertEquals(Integer.valueOf(5), engine.cameraVideoSize);
        // startCameraVideo was given only a size, so no mirror value is recorded.
        assertNull(engine.cameraVideoMirror);
        assertNotNull(engine.requestedParticipant);
        assertNotNull(engine.requestedVideoSize);
        assertFalse(engine.uploadVideoEnabled);
        assertTrue(engine.uploadAudioEnabled);

        JRTCKitRoomCallback own = new JRTCKitRoomCallback();
        // Host room callbacks are added to and removed from the engine's own list.
        agent.addJRTCRoomCallback(own);
        assertTrue(engine.callbacks.contains(own));
        agent.removeJRTCRoomCallback(own);
        assertFalse(engine.callbacks.contains(own));
        // Each manager callback is fed every event; Heard must then hold a matching line for each
        // one.
        for (JCCRoomCallback callback : jcc().callbacks) {
            callback.onRoomStateChanged(0, 2);
            callback.onQuery(7, true, 0, new JCCRoomQueryInfo());
            callback.onError("e", "d");
            callback.onOnlineMessageSendResult(true, 0);
            callback.onOnlineMessageReceived("wg1", "hi");
            callback.onMessageInCallReceived("wg1", "v1", "yo");
            callback.onUploadFileResult("v1", "url");
            callback.onUploadFileError("v1", new Exception("x"));
        }
        assertTrue(heard.events.containsAll(Arrays.asList("state 0>2", "query 7", "error e d", "sent true", "online wg1 hi",
                "inCall wg1 v1 yo", "upload v1 url", "uploadError v1")));

        agent.joinVideoRoom("r1");
        // Call and room ids are read while joined; getCurrentRoomId agrees with the engine's room.
        assertEquals(engine.callId, agent.getJccCallId());
        assertEquals("r1", agent.getJccRoomId());
        assertEquals("r1", agent.getCurrentRoomId());
        // Online and in-call messages reach the manager with their arguments unchanged.
        agent.sendJccOnlineMessage("r1", "hello");
        assertEquals("r1", jcc().lastOnlineMessageRoomId);
        assertEquals("hello", jcc().lastOnlineMessage);
        agent.sendMessageInCall("r1", engine.callId, "in call");
        assertEquals(engine.callId, jcc().lastInCallCallId);
        assertEquals("in call", jcc().lastInCallMessage);
        leave();
    }

    @Test
    public void settingsReachTheNextConfigAndJoin() throws Exception {
        videoLogin();
        // Default talking config after login: eight toolbar buttons, full display layout, minimise
        // shown and statistics hidden.
        JCCTalkingConfig talking = jcc().lastCustomConfig.talkingConfig;
        assertEquals(8, talking.toolBarButtons.length);
        assertTrue(talking.fullDisplayFunctionLayout);
        assertTrue(talking.showMinimized);
        assertFalse(talking.showStatistic);
        VideoConfig config = new VideoConfig();
        config.showEnd = true;
        config.showMic = true;
        config.showChat = true;
        config.showStatistic = true;
        config.fullDisplayFunctionLayout = false;
        // setVideoConfig rebuilds the custom config: only the buttons switched on appear, in end,
        // mic, chat order, and showMinimized ends up false.
        agent.setVideoConfig(config);
        talking = jcc().lastCustomConfig.talkingConfig;
        assertArrayEquals(new JCCToolBarButtons[]{JCCToolBarButtons.JCCEndButton, JCCToolBarButtons.JCCMicButton,
                JCCToolBarButtons.JCCChatButton}, talking.toolBarButtons);
        assertFalse(talking.showMinimized);
        assertTrue(talking.showStatistic);
        assertFalse(talking.fullDisplayFunctionLayout);

        // Join defaults: ratio 0, capture type 1, 24 fps, capacity 16, definition 4, smooth mode
        // off.
        JCCRoomJoinParam join = joinAndLeave();
        assertEquals(0f, join.ratio, 0f);
        assertEquals(1, join.captureResolutionType);
        assertEquals(24, join.captureFrameRate);
        assertEquals(16, join.capacity);
        assertEquals(4, join.videoDefinition);
        assertFalse(join.smoothMode);
        // These setters are only read at the next join, so each check goes through a fresh
        // joinAndLeave.
        agent.setLocalAspectRatio(6);
        agent.setCaptureRes(2);
        agent.setSmoothMode(true);
        agent.setFrameRate(15);
        agent.setDefinition(2);
        agent.setSavingSet(true);
        agent.setCapacity(4);
        join = joinAndLeave();
        // Aspect setting 6 gives ratio 1.3333 (4 over 3); definition 2 with saving on is sent as
        // videoDefinition 5.
        assertEquals(1.3333f, join.ratio, 0f);
        assertEquals(2, join.captureResolutionType);
        assertTrue(join.smoothMode);
        assertEquals(15, join.captureFrameRate);
        assertEquals(5, join.videoDefinition);
        assertEquals(4, join.capacity);
        agent.setDefinition(0);
        agent.setSavingSet(false);
        // With saving off, definition 0 is sent as videoDefinition 2.
        assertEquals(2, joinAndLeave().videoDefinition);
        // With the custom config on, videoDefinition drops to 0, maxFrameRate takes the global
        // rate, and the four SVC levels are joined after a leading 1 into one space-separated
        // string.
        agent.setCustomConfig(true);
        agent.setGlobalRate(30);
        agent.setScvFirstLevel(100, 60);
        agent.setScvSecondLevel(200, 160);
        agent.setScvThirdLevel(400, 460);
        agent.setScvFourthLevel(800, 1200);
        join = joinAndLeave();
        assertEquals(0, join.videoDefinition);
        assertEquals(30, join.maxFrameRate);
        assertEquals("1 100 60 200 160 400 460 800 1200", join.svcResolution);
    }

    // ==================== helpers ====================

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static JCCRoomManager jcc() {
        return JCCRoomManager.getInstance();
    }

    private static JRTCRoomEngine engine() {
        // The field is read on each call, so it follows a reset or a newly made engine.
        return jcc().engine;
    }

    /** init with video, the room listener, then a login whose answer carries a video token. */
    private void videoLogin() throws Exception {
        // The token is set before loginAgent so that the login answer carries it.
        server.setJuphoonToken("jt");
        agent.init(app(), params(true));
        // The listener is added before login so the login event is heard.
        agent.addVideoRoomListener(heard);
        loginAgent(true);
        assertTrue(room.isLoggedIn());
    }

    private void assertJoined(String roomId, boolean video, boolean flag) {
        // Checks the last join: the engine's room and state 2, then the upload-video setting and
        // the second join flag.
        assertEquals(roomId, engine().roomId);
        assertEquals(2, engine().roomState);
        assertEquals(video, jcc().lastJoinParam.uploadLocalVideo);
        assertEquals(flag, jcc().lastJoinFlag);
    }

    /** leaveRoom and the hangup request it sends. */
    private JsonObject leave() {
        // Counting first makes the wait match this leave's hangup rather than an earlier one.
        int before = server.requests(HANGUP).size();
        agent.leaveRoom();
        await(() -> server.requests(HANGUP).size() == before + 1);
        assertEquals(0, engine().roomState);
        return json(server.last(HANGUP));
    }

    private JCCRoomJoinParam joinAndLeave() {
        // Joins a throwaway room r only to capture the join param the current settings give, then
        // leaves so the next join starts idle.
        agent.joinVideoRoom("r");
        JCCRoomJoinParam join = jcc().lastJoinParam;
        leave();
        return join;
    }

    private void awaitStatus(String status) {
        // Any status request ever recorded counts, so an earlier busy still satisfies a later wait
        // for busy.
        await(() -> server.requests("/status/video/set").stream().anyMatch(r -> status.equals(r.query.get("status"))));
    }

    private void assertCallIds(JsonObject body, String callId) {
        // Fixed to the call accepted in inCallRequestsCarryTheCallsIds: r1, im1, c1 and wx.
        assertBody(body, "roomId", "r1", "imSessionId", "im1", "chatId", "c1", "fromClient", "wx", "callId", callId);
    }

    /** Asserts string fields of a JSON body, given as name, value, name, value ... */
    private static void assertBody(JsonObject body, String... namesAndValues) {
        // Steps two at a time; an odd count of arguments would throw at i + 1 on the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // A missing or JSON-null field reads as null and fails against any expected string.
            assertEquals(namesAndValues[i], namesAndValues[i + 1], str(body, namesAndValues[i]));
        }
    }

    /** Runs every start/set engine and device call a host makes. */
    private void engineCalls() {
        // Needs at least two cameras, since camera 1 is specified and watermarked.
        List<JRTCMediaDevice.JRTCMediaDeviceCamera> cameras = engine().cameras;
        agent.startAudioInput();
        agent.startAudioOutput();
        agent.startCamera();
        agent.specifyCamera(cameras.get(1));
        agent.startJccRing("ring.mp3", true);
        agent.enableRemoteRecord(true, new JRTCRecordRemoteParam());
        agent.enableLocalRecord(true, new JRTCRecordLocalParam());
        // Text, timestamp and image watermarks, the image built from a 1x1 ARGB bitmap.
        agent.setCameraWatermarkList(cameras.get(1), Arrays.asList(agent.createTextWatermark(1, 2, 0xFF000000, 12f, "agent1"),
                agent.createTimeStampWatermark(1, 20, 0xFF000000, 12f, "HH:mm"),
                agent.createImageWatermark(1, 40, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))));
        agent.setFrontCameraRenderMirror(true);
        agent.setCameraProperty(1, 2, 3);
        agent.startVideo("call-x", 2, true);
        agent.startCameraVideo(5);
        agent.requestVideo(new JRTCRoomParticipant(), new JRTCVideoSize());
        agent.enableUploadVideoStream(false);
        agent.enableUploadAudioStream(true);
    }

    private static JRTCRoom roomOf(int participants) {
        JRTCRoom room = new JRTCRoom();
        // Participants are plain objects; the leave rule tested above depends only on their count.
        for (int i = 0; i < participants; i++) {
            room.participants.add(new JRTCRoomParticipant());
        }
        return room;
    }

    private static InviteRequest invite(String agentName) {
        InviteRequest request = new InviteRequest();
        request.agentName = agentName;
        return request;
    }

    private static JsonObject json(CustomerServiceServer.Recorded request) {
        // The body must be a JSON object; any other JSON makes getAsJsonObject throw.
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // Absent and JSON null both map to null; other values are read as strings, so a number
        // comes back as its text.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Result call(Consumer<Result> call) {
        Result result = new Result();
        call.accept(result);
        // Returns only once result.done holds, whichever callback set it.
        await(() -> result.done);
        return result;
    }

    private static String error(Consumer<Result> call) {
        Result result = call(call);
        // Fails the test if the call succeeded, then returns the error text, which may be empty.
        assertFalse(result.success);
        return result.error;
    }

    /** Runs a call, expects onSuccess and returns the request that reached the path with the agent's token. */
    private CustomerServiceServer.Recorded ok(String path, Consumer<Result> call) {
        Result result = call(call);
        // The failure message names the path and the error so a failing call is easy to identify.
        assertTrue(path + ": " + result.error, result.success);
        CustomerServiceServer.Recorded request = server.last(path);
        // Each authorised request must carry the agent's current token as a Bearer Authorization
        // header.
        assertEquals("Bearer " + agent.getToken(), request.header("Authorization"));
        return request;
    }

    private JsonObject okBody(String path, Consumer<Result> call) {
        return json(ok(path, call));
    }

    /** Records what reached a room listener, one line per event. */
    static class Heard implements YkfRoomListener {
        /**
         * A copy-on-write list, since events may arrive on other threads while the test reads it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override public void onVisitorHangup() { events.add("visitorHangup"); }
        /**
         * Only the success flag is kept, with codes dropped, so tests can match exact strings such
         * as login true.
         */
        @Override public void onLogin(boolean b, int errorCode) { events.add("login " + b); }
        @Override public void onRoomStateChanged(int lastState, int curState) { events.add("state " + lastState + ">" + curState); }
        @Override public void onError(String s, String msg) { events.add("error " + s + " " + msg); }
        @Override public void onJoin(boolean b, int errorCode) { events.add("join " + b); }
        @Override public void onLeave(int reason) { events.add("leave"); }
        @Override public void onLogout(int reason) { events.add("logout"); }
        @Override public void onQuery(int requestID, boolean result, int errorCode, JCCRoomQueryInfo info) { events.add("query " + requestID); }
        @Override public void onVideoStatusChanged(String status) { events.add("status " + status); }
        @Override public void onOnlineMessageSendResult(boolean success, int code) { events.add("sent " + success); }
        @Override public void onOnlineMessageReceived(String workgroup, String content) { events.add("online " + workgroup + " " + content); }
        @Override public void onMessageInCallReceived(String workgroup, String account, String content) {
            events.add("inCall " + workgroup + " " + account + " " + content);
        }
        @Override public void onUploadFileResult(String accountName, String fileUrl) { events.add("upload " + accountName + " " + fileUrl); }
        @Override public void onUploadFileError(String accountName, Exception e) { events.add("uploadError " + accountName); }
        /**
         * Queue and ringing events are ignored except queue leave and queue accept, which each
         * record a line.
         */
        @Override public void onVideoQueue(ImSocketMessage m) { }
        @Override public void onVideoQueueLeave(ImSocketMessage m) { events.add("queueLeave"); }
        @Override public void onAgentQueueVideoAccept(ImSocketMessage m) { events.add("queueAccept"); }
        @Override public void onVideoRingingTimeout(ImSocketMessage m) { }
        @Override public void onVideoRinging(ImSocketMessage m) { }
        @Override public void onVideoRingClientHangup(ImSocketMessage m) { }
        @Override public void onVideoQueueAccept(ImSocketMessage m) { }
        @Override public void onVideoAgentInvite(ImSocketMessage m) { }
        @Override public void onVideoMeetingInvite(ImSocketMessage m) { }
        @Override public void onVideoVisitorInvite(ImSocketMessage m) { }
        @Override public void notifyJoinMeeting(ImSocketMessage m) { }
        @Override public void onAgentVideoRinging(ImSocketMessage m) { }
        @Override public void onAgentVideoCancel(ImSocketMessage m) { }
        @Override public void onAgentVideoAccept(ImSocketMessage m) { }
        @Override public void onAgentVideoRefuse(ImSocketMessage m) { }
        @Override public void onVisitorAcceptVideo(ImSocketMessage m) { }
        @Override public void onVisitorRefuseVideo(ImSocketMessage m) { }
        @Override public void onAcceptInviteVideo(ImSocketMessage m) { }
        @Override public void onAcceptTransferVideo(ImSocketMessage m) { }
    }
}
