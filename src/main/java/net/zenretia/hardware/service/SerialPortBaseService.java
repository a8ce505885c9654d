/*
 * Serializes requests to one serial port so that only one is in flight at a time.
 * sendDataToSerialPort sends at once when idle and otherwise queues the request. Each response,
 * after a short quiet delay, or each timeout (500 ms by default) leads to checkNextCommand, which
 * takes from queue before readQueue. Alongside this it probes each configured board in turn
 * through the subclass's checkBoard, keeps boardNumberList of boards that answered, can report
 * missing ones, and by default repeats the round every five minutes. Subclasses build the frames
 * and parse replies, using the CRC and integer helpers.
 */
package net.zenretia.hardware.service;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.ErrorCode;
import net.zenretia.hardware.model.ErrorConstant;
import net.zenretia.hardware.utils.LogUtils;

public abstract class SerialPortBaseService implements SerialPortService {

    private final String TAG = SerialPortBaseService.class.getName();

    /**
     * Board numbers that answered a probe. A board is added on any reply to its probe and removed
     * only when a probe to it times out, so entries carry over between rounds. getBoardNumberList
     * and onBoardChecked hand out this same list object.
     */
    private List<Integer> boardNumberList;
    /**
     * Pending requests other than door-status reads; checkNextCommand empties this before
     * readQueue, so control commands overtake waiting reads.
     */
    private List<SerialPortRequestData> queue;
    /**
     * Pending COMMAND_READ_DOOR_STATUS and COMMAND_READ_ALL_DOOR_STATUS requests, sent only when
     * queue is empty.
     */
    private List<SerialPortRequestData> readQueue;

    private SerialPortUtils serialPortUtils;

    /**
     * Index into boardInfoList of the board being probed, reset to 0 by checkHardware and advanced
     * by checkNextBoard.
     */
    private int currentBoardCheckIndex;
    private List<BoardInfo> boardInfoList;

    protected SerialPortRequestData currentRequestData;

    /**
     * True from the moment a request is written until checkNextCommand finds both queues empty;
     * while it is true, new requests are queued instead of written.
     */
    private boolean isCommunicating; // 是否正在与串口通信
    protected int requestId;

    private final int SERIAL_PORT_TIMEOUT_MESSAGE = 1;
    /**
     * Defaults only: the timers read getSerialPortTimeoutTime, getSerialPortDelayTime and
     * getCheckBoardDuration, so subclasses change timing by overriding those getters.
     */
    private final int SERIAL_PORT_TIMEOUT_TIME = 500; // 串口超时时间
    private Handler sendDataTimeOutHandler;

    private final int SERIAL_PORT_MESSAGE_DELAY_MESSAGE = 1;
    private final int SERIAL_PORT_MESSAGE_DELAY_TIME = 10; // 串口消息延时时间（毫秒）
    private Handler checkNextCommandHandler;

    private final int CHECK_BOARD_DURATION = 5 * 60 * 1000; // 检测控制板时间间隔（毫秒）
    private Handler checkBoardHandler;

    private OnSerialPortReceiveDataListener onSerialPortReceiveDataListener;

    /**
     * Each Handler uses the no-argument constructor, so it binds to the Looper of the constructing
     * thread, which must have one; all timer callbacks then run on that thread.
     */
    public SerialPortBaseService(OnSerialPortReceiveDataListener onSerialPortReceiveDataListener, String serialPort, int baudRate, List<BoardInfo> boardInfoList, boolean checkBoard) {
        sendDataTimeOutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtils.d(TAG, "串口请求超时，command = " + currentRequestData.getCommand() + ", boardNo = " + currentRequestData.getBoardNo() + ", cellNo = " + currentRequestData.getCellNo());
                // Probe and set-cell-count timeouts are not reported as errors: a silent probe
                // drops its board from boardNumberList, and set-cell-count goes to the subclass
                // hook.
                if (!currentRequestData.isCheckHardwareCommand() && !currentRequestData.isSetCellCountCommand()) {
                    if (SerialPortBaseService.this.onSerialPortReceiveDataListener != null) {
                        SerialPortBaseService.this.onSerialPortReceiveDataListener.onSerialPortError(currentRequestData, ErrorConstant.ERROR_SERIAL_PORT_TIMEOUT);
                    }
                } else {
                    if (currentRequestData.isSetCellCountCommand()) {
                        onSetCellCountCommandTimeout();
                    } else {
                        // The cast selects remove(Object), which drops the board number itself;
                        // remove(int) would treat the number as an index.
                        boardNumberList.remove((Integer) currentRequestData.getBoardNo());
                    }
                }
                // A timeout counts as completion, so the next queued request or board probe goes
                // out at once, without the post-response delay.
                checkNextCommand();
            }
        };

        // Fires getSerialPortDelayTime ms after the last received chunk; because every chunk
        // restarts it, the next request is sent only once the line has been quiet that long.
        checkNextCommandHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkNextCommand();
            }
        };

        // Drives the periodic re-probe, armed at the end of each probe round.
        checkBoardHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkHardware();
            }
        };

        this.onSerialPortReceiveDataListener = onSerialPortReceiveDataListener;
        this.boardInfoList = boardInfoList;
        serialPortUtils = new SerialPortUtils();
        // needReportWhenReceivedMaxLength and, when checkBoard is true, checkHardware with the
        // subclass checkBoard all run inside this base constructor, before the subclass's field
        // initializers and constructor body, so overrides must not rely on subclass fields.
        // onDataReceiveListener is a field initializer and is already set here.
        serialPortUtils.setNeedReportWhenReceivedMaxLength(needReportWhenReceivedMaxLength());
        serialPortUtils.setOnDataReceiveListener(onDataReceiveListener);
        queue = new ArrayList<>();
        readQueue = new ArrayList<>();
        serialPortUtils.openSerialPort(serialPort, baudRate);
        boardNumberList = new ArrayList<>();
        if (checkBoard) {
            checkHardware();
        }
    }

    protected List<BoardInfo> getBoardInfoList() {
        return boardInfoList;
    }

    @Override
    public boolean checkBoardExist(int boardNo) {
        return boardNumberList.contains(boardNo);
    }

    @Override
    public List<Integer> getBoardNumberList() {
        return boardNumberList;
    }

    @Override
    public void stop() {
        // Closes the port and cancels all three timers; queued requests and isCommunicating are
        // left as they are.
        serialPortUtils.closeSerialPort();
        cancelSendDataTimeOutTimer();
        cancelCheckBoardTimer();
        cancelCheckNextCommandTimer();
    }

    @Override
    public void checkHardware() {
        // With an empty boardInfoList nothing is probed, onBoardChecked never fires and the
        // periodic re-probe is never armed.
        if (boardInfoList.size() == 0) {
            return;
        }
        currentBoardCheckIndex = 0;
        checkBoard(boardInfoList.get(currentBoardCheckIndex).getBoardNo());
    }

    protected boolean needReportWhenReceivedMaxLength() {
        return false;
    }

    protected boolean needUploadBoardUnExist() {
        return true;
    }

    /**
     * 发送串口数据
     */
    protected SerialPortRequestData sendDataToSerialPort(byte[] sendData, int boardNo, int cellNo, SerialPortCommand command) {
        // The request takes the current requestId before the increment below.
        SerialPortRequestData requestData = new SerialPortRequestData(command);
        requestData.setRequestId(requestId);
        requestData.setSendData(sendData);
        requestData.setBoardNo(boardNo);
        requestData.setCellNo(cellNo);
        // When idle, this request becomes current and is written at once with its timeout armed.
        // When busy, door-status reads go to readQueue and everything else to queue, to be sent
        // later by checkNextCommand.
        if (!isCommunicating) {
            isCommunicating = true;
            currentRequestData = requestData;
            startSendDataTimeOutTimer();
            serialPortUtils.sendSerialPort(sendData);
        } else {
            if (requestData.getCommand() == SerialPortCommand.COMMAND_READ_DOOR_STATUS || requestData.getCommand() == SerialPortCommand.COMMAND_READ_ALL_DOOR_STATUS) {
                readQueue.add(requestData);
            } else {
                queue.add(requestData);
            }
        }
        requestId++;
        // Ids run from 0 to 20000 and then wrap: a request given 20000 leaves requestId at 20001,
        // which resets it to 0. Since equals compares ids, requests 20001 apart compare equal.
        if (requestId > 20000) {
            requestId = 0;
        }
        // The returned object is the same one later filled with the response and passed to the
        // listener, so callers can match callbacks against it.
        return requestData;
    }

    private void startCheckNextCommandTimer() {
        cancelCheckNextCommandTimer();
        checkNextCommandHandler.sendEmptyMessageDelayed(SERIAL_PORT_MESSAGE_DELAY_MESSAGE, getSerialPortDelayTime());
    }

    private void cancelCheckNextCommandTimer() {
        checkNextCommandHandler.removeMessages(SERIAL_PORT_MESSAGE_DELAY_MESSAGE);
    }

    private void sendNextDataToSerialPort(SerialPortRequestData requestData) {
        isCommunicating = true;
        currentRequestData = requestData;
        startSendDataTimeOutTimer();
        serialPortUtils.sendSerialPort(requestData.getSendData());
    }

    private void checkNextCommand() {
        // Runs before the queues are read. If checkBoard sends through sendDataToSerialPort,
        // isCommunicating is still true here, so the next probe lands at the back of queue and is
        // sent after any control commands already waiting.
        if (currentRequestData != null && currentRequestData.isCheckHardwareCommand()) {
            checkNextBoard();
        }
        if (queue.size() > 0) {
            SerialPortRequestData requestData = queue.get(0);
            queue.remove(0);
            sendNextDataToSerialPort(requestData);
        } else if (readQueue.size() > 0) {
            SerialPortRequestData data = readQueue.get(0);
            readQueue.remove(0);
            sendNextDataToSerialPort(data);
        } else {
            // This is the only place the service becomes idle, which lets sendDataToSerialPort
            // send directly again. With no request in flight, late data is only logged.
            isCommunicating = false;
            currentRequestData = null;
        }
    }

    private void checkNextBoard() {
        currentBoardCheckIndex++;
        if (currentBoardCheckIndex >= boardInfoList.size()) {
            // 检测完毕
            if (boardNumberList.size() != boardInfoList.size()) {
                // 有控制板不在线
                StringBuilder sb = new StringBuilder();
                // Sizes differ when a listed board did not answer. The message lists each missing
                // board number with a fixed suffix, e.g. boards 1, 2, 3 with only 1 answering give
                // "2号控制板,3号控制板不在线".
                for (int i = 0; i < boardInfoList.size(); i++) {
                    if (!boardNumberList.contains(boardInfoList.get(i).getBoardNo())) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(boardInfoList.get(i).getBoardNo());
                        sb.append("号").append("控制板");
                    }
                }
                sb.append("不在线");
                if (onSerialPortReceiveDataListener != null && needUploadBoardUnExist()) {
                    // Reported with ERROR_SERIAL_PORT_INIT's code and currentRequestData, which at
                    // this point is the round's last probe.
                    onSerialPortReceiveDataListener.onSerialPortError(currentRequestData, new ErrorCode(ErrorConstant.ERROR_SERIAL_PORT_INIT.getErrorCode(), sb.toString()));
                }
            }
            // The next round is armed before onBoardChecked, and onBoardChecked fires at the end
            // of every round whether or not boards are missing.
            startCheckBoardTimer();
            if (onSerialPortReceiveDataListener != null) {
                onSerialPortReceiveDataListener.onBoardChecked(boardNumberList);
            }
        } else {
            checkBoard(boardInfoList.get(currentBoardCheckIndex).getBoardNo());
        }
    }

    private SerialPortUtils.OnDataReceiveListener onDataReceiveListener = new SerialPortUtils.OnDataReceiveListener() {
        @Override
        public void onDataReceive(byte[] buffer, int size) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(String.format("0x%02x", buffer[i]) + " ");
            }
            if (LogUtils.logEnabled) {
                LogUtils.d(TAG, "接收串口数据：" + sb.toString());
            }

            // Any data cancels the timeout and the pending next-command timer. Responses are
            // matched to requests by timing alone, so whatever arrives is attached to the request
            // in flight.
            cancelSendDataTimeOutTimer();
            cancelCheckNextCommandTimer();
            if (currentRequestData != null) {
                // The buffer is stored without copying; each received chunk overwrites the
                // previous one and is parsed and reported separately.
                currentRequestData.setReceiveData(buffer);
                currentRequestData.setReceiveDataLength(size);

                parseReceivedData(currentRequestData);

                // Probe replies only mark the board online and are not passed to
                // onSerialPortReceiveData.
                if (currentRequestData.isCheckHardwareCommand()) {
                    if (!boardNumberList.contains(currentRequestData.getBoardNo())) {
                        boardNumberList.add(currentRequestData.getBoardNo());
                    }
                } else {
                    if (onSerialPortReceiveDataListener != null) {
                        onSerialPortReceiveDataListener.onSerialPortReceiveData(currentRequestData);
                    }
                }
            }

            // Restarted even with no request in flight; checkNextCommand then finds both queues
            // empty and stays idle.
            startCheckNextCommandTimer();
        }
    };

    protected int getSerialPortDelayTime() {
        return SERIAL_PORT_MESSAGE_DELAY_TIME;
    }

    protected int getCheckBoardDuration() {
        return CHECK_BOARD_DURATION;
    }

    /**
     * Must send the probe for boardNo with a command for which isCheckHardwareCommand is true,
     * because the round only advances when such a request completes or times out.
     */
    protected abstract void checkBoard(int boardNo);

    protected int getSerialPortTimeoutTime() {
        return SERIAL_PORT_TIMEOUT_TIME;
    }

    /**
     * Calls the overridable calculateCrc and convertIntToByte, so a subclass override also changes
     * the bytes returned here.
     */
    protected byte[] convertCrcToBytes(byte[] commandData, int length, boolean reverse) {
        int crcCode = calculateCrc(commandData, length);
        return convertIntToByte(crcCode, reverse);
    }

    /**
     * Same as CrcUtils.convertIntToByte: when reverse is false, the low byte comes first.
     */
    protected byte[] convertIntToByte(int data, boolean reverse) {
        byte[] byteArray = new byte[2]; // byte数组
        int intData = data / 256;
        if (!reverse) {
            byteArray[1] = (byte) (intData > 127 ? (intData - 256) : intData);
        } else {
            byteArray[0] = (byte) (intData > 127 ? (intData - 256) : intData);
        }

        intData = data % 256;
        if (reverse) {
            byteArray[1] = (byte) (intData > 127 ? (intData - 256) : intData);
        } else {
            byteArray[0] = (byte) (intData > 127 ? (intData - 256) : intData);
        }
        return byteArray;
    }

    /**
     * Same CRC as CrcUtils.calculateCrc; with length 0 it returns 0xFFFF.
     */
    protected int calculateCrc(byte[] commandData, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            int b = commandData[i];
            if (b < 0) {
                b = 256 + b;
            }
            crc ^= b;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) > 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc;
    }


    private void startSendDataTimeOutTimer() {
        cancelSendDataTimeOutTimer();
        sendDataTimeOutHandler.sendEmptyMessageDelayed(0, getSerialPortTimeoutTime());
    }

    private void cancelSendDataTimeOutTimer() {
        sendDataTimeOutHandler.removeMessages(0);
    }

    private void startCheckBoardTimer() {
        cancelCheckBoardTimer();
        checkBoardHandler.sendEmptyMessageDelayed(0, getCheckBoardDuration());
    }

    private void cancelCheckBoardTimer() {
        checkBoardHandler.removeMessages(0);
    }


    /**
     * Reads length bytes from startIndex as an unsigned big-endian number, or little-endian when
     * loop is true: bytes 0x01 0x02 give 258, or 513 with loop. For length 4 with a top byte of
     * 0x80 or more the result is negative, and beyond 4 bytes the leading bytes are lost to int
     * overflow.
     */
    protected int calculateIntValue(byte[] receiveData, int startIndex, int length, boolean loop) {
        byte[] commandData = new byte[length];
        if (loop) {
            for (int i = 0; i < length; i++) {
                commandData[i] = receiveData[startIndex + length - i - 1];
            }
        } else {
            for (int i = 0; i < length; i++) {
                commandData[i] = receiveData[startIndex + i];
            }
        }
        int data = 0;
        // While data is still 0, the first pass multiplies by 1 with no effect; from the second
        // byte on, each step shifts by 256.
        int unit = 1;
        for (int i = 0; i < length; i++) {
            data = data * unit + (commandData[i] & 0xff);
            unit = 256;
        }
        return data;
    }

    /**
     * Hook called when a set-cell-count request times out, in place of the error callback; it is
     * empty by default, and the queue advances afterwards either way.
     */
    protected void onSetCellCountCommandTimeout() {

    }
}
