/*
 * Advances the find test after an animation. At start it sets answerLocked and animates the
 * progress bar to the share of questions done. At end, unless the activity is finishing, it moves
 * to the next question with mistakes cleared, or shows the score dialog after the last question.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class FindProgressAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    FindProgressAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        activity.answerLocked = true;
        // Example: questionIndex 4 with 5 words gives (5 / 5) * 100 = 100 percent.
        int progressPercent = (int) ((float) (activity.questionIndex + 1) / activity.wordItems.size() * 100.0F);
        activity.animateProgressTo(progressPercent);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.finishing) {
            return;
        }
        if (activity.questionIndex < (activity.wordItems.size() - 1)) {
            activity.questionIndex++;
            activity.mistakes = 0;
            activity.transitionCards(false);
        } else {
            activity.showScoreDialog();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
