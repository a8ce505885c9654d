/*
 * Runs the cabinet app under Robolectric and drives its native modules the way the React Native
 * host would, all from system properties. run() first sets the device identity, an optional config
 * file and an optional serial pair with a lock board. It then gathers the modules of the app's
 * packages by name. Each -Dcalls entry goes through call(), which parses it, converts its JSON
 * arguments to bridge types and invokes the matching @ReactMethod. After each call, run() lets the
 * main looper run and prints boards, spoken text, started activities and the files under cabinet;
 * a call that exits the process ends the loop.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import auto.whiterhino.cabinet.MainActivity;
import auto.whiterhino.cabinet.MainApplication;
import auto.whiterhino.cabinet.hardware.ControlBoardManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lockboard.LockBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts the cabinet app and does the React Native host's part: takes the app's package, creates
 * its modules and calls their methods as the JS side does. -Dcalls="Module.method(json args);..."
 * Optional: -Dimei, -DandroidId (device identity), -Dport and -Dboard (the two ends of a socat pty
 * pair, started here, with the lock board stand-in on -Dboard serving -Dlocks="cmd:unlocked:locked,..."),
 * -Djam (a lock that stays shut), -Dconfig (an existing cabinet/config.txt content).
 */
@RunWith(RobolectricTestRunner.class)
public class CabinetApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Log lines written while the application was being created are stored, not streamed, so
        // they are printed here before the stream is pointed at stdout.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("start: " + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        // Both identity values are in place before any module exists, so whatever a module reads
        // from them comes from -DandroidId and -Dimei or these defaults.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("androidId", "3f1c2b7a9d40e815"));
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(System.getProperty("imei", "866092034567891"));
        // The cabinet folder on external storage is where -Dconfig is seeded and also what is
        // listed after every call.
        File cabinet = new File(Environment.getExternalStorageDirectory(), "cabinet");
        if (System.getProperty("config") != null) {
            cabinet.mkdirs();
            Files.writeString(new File(cabinet, "config.txt").toPath(), System.getProperty("config"));
        }
        Process socat = null;
        if (System.getProperty("board") != null) {
            // LockBoard.socat links the two ends named by -Dport and -Dboard; the returned process
            // is kept so the finally block can destroy it.
            socat = LockBoard.socat(System.getProperty("port"), System.getProperty("board"));
            // Without -Dlocks the split of the empty string gives a single empty spec.
            LockBoard board = new LockBoard(System.getProperty("board"), System.getProperty("locks", "").split(","));
            if (System.getProperty("jam") != null) {
                board.jam(System.getProperty("jam"), true);
            }
        }

        ReactApplicationContext context = new ReactApplicationContext(app);
        // Events the modules emit toward JS are printed, since no JS runtime is present to receive
        // them.
        context.addJSListener((eventName, data) -> System.out.println("JS event " + eventName + " " + data));
        // A TreeMap keyed by getName() keeps the printout sorted; a later module with the same
        // name replaces an earlier one.
        Map<String, NativeModule> modules = new TreeMap<>();
        for (ReactPackage reactPackage : ((MainApplication) app).getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
        System.out.println("modules " + modules.keySet());

        // Everything is permitted except System.exit, which becomes a SecurityException. Inside a
        // module call, call() sees it as an InvocationTargetException, so the process survives to
        // print what the exit left behind.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit code " + status);
            }
        });
        try {
            // With no -Dcalls the split gives one empty string, which call() passes over because
            // it does not match the pattern.
            for (String call : System.getProperty("calls", "").split(";")) {
                if (!call(modules, call.trim())) {
                    break;
                }
                // The sleep gives background threads time to work; idleFor then runs main-looper
                // tasks posted up to one second ahead.
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // ControlBoardManager is a process-wide singleton, so this shows every board
                // opened by any call so far.
                if (!ControlBoardManager.getInstance().getControlBoardMap().isEmpty()) {
                    System.out.println("  boards " + ControlBoardManager.getInstance().getControlBoardMap().keySet());
                }
                // The shadow keeps only the last spoken text; clearing it stops the same utterance
                // from being printed again after the next call.
                ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
                if (tts.getLastSpokenText() != null) {
                    System.out.println("  spoken " + tts.getLastSpokenText());
                    tts.clearLastSpokenText();
                }
                // Drains the queue of started activities so each one is printed once.
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    System.out.println("  started activity " + started);
                }
                // listFiles() returns null when the folder does not exist, for example without
                // -Dconfig and before the app writes anything.
                for (File file : cabinet.listFiles() == null ? new File[0] : cabinet.listFiles()) {
                    System.out.println("  cabinet/" + file.getName() + ": " + Files.readString(file.toPath()));
                }
            }
        } finally {
            // The security manager is removed and socat destroyed even when a call throws, so the
            // JVM can exit normally afterwards.
            System.setSecurityManager(null);
            if (socat != null) {
                socat.destroy();
            }
        }
    }

    /** Calls one @ReactMethod; false once the process has ended. */
    private boolean call(Map<String, NativeModule> modules, String call) throws Exception {
        // Captures the module name, the method name and the raw argument text. For example,
        // Foo.bar(1, {"a":2}) gives Foo, bar and 1, {"a":2}. A line that does not match is skipped
        // but still counts as success.
        Matcher m = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(call);
        if (!m.matches()) {
            return true;
        }
        // Wrapping the text in brackets parses the whole argument list as one JSON array; numbers
        // arrive as Double, objects as maps and arrays as lists.
        List<?> json = new Gson().fromJson("[" + m.group(3) + "]", List.class);
        Object[] args = new Object[json.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = json.get(i);
            // Nested lists and maps become JavaOnlyArray and JavaOnlyMap, the readable bridge
            // forms that module methods take; scalars pass through unchanged.
            args[i] = arg instanceof List ? JavaOnlyArray.from((List<?>) arg)
                    : arg instanceof Map ? JavaOnlyMap.from((Map<String, ?>) arg) : arg;
        }
        NativeModule module = modules.get(m.group(1));
        // Each public @ReactMethod with this name is invoked in turn with the same arguments.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(m.group(2)) && method.isAnnotationPresent(ReactMethod.class)) {
                try {
                    System.out.println(call + " -> " + method.invoke(module, args));
                } catch (InvocationTargetException e) {
                    System.out.println(call + " -> " + e.getCause());
                    ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
                    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                        // The intent saved in the alarm's PendingIntent is used to build and set
                        // up MainActivity, as the system would when the alarm fires.
                        Intent intent = shadowOf(alarm.operation).getSavedIntent();
                        System.out.println("  alarm type " + alarm.getType() + " in " + (alarm.getTriggerAtMs() - System.currentTimeMillis())
                                + " ms for " + intent.getComponent().getClassName());
                        System.out.println("  relaunched " + Robolectric.buildActivity(MainActivity.class, intent).setup().get());
                    }
                    // false tells run() to stop issuing further calls.
                    return false;
                }
            }
        }
        return true;
    }
}
