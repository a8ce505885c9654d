package auto.whiterhino.cabinet.entity;

/**
 * EventBus event asking for a text to be spoken; SpeakerModule posts type "tts".
 */
public class TTSMessageEvent {
    private String type;
    private String message;

    public TTSMessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
