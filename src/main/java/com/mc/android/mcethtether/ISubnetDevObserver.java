package com.mc.android.mcethtether;

import java.util.List;

/**
 * Told by the ethernet tethering service whenever a device joins or leaves the tethered subnet.
 */
public interface ISubnetDevObserver {

    /**
     * @param subDevs the devices now on the subnet.
     */
    void onSubnetDevChanged(List<McEthTetherSubDev> subDevs);
}
