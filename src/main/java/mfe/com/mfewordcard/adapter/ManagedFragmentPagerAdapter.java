package mfe.com.mfewordcard.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import mfe.com.mfewordcard.fragment.WordCardFragment;

/**
 * Base of the word slide pagers. It records the card fragments the pager holds, by page, so the
 * current page and its neighbours can be reached. A new adapter builds new fragments, so a
 * reloaded word list shows its new words.
 */
public abstract class ManagedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<WordCardFragment> fragments = new SparseArray<WordCardFragment>();

    public ManagedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (WordCardFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public SparseArray<WordCardFragment> getFragments() {
        return fragments;
    }
}
