/*
 * Start results as static final instances, one object each. Code 0 is the success case and the
 * nonzero codes are the failures.
 */
package net.zenretia.hardware.model;

/**
 * 硬件服务启动结果
 */
public class HardwareErrorConstant {

    public static final HardwareErrorCode ERROR_SUCCESS = new HardwareErrorCode(0, "成功");
    public static final HardwareErrorCode ERROR_SERVICE_STARTED = new HardwareErrorCode(2001, "硬件服务已启动");
    public static final HardwareErrorCode ERROR_HARDWARE_VERSION = new HardwareErrorCode(2002, "不支持的控制板版本");
}
