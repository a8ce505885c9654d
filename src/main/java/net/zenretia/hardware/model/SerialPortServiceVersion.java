package net.zenretia.hardware.model;

/**
 * 控制板协议版本：VERSION_1 单格控制板，VERSION_2 多格控制板，VERSION_3 翻转门控制板
 */
public enum SerialPortServiceVersion {
    VERSION_1,
    VERSION_2,
    VERSION_3
}
