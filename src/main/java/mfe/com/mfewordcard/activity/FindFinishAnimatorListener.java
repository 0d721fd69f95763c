package mfe.com.mfewordcard.activity;

import com.nineoldandroids.a.a_2;

/**
 * Locks answers while the animation runs, then plays the word and resets the meter when it ends.
 */
class FindFinishAnimatorListener implements a_2.a_3 {
    final WordBookTestFindActivity activity;
    FindFinishAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(a_2 animation) {
        activity.answerLocked = true;
    }

    @Override
    public void b(a_2 animation) {
        // The word is not replayed and the meter is not reset once the activity is finishing.
        if (activity.finishing) {
            return;
        }
        activity.playCurrentWord();
        activity.resetMeter();
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
