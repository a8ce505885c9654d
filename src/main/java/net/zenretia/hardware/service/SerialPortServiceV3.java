/*
 * Builds fixed 8-byte request frames for one board generation and decodes single-door replies, on
 * top of SerialPortBaseService. Each public action picks an address and a one-byte value. The
 * protected sendDataToSerialPort then packs the board number, a read or write code, the address,
 * the value and a CRC, and hands the frame to the base send method with a cell count of 1. Replies
 * come back through parseReceivedData, which takes the command from the base's currentRequestData
 * and decodes one door state for door reads. SerialPortServiceV5 extends this class and reuses its
 * frame builder and its reply length check.
 */
package net.zenretia.hardware.service;

import java.util.List;

import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.DoorStatus;

/**
 * 串口服务第3版本
 */
public class SerialPortServiceV3 extends SerialPortBaseService {

    /**
     * 开关门指令延迟发送时间
     */
    private final int DOOR_COMMAND_DELAY = 5;

    /**
     * 普通指令延迟发送时间
     */
    private final int NORMAL_COMMAND_DELAY = 5;

    public SerialPortServiceV3(
            OnSerialPortReceiveDataListener listener, String serialPortPath, int baudRate,
            List<BoardInfo> boardInfoList, boolean needReportWhenReceivedMaxLength) {
        super(listener, serialPortPath, baudRate, boardInfoList, needReportWhenReceivedMaxLength);
    }

    /**
     * Both delay constants are 5, so every branch returns 5 as the code stands. With no request in
     * flight the normal delay is chosen; a door-control request chooses the door delay.
     */
    @Override
    protected int getSerialPortDelayTime() {
        if (currentRequestData == null) {
            return NORMAL_COMMAND_DELAY;
        } else {

            SerialPortCommand command = currentRequestData.getCommand();
            if (command == SerialPortCommand.COMMAND_CONTROL_DOOR) {
                return DOOR_COMMAND_DELAY;
            } else {
                return NORMAL_COMMAND_DELAY;
            }
        }
    }

    /**
     * 向串口发送数据
     *
     * @param boardNo   仓控板编号
     * @param isRead    是否读操作
     * @param address   取值或设置参数的地址
     * @param value     数据值，读操作时为读取的数据长度
     * @param command   硬件控制指令
     * @return 请求数据对象
     */
    protected SerialPortRequestData sendDataToSerialPort(int boardNo, boolean isRead, byte address, byte value, SerialPortCommand command) {
        // Frame layout: byte 0 is the board number, byte 1 the read or write code, bytes 2 and 4
        // are fixed at 0, byte 3 holds the address, byte 5 the value, and bytes 6–7 the CRC. The
        // cast keeps only the low 8 bits of boardNo, so for example board 257 goes out as 1.
        byte[] sendData = new byte[8];
        sendData[0] = (byte) boardNo;
        sendData[1] = isRead ? SerialPortConstantV3.READ_COMMAND : SerialPortConstantV3.WRITE_COMMAND;

        sendData[2] = 0;
        sendData[3] = address;
        sendData[4] = 0;
        sendData[5] = value;

        // The CRC covers the first 6 bytes only and must be computed after they are filled;
        // changing any of bytes 0–5 afterwards would leave it stale.
        byte[] crc = convertCrcToBytes(sendData, 6, false);

        sendData[6] = crc[0];
        sendData[7] = crc[1];

        // Every frame built here is handed to the base send with a cell count of 1.
        return sendDataToSerialPort(sendData, boardNo, 1, command);
    }

    /**
     * 串口接收硬件反馈数据
     *
     * @param requestData 串口硬件指令请求数据
     */
    @Override
    public void parseReceivedData(SerialPortRequestData requestData) {

        // Replies shorter than 7 bytes are dropped without touching success. Longer ones are
        // marked successful with no CRC or function-code check.
        if (requestData == null || requestData.getReceiveDataLength() < 7) {
            return;
        }

        requestData.setSuccess(true);
        // The command is copied from currentRequestData onto the reply object, so the reply is
        // tied to whatever request the base currently holds.
        requestData.setCommand(currentRequestData.getCommand());

        if (currentRequestData.getCommand() == SerialPortCommand.COMMAND_READ_DOOR_STATUS) {
            // 格口门
            parseDoorStatus(requestData);
        }
    }

    /**
     * Byte 4 is compared with DOOR_STATUS_ON, and any other value counts as closed, not only an
     * explicit off code. The 7-byte minimum in parseReceivedData guarantees that byte 4 exists.
     */
    protected void parseDoorStatus(SerialPortRequestData requestData) {
        DoorStatus[] doorStatus = new DoorStatus[1];
        doorStatus[0] = (requestData.getReceiveData()[4] == SerialPortConstantV3.DOOR_STATUS_ON) ? DoorStatus.DOOR_STATUS_OPENED : DoorStatus.DOOR_STATUS_CLOSED;

        requestData.setDoorStatusList(doorStatus);
        requestData.setDoorStatusCount(1);
    }

    /**
     * Returns true whatever flag was passed to the constructor.
     */
    @Override
    protected boolean needReportWhenReceivedMaxLength() {
        return true;
    }

    /**
     * Reads one value at CHECK_HARDWARE_COMMAND. The returned request object is not kept here.
     */
    @Override
    protected void checkBoard(int boardNo) {
        int sendLength = 1;
        byte address = SerialPortConstantV3.CHECK_HARDWARE_COMMAND;
        SerialPortCommand command = SerialPortCommand.COMMAND_CHECK_HARDWARE;

        sendDataToSerialPort(boardNo, true, address, (byte) sendLength, command);
    }

    /**
     * Reads one value at READ_DOOR_COMMAND; SerialPortServiceV5 overrides this to read two.
     */
    @Override
    public SerialPortRequestData readDoorStatus(int boardNo, int cellNo) {
        byte address = SerialPortConstantV3.READ_DOOR_COMMAND;
        int value = 0x01;
        SerialPortCommand command = SerialPortCommand.COMMAND_READ_DOOR_STATUS;

        return sendDataToSerialPort(boardNo, true, address, (byte) value, command);
    }

    /**
     * Returns null for this board type, so callers must not dereference the result.
     */
    @Override
    public SerialPortRequestData readAllDoorStatus(int boardNo, int cellNo, int cellCount) {
        return null;
    }

    @Override
    public SerialPortRequestData controlFrontDoor(int boardNo, int cellNo, boolean open) {
        byte address = SerialPortConstantV3.CONTROL_DOOR_COMMAND;
        byte value = open ? SerialPortConstantV3.COMMAND_STATUS_ON : SerialPortConstantV3.COMMAND_STATUS_OFF;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_DOOR;

        return sendDataToSerialPort(boardNo, false, address, value, command);
    }

    @Override
    public SerialPortRequestData controlLight(int boardNo, int cellNo, boolean open) {
        byte address = SerialPortConstantV3.CONTROL_LIGHT_COMMAND;
        byte value = open ? SerialPortConstantV3.COMMAND_STATUS_ON : SerialPortConstantV3.COMMAND_STATUS_OFF;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_LIGHT;

        SerialPortRequestData requestData = sendDataToSerialPort(boardNo, false, address, value, command);
        // Only light and disinfect-light requests record open on the returned object; door,
        // indicator and heating requests do not.
        requestData.setOpen(open);

        return requestData;
    }

    @Override
    public SerialPortRequestData controlIndicator(int boardNo, int cellNo, boolean open) {
        byte address = 0x03;
        byte value = open ? SerialPortConstantV3.COMMAND_STATUS_ON : SerialPortConstantV3.COMMAND_STATUS_OFF;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_INDICATOR_LIGHT;

        return sendDataToSerialPort(boardNo, false, address, value, command);
    }

    @Override
    public SerialPortRequestData controlDisinfectLight(int boardNo, int cellNo, boolean open) {
        byte address = SerialPortConstantV3.CONTROL_DISINFECT_LIGHT_COMMAND;
        byte value = open ? SerialPortConstantV3.COMMAND_STATUS_ON : SerialPortConstantV3.COMMAND_STATUS_OFF;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_DISINFECT_LIGHT;

        SerialPortRequestData requestData = sendDataToSerialPort(boardNo, false, address, value, command);
        requestData.setOpen(open);

        return requestData;
    }

    @Override
    public SerialPortRequestData controlHeating(int boardNo, int cellNo, boolean open) {
        byte address = SerialPortConstantV3.CONTROL_HEATING_COMMAND;
        byte value = open ? SerialPortConstantV3.COMMAND_STATUS_ON : SerialPortConstantV3.COMMAND_STATUS_OFF;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_HEATING;

        return sendDataToSerialPort(boardNo, false, address, value, command);
    }
}
