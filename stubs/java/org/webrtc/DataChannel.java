// Stand-in for org.webrtc.DataChannel (WebRTC Android SDK): one end of an in-process channel. PeerConnection pairs
// the two ends when ICE connects; a message sent on one end reaches the other end's observer on the signalling thread.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public static class Init {
        public boolean ordered = true;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    final String label;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    private volatile DataChannel remote;

    DataChannel(String label) {
        this.label = label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return state;
    }

    /**
     * Reads the remaining bytes, as the real library does (the buffer's position moves to its limit), and hands them
     * to the other end; false unless the channel is open.
     */
    public boolean send(Buffer buffer) {
        final DataChannel to = remote;
        if (state != State.OPEN || to == null) {
            return false;
        }
        ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
        copy.put(buffer.data).flip();
        final Buffer message = new Buffer(copy, buffer.binary);
        PeerConnection.post(new Runnable() {
            @Override
            public void run() {
                Observer o = to.observer;
                if (o != null) {
                    o.onMessage(message);
                }
            }
        });
        return true;
    }

    /** Nothing native to free. */
    public void dispose() {
    }

    void open(DataChannel other) {
        remote = other;
        setState(State.OPEN);
    }

    void close() {
        remote = null;
        setState(State.CLOSED);
    }

    private void setState(State newState) {
        state = newState;
        PeerConnection.post(new Runnable() {
            @Override
            public void run() {
                Observer o = observer;
                if (o != null) {
                    o.onStateChange();
                }
            }
        });
    }
}
