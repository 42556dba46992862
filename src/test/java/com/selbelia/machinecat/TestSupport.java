package com.selbelia.machinecat;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selbelia.machinecat.server.ServerStandIn;
import com.selbelia.machinecat.util.SpUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the server stand-in the app talks to, a logged-in user, waiting for replies, and
 * trapping System.exit.
 */
public abstract class TestSupport {
    private static ServerStandIn server;

    /**
     * ButterKnife enables taps again through a post to the main looper; it must run before Robolectric drops the
     * queue, or the next test's taps on bound views do nothing.
     */
    @After
    public void runPendingMainLooperTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The in-process server stand-in, started once; the app's http://server.example requests go to it. */
    public static synchronized ServerStandIn server() {
        if (server == null) {
            try {
                server = ServerStandIn.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Each Robolectric sandbox has its own server; point the app at this one.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Dispatches one touch event to v at (x, y). */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls a refresh layout down from y 10 to 600 and lets go, far enough to refresh. */
    static void pullDown(View refresh) {
        touch(refresh, MotionEvent.ACTION_DOWN, 100, 10);
        for (int y = 40; y <= 600; y += 40) touch(refresh, MotionEvent.ACTION_MOVE, 100, y);
        touch(refresh, MotionEvent.ACTION_UP, 100, 600);
    }

    /** Logs the seeded user in at the server and stores loginName and ticket as the app's login does. */
    public static void logIn(String phone) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port()
                    + "/actions/mclogin/login").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            JSONObject body = new JSONObject();
            body.put("userTel", phone);
            body.put("password", server().password(phone));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                JSONObject user = new JSONObject(reply).getJSONArray("data").getJSONObject(0);
                SpUtils.put("loginName", user.getString("loginName"));
                SpUtils.put("ticket", user.getString("ticket"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A server that answers path with body and every other request with 404. */
    public static HttpServer answering(String path, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return server;
    }

    /** Runs action with the app's requests sent to server instead of the stand-in. */
    public static void withServer(HttpServer server, Step action) throws Exception {
        String port = System.getProperty("http.proxyPort");
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();  // no kept-alive connection to the other server
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
            server.stop(0);
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the main looper, letting replies from OkHttp's threads arrive, until done; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs action with System.exit trapped; true when it called System.exit. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            return false;
        } catch (ExitTrapped e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static class ExitTrapped extends SecurityException {
    }
}
