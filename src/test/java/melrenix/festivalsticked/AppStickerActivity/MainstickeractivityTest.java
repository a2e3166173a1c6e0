/*
 * Drives the sticker grid screen end to end under Robolectric. Each test opens a category the way
 * the launcher list does, with or without a local HTTP image store running. It then taps grid
 * cells to raise the popup dialog, presses its buttons, and checks toasts, written files, started
 * intents and the wallpaper. open must run first in a test and sets the shared store field, which
 * stopStore shuts after each test along with FileProvider's static cache. click waits for the
 * activity's download task, so later checks see its result.
 */
package melrenix.festivalsticked.AppStickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import melrenix.festivalsticked.R;
import stickerstore.StickerStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainstickeractivityTest {
    /**
     * This is set only when a test opens with the store running; tests that stop the store partway
     * reach the server through this field.
     */
    private HttpServer store;

    @After
    public void stopStore() throws Exception {
        if (store != null) {
            store.stop(0);
        }
        // FileProvider keeps its roots in a static cache, which outlives the app's data dir of one test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the category as a tap on its row in the launcher's list does, with the store running or not. */
    private Mainstickeractivity open(String category, String pagename, boolean storeRunning) throws Exception {
        if (storeRunning) {
            // The port comes from the http.proxyPort system property, and the served files come
            // from stubs/store/images, the same files that later assertions compare saved bytes
            // against.
            store = StickerStore.start(Integer.getInteger("http.proxyPort"), new File("stubs/store/images"));
        }
        // The real launcher list is built and its matching row clicked, so the grid's Intent
        // carries exactly the extras the row adapter sets.
        Activity list = Robolectric.buildActivity(StickerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows that are not laid out have no view holder and come back null, which the check
        // skips, so the category must be among the rows shown.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && category.equals(((android.widget.TextView) row.itemView.findViewById(R.id.title)).getText().toString())) {
                row.itemView.performClick();
            }
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Pagename is overwritten after the click because a row always sends "stickers"; this is
        // the only way the gif and wallpaper pages are reached.
        intent.putExtra("Pagename", pagename);
        Mainstickeractivity activity = Robolectric.buildActivity(Mainstickeractivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The loop polls up to 250 times at 20 ms, about five seconds, and drains the main looper
        // each time until the grid has items, because they may arrive after setup returns.
        for (int i = 0; i < 250 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 100 ms of looper time lets the grid lay out its cells, so view holders exist
        // for the taps that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static Dialog tap(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Scrolling first makes sure the cell is laid out; otherwise
        // findViewHolderForAdapterPosition would return null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands at the cell's centre in the grid's own coordinates, so
        // findChildViewUnder in the touch listener resolves this same cell.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a single tap for GestureDetector, well
        // short of the long-press timeout, so onClick fires rather than onLongClick.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a popup button and waits for the store download it starts, if any. */
    private static void click(Dialog popup, int id) throws Exception {
        popup.findViewById(id).performClick();
        // 600 ms of looper time lets delayed work posted by the click run before the download is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Context activity = popup.getContext();
        // The dialog's context can wrap the activity, so base contexts are unwrapped until the
        // Mainstickeractivity itself is reached.
        while (!(activity instanceof Mainstickeractivity)) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        // The loop waits while dw reports RUNNING, up to 250 polls of 20 ms, so the task's
        // completion work on the main thread has run when click returns.
        for (int i = 0; i < 250 && ((Mainstickeractivity) activity).dw.getStatus() == AsyncTask.Status.RUNNING; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void install(String packageName) {
        // This registers an ACTION_SEND image/jpeg handler under packageName in the shadow package
        // manager, which is what makes the app treat that package as installed.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), info);
    }

    private static byte[] bundled(Activity activity, String name) throws Exception {
        // Reads the raw bytes of the named packaged drawable for a byte-for-byte comparison with
        // what the app saved.
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        try (InputStream in = activity.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    private static File onlyFile(File dir) {
        // Asserts that the directory holds exactly one file and returns it.
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void gridListsBundledThenStoreImages() throws Exception {
        Mainstickeractivity activity = open("love", "stickers", true);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The store serves three love images after the four bundled ones, and the bar title is the
        // category in capitals.
        assertEquals(4 + 3, grid.getAdapter().getItemCount());
        assertEquals("LOVE", activity.getSupportActionBar().getTitle().toString());
        // Sticker cells are squares, each side a third of the screen width.
        int third = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(third, cell.getWidth());
        assertEquals(third, cell.getHeight());
    }

    @Test
    public void gridWithoutStoreListsBundledImagesAlone() throws Exception {
        // With no store running, the grid still lists the four bundled sad images and nothing
        // more.
        assertEquals(4, ((RecyclerView) open("sad", "stickers", false).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void wallpaperCellsAreSizedFromScreenHeight() throws Exception {
        Mainstickeractivity activity = open("party", "wallpapers", true);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        View cell = ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // Wallpaper cells are a sixth of the screen height wide and a quarter of it tall, which
        // gives them a portrait shape.
        assertEquals(height / 6, cell.getWidth());
        assertEquals(height / 4, cell.getHeight());
    }

    @Test
    public void everyTapOpensThePopupThoughNoInterstitialLoads() throws Exception {
        Mainstickeractivity activity = open("love", "stickers", false);
        // Five taps over positions 0 to 3 come back round to 0, checking that the popup still
        // opens again after each close.
        for (int i = 0; i < 5; i++) {
            Dialog popup = tap(activity, i % 4);
            assertTrue(popup.isShowing());
            assertNotNull(popup.findViewById(R.id.btnwhatsappdp));
            click(popup, R.id.btnclose);
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void saveWritesBundledAndStoreImages() throws Exception {
        Mainstickeractivity activity = open("love", "stickers", true);
        File saved = new File(activity.getFilesDir(), "Festival Stickers");
        // Position 2 is bundled, so the saved file must match the drawable love2 byte for byte.
        click(tap(activity, 2), R.id.btnsave);
        assertEquals("Downloaded to Folder :-Festival Stickers", ShadowToast.getTextOfLatestToast());
        File first = onlyFile(saved);
        assertTrue(first.getName().matches("img\\d+\\.jpg"));
        assertArrayEquals(bundled(activity, "love2"), Files.readAllBytes(first.toPath()));

        // The first save is deleted so that onlyFile can pick out the second one.
        first.delete();
        Dialog popup = tap(activity, 5);
        ShadowToast.reset();
        popup.findViewById(R.id.btnsave).performClick();
        // Clicking without click's wait and seeing no toast yet shows that the store download runs
        // off the main thread.
        assertNull("the download must not hold up the main thread", ShadowToast.getLatestToast());
        click(popup, R.id.btnclose);
        assertEquals("Downloaded to Folder :-Festival Stickers", ShadowToast.getTextOfLatestToast());
        // Store cells follow the bundled ones, so position 5 is the second store image, whose
        // bytes come from love/2.png.
        assertArrayEquals(Files.readAllBytes(new File("stubs/store/images/love/2.png").toPath()),
                Files.readAllBytes(onlyFile(saved).toPath()));
    }

    @Test
    public void gifPopupSavesGifAndHidesProfilePictureRow() throws Exception {
        Mainstickeractivity activity = open("funny", "gif", false);
        Dialog popup = tap(activity, 0);
        assertEquals(View.GONE, popup.findViewById(R.id.lnydp).getVisibility());
        click(popup, R.id.btnsave);
        // A gif is saved to the same Festival Stickers folder as still images; only its extension
        // differs.
        assertTrue(onlyFile(new File(activity.getFilesDir(), "Festival Stickers")).getName().endsWith(".gif"));
    }

    @Test
    public void shareSendsFileToInstalledAppOrSaysItIsMissing() throws Exception {
        // The package is registered before open so that the share button finds it when the popup
        // is used.
        install("com.whatsapp");
        Mainstickeractivity activity = open("love", "stickers", true);
        Dialog popup = tap(activity, 4);
        click(popup, R.id.btnwhatsapp);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is offered through the FileProvider authority rather than a raw file path,
        // and its path ends with the name of the single file written to files/Download.
        assertEquals("com.melrenix.breakupstickers.provider", uri.getAuthority());
        File file = onlyFile(new File(activity.getFilesDir(), "Download"));
        assertTrue(uri.getPath().endsWith(file.getName()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/store/images/love/1.png").toPath()), Files.readAllBytes(file.toPath()));

        // No package was registered for this second button, so it only reports that the app is
        // missing.
        click(popup, R.id.btninstagram);
        assertEquals("Instagram is not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensShareChooserWithFileOnMountedStorage() throws Exception {
        // With external storage mounted, the chooser path writes its file under the external files
        // directory's Download folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Mainstickeractivity activity = open("love", "stickers", false);
        click(tap(activity, 1), R.id.btnmore);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(bundled(activity, "love1"), Files.readAllBytes(onlyFile(new File(activity.getExternalFilesDir(null), "Download")).toPath()));
    }

    @Test
    public void profilePictureGoesToWhatsappThroughMediaStore() throws Exception {
        Mainstickeractivity activity = open("love", "stickers", false);
        Dialog popup = tap(activity, 0);
        // This first press runs before the package exists, so it must only show a toast.
        click(popup, R.id.btnwhatsappdp);
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        click(popup, R.id.btnwhatsappdp);
        Intent attach = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.whatsapp", attach.getPackage());
        assertEquals("content", attach.getData().getScheme());
        // The attach intent must be the only activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedDownloadIsReportedAndNothingIsSavedSentOrApplied() throws Exception {
        install("com.whatsapp");
        Mainstickeractivity activity = open("love", "stickers", true);
        // Stopping the store after the grid has loaded makes the later download of position 5 fail
        // even though its cell is listed.
        store.stop(0);
        Dialog popup = tap(activity, 5);
        click(popup, R.id.btnsave);
        assertEquals("Image not available", ShadowToast.getTextOfLatestToast());
        // The folder must exist yet stay empty, since a null from listFiles would also fail here.
        assertEquals(0, new File(activity.getFilesDir(), "Festival Stickers").listFiles().length);
        click(popup, R.id.btnwhatsapp);
        click(popup, R.id.btnwhatsappdp);
        // Neither the share button nor the profile-picture button may start an activity after a
        // failed download.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open("party", "wallpapers", true);
        store.stop(0);
        // On the wallpaper page this button applies the wallpaper, so a failed download must leave
        // no system wallpaper bitmap.
        click(tap(activity, 5), R.id.btnwhatsapp);
        assertNotEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void adButtonsOpenMarketLinks() throws Exception {
        Mainstickeractivity activity = open("love", "stickers", false);
        click(tap(activity, 0), R.id.btn_ad3);
        // btn_ad3 starts an intent whose data is a market details URI.
        assertEquals(Uri.parse("market://details?id=melrenix.com.chocolatedaystickers"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void wallpaperPopupAppliesAndShares() throws Exception {
        Mainstickeractivity activity = open("party", "wallpapers", true);
        Dialog popup = tap(activity, 5);
        // The wallpaper popup has no save button; its btnwhatsapp sets the wallpaper instead.
        assertEquals(null, popup.findViewById(R.id.btnsave));
        click(popup, R.id.btnwhatsapp);
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        click(popup, R.id.btnmore);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backAndUpCloseTheGrid() throws Exception {
        Mainstickeractivity activity = open("love", "stickers", false);
        activity.onBackPressed();
        // Both Back and the action bar's Up, sent as android.R.id.home, must finish the grid
        // screen.
        assertTrue(activity.isFinishing());

        activity = open("sad", "stickers", false);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
