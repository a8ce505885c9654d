package auto.whiterhino.cabinet;

import android.app.Activity;

/**
 * The launcher activity that SystemModule.restart() relaunches; the React Native host shows the
 * JS app in it.
 */
public class MainActivity extends Activity {
}
