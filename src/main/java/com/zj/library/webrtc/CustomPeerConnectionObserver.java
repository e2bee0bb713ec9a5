/*
 * Logs each of the four shown PeerConnection callbacks at level 1 under a tag made of the runtime
 * class's canonical name and the peer's user id, so subclasses get per-peer logging.
 */
package com.zj.library.webrtc;

import com.zj.library.utils.ZJCommonUtils;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Only logs, tagged with the peer's user id; WebRTCRoom subclasses it per peer and calls super to
 * keep the log line.
 */
public class CustomPeerConnectionObserver implements PeerConnection.Observer {
    /**
     * The field initializer runs before the constructor body, so the constructor's append turns
     * this into "<class name> <userId>"; getClass() reports the subclass when one is used.
     */
    private String tag = this.getClass().getCanonicalName();
    private String userId;

    public CustomPeerConnectionObserver(String userId) {
        this.userId = userId;
        this.tag += (" " + userId);
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        ZJCommonUtils.Log(1, tag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate.sdp + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        ZJCommonUtils.Log(1, tag, "onAddStream() called");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        ZJCommonUtils.Log(1, tag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        ZJCommonUtils.Log(1, tag, "onDataChannel() called");
    }
}
