/*
 * Handles the second half of the countdown tick. When the zoom-out ends it decrements timeLeft,
 * recolours the meter text and, while time remains, calls zoomMeter for the next tick. Once
 * timeLeft drops below zero it hides the meter and advances the progress bar. It may update the
 * notebook for the current answer word, then moves to the next question or shows the score.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class CountdownEndListener implements Animator.AnimatorListener {

    final CountdownAnimatorListener owner;

    CountdownEndListener(CountdownAnimatorListener owner) {
        this.owner = owner;
    }

    @Override public void onAnimationStart(Animator animator) {
        owner.activity.meterAnimator = animator;
        owner.activity.meterText.setText("" + owner.activity.timeLeft);
    }

    @Override public void onAnimationEnd(Animator animator) {
        if (animator.isRunning()) {
            owner.activity.timeLeft--;
            // Example: 5 becomes 4, which is below 5, so the accent colour is used; 6 becoming 5
            // keeps the green colour.
            if (owner.activity.timeLeft < 5) {
                owner.activity.meterText.setTextColor(
                        owner.activity.getResources()
                                .getColor(R.color.colorAccent));
            }
            else {
                owner.activity.meterText.setTextColor(
                        owner.activity.getResources()
                                .getColor(R.color.nice_green));
            }
            // A value of zero still gets one more tick; only -1 ends the question.
            if (owner.activity.timeLeft >= 0) {
                owner.activity.zoomMeter();
            }
            else {
                // Time is up: record the word, then go to the next question or finish
                owner.activity.meter.setVisibility(View.INVISIBLE);
                // The float cast avoids integer division. With questionIndex 2 and 10 words this
                // gives 3 / 10 * 100 = 30, where int division would give 0.
                owner.activity.setProgressSmooth(
                        (int) (((float) owner.activity.questionIndex + 1)
                                / owner.activity.words.size() * 100));
                if (WordCardUtils.isAutoUpdateNotebook(owner.activity)) {
                    // With fewer than 3 round points, the question's answer word is added to the
                    // notebook under this category; with 3 or more it is removed.
                    if (owner.activity.roundPoints < 3) {
                        WordCardUtils.addNewWord(owner.activity,
                                owner.activity.category.getWord(),
                                owner.activity.words.get(
                                        owner.activity.questions[owner.activity.questionIndex].getAnswerIndex()));
                    }
                    else {
                        WordCardUtils.removeNewWord(owner.activity,
                                owner.activity.category.getWord(),
                                owner.activity.words.get(
                                        owner.activity.questions[owner.activity.questionIndex].getAnswerIndex()));
                    }
                }
                // The per-question counters are reset before refreshOptions so the next question
                // starts from zero. The last question leads to showScore instead.
                if (owner.activity.questionIndex < owner.activity.words.size() - 1) {
                    owner.activity.questionIndex++;
                    owner.activity.wrongCount = 0;
                    owner.activity.roundPoints = 0;
                    owner.activity.refreshOptions(false);
                }
                else {
                    owner.activity.showScore();
                }
            }
        }
    }

    @Override public void onAnimationCancel(Animator animator) {
    }

    @Override public void onAnimationRepeat(Animator animator) {
    }
}
