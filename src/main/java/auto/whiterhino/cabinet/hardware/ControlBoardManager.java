/*
 * Keeps one ControlBoard per serial device in a process-wide singleton and tracks the state of
 * each lock on it. initDevice opens the device the first time it is named and records the lock.
 * openLock records the lock again, marks it as the board's last sent lock and writes its command
 * bytes. Replies arrive through onDataReceive, which hex-encodes them and compares them with that
 * lock's two expected answers to set its state. Hex strings are stored without whitespace and in
 * upper case, so lookups and comparisons ignore spacing and case.
 */
package auto.whiterhino.cabinet.hardware;

import com.orhanobut.logger.Logger;

import net.zenretia.hardware.service.SerialPortUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lock boards of the cabinet, one serial port each, keyed by deviceBind (the board's serial
 * device). The frames are hex text from the JS config: commandKey opens a lock, and the board
 * answers it with unlockedFeedback or lockedFeedback as the lock is open or shut.
 */
public class ControlBoardManager {
    private static final int BAUD_RATE = 115200;

    private static ControlBoardManager instance;

    /**
     * Read without locking through getControlBoardMap, while adding and clearing boards hold the
     * manager's lock.
     */
    private final Map<String, ControlBoard> controlBoardMap = new ConcurrentHashMap<>();

    public enum LockState {
        UNKNOWN, UNLOCKED, LOCKED
    }

    public static synchronized ControlBoardManager getInstance() {
        if (instance == null) {
            instance = new ControlBoardManager();
        }
        return instance;
    }

    /**
     * Opens the board's port on its first lock and registers the lock on it.
     */
    public synchronized void initDevice(String deviceBind, String commandKey, String unlockedFeedback, String lockedFeedback) {
        ControlBoard board = controlBoardMap.get(deviceBind);
        if (board == null) {
            board = new ControlBoard(deviceBind);
            // A port that fails to open leaves no entry, so a later initDevice tries again, and
            // openLock logs the board as not connected.
            if (board.serialPortUtils.openSerialPort(deviceBind, BAUD_RATE) == null) {
                Logger.e("lock board %s: port not opened", deviceBind);
                return;
            }
            controlBoardMap.put(deviceBind, board);
        }
        board.putLock(commandKey, unlockedFeedback, lockedFeedback);
    }

    /**
     * Sends the lock's command frame; its state is taken from the board's answer.
     */
    public void openLock(String deviceBind, String commandKey, String unlockedFeedback, String lockedFeedback) {
        ControlBoard board = controlBoardMap.get(deviceBind);
        if (board == null) {
            Logger.e("lock board %s is not connected", deviceBind);
            return;
        }
        // putLock replaces the expected answers with the ones given now, so the next reply is
        // judged against them.
        Lock lock = board.putLock(commandKey, unlockedFeedback, lockedFeedback);
        // Only the latest sent lock is remembered per board; any reply that arrives afterwards is
        // compared against this lock.
        board.sentLock = lock;
        board.serialPortUtils.sendSerialPort(hexToBytes(lock.commandKey));
    }

    public Map<String, ControlBoard> getControlBoardMap() {
        return controlBoardMap;
    }

    public synchronized void removeAllControlBoard() {
        for (ControlBoard board : controlBoardMap.values()) {
            board.serialPortUtils.closeSerialPort();
        }
        controlBoardMap.clear();
    }

    private static String normalize(String hex) {
        // For example, "aa 01 ff" becomes "AA01FF"; null stays null.
        return hex == null ? null : hex.replaceAll("\\s", "").toUpperCase();
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so "AA01" gives 0xAA and 0x01; the key has already been
        // normalized by putLock.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static class ControlBoard implements SerialPortUtils.OnDataReceiveListener {
        private final String deviceBind;
        private final SerialPortUtils serialPortUtils = new SerialPortUtils();
        private final Map<String, Lock> lockMap = new ConcurrentHashMap<>();
        /**
         * volatile so a lock set by openLock is seen by onDataReceive on whatever thread the
         * receive callback runs.
         */
        private volatile Lock sentLock;

        ControlBoard(String deviceBind) {
            this.deviceBind = deviceBind;
            serialPortUtils.setOnDataReceiveListener(this);
        }

        public Lock getLock(String commandKey) {
            return lockMap.get(normalize(commandKey));
        }

        private Lock putLock(String commandKey, String unlockedFeedback, String lockedFeedback) {
            Lock lock = getLock(commandKey);
            if (lock == null) {
                lock = new Lock(normalize(commandKey));
                lockMap.put(lock.commandKey, lock);
            }
            lock.unlockedFeedback = normalize(unlockedFeedback);
            lock.lockedFeedback = normalize(lockedFeedback);
            return lock;
        }

        @Override
        public void onDataReceive(byte[] buffer, int size) {
            StringBuilder answer = new StringBuilder();
            // %02X yields upper-case pairs with no separators, matching the normalized feedback
            // strings.
            for (int i = 0; i < size; i++) {
                answer.append(String.format("%02X", buffer[i]));
            }
            Lock lock = sentLock;
            // A reply is matched as a whole; one split across two reads matches neither answer and
            // is only logged.
            if (answer.toString().equals(lock.unlockedFeedback)) {
                lock.state = LockState.UNLOCKED;
            } else if (answer.toString().equals(lock.lockedFeedback)) {
                lock.state = LockState.LOCKED;
            } else {
                Logger.w("lock board %s: unknown answer %s to %s", deviceBind, answer, lock.commandKey);
                return;
            }
            Logger.i("lock board %s: lock %s %s", deviceBind, lock.commandKey, lock.state);
        }
    }

    public static class Lock {
        private final String commandKey;
        private String unlockedFeedback;
        private String lockedFeedback;
        private volatile LockState state = LockState.UNKNOWN;

        Lock(String commandKey) {
            this.commandKey = commandKey;
        }

        public LockState getState() {
            return state;
        }
    }
}
