package mfe.com.mfewordcard.activity;

import com.nineoldandroids.a.a_2;

/**
 * Listener whose only action is an early return while the activity is finishing, so its callbacks
 * have no effect.
 */
class FindIdleAnimatorListener implements a_2.a_3 {
    final WordBookTestFindActivity activity;
    FindIdleAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        if (activity.finishing) {
            return;
        }
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
