/*
 * Robolectric tests that drive the agent SDK against the server held by the inherited support
 * class. They publish frames on socket topics and check what the SDK requests, which topics it
 * subscribes and what it passes to listeners. Most tests log in through loginAgent first. Several
 * first install a canned /user/init answer from initData, so that login subscribes the init-driven
 * topics and fills the lookups the later asserts depend on. In getSdkStatus the first value is
 * false before login and stays true across a dropped socket, while the second follows whether a
 * socket is open. Reconnect timing is driven by idling the main looper and by the shadowed
 * connectivity manager's network callbacks.
 */
package ykf.cc.agent.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.login.SocketHolder;
import ykf.cc.agent.lib.bean.ChannelInfo;
import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.init.Robot;
import ykf.cc.agent.lib.bean.init.UserInfo;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ChatSession;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.callback.IFindChatByVisitorNameCallback;
import ykf.cc.agent.lib.utils.DateUtils;

/** Session and real-time calls. */
@RunWith(RobolectricTestRunner.class)
public class YkfAgentSessionTest extends AgentTestSupport {

    /**
     * Per-agent topic the SDK subscribes after login; session notices are published here, and the
     * check-in test counts its subscriptions to show that only one socket holds it.
     */
    private static final String USER_TOPIC = "/topic/user.corp_agent1";

    /** Init data: workgroup wg1 with an agent and a robot, group 3, corp 7, a visitor and an agent-to-agent session. */
    private ImInitResponse initData() {
        ImInitResponse init = new ImInitResponse();
        init.user = new UserInfo();
        // corpId 7 yields the /topic/subDomain.7 subscription checked after login.
        init.user.corpId = 7;
        WorkGroupInfo wg = new WorkGroupInfo();
        wg.workgroupName = "wg1";
        wg.nickname = "Sales";
        // A robotEnable of 1 is what makes isEnableRobot("wg1") answer true.
        wg.robotEnable = 1;
        UserInfo colleague = new UserInfo();
        colleague.username = "corp_agent2";
        // Listing corp_agent2 among the workgroup users is what lets getAgentInfo and isAgent find
        // that colleague.
        wg.users = new ArrayList<>(Collections.singletonList(colleague));
        init.workGroups = Collections.singletonList(wg);
        WorkGroupInfo agentWg = new WorkGroupInfo();
        agentWg.workgroupName = "wg1";
        // The robot head image sits on agentWorkGroups rather than workGroups, and
        // getRobotImage("wg1") is expected to read it from there.
        agentWg.robot = new Robot();
        agentWg.robot.headImage = "robot.png";
        init.agentWorkGroups = Collections.singletonList(agentWg);
        WorkGroupInfo group = new WorkGroupInfo();
        // Group id 3 becomes the /topic/group.3 subscription.
        group.id = 3;
        init.groups = Collections.singletonList(group);
        ChatSession visitor = new ChatSession();
        visitor.chatSessionId = "s9";
        visitor.fromUser = "v9";
        // For visitor v9, findChatSession sends this agentRecordId of 42 as a query parameter.
        visitor.agentRecordId = 42;
        ChatSession agentChat = new ChatSession();
        agentChat.chatSessionId = "a1";
        // This chat type puts the session in getAgentChatList instead of the visitor list.
        agentChat.chatType = "text_agent_to_agent";
        agentChat.fromUser = "corp_agent1";
        agentChat.toUser = "corp_agent2";
        ChatSession closed = new ChatSession();
        closed.chatSessionId = "s0";
        // A session with a closeTime is left out everywhere: no /topic/visitor.s0 subscription,
        // and it is in neither chat list, so each list holds exactly one entry.
        closed.closeTime = "2026-01-01T00:00:00";
        init.visitorChatSessions = Arrays.asList(visitor, agentChat, closed);
        return init;
    }

    @Test
    public void checkInLogsInAgainAndFramesArriveOnce() throws Exception {
        Result before = new Result();
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        // With no stored password, the check-in below fails synchronously: its error is asserted
        // with no wait.
        SocketHolder.instance.config.password = null;
        agent.checkInGroup("wg2", before);
        assertEquals("未登录！", before.error);

        loginAgent(false);
        Result checkIn = new Result();
        // Check-in logs in again with the new workgroup, which opens a second socket.
        agent.checkInGroup("wg2", checkIn);
        // the first socket is closed: only the new one keeps the user topic
        await(() -> checkIn.done && server.connectionCount() == 2
                && Collections.frequency(server.subscribedDestinations(), USER_TOPIC) == 1);
        assertTrue(checkIn.success);
        // Two token logins are expected: one from loginAgent and one from the check-in.
        assertEquals(2, server.requests("/user/login/token").size());
        assertEquals("wg2", server.last("/user/login/token").form.get("imWorkGroupsDelimit"));
        List<ChatItemMessage> entered = new ArrayList<>();
        agent.addAgentListener(new YkfAgentListenerStub() {
            @Override
            public void onVisitorEnter(ChatItemMessage message) {
                entered.add(message);
            }
        });
        // The test expects one receiver for the frame, so the old socket no longer delivers it and
        // the listener sees it once.
        assertEquals(1, server.publish(USER_TOPIC, "{\"sessionType\":\"visitor\",\"messageType\":\"notification_session\",\"chatSessionId\":\"s1\"}"));
        await(() -> entered.size() == 1);

        // From here on the server refuses logins, so check-in must report failure with a non-null
        // error.
        server.refuseLogin("no");
        Result refused = new Result();
        agent.checkInGroup("wg3", refused);
        await(() -> refused.done);
        assertFalse(refused.success);
        assertNotNull(refused.error);
    }

    @Test
    public void sdkStatusAndReconnect() throws Exception {
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        // Before login, neither the login flag nor the socket flag is set.
        assertFalse(agent.getSdkStatus().first);
        Result early = new Result();
        agent.reConnectSocket(early);
        // Reconnecting before login answers synchronously with code 998.
        assertEquals(998, early.code);

        loginAgent(false);
        // The second flag turns true once the socket is open.
        await(() -> agent.getSdkStatus().second);

        // the server drops the socket: reconnect after 5 s (counts are relative: a drop may come as ERROR and CLOSED)
        server.closeSockets();
        await(() -> !agent.getSdkStatus().second);
        // The first flag stays true across the drop, which is what lets the SDK reconnect on its
        // own.
        assertTrue(agent.getSdkStatus().first);
        awaitLater(() -> server.connectionCount() > 1 && agent.getSdkStatus().second);

        // reConnectSocket after a disconnect reports when the socket is open again
        Result again = new Result();
        // The count is taken here so the test can check for exactly one extra connection, whatever
        // the earlier drops produced.
        int before = server.connectionCount();
        agent.reConnectSocket(again);
        await(() -> again.done);
        assertTrue(again.success);
        assertEquals(before + 1, server.connectionCount());

        // offline: no reconnect until the network comes back
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.closeSockets();
        await(() -> !agent.getSdkStatus().second);
        // Idling 10 s of main-looper time passes the 5 s reconnect delay, and the short sleep
        // gives any background connect time to show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(200);
        int offline = server.connectionCount();
        // No new connection is opened while offline.
        assertEquals(before + 1, offline);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Each registered network callback is told that the network is available, which is what
        // the reconnect waits on here.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        awaitLater(() -> server.connectionCount() > offline && agent.getSdkStatus().second);
    }

    @Test
    public void removedAgentStaysDisconnected() throws Exception {
        loginAgent(false);
        // A notification_delete frame on the user topic is expected to close the socket for good.
        server.publish(USER_TOPIC, "{\"sessionType\":\"visitor\",\"messageType\":\"notification_delete\"}");
        await(() -> !agent.getSdkStatus().second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(300);
        // Even after 10 s of looper time and a sleep, only the login's single connection exists,
        // so no reconnect was attempted.
        assertEquals(1, server.connectionCount());
    }

    @Test
    public void sessionNoticesReachTheListenersWithTheirData() throws Exception {
        loginAgent(false);
        List<ImSocketMessage> entered = new ArrayList<>();
        List<ChatItemMessage> visitors = new ArrayList<>();
        agent.addAgentListener(new YkfAgentListenerStub() {
            @Override
            public void onAgentEnter(ImSocketMessage message) {
                entered.add(message);
            }

            @Override
            public void onVisitorEnter(ChatItemMessage message) {
                visitors.add(message);
            }
        });
        // A session notice whose data carries the agent-to-agent chat type goes to onAgentEnter,
        // not onVisitorEnter.
        server.publish(USER_TOPIC, "{\"sessionType\":\"visitor\",\"messageType\":\"notification_session\",\"chatSessionId\":\"a2\","
                + "\"data\":{\"chatType\":\"text_agent_to_agent\",\"fromUser\":\"corp_agent2\",\"acceptTime\":0}}");
        await(() -> entered.size() == 1);
        // acceptTime arrives as the timestamp 0 and reaches the listener formatted; comparing
        // against DateUtils on 0L keeps the check independent of the time zone.
        assertEquals(DateUtils.getFormatByTimeStamp("yyyy-MM-dd'T'HH:mm:ss", 0L), entered.get(0).acceptTime);
        assertEquals("corp_agent2", entered.get(0).fromUser);

        // A visitor session whose data names no fromUser still reaches the listeners.
        server.publish(USER_TOPIC, "{\"sessionType\":\"visitor\",\"messageType\":\"notification_session\",\"chatSessionId\":\"s3\","
                + "\"data\":{\"chatType\":\"text\",\"agentRecordId\":5}}");
        await(() -> visitors.size() == 1);
        assertEquals("s3", visitors.get(0).chatSessionId);
    }

    @Test
    public void changeStatusAnswersTheCallback() throws Exception {
        loginAgent(false);
        // One-element arrays let the lambdas record each callback's result so the await condition
        // can see it.
        Boolean[] im = new Boolean[1];
        Boolean[] video = new Boolean[1];
        agent.changeImStatus("idle", success -> im[0] = success);
        agent.changeVideoStatus("after", success -> video[0] = success);
        await(() -> im[0] != null && video[0] != null);
        assertTrue(im[0] && video[0]);
        // Each status is sent as the status query parameter of its own endpoint.
        assertEquals("idle", server.last("/status/set").query.get("status"));
        assertEquals("after", server.last("/status/video/set").query.get("status"));
    }

    @Test
    public void initDataSubscribesTopicsAndFramesReachListeners() throws Exception {
        // The canned init answer must be in place before login so that the init-driven topics get
        // subscribed.
        server.answer("/user/init", initData());
        loginAgent(false);
        for (String topic : new String[]{"/topic/subDomain.7", "/topic/contact.corp_agent1", "/topic/workGroup.wg1",
                "/topic/group.3", "/topic/visitor.s9"}) {
            awaitSubscribed(topic);
        }
        // s0 has a closeTime, so no topic is subscribed for it.
        assertFalse(server.subscribedDestinations().contains("/topic/visitor.s0"));

        List<ImSocketMessage> queued = new ArrayList<>();
        List<ImSocketMessage> closed = new ArrayList<>();
        YkfAgentListenerStub listener = new YkfAgentListenerStub() {
            @Override
            public void onNotificationQueue(ImSocketMessage message) {
                queued.add(message);
            }

            @Override
            public void onCloseVisitorMessage(ImSocketMessage message) {
                closed.add(message);
            }
        };
        agent.addAgentListener(listener);
        server.publish("/topic/workGroup.wg1", "{\"messageType\":\"notification_queue\",\"fromUser\":\"v2\"}");
        await(() -> queued.size() == 1);
        assertEquals("v2", queued.get(0).fromUser);

        YkfAgentVideoTest.Heard room = new YkfAgentVideoTest.Heard();
        agent.addVideoRoomListener(room);
        // A video queue-leave frame on the workgroup topic goes to the video room listener as the
        // single event queueLeave.
        server.publish("/topic/workGroup.wg1", "{\"messageType\":\"notification_video_agent_route_agent_queue_leave\"}");
        await(() -> !room.events.isEmpty());
        assertEquals(Collections.singletonList("queueLeave"), room.events);
        agent.removeVideoRoomListener(room);

        server.publish("/topic/contact.corp_agent1", "{\"messageType\":\"text\",\"fromUser\":\"corp_agent2\",\"content\":\"hi\"}");
        server.publish("/topic/contact.corp_agent1", "{\"messageType\":\"text\",\"fromUser\":\"corp_agent2\",\"content\":\"there\"}");
        // Two texts from a colleague on the contact topic count as two unread messages for that
        // agent.
        await(() -> Integer.valueOf(2).equals(YkfAgentData.getInstance().getUnReadNumbers().get("corp_agent2")));

        server.publish("/topic/visitor.s9", "{\"messageType\":\"notification_agent_close\",\"chatSessionId\":\"s9\"}");
        // An agent-close notice reaches onCloseVisitorMessage and also drops the session's topic.
        await(() -> closed.size() == 1 && !server.subscribedDestinations().contains("/topic/visitor.s9"));

        agent.removeAgentListener(listener);
        server.publish("/topic/workGroup.wg1", "{\"messageType\":\"notification_queue\",\"fromUser\":\"v3\"}");
        // Once removed, the listener must get nothing; the fixed sleep gives a late delivery time
        // to show up.
        Thread.sleep(300);
        assertEquals(1, queued.size());
    }

    @Test
    public void subscribeAndUnsubscribeAChatSession() throws Exception {
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        Data<ImSocketMessage> notConnected = new Data<>();
        agent.subscribeChatSessionId("s5", notConnected);
        // Before login, subscribing reports an error through its callback.
        assertNotNull(notConnected.error);

        loginAgent(false);
        // A null callback is accepted once connected.
        agent.subscribeChatSessionId("s5", null);
        awaitSubscribed("/topic/visitor.s5");
        agent.unSubscribeChatSessionId("s5");
        await(() -> !server.subscribedDestinations().contains("/topic/visitor.s5"));
    }

    @Test
    public void chatListsAnswerWithTheirOwnTypes() throws Exception {
        server.answer("/user/init", initData());
        loginAgent(false);
        Data<ArrayList<ChatItemMessage>> visitors = new Data<>();
        Data<ArrayList<ImSocketMessage>> agents = new Data<>();
        agent.getVisitorChatList(visitors);
        agent.getAgentChatList(agents);
        await(() -> visitors.data != null && agents.data != null);
        // s0 is closed and a1 is agent-to-agent, so s9 is the only visitor entry.
        assertEquals(1, visitors.data.size());
        ChatItemMessage visitor = visitors.data.get(0);
        assertEquals("s9", visitor.chatSessionId);
        assertEquals(1, agents.data.size());
        ImSocketMessage agentChat = agents.data.get(0);
        assertEquals("a1", agentChat.chatSessionId);
        assertEquals("corp_agent2", agentChat.toUser);
    }

    @Test
    public void findChatSessionForKnownAndUnknownVisitors() throws Exception {
        server.answer("/user/init", initData());
        ChatSession details = new ChatSession();
        details.chatSessionId = "s9";
        details.workgroupName = "wg1";
        server.answer("/chatSession/getBySessionId", details);
        loginAgent(false);
        // Waiting for this topic ensures the init sessions are loaded before the lookup by visitor
        // name.
        awaitSubscribed("/topic/visitor.s9");

        ChatSession[] found = new ChatSession[1];
        boolean[] missing = new boolean[1];
        IFindChatByVisitorNameCallback callback = new IFindChatByVisitorNameCallback() {
            @Override
            public void onSuccess(ChatSession data) {
                found[0] = data;
            }

            @Override
            public void onError() {
                missing[0] = true;
            }
        };
        // v9 is matched to session s9 by fromUser, and the details request carries that session's
        // agentRecordId of 42.
        agent.findChatSession("v9", callback);
        await(() -> found[0] != null);
        assertEquals("wg1", found[0].workgroupName);
        assertEquals("42", server.last("/chatSession/getBySessionId").query.get("agentRecordId"));
        agent.findChatSession("nobody", callback);
        // An unknown visitor gets onError with no wait, so the miss is reported synchronously.
        assertTrue(missing[0]);
    }

    @Test
    public void agentDataLookupsFromInitAndChannels() throws Exception {
        server.answer("/user/init", initData());
        server.answer("/imFromClient/getList", Collections.singletonList(new ChannelInfo("wx", "WeChat")));
        loginAgent(false);
        YkfAgentData data = YkfAgentData.getInstance();
        // The wait covers both the workgroup nickname and the channel list, because they come from
        // separate requests.
        await(() -> "Sales".equals(data.getWorkgroupNick("wg1")) && !data.channelList.isEmpty());
        assertNotNull(data.getAgentInfo("corp_agent2"));
        assertNull(data.getAgentInfo("corp_nobody"));
        assertEquals("robot.png", data.getRobotImage("wg1"));
        assertTrue(data.isEnableRobot("wg1"));
        assertTrue(data.isAgent("corp_agent2"));
        assertFalse(data.isAgent("v9"));
        Data<String> name = new Data<>();
        data.getChannelName("wx", name);
        assertEquals("WeChat", name.data);
        data.getChannelName("sms", name);
        // An unknown channel key is answered with the key itself.
        assertEquals("sms", name.data);
    }
}
