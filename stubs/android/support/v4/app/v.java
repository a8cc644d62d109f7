// Stand-in for the support library's ListFragment (shrunk name v): the @android:id/list ListView
// of the fragment's layout, its adapter, and its row taps handed to a(ListView, View, int, long).
package android.support.v4.app;

import android.widget.ListAdapter;
import android.widget.ListView;

public class v extends g {

    public ListView ab() {
        return (ListView) getView().findViewById(android.R.id.list);
    }

    public void a(ListAdapter adapter) {
        final ListView list = ab();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> a(list, view, position, id));
    }

    public void a(ListView list, android.view.View view, int position, long id) {}
}
