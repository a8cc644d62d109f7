// Stand-in for the support library's FragmentPagerAdapter (shrunk name q): a(int) gives a page's
// fragment, b() the page count; add puts a page's fragment into its container in the pager.
package android.support.v4.app;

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
        fragmentManager.manager.beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment;
    }
}
