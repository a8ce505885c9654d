/*
 * One step of an automatic test: the cell, the device kind as the int code in type, and whether to
 * open/switch on or close/switch off. type is not checked, so any int is kept as given.
 */
package net.zenretia.hardware.model;

/**
 * 自动测试的一步
 */
public class HardwareTestStep {

    private int cellNo; // 格子编号
    private boolean open; // 打开或关闭
    private int type; // 步骤类型: 1-门 2-照明灯 3-消毒灯 4-指示灯

    public int getCellNo() {
        return cellNo;
    }

    public void setCellNo(int cellNo) {
        this.cellNo = cellNo;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
