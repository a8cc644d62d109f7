// Stand-in for the support library's FragmentPagerAdapter for platform fragments: getItem(int)
// gives a page's fragment, getCount() the page count; instantiateItem puts a page's fragment into
// its container in the pager, in place of the one that an earlier instance of the activity left,
// so each page has one fragment.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        String tag = "page:" + position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The support library reattaches a found fragment; this stub replaces it.
        Fragment restored = fragmentManager.findFragmentByTag(tag);
        if (restored != null) {
            transaction.remove(restored);
        }
        transaction.add(container.getId(), fragment, tag).commitNow();
        return fragment;
    }
}
