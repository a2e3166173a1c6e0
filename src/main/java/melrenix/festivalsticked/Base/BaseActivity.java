/*
 * Subclasses inherit this Up handling; any other menu item goes on to AppCompatActivity's own
 * handling and returns its result.
 */
package melrenix.festivalsticked.Base;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base screen whose Up (home) button closes it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
