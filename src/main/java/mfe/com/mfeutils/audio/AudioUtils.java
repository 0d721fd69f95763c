/*
 * Plays audio through MediaPlayer in three ways: a raw resource whose music volume is set back
 * after it ends, one asset or file path prepared in the background, or a playlist played entry by
 * entry. playAsync attaches listeners that start the player when it is prepared and release it on
 * completion or error before calling the caller's listeners. playPlaylist repeats itself through
 * PlaylistAdvanceListener until the list is empty.
 */
package mfe.com.mfeutils.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AudioUtils {
    public static void play (final Context context, final int rawId, boolean sync) {
        // With sync true the player is created and started on the calling thread; otherwise a new
        // thread does the same through DelayedPlayTask, and this returns at once.
        if (sync) {
            playWithVolumeRestore (context, rawId);
        } else {
            new Thread (new DelayedPlayTask (context, rawId)).start ();
        }
    }

    static void playWithVolumeRestore (final Context context, final int rawId) {
        final AudioManager am = (AudioManager) context.getSystemService (Context.AUDIO_SERVICE);
        // The current music volume is saved so that VolumeRestoreListener can set it back when
        // playback completes.
        final int volume = am.getStreamVolume (AudioManager.STREAM_MUSIC);
        am.setStreamVolume (AudioManager.STREAM_MUSIC, volume, 0);

        final MediaPlayer player = MediaPlayer.create (context, rawId);
        player.setOnCompletionListener (new VolumeRestoreListener (am, volume));
        player.start ();
    }

    public static int getDuration (final Context context, String pathToAudioFile, boolean isAssetPath) {
        // Stays -1 when any step throws, so callers can tell a failure from a real length;
        // otherwise it is the player's length in milliseconds, for example 2500 for a clip of 2.5
        // seconds.
        int duration = -1;

        final AssetManager am = context.getAssets ();
        MyMediaPlayer player = new MyMediaPlayer ();

        try {
            player.reset ();

            if (isAssetPath) {
                AssetFileDescriptor afd = am.openFd (pathToAudioFile);
                try {
                    player.setDataSource (afd.getFileDescriptor (), afd.getStartOffset (), afd.getLength ());
                } finally {
                    // The descriptor can be closed once setDataSource has it, or has failed.
                    afd.close ();
                }
            } else {
                File f = new File (pathToAudioFile);
                Uri u = Uri.fromFile (f);
                player.setDataSource (context, u);
            }

            // prepare blocks the calling thread until the media is ready, and the player is
            // released on both the success and the failure path.
            player.prepare ();
            duration = player.getDuration ();
            player.release ();
        } catch (Exception e) {
            e.printStackTrace ();
            player.release ();
        }

        return duration;
    }

    public static void playAsync (final Context context,
                                  String pathToAudioFile,
                                  boolean isAssetPath,
                                  final MediaPlayer.OnErrorListener onErrorListener,
                                  final MediaPlayer.OnCompletionListener onCompletionListener) {
        final AssetManager am = context.getAssets ();
        final MyMediaPlayer player = new MyMediaPlayer ();

        player.setDisplay (null);
        player.setAudioStreamType (AudioManager.STREAM_MUSIC);
        // Listeners are attached before preparing: PreparedStartListener starts playback once
        // prepareAsync finishes, and the two chain listeners release this player before calling
        // the caller's listeners.
        player.setOnPreparedListener (new PreparedStartListener ());
        player.setOnErrorListener (new ErrorChainListener (player, onErrorListener));
        player.setOnCompletionListener (new CompletionChainListener (player, onCompletionListener));

        try {
            player.reset ();

            if (isAssetPath) {
                AssetFileDescriptor afd = am.openFd (pathToAudioFile);
                try {
                    player.setDataSource (afd.getFileDescriptor (), afd.getStartOffset (), afd.getLength ());
                } finally {
                    afd.close ();
                }
            } else {
                File f = new File (pathToAudioFile);
                Uri u = Uri.fromFile (f);
                player.setDataSource (context, u);
            }

            player.prepareAsync ();
        } catch (Exception e) {
            e.printStackTrace ();
            player.release ();
            // A setup failure is reported at once through the caller's error listener, with a null
            // player and codes 0, 0, after the player has been released.
            if (onErrorListener != null) {
                onErrorListener.onError (null, 0, 0);
            }
        }
    }

    public static void playPlaylist (
            final Context context,
            final List<String> playlist,
            final Map<String, String> playlistUrls,
            final MediaPlayer.OnErrorListener onErrorListener,
            final MediaPlayer.OnCompletionListener onCompletionListener) {
        // Example with playlist [a, b]: the asset at playlistUrls.get(a) plays; when it completes,
        // a is removed and this runs again for b; after b the list is empty and
        // onCompletionListener gets null. The list is changed in place.
        if (playlist.size () > 0) {
            playAsync (
                    context,
                    playlistUrls.get (playlist.get (0)),
                    true,
                    new ErrorForwardListener (onErrorListener),
                    new PlaylistAdvanceListener (
                            playlist,
                            context,
                            playlistUrls,
                            onErrorListener,
                            onCompletionListener));
        } else {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion (null);
            }
        }
    }
}
