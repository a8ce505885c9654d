/*
 * Stand-in for a cabinet lock board (the device that ControlBoardManager drives), serving the far
 * end of a socat pseudo-terminal pair. Each lock is given as three hex frames
 * "commandKey:unlockedFeedback:lockedFeedback". A command frame pulls that lock open, unless it is
 * jammed, and the board answers with the feedback frame of the lock's state. By hand:
 *   java -cp target/classes lockboard.LockBoard /tmp/lockB 8A0101119B:8A01011100:8A01010000
 * then console lines "jam <commandKey>", "free <commandKey>", "shut <commandKey>"; it ends when
 * socat does.
 */
package lockboard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LockBoard {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    private final Map<String, String[]> feedbacks = new ConcurrentHashMap<>();
    private final Set<String> unlocked = ConcurrentHashMap.newKeySet();
    private final Set<String> jammed = ConcurrentHashMap.newKeySet();
    private volatile int answers;
    private final Thread thread;

    /** Serves the device file (one end of a pty pair) on a daemon thread. */
    public LockBoard(String device, String... locks) throws IOException {
        for (String lock : locks) {
            String[] frames = lock.toUpperCase().split(":");
            feedbacks.put(frames[0], new String[] {frames[1], frames[2]});
        }
        InputStream in = new FileInputStream(device);
        OutputStream out = new FileOutputStream(device);
        thread = new Thread(() -> serve(in, out), "lock board " + device);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(InputStream in, OutputStream out) {
        StringBuilder received = new StringBuilder();
        byte[] buffer = new byte[256];
        try {
            int size;
            while ((size = in.read(buffer)) > 0) {
                received.append(HEX.formatHex(buffer, 0, size));
                for (Map.Entry<String, String[]> lock : feedbacks.entrySet()) {
                    if (received.toString().endsWith(lock.getKey())) {
                        received.setLength(0);
                        if (!jammed.contains(lock.getKey())) {
                            unlocked.add(lock.getKey());
                        }
                        String answer = lock.getValue()[unlocked.contains(lock.getKey()) ? 0 : 1];
                        out.write(HEX.parseHex(answer));
                        out.flush();
                        answers++;
                        System.out.println("lock board: " + lock.getKey() + " -> " + answer);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("lock board: line closed");
        }
    }

    /** A jammed lock stays shut when its command comes. */
    public void jam(String commandKey, boolean jam) {
        if (jam) {
            jammed.add(commandKey.toUpperCase());
        } else {
            jammed.remove(commandKey.toUpperCase());
        }
    }

    /** The door was pushed shut: the lock is locked again. */
    public void shut(String commandKey) {
        unlocked.remove(commandKey.toUpperCase());
    }

    /** How many answers the board has written. */
    public int getAnswers() {
        return answers;
    }

    /** Starts socat linking two pty ends at a and b; returns once it passes data. */
    public static Process socat(String a, String b) throws IOException {
        new File(a).delete();
        new File(b).delete();
        Process socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=" + a,
                "pty,raw,echo=0,link=" + b).start();
        BufferedReader log = new BufferedReader(new InputStreamReader(socat.getErrorStream()));
        String line;
        while ((line = log.readLine()) != null && !line.contains("starting data transfer loop")) {
        }
        return socat;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String[] locks = new String[args.length - 1];
        System.arraycopy(args, 1, locks, 0, locks.length);
        LockBoard board = new LockBoard(args[0], locks);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("shut")) {
                board.shut(words[1]);
            } else if (words.length == 2) {
                board.jam(words[1], words[0].equals("jam"));
            }
        }
        board.thread.join();
    }
}
