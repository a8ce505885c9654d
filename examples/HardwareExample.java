/*
 * Drives HardwareControlService from system properties under Robolectric and prints what it
 * reports. run() builds the board list for protocol 2 and the board specs to serve. When no -Dport
 * is given, it opens a SerialLink: ControlBoards serves those boards on the link's board end, and
 * the service uses the app end. A listener prints every hardware event. The service starts in the
 * mode chosen by -Dversion, then each comma-separated call runs in order with its result printed.
 * The link and the boards are closed at the end, and only when they were created here.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import controlboard.ControlBoards;
import net.zenretia.hardware.HardwareControlService;
import net.zenretia.hardware.SerialLink;
import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.DoorStatus;
import net.zenretia.hardware.model.HardwareErrorCode;
import net.zenretia.hardware.model.HardwareTestResult;
import net.zenretia.hardware.service.CrcUtils;
import net.zenretia.hardware.service.DeviceUtils;
import net.zenretia.hardware.service.SerialPortServiceV5;
import net.zenretia.hardware.utils.AndroidUtils;
import net.zenretia.hardware.utils.LogUtils;

/**
 * Starts HardwareControlService on -Dport (or, without it, on a socat pair served by the
 * control-board stand-in with -Dserved boards) as protocol -Dversion (1, 2, 3), boards -Dboards
 * ("3" boards of one cell for 1 and 3, "1:14,2:4" board:cells for 2), heating -Dheating, runs the
 * comma-separated -Dcalls and prints the listener's events and the cells' states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareExample {

    @Test
    public void run() throws Exception {
        // Versions 1 and 3 take a board count and any other version takes board:cells pairs; the
        // default boards value follows that split.
        int version = Integer.parseInt(System.getProperty("version", "1"));
        String boards = System.getProperty("boards", version == 2 ? "1:6" : "2");
        List<BoardInfo> boardInfoList = new ArrayList<>();
        // Only version 2 splits -Dboards into BoardInfo entries; for other versions the empty
        // string gives one empty spec, which is skipped. For example, "1:14,2:4" gives boards 1
        // and 2 with 14 and 4 cells.
        for (String spec : (version == 2 ? boards : "").split(",")) {
            if (!spec.isEmpty()) {
                BoardInfo boardInfo = new BoardInfo();
                boardInfo.setBoardNo(Integer.parseInt(spec.split(":")[0]));
                boardInfo.setCellCount(Integer.parseInt(spec.split(":")[1]));
                boardInfoList.add(boardInfo);
            }
        }
        String served = System.getProperty("served");
        // Without -Dserved, the served boards mirror what the service is told: the version 2 specs
        // as given, or for a count N the specs 1:1 through N:1. For example, boards "3" gives
        // "1:1,2:1,3:1".
        if (served == null) {
            served = version == 2 ? boards : "";
            for (int board = 1; version != 2 && board <= Integer.parseInt(boards); board++) {
                served += (board > 1 ? "," : "") + board + ":1";
            }
        }
        String port = System.getProperty("port");
        SerialLink link = null;
        ControlBoards controlBoards = null;
        // A SerialLink is made only without -Dport; its app end replaces port for the service, and
        // ControlBoards answers on its board end using the same version.
        if (port == null) {
            link = new SerialLink();
            port = link.app;
            controlBoards = new ControlBoards(link.board, version, served.split(","), 1000, System.out);
            System.out.println("stand-in boards " + served + " on " + link.board);
        }
        // Boolean.getBoolean reads the system property and is true only when it equals "true",
        // ignoring case.
        boolean heating = Boolean.getBoolean("heating");
        HardwareControlService service = HardwareControlService.getInstance();
        // Each callback prints its event, so events appear interleaved with the call lines in the
        // output.
        service.setOnHardwareEventListener(new HardwareControlService.OnHardwareEventListener() {
            public void feedbackDoorClosed(int cellNo) {
                System.out.println("event feedbackDoorClosed " + cellNo);
            }

            public void onDoorStatusChanged(int cellNo, DoorStatus doorStatus) {
                System.out.println("event onDoorStatusChanged " + cellNo + " " + doorStatus);
            }

            public void onCommandResult(int cellNo, boolean result) {
                System.out.println("event onCommandResult " + cellNo + " " + result);
            }

            public void onException(HardwareErrorCode hardwareErrorCode) {
                System.out.println("event onException " + hardwareErrorCode);
            }

            public void onHardwareTestResult(HardwareTestResult hardwareTestResult) {
                System.out.println("event onHardwareTestResult " + hardwareTestResult);
            }

            public void onBoardCheck(List<Integer> boardList) {
                System.out.println("event onBoardCheck " + boardList);
            }
        });
        // With -Dlog, the library's log lines are forwarded to stdout and logging is enabled in
        // the service.
        if (Boolean.getBoolean("log")) {
            LogUtils.logUtilsListener = line -> System.out.println("log " + line);
        }
        service.setLogEnabled(Boolean.getBoolean("log"));
        // Version 1 uses start with a count and version 3 uses startTurnOver with a count; every
        // other version uses start with the board list, and its return value is printed.
        if (version == 1) {
            service.start(port, Integer.parseInt(boards), heating);
        } else if (version == 3) {
            service.startTurnOver(port, Integer.parseInt(boards), heating);
        } else {
            System.out.println("start = " + service.start(port, boardInfoList, heating));
        }
        // Each call has the form name[:number][:...]; with no -Dcalls the loop waits with 3000 and
        // then prints the cells.
        for (String call : System.getProperty("calls", "wait:3000,cells").split(",")) {
            String[] a = call.split(":");
            // n is the second part when it is one to nine digits, otherwise 0. For example,
            // "light:3:on" gives n 3, and "crc:0102" gives n 102, though crc reads a[1] itself.
            int n = a.length > 1 && a[1].matches("\\d{1,9}") ? Integer.parseInt(a[1]) : 0;
            // on is true when any part equals "on", wherever it stands.
            boolean on = Arrays.asList(a).contains("on");
            Object result = null;
            switch (a[0]) {
                case "wait": SerialLink.run(n); break;
                case "ports": result = HardwareControlService.getSupportSerialPort(); break;
                case "open": result = service.openDoor(n); break;
                case "close": result = service.controlDoor(n, false); break;
                case "openAll": result = service.openAllDoor(); break;
                case "closeAll": result = service.closeAllDoor(); break;
                case "light": result = service.controlLight(n, on); break;
                case "allLight": result = service.controlAllLight(on); break;
                case "disinfect": result = service.controlDisinfectLight(n, on); break;
                case "allDisinfect": result = service.controlAllDisinfectLight(on); break;
                case "heating": result = service.controlHeating(n, on); break;
                case "allHeating": result = service.controlAllHeating(on); break;
                case "indicator": result = service.controlIndicatorLight(n, on); break;
                case "allIndicator": result = service.controlAllIndicatorLight(on); break;
                // autotest reads an optional third part as a number, defaulting to 0.
                case "autotest": service.autoTest(on, a.length > 2 ? Integer.parseInt(a[2]) : 0); break;
                case "stopTurn": // a VERSION_3 board's own call; the service holds it privately
                    // The private serialPortService field is read by reflection and cast to
                    // SerialPortServiceV5, so this call needs the service to hold an instance of
                    // that class.
                    Field field = HardwareControlService.class.getDeclaredField("serialPortService");
                    field.setAccessible(true);
                    ((SerialPortServiceV5) field.get(service)).stopTurnOverDoor(n, 1);
                    break;
                case "restart": result = service.start(port, boardInfoList, heating); break;
                case "stop": service.stop(); break;
                case "cells": result = service.getCellStatusList() + " exist boards " + service.getExistBoardList(); break;
                case "cell": result = service.getCellStatus(n); break;
                // shut and push need the boards served here, because controlBoards stays null when
                // -Dport is given. n and a[2] are passed as the first two arguments, so "shut:1:2"
                // calls setDoor(1, 2, false).
                case "shut": controlBoards.setDoor(n, Integer.parseInt(a[2]), false); break;
                case "push": controlBoards.setDoor(n, Integer.parseInt(a[2]), true); break;
                case "board": result = "\n" + controlBoards.status(); break;
                case "crc":
                    // The hex text is read two digits per byte, and an odd final digit is dropped;
                    // for example, "0103" gives bytes 0x01 and 0x03.
                    byte[] frame = new byte[a[1].length() / 2];
                    for (int i = 0; i < frame.length; i++) {
                        frame[i] = (byte) Integer.parseInt(a[1].substring(i * 2, i * 2 + 2), 16);
                    }
                    // Prints the CRC as a number, then the two bytes convertCrcToBytes returns
                    // with its flag false and with it true.
                    result = String.format("%04x low first %02x %02x, high first %02x %02x", CrcUtils.calculateCrc(frame, frame.length),
                            CrcUtils.convertCrcToBytes(frame, frame.length, false)[0], CrcUtils.convertCrcToBytes(frame, frame.length, false)[1],
                            CrcUtils.convertCrcToBytes(frame, frame.length, true)[0], CrcUtils.convertCrcToBytes(frame, frame.length, true)[1]);
                    break;
                case "id":
                    Application app = RuntimeEnvironment.getApplication();
                    // Sets an Android ID, grants READ_PHONE_STATE and sets a device id, then
                    // prints what each of the three helpers returns for the same application.
                    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("androidId", "9774d56d682e549c"));
                    shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
                    shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(System.getProperty("imei", "864394010000017"));
                    result = "HardwareControlService " + HardwareControlService.getDeviceName(app) + ", DeviceUtils "
                            + DeviceUtils.getDeviceName(app) + ", AndroidUtils " + AndroidUtils.getUUID(app);
                    break;
                default: throw new IllegalArgumentException(call);
            }
            System.out.println("call " + call + (result == null ? "" : " = " + result));
        }
        // Only a link made here is closed, the served boards first.
        if (link != null) {
            controlBoards.close();
            link.close();
        }
    }
}
