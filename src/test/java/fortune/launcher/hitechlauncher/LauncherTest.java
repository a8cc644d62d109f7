/*
 * Checks what the launcher builds on start: two pager pages, home tiles numbered 1 to 8, and an
 * all-apps page showing the installed apps. It also checks the return to page 0 on the home-key
 * broadcast.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends LauncherTestCase {

    @Test
    public void startsWithHomeTilesAndAllAppsPage() {
        installApp("com.example.zebra", "Zebra");
        installApp("com.example.abacus", "Abacus");
        start();

        assertEquals(2, Launcher.viewPager.getChildCount());
        // Tiles are found by their TILE_NUM tag. The set drops repeats, so the check is that each
        // of 1 to 8 appears and no other number does.
        List<View> tiles = find(page(0), v -> v.getTag(R.string.TILE_NUM) != null);
        Set<Object> numbers = new TreeSet<>();
        for (View tile : tiles) {
            numbers.add(tile.getTag(R.string.TILE_NUM));
        }
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8), numbers);

        Launcher.viewPager.setCurrentItem(1);
        idle();
        assertEquals(1, Launcher.viewPager.getCurrentItem());
        // Both apps must be shown on page 1, whatever order they were installed in.
        assertTrue(text(page(1), "Abacus").isShown());
        assertTrue(text(page(1), "Zebra").isShown());
    }

    @Test
    public void homeKeyOnAllAppsPageReturnsHome() {
        start();
        Launcher.viewPager.setCurrentItem(1);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(0, Launcher.viewPager.getCurrentItem());
    }
}
