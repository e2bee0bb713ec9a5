// Stand-in for org.webrtc.AudioSource (WebRTC Android SDK): a handle; no audio is captured.
package org.webrtc;

public class AudioSource {

    /** Nothing native to free. */
    public void dispose() {
    }
}
