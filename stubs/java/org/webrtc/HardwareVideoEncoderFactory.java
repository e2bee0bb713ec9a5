// Stand-in for org.webrtc.HardwareVideoEncoderFactory (WebRTC Android SDK): no codecs (no video engine).
package org.webrtc;

public class HardwareVideoEncoderFactory {

    public HardwareVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder,
                                       boolean enableH264HighProfile) {
    }
}
