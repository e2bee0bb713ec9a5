/*
 * Runs one WebRTC peer connection per remote user, and all of them share a single set of local
 * microphone and camera tracks. initVideo stores the ICE servers, flags, listener, EGL context and
 * local view. addPeerItem registers each remote user, and start then builds the factory, the local
 * tracks and a connection for every registered peer. After that, doCall sends offers, or
 * onOfferReceived followed by doAnswer replies to them. SDP and local ICE candidates leave through
 * the listener, and the far side's answers and candidates come back through onAnswerReceived and
 * onIceCandidateReceived. Peers are looked up by id, ignoring case, in a copy-on-write list, and
 * close tears everything down.
 */
package com.zj.library.webrtc;

import android.util.Log;
import android.view.View;

import com.zj.library.utils.ZJCommonUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.HardwareVideoDecoderFactory;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class WebRTCRoom {
    private final static String TAG="WebRTCRoom";
    /**
     * Built in start and disposed in close. Every connection, track and stream comes from it, so
     * the methods that create those work only between those two calls.
     */
    private PeerConnectionFactory peerConnectionFactory =null;
    private SurfaceViewRenderer localVideoView=null;
    /**
     * Forwards local camera frames to localVideoView, and is kept so that close can detach it from
     * the track.
     */
    private VideoSink localVideoSink=null;
    private MediaConstraints audioConstraints=null;
    private VideoCapturer videoCapturer=null;
    private VideoSource videoSource=null;
    private VideoTrack localVideoTrack=null;
    private AudioSource audioSource=null;
    private AudioTrack localAudioTrack=null;
    /**
     * Holds the STUN entry first, then a TURN entry when one is configured; a single configuration
     * built from this list serves every peer connection.
     */
    private List<PeerConnection.IceServer> peerIceServers=new ArrayList<>();
    /**
     * A single EGL context shared by the local renderer, every remote renderer and the hardware
     * codec factories. It is created in initVideo, so initVideo must run before addPeerItem and
     * start.
     */
    private EglBase rootEglBase=null;
    private boolean videoEnabled=true;
    /**
     * When true, start creates one ordered data channel per peer and sendData can send; when
     * false, sendData refuses.
     */
    private boolean dataChannelEnabled=false;
    private WebRTCRoomListener listener=null;
    /**
     * Copy-on-write list: each loop here walks a snapshot, so a peer removed by closePeerId from
     * another thread does not disturb a loop that is already running.
     */
    private List<RemotePeerItem> peers=new CopyOnWriteArrayList<>();

    /**
     * The outgoing side of signaling: offers, answers and local ICE candidates are handed to the
     * listener to deliver, and connection results and received data channel messages are reported
     * back through it.
     */
    public interface WebRTCRoomListener {
        public void onPeerConnected(String userId, boolean result);
        /**
         * type is the canonical SDP type, "offer" or "answer", as given by
         * SessionDescription.Type.canonicalForm.
         */
        public void onSendMsg(String userId, String type, String sdp);
        public void onIceCandidate(String userId, String sdpMid, int sdpMLineIndex, String sdp);
        /**
         * buffer is the ByteBuffer received from the library, and binary tells whether the sender
         * marked the message as binary.
         */
        public void onRecvDataChannel(String userId, ByteBuffer buffer, boolean binary);
    }


    //初始化
    public boolean initVideo(String stunsvr, String turnsvr, String user, String pwd,WebRTCRoomListener listener,
                              SurfaceViewRenderer localVideoView,  boolean bVideo,boolean bDataChannel
    ) {
        // A STUN server is always added, even when turnsvr is also set.
        PeerConnection.IceServer.Builder stunbuilder = PeerConnection.IceServer.builder(stunsvr);
        peerIceServers.add(stunbuilder.createIceServer());
        // TURN is added only when the server, user and password are all non-empty; for example, a
        // TURN address with an empty password leaves only the STUN entry in the list.
        if( !ZJCommonUtils.isNullOrEmpty(turnsvr) ) {
            if (!ZJCommonUtils.isNullOrEmpty(user) && !ZJCommonUtils.isNullOrEmpty(pwd)) {
                PeerConnection.IceServer.Builder turnbuilder = PeerConnection.IceServer.builder(turnsvr);
                turnbuilder.setUsername(user);
                turnbuilder.setPassword(pwd);
                peerIceServers.add(turnbuilder.createIceServer());
            }
        }
        // The password is kept out of the log.
        ZJCommonUtils.Log(3, "webRTCRoom", "stunsvr:"+stunsvr+", turnsvr:"+turnsvr+", user:"+user);

        videoEnabled = bVideo;
        dataChannelEnabled = bDataChannel;
        this.listener=listener;

        //硬件编码
        rootEglBase = EglBase.create();
        // With video off, the passed view is ignored and localVideoView stays null. With video on,
        // the view must be non-null, because it is initialized here on the shared EGL context and
        // placed above other media surfaces.
        if(videoEnabled) {
            this.localVideoView = localVideoView;
            this.localVideoView.init(rootEglBase.getEglBaseContext(), null);
            this.localVideoView.setZOrderMediaOverlay(true);
            Log.e(TAG, "init localvideo succ");
        }

        // Always returns true, since no failure path is reported.
        return true;
    }
    //判断用户是否存在
    private boolean peerIsExists(String userid)
    {
        // Ids match ignoring case, so "Bob" and "bob" count as the same peer.
        for(RemotePeerItem item : peers)
        {
            if(item.peerId.equalsIgnoreCase(userid))
                return true;
        }
        return false;
    }
    //取得用户信息
    private RemotePeerItem getRemotePeerItem(String userid)
    {
        // A null or empty id skips the search and falls through to the log and the null return.
        if( !ZJCommonUtils.isNullOrEmpty(userid) ) {
            for (RemotePeerItem item : peers) {
                if (item.peerId.equalsIgnoreCase(userid))
                    return item;
            }
        }
        Log.e(TAG, "not found peeritem, userid:"+userid+", size:"+peers.size());
        return null;
    }
    //增加用户
    public boolean addPeerItem( String userid, SurfaceViewRenderer videoView )
    {
        // Null, empty or already-present ids are refused. A peer only gets a connection when start
        // or onTryToStart runs later, so peers must be added before that.
        if( ZJCommonUtils.isNullOrEmpty(userid) ||  peerIsExists(userid) )
            return false;

        RemotePeerItem item = new RemotePeerItem();
        item.peerId =userid;
        ZJCommonUtils.Log(3, TAG, "add peer, userid:"+userid);
        item.isVideo=false;
        // Without video, or without a view, the peer still joins, but its remote video is never
        // rendered, because gotRemoteStream needs videoView.
        if( videoEnabled && videoView!=null) {
            item.videoView=videoView;
            item.videoView.init(rootEglBase.getEglBaseContext(), null);
            item.videoView.setZOrderMediaOverlay(true);
        }

        peers.add(item);
        return true;
    }

    //本地视频采集工具类
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // Front-facing cameras are tried first and the second pass covers the rest. A device whose
        // capturer cannot be made is skipped, and null is returned when none works.
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }
    //开始
    public boolean start()
    {
        // initVideo must have run first, because the codec factories below read rootEglBase.
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        final PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
        HardwareVideoEncoderFactory hardwareVideoEncoderFactory =
                new HardwareVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);
        HardwareVideoDecoderFactory hardwareVideoDecoderFactory = new HardwareVideoDecoderFactory(rootEglBase.getEglBaseContext());

        builder.setOptions(options);
        peerConnectionFactory = builder.createPeerConnectionFactory();
        audioConstraints = new MediaConstraints();
        // Audio is set up whether or not video is enabled, so every peer gets a local audio track.
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        if(videoEnabled) {
            // The false argument tells Camera1Enumerator not to capture to a texture.
            videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
            if ( videoCapturer != null) {
                videoSource = peerConnectionFactory.createVideoSource(videoCapturer);
            }else{
                Log.e(TAG, "VideoCapturer is null");
            }
            // Track ids "100" and "101" are fixed, so both are the same for every peer. With no camera
            // there is no local video track.
            localVideoTrack = videoSource==null ? null : peerConnectionFactory.createVideoTrack("100", videoSource);
            if(videoCapturer!=null) {
                // Capture is requested at 480 by 360 pixels and 10 frames per second.
                videoCapturer.startCapture(480, 360, 10);
            }

            //local
            localVideoView.setVisibility(View.VISIBLE);
            // This sink is what draws the local preview. It is attached only when a track exists,
            // so without a camera the view stays blank.
            localVideoSink=new VideoSink() {
                @Override
                public void onFrame(VideoFrame videoFrame) {
                    localVideoView.onFrame(videoFrame);
                }
            };
            if (localVideoTrack != null) localVideoTrack.addSink(localVideoSink);
            Log.e(TAG, "init LocalVideo succ");
        }
        else{
            Log.e(TAG, "not Enabled VideoActivity");
        }
        // Connections are built last, so that addStreamToLocalPeer finds the local tracks already
        // made.
        onTryToStart();
        return true;
    }

    //视频流
    private void gotRemoteStream(String userid, MediaStream stream) {
        // Called from onAddStream on a library callback thread. With video off, remote streams are
        // not rendered at all.
        if( videoEnabled )
        {
            //remote
            RemotePeerItem item=getRemotePeerItem(userid);
            // Skipped when the peer already has a sink, so a repeated onAddStream never attaches a
            // second one. Skipped too when the peer has no view or the stream has no video.
            if(item==null || item.remoteVideo!=null || item.videoView==null || stream.videoTracks.isEmpty() )
                return;
            // Only the first video track is shown; for example, a stream with two video tracks
            // renders only track 0.
            VideoTrack remoteVideoTrack = stream.videoTracks.get(0);
            // Failures while attaching are printed and not rethrown.
            try{
                item.remoteVideo=new VideoSink() {
                    @Override
                    public void onFrame(VideoFrame videoFrame) {
                        item.videoView.onFrame(videoFrame);
                    }
                };
                remoteVideoTrack.setEnabled(true);
                remoteVideoTrack.addSink(item.remoteVideo);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * A local candidate found by one of the connections is passed on with that peer's id, so
     * signaling can deliver it to that user. It is dropped when no listener is set.
     */
    public void onIceCandidateReceived(String userid, IceCandidate iceCandidate) {
        if( listener!=null )
        {
            listener.onIceCandidate(userid, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
        }
    }
    //增加流信息
    private void addStreamToLocalPeer(String userid) {
        //creating local mediastream
        RemotePeerItem remotePeerItem=getRemotePeerItem(userid);
        // Skipped for unknown peers and for peers whose connection could not be created.
        if(remotePeerItem==null || remotePeerItem.peerConnection==null) return;
        // The stream id is the user id. Audio is always added and video only when enabled and a
        // camera was found.
        MediaStream stream = peerConnectionFactory.createLocalMediaStream(userid);
        stream.addTrack(localAudioTrack);
        if( localVideoTrack!=null )
        {
            stream.addTrack(localVideoTrack);
        }
        // The stream is also kept on the peer so that close can detach the shared tracks from it.
        remotePeerItem.peerConnection.addStream(stream);
        remotePeerItem.localStream=stream;
    }
    //以下发送数据接口使用
    public boolean canSendData() {
        // Reports only the setting given to initVideo, not whether any channel is open.
        return dataChannelEnabled;
    }

    public boolean sendData(byte[]data) {
        if (!dataChannelEnabled) {
            ZJCommonUtils.Log(3, TAG, "data channel disabled");
            return false;
        }
        // Empty arrays are refused as well as null.
        if (data == null || data.length <= 0) {
            Log.e(TAG, "data is null");
            return false;
        }

        // One wrapped buffer is reused for every peer rather than copied per peer.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        DataChannel.Buffer dcBuffer = new DataChannel.Buffer(buffer, false);
        int cnt=0;
        for(RemotePeerItem item : peers) {
            // A peer is skipped until ICE has reported CONNECTED and its channel state is OPEN;
            // for example, with three peers of which only one is open, one send happens and true
            // is returned.
            if (item == null || !item.isConnected || item.dataChannel == null || !item.dataChannel.state().name().equalsIgnoreCase("OPEN") ) {
                continue;
            }
            // send reads the buffer to its end, so each peer is sent it from the start.
            buffer.rewind();
            item.dataChannel.send(dcBuffer);
            ++cnt;
        }
        // Returns false when no peer could take the data, even though the data itself was valid.
        return cnt>0;
    }

    private void createPeerConnection(){
        // One configuration object, holding the ICE servers, serves every connection built in this
        // loop.
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(peerIceServers);

        Log.e(TAG, "Peers size:" + peers.size());
        // Each peer in the list gets a new connection, so calling this twice gives every peer a
        // fresh one.
        for (RemotePeerItem item : peers) {
            // Observer callbacks arrive on the library's threads, and getUserId ties each event
            // back to its peer.
            item.peerConnection = peerConnectionFactory.createPeerConnection(rtcConfiguration, new MediaConstraints(), new CustomPeerConnectionObserver(item.peerId) {
                @Override
                public void onIceCandidate(IceCandidate iceCandidate) {
                    super.onIceCandidate(iceCandidate);
                    onIceCandidateReceived(getUserId(), iceCandidate);
                }

                @Override
                public void onAddStream(MediaStream mediaStream) {
                    super.onAddStream(mediaStream);
                    gotRemoteStream(getUserId(),mediaStream);
                }

                @Override public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                    super.onIceConnectionChange(iceConnectionState);
                    // When a listener is set, CONNECTED marks the peer so that sendData will use
                    // it and reports true, while FAILED reports false. Other states, such as
                    // DISCONNECTED, are not reported.
                    if(iceConnectionState== PeerConnection.IceConnectionState.CONNECTED) {
                        if(listener!=null) {
                            RemotePeerItem item=getRemotePeerItem(getUserId());
                            if( item!=null ) item.isConnected=true;
                            listener.onPeerConnected(getUserId(), true);
                        }
                    }else if(iceConnectionState== PeerConnection.IceConnectionState.FAILED){
                        if(listener!=null) listener.onPeerConnected(getUserId(), false);
                    }
                }

                @Override
                public void onDataChannel(DataChannel dataChannel) {
                    // Channels opened by the far side arrive here, and their messages go to the
                    // listener tagged with the peer id. Such a channel is not stored on the peer,
                    // so sendData keeps using the channel created below.
                    dataChannel.registerObserver(new CustomDataChannelObserver(getUserId()) {
                        @Override
                        public void onMessage(DataChannel.Buffer buffer) {
                            if (listener != null)listener.onRecvDataChannel(getUserId(),buffer.data, buffer.binary);
                        }
                    });
                }
            });

            if(item.peerConnection!=null) {
                if(dataChannelEnabled) {
                    DataChannel.Init init = new DataChannel.Init();
                    // Messages on this channel are delivered in the order they were sent.
                    init.ordered = true;
                    // The label is the peer id plus "_data", for example bob_data.
                    item.dataChannel = item.peerConnection.createDataChannel(item.peerId + "_data", init);
                }
                ZJCommonUtils.Log(3, TAG, "Create localPeer:"+item.peerId);
                // Local audio, and video when present, are attached before any offer or answer, so
                // they appear in the SDP.
                addStreamToLocalPeer(item.peerId);
            }else{
                // The peer stays in the list without a connection, and later signaling calls for
                // it return early.
                ZJCommonUtils.Log(3, TAG, "create peerConnect failed, userId:"+item.peerId);
            }
        }
    }

    /**
     * Builds a connection for every peer currently in the list.
     */
    public void onTryToStart() {
            createPeerConnection();
    }

    /**
     * Sends an offer to every peer that has a connection. Each created offer becomes the local
     * description and is then passed to the listener as type "offer" for delivery.
     */
    public void doCall() {
        for (RemotePeerItem item : peers) {
            if (item.peerConnection == null)continue;
            item.peerConnection.createOffer(new CustomSdpObserver(item.peerId){
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    super.onCreateSuccess(sessionDescription);
                    // Set local description
                    item.peerConnection.setLocalDescription(new CustomSdpObserver(getUserId()), sessionDescription);
                    // The SDP is handed out right after setLocalDescription is started, without
                    // waiting for its result.
                    if(listener!=null)listener.onSendMsg(getUserId(), sessionDescription.type.canonicalForm(), sessionDescription.description);
                }
            }, new MediaConstraints());
        }
    }


    private void updateVideoViews(final boolean remoteVisible) {
        if( videoEnabled ) {
            if( localVideoView.getParent().isLayoutRequested() ){
                //TODO 布局已经改变
            }
        }
    }


    /**
     * Answers every peer that has a connection, not only the one whose offer arrived last. Where
     * no remote offer is set, createAnswer fails and the failure is only logged.
     */
    public void doAnswer() {
        for (RemotePeerItem item : peers) {
            if (item==null || item.peerConnection == null)continue;
            item.peerConnection.createAnswer(new CustomSdpObserver(item.peerId){
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    super.onCreateSuccess(sessionDescription);
                    // Set local description
                    item.peerConnection.setLocalDescription(new CustomSdpObserver(getUserId()), sessionDescription);
                    if(listener!=null)listener.onSendMsg(getUserId(), sessionDescription.type.canonicalForm(), sessionDescription.description);
                }
            }, new MediaConstraints());
        }
    }

    /**
     * Applies a remote offer to that peer, and doAnswer must follow to produce the reply. Unknown
     * ids and peers without a connection are ignored.
     */
    public void onOfferReceived(String userid, String offersdp) {
        RemotePeerItem remotePeerItem=getRemotePeerItem(userid);
        if(remotePeerItem==null || remotePeerItem.peerConnection==null) return;
        remotePeerItem.peerConnection.setRemoteDescription(new CustomSdpObserver(userid),
                new SessionDescription(SessionDescription.Type.OFFER, offersdp));
        updateVideoViews(true);
    }

    /**
     * The peer is taken out of the list first, so loops started afterwards skip it, and then its
     * connection is closed. An unknown id does nothing.
     */
    public void closePeerId(String userid) {
        RemotePeerItem remotePeerItem=getRemotePeerItem(userid);
        if( remotePeerItem!=null )
        {
            peers.remove(remotePeerItem);
            if (remotePeerItem.peerConnection != null) {
                remotePeerItem.peerConnection.close();
                remotePeerItem.peerConnection = null;
            }
            remotePeerItem.videoView=null;
            remotePeerItem.remoteVideo=null;
        }
    }

    /**
     * Counts the peers still registered, whether connected or not.
     */
    public int getPeerCount() {
        return peers.size();
    }

    /**
     * Closes and releases every peer connection, the camera and the local media, and empties the
     * list. The ICE server list and the EGL context are kept.
     */
    public void close()
    {
        for (RemotePeerItem item : peers) {
            if (item.dataChannel != null) item.dataChannel.dispose();
            item.dataChannel = null;
            if (item.peerConnection != null) {
                item.peerConnection.close();
                // Every peer's stream holds the same local tracks, so they are taken out before
                // dispose frees the stream, and are released once below.
                item.localStream.removeTrack(localAudioTrack);
                if (localVideoTrack != null) item.localStream.removeTrack(localVideoTrack);
                item.peerConnection.dispose();
                item.peerConnection = null;
            }
            //danger???
            if (item.videoView != null) item.videoView.release();
            item.videoView=null;
            item.remoteVideo =null;
        }
        // Once the list is cleared, later signaling calls find no peer and return early.
        peers.clear();
        //danger???
        if (localVideoTrack != null) {
            // The sink is removed before disposal, so no frame reaches the view once it is
            // released below.
            localVideoTrack.removeSink(localVideoSink);
            localVideoTrack.dispose();
        }
        if (localAudioTrack != null) localAudioTrack.dispose();
        // Capture is stopped before the capturer and then the source are disposed. An interrupt
        // during stopCapture is printed and the teardown carries on.
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) videoSource.dispose();
        if (audioSource != null) audioSource.dispose();
        if (localVideoView != null) localVideoView.release();
        // The factory is disposed last, after everything it created.
        if (peerConnectionFactory != null) peerConnectionFactory.dispose();

        localVideoSink=null;
        audioConstraints = null;
        videoSource= null;
        localVideoTrack = null;
        audioSource= null;
        localAudioTrack = null;
        localVideoView=null;
        peerConnectionFactory=null;
    }

    /**
     * A local hang-up tears down every peer, whereas onRemoteHangUp closes just one.
     */
    public void hangup() {
        close();
    }

    /**
     * State for one remote user, changed both by calls from the caller and by library callbacks.
     */
    private class RemotePeerItem {
        String peerId;
        PeerConnection peerConnection;
        /**
         * Set once a sink renders this peer's remote video; while it is non-null, a second sink is
         * never attached.
         */
        VideoSink remoteVideo;
        boolean isVideo;
        SurfaceViewRenderer videoView;
        DataChannel dataChannel;
        /**
         * The stream added in addStreamToLocalPeer, from which close detaches the shared local
         * tracks.
         */
        MediaStream localStream;
        /**
         * Set on ICE CONNECTED, and sendData sends only to peers where it is true.
         */
        boolean isConnected;
    }

    /**
     * Candidates for unknown peers, or arriving before start, are dropped.
     */
    public void onIceCandidateReceived(String userid, String sdpMid, int sdpMLineIndex, String sdp) {
        RemotePeerItem remotePeerItem=getRemotePeerItem(userid);
        if(remotePeerItem==null || remotePeerItem.peerConnection==null) return;
        // The remote candidate is rebuilt from the same three fields that onIceCandidate handed
        // out.
        IceCandidate candidate=new IceCandidate(sdpMid, sdpMLineIndex, sdp);
        remotePeerItem.peerConnection.addIceCandidate(candidate);
    }

    /**
     * Applies the far side's answer to an offer that doCall sent.
     */
    public void onAnswerReceived(String userid, String sessiontype, String sessionsdp) {
        RemotePeerItem remotePeerItem=getRemotePeerItem(userid);
        if(remotePeerItem==null || remotePeerItem.peerConnection==null) {
            ZJCommonUtils.Log(3, TAG, "onAnserReceived failed, userId:"+userid);
            return;
        }
        ZJCommonUtils.Log(3, TAG, "onAnswerReceived, localPeer:"+userid+",type:"+sessiontype+", sdp:"+sessionsdp);
        // The type is lower-cased before parsing, so "ANSWER" and "Answer" both map to
        // Type.ANSWER. The observer is labelled "localSetRemote" instead of with the user id, so
        // its log lines show that label.
        remotePeerItem.peerConnection.setRemoteDescription(new CustomSdpObserver("localSetRemote"),
                new SessionDescription(SessionDescription.Type.fromCanonicalForm(sessiontype.toLowerCase()), sessionsdp));
        updateVideoViews(true);
    }

    /**
     * Only this one peer is closed and removed, while the others keep running.
     */
    public void onRemoteHangUp(String userId) {
        closePeerId(userId);
    }
}
