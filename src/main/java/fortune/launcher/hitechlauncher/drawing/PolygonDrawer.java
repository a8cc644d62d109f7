/*
 * Builds a closed regular-polygon Path in one reused Path object; buildPolygon resets and refills
 * it, and getPath returns it.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.graphics.Path;

public class PolygonDrawer {

    private Path path;

    public PolygonDrawer() {
        this.path = new Path();
    }

    public Path getPath() {
        return path;
    }


    // regular polygon with n corners around (x, y) with radius r
    public void buildPolygon(float x, float y, float r, int n) {
        // Corners step by 2π/n from angle 0, so the first corner is (x + r, y). With n = 4 the
        // corners lie right, below, left and above the centre, because y grows downward.
        double alpha = (2 * Math.PI) / n;

        path.reset();
        path.moveTo(
                (float) (x + r * Math.cos(0)),
                (float) (y + r * Math.sin(0)));

        for (int i = 1; i < n; i++) {
            path.lineTo(
                    (float) (x + r * Math.cos(alpha * i)),
                    (float) (y + r * Math.sin(alpha * i)));
        }

        path.close();
    }

}
