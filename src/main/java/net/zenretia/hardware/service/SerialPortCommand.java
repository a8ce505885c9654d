package net.zenretia.hardware.service;

/**
 * 串口指令
 */
public enum SerialPortCommand {
    COMMAND_READ_DOOR_STATUS, // 读取单个格口门状态
    COMMAND_READ_ALL_DOOR_STATUS, // 读取多个格口门状态
    COMMAND_CONTROL_DOOR, // 控制门
    COMMAND_CONTROL_LIGHT, // 控制照明灯
    COMMAND_CONTROL_DISINFECT_LIGHT, // 控制消毒灯
    COMMAND_CONTROL_INDICATOR_LIGHT, // 控制指示灯
    COMMAND_CONTROL_HEATING, // 控制加热
    COMMAND_CHECK_HARDWARE, // 检测控制板
    COMMAND_SET_BOARD_CELL_COUNT // 设置控制板格子数量
}
