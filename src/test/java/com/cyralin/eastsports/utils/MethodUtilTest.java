/*
 * Tests the timestamp helpers that fetch server time and build the base request parameters for an
 * API call. One callback object records either the parameter map or a failure, and each test runs
 * the main looper until one of the two arrives. The tests check the time window, the code derived
 * from the IMEI and the time, the extra keys the login variant adds, and the failure path when
 * nothing listens at the server address.
 */
package com.cyralin.eastsports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.server.StubServer;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MethodUtilTest {

    /**
     * Set by the callback on success; it stays null when only failure is called.
     */
    private final AtomicReference<Map<String, String>> params = new AtomicReference<>();
    private final AtomicBoolean failed = new AtomicBoolean();

    private final InterfaceUtil.TimestampCallback callback = new InterfaceUtil.TimestampCallback() {
        @Override
        public void timestamp(Map<String, String> map) {
            params.set(map);
        }

        @Override
        public void failure() {
            failed.set(true);
        }
    };

    @Before
    public void startServer() throws Exception {
        StubServer.get();
    }

    @Test
    public void timestampCarriesServerTimeAndCode() throws Exception {
        // Taken in seconds before the call, so the server time must fall between this value and
        // five seconds later.
        long before = System.currentTimeMillis() / 1000;
        MethodUtil.getTimestamp(callback);
        TestSupport.idleMainLooperUntil(() -> params.get() != null || failed.get());

        Map<String, String> map = params.get();
        assertNotNull(map);
        long ts = Long.parseLong(map.get("ts"));
        assertTrue(ts >= before && ts <= before + 5);
        String imei = DeviceUtil.getIMEI(BaseApplication.getContext());
        // The test rebuilds the code from the device IMEI, the "WXTY" value and the returned time,
        // so any change to that derivation breaks the test.
        assertEquals(Encode.encode(imei, "WXTY", map.get("ts")), map.get("code"));
        // The plain variant leaves out the user keys that the login variant adds.
        assertFalse(map.containsKey("apptype"));
        // Callers add their own keys to the map, so put must not throw here.
        map.put("page", "1"); // callers add their own keys
    }

    @Test
    public void loginTimestampAddsUserKeys() throws Exception {
        MethodUtil.loginGetTimestamp(callback);
        TestSupport.idleMainLooperUntil(() -> params.get() != null || failed.get());

        Map<String, String> map = params.get();
        assertEquals("WXTY", map.get("apptype"));
        // The map carries an empty accid rather than leaving the key out.
        assertEquals("", map.get("accid"));
        assertEquals(DeviceUtil.getIMEI(BaseApplication.getContext()), map.get("imei"));
    }

    @Test
    public void serverGoneCallsFailure() throws Exception {
        String server = System.getProperty("api.server");
        int closedPort;
        // The socket is closed when the try block ends, so nothing listens on this free port.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.server", "http://127.0.0.1:" + closedPort);
        try {
            MethodUtil.getTimestamp(callback);
            TestSupport.idleMainLooperUntil(() -> params.get() != null || failed.get());
        } finally {
            System.setProperty("api.server", server);
        }
        assertTrue(failed.get());
        // Only the failure side of the callback ran.
        assertEquals(null, params.get());
    }
}
