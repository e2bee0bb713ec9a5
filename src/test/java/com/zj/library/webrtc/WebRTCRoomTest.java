/*
 * Connects WebRTCRoom instances in-process. Relay listeners pass each offer, answer and ICE
 * candidate that a room emits straight to the target peer's room, so no signalling server is
 * needed. One test connects two rooms, exchanges data both ways, and checks that hangup leaves no
 * peers. The other checks that one caller's sendData reaches two connected peers. Each Relay
 * releases a semaphore permit for every successful connection and queues every received message as
 * "sender:text".
 */
package com.zj.library.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebRTCRoomTest {

    /** Signalling between rooms: what one room sends for a peer reaches that peer's room. */
    static class Relay implements WebRTCRoom.WebRTCRoomListener {
        /**
         * This is the id under which the other rooms know this side; it is passed as the sender on
         * every relayed message.
         */
        final String me;
        /**
         * Maps a peer id to that peer's room; a peer missing from this map would cause a
         * NullPointerException when its message is relayed.
         */
        final Map<String, WebRTCRoom> rooms = new HashMap<>();
        /**
         * Starts with no permits and gains one for each successful connection, so tryAcquire(2,
         * ...) waits for two peers.
         */
        final Semaphore connected = new Semaphore(0);
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        Relay(String me) {
            this.me = me;
        }

        @Override
        public void onPeerConnected(String userId, boolean result) {
            if (result) connected.release();
        }

        @Override
        public void onSendMsg(String userId, String type, String sdp) {
            WebRTCRoom other = rooms.get(userId);
            // An offer is applied to the receiving room, which answers at once through its own
            // Relay; any other type is passed on as an answer along with its type.
            if ("offer".equals(type)) {
                other.onOfferReceived(me, sdp);
                other.doAnswer();
            } else {
                other.onAnswerReceived(me, type, sdp);
            }
        }

        @Override
        public void onIceCandidate(String userId, String sdpMid, int sdpMLineIndex, String sdp) {
            rooms.get(userId).onIceCandidateReceived(me, sdpMid, sdpMLineIndex, sdp);
        }

        @Override
        public void onRecvDataChannel(String userId, ByteBuffer buffer, boolean binary) {
            // Copies only the bytes between the buffer's position and its limit.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            received.add(userId + ":" + new String(bytes, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void twoRoomsConnectAndExchangeData() throws Exception {
        Relay aliceSide = new Relay("alice");
        Relay bobSide = new Relay("bob");
        WebRTCRoom alice = new WebRTCRoom();
        WebRTCRoom bob = new WebRTCRoom();
        aliceSide.rooms.put("bob", bob);
        bobSide.rooms.put("alice", alice);
        alice.initVideo("stun:127.0.0.1:3478", "", null, null, aliceSide, null, false, true);
        bob.initVideo("stun:127.0.0.1:3478", "", null, null, bobSide, null, false, true);
        assertTrue(alice.addPeerItem("bob", null));
        // Adding "BOB" after "bob" returns false, so ids that differ only in case count as the
        // same peer.
        assertFalse(alice.addPeerItem("BOB", null));
        assertTrue(bob.addPeerItem("alice", null));
        alice.start();
        bob.start();
        // Before doCall no channel is open, so sendData returns false.
        assertFalse(alice.sendData("x".getBytes(StandardCharsets.UTF_8)));

        // Alice's offer goes to bob through aliceSide; bob answers through bobSide, and ICE
        // candidates travel the same way.
        alice.doCall();
        // Each side must report a successful connection within 5 seconds.
        assertTrue(aliceSide.connected.tryAcquire(5, TimeUnit.SECONDS));
        assertTrue(bobSide.connected.tryAcquire(5, TimeUnit.SECONDS));

        assertTrue(alice.sendData("春眠不觉晓".getBytes(StandardCharsets.UTF_8)));
        assertEquals("alice:春眠不觉晓", bobSide.received.poll(5, TimeUnit.SECONDS));
        assertTrue(bob.sendData("处处闻啼鸟".getBytes(StandardCharsets.UTF_8)));
        assertEquals("bob:处处闻啼鸟", aliceSide.received.poll(5, TimeUnit.SECONDS));

        alice.hangup();
        // hangup removes every peer, so a later sendData returns false again.
        assertEquals(0, alice.getPeerCount());
        assertFalse(alice.sendData("x".getBytes(StandardCharsets.UTF_8)));
        bob.close();
    }

    @Test
    public void sendDataReachesEveryConnectedPeer() throws Exception {
        Relay aliceSide = new Relay("alice");
        Relay bobSide = new Relay("bob");
        Relay carolSide = new Relay("carol");
        WebRTCRoom alice = new WebRTCRoom();
        WebRTCRoom bob = new WebRTCRoom();
        WebRTCRoom carol = new WebRTCRoom();
        aliceSide.rooms.put("bob", bob);
        aliceSide.rooms.put("carol", carol);
        bobSide.rooms.put("alice", alice);
        carolSide.rooms.put("alice", alice);
        alice.initVideo("stun:127.0.0.1:3478", "", null, null, aliceSide, null, false, true);
        bob.initVideo("stun:127.0.0.1:3478", "", null, null, bobSide, null, false, true);
        carol.initVideo("stun:127.0.0.1:3478", "", null, null, carolSide, null, false, true);
        alice.addPeerItem("bob", null);
        alice.addPeerItem("carol", null);
        bob.addPeerItem("alice", null);
        carol.addPeerItem("alice", null);
        alice.start();
        bob.start();
        carol.start();
        alice.doCall();
        // Waits for two permits: one for the connection to bob and one for the connection to
        // carol.
        assertTrue(aliceSide.connected.tryAcquire(2, 5, TimeUnit.SECONDS));

        assertTrue(alice.sendData("春眠不觉晓".getBytes(StandardCharsets.UTF_8)));
        assertEquals("alice:春眠不觉晓", bobSide.received.poll(5, TimeUnit.SECONDS));
        // A single sendData call reaches both bob and carol.
        assertEquals("alice:春眠不觉晓", carolSide.received.poll(5, TimeUnit.SECONDS));
        alice.close();
        bob.close();
        carol.close();
    }
}
