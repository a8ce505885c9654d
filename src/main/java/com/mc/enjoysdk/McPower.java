package com.mc.enjoysdk;

import android.content.Context;

import com.mc.enjoysdk.support.controller.McPowerController;

/**
 * Facade over one McPowerController. Every method forwards its arguments unchanged, so any ranges
 * or formats are enforced only by the controller.
 */
public class McPower {
    public static final String TAG = "McPower";
    /**
     * Kept from the first getInstance call for as long as the instance lives.
     */
    private Context mContext;

    private McPowerController mcPowerController;
    private static volatile McPower instance = null;

    private McPower(Context context) {
        mContext = context;
        mcPowerController = new McPowerController(mContext);
    }

    /**
     * Double-checked locking on the volatile field builds one instance. Context arguments after
     * the first call are ignored.
     */
    public static McPower getInstance(Context context) {
        if(instance == null) {
            synchronized (McPower.class) {
                if(instance == null) {
                    instance = new McPower(context);
                }
            }
        }
        return instance;
    }

    /*
        reboot

        @return int type, returned a result object.
     */
    public int reboot() {
        return mcPowerController.reboot();
    }

    /*
       shutdown

       @param reason  shutdown mode.
       @return  int type, returned a result object.
    */
    public int shutdown(boolean reason) {
        // reason is a boolean passed through as is. Its meaning lies with the controller.
        return mcPowerController.shutdown(reason);
    }

    /*
       setScreenBrightness

       @param value Sets the desired screen brightness value.
       @return  int type, returned a result object.
    */
    public int setScreenBrightness(int value) {
        // value is not range-checked here.
        return mcPowerController.setScreenBrightness(value);
    }

    /*
        setTouchWake

        @param enable true: open touch wake. false: shut down touch wake.
        @return  int type, returned a result object.
    */
    public int setTouchWake(boolean enable) {
        return mcPowerController.setTouchWake(enable);
    }

    /*
        getTouchWakeStatu

        @return  int type, returned a result object.
    */
    public int getTouchWakeStatu() {
        return mcPowerController.getTouchWakeStatu();
    }

    /*
        setTimedTouchWake

        @param enable Sets the timed wake-up mode. True, opened. False, closed.
        @return int type, returned a result object.
    */
    public int setTimedTouchWake(boolean enable) {
        return mcPowerController.setTimedTouchWake(enable);
    }

    /*
        addScheduleToTouchWake

        @param startTime - start time
        @param endTime - end time
        @param enable
        @return int type, returned a result object.
    */
    public int addScheduleToTouchWake(String startTime, String endTime, boolean enable) {
        // startTime and endTime are strings forwarded unparsed. No format or ordering check
        // happens here.
        return mcPowerController.addScheduleToTouchWake(startTime, endTime, enable);
    }

    /*
        deleteScheduleToTouchWake

        @param startTime - start time
        @param endTime - end time
        @param enable
        @return int type, returned a result object.
    */
    public int deleteScheduleToTouchWake(String startTime, String endTime, boolean enable) {
        // Takes the same three arguments as addScheduleToTouchWake and forwards them without
        // checks.
        return mcPowerController.deleteScheduleToTouchWake(startTime, endTime, enable);
    }

    /*
        cancleTimedTouchWake

        @return int type, returned a result object.
    */
    public int cancleTimedTouchWake() {
        return mcPowerController.cancleTimedTouchWake();
    }

    /*
        getTimedTouchWakeState

        @return int type, returned a result object.
    */
    public int getTimedTouchWakeState() {
        return mcPowerController.getTimedTouchWakeState();
    }

    /*
        getTimedTouchWakeEnable

        @return int type, returned a result object.
    */
    public int getTimedTouchWakeEnable() {
        return mcPowerController.getTimedTouchWakeEnable();
    }

    /*
        getManualConfigBatteryState

        @return int type, returned a result object.
    */
    public int getManualConfigBatteryState() {
        return mcPowerController.getManualConfigBatteryState();
    }

    /*
        openManualConfigBattery

        @param enable true : manual setting power. false: automatic setting power.
        @return int type, returned a result object.
    */
    public int openManualConfigBattery(boolean enable) {
        return mcPowerController.openManualConfigBattery(enable);
    }

    /*
        setBatteryLevel

        @param value battery level.
        @return int type, returned a result object.
    */
    public int setBatteryLevel(int value) {
        // Battery values are forwarded unchecked. This class sets no range for them.
        return mcPowerController.setBatteryLevel(value);
    }

    /*
        setBatteryState

        @param value battery state.
        @return int type, returned a result object.
    */
    public int setBatteryState(int value) {
        return mcPowerController.setBatteryState(value);
    }

    /*
        setBatteryThresholdvalue

        @param  value
        @return int type, returned a result object.
    */
    public int setBatteryThresholdvalue(int value) {
        return mcPowerController.setBatteryThresholdvalue(value);
    }

    /*
        setBatteryWarning

        @param enable battery warning switch.
        @return  int type, returned a result object.
    */
    public int setBatteryWarning(boolean enable) {
        return mcPowerController.setBatteryWarning(enable);
    }

    /*
        getBatteryLevel

        @return  int type, returned a result object.
    */
    public int getBatteryLevel() {
        return mcPowerController.getBatteryLevel();
    }

    /*
        getBatteryState

        @return int type, returned a result object.
    */
    public int getBatteryState() {
        return mcPowerController.getBatteryState();
    }

    /*
        getBatteryThresholdvalue

        @return int type, returned a result object.
    */
    public int getBatteryThresholdvalue() {
        return mcPowerController.getBatteryThresholdvalue();
    }

    /*
        getBatteryWarning

        @return int type, returned a result object.
    */
    public int getBatteryWarning() {
        return mcPowerController.getBatteryWarning();
    }

}
