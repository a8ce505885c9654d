/*
 * Robolectric tests that build every native module from the app's own ReactPackage list and then
 * drive the modules' methods. They check return values, emitted JS events, logs, files in the
 * cabinet directory, alarms and started activities. setUp collects the modules by name and records
 * each JS event. tearDown clears the process-wide control-board registry, the EventBus
 * registration, the log adapters and the socat processes, all of which outlive a single test. The
 * lock tests pair a port with a LockBoard on the far end of a socat pty pair and wait on its
 * answer count before reading a lock's state.
 */
package auto.whiterhino.cabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import auto.whiterhino.cabinet.hardware.ControlBoardManager;
import auto.whiterhino.cabinet.hardware.ControlBoardManager.LockState;
import auto.whiterhino.cabinet.nativemodule.CabinetLockModule;
import auto.whiterhino.cabinet.nativemodule.DeviceInfoModule;
import auto.whiterhino.cabinet.nativemodule.SpeakerModule;
import auto.whiterhino.cabinet.nativemodule.SystemModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import lockboard.LockBoard;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The cabinet app's jobs, through the modules as its package gives them to the host. */
@RunWith(RobolectricTestRunner.class)
public class CabinetAppTest {
    /**
     * The command key plus the unlocked and locked feedback frames. devices() gives them to the
     * app and board() gives the same three to the LockBoard, so both ends agree.
     */
    private static final String CMD = "8A0101119B", OPEN = "8A01011100", SHUT = "8A01010000";

    private Application app;
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final List<Object[]> events = new ArrayList<>();
    /**
     * Each socat process started by board(). They are destroyed in tearDown so that no pty pair
     * outlives its test.
     */
    private final List<Process> socats = new ArrayList<>();
    private File cabinet;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        // Each event is kept as [name, payload]. The loadConfig test reads events.get(0) in that
        // shape.
        context.addJSListener((eventName, data) -> events.add(new Object[] {eventName, data}));
        // The cast relies on Robolectric instantiating the manifest's application class. Modules
        // are keyed by getName, so a later module with a duplicate name would replace an earlier
        // one.
        for (ReactPackage reactPackage : ((MainApplication) app).getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
        // This is the directory the cache methods under test write into; read() resolves file
        // names against it.
        cabinet = new File(Environment.getExternalStorageDirectory(), "cabinet");
    }

    @After
    public void tearDown() {
        // The manager is reached through getInstance and survives between tests. Without this
        // call, boards connected in one test would appear in the next test's map checks.
        ControlBoardManager.getInstance().removeAllControlBoard();
        // EventBus.getDefault is static and still holds this test's application, which the first
        // test shows is registered at start.
        EventBus.getDefault().unregister(app);
        Logger.clearLogAdapters();
        socats.forEach(Process::destroy);
    }

    private DeviceInfoModule info() {
        return (DeviceInfoModule) modules.get("DeviceInfoModule");
    }

    private CabinetLockModule locks() {
        return (CabinetLockModule) modules.get("CabinetLockModule");
    }

    @Test
    public void startRegistersPushAndSpeakerAndGivesTheModules() {
        assertTrue(EventBus.getDefault().isRegistered(app));
        // The TreeSet sorts the names so the comparison does not depend on HashMap order. It also
        // requires exactly these four modules and no others.
        assertEquals(Arrays.asList("CabinetLockModule", "DeviceInfoModule", "SpeakerModule", "SystemModule"),
                new ArrayList<>(new TreeSet<>(modules.keySet())));
        assertTrue(modules.get("SpeakerModule") instanceof SpeakerModule);
        assertTrue(modules.get("SystemModule") instanceof SystemModule);
        // The launcher intent is restricted to this package, so the result shows the manifest
        // routes it to MainActivity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
    }

    // The lock boards: a socat pty pair per board, the board stand-in on its far end.

    private String board(String name, LockBoard[] boardOut) throws Exception {
        // Each board gets a fresh temporary directory so the pty paths of several boards never
        // collide. The app uses the end with suffix A and the board uses the end with suffix B.
        File dir = Files.createTempDirectory("lock").toFile();
        String port = dir + "/" + name + "A";
        socats.add(LockBoard.socat(port, dir + "/" + name + "B"));
        boardOut[0] = new LockBoard(dir + "/" + name + "B", CMD + ":" + OPEN + ":" + SHUT);
        // Returns the app-side path. The LockBoard comes back as a second result through the
        // one-element boardOut array.
        return port;
    }

    /**
     * A one-device list in the shape connectDevice reads: the port under deviceBind and the three
     * frames under their keys.
     */
    private static JavaOnlyArray devices(String port) {
        Map<String, String> device = new HashMap<>();
        device.put("deviceBind", port);
        device.put("commandKey", CMD);
        device.put("unlockedFeedback", OPEN);
        device.put("lockedFeedback", SHUT);
        return JavaOnlyArray.from(Arrays.asList(device));
    }

    private LockState openLock(LockBoard board, String port) throws Exception {
        // The answer count is snapshotted first, so the loop below waits for the answer to this
        // command and not to an earlier one.
        int answers = board.getAnswers();
        locks().openLock(port, CMD, OPEN, SHUT);
        // Polls every 5 ms for up to 5000 ms until the board's answer count changes, and fails if
        // it never does.
        for (long end = System.currentTimeMillis() + 5000; board.getAnswers() == answers; Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                fail("the lock board got no command");
            }
        }
        // After the board has answered, waits 200 ms of real time. It then advances the paused
        // main looper by 50 ms so that work posted there runs before the state is read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ControlBoardManager.getInstance().getControlBoardMap().get(port).getLock(CMD).getState();
    }

    @Test
    public void connectDeviceOpensTheBoardAndRegistersItsLock() throws Exception {
        LockBoard[] board = new LockBoard[1];
        String port = board("a", board);
        locks().connectDevice(devices(port));
        ControlBoardManager.ControlBoard connected = ControlBoardManager.getInstance().getControlBoardMap().get(port);
        // Before any openLock, a freshly connected lock reads UNKNOWN.
        assertEquals(LockState.UNKNOWN, connected.getLock(CMD).getState());
    }

    @Test
    public void secondConnectDeviceRemovesAllAndConnectsTheNewListASecondLater() throws Exception {
        LockBoard[] first = new LockBoard[1], second = new LockBoard[1];
        String firstPort = board("a", first), secondPort = board("b", second);
        locks().connectDevice(devices(firstPort));
        locks().connectDevice(devices(secondPort));
        // The second connectDevice empties the map at once, and connecting the new list is
        // deferred to the main looper.
        assertTrue(ControlBoardManager.getInstance().getControlBoardMap().isEmpty());
        // 999 ms of looper time leaves the map empty and 1 ms more fills it, so the reconnect runs
        // exactly 1000 ms after the second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(ControlBoardManager.getInstance().getControlBoardMap().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Only the second list is connected; the first port is not restored.
        assertEquals(Arrays.asList(secondPort), new ArrayList<>(ControlBoardManager.getInstance().getControlBoardMap().keySet()));
        // The board connected after the delay answers an openLock end to end.
        assertEquals(LockState.UNLOCKED, openLock(second[0], secondPort));
    }

    @Test
    public void openLockTakesTheStateFromTheBoardsAnswer() throws Exception {
        LockBoard[] board = new LockBoard[1];
        String port = board("a", board);
        locks().connectDevice(devices(port));
        assertEquals(LockState.UNLOCKED, openLock(board[0], port));
        // The pretty logger line names the lock key together with its new state.
        assertTrue(ShadowLog.getLogsForTag("PRETTY_LOGGER").stream().anyMatch(l -> l.msg.contains("lock " + CMD + " UNLOCKED")));
        board[0].shut(CMD);
        board[0].jam(CMD, true);
        // After shut and jam(CMD, true) on the board, the same openLock comes back LOCKED. This
        // shows the state follows the board's answer rather than the command that was sent.
        assertEquals(LockState.LOCKED, openLock(board[0], port));
    }

    @Test
    public void readTextSpeaks() {
        ((SpeakerModule) modules.get("SpeakerModule")).readText("请取件");
        // Robolectric's TextToSpeech shadow records the last text spoken.
        assertEquals("请取件", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void homePressStartsHome() {
        ((SystemModule) modules.get("SystemModule")).homePress();
        // homePress starts an activity instead of changing any state, so the test checks the
        // shadow's next started intent.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void restartSetsTheAlarmForMainActivityAndEndsTheProcess() {
        long before = System.currentTimeMillis();
        // This security manager refuses only exit, turning it into a SecurityException the test
        // can catch. Every other permission check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((SystemModule) modules.get("SystemModule")).restart();
            // Reached only if restart returned without calling exit.
            fail("the process did not end");
        } catch (SecurityException e) {
            // The message carries the exit status, so this asserts that restart exits with 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Restored in finally so that later code in the test runner can exit normally.
            System.setSecurityManager(null);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm lies 2000 ms after some moment inside restart. With before = 10000, any
        // trigger from 12000 up to the current time plus 2000 passes.
        assertTrue(alarm.getTriggerAtMs() >= before + 2000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 2000);
        // The pending intent's saved intent must target MainActivity, resolve through the package
        // manager and launch.
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(relaunch, 0));
        assertNotNull(Robolectric.buildActivity(MainActivity.class, relaunch).setup().get());
    }

    @Test
    public void getUniqueIdIsTheTelephonyDeviceId() {
        // Whatever device id the telephony shadow reports is returned unchanged.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("866092034567891");
        assertEquals("866092034567891", info().getUniqueId());
    }

    @Test
    public void logReachesLogcat() {
        info().log("door 3 opened");
        // The message reaches logcat unchanged under the LogUtils tag, as the first line on that
        // tag.
        assertEquals("door 3 opened", ShadowLog.getLogsForTag("LogUtils").get(0).msg);
    }

    @Test
    public void getVersionIsNameDotCode() {
        // Per the test name, version name and version code are joined by a dot. The expected
        // string is fixed to this build's values.
        assertEquals("1.0.1", info().getVersion());
    }

    @Test
    public void getRegistrationIdIsTheOnePushRegisteredAtStart() {
        String id = info().getRegistrationID();
        assertFalse(id.isEmpty());
        // The id has to end the first log line under that tag, which is the line logged when the
        // app started.
        assertTrue(ShadowLog.getLogsForTag("JPush").get(0).msg.endsWith(id));
    }

    private String read(String name) throws Exception {
        File file = new File(cabinet, name);
        // Returns null when the file is absent, so tests can assert that nothing was written.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    @Test
    public void loadConfigEmitsTheStrippedConfigOnlyWhenPresent() throws Exception {
        // Without config.txt, loadConfig emits no event at all.
        info().loadConfig();
        assertTrue(events.isEmpty());
        cabinet.mkdirs();
        // The input holds a space, a tab and CRLF. The expected result strips all of them while
        // keeping the commas, so "_wr_c, VIN1\t,86609\r\n" becomes _wr_c,VIN1,86609.
        Files.write(new File(cabinet, "config.txt").toPath(), "_wr_c, VIN1\t,86609\r\n".getBytes("UTF-8"));
        info().loadConfig();
        assertEquals("onScanningResult", events.get(0)[0]);
        // The payload is a map with a single result key, compared through its toString form.
        assertEquals("{result=_wr_c,VIN1,86609}", events.get(0)[1].toString());
    }

    @Test
    public void cacheModeWritesKeyAndModeButNothingForNull() throws Exception {
        // A null key or a null mode writes no file at all.
        info().cacheMode("k1", null);
        info().cacheMode(null, "m1");
        assertNull(read("mode.txt"));
        info().cacheMode("k1", "m1");
        info().cacheMode("k2", "m2");
        // Each call replaces the whole file, so k1,m1 is gone once k2,m2 is written.
        assertEquals("k2,m2", read("mode.txt"));
    }

    @Test
    public void cacheConfigsWritesTheMapAsJson() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "A1");
        info().cacheConfigs(JavaOnlyMap.from(map));
        // A single entry comes out as compact JSON with no spaces.
        assertEquals("{\"name\":\"A1\"}", read("config_map.txt"));
    }

    @Test
    public void cacheVinAndImeiCutsTheImeiAndWritesOnlyWhereAbsent() throws Exception {
        // The space is removed from the IMEI, 86609 20345678 giving 8660920345678, and then the
        // _wr_c,VIN,IMEI line is written.
        info().cacheVinAndImei("VIN1", "86609 20345678");
        assertEquals("_wr_c,VIN1,8660920345678", read("config.txt"));
        new File(cabinet, "config.txt").delete();
        // With the file deleted, a 16-digit IMEI is cut to its first 15 digits, so
        // 8660920345678912 becomes 866092034567891. The VIN2 call then finds config.txt present
        // and leaves it unchanged.
        info().cacheVinAndImei("VIN1", "8660920345678912");
        info().cacheVinAndImei("VIN2", "999999999999999");
        assertEquals("_wr_c,VIN1,866092034567891", read("config.txt"));
    }
}
