/*
 * An SDP observer that logs each create and set outcome, tagged with the class name and the user
 * id it was made for. Subclasses override onCreateSuccess to act on a new description and read the
 * peer through getUserId.
 */
package com.zj.library.webrtc;

import com.zj.library.utils.ZJCommonUtils;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class CustomSdpObserver implements SdpObserver {
    private String tag = this.getClass().getCanonicalName();
    private String userid;
    /**
     * The constructor is package-private, so only classes in this package, such as WebRTCRoom,
     * create these observers.
     */
    CustomSdpObserver(String userid) {
        this.userid=userid;
        // The id is appended after a space, so every log line from this instance names its peer;
        // for example, id bob gives a tag ending in " bob".
        this.tag+=(" "+userid);
    }

    public String getUserId()
    {
        return userid;
    }
    @Override public void onCreateSuccess(SessionDescription sessionDescription) {
        ZJCommonUtils.Log(1, tag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription + "]");
    }

    @Override public void onSetSuccess() {
        ZJCommonUtils.Log(1, tag, "onSetSuccess() called");
    }

    @Override public void onCreateFailure(String s) {
        ZJCommonUtils.Log(1, tag, "onCreateFailure() called with: s = [" + s + "]");
    }

    @Override public void onSetFailure(String s) {
        ZJCommonUtils.Log(1, tag, "onSetFailure() called with: s = [" + s + "]");
    }
}
