/*
 * Shared serial-port error instances. ErrorCode defines no equals, so an ErrorCode built elsewhere
 * with the same number is not equal to these.
 */
package net.zenretia.hardware.model;

/**
 * 串口错误
 */
public class ErrorConstant {

    public static final ErrorCode ERROR_SERIAL_PORT_TIMEOUT = new ErrorCode(1001, "串口请求超时");
    public static final ErrorCode ERROR_SERIAL_PORT_INIT = new ErrorCode(1002, "控制板不在线");
}
