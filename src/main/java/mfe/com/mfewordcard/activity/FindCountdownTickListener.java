/*
 * Runs each tick of the find test countdown. When a zoom-out starts, it records the animator and
 * shows meterValue. When it ends, it decrements the value, recolours the text, and either shows
 * the meter again or ends the question. The meter value, question index and mistakes live in the
 * activity.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import mfe.com.mfewordcard.R;

class FindCountdownTickListener implements Animator.AnimatorListener {
    final FindCountdownAnimatorListener owner;
    FindCountdownTickListener(FindCountdownAnimatorListener owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        owner.activity.meterAnimator = animator;
        owner.activity.meterText.setText("" + owner.activity.meterValue);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!animator.isRunning()) {
            return;
        }
        // The decrement happens before the test, so 5 becomes 4 and turns the accent colour, while
        // 6 becomes 5 and stays green.
        if (--owner.activity.meterValue < 5) {
            owner.activity.meterText.setTextColor(owner.activity.getResources().getColor(R.color.colorAccent));
        } else {
            owner.activity.meterText.setTextColor(owner.activity.getResources().getColor(R.color.nice_green));
        }
        // Zero still gets a tick shown; only dropping to -1 ends the question.
        if (owner.activity.meterValue >= 0) {
            owner.activity.showMeter();
        } else {
            // Time is up: move on to the next question
            owner.activity.meter.setVisibility(View.INVISIBLE);
            // Example: questionIndex 2 with 10 words gives (3 / 10) * 100 = 30 percent.
            int progressPercent = (int) ((float) (owner.activity.questionIndex + 1) / owner.activity.wordItems.size() * 100.0F);
            owner.activity.animateProgressTo(progressPercent);
            if (owner.activity.questionIndex < (owner.activity.wordItems.size() - 1)) {
                owner.activity.questionIndex++;
                owner.activity.mistakes = 0;
                owner.activity.transitionCards(false);
            } else {
                owner.activity.showScoreDialog();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
