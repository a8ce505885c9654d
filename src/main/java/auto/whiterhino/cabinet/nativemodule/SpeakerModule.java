/*
 * Lets JavaScript request speech by posting a TTSMessageEvent tagged "tts" with the given text to
 * the default EventBus, leaving playback to whichever subscriber handles it.
 */
package auto.whiterhino.cabinet.nativemodule;

import auto.whiterhino.cabinet.entity.TTSMessageEvent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.greenrobot.eventbus.EventBus;

public class SpeakerModule extends ReactContextBaseJavaModule {
    ReactApplicationContext mContext;

    public SpeakerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;

    }

    @ReactMethod
    public void readText(String text) {
        // readText is asynchronous on the JS side, and the text is posted unchanged, including
        // when it is empty or null.
        TTSMessageEvent event = new TTSMessageEvent("tts", text);
        EventBus.getDefault().post(event);
    }

    @Override
    public String getName() {
        return "SpeakerModule";
    }
}
