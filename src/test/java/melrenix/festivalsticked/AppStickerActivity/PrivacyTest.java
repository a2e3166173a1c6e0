/*
 * Checks the two privacy screens under Robolectric. The static screen must fill eleven text views
 * with long paragraphs and close on Back. The web screen must load its configured URL, hide its
 * progress bar once the page finishes, and close on Up. StreamToString is checked directly for
 * multibyte text and a null stream.
 */
package melrenix.festivalsticked.AppStickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melrenix.festivalsticked.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void privacyShowsElevenParagraphsAndBackCloses() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Each listed view must hold more than 100 characters, so an empty or short string
        // resource fails the test.
        int[] ids = {R.id.privacy2, R.id.privacy4, R.id.privacy6, R.id.privacy8, R.id.privacy10, R.id.privacy14,
                R.id.privacy16, R.id.privacy18, R.id.privacy20, R.id.privacy22, R.id.privacy24};
        for (int id : ids) {
            assertTrue(((TextView) activity.findViewById(id)).getText().length() > 100);
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLoadsItsPageHidesProgressAndUpCloses() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle().toString());
        WebView webView = activity.findViewById(R.id.webView);
        String url = activity.getString(R.string.txt_privacy_policy_url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // A finished load is simulated by calling onPageFinished on the client the activity
        // registered.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, progressBar.getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void streamToStringReadsTextAndNull() throws Exception {
        // 1500 copies of a two-byte UTF-8 character make 3000 bytes, checking that multibyte text
        // longer than a small buffer comes back unchanged.
        String text = "é".repeat(1500);
        assertEquals(text, PrivacyPolicyActivity.StreamToString(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        // A null stream must give an empty string, not an exception.
        assertEquals("", PrivacyPolicyActivity.StreamToString(null));
    }
}
