/*
 * Moves the media player back to position 0 each time playback completes, leaving it at the
 * beginning for the next sound.
 */
package com.dorsatra.dzpy.activity;

import android.media.MediaPlayer;

class ScanSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanActivity activity;

    ScanSoundCompletionListener(ScanActivity a) {
        activity = a;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
