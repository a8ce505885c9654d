/*
 * Stand-in for the MC board's install service ("McInstall"): which packages may be installed and
 * uninstalled, how (0 manual, 1 silent) and whether each is opened after install. V1 keeps one
 * white list of McWhiteApp; V2 keeps four rule lists of AppRule (white, not-uninstall,
 * silent-install, install-auto-start), each with its switch. A fuzzy entry also matches the
 * packages whose names start with its name.
 */
package com.mc.android.mcinstall;

import java.util.ArrayList;

public class McInstallManager {

    private boolean enable;
    private final ArrayList<McWhiteApp> whiteList = new ArrayList<>();

    private boolean whiteRulesOn;
    private boolean notUninstallRulesOn;
    private boolean silentInstallRulesOn;
    private boolean installAutoStartOn;
    private final ArrayList<AppRule> whiteRules = new ArrayList<>();
    private final ArrayList<AppRule> notUninstallRules = new ArrayList<>();
    private final ArrayList<AppRule> silentInstallRules = new ArrayList<>();
    private final ArrayList<AppRule> installAutoStartRules = new ArrayList<>();

    // V1

    public int whiteListSwitch(boolean on) {
        enable = on;
        return 0;
    }

    public int addWhiteList(ArrayList<McWhiteApp> apps) {
        removeWhiteList(apps);
        whiteList.addAll(apps);
        return 0;
    }

    public int removeWhiteList(ArrayList<McWhiteApp> apps) {
        for (McWhiteApp app : apps) {
            whiteList.removeIf(item -> item.getPackageName().equals(app.getPackageName()));
        }
        return 0;
    }

    public ArrayList<McWhiteApp> getWhiteList() {
        return new ArrayList<>(whiteList);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isInstallAllow(String pkg) {
        return !enable || find(pkg) != null;
    }

    public boolean isUninstallAllow(String pkg) {
        McWhiteApp app = find(pkg);
        return !enable || app == null || app.isAllowUninstall();
    }

    public boolean isOpenAfterInstall(String pkg) {
        McWhiteApp app = find(pkg);
        return enable && app != null && app.isOpenAfterInstall();
    }

    public int getInstallMode(String pkg) {
        McWhiteApp app = find(pkg);
        return enable && app != null ? app.getInstallMode() : 0;
    }

    private McWhiteApp find(String pkg) {
        for (McWhiteApp app : whiteList) {
            if (pkg.equals(app.getPackageName()) || (app.isOpenFuzzyInstall() && pkg.startsWith(app.getPackageName()))) {
                return app;
            }
        }
        return null;
    }

    // V2

    public int whiteRulesSwitch(boolean on) {
        whiteRulesOn = on;
        return 0;
    }

    public int notUninstallRulesSwitch(boolean on) {
        notUninstallRulesOn = on;
        return 0;
    }

    public int silentInstallRulesSwitch(boolean on) {
        silentInstallRulesOn = on;
        return 0;
    }

    public int installAutoStartSwitch(boolean on) {
        installAutoStartOn = on;
        return 0;
    }

    public boolean isEnableWhiteRules() {
        return whiteRulesOn;
    }

    public int addWhiteRules(AppRule rule) {
        return add(whiteRules, rule);
    }

    public int removeWhiteRules(AppRule rule) {
        return remove(whiteRules, rule);
    }

    public int addNotUninstallRules(AppRule rule) {
        return add(notUninstallRules, rule);
    }

    public int removeNotUninstallRules(AppRule rule) {
        return remove(notUninstallRules, rule);
    }

    public int addSilentInstallRules(AppRule rule) {
        return add(silentInstallRules, rule);
    }

    public int removeSilentInstallRules(AppRule rule) {
        return remove(silentInstallRules, rule);
    }

    public int addInstallAutoStartRules(AppRule rule) {
        return add(installAutoStartRules, rule);
    }

    public int removeInstallAutoStartRules(AppRule rule) {
        return remove(installAutoStartRules, rule);
    }

    public ArrayList<AppRule> getWhiteRules() {
        return new ArrayList<>(whiteRules);
    }

    public ArrayList<AppRule> getNotUninstallList() {
        return new ArrayList<>(notUninstallRules);
    }

    public ArrayList<AppRule> getSilentInstallList() {
        return new ArrayList<>(silentInstallRules);
    }

    public ArrayList<AppRule> getInstallAutoStartRules() {
        return new ArrayList<>(installAutoStartRules);
    }

    // One rule per package: a new rule replaces the package's earlier one.
    private static int add(ArrayList<AppRule> rules, AppRule rule) {
        remove(rules, rule);
        rules.add(rule);
        return 0;
    }

    private static int remove(ArrayList<AppRule> rules, AppRule rule) {
        rules.removeIf(item -> item.getPackageName().equals(rule.getPackageName()));
        return 0;
    }
}
