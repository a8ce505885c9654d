package net.zenretia.hardware.model;

/**
 * 门状态
 */
public enum DoorStatus {
    DOOR_STATUS_OPENED, // 门已打开
    DOOR_STATUS_CLOSED, // 门已关闭
    DOOR_STATUS_EXECUTING // 门正在运行中
}
