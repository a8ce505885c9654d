/*
 * Stand-in for the MC board's hardware watchdog service ("mcwatchdog"): init starts the watchdog,
 * kick feeds it (-1 when it is not started), close stops it; the timeout in seconds is set and read
 * as a McWatchdogConfig (V1) or as the bare timeout (V2).
 */
package com.mc.android.mcwatchdog;

public class McWatchdogManager {

    private boolean inited;
    private int timeout = 10;

    public int init() {
        inited = true;
        return 0;
    }

    public boolean isInited() {
        return inited;
    }

    public int kick() {
        return inited ? 0 : -1;
    }

    public int close() {
        inited = false;
        return 0;
    }

    public int setConfig(McWatchdogConfig config) {
        return setTimeout(config.getTimeout());
    }

    public McWatchdogConfig getConfig() {
        return new McWatchdogConfig(timeout);
    }

    public int setTimeout(int timeout) {
        this.timeout = timeout;
        return 0;
    }

    public int getTimeout() {
        return timeout;
    }
}
