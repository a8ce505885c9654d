package net.zenretia.hardware.model;

/**
 * 硬件服务错误码，由start返回或交给OnHardwareEventListener.onException
 */
public class HardwareErrorCode {

    private final int errorCode; // 错误码
    private final String errorMessage; // 错误信息

    public HardwareErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
