/*
 * Exercises McInstallController's white-list calls on a McDeviceContext built for either device
 * variant. Results are read back through the controller and, on the second variant, through the
 * McInstallManager service fetched under McInstallController.TAG. The shared job checks that the
 * list is off until switched on, that each added app's flags steer the install, uninstall,
 * open-after-install and install-mode queries, and that removal matches by package name. The last
 * test shows the second variant storing each app as entries in four rule lists and rebuilding the
 * white list from them.
 */
package com.mc.enjoysdk.support.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mcinstall.AppRule;
import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mcinstall.McWhiteApp;
import com.mc.enjoysdk.result.McResultBool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class McInstallControllerTest {

    /**
     * Wraps one app with the given flags in a mutable list, the form that addWhiteList and
     * removeWhiteList take.
     */
    private static ArrayList<McWhiteApp> apps(String pkg, boolean fuzzy, boolean allowUninstall, int installMode, boolean openAfterInstall) {
        McWhiteApp app = new McWhiteApp();
        app.setPackageName(pkg);
        app.setOpenFuzzyInstall(fuzzy);
        app.setAllowUninstall(allowUninstall);
        app.setInstallMode(installMode);
        app.setOpenAfterInstall(openAfterInstall);
        return new ArrayList<>(Arrays.asList(app));
    }

    /**
     * Flattens each app to package, fuzzy flag, uninstall flag, install mode and open flag, ended
     * by ';', so a whole list compares as one string: com.b with false, true, 0, false gives
     * com.bfalsetrue0false;.
     */
    private static String describe(ArrayList<McWhiteApp> list) {
        StringBuilder text = new StringBuilder();
        for (McWhiteApp app : list) {
            text.append(app.getPackageName()).append(app.isOpenFuzzyInstall()).append(app.isAllowUninstall())
                    .append(app.getInstallMode()).append(app.isOpenAfterInstall()).append(';');
        }
        return text.toString();
    }

    private static String names(ArrayList<AppRule> rules) {
        StringBuilder text = new StringBuilder();
        for (AppRule rule : rules) {
            text.append(rule.getPackageName()).append(';');
        }
        return text.toString();
    }

    /** The job on either device: switch, add, checks, mode, get, remove. */
    private static void job(boolean v2) {
        // The boolean picks the device variant, and a fresh controller reports the list as off.
        McInstallController install = new McInstallController(new McDeviceContext(RuntimeEnvironment.getApplication(), v2));
        assertEquals(McResultBool.FALSE, install.isEnable());
        assertEquals(0, install.whiteListSwitch(true));
        assertEquals(McResultBool.TRUE, install.isEnable());
        assertEquals(0, install.addWhiteList(apps("com.a", false, false, 1, true)));
        assertEquals(0, install.addWhiteList(apps("com.b", false, true, 0, false)));
        assertEquals("com.afalsefalse1true;com.bfalsetrue0false;", describe(install.getWhiteList()));
        assertEquals(McResultBool.TRUE, install.isInstallAllow("com.a"));
        assertEquals(McResultBool.FALSE, install.isInstallAllow("com.c"));
        assertEquals(McResultBool.FALSE, install.isUninstallAllow("com.a"));
        assertEquals(McResultBool.TRUE, install.isUninstallAllow("com.b"));
        assertEquals(McResultBool.TRUE, install.isOpenAfterInstall("com.a"));
        assertEquals(McResultBool.FALSE, install.isOpenAfterInstall("com.b"));
        assertEquals(1, install.getInstallMode("com.a"));
        assertEquals(0, install.getInstallMode("com.b"));
        // The flags passed here differ from those added, yet com.a goes, so removal goes by
        // package name alone.
        assertEquals(0, install.removeWhiteList(apps("com.a", false, false, 0, false)));
        assertEquals("com.bfalsetrue0false;", describe(install.getWhiteList()));
        assertEquals(McResultBool.FALSE, install.isInstallAllow("com.a"));
    }

    @Test
    public void whiteListJobOnV1() {
        job(false);
    }

    @Test
    public void whiteListJobOnV2() {
        job(true);
    }

    @Test
    public void v2SplitsEachAppIntoTheRuleListsAndRebuildsItFromThem() {
        McDeviceContext device = new McDeviceContext(RuntimeEnvironment.getApplication(), true);
        McInstallManager service = (McInstallManager) device.getSystemService(McInstallController.TAG);
        McInstallController install = new McInstallController(device);

        // Fuzzy on, uninstall barred, mode 1 and open-after-install put com.a into all four rule
        // lists, with the fuzzy flag kept on its white rule.
        install.addWhiteList(apps("com.a", true, false, 1, true));
        assertEquals("com.a;", names(service.getWhiteRules()));
        assertTrue(service.getWhiteRules().get(0).isOpenFuzzyInstall());
        assertEquals("com.a;", names(service.getNotUninstallList()));
        assertEquals("com.a;", names(service.getSilentInstallList()));
        assertEquals("com.a;", names(service.getInstallAutoStartRules()));
        assertEquals("com.atruefalse1true;", describe(install.getWhiteList()));
        // The V1 list stays empty: everything went into the rules.
        assertTrue(service.getWhiteList().isEmpty());

        // Adding again rewrites the package's rules; an install mode other than 1 is manual.
        install.addWhiteList(apps("com.a", false, true, 2, false));
        assertEquals("com.a;", names(service.getWhiteRules()));
        // com.a stays a white rule but leaves the other three lists, since uninstall is now
        // allowed, mode 2 is not silent and there is no auto-start; it reads back as mode 0
        // because only list membership is kept.
        assertEquals("", names(service.getNotUninstallList()) + names(service.getSilentInstallList()) + names(service.getInstallAutoStartRules()));
        assertEquals("com.afalsetrue0false;", describe(install.getWhiteList()));

        // A rule outside the white rules is not listed; removing clears all four lists.
        service.addSilentInstallRules(new AppRule("com.x", false));
        install.addWhiteList(apps("com.a", false, false, 1, true));
        install.removeWhiteList(apps("com.a", false, true, 0, false));
        assertEquals("", describe(install.getWhiteList()));
        // Only com.x is left across the four lists, still in the silent-install list alone.
        assertEquals("com.x;", names(service.getWhiteRules()) + names(service.getNotUninstallList())
                + names(service.getSilentInstallList()) + names(service.getInstallAutoStartRules()));
    }
}
