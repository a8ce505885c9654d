/*
 * Gives JavaScript two device-level actions: sending the user to the home screen and restarting
 * the app. restart schedules MainActivity to launch two seconds later through AlarmManager, then
 * ends the current process, so the alarm must be set before the kill.
 */
package auto.whiterhino.cabinet.nativemodule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import auto.whiterhino.cabinet.MainApplication;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class SystemModule extends ReactContextBaseJavaModule {
    ReactApplicationContext mContext;

    public SystemModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public void homePress() {
        // An ACTION_MAIN intent with CATEGORY_HOME targets the launcher, and
        // FLAG_ACTIVITY_NEW_TASK lets it start as a separate task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        UpdateUtils.startActivity(home);
    }

    private PendingIntent restartIntent;

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void restart() {
        Intent intent = new Intent();
        // The target class is the package name plus .MainActivity, e.g. package a.b gives
        // a.b.MainActivity.
        intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) MainApplication.getAppContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake the device; the process is killed well
        // within the 2000 ms delay.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, restartIntent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }


    @Override
    public String getName() {
        return "SystemModule";
    }
}
