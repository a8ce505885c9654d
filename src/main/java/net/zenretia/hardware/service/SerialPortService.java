package net.zenretia.hardware.service;

import java.util.List;

/**
 * In SerialPortBaseService, board presence comes from the periodic check cycle. parseReceivedData
 * runs on every reply before the listener is told, and door-status reads wait behind all other
 * queued commands.
 */
public interface SerialPortService {

    /**
     * 检测控制板是否可用
     *
     * @param boardNo int
     * @return true 可用 false 不可用
     */
    boolean checkBoardExist(int boardNo);

    /**
     * 检测货位上是否有商品
     *
     * @param boardNo int 控制板号
     * @param cellNo  int 货位号
     * @return 货位上是否有商品
     */
    SerialPortRequestData readDoorStatus(int boardNo, int cellNo);

    /**
     * 检测所有货位是否有商品
     *
     * @param boardNo        int 控制板号
     * @param cellNoStart    int 开始格子号
     * @param cellCountToRead int 读取个数
     * @return 货位上是否有商品
     */
    SerialPortRequestData readAllDoorStatus(int boardNo, int cellNoStart, int cellCountToRead);

    /**
     * 检测硬件控制板
     */
    void checkHardware();

    /**
     * 打开前门锁
     *
     * @param boardNo int 控制板号
     * @param cellNo  int 货位号
     * @param open    boolean 是否打开
     */
    SerialPortRequestData controlFrontDoor(int boardNo, int cellNo, boolean open);

    /**
     * 打开灯控制
     *
     * @param boardNo int 控制板号
     * @param lightNo int 灯号
     * @param on      boolean 是否打开
     */
    SerialPortRequestData controlLight(int boardNo, int lightNo, boolean on);

    /**
     * 打开指示灯
     *
     * @param boardNo int 控制板号
     * @param cellNo  int 货位号
     * @param open    boolean 是否打开
     */
    SerialPortRequestData controlIndicator(int boardNo, int cellNo, boolean open);

    /**
     * 打开加热板
     *
     * @param boardNo int 控制板号
     * @param cellNo  int 货位号
     * @param open    boolean 是否打开
     */
    SerialPortRequestData controlHeating(int boardNo, int cellNo, boolean open);

    /**
     * 打开消毒灯
     *
     * @param boardNo int 指定板
     * @param cellNo  int 发送到哪些格子
     * @param open    boolean 是否打开
     */
    SerialPortRequestData controlDisinfectLight(int boardNo, int cellNo, boolean open);

    /**
     * Closes the port and cancels the pending timeout, delayed-send and board-check timers.
     */
    void stop();

    /**
     * 收到串口返回消息
     *
     * @param requestData SerialPortRequestData
     */
    void parseReceivedData(SerialPortRequestData requestData);

    /**
     * 获取控制板列表
     *
     * @return List
     */
    List<Integer> getBoardNumberList();


}
