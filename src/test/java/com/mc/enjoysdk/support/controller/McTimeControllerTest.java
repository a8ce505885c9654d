/*
 * Drives McTimeController on a first-variant McDeviceContext and checks each setter's result
 * against its getter or against the Calendar held by the McTimeManager service.
 */
package com.mc.enjoysdk.support.controller;

import static org.junit.Assert.assertEquals;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mctime.McTimeManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.transform.McTimeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class McTimeControllerTest {

    @Test
    public void timeJob() {
        McDeviceContext device = new McDeviceContext(RuntimeEnvironment.getApplication(), false);
        McTimeController time = new McTimeController(device);
        assertEquals(0, time.switchAutoDateAndTime(false));
        assertEquals(McResultBool.FALSE, time.isAutoDateAndTime());
        assertEquals(0, time.switchAutoTimeZone(false));
        assertEquals(McResultBool.FALSE, time.isAutoTimeZone());
        assertEquals(0, time.setTimeFormat(McTimeFormat.HOUR_12));
        assertEquals(McTimeFormat.HOUR_12, time.getCurrentTimeFormat());
        assertEquals(0, time.setTimeZone("Asia/Shanghai"));
        // The month is passed as 2 and reads back from Calendar.MONTH as 1, so setDate takes
        // months counted from 1 while Calendar counts from 0.
        assertEquals(0, time.setDate(2030, 2, 28));
        assertEquals(0, time.setTime(8, 30, 0, 0));
        // Hour 24 is refused with -1, and the clock keeps the 8:30 set just before, as the check
        // below shows.
        assertEquals(-1, time.setTime(24, 0, 0, 0));
        Calendar clock = ((McTimeManager) device.getSystemService("mcTimeManager")).getCalendar();
        assertEquals("Asia/Shanghai", clock.getTimeZone().getID());
        assertEquals("2030-1-28 8:30", clock.get(Calendar.YEAR) + "-" + clock.get(Calendar.MONTH) + "-"
                + clock.get(Calendar.DAY_OF_MONTH) + " " + clock.get(Calendar.HOUR_OF_DAY) + ":" + clock.get(Calendar.MINUTE));
        // The address and timeout given here are what the two getters then report.
        assertEquals(0, time.setNtpServerAddress("127.0.0.1", 300));
        assertEquals("127.0.0.1", time.getNtpServerAddressInUse());
        assertEquals(300, time.getNtpTimeout());
        // A documentation-only address (RFC 5737): no server answers there.
        assertEquals(McResultBool.FALSE, time.checkNtpServerAddressAvailable("127.0.0.1", 300));
    }
}
