// Stand-in for org.webrtc.HardwareVideoDecoderFactory (WebRTC Android SDK): no codecs (no video engine).
package org.webrtc;

public class HardwareVideoDecoderFactory {

    public HardwareVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
