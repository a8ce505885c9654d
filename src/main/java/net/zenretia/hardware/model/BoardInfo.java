/*
 * A mutable record of a board's number and cell count, whose identity is the board number alone.
 * Sets and maps therefore keep one entry per board whatever its cell count.
 */
package net.zenretia.hardware.model;

/**
 * 控制板信息：控制板号和格子数量。两个对象的控制板号相同即相等。
 */
public class BoardInfo {

    private int boardNo; // 控制板号
    private int cellCount; // 格子数量

    public int getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(int boardNo) {
        this.boardNo = boardNo;
    }

    public int getCellCount() {
        return cellCount;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BoardInfo && ((BoardInfo) obj).getBoardNo() == boardNo;
    }

    @Override
    public int hashCode() {
        // Returns boardNo itself, which is consistent with equals. Changing boardNo while the
        // object is a HashMap key or HashSet member leaves it in the wrong bucket.
        return boardNo;
    }
}
