/*
 * An immutable pair of numeric code and message. Both fields are final and set only by the
 * constructor, so shared constants of this type cannot be altered by their users.
 */
package net.zenretia.hardware.model;

/**
 * 串口错误码
 */
public class ErrorCode {

    private final int errorCode; // 错误码
    private final String errorMessage; // 错误信息

    public ErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
