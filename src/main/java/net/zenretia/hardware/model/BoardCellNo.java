/*
 * A mutable pair that addresses one cell: a control-board number and a cell number on that board.
 * A new instance holds 0 for both until the setters run.
 */
package net.zenretia.hardware.model;

/**
 * 控制板号和板上的格子号（从1开始）
 */
public class BoardCellNo {

    private int boardNo; // 控制板号
    private int cellNo; // 格子号

    public int getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(int boardNo) {
        this.boardNo = boardNo;
    }

    public int getCellNo() {
        return cellNo;
    }

    public void setCellNo(int cellNo) {
        this.cellNo = cellNo;
    }
}
