/*
 * Runs the whole host-app flow once against a local CustomerServiceServer: init with the server's
 * URL and a corp id, login and wait for its callback, then register an agent listener and a
 * visitor-message listener. The server then announces a visitor session and speaks in it, the
 * agent replies, and the server records that reply. Each server step first waits for the matching
 * subscription or send, so the steps must run in this order, and logging out before shutdown
 * leaves the singleton agent logged out.
 */
package example;

import static ykf.cc.agent.lib.AgentTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CustomerServiceServer;
import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.YkfAgentListenerStub;
import ykf.cc.agent.lib.bean.InitParams;
import ykf.cc.agent.lib.bean.LoginParams;
import ykf.cc.agent.lib.bean.message.ChatItemMessage;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.VisitorMessageListenerStub;

/**
 * The README example: what a host app does, run under Robolectric against the stand-in server on loopback.
 * Run it with: mvn -B test -Dtest=ReadmeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    /**
     * Written from SDK callbacks and read by the polling await conditions, so volatile lets a
     * write made on the callback's thread be seen by the test thread.
     */
    private volatile boolean loggedIn;
    private volatile String visitorText;

    @Test
    public void run() throws Exception {
        CustomerServiceServer server = new CustomerServiceServer();
        server.start();

        InitParams params = new InitParams();
        params.setServerUrl(server.url());
        params.setCorpId("demo");
        YkfAgent agent = YkfAgent.getInstance();
        agent.init(RuntimeEnvironment.getApplication(), params);

        LoginParams login = new LoginParams();
        login.setUsername("alice");
        login.setPassword("secret");
        login.setWorkgroup("sales");
        agent.login(login, new IResultCallback() {
            @Override
            public void onSuccess() {
                loggedIn = true;
                System.out.println("logged in as " + agent.getUsername());
            }
        });
        // await runs the main looper while it polls, which is where the login result is delivered,
        // so the flag can only turn true inside this loop.
        await(() -> loggedIn);

        agent.addAgentListener(new YkfAgentListenerStub() {
            @Override
            public void onVisitorEnter(ChatItemMessage message) {
                System.out.println("visitor session " + message.chatSessionId + " from " + message.workgroupName);
            }
        });
        agent.registerVisitorMessageCallback(new VisitorMessageListenerStub() {
            @Override
            public String getChatSession() {
                // Names the session this listener is for; it matches the chatSessionId used in
                // both publishes below.
                return "session-1";
            }

            @Override
            public void onReceiveVisitorMessage(ImSocketMessage data) {
                System.out.println("visitor " + data.fromUser + " says: " + data.content);
                visitorText = data.content;
            }
        });

        // The server announces a visitor session, then speaks as the visitor.
        server.awaitSubscribed("/topic/user.demo_alice", 5000);
        // The user topic is the corp id and the login name joined by an underscore, so init and
        // login decide it; the notification's chatSessionId is what the visitor topic awaited next
        // is built from.
        server.publish("/topic/user.demo_alice", "{\"sessionType\":\"visitor\",\"messageType\":\"notification_session\","
                + "\"chatSessionId\":\"session-1\",\"data\":{\"fromUser\":\"bob\",\"workgroupName\":\"sales\"}}");
        server.awaitSubscribed("/topic/visitor.session-1", 5000);
        server.publish("/topic/visitor.session-1",
                "{\"messageType\":\"text\",\"chatSessionId\":\"session-1\",\"fromUser\":\"bob\",\"content\":\"Hello?\"}");
        await(() -> visitorText != null);

        SendMessageBean reply = new SendMessageBean();
        reply.messageType = "text";
        reply.content = "Hi Bob, how can I help?";
        reply.chatSessionId = "session-1";
        // The first argument is the recipient and becomes the tail of the /app/visitor destination
        // the server waits on; a null callback means no result is wanted.
        agent.sendMessage("bob", reply, null);
        CustomerServiceServer.Sent sent = server.awaitSend("/app/visitor.bob", 5000);
        System.out.println("server received on " + sent.destination + ": " + sent.body);

        agent.loginOut();
        server.shutdown();
    }
}
