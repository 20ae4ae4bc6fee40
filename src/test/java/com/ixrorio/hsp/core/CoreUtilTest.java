/*
 * Exercises four utilities in a Robolectric sandbox: the login lock's release timer in
 * HSPInternalState, and MutexLock's timed wait and its hand-off over a shared monitor. It also
 * covers HttpUtil's GET against a loopback server that sends gzip and against a port with no
 * listener, and AES128's seeded encrypt and decrypt.
 */
package com.ixrorio.hsp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.util.AES128;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.MutexLock;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that login and the caches rest on: the login lock, MutexLock, HttpUtil, AES128. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {

    @Test
    public void aLoginLockIsReleasedAfterTheDelayFromTheLastLock() throws Exception {
        HSPInternalState.initialize();
        HSPInternalState.lock();
        Thread.sleep(3000);
        // The lock is still held 28 s after this second lock, which is 31 s after the first. So
        // the release delay is counted from the last lock, not the first.
        HSPInternalState.lock(); // the first lock's timer is cancelled
        Thread.sleep(28000);
        assertTrue(HSPInternalState.isLock());
        // Polls for up to 7 s more, so the release is expected between 28 and 35 s after the
        // second lock. Once released, the state must read HSP_STATE_INVALID.
        long end = System.currentTimeMillis() + 7000;
        while (HSPInternalState.isLock() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse(HSPInternalState.isLock());
        assertEquals(HSPInternalState.HSP_STATE_INVALID, HSPInternalState.getCurrentState());
    }

    @Test
    public void mutexLockUnlockedFirstReturnsAtOnceAndTimesOut() {
        MutexLock early = MutexLock.createLock();
        // Unlock comes before lock here, so lock(5000) must return well under a second; an early
        // unlock must not be lost.
        early.unlock();
        long start = System.currentTimeMillis();
        early.lock(5000);
        assertTrue(System.currentTimeMillis() - start < 1000);

        start = System.currentTimeMillis();
        // Nothing unlocks this lock, so it returns only on its 200 ms timeout; the 190 ms bound
        // allows for timer slack.
        MutexLock.createLock().lock(200);
        assertTrue(System.currentTimeMillis() - start >= 190);
    }

    @Test
    public void mutexLockOnAHeldMonitorLetsTheWorkerIn() throws Exception {
        // HSPCore.createInstance: the caller holds the monitor in lock(), the worker takes it to unlock.
        final Object monitor = new Object();
        final MutexLock lock = MutexLock.createLock(monitor);
        final String[] seen = new String[1];
        // The test thread holds the monitor while the worker starts. lock(5000) has to free it
        // while waiting; otherwise the worker gets in only after seen is read, and seen stays
        // null.
        synchronized (monitor) {
            new Thread(new Runnable() {
                public void run() {
                    synchronized (monitor) {
                        lock.setData("k", "done");
                        lock.unlock();
                    }
                }
            }).start();
            lock.lock(5000);
            seen[0] = (String) lock.getData("k");
        }
        assertEquals("done", seen[0]);
    }

    @Test
    public void httpUtilDecodesGzipAndGivesNullWhenNothingAnswers() throws Exception {
        // Port 0 lets the system choose a free loopback port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler gzips the JSON itself and sets Content-Encoding, so the equality check shows
        // HttpUtil inflates the body before returning it as a String.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write("{\"state\":0}".getBytes("UTF-8"));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/lnc", null, HttpUtil.ResponseType.STRING);
            assertEquals(200, result.getStatusCode());
            assertEquals("{\"state\":0}", result.getContent());
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding and then closing a socket leaves a port with no listener. The GET cannot
        // connect, and HttpUtil is expected to return null rather than throw.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        assertNull(HttpUtil.queryRESTUrlWithGET("http://127.0.0.1:" + closedPort + "/", null, HttpUtil.ResponseType.STRING));
    }

    @Test
    public void aes128IsDeterministicAndRoundTrips() throws Exception {
        // Same seed and text give the same cipher text, a different seed gives a different one,
        // and decrypt with the seed restores "achievement-7".
        String cipher = AES128.encrypt("seed", "achievement-7");
        assertEquals(cipher, AES128.encrypt("seed", "achievement-7"));
        assertNotEquals(cipher, AES128.encrypt("other", "achievement-7"));
        assertEquals("achievement-7", AES128.decrypt("seed", cipher));
    }
}
