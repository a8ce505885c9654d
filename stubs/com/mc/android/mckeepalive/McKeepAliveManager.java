/*
 * Stand-in for the MC board's keep-alive service ("mckeepaliveapp"). It keeps the switch, the
 * list of apps to keep alive (sorted, highest priority first) and the calling app's "keep alive
 * after start" flag. The single-app forms of an Enjoy V2 system below 4.0 (setKeepAliveApp,
 * getKeepAliveApp, removeKeepAliveAPP()) hold the list to at most one app. Codes: -1602 the app
 * is kept alive, -1603 it is not, -1606 no such app to change.
 */
package com.mc.android.mckeepalive;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class McKeepAliveManager {

    public static final int APP_IS_KEEP_ALIVE = -1602;
    public static final int APP_NOT_KEEP_ALIVE = -1603;
    public static final int APP_NOT_FOUND = -1606;

    private final Context context;
    private boolean open;
    private boolean afterAppStart;
    private final ArrayList<McKeepAliveApp> apps = new ArrayList<>();

    public McKeepAliveManager(Context context) {
        this.context = context;
    }

    public int EnableKeepAlive(boolean enable) {
        open = enable;
        return 0;
    }

    public boolean isKeepAliveOpen() {
        return open;
    }

    private int indexOf(String packagename) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackagename().equals(packagename)) {
                return i;
            }
        }
        return -1;
    }

    public int addKeepAliveAPP(ArrayList<McKeepAliveApp> list) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (McKeepAliveApp app : list) {
            int i = indexOf(app.getPackagename());
            if (i >= 0) {
                apps.set(i, app);
            } else {
                apps.add(app);
            }
        }
        Collections.sort(apps);
        return 0;
    }

    public int removeKeepAliveAPP(ArrayList<McKeepAliveApp> list) {
        boolean removed = false;
        for (McKeepAliveApp app : list) {
            int i = indexOf(app.getPackagename());
            if (i >= 0) {
                apps.remove(i);
                removed = true;
            }
        }
        return removed ? 0 : APP_NOT_KEEP_ALIVE;
    }

    public ArrayList<McKeepAliveApp> getKeepAliveAPP() {
        return new ArrayList<>(apps);
    }

    public int setKeepAliveAppPreference(McKeepAliveApp app) {
        int i = indexOf(app.getPackagename());
        if (i < 0) {
            return APP_NOT_FOUND;
        }
        apps.set(i, app);
        Collections.sort(apps);
        return 0;
    }

    public int isKeepAliveApp(String packagename) {
        return indexOf(packagename) >= 0 ? APP_IS_KEEP_ALIVE : APP_NOT_KEEP_ALIVE;
    }

    public McKeepAliveApp getKeepAliveAppInfo(String packagename) {
        int i = indexOf(packagename);
        return i >= 0 ? apps.get(i) : null;
    }

    public McKeepAliveApp getCurrentKeepAliveAppInfo() {
        return getKeepAliveAppInfo(context.getPackageName());
    }

    public int setKeepAliveAfterAppStart(boolean isTrue) {
        afterAppStart = isTrue;
        return 0;
    }

    public boolean isKeepAliveAfterAppStart() {
        return afterAppStart;
    }

    public int setKeepAliveApp(McKeepAliveApp app) {
        if (app == null) {
            return -1;
        }
        apps.clear();
        apps.add(app);
        return 0;
    }

    public McKeepAliveApp getKeepAliveApp() {
        return apps.isEmpty() ? null : apps.get(0);
    }

    public int removeKeepAliveAPP() {
        if (apps.isEmpty()) {
            return APP_NOT_KEEP_ALIVE;
        }
        apps.clear();
        return 0;
    }
}
