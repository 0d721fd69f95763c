/*
 * MediaPlayer that records a coarse state as its calls happen: start sets ST_PREPARED, while stop,
 * release and reset set ST_IDLE, and getState reads it. Each state change comes after the super
 * call, so a call that throws leaves the state as it was. The listener setters only pass through
 * to MediaPlayer.
 */
package mfe.com.mfeutils.audio;

import android.media.MediaPlayer;

public class MyMediaPlayer extends MediaPlayer {
    public static enum PLAYER_STATE {
        ST_IDLE, ST_PREPARED
    }

    /**
     * Starts at ST_IDLE. prepare and pause do not change it, so after prepare alone it still reads
     * ST_IDLE.
     */
    private PLAYER_STATE state = PLAYER_STATE.ST_IDLE;

    public PLAYER_STATE getState () {
        return state;
    }

    @Override
    public void setOnInfoListener (OnInfoListener listener) {
        super.setOnInfoListener (listener);
    }

    @Override
    public void setOnBufferingUpdateListener (OnBufferingUpdateListener listener) {
        super.setOnBufferingUpdateListener (listener);
    }

    @Override
    public void setOnCompletionListener (OnCompletionListener listener) {
        super.setOnCompletionListener (listener);
    }

    @Override
    public void setOnErrorListener (OnErrorListener listener) {
        super.setOnErrorListener (listener);
    }

    @Override
    public void setOnPreparedListener (OnPreparedListener listener) {
        super.setOnPreparedListener (listener);
    }

    @Override
    public void setOnSeekCompleteListener (OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener (listener);
    }

    @Override
    public void start () throws IllegalStateException {
        super.start ();
        state = PLAYER_STATE.ST_PREPARED;
    }

    @Override
    public void stop () throws IllegalStateException {
        super.stop ();
        state = PLAYER_STATE.ST_IDLE;
    }

    @Override
    public void release () {
        super.release ();
        state = PLAYER_STATE.ST_IDLE;
    }

    @Override
    public void reset () {
        super.reset ();
        state = PLAYER_STATE.ST_IDLE;
    }
}
