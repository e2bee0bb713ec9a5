// Stand-in for org.webrtc.PeerConnectionFactory (WebRTC Android SDK): makes the stand-in sources, tracks, streams and
// peer connections; no media engine.
package org.webrtc;

public class PeerConnectionFactory {

    public static class Options {
    }

    public static class Builder {
        public Builder setOptions(Options options) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    /**
     * The id and source are ignored here, unlike WebRTC, where the new track carries the given id
     * and plays from the given source.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack();
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack();
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream();
    }

    /** Nothing native to free. */
    public void dispose() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
