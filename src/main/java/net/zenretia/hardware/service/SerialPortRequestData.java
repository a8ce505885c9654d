/*
 * Mutable record of one serial-port exchange. Its creator sets the request side (command, board,
 * cell, frame bytes, id), and the response fields (received bytes and length, door states,
 * success, error message) hold the reply and its parse results. The same object travels from
 * sendDataToSerialPort through the queues to parseReceivedData and the listener callbacks, so
 * callers can keep the returned reference and compare it with what the callbacks deliver.
 */
package net.zenretia.hardware.service;

import net.zenretia.hardware.model.DoorStatus;

/**
 * 串口请求数据
 */
public class SerialPortRequestData {

    private SerialPortCommand command; // 指令
    /**
     * Kept separately from doorStatusList, whose length the constructor fixes at 24 unless
     * setDoorStatusList replaces it.
     */
    private int doorStatusCount; // 门状态数量
    private DoorStatus[] doorStatusList; // 门状态列表
    private byte[] sendData; // 发送数据
    private byte[] receiveData; // 接收数据
    /**
     * Set by the base service to the received size, which can be shorter than the receiveData
     * array; only that many leading bytes are the reply.
     */
    private int receiveDataLength; // 接收数据长度
    /**
     * Assigned from the base service's counter, which wraps after 20000; it is also the only field
     * equals compares.
     */
    private int requestId; // 请求id
    private int boardNo; // 控制版号
    private int cellNo; // 货位号
    private boolean isOpen; // 是否正在开门
    private boolean localRead; // 是否二次读取 true:是
    private String serverRequestId; // 服务器请求id

    private boolean success; // 是否成功
    private String errorMessage; // 错误信息
    private int cellNoStartIndex; // 货位从第几个开始
    private int cellNoLength; // 读取货位长度


    public SerialPortRequestData(SerialPortCommand command) {
        this.command = command;
        // Starts with 24 null slots; nothing here fills them, so readers must handle null entries.
        doorStatusList = new DoorStatus[24];
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public byte[] getSendData() {
        return sendData;
    }

    public void setSendData(byte[] sendData) {
        this.sendData = sendData;
    }

    public byte[] getReceiveData() {
        return receiveData;
    }

    public void setReceiveData(byte[] receiveData) {
        this.receiveData = receiveData;
    }

    public void setReceiveDataLength(int receiveDataLength) {
        this.receiveDataLength = receiveDataLength;
    }

    public int getReceiveDataLength() {
        return receiveDataLength;
    }

    public SerialPortCommand getCommand() {
        return command;
    }

    public void setCommand(SerialPortCommand command) {
        this.command = command;
    }

    public DoorStatus[] getDoorStatusList() {
        return doorStatusList;
    }

    public void setDoorStatusList(DoorStatus[] doorStatusList) {
        this.doorStatusList = doorStatusList;
    }

    public void setDoorStatusCount(int doorStatusCount) {
        this.doorStatusCount = doorStatusCount;
    }

    public int getDoorStatusCount() {
        return doorStatusCount;
    }

    public int getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(int boardNo) {
        this.boardNo = boardNo;
    }

    /**
     * Compared by identity; the base service uses this to give probes their own timeout and
     * receive handling.
     */
    public boolean isCheckHardwareCommand() {
        return getCommand() == SerialPortCommand.COMMAND_CHECK_HARDWARE;
    }

    /**
     * On timeout, requests for which this is true go to onSetCellCountCommandTimeout instead of
     * the error callback.
     */
    public boolean isSetCellCountCommand() {
        return getCommand() == SerialPortCommand.COMMAND_SET_BOARD_CELL_COUNT;
    }

    public void setCellNo(int cellNo) {
        this.cellNo = cellNo;
    }

    public int getCellNo() {
        return cellNo;
    }

    public boolean isLocalRead() {
        return localRead;
    }

    public void setLocalRead(boolean localRead) {
        this.localRead = localRead;
    }

    public String getServerRequestId() {
        return serverRequestId;
    }

    public void setServerRequestId(String serverRequestId) {
        this.serverRequestId = serverRequestId;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setCellNoStartIndex(int cellNoStartIndex) {
        this.cellNoStartIndex = cellNoStartIndex;
    }

    public int getCellNoStartIndex() {
        return cellNoStartIndex;
    }

    public void setCellNoLength(int cellNoLength) {
        this.cellNoLength = cellNoLength;
    }

    public int getCellNoLength() {
        return cellNoLength;
    }

    @Override
    public boolean equals(Object obj) {
        // Two requests are equal when their ids match, whatever their command or data, so ids
        // repeated after the counter wraps make different requests equal.
        if (!(obj instanceof SerialPortRequestData)) {
            return false;
        }
        SerialPortRequestData temp = (SerialPortRequestData) obj;
        return temp.getRequestId() == this.getRequestId();
    }
}
