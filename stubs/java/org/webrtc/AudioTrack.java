// Stand-in for org.webrtc.AudioTrack (WebRTC Android SDK): a handle; no audio is carried.
package org.webrtc;

public class AudioTrack {

    /** Nothing native to free. */
    public void dispose() {
    }
}
