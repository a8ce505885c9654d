package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.mcethernet.McEthernetConfig;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.controller.McEthernetController;

/**
 * Facade that forwards each call to a single McEthernetController, created on first use.
 */
public class McEthernet {
    public static final String TAG = "McEthernet";

    private McEthernetController mcEthernetController;

    private volatile static McEthernet instance = null;

    private McEthernet(Context context) {
        mcEthernetController = new McEthernetController(context);
    }

    /**
     * Double-checked locking on the volatile field. Once the instance exists, the context passed
     * on later calls is ignored.
     */
    public static McEthernet getInstance(Context context) {
        if (instance == null) {
            synchronized (McEthernet.class) {
                if (instance == null) {
                    instance = new McEthernet(context);
                }
            }
        }
        return instance;
    }

    /*
        Opens or closes the ethernet.

        @param enable -- open or close the ethernet.
        @return int type, returned the result of switch opening or closing ethernet.
     */
    public int switchEthernet(boolean enable) {
        return mcEthernetController.switchEthernet(enable);
    }


   /*
        Check whether ethernet is currently opened.

        @return McResultBool type, returned a Result object.
     */
    public McResultBool isEthernetEnable() {
        return mcEthernetController.isEthernetEnable();
    }

    /*
        Set the ethernet internet.

        @param config -- the ethernet configuration.
        @return int type, returned the result of setting the ethernet internet.
     */
    public int setEthernetConfig(McEthernetConfig config){
        // config is forwarded as given, with no null check here.
        return mcEthernetController.setEthernetConfig(config);
    }

    /*
        Gets the Internet configuration of the ethernet.

        @return McEthernetConfig type, the current ethernet configuration.
      */
    public McEthernetConfig getMcEthernetConfig() {
        return mcEthernetController.getMcEthernetConfig();
    }

    /*
        Get the MAC address of the ethernet.

        @return String type, the device's Mac address.
     */
    public String getEthernetMacAddress(String iface) {
        // iface is handed to the controller unchanged. This class gives it no meaning of its own.
        return mcEthernetController.getEthernetMacAddress(iface);
    }

    /*
        Get the connection status of the ethernet.

        @return int type, indicates the connection status of the ethernet.
     */
    public int getEthernetConnectState() {
        return mcEthernetController.getEthernetConnectState();
    }

}
