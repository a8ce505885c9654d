/*
 * Byte codes for the V3 frames: generic command codes, read and write codes, read targets,
 * off/on/toggle states, door-state values and the V5 door and goods codes. Several values repeat
 * across groups, e.g. 0x03 is both CONTROL_BACKGROUND_LIGHT_COMMAND and READ_COMMAND, so a
 * received byte cannot be mapped back to a single name.
 */
package net.zenretia.hardware.service;

public class SerialPortConstantV3 {

    // 通用命令
    public static final byte CHECK_HARDWARE_COMMAND = 0x00;
    public static final byte CONTROL_LIGHT_COMMAND = 0x01;
    public static final byte CONTROL_DISINFECT_LIGHT_COMMAND = 0x02;
    public static final byte CONTROL_BACKGROUND_LIGHT_COMMAND = 0x03;
    public static final byte CONTROL_HEATING_COMMAND = 0x04;
    public static final byte CONTROL_DOOR_COMMAND = 0x05;
    public static final byte READ_COMMAND = 0x03;
    public static final byte WRITE_COMMAND = 0x06;

    public static final byte READ_DOOR_COMMAND = 0x01;
    public static final byte READ_GOODS_COMMAND = 0x02;

    // 设备相关
    public static final byte COMMAND_STATUS_OFF = 0x00;
    public static final byte COMMAND_STATUS_ON = 0x01;
    public static final byte COMMAND_STATUS_TURN_OVER = 0x02;

    // 门状态
    public static final byte DOOR_STATUS_ON = 0; // 门开
    /**
     * Here ON is 0 and OFF is 1, the reverse of COMMAND_STATUS_OFF and COMMAND_STATUS_ON.
     */
    public static final byte DOOR_STATUS_OFF = 1; // 门关


    // 5版机
    public static final byte CONTROL_DOOR_COMMAND_V5 = 5; // 开门指令
    public static final byte CONTROL_DOOR_COMMAND_V5_STOP = 0;
    public static final byte CONTROL_DOOR_COMMAND_V5_OPEN = 1;
    public static final byte CONTROL_DOOR_COMMAND_V5_CLOSE = 2;
    public static final byte READ_GOODS_COMMAND_V5 = 3; // 读取商品


}
