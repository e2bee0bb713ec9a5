/*
 * Stand-in for the Baidu speech SDK's synthesizer (a vendor library, not served by any registry): no sound is made;
 * it records what it was given to speak and with which speaker.
 */
package speechstub;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    private static final List<String> spoken = new ArrayList<>();
    private static int speaker;

    public static synchronized void speak(String text) {
        spoken.add(text);
    }

    public static synchronized void setSpeaker(int id) {
        speaker = id;
    }

    public static synchronized int speaker() {
        return speaker;
    }

    public static synchronized List<String> spoken() {
        return new ArrayList<>(spoken);
    }
}
