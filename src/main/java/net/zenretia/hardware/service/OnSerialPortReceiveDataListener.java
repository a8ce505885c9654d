package net.zenretia.hardware.service;

import java.util.List;

import net.zenretia.hardware.model.ErrorCode;

/**
 * SerialPortBaseService calls these from its Handler and receive callbacks. onBoardChecked gets
 * the service's live board list, not a copy.
 */
public interface OnSerialPortReceiveDataListener {

    /**
     * 串口返回数据
     *
     * @param requestData SerialPortRequestData
     */
    void onSerialPortReceiveData(SerialPortRequestData requestData);

    /**
     * 控制板检测完毕
     *
     * @param boardNoList List
     */
    void onBoardChecked(List<Integer> boardNoList);

    /**
     * 串口错误
     *
     * @param requestData SerialPortRequestData
     * @param errorCode   ErrorCode
     */
    void onSerialPortError(SerialPortRequestData requestData, ErrorCode errorCode);
}
