/*
 * A data channel observer that keeps the user id it was made for and ignores every event, so
 * subclasses override only the callbacks they need and read the id through getUserId.
 */
package com.zj.library.webrtc;

import org.webrtc.DataChannel;

public class CustomDataChannelObserver implements DataChannel.Observer {
    private String userId;
    public CustomDataChannelObserver(String userid)
    {
        this.userId=userid;
    }
    public String getUserId()
    {
        return userId;
    }
    @Override
    public void onBufferedAmountChange(long l) {

    }

    @Override
    public void onStateChange() {

    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {

    }
}
