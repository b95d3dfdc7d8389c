/*
 * Builds the OkHttp client with body-level logging routed to Log under the NetManager tag,
 * 15-second read, connect and write timeouts, retry on connection failure, and TLS through
 * SslUtils and PlatformTrustManager.
 */
package agent.chat.api;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ykf.cc.agent.lib.log.Log;

public abstract class HttpClientFactory {
    public static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message ->
                Log.d("NetManager", message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the auth token out of the log output
        interceptor.redactHeader("Authorization");
        Dispatcher dispatcher = new Dispatcher();
        // Raises the dispatcher's overall cap on concurrent requests to 100; the per-host limit
        // keeps OkHttp's default.
        dispatcher.setMaxRequests(100);
        return new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dispatcher(dispatcher)
                .hostnameVerifier(SslUtils.createHostnameVerifier())
                .sslSocketFactory(SslUtils.createSslSocketFactory(), new PlatformTrustManager())
                .addInterceptor(interceptor)
                .build();
    }
}
