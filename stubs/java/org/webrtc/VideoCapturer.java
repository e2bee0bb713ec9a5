// Stand-in for org.webrtc.VideoCapturer (WebRTC Android SDK).
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
