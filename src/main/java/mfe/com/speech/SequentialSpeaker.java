package mfe.com.speech;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class SequentialSpeaker {
    public interface SpeakCallback {
        void onItemStarted(int order);
        void onItemDone(int order);
        void onFinished(boolean ok);
    }

    /**
     * Speaks the items one after another. The list is shared with the listener and emptied as
     * items finish, so the caller must not change it meanwhile. If the speaker is not ready,
     * nothing happens and no callback fires; if it refuses the first item, onFinished(false) follows.
     */
    public static void speakSequentially(Context context, List<String> list,
                                         AndroidTts speaker, SpeakCallback callback) {
        if (speaker.isReady()) {
            int total = list.size();
            if (list.size()>0) {
                speaker.setProgressListener(new QueueSpeakListener(callback, total, list, speaker));
                // Always reports order 0 here, since the list is still full.
                if (callback != null) callback.onItemStarted(total - list.size());
                Log.v("REWS","speak the first: "+list.get(0));
                if (!speaker.speak(list.get(0)) && callback != null) callback.onFinished(false);
            } else {
                // An empty list finishes at once with success.
                if (null!=callback) callback.onFinished(true);
            }
        }
    }

}
