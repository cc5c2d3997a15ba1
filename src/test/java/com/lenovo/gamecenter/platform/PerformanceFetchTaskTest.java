/*
 * Runs a JDK HttpServer on a free loopback port that answers the performance request and counts
 * calls, and points Settings.GW_SERVER at it. Checks that initPerformance stores the answer in the
 * performance_sp preferences and skips a fetch while the stored time is recent. It must fetch
 * again once that time is four days old.
 */
package com.lenovo.gamecenter.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PerformanceFetchTaskTest {

    @Test
    public void storesTheServersLevelAndAsksAgainOnlyAfterItsDays() throws Exception {
        GameWorld gw = (GameWorld) RuntimeEnvironment.getApplication();
        final AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the server URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/business/device_adaption!getPerformance.action", exchange -> {
            asked.incrementAndGet();
            byte[] body = "{\"performance\":\"lp\",\"pa\":3}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Settings.GW_SERVER is a static shared by every test, so its old value is restored in
        // finally.
        String saved = Settings.GW_SERVER;
        Settings.GW_SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/business";
        try {
            gw.initPerformance();
            SharedPreferences sp = gw.getSharedPreferences("performance_sp", 0);
            // Polls up to 100 times at 50 ms, about 5 s, until the fetch writes a non-zero time.
            // The main looper is idled on each pass in case the result is delivered there.
            for (int i = 0; i < 100 && sp.getLong("time", 0) == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("lp", gw.getPerformance());
            assertEquals(3, sp.getInt("pa", 0));

            gw.initPerformance(); // fetched just now, 3 days have not passed
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // The second call must not reach the server, so after the 200 ms wait the count is
            // still 1.
            assertEquals(1, asked.get());

            // 4 × 86400000 ms backdates the stored fetch by four days, past the three-day window,
            // so the next call must ask the server again.
            sp.edit().putLong("time", System.currentTimeMillis() - 4 * 86400000L).commit();
            gw.initPerformance();
            for (int i = 0; i < 100 && asked.get() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, asked.get());
        } finally {
            Settings.GW_SERVER = saved;
            server.stop(0);
        }
    }
}
