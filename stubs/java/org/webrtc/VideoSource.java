// Stand-in for org.webrtc.VideoSource (WebRTC Android SDK): a handle; no video engine.
package org.webrtc;

public class VideoSource {

    /** Nothing native to free. */
    public void dispose() {
    }
}
