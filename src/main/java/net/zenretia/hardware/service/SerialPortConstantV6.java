/*
 * Command codes for the V6 frames, one distinct value from 0x00 to 0x0a per action. The light,
 * disinfect light, indicator and heating each have separate open and close codes instead of an
 * on/off argument.
 */
package net.zenretia.hardware.service;

public class SerialPortConstantV6 {

    public static final byte READ_DOOR_COMMAND = 0x00; // 读取门状态（按指定控制板）
    public static final byte OPEN_LIGHT_COMMAND = 0x01; // 打开灯
    public static final byte OPEN_DISINFECT_LIGHT_COMMAND = 0x02; // 打开消毒灯
    public static final byte OPEN_INDICATOR_LIGHT_COMMAND = 0x03; // 打开指示灯
    public static final byte CLOSE_INDICATOR_LIGHT_COMMAND = 0x04; // 关闭指示灯
    public static final byte OPEN_DOOR_COMMAND = 0x05; // 打开门
    public static final byte CLOSE_LIGHT_COMMAND = 0x06; // 关闭灯
    public static final byte CLOSE_DISINFECT_LIGHT_COMMAND = 0x07; // 关闭消毒灯
    public static final byte OPEN_HEATING_COMMAND = 0x08; // 打开加热
    public static final byte CLOSE_HEATING_COMMAND = 0x09; // 关闭加热
    public static final byte CHANGE_BOARD_COUNT_COMMAND = 0x0a; // 改变控制板数量

}
