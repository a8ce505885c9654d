/*
 * Stand-in for an MC board running the Enjoy system: a Context whose getSystemService answers the
 * MC service names with stand-in managers that keep state. It sets the system properties that
 * EnjoyUtil reads, so the device is Enjoy V1 or V2 as asked.
 */
package com.mc.android.enjoy;

import android.content.Context;
import android.content.ContextWrapper;

import com.mc.android.mcbootanimation.McBootanimationManager;
import com.mc.android.mcethernet.McEthernetManager;
import com.mc.android.mcethtether.McEthTetherManager;
import com.mc.android.mcfirmwareinfo.McFirmwareInfoManager;
import com.mc.android.mchardwarekeyboard.McHardwareKeyboardManager;
import com.mc.android.mchardwarestatusmanager.McHardwareStatusManager;
import com.mc.android.mchomemanager.McHomeManager;
import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mckeepalive.McKeepAliveManager;
import com.mc.android.mcnetcoexist.McNetCoexistenceManager;
import com.mc.android.mcpower.McPowerManager;
import com.mc.android.mcsystemui.McSystemUiManager;
import com.mc.android.mctime.McTimeManager;
import com.mc.android.mcwatchdog.McWatchdogManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class McDeviceContext extends ContextWrapper {

    private final Map<String, Object> services = new HashMap<>();

    public McDeviceContext(Context base, boolean v2) {
        super(base);
        setProp("ro.mc.enjoy.support", "true");
        setProp("ro.mc.enjoy.v2.support", String.valueOf(v2));
        // One stand-in manager per MC service, under the name its controller asks for.
        services.put("McInstall", new McInstallManager());
        services.put("mcTimeManager", new McTimeManager());
        services.put("mcwatchdog", new McWatchdogManager());
        services.put("mcfirmwareinfo", new McFirmwareInfoManager());
        services.put("mchardwarestatusmanager", new McHardwareStatusManager());
        services.put("mchardwarekeyboard", new McHardwareKeyboardManager());
        services.put("mcBootanimationManager", new McBootanimationManager(base));
        services.put("mcnetcoexist", new McNetCoexistenceManager());
        services.put("mchomemanager", new McHomeManager(this));
        services.put("mcPowerManager", new McPowerManager(this));
        services.put("mcEthernetManager", new McEthernetManager());
        services.put("mcethtether", new McEthTetherManager());
        services.put("mckeepaliveapp", new McKeepAliveManager(this));
        services.put("mcsystemui", new McSystemUiManager(this));
    }

    public static void setProp(String key, String value) {
        try {
            Method set = Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object getSystemService(String name) {
        // MC service names are answered from this map first; a plain ContextWrapper passes every
        // name straight to its base context.
        Object service = services.get(name);
        return service != null ? service : super.getSystemService(name);
    }
}
