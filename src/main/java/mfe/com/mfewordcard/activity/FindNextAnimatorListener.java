package mfe.com.mfewordcard.activity;

import com.nineoldandroids.a.a_2;

/**
 * Shows the cards when the transition ends, unless the activity is finishing.
 */
class FindNextAnimatorListener implements a_2.a_3 {
    final WordBookTestFindActivity activity;
    FindNextAnimatorListener(WordBookTestFindActivity activity) {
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
        activity.showCards();
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }
}
