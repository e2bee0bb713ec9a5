// Stand-in for org.webrtc.VideoFrame (WebRTC Android SDK): a frame with no pixels (no video engine).
package org.webrtc;

public class VideoFrame {
}
