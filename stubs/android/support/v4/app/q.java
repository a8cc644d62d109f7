// Stand-in for the support library's FragmentPagerAdapter (shrunk name q): a(int) gives a page's
// fragment, b() the page count; add puts a page's fragment into its container in the pager, in
// place of the one that an earlier instance of the activity left, so each page has one fragment.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class q {

    private final l fragmentManager;

    public q(l fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract g a(int position);

    public abstract int b();

    public g add(ViewGroup container, int position) {
        g fragment = a(position);
        String tag = "page:" + position;
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        Fragment restored = fragmentManager.manager.findFragmentByTag(tag);
        if (restored != null) {
            transaction.remove(restored);
        }
        transaction.add(container.getId(), fragment, tag).commitNow();
        return fragment;
    }
}
