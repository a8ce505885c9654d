package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.mcethtether.ISubnetDevObserver;
import com.mc.android.mcethtether.McEthTetherConfig;
import com.mc.android.mcethtether.McEthTetherSubDev;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.controller.McEthTetherController;

import java.util.List;

/**
 * Facade that forwards every call to one McEthTetherController. Results come straight from the
 * controller, with no checks added here.
 */
public class McEthTether {
    public static final String TAG = "McEthTether";

    private McEthTetherController mcEthTetherController;

    /**
     * volatile so the unlocked read in getInstance never sees a partly built instance.
     */
    private volatile static McEthTether instance = null;

    private McEthTether(Context context) {
        mcEthTetherController = new McEthTetherController(context);
    }

    /**
     * Only the first call's context builds the controller. Later calls return the same instance
     * and ignore their context argument.
     */
    public static McEthTether getInstance(Context context) {

        if (instance == null) {
            // Locking and checking again ensures two threads racing on the first call build only
            // one instance.
            synchronized (McEthTether.class) {
                if (instance == null) {
                    instance = new McEthTether(context);
                }
            }
        }
        return instance;
    }
    /*
        Register listener for hotspot tethering.

        @param observer, specified class to listen networking tethering changes event.
        @return void type.
     */
    public void registerObserver(ISubnetDevObserver observer) {
        // The observer is passed through as given. Null and duplicate handling is left to the
        // controller.
        mcEthTetherController.registerObserver(observer);
    }
    /*
        Unregister listener for hotspot tethering.

        @param observer, specified class to listen networking tethering changes event.
        @return void type.
     */
    public void unregisterObserver(ISubnetDevObserver observer) {
        mcEthTetherController.unregisterObserver(observer);
    }
    /*
        Enabling or disable ethernet tethering.

        @param enable: Enabling or disable ethernet tethering.
        @param persistent: whether the switch is persistent or temporary.
        @return int type, returned the result of enabling or disable ethernet sharing.
     */
    public int enableEthTether(boolean enable, boolean persistent) {
        return mcEthTetherController.enableEthTether(enable, persistent);
    }

   /*
        Get current status of ethernet tethering.

        @return int type, returned the result of getting ethernet tethering status.
     */
    public int getEthTetherState(){
        return mcEthTetherController.getEthTetherState();
    }

   /*
        Gets whether ethernet tethering is persistent.

        @return McResultBool type, returned a Result object.
     */
    public McResultBool isEthTetherPersistent() {
        return mcEthTetherController.isEthTetherPersistent();
    }

    /*
        Set the ethernet tethering configuration.

        @param config - the ethernet tethering configuration.
        @return int type, returned the result of setting the configuration.
     */
    public int setEthTetherConfig(McEthTetherConfig config) {
        return mcEthTetherController.setEthTetherConfig(config);
    }

    /*
        Get the ethernet tethering configuration.

        @return McEthTetherConfig type, the current configuration.
     */
    public McEthTetherConfig getEthTetherConfig() {
        return mcEthTetherController.getEthTetherConfig();
    }

    /*
        Select one networking device as ethernet tethering share network.

        @param port, one of ethernet tethering devices.
        @return int type, returned the result of selecting ethnet tethering from devices.
     */
    public int selectEthTetherFrom(int port){
        // port is forwarded without any range check here.
        return mcEthTetherController.selectEthTetherFrom(port);
    }

    /*
        Get the ethernet tethering device currently selected as a shared network.

        @return int type, returned the result of obtaining as a shared net device.
     */
    public int getEthTetherFrom() {
        return mcEthTetherController.getEthTetherFrom();
    }

    /*
        Get the list of networking devices that the ethernet port can share.

        @return List type, devices list that have been obtained.
     */
    public List<McEthTetherSubDev> getEthSubDevList() {
        return mcEthTetherController.getEthSubDevList();
    }

}
