/*
 * Feeds a ViewPager with fragments built by the caller and their tab titles. The page count comes
 * from fragments, so titles needs at least as many entries, in the same order.
 */
package app.voice.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页分类页：一类一页，标题与页面按下标一一对应
 */
public class SortPagerAdapter extends FragmentPagerAdapter {

    public List<String> titles;
    public List<? extends Fragment> fragments;

    public SortPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. FragmentPagerAdapter calls getItem only when no fragment is
        // attached yet for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
