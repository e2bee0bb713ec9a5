/*
 * Plays one sound from a URL at a time through a single shared MediaPlayer. Each call resets the
 * player, which stops any sound still playing, then prepares the new source asynchronously and
 * starts it once prepared. The caller's completion listener runs when playback ends, or directly
 * when setting up the source throws.
 */
package com.zj.library.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放网络声音，同一时刻只放一段：新的播放先停下前一段
 */
public class MediaManager {
    private static MediaPlayer mPlayer;

    public static void playSound(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Created lazily on the first call and reused after that.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            mPlayer.reset();
        }
        // 出错时没有 OnErrorListener，MediaPlayer 会回调 onCompletion，界面随之复原
        mPlayer.setOnCompletionListener(onCompletionListener);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaManager", "playSound " + url, e);
            // Called directly so the caller reacts as if playback had ended.
            onCompletionListener.onCompletion(mPlayer);
        }
    }
}
