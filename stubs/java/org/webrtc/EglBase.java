// Stand-in for org.webrtc.EglBase (WebRTC Android SDK): hands out a context handle; no EGL is set up.
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
