package mfe.com.mfewordcard.fragment;

import android.media.MediaPlayer;

import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.speech.BaiduTts;

/**
 * After the word audio ends, reads the word's Chinese voice only when not paused, the Chinese
 * text is non-empty, and both Chinese settings are on.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CardClickListener cardListener;

    PlaybackCompletionListener(CardClickListener cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // then play the Chinese voice, if enabled
        if (!cardListener.fragment.paused) {
            String chinese = cardListener.fragment.word.getChinese();
            if (chinese != null && !chinese.isEmpty() && WordCardUtils.isShowChinese(cardListener.fragment.getActivity())
                    && WordCardUtils.isReadChinese(cardListener.fragment.getActivity())) {
                // Speech is played only when a synthesizer is available.
                if (WordCardUtils.getSpeechSynthesizer() != null) {
                    BaiduTts.playEncodedAudio(WordCardUtils.findLocalChineseVoice(cardListener.fragment.getActivity(), cardListener.fragment.category, cardListener.fragment.word.getWord()));
                }

            }
        }
    }
}
