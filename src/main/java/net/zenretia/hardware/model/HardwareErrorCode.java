/*
 * Adds to ErrorCode only a toString that joins code and message with a space, so ERROR_SUCCESS
 * prints as "0 成功".
 */
package net.zenretia.hardware.model;

/**
 * 硬件服务错误码，由start返回或交给OnHardwareEventListener.onException
 */
public class HardwareErrorCode extends ErrorCode {

    public HardwareErrorCode(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    public String toString() {
        return getErrorCode() + " " + getErrorMessage();
    }
}
