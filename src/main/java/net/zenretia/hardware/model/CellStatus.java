/*
 * A mutable pair of cell number and door status, both plain ints stored without checks.
 */
package net.zenretia.hardware.model;

/**
 * 格子状态
 */
public class CellStatus {

    private int cellNo; // 格子编号（从1开始）
    private int doorStatus; // 门状态 1:打开 0:其它

    public int getCellNo() {
        return cellNo;
    }

    public void setCellNo(int cellNo) {
        this.cellNo = cellNo;
    }

    public int getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    @Override
    public String toString() {
        // Prints both as raw ints, for example CellStatus{cellNo=3, doorStatus=1}.
        return "CellStatus{cellNo=" + cellNo + ", doorStatus=" + doorStatus + "}";
    }
}
