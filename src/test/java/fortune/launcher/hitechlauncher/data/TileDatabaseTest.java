/*
 * Tests TileDatabase on Robolectric's application context: a newly opened database holds eight
 * tiles numbered 1 to 8 in order, and a tile changed with updateTile is read back unchanged after
 * the database is closed and opened again.
 */
package fortune.launcher.hitechlauncher.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void seedsTheEightDefaultTilesInOrder() {
        List<TileInfo> tiles = new TileDatabase(context).open().loadTiles();
        assertEquals(8, tiles.size());
        for (int i = 0; i < 8; i++) {
            assertEquals(i + 1, tiles.get(i).getTileNo());
        }
    }

    @Test
    public void updatedTileIsReadBackAfterReopening() {
        TileDatabase db = new TileDatabase(context).open();
        // Tile number 3 sits at list index 2 because numbers start at 1; the package string is
        // stored as given, ## included.
        db.updateTile(3, "Notes", "com.example.Notes##com.example");
        db.close();

        List<TileInfo> tiles = new TileDatabase(context).open().loadTiles();
        assertEquals("Notes", tiles.get(2).getAppName());
        assertEquals("com.example.Notes##com.example", tiles.get(2).getPackageName());
        assertEquals(8, tiles.size());
    }
}
