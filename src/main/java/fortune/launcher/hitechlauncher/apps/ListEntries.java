/*
 * Item types for a sectioned app list: a section title entry or an entry holding one AppInfo.
 */
package fortune.launcher.hitechlauncher.apps;

public class ListEntries {
    public abstract static class Entry {}

    public final static class SectionEntry extends Entry {
        public final String title;

        public SectionEntry(String title) {
            this.title = title;
            }
    }

    public final static class AppEntry extends Entry {
	public final AppInfo app;

	public AppEntry(AppInfo app) {
		this.app = app;
	}
    }
}
