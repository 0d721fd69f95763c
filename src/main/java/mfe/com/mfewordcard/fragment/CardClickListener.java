/*
 * Handles a tap on the word card: it pulses the card, then looks up the word's local audio for the
 * fragment's category and plays it asynchronously. The completion listener it passes keeps a
 * reference back to this listener, and through it to the fragment.
 */
package mfe.com.mfewordcard.fragment;

import android.view.View;

import mfe.com.mfeutils.audio.AudioUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class CardClickListener implements View.OnClickListener {
    final WordCardFragment fragment;

    CardClickListener(WordCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pulseCard();
        // down here, try to play the audio
        String audioPath = WordCardUtils.findLocalVoice(fragment.getActivity(), fragment.category, fragment.word.getWord());
        // With no local audio nothing plays, so the Chinese speech that follows playback never
        // starts either.
        if (audioPath != null) {
            // Completion triggers the optional Chinese speech.
            AudioUtils.playAsync(fragment.getActivity(), audioPath, false, null, new PlaybackCompletionListener(this));
        }
    }
}
