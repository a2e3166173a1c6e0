/*
 * Checks the launcher screen. It is found through the package manager's launch intent, must list
 * eight category rows with their previews and the app title, and is rendered whole to a bitmap
 * under native graphics. A separate test checks that a row tap starts the grid screen with the
 * row's category extras and that a separator tap starts nothing.
 */
package melrenix.festivalsticked.AppStickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import melrenix.festivalsticked.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {

    /** Starts the app from its launcher, checks the category list and saves a screenshot to target/. */
    @Test
    public void launcherShowsCategoriesWithSeparators() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("melrenix.festivalsticked");
        // Resolving the class from the launch intent checks the manifest's launcher entry as well
        // as the screen.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The empty titles are the separator rows, at positions 4 and 7.
        String[] titles = {"love", "sad", "friends", "party", "", "funny", "festival", ""};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        // Each of the first four categories must show four preview images in its strip.
        for (int i = 0; i < 4; i++) {
            View cell = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.title)).getText().toString());
            assertEquals(4, ((LinearLayout) cell.findViewById(R.id.previews)).getChildCount());
        }
        assertEquals("Festival Stickers", ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so drawing into it captures the whole
        // window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tappingRowOpensItsCategoryAndSeparatorOpensNothing() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 4 is a separator whose click listener was cleared, so the click starts nothing.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mainstickeractivity.class.getName(), started.getComponent().getClassName());
        // The extras are those the row adapter sets: the title as the category, the row's count,
        // and the fixed page name.
        assertEquals("funny", started.getStringExtra("category"));
        assertEquals(4, started.getIntExtra("count", 0));
        assertEquals("stickers", started.getStringExtra("Pagename"));
    }
}
