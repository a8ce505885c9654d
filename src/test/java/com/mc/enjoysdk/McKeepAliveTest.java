/*
 * Checks the keep-alive facade on V1 and on V2 at two system versions, set through the
 * ro.mc.system_version property. On V1, and on V2 from 4.0, a list of apps is kept. On V2 below 4
 * only the last app added is held, and calls that name any other app are refused.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mckeepalive.McKeepAliveApp;
import com.mc.enjoysdk.result.McResultBool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class McKeepAliveTest {

    /**
     * Builds apps with an interval of 30, a false flag and each app's position in the list as the
     * last argument; for example, apps("com.a", "com.b") gives positions 0 and 1.
     */
    private static ArrayList<McKeepAliveApp> apps(String... packages) {
        ArrayList<McKeepAliveApp> list = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            list.add(new McKeepAliveApp(packages[i], 30, false, i));
        }
        return list;
    }

    /**
     * The version property is written after the device is built and before the facade is fetched,
     * so the facade sees the version this test chose.
     */
    private static McKeepAlive keepAlive(boolean v2, String systemVersion) throws Exception {
        McDeviceContext device = Devices.device(v2);
        McDeviceContext.setProp("ro.mc.system_version", systemVersion);
        return Devices.facade(McKeepAlive.class, device);
    }

    @Test
    public void keepsAppsAlive() throws Exception {
        McKeepAlive keepAlive = keepAlive(false, "");
        assertEquals(0, keepAlive.EnableKeepAlive(true));
        assertEquals(McResultBool.TRUE, keepAlive.isKeepAliveOpen());
        assertEquals(0, keepAlive.addKeepAliveAPP(apps("com.a", "auto.whiterhino.cabinet")));
        // -1602 is the answer for an app in the list; the V2 test below gets -1603 for one that is
        // not.
        assertEquals(-1602, keepAlive.isKeepAliveApp("com.a"));
        assertEquals(0, keepAlive.setKeepAliveAppPreference(new McKeepAliveApp("com.a", 5, true, 9)));
        assertEquals(5, keepAlive.getKeepAliveAppInfo("com.a").getInterval());
        assertEquals("com.a", keepAlive.getKeepAliveAPP().get(0).getPackagename());
        // The current app is the last one added, not the head of the list: com.a is first in the
        // list, while the second app added is current.
        assertEquals("auto.whiterhino.cabinet", keepAlive.getCurrentKeepAliveAppInfo().getPackagename());
        // Removing com.a leaves one of the two apps in the list.
        assertEquals(0, keepAlive.removeKeepAliveAPP(apps("com.a")));
        assertEquals(1, keepAlive.getKeepAliveAPP().size());
        assertEquals(0, keepAlive.setKeepAliveAfterAppStart(true));
        assertEquals(McResultBool.TRUE, keepAlive.isKeepAliveAfterAppStart());
    }

    // V2 below system version 4 holds one app: the last one added.
    @Test
    public void singleAppRulesOnV2BelowVersion4() throws Exception {
        McKeepAlive keepAlive = keepAlive(true, "3.1");
        // With nothing held yet, a removal answers -1603 and a preference update answers -1606.
        assertEquals(-1603, keepAlive.removeKeepAliveAPP(apps("com.a")));
        assertEquals(-1606, keepAlive.setKeepAliveAppPreference(new McKeepAliveApp("com.a", 5, true, 1)));
        // Adding two apps keeps only com.b, so every check that follows sees com.a as absent.
        assertEquals(0, keepAlive.addKeepAliveAPP(apps("com.a", "com.b")));
        assertEquals(1, keepAlive.getKeepAliveAPP().size());
        assertEquals(-1602, keepAlive.isKeepAliveApp("com.b"));
        assertEquals(-1603, keepAlive.isKeepAliveApp("com.a"));
        assertNull(keepAlive.getKeepAliveAppInfo("com.a"));
        assertEquals("com.b", keepAlive.getCurrentKeepAliveAppInfo().getPackagename());
        assertEquals(-1606, keepAlive.setKeepAliveAppPreference(new McKeepAliveApp("com.a", 5, true, 1)));
        assertEquals(0, keepAlive.setKeepAliveAppPreference(new McKeepAliveApp("com.b", 5, true, 1)));
        assertEquals(5, keepAlive.getKeepAliveAppInfo("com.b").getInterval());
        // A removal list without the held app is refused. One that contains it succeeds even with
        // com.a alongside, and it empties the list.
        assertEquals(-1603, keepAlive.removeKeepAliveAPP(apps("com.a")));
        assertEquals(0, keepAlive.removeKeepAliveAPP(apps("com.a", "com.b")));
        assertEquals(0, keepAlive.getKeepAliveAPP().size());
    }

    @Test
    public void v2FromVersion4KeepsAList() throws Exception {
        // From 4.0 a V2 device keeps the whole list, so both apps answer -1602.
        McKeepAlive keepAlive = keepAlive(true, "4.0");
        assertEquals(0, keepAlive.addKeepAliveAPP(apps("com.a", "com.b")));
        assertEquals(Arrays.asList(-1602, -1602), Arrays.asList(keepAlive.isKeepAliveApp("com.a"), keepAlive.isKeepAliveApp("com.b")));
    }
}
