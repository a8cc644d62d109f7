// Stand-in for the support library's ViewPager: lays its adapter's pages side by side, one screen
// wide each, and moves between them by setCurrentItem or a horizontal drag or fling. The listener
// hears the scroll state, the offset and the selected page; each page's fragment is told by
// setUserVisibleHint(true/false) when it shows or hides.
package android.support.v4.view;

import android.content.Context;
import android.app.Fragment;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    private final List<Fragment> pages = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private OnPageChangeListener listener;
    private int currentItem;
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean primaryShown;
    private VelocityTracker velocityTracker;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Unlike the library ViewPager, which takes any PagerAdapter and keeps only pages within its
     * offscreen limit (one on each side by default), this stub accepts only FragmentPagerAdapter
     * and creates every page's fragment at once.
     */
    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout container = new FrameLayout(getContext());
            container.setId(View.generateViewId());
            addView(container);
            Fragment page = adapter.instantiateItem(container, i);
            page.setUserVisibleHint(false);
            pages.add(page);
        }
        primaryShown = false;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, getChildCount() - 1));
        // The page changes at once here; the library's setCurrentItem(int) scrolls smoothly after
        // the first layout and reports a settling state, which this stub never sends.
        scrollTo(item * getWidth(), 0);
        if (item == currentItem) {
            return;
        }
        if (currentItem < pages.size()) {
            pages.get(currentItem).setUserVisibleHint(false);
        }
        currentItem = item;
        if (primaryShown && item < pages.size()) {
            pages.get(item).setUserVisibleHint(true);
        }
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        scrollTo(currentItem * width, 0);
        if (!primaryShown && currentItem < pages.size()) {
            primaryShown = true;
            pages.get(currentItem).setUserVisibleHint(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    int x = (int) Math.max(0, Math.min(maxScroll, getScrollX() + lastX - event.getX()));
                    lastX = event.getX();
                    scrollTo(x, 0);
                    if (listener != null && getWidth() > 0) {
                        listener.onPageScrolled(x / getWidth(), (float) (x % getWidth()) / getWidth(), x % getWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int target;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        target = velocity < 0 ? currentItem + 1 : currentItem - 1;
                    } else {
                        target = Math.round((float) getScrollX() / Math.max(1, getWidth()));
                    }
                    dragging = false;
                    if (listener != null) {
                        // The states 1 and 0 match the library's dragging and idle constants; here
                        // idle comes straight after the drag, before the page is set, with no
                        // settling step.
                        listener.onPageScrollStateChanged(0);
                    }
                    setCurrentItem(target);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return true;
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastX = event.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onPageScrollStateChanged(1);
        }
    }
}
