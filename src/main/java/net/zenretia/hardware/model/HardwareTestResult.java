/*
 * Accumulates the statistics of one automatic test run. The command interval and the start and end
 * times are set through setters. The execute count and five timeout counters start at 0 and grow
 * by one per call of their add methods. No setter or reset exists for the counters, so each run
 * needs a fresh instance. toString dumps every field for logging.
 */
package net.zenretia.hardware.model;

/**
 * 自动测试结果：指令间隔、起止时间、执行指令数和各类指令的超时次数
 */
public class HardwareTestResult {

    private int commandDuration; // 指令间隔（毫秒）
    /**
     * Both timestamps are stored exactly as given. Nothing here checks that the end comes after
     * the start or fixes their unit.
     */
    private long startTimestamp; // 开始时间
    private long endTimestamp; // 结束时间
    private int commandExecuteCount; // 执行指令数
    private int doorCommandTimeoutCount; // 门指令超时次数
    private int openLightCommandTimeoutCount; // 开灯超时次数
    private int closeLightCommandTimeoutCount; // 关灯超时次数
    private int openDisinfectLightCommandTimeoutCount; // 开消毒灯超时次数
    private int closeDisinfectLightCommandTimeoutCount; // 关消毒灯超时次数

    public int getCommandDuration() {
        return commandDuration;
    }

    public void setCommandDuration(int commandDuration) {
        this.commandDuration = commandDuration;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getCommandExecuteCount() {
        return commandExecuteCount;
    }

    public void addCommandExecuteCount() {
        // Plain int increment, which wraps to a negative value after Integer.MAX_VALUE calls.
        commandExecuteCount++;
    }

    public int getDoorCommandTimeoutCount() {
        return doorCommandTimeoutCount;
    }

    /**
     * Door commands share one counter for opening and closing, whereas each light type counts its
     * on and off commands in separate fields.
     */
    public void addDoorCommandTimeoutCount() {
        doorCommandTimeoutCount++;
    }

    public int getOpenLightCommandTimeoutCount() {
        return openLightCommandTimeoutCount;
    }

    public void addOpenLightCommandTimeoutCount() {
        openLightCommandTimeoutCount++;
    }

    public int getCloseLightCommandTimeoutCount() {
        return closeLightCommandTimeoutCount;
    }

    public void addCloseLightCommandTimeoutCount() {
        closeLightCommandTimeoutCount++;
    }

    public int getOpenDisinfectLightCommandTimeoutCount() {
        return openDisinfectLightCommandTimeoutCount;
    }

    public void addOpenDisinfectLightCommandTimeoutCount() {
        openDisinfectLightCommandTimeoutCount++;
    }

    public int getCloseDisinfectLightCommandTimeoutCount() {
        return closeDisinfectLightCommandTimeoutCount;
    }

    public void addCloseDisinfectLightCommandTimeoutCount() {
        closeDisinfectLightCommandTimeoutCount++;
    }

    @Override
    public String toString() {
        // Prints raw numbers, timestamps included, without any formatting.
        return "HardwareTestResult{commandDuration=" + commandDuration + ", startTimestamp=" + startTimestamp
                + ", endTimestamp=" + endTimestamp + ", commandExecuteCount=" + commandExecuteCount
                + ", doorCommandTimeoutCount=" + doorCommandTimeoutCount
                + ", openLightCommandTimeoutCount=" + openLightCommandTimeoutCount
                + ", closeLightCommandTimeoutCount=" + closeLightCommandTimeoutCount
                + ", openDisinfectLightCommandTimeoutCount=" + openDisinfectLightCommandTimeoutCount
                + ", closeDisinfectLightCommandTimeoutCount=" + closeDisinfectLightCommandTimeoutCount + "}";
    }
}
