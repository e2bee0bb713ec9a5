/*
 * Stand-in for the Baidu speech SDK's recogniser (a vendor library, not served by any registry): there is no
 * microphone; the text fed with hear() stands for what the microphone picks up, and it is recognised as the final
 * result when listening stops.
 */
package speechstub;

public class SpeechRecognizer {
    public interface Listener {
        void onFinalResult(String text);
    }

    private static String heard;
    private static Listener listener;

    public static synchronized void hear(String text) {
        heard = text;
    }

    public static synchronized void start(Listener l) {
        listener = l;
    }

    public static void stop() {
        Listener l;
        String text;
        synchronized (SpeechRecognizer.class) {
            l = listener;
            text = heard;
            listener = null;
            heard = null;
        }
        if (l != null && text != null) {
            l.onFinalResult(text);
        }
    }
}
