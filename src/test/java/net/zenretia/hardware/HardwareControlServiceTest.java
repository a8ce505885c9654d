/*
 * Drives the HardwareControlService singleton over a SerialLink port pair, with either the
 * ControlBoards simulator or a FakeBoard answering raw frames on the board end. A listener turns
 * each callback into a string in events, and tests poll that list, the simulator's status and its
 * write log to see what reached the boards. The tests cover the start-up board check, door polling
 * and cell numbering across boards, command results, lamps and heating, the auto test, stopping,
 * logging, reply checks, device identity and the CRC. Each test resets the singleton first and
 * tears down the service, simulator, fake and link after.
 */
package net.zenretia.hardware;

import static net.zenretia.hardware.SerialLink.run;
import static net.zenretia.hardware.SerialLink.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import android_serialport_api.SerialPortFinder;
import controlboard.ControlBoards;
import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.DoorStatus;
import net.zenretia.hardware.model.HardwareErrorCode;
import net.zenretia.hardware.model.HardwareErrorConstant;
import net.zenretia.hardware.model.HardwareTestResult;
import net.zenretia.hardware.service.CrcUtils;
import net.zenretia.hardware.service.DeviceUtils;
import net.zenretia.hardware.service.SerialPortServiceV5;
import net.zenretia.hardware.service.SerialPortServiceV6;
import net.zenretia.hardware.utils.AndroidUtils;
import net.zenretia.hardware.utils.LogUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareControlServiceTest {

    /**
     * Synchronized because listener callbacks arrive on service threads while the test thread
     * reads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Collects the simulator's log, whose "board N write R=V" lines show each register write.
     */
    private final ByteArrayOutputStream boardLog = new ByteArrayOutputStream();
    private HardwareTestResult testResult;
    private HardwareControlService service;
    private SerialLink link;
    private ControlBoards boards;
    private FakeBoard fake;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance by reflection makes getInstance build a fresh service, so
        // no listener or state leaks between tests.
        Field instance = HardwareControlService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        service = HardwareControlService.getInstance();
        service.setOnHardwareEventListener(new HardwareControlService.OnHardwareEventListener() {
            public void feedbackDoorClosed(int cellNo) {
                events.add("closed " + cellNo);
            }

            public void onDoorStatusChanged(int cellNo, DoorStatus doorStatus) {
                events.add("changed " + cellNo + " " + doorStatus);
            }

            public void onCommandResult(int cellNo, boolean result) {
                events.add("result " + cellNo + " " + result);
            }

            public void onException(HardwareErrorCode hardwareErrorCode) {
                events.add("exception " + hardwareErrorCode.getErrorCode() + " " + hardwareErrorCode.getErrorMessage());
            }

            public void onHardwareTestResult(HardwareTestResult hardwareTestResult) {
                testResult = hardwareTestResult;
            }

            public void onBoardCheck(List<Integer> boardList) {
                events.add("check " + boardList);
            }
        });
        link = new SerialLink();
    }

    @After
    public void tearDown() {
        // Only a started service has a cell status list, so stop runs only when start got that
        // far.
        if (service.getCellStatusList() != null) {
            service.stop();
        }
        // The static log listener would otherwise keep feeding a later test.
        LogUtils.logUtilsListener = null;
        if (boards != null) {
            boards.close();
        }
        if (fake != null) {
            fake.close();
        }
        link.close();
    }

    private void boards(int version, String... specs) throws Exception {
        // Each spec is "board:cells" for the simulator, which may differ from the layout the
        // service is told.
        boards = new ControlBoards(link.board, version, specs, 300, new PrintStream(boardLog, true));
    }

    private void fake(Function<byte[], byte[]> answer) throws Exception {
        fake = new FakeBoard(link.board, answer);
    }

    /**
     * Takes pairs of board number and cell count; boardList(1, 14, 2, 12) gives board 1 with 14
     * cells and board 2 with 12.
     */
    private static List<BoardInfo> boardList(int... boardCells) {
        List<BoardInfo> list = new ArrayList<>();
        for (int i = 0; i < boardCells.length; i += 2) {
            BoardInfo boardInfo = new BoardInfo();
            boardInfo.setBoardNo(boardCells[i]);
            boardInfo.setCellCount(boardCells[i + 1]);
            list.add(boardInfo);
        }
        return list;
    }

    private boolean seen(String event) {
        // Waits up to three seconds for the event rather than asserting at once, as events come
        // from other threads.
        return until(() -> events.contains(event), 3000);
    }

    private int count(String event) {
        // Copies first so counting does not iterate the synchronized list while a callback adds to
        // it.
        return Collections.frequency(new ArrayList<>(events), event);
    }

    private int door(int cellNo) {
        return service.getCellStatus(cellNo).getDoorStatus();
    }

    /** Per stand-in cell: L light, D disinfect, I indicator, H heating, '-' off. */
    private String lamps() {
        StringBuilder sb = new StringBuilder();
        for (String line : boards.status().split("\n")) {
            sb.append(sb.length() > 0 ? " " : "").append(line.contains("light=true") ? 'L' : '-')
                    .append(line.contains("disinfect=true") ? 'D' : '-').append(line.contains("indicator=true") ? 'I' : '-')
                    .append(line.contains("heating=true") ? 'H' : '-');
        }
        return sb.toString();
    }

    @Test
    public void supportSerialPortsAreTheTtySDevicesFound() {
        List<String> expected = new ArrayList<>();
        // Every ttyS name the finder reports, as a /dev path, is the whole expected list.
        for (String name : new SerialPortFinder().getAllDevices()) {
            if (name.startsWith("ttyS")) {
                expected.add("/dev/" + name);
            }
        }
        assertEquals(expected, HardwareControlService.getSupportSerialPort());
    }

    @Test
    public void version1StartChecksBoardsNamesTheSilentOneAndPollsDoors() throws Exception {
        // Board 2 is absent, so a three-board start must name it offline and keep boards 1 and 3.
        boards(1, "1:1", "3:1");
        service.start(link.app, 3, false);
        assertTrue(seen("check [1, 3]"));
        assertTrue(events.contains("exception 1002 2号控制板不在线"));
        assertEquals(Arrays.asList(1, 3), service.getExistBoardList());
        // In version 1 each board has one cell, so board 3's door is cell 3.
        boards.setDoor(3, 1, true);
        assertTrue(until(() -> door(3) == 1, 2000));
        assertTrue(events.contains("changed 3 DOOR_STATUS_OPENED"));
    }

    @Test
    public void version2StartSetsCellCountsChecksOnceAndAnswersStarted() throws Exception {
        // The simulator holds 4 and 1 cells, but the service is told 14 and 12 and writes those
        // counts to register 10.
        boards(2, "1:4", "2:1");
        assertSame(HardwareErrorConstant.ERROR_SUCCESS, service.start(link.app, boardList(1, 14, 2, 12), false));
        assertTrue(seen("check [1, 2]"));
        run(500);
        // Half a second later the check is still reported just once.
        assertEquals(1, count("check [1, 2]"));
        assertTrue(boardLog.toString().contains("board 1 write 10=14"));
        assertTrue(boardLog.toString().contains("board 2 write 10=12"));
        // A second start answers that the service already runs.
        assertSame(HardwareErrorConstant.ERROR_SERVICE_STARTED, service.start(link.app, boardList(1, 1), false));
        boards.setDoor(2, 12, true);
        // Cell 26 is board 2 cell 12, since board 1 takes cells 1 to 14.
        assertTrue(until(() -> door(26) == 1, 2000));
    }

    @Test
    public void version3TurnOverDoorOpensClosesAndStops() throws Exception {
        boards(3, "1:1", "2:1");
        service.startTurnOver(link.app, 2, false);
        assertTrue(seen("check [1, 2]"));
        service.openDoor(1);
        assertTrue(seen("changed 1 DOOR_STATUS_OPENED"));
        assertEquals(1, door(1));
        service.controlDoor(1, false);
        assertTrue(seen("changed 1 DOOR_STATUS_EXECUTING"));
        assertTrue(events.contains("closed 1"));
        // The stop call lives on the inner version-5 service, reached by reflection.
        Field field = HardwareControlService.class.getDeclaredField("serialPortService");
        field.setAccessible(true);
        ((SerialPortServiceV5) field.get(service)).stopTurnOverDoor(1, 1);
        assertTrue(until(() -> boardLog.toString().contains("board 1 write 5=0"), 2000));
        run(400);
        // After stopping, the simulator's door is still moving while the service reports cell 1 as
        // 0.
        assertEquals(ControlBoards.MOVING, boards.cell(1, 1).door);
        assertEquals(0, door(1));
        // Register 5 got 2, then 1, then 0, in that order.
        assertTrue(boardLog.toString().matches("(?s)board 1 write 5=2.*board 1 write 5=1.*board 1 write 5=0.*"));
    }

    @Test
    public void doorCommandsAnswerWithTheCellNumber() throws Exception {
        boards(2, "1:4", "2:6");
        service.start(link.app, boardList(1, 4, 2, 6), false);
        assertTrue(seen("check [1, 2]"));
        // Cell 7 is board 2 cell 3 (4 + 3); command ids rise with each call and the results carry
        // cell numbers.
        int first = service.openDoor(7);
        int second = service.controlDoor(2, false);
        assertTrue(first >= 0 && second > first);
        assertTrue(seen("result 7 true"));
        assertTrue(seen("result 2 true"));
        assertEquals(ControlBoards.OPENED, boards.cell(2, 3).door);
    }

    @Test
    public void openAllDoorGoesOneCellASecondSkipsOfflineBoardsAndIgnoresASecondCall() throws Exception {
        boards(1, "1:1", "3:1");
        service.start(link.app, 3, false);
        assertTrue(seen("check [1, 3]"));
        // The first call returns -1; the call 300 ms later must not start a second round.
        assertEquals(-1, service.openAllDoor());
        run(300);
        service.openAllDoor();
        assertEquals(ControlBoards.OPENED, boards.cell(1, 1).door);
        // One cell opens per second, so board 3 is still shut and offline board 2 is skipped.
        assertEquals(ControlBoards.CLOSED, boards.cell(3, 1).door);
        run(2000);
        assertEquals(ControlBoards.OPENED, boards.cell(3, 1).door);
        // Only cells 1 and 3 give a result, in that order.
        assertEquals(Arrays.asList("result 1 true", "result 3 true"), events.stream().filter(e -> e.startsWith("result")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void version1LampsAndHeatingReachTheBoards() throws Exception {
        boards(1, "1:1", "2:1");
        service.start(link.app, 2, false);
        assertTrue(seen("check [1, 2]"));
        service.controlLight(2, true);
        service.controlDisinfectLight(1, true);
        service.controlIndicatorLight(1, true);
        service.controlHeating(2, true);
        // "-DI- L--H": cell 1 has disinfect and indicator, cell 2 has light and heating.
        assertTrue(until(() -> lamps().equals("-DI- L--H"), 2000));
        service.controlAllLight(true);
        service.controlAllDisinfectLight(false);
        // All lights on and all disinfect off keep the indicator and heating from before.
        assertTrue(until(() -> lamps().equals("L-I- L--H"), 2000));
    }

    @Test
    public void version2LampsAndHeatingReachTheirCells() throws Exception {
        boards(2, "1:2", "2:3");
        service.start(link.app, boardList(1, 2, 2, 3), false);
        assertTrue(seen("check [1, 2]"));
        service.controlLight(4, true);
        service.controlDisinfectLight(1, true);
        service.controlIndicatorLight(3, true);
        service.controlHeating(5, true);
        // Cells run 1–2 on board 1 and 3–5 on board 2, so cell 4 is board 2's second cell.
        assertTrue(until(() -> lamps().equals("-D-- ---- --I- L--- ---H"), 2000));
        service.controlAllLight(true);
        service.controlAllDisinfectLight(true);
        service.controlAllIndicatorLight(true);
        service.controlAllHeating(true);
        assertTrue(until(() -> lamps().equals("LDIH LDIH LDIH LDIH LDIH"), 2000));
        service.controlAllLight(false);
        service.controlAllDisinfectLight(false);
        service.controlAllIndicatorLight(false);
        service.controlAllHeating(false);
        assertTrue(until(() -> lamps().equals("---- ---- ---- ---- ----"), 2000));
    }

    @Test
    public void doorStateChangesShowOnceWithTheCellNumber() throws Exception {
        boards(2, "1:4", "2:6");
        service.start(link.app, boardList(1, 4, 2, 6), false);
        assertTrue(seen("check [1, 2]"));
        boards.setDoor(2, 3, true);
        // Board 2 cell 3 shows as cell 7, after board 1's four cells.
        assertTrue(seen("changed 7 DOOR_STATUS_OPENED"));
        assertEquals(1, service.getCellStatusList().get(6).getDoorStatus());
        boards.shut(2, 3);
        assertTrue(seen("changed 7 DOOR_STATUS_CLOSED"));
        run(300);
        // The first event is the board check; after it each change shows once, with the close
        // callback before the closed state.
        assertEquals(Arrays.asList("changed 7 DOOR_STATUS_OPENED", "closed 7", "changed 7 DOOR_STATUS_CLOSED"), events.subList(1, events.size()));
        assertEquals(0, door(7));
    }

    @Test
    public void autoTestCyclesEachCellAndHandsOverTheResult() throws Exception {
        // Board 2 is configured but absent, which gives the timeouts counted below.
        boards(2, "1:1");
        service.start(link.app, boardList(1, 1, 2, 1), true);
        assertTrue(seen("check [1]"));
        service.autoTest(true, 100);
        run(3000);
        // With replies, the write prefix and "=1" stripped, the log must begin with register 10,
        // then 8, 5, 1, 6, 2, 7, 3, 4, 5.
        assertTrue(boardLog.toString().replaceAll("(?s) -> [^\n]*|board 1 write |=1", "")
                .startsWith("10\n8\n5\n1\n6\n2\n7\n3\n4\n5\n"));
        assertTrue(lamps().endsWith("H"));
        service.autoTest(false, 0);
        // The duration passed at start, 100, comes back in the result handed over on stop.
        assertEquals(100, testResult.getCommandDuration());
        assertTrue(testResult.getCommandExecuteCount() >= 14);
        assertTrue(testResult.getEndTimestamp() >= testResult.getStartTimestamp() && testResult.getStartTimestamp() > 0);
        assertTrue(testResult.getDoorCommandTimeoutCount() >= 1 && testResult.getOpenLightCommandTimeoutCount() >= 1
                && testResult.getCloseLightCommandTimeoutCount() >= 1 && testResult.getOpenDisinfectLightCommandTimeoutCount() >= 1
                && testResult.getCloseDisinfectLightCommandTimeoutCount() >= 1);
        // Ending the test turns every output of the cell off again.
        assertTrue(until(() -> lamps().equals("----"), 3000));
    }

    @Test
    public void stopClosesThePortAndStopsTheTimers() throws Exception {
        // The fake echoes each write and answers each read with the value 1.
        fake(frame -> frame[1] == 0x03 ? FakeBoard.read(frame, 1) : frame);
        service.start(link.app, 1, false);
        assertTrue(until(() -> fake.frames.size() > 5, 2000));
        service.stop();
        run(100);
        int frames = fake.frames.size();
        // Advancing the main looper six minutes would fire any timer still posted; the frame count
        // must not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        run(300);
        assertEquals(frames, fake.frames.size());
        assertFalse(events.toString().contains("exception"));
    }

    @Test
    public void logLinesReachTheListenerOnlyWhileEnabled() throws Exception {
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        LogUtils.logUtilsListener = lines::add;
        service.setLogEnabled(true);
        boards(1, "1:1");
        service.start(link.app, 1, false);
        // Sent and received frames are logged as hex, request CRC 0x84 0x0a low byte first.
        assertTrue(until(() -> lines.contains("发送串口数据：0x01 0x03 0x00 0x00 0x00 0x01 0x84 0x0a "), 2000));
        assertTrue(until(() -> lines.contains("接收串口数据：0x01 0x03 0x02 0x00 0x01 0x79 0x84 "), 2000));
        service.setLogEnabled(false);
        // Waiting before clearing lets lines already under way land first.
        run(50);
        lines.clear();
        run(300);
        assertTrue(lines.isEmpty());
    }

    @Test
    public void deviceIdentityComesFromAndroidIdAndTelephonyIdAndIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Without the phone-state permission the device id counts as null.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Without phone-state permission the id is hashed from the Android id alone.
        String noPhoneId = "6e8b93d684bdbf4192df2ce181f7091d";
        assertEquals(noPhoneId, AndroidUtils.getUUID(app));
        assertEquals(noPhoneId, DeviceUtils.getDeviceName(app));
        // Clearing the cached uuid fields and the stored preference forces the next call to
        // compute afresh.
        for (Class<?> type : new Class<?>[]{AndroidUtils.class, DeviceUtils.class}) {
            Field uuid = type.getDeclaredField("uuid");
            uuid.setAccessible(true);
            uuid.set(null, null);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("864394010000017");
        // md5 of new UUID(androidId.hashCode(), (long) deviceId.hashCode() << 32).toString()
        String expected = "c70c11a1bc01b9c534035b4506bc8138";
        assertEquals(expected, AndroidUtils.getUUID(app));
        assertEquals(expected, DeviceUtils.getDeviceName(app));
        // The id is also kept under "uuid" in the default preferences and written as JSON to
        // py/deviceInfo.txt.
        assertEquals(expected, PreferenceManager.getDefaultSharedPreferences(app).getString("uuid", null));
        assertEquals(expected, HardwareControlService.getDeviceName(app));
        File storage = Environment.getExternalStorageDirectory();
        assertEquals("{\"DeviceName\":\"" + expected + "\"}", new String(Files.readAllBytes(new File(storage, "py/deviceInfo.txt").toPath())));
        // Once the file holds another DeviceName, getDeviceName returns that name.
        Files.write(new File(storage, "py/deviceInfo.txt").toPath(), "{\"DeviceName\":\"cabinet-7\"}".getBytes());
        assertEquals("cabinet-7", HardwareControlService.getDeviceName(app));
    }

    @Test
    public void crcIsModbusInEitherByteOrder() {
        byte[] frame = {0x01, 0x03, 0x00, 0x00, 0x00, 0x01, 0x55};
        // The CRC covers only the first six bytes, so the trailing 0x55 plays no part.
        assertEquals(0x0a84, CrcUtils.calculateCrc(frame, 6));
        assertArrayEquals(new byte[]{(byte) 0x84, 0x0a}, CrcUtils.convertCrcToBytes(frame, 6, false));
        assertArrayEquals(new byte[]{0x0a, (byte) 0x84}, CrcUtils.convertCrcToBytes(frame, 6, true));
    }

    @Test
    public void version2FramesGoInOrderAndReadDoorsInBatchesOfSix() throws Exception {
        // Board 3 stays silent, writes are echoed and each read is answered with the values 1, 1,
        // 0 in turn.
        fake(frame -> frame[0] == 3 ? null : frame[1] == 0x03 ? FakeBoard.read(frame, 1, 1, 0) : frame);
        service.start(link.app, boardList(1, 14, 2, 12, 3, 1), false);
        assertTrue(seen("check [1, 2]"));
        assertTrue(events.contains("exception 1002 3号控制板不在线"));
        assertTrue(until(() -> fake.frames.size() >= 12, 2000));
        // Setup writes register 10 with each count, then reads 3 registers per cell (42 = 14 × 3),
        // then polls in batches of 18, six cells each, so board 1 takes 0/18, 18/18 and 36/6.
        assertEquals(Arrays.asList("1 6 10 14", "2 6 10 12", "3 6 10 1", "1 3 0 42", "2 3 0 36", "3 3 0 3",
                "1 3 0 18", "1 3 18 18", "1 3 36 6", "2 3 0 18", "2 3 18 18", "3 3 0 3"), fake.frames.subList(0, 12));
        Field field = HardwareControlService.class.getDeclaredField("serialPortService");
        field.setAccessible(true);
        ((SerialPortServiceV6) field.get(service)).readDoorStatus(2, 3);
        assertTrue(until(() -> fake.frames.contains("2 3 6 3"), 2000));
        run(500);
        assertEquals(1, count("check [1, 2]"));
        // Cell 27 is on offline board 3 (14 + 12 + 1), so the command fails.
        service.openDoor(27);
        assertTrue(seen("result 27 false"));
    }

    @Test
    public void version2RepliesWithABadCrcOrFunctionCodeAreRejected() throws Exception {
        // Board 1 gets a flipped CRC bit and board 2 a function code of 0x04 with a valid CRC;
        // only board 3's reply is sound.
        fake(frame -> {
            if (frame[1] != 0x03) {
                return frame;
            }
            byte[] reply = FakeBoard.read(frame, 1, 0, 0);
            if (frame[0] == 1) {
                reply[reply.length - 1] ^= 0x01;
            } else if (frame[0] == 2) {
                reply[1] = 0x04;
                FakeBoard.withCrc(reply);
            }
            return reply;
        });
        service.start(link.app, boardList(1, 1, 2, 1, 3, 1), false);
        assertTrue(until(() -> door(3) == 1, 3000));
        run(300);
        assertEquals(0, door(1));
        assertEquals(0, door(2));
    }

    @Test
    public void aReplyAfterTheCheckCycleEndedIsOnlyLogged() throws Exception {
        fake(frame -> {
            // Each reply comes 2.5 s late, after the check cycle has given up on board 1.
            SerialLink.sleep(2500);
            return FakeBoard.read(frame, 1);
        });
        service.start(link.app, 1, false);
        assertTrue(seen("check []"));
        run(2000);
        // The service sends no further frame, and the late reply adds no event.
        assertEquals(1, fake.frames.size());
        assertEquals(Arrays.asList("exception 1002 1号控制板不在线", "check []"), events);
    }

    @Test
    public void theReadThreadEndsWhenThePortFails() throws Exception {
        boards(1, "1:1");
        // Threads alive before start are recorded, so the read thread is found as a new one.
        List<Thread> before = new ArrayList<>(Thread.getAllStackTraces().keySet());
        service.start(link.app, 1, false);
        assertTrue(seen("check [1]"));
        Thread reader = Thread.getAllStackTraces().keySet().stream().filter(thread -> !before.contains(thread)
                && thread.getClass().getName().endsWith("SerialPortUtils$ReadThread")).findFirst().get();
        // Closing the link fails the port, and the read thread must end within three seconds.
        link.close();
        reader.join(3000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void version1ShortRepliesAndTimeoutsFailTheCommand() throws Exception {
        // Board 1 answers writes with only three bytes; board 2 never answers.
        fake(frame -> frame[0] != 1 ? null : frame[1] == 0x03 ? FakeBoard.read(frame, 1) : new byte[]{1, 6, 0});
        service.start(link.app, 2, false);
        assertTrue(seen("check [1]"));
        service.openDoor(1);
        assertTrue(seen("result 1 false"));
        service.openDoor(2);
        assertTrue(seen("result 2 false"));
        service.controlLight(2, true);
        // A lamp command to the silent board times out with error 1001.
        assertTrue(seen("exception 1001 串口请求超时"));
        assertFalse(events.contains("result 1 true"));
    }
}
