/*
 * Keeps the application context in a static field and lists the React Native packages. On creation
 * it initializes JPush, creates a TextToSpeech engine and registers itself on the default
 * EventBus; every TTSMessageEvent posted there is then queued for speech, with the event's type as
 * the utterance id.
 */
package auto.whiterhino.cabinet;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import auto.whiterhino.cabinet.entity.TTSMessageEvent;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.ReactPackage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.List;

/**
 * The cabinet app: lists its React Native package for the host, starts push and speaks the
 * TTSMessageEvents that SpeakerModule posts.
 */
public class MainApplication extends Application {
    private static final String TAG = "MainApplication";

    /**
     * Set in onCreate; null before the application has been created.
     */
    private static Context appContext;

    private TextToSpeech textToSpeech;

    public static Context getAppContext() {
        return appContext;
    }

    public List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(new CabinetPackage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        JPushInterface.init(this);

        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.d(TAG, "TextToSpeech init: " + status);
            }
        });
        // Registration comes after the engine is assigned, so a delivered event never finds
        // textToSpeech null.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onTTSMessageEvent(TTSMessageEvent event) {
        // QUEUE_ADD appends to what is already queued instead of interrupting it.
        textToSpeech.speak(event.getMessage(), TextToSpeech.QUEUE_ADD, null, event.getType());
    }
}
