package ykf.cc.agent.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.login.SocketHolder;
import standin.CustomerServiceServer;
import ykf.cc.agent.lib.bean.InitParams;
import ykf.cc.agent.lib.bean.LoginParams;
import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

/**
 * Starts the stand-in server for each test and drives YkfAgent as a host app does. The library's singletons
 * outlive a test, so each test logs out and forgets the token afterwards.
 */
public abstract class AgentTestSupport {

    protected final YkfAgent agent = YkfAgent.getInstance();
    protected CustomerServiceServer server;

    @Before
    public void startServer() throws Exception {
        server = new CustomerServiceServer();
        server.start();
        SocketHolder.instance.config.accessToken = null;
    }

    @After
    public void stopServer() throws Exception {
        if (agent.getSdkStatus().first) {
            agent.loginOut();
        }
        SocketHolder.instance.config.accessToken = null;
        server.shutdown();
    }

    protected InitParams params(boolean video) {
        InitParams params = new InitParams();
        params.setServerUrl(server.url());
        params.setCorpId("corp");
        params.setEnableVideo(video);
        if (video) {
            params.setVideoAppKey("app-key");
            params.setVideoServerUrl("video.server");
        }
        return params;
    }

    /** init and login as "agent1"; returns once the socket is open and the login's own requests have been made. */
    protected void loginAgent(boolean video) throws Exception {
        agent.init(RuntimeEnvironment.getApplication(), params(video));
        Result result = new Result();
        agent.login(loginParams("agent1"), result);
        await(() -> result.done);
        assertTrue(result.error, result.success);
        awaitSubscribed("/topic/user.corp_agent1");
        awaitRequest("/user/init");
        awaitRequest("/imFromClient/getList");
        awaitRequest("/status/set");
    }

    protected static LoginParams loginParams(String name) {
        LoginParams params = new LoginParams();
        params.setUsername(name);
        params.setPassword("secret");
        params.setWorkgroup("wg1");
        return params;
    }

    protected CustomerServiceServer.Recorded awaitRequest(String path) {
        await(() -> server.last(path) != null);
        return server.last(path);
    }

    protected void awaitSubscribed(String destination) {
        await(() -> server.subscribedDestinations().contains(destination));
    }

    /** Waits up to 10 s, running the main looper, where the library posts its results. */
    public static void await(BooleanSupplier condition) {
        await(condition, Duration.ZERO);
    }

    /** As await, and moves the main looper's clock on by a second each round, for delayed work. */
    public static void awaitLater(BooleanSupplier condition) {
        await(condition, Duration.ofSeconds(1));
    }

    private static void await(BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records what reached an IResultCallback. */
    public static class Result implements IResultCallback {
        public volatile boolean done;
        public volatile boolean success;
        public volatile String error;
        public volatile int code;

        @Override
        public void onSuccess() {
            success = true;
            done = true;
        }

        @Override
        public void onError(String error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onError(int code, String error) {
            this.code = code;
            onError(error);
        }
    }

    /** Records what reached an IResultDataCallBack. */
    public static class Data<T> implements IResultDataCallBack<T> {
        public volatile T data;
        public volatile String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }
    }
}
