/*
 * Callbacks HomeKeyReceiver makes: home for the home key, long-press for recent apps.
 */
package fortune.launcher.hitechlauncher.homekey;

public interface HomeKeyListener {

    void onHomePressed();

    void onHomeLongPressed();
}
