/*
 * Checks that postWithRetry gives up after three failed requests and throws YDMergeException
 * carrying the unstable-network message.
 */
package com.pelrovia.supersdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pelrovia.supersdk.SdkTestBase;
import com.pelrovia.supersdk.api.YDMergeException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.junit.Test;

public class HttpHelperTest extends SdkTestBase {

    @Test
    public void postWithRetryTriesThreeTimesThenThrows() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Status 500 with length -1 sends no body, so every attempt fails.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            HttpHelper.postWithRetry("http://127.0.0.1:" + failing.getAddress().getPort() + "/api/checkUpdata",
                    new ArrayList<NameValuePair>());
            fail();
        } catch (YDMergeException e) {
            assertEquals("您的网络不稳定，请确认网络环境后再尝试", e.getMessage());
        } finally {
            failing.stop(0);
        }
        // Exactly three: no fewer tries and no fourth.
        assertEquals(3, requests.get());
    }
}
