/*
 * Displays the privacy policy by loading a URL from string resources into a WebView with
 * JavaScript and zoom controls enabled. The progress bar is hidden once the page finishes loading.
 * StreamToString is a standalone static helper that reads an entire InputStream as UTF-8 text;
 * onCreate does not call it.
 */
package melrenix.festivalsticked.AppStickerActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import melrenix.festivalsticked.Base.BaseActivity;
import melrenix.festivalsticked.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicyactivity);
        // Depending on the theme there may be no action bar, so the title and up button are set
        // only when one exists.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.labal_privacy_policy);
        }
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        final WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        // onPageFinished hides the progress bar, and nothing shows it again. Later navigation
        // inside the WebView therefore shows no progress.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

            }
        });
        webView.loadUrl(getString(R.string.txt_privacy_policy_url));

    }

    /**
     * Returns an empty string for null input. Otherwise it copies the stream in chunks of up to
     * 1024 chars; for example, a 2500-char body might arrive as reads of 1024, 1024 and 452 until
     * read returns -1.
     */
    public static String StreamToString(InputStream in) throws IOException {
        if(in == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        // The bytes are always decoded as UTF-8. Neither the reader nor the stream is closed here,
        // so closing in is left to the caller.
        Reader reader = new BufferedReader( new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }
}
