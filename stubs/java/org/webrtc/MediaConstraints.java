// Stand-in for org.webrtc.MediaConstraints (WebRTC Android SDK): the room passes empty constraints only.
package org.webrtc;

public class MediaConstraints {
}
