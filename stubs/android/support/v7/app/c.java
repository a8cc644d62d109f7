// Stand-in for the support library's AppCompatActivity (shrunk name c): the platform Activity,
// with f() handing out its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;

public class c extends Activity {

    public l f() {
        return new l(getFragmentManager());
    }
}
