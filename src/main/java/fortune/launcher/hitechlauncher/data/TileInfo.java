/*
 * Plain mutable holder for one tile row, with its number, display name and launch target string,
 * filled by TileDatabase.loadTiles through the setters.
 */
package fortune.launcher.hitechlauncher.data;

public class TileInfo {
    private int tileNo;
    private String appName;
    private String packageName;

    public int getTileNo() {
        return tileNo;
    }
    public void setTileNo(int no) {
        tileNo = no;
    }
    public void setAppName(String app) {
        appName = app;
    }
    public String getAppName() {
        return appName;
    }
    public void setPackageName(String apk) {
        packageName = apk;
    }
    public String getPackageName() {
        return packageName;
    }

}
