/*
 * Robolectric tests for the agent SDK's start-up path against the server from the support class.
 * init validates and stores its parameters. Login posts encrypted credentials and opens the socket
 * with the returned token. A visitor's session notice and text reach both the global listener and
 * the session-bound callback, and sendMessage publishes to the visitor's destination or reports
 * false when there is no socket.
 */
package ykf.cc.agent.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.CustomerServiceServer;
import ykf.cc.agent.lib.bean.InitParams;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.callback.VisitorMessageListenerStub;
import ykf.cc.agent.lib.utils.AESUtils;

/** Init, login, a visitor's text reaching the listeners, sendMessage. */
@RunWith(RobolectricTestRunner.class)
public class YkfAgentStartTest extends AgentTestSupport {

    @Test
    public void initStoresTheConfigAndRejectsIncompleteParams() {
        // params(true) turns video on, which makes the video app key required.
        agent.init(RuntimeEnvironment.getApplication(), params(true));
        assertEquals(server.url(), agent.getServerUrl());
        assertEquals("corp", agent.getCorpId());
        assertTrue(agent.enableVideo());
        assertEquals("app-key", agent.getVideoAppKey());

        InitParams noUrl = params(false);
        noUrl.setServerUrl("");
        // An empty server URL makes init throw.
        assertThrows(IllegalStateException.class, () -> agent.init(RuntimeEnvironment.getApplication(), noUrl));
        InitParams noKey = params(true);
        noKey.setVideoAppKey(null);
        // With video on, a missing video app key also makes init throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> agent.init(RuntimeEnvironment.getApplication(), noKey));
    }

    @Test
    public void loginSucceedsWhenTheSocketOpens() throws Exception {
        loginAgent(false);

        CustomerServiceServer.Recorded login = server.last("/user/login/token");
        // The username is sent AES-encrypted and is decrypted here with the test configuration's
        // key; the workgroup field is sent in plain text.
        assertEquals("corp_agent1", AESUtils.decrypt(login.form.get("username"), "AES_KEY_16_BYTES"));
        assertEquals("wg1", login.form.get("imWorkGroupsDelimit"));
        // The expected token is built from the encrypted username as posted in the form.
        String token = "token-" + login.form.get("username");
        assertEquals(token, agent.getToken());
        // Later REST calls carry the token as a Bearer header, and the socket connects with the
        // same token.
        assertEquals("Bearer " + token, awaitRequest("/imFromClient/getList").header("Authorization"));
        // Logging in also sets the IM status to busy.
        assertEquals("busy", awaitRequest("/status/set").query.get("status"));
        assertEquals(token, server.socketTokens().get(0));
        assertTrue(agent.getSdkStatus().first);
    }

    @Test
    public void refusedLoginReachesTheCallback() {
        // The refusal is set before login, so no socket is ever opened and the connection count
        // stays at 0.
        server.refuseLogin("bad password");
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        Result result = new Result();
        agent.login(loginParams("agent1"), result);
        await(() -> result.done);
        assertFalse(result.success);
        assertEquals("登录失败，请重试！", result.error);
        assertEquals(0, server.connectionCount());
    }

    @Test
    public void visitorTextReachesTheListenersAndTheReplyIsSent() throws Exception {
        loginAgent(false);
        List<ChatItemMessage> entered = new ArrayList<>();
        List<ImSocketMessage> received = new ArrayList<>();
        List<ImSocketMessage> receivedForSession = new ArrayList<>();
        agent.addAgentListener(new YkfAgentListenerStub() {
            @Override
            public void onVisitorEnter(ChatItemMessage message) {
                entered.add(message);
            }

            @Override
            public void onReceiveVisitorMessage(ImSocketMessage message) {
                received.add(message);
            }
        });
        // This callback only gets messages for session s1, the id it returns from getChatSession.
        agent.registerVisitorMessageCallback(new VisitorMessageListenerStub() {
            @Override
            public String getChatSession() {
                return "s1";
            }

            @Override
            public void onReceiveVisitorMessage(ImSocketMessage data) {
                receivedForSession.add(data);
            }
        });

        server.publish("/topic/user.corp_agent1", "{\"sessionType\":\"visitor\",\"messageType\":\"notification_session\","
                + "\"chatSessionId\":\"s1\",\"data\":{\"fromUser\":\"v1\",\"workgroupName\":\"wg1\"}}");
        await(() -> entered.size() == 1);
        assertEquals("s1", entered.get(0).chatSessionId);
        // The session notice makes the SDK subscribe that visitor's topic, and the next frame
        // depends on it.
        awaitSubscribed("/topic/visitor.s1");

        server.publish("/topic/visitor.s1", "{\"messageType\":\"text\",\"chatSessionId\":\"s1\",\"fromUser\":\"v1\",\"content\":\"hello\"}");
        await(() -> received.size() == 1 && receivedForSession.size() == 1);
        assertEquals("hello", received.get(0).content);

        SendMessageBean reply = new SendMessageBean();
        reply.messageType = "text";
        reply.content = "hi there";
        reply.chatSessionId = "s1";
        // The reply goes to /app/visitor.v1, the destination named after the visitor id; a null
        // callback is allowed.
        agent.sendMessage("v1", reply, null);
        CustomerServiceServer.Sent sent = server.awaitSend("/app/visitor.v1", 5000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"content\":\"hi there\""));
    }

    @Test
    public void sendMessageWithoutSocketReportsFalse() {
        agent.init(RuntimeEnvironment.getApplication(), params(false));
        Boolean[] result = new Boolean[1];
        agent.sendMessage("v1", new SendMessageBean(), success -> result[0] = success);
        // With no socket, the callback gets false synchronously, since the result is checked right
        // after the call.
        assertEquals(Boolean.FALSE, result[0]);
    }
}
