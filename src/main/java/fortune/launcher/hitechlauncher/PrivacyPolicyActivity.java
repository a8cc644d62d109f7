/*
 * Shows the privacy policy in a WebView. With a network connection it loads the online page.
 * Otherwise it loads the copy bundled in the app's assets and shows a toast asking the user to
 * connect. A progress dialog is shown before loading and dismissed when a page finishes or when
 * loadUrl throws. Page load errors appear as a toast.
 */
package fortune.launcher.hitechlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {

    WebView webView;

    ImageView backButton;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        progressDialog = new ProgressDialog(this, 5);
        progressDialog.setMessage("Please wait...");
        // Cancelable, including by touching outside, so the user can close it if the page never
        // finishes.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        backButton = (ImageView) findViewById(R.id.fback);
        webView = (WebView) findViewById(R.id.webView1);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Lets scripts in the loaded policy page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Captured by the anonymous client, where this would refer to the WebViewClient instead of
        // the activity.
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every page finish, so the dialog closes once the first page has loaded.
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        // Offline, the bundled asset copy is shown in place of the online page.
        if (!NetworkChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {

            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();

        } else {


            progressDialog.show();
            try {
                webView.loadUrl("https://policy.example/home");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }
    }

}
