/*
 * Advances a spoken list one item at a time by reacting to progress events forwarded from
 * AndroidTts. The list is shared with the caller and its head is the item being spoken. On each
 * onDone the listener reports the finished index, removes the head, and then either speaks the
 * next item or reports overall success. The first error ends the sequence as a failure.
 */
package mfe.com.speech;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.List;

final class QueueSpeakListener extends UtteranceProgressListener {
    final SequentialSpeaker.SpeakCallback callback;
    final int total;
    final List pending;
    final AndroidTts speaker;

    QueueSpeakListener(SequentialSpeaker.SpeakCallback callback, int total, List pending, AndroidTts speaker) {
        this.callback = callback;
        this.total = total;
        this.pending = pending;
        this.speaker = speaker;
    }

    @Override
    public void onStart(String s) {
        Log.v("REWS","onStart");
    }

    @Override
    public void onDone(String s) {
        Log.v("REWS","onDone");
        // Each index is derived as total minus the number still pending. With total 3, the first
        // onDone sees 3 pending and reports item 0; after removal 2 remain, so the next item
        // started is 1.
        if (null!=callback) callback.onItemDone(total-pending.size());
        pending.remove(0);
        // If the next item is refused, the sequence ends with onFinished(false).
        if (pending.size()>0) {
            if (null!=callback) callback.onItemStarted(total-pending.size());
            // If the next item is refused, the sequence ends with onFinished(false) and no further
            // events advance it.
            if (!speaker.speak((String) pending.get(0)) && null!=callback) callback.onFinished(false);
        }
        else if (null!=callback) callback.onFinished(true);
    }

    @Override
    public void onError(String s) {
        Log.v("REWS","onError");
        // Any error ends the whole sequence; the remaining items stay in the list unspoken.
        if (null !=callback) callback.onFinished(false);
    }
}
