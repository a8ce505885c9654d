/*
 * Checks the device controllers built straight on a McDeviceContext, mostly on V1 and V2 in a
 * loop: firmware info, hardware status, keyboard compatibility, boot animation and network
 * coexistence. Each controller's effect is confirmed against the matching MC service fetched from
 * the device, or against Build and SystemClock. The last test gives all these controllers, plus
 * install, time and watchdog, a plain application context. There each call must answer -5, null or
 * SERVICE_NOT_START, with -5L for the two long reads.
 */
package com.mc.enjoysdk.support.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mcbootanimation.McBootanimationManager;
import com.mc.android.mcfirmwareinfo.McFirmwareInfoManager;
import com.mc.android.mchardwarestatusmanager.McCpuStatus;
import com.mc.android.mchardwarestatusmanager.McHardwareStatusManager;
import com.mc.enjoysdk.result.McResultBool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Firmware info, hardware status, keyboard, boot animation and network coexistence. */
@RunWith(RobolectricTestRunner.class)
public class McDeviceControllersTest {

    /**
     * The controllers take this device directly, with no facade singleton to reset.
     */
    private static McDeviceContext device(boolean v2) {
        return new McDeviceContext(RuntimeEnvironment.getApplication(), v2);
    }

    @Test
    public void firmwareInfoJobOnV1AndV2() {
        for (boolean v2 : new boolean[]{false, true}) {
            McDeviceContext device = device(v2);
            McFirmwareInfoController info = new McFirmwareInfoController(device);
            // Joining the six readings into one string checks each one and their order in a single
            // assertion; the CPU type is the fixed A133 between the device name and the serial.
            assertEquals(Build.MANUFACTURER + Build.MODEL + Build.DEVICE + "A133" + Build.SERIAL + Build.VERSION.RELEASE,
                    info.getFactoryInfo() + info.getProductInfo() + info.getSpecialInfo() + info.getCpuTypeInfo()
                            + info.getCpuSerial() + info.getAndroidVersionInfo());
            // V1 and V2 report different firmware versions, and the version code tracks each one:
            // "3.0" gives 3, "1.0.0" gives 1.
            assertEquals(v2 ? "1.0.0" : "3.0", info.getFirmwareVersion());
            assertEquals(v2 ? 1 : 3, info.getFirmwareVersionCode());
            assertEquals(McResultBool.TRUE, info.setSerialNo("MC2025001"));
            // The serial number is read back from the device's firmware info service, showing the
            // controller wrote it there.
            assertEquals("MC2025001", ((McFirmwareInfoManager) device.getSystemService("mcfirmwareinfo")).getSerialNo());
            // An empty serial number is refused with FALSE.
            assertEquals(McResultBool.FALSE, info.setSerialNo(""));
        }
    }

    @Test
    public void hardwareStatusJobOnV1AndV2() {
        for (boolean v2 : new boolean[]{false, true}) {
            McDeviceContext device = device(v2);
            McHardwareStatusManager service = (McHardwareStatusManager) device.getSystemService("mchardwarestatusmanager");
            McHardwareStatusController status = new McHardwareStatusController(device);
            McCpuStatus cpu = status.getCPUStatus();
            // Usage is a fraction on both: V2's percent reading is divided by 100.
            assertEquals(service.getCpuUsage() / 100f, cpu.getUsage(), 0.011f);
            // The temperature must match the service's reading to within one degree.
            assertEquals(service.getCpuTemperature(), cpu.getTemperature(), 1f);
            // Robolectric's clock moves only when a test advances it, so the uptime equals
            // elapsedRealtime exactly.
            assertEquals(SystemClock.elapsedRealtime(), status.getUpTime());
        }
    }

    @Test
    public void keyboardJob() {
        McHardwareKeyBoardController keyboard = new McHardwareKeyBoardController(device(false));
        // Compatibility turned on and then off must each show up in the next read.
        assertEquals(0, keyboard.compatibleHardwareKeyBoard(true));
        assertEquals(McResultBool.TRUE, keyboard.isHardwareBoardCompatible());
        assertEquals(0, keyboard.compatibleHardwareKeyBoard(false));
        assertEquals(McResultBool.FALSE, keyboard.isHardwareBoardCompatible());
    }

    @Test
    public void bootAnimationJob() throws Exception {
        McDeviceContext device = device(false);
        // This service name is spelled with a capital B, unlike the other service names used here.
        McBootanimationManager service = (McBootanimationManager) device.getSystemService("mcBootanimationManager");
        McBootAnimationController animation = new McBootAnimationController(device);
        File zip = File.createTempFile("boot", ".zip");
        Files.write(zip.toPath(), new byte[]{'P', 'K', 3, 4});
        assertEquals(0, animation.setBootanimation(zip.getPath()));
        // The service's stored file must hold the same bytes that were written, so the content is
        // checked and not only the path.
        assertArrayEquals(new byte[]{'P', 'K', 3, 4}, Files.readAllBytes(service.getBootanimation().toPath()));
        assertEquals(0, animation.resetBootanimation());
        // After a reset the service holds no animation file at all.
        assertNull(service.getBootanimation());
        // A path to a file that does not exist answers -1.
        assertEquals(-1, animation.setBootanimation(zip.getPath() + ".missing"));
    }

    @Test
    public void netCoexistJobOnV1AndV2() {
        int ethernet = ConnectivityManager.TYPE_ETHERNET, wifi = ConnectivityManager.TYPE_WIFI, mobile = ConnectivityManager.TYPE_MOBILE;
        for (boolean v2 : new boolean[]{false, true}) {
            McNetCoexistController coexist = new McNetCoexistController(device(v2));
            assertEquals(0, coexist.netCoexistenceSwitch(true));
            assertEquals(McResultBool.TRUE, coexist.getNetCoexistenceState());
            // The default order is ethernet, then Wi-Fi, then mobile.
            assertArrayEquals(new int[]{ethernet, wifi, mobile}, coexist.getNetworkSequence());
            // Moving mobile to index 0 shifts the others back one place: [mobile, ethernet, wifi].
            assertArrayEquals(new int[]{mobile, ethernet, wifi}, coexist.changeNetworkPriority(mobile, 0));
            // Index 9 is past the end of the three entries, so ethernet goes last: [mobile, wifi,
            // ethernet]. The next read shows that this order is kept.
            assertArrayEquals(new int[]{mobile, wifi, ethernet}, coexist.changeNetworkPriority(ethernet, 9));
            assertArrayEquals(new int[]{mobile, wifi, ethernet}, coexist.getNetworkSequence());
        }
    }

    /** A context without the MC services (after a device set the Enjoy properties): -5, null or SERVICE_NOT_START. */
    @Test
    public void missingServices() {
        // The device is built only for its effect on the Enjoy properties; every controller below
        // gets the plain application instead.
        device(true);
        android.content.Context plain = RuntimeEnvironment.getApplication();
        McInstallController install = new McInstallController(plain);
        // The calls are gathered into arrays so that one assertion covers each -5 answer.
        assertArrayEquals(new int[]{-5, -5, -5, -5}, new int[]{install.whiteListSwitch(true), install.addWhiteList(null),
                install.removeWhiteList(null), install.getInstallMode("a")});
        assertNull(install.getWhiteList());
        assertEquals(McResultBool.SERVICE_NOT_START, install.isEnable());
        assertEquals(McResultBool.SERVICE_NOT_START, install.isInstallAllow("a"));
        assertEquals(McResultBool.SERVICE_NOT_START, install.isUninstallAllow("a"));
        assertEquals(McResultBool.SERVICE_NOT_START, install.isOpenAfterInstall("a"));

        McTimeController time = new McTimeController(plain);
        assertArrayEquals(new int[]{-5, -5, -5, -5, -5, -5, -5, -5}, new int[]{time.switchAutoDateAndTime(true),
                time.switchAutoTimeZone(true), time.setTimeFormat(24), time.setTime(1, 2, 3, 4), time.setDate(2030, 1, 1),
                time.setTimeZone("UTC"), time.setNtpServerAddress("a", 1), time.getCurrentTimeFormat()});
        // getNtpTimeout returns a long, so its -5 is compared as -5L.
        assertEquals(-5L, time.getNtpTimeout());
        assertNull(time.getNtpServerAddressInUse());
        assertEquals(McResultBool.SERVICE_NOT_START, time.isAutoDateAndTime());
        assertEquals(McResultBool.SERVICE_NOT_START, time.isAutoTimeZone());
        assertEquals(McResultBool.SERVICE_NOT_START, time.checkNtpServerAddressAvailable("a", 1));

        McWatchDogController watchdog = new McWatchDogController(plain);
        assertArrayEquals(new int[]{-5, -5, -5}, new int[]{watchdog.init(), watchdog.kick(), watchdog.close()});
        assertEquals(McResultBool.SERVICE_NOT_START, watchdog.isInited());
        assertNull(watchdog.getConfig());

        McFirmwareInfoController info = new McFirmwareInfoController(plain);
        // A new String[7] holds seven nulls, matching the seven string readings, which must all be
        // null.
        assertArrayEquals(new String[7], new String[]{info.getFactoryInfo(), info.getProductInfo(), info.getSpecialInfo(),
                info.getCpuTypeInfo(), info.getCpuSerial(), info.getAndroidVersionInfo(), info.getFirmwareVersion()});
        assertEquals(-5, info.getFirmwareVersionCode());
        assertEquals(McResultBool.SERVICE_NOT_START, info.setSerialNo("a"));

        McHardwareStatusController status = new McHardwareStatusController(plain);
        assertNull(status.getCPUStatus());
        // The uptime is a long as well, so its -5 is written -5L.
        assertEquals(-5L, status.getUpTime());

        McHardwareKeyBoardController keyboard = new McHardwareKeyBoardController(plain);
        assertEquals(-5, keyboard.compatibleHardwareKeyBoard(true));
        assertEquals(McResultBool.SERVICE_NOT_START, keyboard.isHardwareBoardCompatible());

        McBootAnimationController animation = new McBootAnimationController(plain);
        assertArrayEquals(new int[]{-5, -5}, new int[]{animation.setBootanimation("a"), animation.resetBootanimation()});

        McNetCoexistController coexist = new McNetCoexistController(plain);
        assertNull(coexist.getNetworkSequence());
        // Reordering also answers null rather than an array.
        assertNull(coexist.changeNetworkPriority(1, 0));
        assertEquals(-5, coexist.netCoexistenceSwitch(true));
        assertEquals(McResultBool.SERVICE_NOT_START, coexist.getNetCoexistenceState());
    }
}
