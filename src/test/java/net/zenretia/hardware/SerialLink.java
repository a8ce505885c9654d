package net.zenretia.hardware;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A socat pseudo-terminal pair standing in for the serial cable: the app opens {@link #app}, a
 * board serves {@link #board}. Also runs the paused main looper alongside real time.
 */
public class SerialLink implements AutoCloseable {

    public final String app;
    public final String board;
    private final Process socat;

    public SerialLink() throws IOException {
        File dir = Files.createTempDirectory("pty").toFile();
        app = new File(dir, "app").getPath();
        board = new File(dir, "board").getPath();
        socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + board).start();
        BufferedReader err = new BufferedReader(new InputStreamReader(socat.getErrorStream()));
        for (String line; (line = err.readLine()) != null; ) {
            if (line.contains("starting data transfer loop")) {
                Thread drain = new Thread(() -> {
                    try {
                        while (err.readLine() != null) {
                        }
                    } catch (IOException ignored) {
                    }
                });
                drain.setDaemon(true);
                drain.start();
                return;
            }
        }
        throw new IOException("socat did not start");
    }

    @Override
    public void close() {
        socat.destroy();
    }

    /** Lets ms of the main looper's clock pass, at about half the speed of real time. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            sleep(10);
        }
    }

    /** Runs the looper until done holds, at most ms of its clock; tells whether it held. */
    public static boolean until(BooleanSupplier done, long ms) {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 5) {
            run(5);
        }
        return done.getAsBoolean();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
