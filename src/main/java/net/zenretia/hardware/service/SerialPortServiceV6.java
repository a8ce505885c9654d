/*
 * Drives a board generation that uses two-byte addresses and values, and it writes each board's
 * cell count at start-up. The constructor sends one cell-count write per configured board. Each
 * reply or timeout advances a counter, and checkHardware is called once the counter reaches the
 * board count. Door reads and hardware checks return six bytes per cell, which parseCellStatus
 * validates by length, CRC and function code. It then turns them into door states and into a
 * shared list of present cell numbers, numbered across boards in list order. Control commands pick
 * an on or off address and send the cell number as the value.
 */
package net.zenretia.hardware.service;

import java.util.ArrayList;
import java.util.List;

import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.DoorStatus;

/**
 * 串口服务第6版本
 */
public class SerialPortServiceV6 extends SerialPortBaseService {

    private final String TAG = SerialPortServiceV6.class.getName();

    /**
     * Holds cell numbers counted across all boards from 1. parseCellStatus adds and removes
     * entries, and getBoardNumberList returns this same list object.
     */
    private List<Integer> boardNumberList = new ArrayList<>();

    /**
     * Counts cell-count replies and timeout callbacks and is compared with the board list size.
     * Nothing in this class resets it.
     */
    private int setBoardCellCountCount = 0;

    public SerialPortServiceV6(OnSerialPortReceiveDataListener listener,
                               String serialPortPath, int baudRate,
                               List<BoardInfo> boardInfoList,
                               boolean needReportWhenReceivedMaxLength) {
        super(listener, serialPortPath, baudRate, boardInfoList, needReportWhenReceivedMaxLength);

        // 设置每个仓控板的仓位数量
        for (BoardInfo boardInfo : boardInfoList) {
            // One frame is sent per list entry, so a duplicated entry sends twice, and each of
            // those replies advances the counter.
            setCellCount(boardInfo.getBoardNo(), boardInfo.getCellCount());
        }
    }

    @Override
    public List<Integer> getBoardNumberList() {
        return boardNumberList;
    }

    @Override
    protected void checkBoard(int boardNo) {
        // The lookup uses a BoardInfo carrying only the board number, so matching depends on
        // BoardInfo's equality. A board that is not in the list gets no frame.
        BoardInfo boardInput = new BoardInfo();
        boardInput.setBoardNo(boardNo);

        List<BoardInfo> boardInfoList = getBoardInfoList();
        if (boardInfoList.contains(boardInput)) {
            BoardInfo boardInfo = boardInfoList.get(boardInfoList.indexOf(boardInput));
            // Each cell spans three values, so the whole board is read from READ_DOOR_COMMAND,
            // address 0. For example, 4 cells gives a value of 12.
            sendSerialPortData(boardNo, true, 0x01, SerialPortConstantV6.READ_DOOR_COMMAND, boardInfo.getCellCount() * 3,
                    SerialPortCommand.COMMAND_CHECK_HARDWARE);
        }
    }

    /**
     * 向串口发送数据
     *
     * @param boardNo 仓控板编号
     * @param isRead  是否为读数据
     * @param cells   仓位编号或仓位数量
     * @param address 地址
     * @param value   数据
     * @param command 指令
     * @return 数据请求对象
     */
    private SerialPortRequestData sendSerialPortData(int boardNo, boolean isRead,
                                                     int cells,
                                                     int address,
                                                     int value,
                                                     SerialPortCommand command) {

        // Frame layout: byte 0 is the board, byte 1 is 0x03 for read or 0x06 for write, bytes 2–3
        // and 4–5 are the address and value as returned by convertIntToByte, and bytes 6–7 are the
        // CRC of the first six bytes. The cells argument is not part of the frame; it only goes to
        // the base send.
        byte[] sendData = new byte[8];

        sendData[0] = (byte) boardNo;
        sendData[1] = isRead ? (byte) 0x03 : (byte) 0x06;
        byte[] addressBytes = convertIntToByte(address, true);
        sendData[2] = addressBytes[0];
        sendData[3] = addressBytes[1];
        byte[] valueBytes = convertIntToByte(value, true);
        sendData[4] = valueBytes[0];
        sendData[5] = valueBytes[1];

        byte[] crc = convertCrcToBytes(sendData, 6, false);

        sendData[6] = crc[0];
        sendData[7] = crc[1];

        return sendDataToSerialPort(sendData, boardNo, cells, command);
    }

    /**
     * 读取单个格口状态
     */
    @Override
    public SerialPortRequestData readDoorStatus(int boardNo, int cellNo) {
        // Address is (cellNo - 1) * 3 and three values are read. For example, cell 3 gives address
        // 6, and a 3-value reply yields 6 data bytes, which is one cell group.
        return sendSerialPortData(boardNo, true, cellNo, (cellNo - 1) * 3, 0x03, SerialPortCommand.COMMAND_READ_DOOR_STATUS);
    }

    @Override
    public SerialPortRequestData readAllDoorStatus(int boardNo, int cellNo, int cellCount) {
        // Starts at cellNo and reads three values per cell. For example, cellNo 2 with cellCount 4
        // gives address 3 and value 12.
        return sendSerialPortData(boardNo, true, cellNo, (cellNo - 1) * 3, cellCount * 3, SerialPortCommand.COMMAND_READ_ALL_DOOR_STATUS);
    }

    @Override
    public SerialPortRequestData controlHeating(int boardNo, int cellNo, boolean open) {
        // On and off go to different addresses, with the cell number as the value. Lights,
        // disinfect lights and indicators work the same way.
        SerialPortRequestData requestData = sendSerialPortData(boardNo, false, cellNo, (open ? SerialPortConstantV6.OPEN_HEATING_COMMAND : SerialPortConstantV6.CLOSE_HEATING_COMMAND), cellNo, SerialPortCommand.COMMAND_CONTROL_HEATING);
        requestData.setOpen(open);
        return requestData;
    }

    @Override
    public SerialPortRequestData controlFrontDoor(int boardNo, int cellNo, boolean open) {
        // open is not encoded. Opening and closing send the same frame: OPEN_DOOR_COMMAND with
        // value cellNo.
        return sendSerialPortData(boardNo, false, cellNo, SerialPortConstantV6.OPEN_DOOR_COMMAND, cellNo, SerialPortCommand.COMMAND_CONTROL_DOOR);
    }

    @Override
    public SerialPortRequestData controlLight(int boardNo, int cellNo, boolean open) {
        SerialPortRequestData requestData = sendSerialPortData(boardNo, false, cellNo, (open ? SerialPortConstantV6.OPEN_LIGHT_COMMAND : SerialPortConstantV6.CLOSE_LIGHT_COMMAND), cellNo, SerialPortCommand.COMMAND_CONTROL_LIGHT);
        requestData.setOpen(open);
        return requestData;
    }

    @Override
    public SerialPortRequestData controlDisinfectLight(int boardNo, int cellNo, boolean open) {
        SerialPortRequestData requestData = sendSerialPortData(boardNo, false, cellNo, (open ? SerialPortConstantV6.OPEN_DISINFECT_LIGHT_COMMAND : SerialPortConstantV6.CLOSE_DISINFECT_LIGHT_COMMAND), cellNo, SerialPortCommand.COMMAND_CONTROL_DISINFECT_LIGHT);
        requestData.setOpen(open);
        return requestData;
    }

    @Override
    public SerialPortRequestData controlIndicator(int boardNo, int cellNo, boolean open) {
        SerialPortRequestData requestData = sendSerialPortData(boardNo, false, cellNo, (open ? SerialPortConstantV6.OPEN_INDICATOR_LIGHT_COMMAND : SerialPortConstantV6.CLOSE_INDICATOR_LIGHT_COMMAND), cellNo, SerialPortCommand.COMMAND_CONTROL_INDICATOR_LIGHT);
        requestData.setOpen(open);
        return requestData;
    }

    @Override
    public void parseReceivedData(SerialPortRequestData requestData) {
        // Success is set first, so commands with no case below, such as the control commands,
        // count as successful on any reply. parseCellStatus can reset it to false.
        requestData.setSuccess(true);

        switch (requestData.getCommand()) {
            case COMMAND_READ_DOOR_STATUS:
            case COMMAND_READ_ALL_DOOR_STATUS:
                // Door reads and hardware checks share the same six-bytes-per-cell parser.
                parseCellStatus(requestData, false);
                break;
            case COMMAND_CHECK_HARDWARE:
                parseCellStatus(requestData, true);
                break;
            case COMMAND_SET_BOARD_CELL_COUNT:
                onSetBoardCellCountResult();
                break;
        }
    }

    private void setCellCount(int boardNo, int cellCount) {

        // cellCount is passed both as the cells argument and as the value written to
        // CHANGE_BOARD_COUNT_COMMAND.
        sendSerialPortData(boardNo, false, cellCount, SerialPortConstantV6.CHANGE_BOARD_COUNT_COMMAND, cellCount, SerialPortCommand.COMMAND_SET_BOARD_CELL_COUNT);
    }

    /**
     * Called for each cell-count reply and each cell-count timeout callback. Because the test is
     * >=, the check fires when the counter reaches the board count and again on any later call,
     * for example a late reply after a timeout.
     */
    private void onSetBoardCellCountResult() {
        setBoardCellCountCount++;
        if (setBoardCellCountCount >= getBoardInfoList().size()) {
            // 所有仓控板都已设置仓位数量后，开始检测硬件
            checkHardware();
        }
    }

    /**
     * Handled like a reply, so a board that never answers its cell-count write still advances the
     * counter toward the hardware check.
     */
    @Override
    protected void onSetCellCountCommandTimeout() {
        onSetBoardCellCountResult();
    }

    /**
     * 解析并记录格口状态
     * 每个仓位占6个字节：前2个字节为仓位状态，为0时从仓位编号列表中移除，否则加入；
     * 后2个字节为格口门状态，为0时门已打开，否则为关闭
     *
     * @param requestData       从串口接收到的数据对象
     * @param isCheckHardware   是否为检测硬件
     */
    private void parseCellStatus(SerialPortRequestData requestData, boolean isCheckHardware) {
        if (requestData.getReceiveDataLength() <= 5) {
            // 返回数据必须有6个字节（仓位数据至少有一个字节）
            requestData.setSuccess(false);
            return;
        }

        // The CRC is recomputed over everything except the last two bytes and then compared byte
        // by byte with them, in the same order the send side writes its CRC.
        byte[] receiveDataCrc = convertCrcToBytes(requestData.getReceiveData(), requestData.getReceiveDataLength() - 2, false);
        byte[] receivedCrc = new byte[2];
        receivedCrc[0] = requestData.getReceiveData()[requestData.getReceiveDataLength() - 2];
        receivedCrc[1] = requestData.getReceiveData()[requestData.getReceiveDataLength() - 1];
        if (!(receiveDataCrc[0] == receivedCrc[0] && receiveDataCrc[1] == receivedCrc[1])) {
            // 数据CRC校验错误
            requestData.setSuccess(false);
            return;
        }

        if (requestData.getReceiveData()[1] != 0x03 && requestData.getReceiveData()[1] != 0x06) {
            // 功能码必须是03或06
            requestData.setSuccess(false);
            return;
        }
        requestData.setSuccess(true);

        // 从索引3开始获取仓位数据，共[总数据长度-5]个字节
        int cellByteLength = requestData.getReceiveDataLength() - 5;
        byte[] cellBytes = new byte[cellByteLength];
        for (int index = 0; index < cellBytes.length; index++) {
            cellBytes[index] = requestData.getReceiveData()[index + 3];
        }

        // 获取每个仓位的状态
        List<Integer> cellStatusList = new ArrayList<>();
        List<DoorStatus> doorStatusList = new ArrayList<>();
        // Steps six bytes per cell: bytes 0–1 are the cell status and bytes 2–3 the door value,
        // while bytes 4–5 are not read. With 24 data bytes the loop runs at 0, 6, 12 and 18, which
        // gives four cells.
        for (int index = 0; index < cellBytes.length; index = index + 6) {
            int cellStatus = calculateIntValue(cellBytes, index, 2, false);
            cellStatusList.add(cellStatus);

            // 格口状态
            int doorStatusValue = calculateIntValue(cellBytes, index + 2, 2, false);
            // Zero means opened and any nonzero value means closed; this board type has no
            // executing state.
            DoorStatus doorStatus = (doorStatusValue == 0) ? DoorStatus.DOOR_STATUS_OPENED : DoorStatus.DOOR_STATUS_CLOSED;
            doorStatusList.add(doorStatus);
        }

        // A board's first cell number is 1 plus the cell counts of the boards listed before it.
        // For example, boards 1 (4 cells) and 2 (6 cells) put board 2's first cell at 5. A board
        // missing from the list starts after all listed cells.
        int cellStartNo = 1;
        for (BoardInfo boardInfo : getBoardInfoList()) {
            if (boardInfo.getBoardNo() != requestData.getBoardNo()) {
                cellStartNo = cellStartNo + boardInfo.getCellCount();
            } else {
                break;
            }
        }

        // 根据仓位状态更新仓位编号列表
        int cellNo = 0;
        // A zero status removes that number and a nonzero status adds it once, so repeated replies
        // never create duplicates. Integer.valueOf selects remove(Object), because remove(int)
        // would remove by index.
        for (Integer cellStatus : cellStatusList) {
            if (cellStatus == 0) {
                this.boardNumberList.remove(Integer.valueOf(cellStartNo + cellNo));
            } else if (!this.boardNumberList.contains(cellStartNo + cellNo)) {
                this.boardNumberList.add(cellStartNo + cellNo);
            }

            cellNo++;
        }

        DoorStatus[] doorStatusArray = new DoorStatus[doorStatusList.size()];
        for (int index = 0; index < doorStatusList.size(); index++) {
            doorStatusArray[index] = doorStatusList.get(index);
        }
        requestData.setDoorStatusCount(doorStatusArray.length);
        requestData.setDoorStatusList(doorStatusArray);
    }

    /**
     * Reports every board number as present without contacting it.
     */
    @Override
    public boolean checkBoardExist(int boardNo) {
        return true;
    }

    /**
     * A fixed 30 for every command, unlike V3, which chooses its delay by command.
     */
    @Override
    protected int getSerialPortDelayTime() {
        return 30;
    }

    /**
     * A fixed 300 for every command.
     */
    @Override
    protected int getSerialPortTimeoutTime() {
        return 100 * 3;
    }
}
