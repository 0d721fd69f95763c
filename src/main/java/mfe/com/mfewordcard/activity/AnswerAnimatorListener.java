/*
 * Runs the step after an answer animation in the find-the-word test. On start it sets the
 * activity's answering flag and moves the progress bar forward. On end it does nothing if the test
 * is finished. Otherwise it may update the new-word notebook for the current answer, then either
 * moves to the next question or shows the score after the last one.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class AnswerAnimatorListener implements Animator.AnimatorListener {
    final WordTestFindActivity activity;

    AnswerAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        activity.answering = true;

        //update progress bar
        int progress = (int) ((activity.questionIndex + 1) / (float) activity.words.size() * 100);
        // The question being answered counts as done, so question index 2 with 5 words gives (3 /
        // 5) * 100 = 60.
        activity.setProgressSmooth(progress);
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        if (!activity.finished) {

            if (WordCardUtils.isAutoUpdateNotebook(activity)) {

                // Under 3 round points puts the answer word in the notebook and 3 or more takes it
                // out, so 2 points adds it and 3 removes it.
                if (activity.roundPoints < 3) {
                    WordCardUtils.addNewWord(
                            activity,
                            activity.category.getWord(),
                            activity.words.get(activity.questions[activity.questionIndex]
                                    .getAnswerIndex()));
                } else {
                    WordCardUtils.removeNewWord(
                            activity,
                            activity.category.getWord(),
                            activity.words.get(activity.questions[activity.questionIndex]
                                    .getAnswerIndex()));
                }
            }

            // With 5 words the last index is 4. At index 3 it moves to 4, clears the per-question
            // counters and reloads the options; at index 4 it shows the score instead.
            if (activity.questionIndex < activity.words.size() - 1) {

                activity.questionIndex++;
                activity.wrongCount = 0;
                activity.roundPoints = 0;
                activity.refreshOptions(false);
            } else {
                activity.showScore();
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
