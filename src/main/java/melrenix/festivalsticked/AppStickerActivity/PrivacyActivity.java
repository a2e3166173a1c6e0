/*
 * Shows a fixed privacy policy as text and shows an interstitial ad before the screen is left.
 * onCreate applies the theme, creates the ad with the unit ID from resources, starts loading it,
 * and then fills eleven TextViews with literal policy paragraphs. Back presses go through
 * backpress. If the ad has finished loading, backpress shows it and finishes the activity when the
 * ad is closed; otherwise it finishes at once. onCreate, backpress and requestNewInterstitial all
 * use mInterstitialAd, so onCreate must create it before either of the other two runs.
 */
package melrenix.festivalsticked.AppStickerActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import melrenix.festivalsticked.R;

public class PrivacyActivity extends AppCompatActivity {
    /**
     * Created in onCreate and reused for every load and show. The same instance is loaded again
     * after each back press.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in effect when the activity's views
        // are built.
        setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAdmob_Id));
        // Loading starts as soon as the screen opens, so the ad has the reading time to become
        // ready before back is pressed. The ad unit ID has to be set first, before loadAd.
        requestNewInterstitial();
        // Each TextView is matched by ID to one paragraph below, in order: privacyText1 gets the
        // first setText and privacyText11 the last.
        TextView privacyText1= findViewById(R.id.privacy2);
        TextView privacyText2= findViewById(R.id.privacy4);
        TextView privacyText3= findViewById(R.id.privacy6);
        TextView privacyText4= findViewById(R.id.privacy8);
        TextView privacyText5= findViewById(R.id.privacy10);
        TextView privacyText6= findViewById(R.id.privacy14);
        TextView privacyText7= findViewById(R.id.privacy16);
        TextView privacyText8= findViewById(R.id.privacy18);
        TextView privacyText9= findViewById(R.id.privacy20);
        TextView privacyText10= findViewById(R.id.privacy22);
        TextView privacyText11= findViewById(R.id.privacy24);

        // The paragraphs are literal English strings, not string resources. They do not change
        // with the device locale, and changing them means editing this method.
        privacyText1.setText("We are the sole owners of the information collected on this site. We only have access to/collect information that you voluntarily give us via direct contact from you. We will not sell this information to anyone.Unless you ask us not to, we may contact you via email in the future to tell you about specials, new products or services, or changes to this privacy policy. The app is for daily and normal use by individuals, any commercial use of the app is strictly prohibited.\n" +
                "\n" +
                "Developer is not responsible for any kind of problems/loss faced to user. The app does not contain any viruses.\n" +
                "\n" +
                "There is No any code or script has been written that can harm your phone,or device your are using. The app does not make any call.\n" +
                "\n" +
                "Developer is not responsible at all for any kind of damage or anything loss.\n" +
                "\n" +
                "The app is for fun only, there is no intention to harm anyone any kindof physically and mentally.");
        privacyText2.setText("You may opt out of any future contacts from us at any time, contacting us on by email at support@sticker-app.example By contacting us via support@sticker-app.example you can also: see what data we have about you if any, change/correct any data we have about you, have us delete any data we have about you, express any concern you have about our use of your data.");
        privacyText3.setText("We take every possible precaution to protect personal information from misuse, loss or unauthorized access, however, we cannot pledge that personal information will not be vulnerable to unauthorized access. Therefore, we have put various safeguards to secure customer’s personal information.");
        privacyText4.setText("We may collect non-personal information, such as data that does not allow direct association with any specific individual. Non-personal data is collected, used, transferred, and disclosed for a number of purposes. These purposes include the use of cookies and other technologies that give us a better understanding of our users' needs. We use information collected from cookies to improve users' experience and the overall quality of our services.");
        privacyText5.setText("No personal information will be collected when you are using this app. When you use our email support services, we collect your correspondence in order to build up a public knowledge base, which will be available to all users of the site. Your correspondence will most likely not be used verbatim, but paraphrased in an FAQ format. We use the information collected through this app product: (I) to communicate with you; (II) to process your requests and transactions; (III) to improve the app; (IV) to customize the services and/or products we provide to you; (V) to assist with our product and service development; (VI) to perform marketing analysis; and (VII) for other purposes related to our business");
        privacyText6.setText("Our App Service does not store any other third part service passwords. Your account information is not disclosed to this app and you are free to cancel any of your social networking website connections with this app at any time.");
        privacyText7.setText("We regularly review our own compliance with our Privacy Policy. If you submit a formal written complaint, we will contact you and try our best to resolve the issue.");
        privacyText8.setText("Our Privacy Policy may change occasionally. We will not reduce your rights under this Privacy Policy without providing explicit, advance notice. We will post any privacy policy changes on this page and, in the event of significant changes, we will provide a more prominent notice (such as an email notification).");
        privacyText9.setText("Camera for Android asks for permissions to use READ_PHONE_STATE and READ_EXTERNAL_STORAGE feature provided by mobile device is used to is to share picture with friends, picture are safe by bringing social account to send to friends. Camera for Android asks for CAMERA permissions is for using the camera to take photoes and record videos. Camera for Android use the RECORD_AUDIO permissions is to record audio when recording videos.");
        privacyText10.setText("If you have any questions regarding privacy while using the Apps, please contact us via email at support@sticker-app.example");
        privacyText11.setText("Our Privacy, Policy may change from time to time and all updates will be posted on this page.If you feel that we are not abiding by this privacy policy, you should contact us immediately via email : support@sticker-app.example.");

    }
    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It goes through backpress so the ad can be
        // shown first.
        backpress();

    }
    private void backpress()
    {
        // The listener is set again on every back press. When the user dismisses a shown ad,
        // onAdClosed starts a fresh load and then closes the activity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }

        });

        // isLoaded is false while the current request is still running or after it has failed. In
        // that case the ad is skipped.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // No ad is ready, so the activity closes without waiting for one.
            finish();
        }
        // Runs in both branches, right after show() or finish(). A new request is issued on every
        // back press, in addition to the one onAdClosed makes after a shown ad is dismissed.
        requestNewInterstitial();

    }

    /**
     * Builds a new AdRequest on each call and loads it into the shared mInterstitialAd. The
     * test-device entry is passed to the builder as given.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
