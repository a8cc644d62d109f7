/*
 * Starts the launcher with native graphics on a 360 by 640 dp xxhdpi screen and points its weather
 * setting at a local WeatherServer. It then saves PNG pictures of the home page and of the
 * all-apps page under target/screens. The server is stopped in finally whatever happens. Only the
 * apps picture is checked, and only for being non-empty.
 */
package fortune.launcher.hitechlauncher;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import weather.WeatherServer;

/**
 * The start: the launcher as the host starts it, with the weather stand-in running; writes
 * target/screens/home.png and apps.png for a person to look at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherStart {

    @Test
    public void start() throws Exception {
        WeatherServer server = new WeatherServer(0);
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            // The server URL is stored under OverlayHolder.weatherServiceKey after setup, and
            // idling lets the launcher act on it. Launcher.activity is read again because the
            // running instance may have changed.
            Launcher.preferences.edit().putString(OverlayHolder.weatherServiceKey, server.baseUrl()).apply();
            ShadowLooper.idleMainLooper();
            launcher = (Launcher) Launcher.activity;
            File dir = new File("target/screens");
            dir.mkdirs();
            snap(launcher.getWindow().getDecorView(), new File(dir, "home.png"));
            // The pager is moved to page 1 and idled so the second picture shows the all-apps
            // page.
            Launcher.viewPager.setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            snap(launcher.getWindow().getDecorView(), new File(dir, "apps.png"));
            assertTrue(new File(dir, "apps.png").length() > 0);
        } finally {
            server.stop();
        }
    }

    private static void snap(View view, File file) throws Exception {
        // The 1080 by 1920 layout matches 360 by 640 dp at xxhdpi's factor of 3. PNG is lossless,
        // so the quality value 100 has no effect.
        LauncherTestCase.layOut(view);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
