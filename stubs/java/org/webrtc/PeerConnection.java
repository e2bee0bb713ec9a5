// Stand-in for org.webrtc.PeerConnection (WebRTC Android SDK), written from WebRTCRoom's calls. There is no media
// engine and no network: each connection has an ICE user fragment that its SDP and its one candidate carry, and the
// candidate names the connection in an in-process table. ICE connects once both ends hold a local and a remote
// description that name each other and one end has added the other's candidate; the data channels created on each
// end are then paired and opened. Callbacks run on one shared signalling thread, as in the real library.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ICE state jumps straight to CONNECTED in this stub, without the CHECKING step the real library
 * reports first; no other ICE state is ever posted.
 */
public class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onIceConnectionChange(IceConnectionState newState);

        void onDataChannel(DataChannel dataChannel);
    }

    /** ICE servers are not used: the stand-in network is in-process. */
    public static class IceServer {
        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {
            public Builder setUsername(String username) {
                return this;
            }

            public Builder setPassword(String password) {
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer();
            }
        }
    }

    public static class RTCConfiguration {
        /**
         * The ICE server list is dropped here, while the real configuration keeps it for candidate
         * gathering.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    private static final Object LOCK = new Object();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<String, PeerConnection> NETWORK = new ConcurrentHashMap<>();
    private static final Pattern SDP_UFRAG = Pattern.compile("a=ice-ufrag:(\\S+)");
    private static final Pattern CANDIDATE_UFRAG = Pattern.compile(" ufrag (\\S+)$");
    private static final ExecutorService SIGNALLING = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "signaling_thread");
            t.setDaemon(true);
            return t;
        }
    });

    private final Observer observer;
    private final String ufrag = "u" + NEXT_ID.incrementAndGet();
    private final List<DataChannel> channels = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private PeerConnection candidatePeer;
    private boolean connected;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
        NETWORK.put(ufrag, this);
    }

    static void post(Runnable task) {
        SIGNALLING.execute(task);
    }

    /**
     * The init options are ignored here. An unordered channel still delivers in order, since every
     * message passes through the one signalling thread.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        synchronized (LOCK) {
            DataChannel channel = new DataChannel(label);
            channels.add(channel);
            return channel;
        }
    }

    /** Media is not carried (no engine). */
    public boolean addStream(MediaStream stream) {
        return true;
    }

    /**
     * The constraints are ignored here. The offer carries only one data-channel media section,
     * whatever streams were added, unlike the real library, which also describes added audio and
     * video.
     */
    public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        final SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, sdp());
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onCreateSuccess(offer);
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        synchronized (LOCK) {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
                    }
                });
                return;
            }
        }
        final SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, sdp());
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onCreateSuccess(answer);
            }
        });
    }

    /** The first local description starts gathering: one host candidate. */
    public void setLocalDescription(final SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (LOCK) {
            boolean gather = localDescription == null;
            localDescription = sdp;
            postSetSuccess(sdpObserver);
            if (gather) {
                final IceCandidate candidate = new IceCandidate("0", 0,
                        "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host ufrag " + ufrag);
                post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onIceCandidate(candidate);
                    }
                });
            }
            tryConnect();
        }
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (LOCK) {
            // Only the ice-ufrag line is checked here, while the real library parses and validates
            // the whole description.
            if (find(SDP_UFRAG, sdp.description) == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        sdpObserver.onSetFailure("Failed to parse SessionDescription: no ice-ufrag.");
                    }
                });
                return;
            }
            remoteDescription = sdp;
            postSetSuccess(sdpObserver);
            tryConnect();
        }
    }

    /** False before a remote description, or for a candidate that does not belong to it. */
    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (LOCK) {
            if (remoteDescription == null) {
                return false;
            }
            String peerUfrag = find(CANDIDATE_UFRAG, candidate.sdp);
            if (peerUfrag == null || !peerUfrag.equals(find(SDP_UFRAG, remoteDescription.description))) {
                return false;
            }
            candidatePeer = NETWORK.get(peerUfrag);
            tryConnect();
            return true;
        }
    }

    /** Closes the connection; nothing native to free. */
    public void dispose() {
        close();
    }

    public void close() {
        synchronized (LOCK) {
            closed = true;
            NETWORK.remove(ufrag);
            for (DataChannel channel : channels) {
                channel.close();
            }
        }
    }

    private String sdp() {
        return "v=0\r\no=- " + ufrag + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=ice-ufrag:" + ufrag + "\r\na=mid:0\r\n";
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : null;
    }

    private void postSetSuccess(final SdpObserver sdpObserver) {
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onSetSuccess();
            }
        });
    }

    private boolean ready() {
        return !closed && !connected && localDescription != null && remoteDescription != null;
    }

    private void tryConnect() {
        PeerConnection peer = candidatePeer;
        if (peer == null || !ready() || !peer.ready()
                || !peer.ufrag.equals(find(SDP_UFRAG, remoteDescription.description))
                || !ufrag.equals(find(SDP_UFRAG, peer.remoteDescription.description))) {
            return;
        }
        connected = true;
        peer.connected = true;
        pairChannels(this, peer);
        pairChannels(peer, this);
        postConnected(this);
        postConnected(peer);
    }

    private static void pairChannels(PeerConnection from, final PeerConnection to) {
        for (DataChannel channel : from.channels) {
            final DataChannel farEnd = new DataChannel(channel.label);
            channel.open(farEnd);
            farEnd.open(channel);
            post(new Runnable() {
                @Override
                public void run() {
                    to.observer.onDataChannel(farEnd);
                }
            });
        }
    }

    private static void postConnected(final PeerConnection pc) {
        post(new Runnable() {
            @Override
            public void run() {
                pc.observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            }
        });
    }
}
