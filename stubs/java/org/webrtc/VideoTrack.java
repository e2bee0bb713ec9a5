// Stand-in for org.webrtc.VideoTrack (WebRTC Android SDK): no frames flow (no video engine), so sinks are not kept.
package org.webrtc;

public class VideoTrack {

    public void addSink(VideoSink sink) {
    }

    public void removeSink(VideoSink sink) {
    }

    public boolean setEnabled(boolean enable) {
        return true;
    }

    /** Nothing native to free. */
    public void dispose() {
    }
}
