package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Animator listener whose callbacks make no changes.
 */
class IdleAnimatorListener implements Animator.AnimatorListener {

    final WordTestFindActivity activity;

    IdleAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(Animator arg0) {
    }

    @Override
    public void b(Animator arg0) {
        if (activity.finished) {
        }
    }

    @Override
    public void c(Animator arg0) {
    }

    @Override
    public void d(Animator arg0) {
    }
}
