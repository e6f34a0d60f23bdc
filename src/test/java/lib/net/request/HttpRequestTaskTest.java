package lib.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dorvobex.iptv.player.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import lib.net.callback.ApiCallback;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * HttpRequestTask and StreamRequestTask against an HTTP server on 127.0.0.1: a form POST, a GET
 * handed on as a stream, and the failures the callers retry as a GET.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    private HttpServer server;
    private String base;
    private String lastMethod;
    private String lastBody;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastBody = read(exchange.getRequestBody());
            byte[] answer = ("{\"user_info\":{\"auth\":1},\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void formPostReachesServerAndAnswerReachesOnResponse() {
        Recorder recorder = new Recorder(new FormBody.Builder().add("username", "u1").add("password", "p1").build());
        new HttpRequestTask(RuntimeEnvironment.getApplication(), 11111, base + "/api", null, recorder).execute();
        recorder.await();

        assertEquals("POST", lastMethod);
        assertEquals("username=u1&password=p1", lastBody);
        assertEquals("{\"user_info\":{\"auth\":1},\"query\":\"null\"}", recorder.response);
        assertTrue(recorder.started && recorder.succeeded);
    }

    @Test
    public void getHandsItsStreamOn() {
        Recorder recorder = new Recorder(null);
        new StreamRequestTask(RuntimeEnvironment.getApplication(), 11011, base + "/api?action=get_live_streams", null, recorder).execute();
        recorder.await();

        assertEquals("GET", lastMethod);
        assertEquals("{\"user_info\":{\"auth\":1},\"query\":\"action=get_live_streams\"}", recorder.streamText);
        assertNull(recorder.response);
        assertTrue(recorder.succeeded);
    }

    @Test
    public void failedPostEndsInErrorCodeFiveForTheRetryAsGet() throws IOException {
        Recorder failing = new Recorder(new FormBody.Builder().add("action", "get_vod_categories").build());
        new HttpRequestTask(RuntimeEnvironment.getApplication(), 11111, base + "/broken", null, failing).execute();
        failing.await();
        assertEquals(5, failing.errorCode);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder unreachable = new Recorder(new FormBody.Builder().add("action", "get_vod_categories").build());
        new HttpRequestTask(RuntimeEnvironment.getApplication(), 11111, "http://127.0.0.1:" + closedPort + "/api", null, unreachable).execute();
        unreachable.await();
        assertEquals(5, unreachable.errorCode);
        assertTrue(!unreachable.succeeded && unreachable.errorMessage.length() > 0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Records what the task hands on; done once onSuccess or onError has run on the main thread.
     */
    private static class Recorder implements ApiCallback {
        final RequestBody body;
        volatile boolean started;
        volatile boolean succeeded;
        volatile boolean done;
        volatile String response;
        volatile String streamText;
        volatile String errorMessage;
        volatile int errorCode = -1;

        Recorder(RequestBody body) {
            this.body = body;
        }

        void await() {
            TestSupport.waitUntil(() -> done);
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onResponse(String text) {
            response = text;
        }

        @Override
        public void onStreamResponse(InputStream inputStream) {
            try {
                streamText = read(inputStream);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onSuccess() {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            succeeded = true;
            done = true;
        }

        @Override
        public void onError(String message, int code) {
            errorMessage = message;
            errorCode = code;
            done = true;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return body;
        }
    }
}
