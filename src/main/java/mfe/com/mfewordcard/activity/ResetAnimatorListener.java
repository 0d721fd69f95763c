package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Shows the cards again once the reset animation ends, unless the test has finished.
 */
class ResetAnimatorListener implements 	Animator.AnimatorListener {
    final WordTestFindActivity activity;

    ResetAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(Animator arg0) {
    }

    @Override
    public void b(Animator arg0) {
        if (!activity.finished) {
            activity.showCards();
        }
    }

    @Override
    public void c(Animator arg0) {
    }

    @Override
    public void d(Animator arg0) {
    }
}
