/*
 * Controls a set of cells spread over serial-connected control boards. Callers address each cell
 * by one global number, which is mapped to a board number and a cell on that board. Commands for
 * doors, lights, disinfect lights, indicators and heating go to a SerialPortService that start
 * picks by protocol version. Replies and errors come back through one receive listener, which
 * keeps the cellStatuses array current, forwards changes to the OnHardwareEventListener and queues
 * the next door-status read, so status is polled in a chain that begins once boards are checked.
 * Handlers pace the one-second open/close-all sweep and the auto-test loop. Static helpers list
 * candidate serial devices and load or create a persisted device name.
 */
package net.zenretia.hardware;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zenretia.hardware.model.BoardCellNo;
import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.CellStatus;
import net.zenretia.hardware.model.DoorStatus;
import net.zenretia.hardware.model.ErrorCode;
import net.zenretia.hardware.model.HardwareErrorCode;
import net.zenretia.hardware.model.HardwareErrorConstant;
import net.zenretia.hardware.model.HardwareTestResult;
import net.zenretia.hardware.model.HardwareTestStep;
import net.zenretia.hardware.model.SerialPortServiceVersion;
import net.zenretia.hardware.service.OnSerialPortReceiveDataListener;
import net.zenretia.hardware.service.SerialPortCommand;
import net.zenretia.hardware.service.SerialPortRequestData;
import net.zenretia.hardware.service.SerialPortService;
import net.zenretia.hardware.service.SerialPortServiceV3;
import net.zenretia.hardware.service.SerialPortServiceV5;
import net.zenretia.hardware.service.SerialPortServiceV6;
import net.zenretia.hardware.service.SerialPortUtils;
import net.zenretia.hardware.utils.AndroidUtils;
import net.zenretia.hardware.utils.LogUtils;

/**
 * Cell numbers are 1-based and run through the boards in boardInfoList order: with board 1 having
 * 6 cells and board 2 having 4, cells 1 to 6 are on board 1 and cells 7 to 10 are board 2 cells 1
 * to 4.
 */
public class HardwareControlService {

    private final String TAG = HardwareControlService.class.getName();

    private static HardwareControlService instance;

    /**
     * Null until start builds it; every hardware request goes through it.
     */
    private SerialPortService serialPortService;

    /**
     * Sum of the cell counts over boardInfoList, set by calculateCellCount; it sizes cellStatuses
     * and bounds every all-cells loop.
     */
    private int cellCount;

    /**
     * Index i holds the state of global cell i + 1; the objects are created once in start and
     * changed in place by the receive listener.
     */
    private CellStatus[] cellStatuses;

    private OnHardwareEventListener onHardwareEventListener;

    /**
     * Set only by a successful start; the single-cell and all-cells light, door and heating
     * commands return -1 while it is false.
     */
    private boolean started;

    /**
     * Selects both the service class built in start and the read strategy in readCellStatus and
     * readSingleCellStatus.
     */
    private SerialPortServiceVersion serialPortServiceVersion;

    /**
     * Board layout as passed to start, kept by reference; its order defines global cell numbering.
     */
    private List<BoardInfo> boardInfoList;

    private String serialPort;

    /**
     * True while an open-all or close-all sweep runs, so a second request during a sweep is
     * ignored.
     */
    private boolean isControlAllDoor;

    /**
     * Index into cellStatuses of the next door the sweep will command.
     */
    private int currentDoorIndex;

    /**
     * Direction of the running sweep: true opens, false closes.
     */
    private boolean isOpenDoor;

    public static boolean needCheckBoard = true;

    /**
     * While true, the test loop keeps rescheduling itself and serial errors add to the timeout
     * counts in hardwareTestResult.
     */
    private boolean isAutoTesting;

    /**
     * Counters and timestamps for the current or last auto-test; a new one is created each time a
     * test starts.
     */
    private HardwareTestResult hardwareTestResult;

    /**
     * Delay in milliseconds between auto-test steps, passed to sendEmptyMessageDelayed.
     */
    private int testCommandDuration;

    private List<HardwareTestStep> autoStepList;

    /**
     * Position of the next step in autoStepList; it wraps to 0 after the last step, so the test
     * repeats until stopped.
     */
    private int testCommandIndex;

    /**
     * Set by start; when true, auto-test switches heating on for every cell when it starts and off
     * when it stops.
     */
    private boolean hasHeating;

    /**
     * Single receiver for every reply and error of the serial service. Besides forwarding events,
     * it re-issues each door-status read when the reply arrives, which keeps status polling going.
     */
    private OnSerialPortReceiveDataListener onSerialPortReceiveDataListener = new OnSerialPortReceiveDataListener() {
        @Override
        public void onSerialPortReceiveData(SerialPortRequestData data) {
            if (data.getCommand() == SerialPortCommand.COMMAND_READ_DOOR_STATUS || data.getCommand() == SerialPortCommand.COMMAND_READ_ALL_DOOR_STATUS) {
                // A reply carrying one status is located by its board and cell number; a batch
                // reply is located by its start index, with one entry per consecutive cell.
                if (data.getDoorStatusCount() == 1) {
                    final DoorStatus doorStatus = data.getDoorStatusList()[0];
                    int cellIndex = calculateCellIndex(data.getBoardNo(), data.getCellNo());
                    // calculateCellIndex never returns a negative value for a cell number of 1 or
                    // more, so only the upper bound is checked here; an out-of-range reply returns
                    // before the next read is queued, which ends that poll chain.
                    if (cellIndex >= cellCount) {
                        return;
                    }
                    // The stored status is 1 for DOOR_STATUS_OPENED and 0 for any other
                    // DoorStatus, and only a change between those two values fires callbacks.
                    int oldDoorStatus = cellStatuses[cellIndex].getDoorStatus();
                    int newDoorStatus = 0;
                    if (doorStatus == DoorStatus.DOOR_STATUS_OPENED) {
                        newDoorStatus = 1;
                    }
                    if (oldDoorStatus != newDoorStatus) {
                        // A change to closed fires feedbackDoorClosed before onDoorStatusChanged;
                        // the listener receives cell index + 1.
                        if (newDoorStatus == 0) {
                            if(onHardwareEventListener != null) {
                                onHardwareEventListener.feedbackDoorClosed(cellIndex + 1);
                            }
                        }
                        if (onHardwareEventListener != null) {
                            onHardwareEventListener.onDoorStatusChanged(cellIndex + 1, doorStatus);
                        }
                    }
                    // The stored value is written after the callbacks, so a listener that calls
                    // getCellStatus inside them still sees the old status.
                    cellStatuses[cellIndex].setDoorStatus(newDoorStatus);
                    // Requests the same cell again so the next reply repeats this path; the
                    // request's start index is passed as the cell number.
                    readSingleCellStatus(data.getBoardNo(), data.getCellNoStartIndex(), data.getCellNoLength(), data.getCommand());
                } else {
                    for(int i = 0; i < data.getDoorStatusCount(); i ++) {
                        // Example: boards 1 with 6 cells and 2 with 12 cells, and a batch for
                        // board 2 starting at cell 7, map entry i to index 6 + 7 + i - 1 = 12 + i,
                        // which is global cell 13 + i.
                        int cellIndex = calculateCellIndex(data.getBoardNo(), data.getCellNoStartIndex() + i);
                        if(cellIndex >= 0 && cellIndex < cellCount) {
                            int oldDoorStatus = cellStatuses[cellIndex].getDoorStatus();
                            DoorStatus doorStatus = data.getDoorStatusList()[i];
                            int newDoorStatus = 0;
                            if(doorStatus == DoorStatus.DOOR_STATUS_OPENED) {
                                newDoorStatus = 1;
                            }
                            if(oldDoorStatus != newDoorStatus) {
                                if(newDoorStatus == 0) {
                                    if(onHardwareEventListener != null) {
                                        onHardwareEventListener.feedbackDoorClosed(cellIndex + 1);
                                    }
                                }
                                if (onHardwareEventListener != null) {
                                    onHardwareEventListener.onDoorStatusChanged(cellIndex + 1, doorStatus);
                                }
                            }
                            cellStatuses[cellIndex].setDoorStatus(newDoorStatus);
                        } else {
                            LogUtils.e(TAG, "saveCellStatus protocol version = SERIAL_PORT_PROTOCOL_VERSION_06 格子索引错误，cellIndex = " + cellIndex);
                        }
                    }
                    // Re-reads the same chunk of the same board. Entries outside the cell range
                    // are only logged and do not stop this.
                    readSingleCellStatus(data.getBoardNo(), data.getCellNoStartIndex(), data.getCellNoLength(), data.getCommand());
                }
            } else {
                LogUtils.d(TAG, "execute command result command = " + data.getCommand() + ", cell no = " + data.getBoardNo() + ", success = " + data.isSuccess());
                if(onHardwareEventListener != null) {
                    // Only door-control results are forwarded; results for lights, indicators and
                    // heating are only logged.
                    if(data.getCommand() == SerialPortCommand.COMMAND_CONTROL_DOOR) {
                        LogUtils.d(TAG, "command is control door feed back command result");
                        // The first argument is the 1-based cell number of the request's board and cell.
                        onHardwareEventListener.onCommandResult(calculateCellIndex(data.getBoardNo(), data.getCellNo()) + 1, data.isSuccess());
                    }
                }
            }
        }

        @Override
        public void onSerialPortError(SerialPortRequestData data, ErrorCode errorCode) {
            LogUtils.e(TAG, "onSerialPortError error message = " + errorCode.getErrorMessage());
            if (onHardwareEventListener != null) {
                if(data.getCommand() == SerialPortCommand.COMMAND_CONTROL_DOOR) {
                    onHardwareEventListener.onCommandResult(calculateCellIndex(data.getBoardNo(), data.getCellNo()) + 1, false);
                } else {
                    HardwareErrorCode hardwareErrorCode = new HardwareErrorCode(errorCode.getErrorCode(), errorCode.getErrorMessage());
                    onHardwareEventListener.onException(hardwareErrorCode);
                }
            }
            // During an auto-test, door, light and disinfect-light failures are counted, with the
            // lights split by open or close; indicator failures add no count.
            if(isAutoTesting) {
                if(data.getCommand() == SerialPortCommand.COMMAND_CONTROL_DOOR) {
                    hardwareTestResult.addDoorCommandTimeoutCount();
                } else if(data.getCommand() == SerialPortCommand.COMMAND_CONTROL_LIGHT) {
                    if(data.isOpen()) {
                        hardwareTestResult.addOpenLightCommandTimeoutCount();
                    } else {
                        hardwareTestResult.addCloseLightCommandTimeoutCount();
                    }
                } else if(data.getCommand() == SerialPortCommand.COMMAND_CONTROL_DISINFECT_LIGHT) {
                    if(data.isOpen()) {
                        hardwareTestResult.addOpenDisinfectLightCommandTimeoutCount();
                    } else {
                        hardwareTestResult.addCloseDisinfectLightCommandTimeoutCount();
                    }
                }
            }
        }

        // Forwards the found boards, then starts the first round of status reads; each read keeps
        // itself going through the reply path above.
        @Override
        public void onBoardChecked(List<Integer> boards) {
            if(onHardwareEventListener != null) {
                onHardwareEventListener.onBoardCheck(boards);
            }
            // 扫描完硬件之后就读取硬件状态
            readCellStatus();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance,
     * which must have one, and every tick runs on that thread. Each message here moves the
     * open/close-all sweep on by one cell.
     */
    private Handler doorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            testDoor();
        }
    };

    /**
     * Each message calls startReadCellStatus, which replaces any pending message with a new one
     * 2000 ms later.
     */
    private Handler readCellStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startReadCellStatus();
        }
    };

    private Handler testHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick sends one step, counts it as executed, advances with wrap-around and
            // schedules the next tick after testCommandDuration ms. Once isAutoTesting is false, a
            // pending tick does nothing and the loop ends.
            if(isAutoTesting) {
                // Example: with 2 cells the list has 14 steps; after index 13 the index returns to
                // 0 and the sequence starts again.
                HardwareTestStep hardwareTestStep = autoStepList.get(testCommandIndex);
                hardwareTestResult.addCommandExecuteCount();
                BoardCellNo boardCellNo = convertCellNoToBoardCellNo(hardwareTestStep.getCellNo());
                switch (hardwareTestStep.getType()) {
                    case 1:
                        serialPortService.controlFrontDoor(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), hardwareTestStep.isOpen());
                        break;
                    case 2:
                        serialPortService.controlLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), hardwareTestStep.isOpen());
                        break;
                    case 3:
                        serialPortService.controlDisinfectLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), hardwareTestStep.isOpen());
                        break;
                    case 4:
                        serialPortService.controlIndicator(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), hardwareTestStep.isOpen());
                        break;
                    default:
                        break;
                }
                testCommandIndex ++;
                if(testCommandIndex >= autoStepList.size()) {
                    testCommandIndex = 0;
                }
                testHandler.sendEmptyMessageDelayed(0, testCommandDuration);
            }
        }
    };

    private HardwareControlService() {
        // Logging starts disabled until setLogEnabled turns it on; the flag is a static of
        // LogUtils, shared by all its callers.
        LogUtils.logEnabled = false;
    }

    public static HardwareControlService getInstance() {
        // Creates the single instance on the first call; its handlers are built at the same time.
        if (instance == null) {
            instance = new HardwareControlService();
        }
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        LogUtils.logEnabled = enabled;
    }

    public List<BoardInfo> getBoardInfoList() {
        return boardInfoList;
    }

    /**
     * Keeps only device paths that start with /dev/ttyS, in the order SerialPortUtils lists them.
     */
    public static List<String> getSupportSerialPort() {
        String[] allDevices = SerialPortUtils.getAllDevices();
        List<String> serialPortNames = new ArrayList<>();
        for (String device : allDevices) {
            if (device.startsWith("/dev/ttyS")) {
                serialPortNames.add(device);
            }
        }
        return serialPortNames;
    }

    /**
     * Models each of boardCount boards, numbered from 1, as one cell, so cell n is board n cell 1,
     * and starts the VERSION_1 service. The error code from start is discarded.
     */
    public void start(String serialPort, int boardCount, boolean hasHeating) {
        this.serialPort = serialPort;
        List<BoardInfo> boardInfoList = new ArrayList<>();
        for (int index = 0; index < boardCount; index ++) {
            BoardInfo boardInfo = new BoardInfo();
            boardInfo.setBoardNo(index + 1);
            boardInfo.setCellCount(1);
            boardInfoList.add(boardInfo);
        }
        start(serialPort, SerialPortServiceVersion.VERSION_1, boardInfoList, hasHeating);
    }

    /**
     * Same one-cell-per-board layout as start, but with the VERSION_3 service.
     */
    public void startTurnOver(String serialPort, int boardCount, boolean hasHeating) {
        this.serialPort = serialPort;
        List<BoardInfo> boardInfoList = new ArrayList<>();
        for (int index = 0; index < boardCount; index ++) {
            BoardInfo boardInfo = new BoardInfo();
            boardInfo.setBoardNo(index + 1);
            boardInfo.setCellCount(1);
            boardInfoList.add(boardInfo);
        }
        start(serialPort, SerialPortServiceVersion.VERSION_3, boardInfoList, hasHeating);
    }

    /**
     * Uses the caller's per-board cell counts with the VERSION_2 service, which reads door status
     * in batches, and returns the error code from the private start.
     */
    public HardwareErrorCode start(String serialPort, List<BoardInfo> boardInfoList, boolean hasHeating) {
        return start(serialPort, SerialPortServiceVersion.VERSION_2, boardInfoList, hasHeating);
    }

    /**
     * Example: boards with 6 and 4 cells give cellCount 10; an empty list gives 0, which leaves
     * cellStatuses empty and every all-cells loop idle.
     */
    private void calculateCellCount() {
        cellCount = 0;
        for (BoardInfo boardInfo : boardInfoList) {
            cellCount += boardInfo.getCellCount();
        }
    }

    private HardwareErrorCode start(String serialPort, SerialPortServiceVersion serialPortServiceVersion, List<BoardInfo> boardInfoList, boolean hasHeating) {
        // Any call after a successful start returns ERROR_SERVICE_STARTED. The board list, cell
        // count and cell array are replaced before the version is checked, so an unknown version
        // returns ERROR_HARDWARE_VERSION with those already changed and started still false.
        if (started) {
            return HardwareErrorConstant.ERROR_SERVICE_STARTED;
        }
        this.boardInfoList = boardInfoList;
        this.serialPortServiceVersion = serialPortServiceVersion;
        calculateCellCount();
        cellStatuses = new CellStatus[cellCount];
        for (int index = 0; index < cellCount; index++) {
            CellStatus cellStatus = new CellStatus();
            cellStatus.setCellNo(index + 1);
            cellStatuses[index] = cellStatus;
        }
        if (this.serialPortServiceVersion == SerialPortServiceVersion.VERSION_1) {
            // Every version opens the port at 115200 baud; the V3 and V6 services also get a
            // boolean, true for VERSION_1 and false for VERSION_2.
            serialPortService = new SerialPortServiceV3(onSerialPortReceiveDataListener, serialPort, 115200, boardInfoList, true);
        } else if (this.serialPortServiceVersion == SerialPortServiceVersion.VERSION_2) {
            serialPortService = new SerialPortServiceV6(onSerialPortReceiveDataListener, serialPort, 115200, boardInfoList, false);
        } else if (this.serialPortServiceVersion == SerialPortServiceVersion.VERSION_3) {
            serialPortService = new SerialPortServiceV5(onSerialPortReceiveDataListener, serialPort, 115200, boardInfoList);
        } else {
            return HardwareErrorConstant.ERROR_HARDWARE_VERSION;
        }
        started = true;
        this.hasHeating = hasHeating;
        return HardwareErrorConstant.ERROR_SUCCESS;
    }

    /**
     * Sums the cell counts of the boards before the first one matching boardNo, then adds the
     * 0-based cell offset. Example: boards 1 with 6 cells and 2 with 4, board 2 cell 3 gives 6 + 3
     * - 1 = 8. Returns -1 when no board matches; cellNo is not checked against the board's count.
     */
    private int calculateCellIndexInBoardList(List<BoardInfo> boardInfoList, int boardNo, int cellNo) {
        int cellIndex = 0;
        for (BoardInfo boardInfo : boardInfoList) {
            if (boardInfo.getBoardNo() == boardNo) {
                return cellIndex + cellNo - 1;
            }
            cellIndex += boardInfo.getCellCount();
        }
        return -1;
    }

    private int calculateCellIndex(int boardNo, int cellNo) {
        int index = calculateCellIndexInBoardList(this.boardInfoList, boardNo, cellNo);
        // An unknown board maps to index 0, the first cell, instead of -1.
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    /**
     * The serial service and the open-all and auto-test ticks are stopped. started and the cell
     * state stay as they are, so a later start call returns ERROR_SERVICE_STARTED.
     */
    public void stop() {
        serialPortService.stop();
        doorHandler.removeMessages(0);
        testHandler.removeMessages(0);
    }

    /**
     * Copies the service's board numbers into a new list, so the caller can change it without
     * touching the service.
     */
    public List<Integer> getExistBoardList() {
        List<Integer> boards = new ArrayList<>();
        boards.addAll(serialPortService.getBoardNumberList());
        return boards;
    }

    /**
     * Walks the boards in list order, tracking the global index where each board starts. Example
     * with boards 1 (6 cells) and 2 (4 cells): cell 8 is index 7, past board 1's end of 6, so it
     * becomes board 2 cell 7 - 6 + 1 = 2. A cell number past the last board leaves boardCellNo
     * untouched by the loop, and 0 or less lands on the first board with a cell number below 1.
     */
    private BoardCellNo convertCellNoToBoardCellNo(int cellNo) {
        BoardCellNo boardCellNo = new BoardCellNo();
        int cellIndex = cellNo - 1;
        int boardStartIndex = 0;
        for (BoardInfo boardInfo : boardInfoList) {
            int boardEndIndex = boardStartIndex + boardInfo.getCellCount();
            if (cellIndex < boardEndIndex) {
                boardCellNo.setBoardNo(boardInfo.getBoardNo());
                boardCellNo.setCellNo(cellIndex - boardStartIndex + 1);
                break;
            } else {
                boardStartIndex = boardEndIndex;
            }
        }
        return boardCellNo;
    }

    public int openDoor(int cellNo) {
        return controlDoor(cellNo, true);
    }

    /**
     * Returns -1 before start, otherwise the id of the queued request.
     */
    public int controlDoor(int cellNo, boolean isOpen) {
        if (!started) {
            return -1;
        }
        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
        return serialPortService.controlFrontDoor(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen).getRequestId();
    }

    /**
     * Starts a sweep that commands one door per second through testDoor; the return is -1 both
     * when a sweep starts and when one is already running.
     */
    public int openAllDoor() {
        if(isControlAllDoor) {
            return -1;
        }
        Log.d(TAG, "openAllDoor");
        isControlAllDoor = true;
        currentDoorIndex = 0;
        isOpenDoor = true;
        testDoor();
        return -1;
    }

    /**
     * Same sweep as openAllDoor, closing each door instead.
     */
    public int closeAllDoor() {
        if(isControlAllDoor) {
            return -1;
        }
        isControlAllDoor = true;
        currentDoorIndex = 0;
        isOpenDoor = false;
        testDoor();
        return -1;
    }

    private void testDoor() {
        // Drops any pending tick first so only one sweep timer exists, then commands the door at
        // currentDoorIndex if its board is present and schedules the next call 1000 ms later. A
        // missing board is skipped but still uses its second. With 10 cells the sweep takes about
        // 10 seconds, and the call after the last cell clears isControlAllDoor.
        doorHandler.removeMessages(0);
        if (currentDoorIndex < cellCount) {
            int cellNo = cellStatuses[currentDoorIndex].getCellNo();
            BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
            boolean isBoardExist = serialPortService.checkBoardExist(boardCellNo.getBoardNo());
            if(isBoardExist) {
                serialPortService.controlFrontDoor(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpenDoor).setLocalRead(true);
            } else {
                Log.d(TAG, "open all door No." + cellNo + "号控制板不在线");
            }
            doorHandler.sendEmptyMessageDelayed(0, 1000);
            currentDoorIndex ++;
        } else {
            isControlAllDoor = false;
        }
    }

    public int controlLight(int cellNo, boolean isOpen) {
        if (!started) {
            return -1;
        }
        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
        return serialPortService.controlLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen).getRequestId();
    }

    /**
     * Queues one light request per cell without waiting and returns 0; unlike the door sweep, it
     * does not check whether each board is present.
     */
    public int controlAllLight(boolean isOpen) {
        if (!started) {
            return -1;
        }
        for (int index = 0; index < cellCount; index ++) {
            BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatuses[index].getCellNo());
            serialPortService.controlLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen);
        }
        return 0;
    }

    public int controlDisinfectLight(int cellNo, boolean isOpen) {
        if (!started) {
            return -1;
        }
        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
        return serialPortService.controlDisinfectLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen).getRequestId();
    }

    /**
     * Same per-cell loop for disinfect lights; the return is -1 both before start and after
     * queuing.
     */
    public int controlAllDisinfectLight(boolean isOpen) {
        if (!started) {
            return -1;
        }
        for (int index = 0; index < cellCount; index ++) {
            BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatuses[index].getCellNo());
            serialPortService.controlDisinfectLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen);
        }
        return -1;
    }

    public int controlHeating(int cellNo, boolean isOpen) {
        if (!started) {
            return -1;
        }
        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
        return serialPortService.controlHeating(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen).getRequestId();
    }

    /**
     * Same per-cell loop for heating; the return is -1 both before start and after queuing.
     */
    public int controlAllHeating(boolean isOpen) {
        if (!started) {
            return -1;
        }
        for (int index = 0; index < cellCount; index ++) {
            BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatuses[index].getCellNo());
            serialPortService.controlHeating(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen);
        }
        return -1;
    }

    /**
     * 控制指示灯
     *
     * @param cellNo 格子编号
     * @param isOpen true-开灯 false-关灯
     */
    public int controlIndicatorLight(int cellNo, boolean isOpen) {
        if (!started) {
            return -1;
        }
        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
        return serialPortService.controlIndicator(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen).getRequestId();
    }

    /**
     * 控制全部指示灯
     */
    public int controlAllIndicatorLight(boolean isOpen) {
        if (!started) {
            return -1;
        }
        // Queues one indicator request per cell; the return is -1 both before start and after
        // queuing.
        for (int index = 0; index < cellCount; index ++) {
            BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatuses[index].getCellNo());
            serialPortService.controlIndicator(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), isOpen);
        }
        return -1;
    }

    /**
     * 获取格子状态列表
     */
    public List<CellStatus> getCellStatusList() {
        // Returns null before start. The list is new but holds the same CellStatus objects that
        // the receive listener updates, so their door status keeps changing after the list is
        // returned.
        if (!started) {
            return null;
        }
        List<CellStatus> cellStatusList = new ArrayList<>();
        for (CellStatus cellStatus : cellStatuses) {
            cellStatusList.add(cellStatus);
        }
        return cellStatusList;
    }

    /**
     * 获取单个格子状态
     *
     * @param cellNo 格子编号
     */
    public CellStatus getCellStatus(int cellNo) {
        if (!started) {
            return null;
        }
        // With distinct board numbers, the round trip gives cellNo - 1 for any cell number from 1
        // to cellCount; the bounds check guards the array for other inputs.
        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellNo);
        int index = calculateCellIndex(boardCellNo.getBoardNo(), boardCellNo.getCellNo());
        if (index >= 0 && index < cellStatuses.length) {
            return cellStatuses[index];
        }
        return null;
    }

    public void setOnHardwareEventListener(OnHardwareEventListener onHardwareEventListener) {
        this.onHardwareEventListener = onHardwareEventListener;
    }

    /**
     * 读取格子状态
     */
    private void readCellStatus() {
        // VERSION_1 and VERSION_3 boards are read with one request per cell, always asking for
        // cell 1, which matches the one-cell boards built by start and startTurnOver; cells on
        // boards that are not present are skipped.
        if(this.serialPortServiceVersion == SerialPortServiceVersion.VERSION_1 ||
                this.serialPortServiceVersion == SerialPortServiceVersion.VERSION_3) {
            for (int index = 0; index < cellCount; index++) {
                BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatuses[index].getCellNo());
                boolean isBoardExist = serialPortService.checkBoardExist(boardCellNo.getBoardNo());
                if(isBoardExist) {
                    serialPortService.readDoorStatus(boardCellNo.getBoardNo(), 1);
                }
            }
        } else if(this.serialPortServiceVersion == SerialPortServiceVersion.VERSION_2) {
            // VERSION_2 reads every board in chunks of up to 6 cells, without a presence check.
            // Example: 14 cells give requestCount 2 + 1 = 3 with remainder 2, so the chunks start
            // at 1, 7 and 13 with lengths 6, 6 and 2. 12 cells give two full chunks because
            // remainder 0 becomes 6, and 0 cells give no request.
            for (BoardInfo boardInfo : boardInfoList) {
                int requestCount = boardInfo.getCellCount() / 6;
                int remainder = boardInfo.getCellCount() % 6;
                if (remainder > 0) {
                    requestCount += 1;
                }
                if (remainder == 0) {
                    remainder = 6;
                }
                int start = 1;
                for (int index = 0; index < requestCount; index++) {
                    int count = 6;
                    if (index == requestCount - 1) {
                        count = remainder;
                    }
                    SerialPortRequestData doorStatusRequestData = serialPortService.readAllDoorStatus(boardInfo.getBoardNo(), start, count);
                    // The start and length are stored on the request so the batch reply can be
                    // mapped back to cells and the same chunk read again.
                    doorStatusRequestData.setCellNoStartIndex(start);
                    doorStatusRequestData.setCellNoLength(count);
                    doorStatusRequestData.setLocalRead(true);
                    start += count;
                }
            }
        }
    }

    /**
     * 读取单个控制板格子状态
     */
    private void readSingleBoardCellStatus(int boardNo, int cellNoStartIndex, int cellNoLength) {
        // Re-reads one chunk only while its board is reported present, so a board that drops out
        // stops its own polling.
        boolean isBoardExist = serialPortService.checkBoardExist(boardNo);
        if (isBoardExist) {
            SerialPortRequestData doorStatusRequestData = serialPortService.readAllDoorStatus(boardNo, cellNoStartIndex, cellNoLength);
            doorStatusRequestData.setLocalRead(true);
            doorStatusRequestData.setCellNoStartIndex(cellNoStartIndex);
            doorStatusRequestData.setCellNoLength(cellNoLength);
        }
    }

    /**
     * Picks the follow-up read for a reply. VERSION_1 and VERSION_3 repeat only single-cell reads,
     * so a COMMAND_READ_ALL_DOOR_STATUS reply under them queues nothing, while VERSION_2 repeats
     * the chunk.
     */
    private void readSingleCellStatus(int boardNo, int cellNo, int cellNoLength, SerialPortCommand command) {
        if(serialPortServiceVersion == SerialPortServiceVersion.VERSION_1 || serialPortServiceVersion == SerialPortServiceVersion.VERSION_3) {
            BoardCellNo boardCellNo = new BoardCellNo();
            boardCellNo.setBoardNo(boardNo);
            boardCellNo.setCellNo(cellNo);
            boolean isBoardExist = serialPortService.checkBoardExist(boardCellNo.getBoardNo());
            if (isBoardExist) {
                if(command == SerialPortCommand.COMMAND_READ_DOOR_STATUS) {
                    SerialPortRequestData doorStatusRequestData = serialPortService.readDoorStatus(boardCellNo.getBoardNo(), boardCellNo.getCellNo());
                    if (doorStatusRequestData != null) {
                        doorStatusRequestData.setLocalRead(true);
                    }
                }
            }
        } else if(serialPortServiceVersion == SerialPortServiceVersion.VERSION_2) {
            readSingleBoardCellStatus(boardNo, cellNo, cellNoLength);
        }
    }

    private void startReadCellStatus() {
        readCellStatusHandler.removeMessages(0);
        readCellStatusHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Callbacks that take a cell receive the global 1-based number, computed as cell index + 1.
     */
    public interface OnHardwareEventListener {

        void feedbackDoorClosed(int cellNo);

        void onDoorStatusChanged(int cellNo, DoorStatus doorStatus);

        /**
         * result is false for a door command that fails or errors; only door commands are reported
         * through this callback.
         */
        void onCommandResult(int cellNo, boolean result);

        void onException(HardwareErrorCode hardwareErrorCode);

        void onHardwareTestResult(HardwareTestResult hardwareTestResult);

        void onBoardCheck(List<Integer> boards);
    }

    /**
     * JSON key under which the device name is stored in py/deviceInfo.txt.
     */
    private static final String DEVICE_NAME_KEY = "DeviceName";

    /**
     * Reads the name from py/deviceInfo.txt on external storage, creating the directory and an
     * empty file when missing, then reads the whole file into a string and parses it as a JSON
     * object.
     */
    public static String getDeviceName(Context context) {
        String deviceName = "";
        FileInputStream fis = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/py");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/py/deviceInfo.txt";
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            StringBuilder sb = new StringBuilder();
            while (true) {
                int len = fis.read(buffer);
                if (len != -1) {
                    sb.append(new String(buffer, 0, len));
                } else {
                    break;
                }
            }
            String deviceInfo = sb.toString();
            JsonObject deviceJsonObject = new GsonBuilder().setFieldNamingStrategy(FieldNamingPolicy.IDENTITY).create().fromJson(deviceInfo, JsonObject.class);
            // Gson parses an empty file to null, so an empty file, like a missing key, leaves the
            // name empty.
            if(deviceJsonObject != null && deviceJsonObject.has(DEVICE_NAME_KEY)) {
                deviceName = deviceJsonObject.get(DEVICE_NAME_KEY).getAsString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Because this runs in finally, an empty name is replaced by AndroidUtils.getUUID
            // after any failure and written back for later calls to read. An exception other than
            // IOException, such as one from parsing, still propagates after this write.
            if(isEmpty(deviceName)) {
                deviceName = AndroidUtils.getUUID(context);
                saveDeviceName(deviceName);
            }
        }
        return deviceName;
    }

    /**
     * Writes the name as a one-key JSON object to py/deviceInfo.txt on external storage,
     * replacing any previous contents. IO errors are only printed.
     */
    private static void saveDeviceName(String deviceName) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/py");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/py/deviceInfo.txt";
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            JsonObject deviceInfo = new JsonObject();
            deviceInfo.addProperty(DEVICE_NAME_KEY, deviceName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Gson gson = new GsonBuilder().setFieldNamingStrategy(FieldNamingPolicy.IDENTITY).create();
            String deviceJson = gson.toJson(deviceInfo);
            fileOutputStream.write(deviceJson.getBytes());
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only null and zero length count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public void autoTest(boolean isAutoTesting, int commandDuration) {
        // Acts only when the requested state differs from the current one, so repeating a call
        // does nothing, and commandDuration is taken only on a change.
        if (this.isAutoTesting != isAutoTesting) {
            this.isAutoTesting = isAutoTesting;
            testCommandDuration = commandDuration;
            if(this.isAutoTesting) {
                hardwareTestResult = new HardwareTestResult();
                hardwareTestResult.setCommandDuration(commandDuration);
                hardwareTestResult.setStartTimestamp(Calendar.getInstance().getTimeInMillis());
                if (autoStepList != null) {
                    autoStepList.clear();
                }
                autoStepList = new ArrayList<>();
                testCommandIndex = 0;
                // With heating, every cell is switched on once before the steps are built; heating
                // is not one of the cycled steps.
                if(hasHeating) {
                    for (int index = 0; index < cellCount; index ++) {
                        CellStatus cellStatus = cellStatuses[index];
                        BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatus.getCellNo());
                        serialPortService.controlHeating(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), true);
                    }
                }
                // 步骤类型: 1-门 2-照明灯 3-消毒灯 4-指示灯
                for (int index = 0; index < cellCount; index ++) {
                    // Each cell gets seven steps in this order: door open, light on and off,
                    // disinfect light on and off, indicator on and off. Doors are only opened by
                    // the test, never closed. Example: 3 cells give 21 steps, run cell by cell.
                    CellStatus cellStatus = cellStatuses[index];
                    int cellNo = cellStatus.getCellNo();
                    HardwareTestStep doorOpen = new HardwareTestStep();
                    doorOpen.setCellNo(cellNo);
                    doorOpen.setOpen(true);
                    doorOpen.setType(1);
                    autoStepList.add(doorOpen);
                    HardwareTestStep lightOpen = new HardwareTestStep();
                    lightOpen.setCellNo(cellNo);
                    lightOpen.setOpen(true);
                    lightOpen.setType(2);
                    autoStepList.add(lightOpen);
                    HardwareTestStep lightClose = new HardwareTestStep();
                    lightClose.setCellNo(cellNo);
                    lightClose.setOpen(false);
                    lightClose.setType(2);
                    autoStepList.add(lightClose);
                    HardwareTestStep disinfectLightOpen = new HardwareTestStep();
                    disinfectLightOpen.setCellNo(cellNo);
                    disinfectLightOpen.setOpen(true);
                    disinfectLightOpen.setType(3);
                    autoStepList.add(disinfectLightOpen);
                    HardwareTestStep disinfectLightClose = new HardwareTestStep();
                    disinfectLightClose.setCellNo(cellNo);
                    disinfectLightClose.setOpen(false);
                    disinfectLightClose.setType(3);
                    autoStepList.add(disinfectLightClose);
                    HardwareTestStep indicatorOpen = new HardwareTestStep();
                    indicatorOpen.setCellNo(cellNo);
                    indicatorOpen.setOpen(true);
                    indicatorOpen.setType(4);
                    autoStepList.add(indicatorOpen);
                    HardwareTestStep indicatorClose = new HardwareTestStep();
                    indicatorClose.setCellNo(cellNo);
                    indicatorClose.setOpen(false);
                    indicatorClose.setType(4);
                    autoStepList.add(indicatorClose);
                }
                // The first step is sent at once. With no cells the list is empty, no tick is
                // scheduled and the result holds only its start data.
                if(autoStepList.size() > 0) {
                    testHandler.sendEmptyMessageDelayed(0, 0);
                }
            } else {
                // Stopping drops the pending step, then switches off the lights, disinfect lights,
                // indicators and, with heating, the heating of every cell before the result is
                // delivered; doors are left as the test left them.
                hardwareTestResult.setEndTimestamp(Calendar.getInstance().getTimeInMillis());
                testHandler.removeMessages(0);
                for (int index = 0; index < cellCount; index ++) {
                    CellStatus cellStatus = cellStatuses[index];
                    BoardCellNo boardCellNo = convertCellNoToBoardCellNo(cellStatus.getCellNo());
                    serialPortService.controlLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), false);
                    serialPortService.controlDisinfectLight(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), false);
                    serialPortService.controlIndicator(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), false);
                    if(hasHeating) {
                        serialPortService.controlHeating(boardCellNo.getBoardNo(), boardCellNo.getCellNo(), false);
                    }
                }
                // Without a listener the result stays only in hardwareTestResult and is replaced
                // when the next test starts.
                if(onHardwareEventListener != null) {
                    if(hardwareTestResult == null) {
                        hardwareTestResult = new HardwareTestResult();
                    }
                    onHardwareEventListener.onHardwareTestResult(hardwareTestResult);
                }
            }
        }
    }
}
