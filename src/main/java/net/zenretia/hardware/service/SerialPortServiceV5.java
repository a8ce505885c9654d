/*
 * Adapts the V3 frame format to a board whose door command takes open, close and stop values and
 * whose door reply carries two state bytes. Frame building, the delay rule and the 7-byte reply
 * check are inherited from SerialPortServiceV3, while the door read, door control and door
 * decoding are replaced. The constructor always passes true for the report flag.
 */
package net.zenretia.hardware.service;

import java.util.List;

import net.zenretia.hardware.model.BoardInfo;
import net.zenretia.hardware.model.DoorStatus;

/**
 * 串口服务第5版本
 */
public class SerialPortServiceV5 extends SerialPortServiceV3 {

    public SerialPortServiceV5(OnSerialPortReceiveDataListener listener,
                               String serialPortPath, int baudRate,
                               List<BoardInfo> boardInfoList) {
        super(listener, serialPortPath, baudRate, boardInfoList, true);
    }

    @Override
    public SerialPortRequestData readDoorStatus(int boardNo, int cellNo) {
        byte address = SerialPortConstantV3.READ_DOOR_COMMAND;
        // Two values are read instead of V3's one; parseDoorStatus then reads bytes 4 and 6 of the
        // reply.
        int value = 0x02;
        SerialPortCommand command = SerialPortCommand.COMMAND_READ_DOOR_STATUS;

        return sendDataToSerialPort(boardNo, true, address, (byte) value, command);
    }

    @Override
    public SerialPortRequestData controlFrontDoor(int boardNo, int cellNo, boolean open) {
        byte address = SerialPortConstantV3.CONTROL_DOOR_COMMAND_V5;
        // Open sends 0x02 and close sends 0x01 to the V5 door address; stopTurnOverDoor sends the
        // stop value to the same address.
        byte value = open ? (byte) 0x02 : (byte) 0x01;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_DOOR;

        return sendDataToSerialPort(boardNo, false, address, value, command);
    }

    /**
     * Sends the stop value and discards the request object, so the caller gets nothing to track.
     */
    public void stopTurnOverDoor(int boardNo, int cellNo) {
        byte address = SerialPortConstantV3.CONTROL_DOOR_COMMAND_V5;
        byte value = SerialPortConstantV3.CONTROL_DOOR_COMMAND_V5_STOP;
        SerialPortCommand command = SerialPortCommand.COMMAND_CONTROL_DOOR;

        sendDataToSerialPort(boardNo, false, address, value, command);
    }

    @Override
    protected void parseDoorStatus(SerialPortRequestData requestData) {
        DoorStatus[] doorStatus = new DoorStatus[1];

        byte doorStatusValue = requestData.getReceiveData()[4];
        byte doorDetectValue = requestData.getReceiveData()[6];
        // Only the two consistent pairs map to a settled state: status 1 with detect 0 is opened,
        // and status 0 with detect 1 is closed. Any other pair, for example 1 and 1 or 0 and 0,
        // becomes executing.
        if (doorStatusValue == 0x01 && doorDetectValue == 0x00) {
            // 门已打开
            doorStatus[0] = DoorStatus.DOOR_STATUS_OPENED;
        } else if (doorStatusValue == 0x00 && doorDetectValue == 0x01) {
            // 门已关闭
            doorStatus[0] = DoorStatus.DOOR_STATUS_CLOSED;
        } else {
            // 其它状态按门正在运行中处理
            doorStatus[0] = DoorStatus.DOOR_STATUS_EXECUTING;
        }

        requestData.setDoorStatusList(doorStatus);
        requestData.setDoorStatusCount(1);
    }

    /**
     * Reports every board number as present without sending anything.
     */
    @Override
    public boolean checkBoardExist(int boardNo) {
        return true;
    }
}
