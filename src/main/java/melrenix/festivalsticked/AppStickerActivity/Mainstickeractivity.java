/*
 * Shows a three-column grid of stickers, GIFs or wallpapers for the category passed in the
 * launching intent, and a popup dialog for acting on the tapped item. The first offlinecount grid
 * items are bundled drawables named category plus index, and the rest are online files whose names
 * come from one entry in a JSON catalogue. Tapping an item sets pictureUri, and every fifth tap
 * first shows an interstitial if one is loaded. The sticker popup saves, shares to one app, shares
 * through a chooser or hands the image over as a profile picture, while the wallpaper popup sets
 * the wallpaper or shares. Each of these actions assigns a new pictureFile, fills it either
 * synchronously through shareoffline or asynchronously through a fresh DownloadSelctedIMG, and
 * then attaches its follow-up through whenSaved on that same task, so pictureUri, pictureFile and
 * dw must be set in that order.
 */
package melrenix.festivalsticked.AppStickerActivity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melrenix.festivalsticked.Adapter.GalleryAdapter;
import melrenix.festivalsticked.Model.Image;
import melrenix.festivalsticked.R;
import melrenix.festivalsticked.app.AppController;

public class Mainstickeractivity extends AppCompatActivity {
    /**
     * Filled by fetchImages from the catalogue entry whose "type" equals the category; together
     * with count and imageurl it yields each online file name as imageurl + k + "." + ext.
     */
    String ext = "";
    int count = 0;
    /**
     * Name prefix of the online files, taken from the entry's "name" field.
     */
    String imageurl = "";
    /**
     * Read only by showtopimage, where it is parsed as a URI.
     */
    String titlestr = "";
    /**
     * Intent extra that picks the cell sizes and popup layout; "gif" also hides the
     * profile-picture row, and "wallpapers" routes taps to ShowPopupwall.
     */
    String Pagename = "";
    private String TAG = Mainstickeractivity.class.getSimpleName();
    // json end url/////////////////
    private static final String endpoint = "http://www.stickerstore.example/json/stickerappsmedia/breakup/breakupall.json";
    /**
     * Shared with the adapter and indexed by grid position: offline items fill indices 0 to
     * offlinecount-1, and online items follow.
     */
    private ArrayList<Image> images;
    // json end url end/////////////////
    private RecyclerView recyclerView;
    private GalleryAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ImageView imageView, imgtitle;
    Dialog myDialog;
    Button btnclose;
    Button btnwhatsapp, btnfacebook, btninstagram, btnmessenger, btnmore, btnsave, btnwhatsappdp;
    Button btn_ad1, btn_ad2, btn_ad3, btn_ad4, btn_ad5;
    TextView txtcatname;
    /**
     * Source of the item currently in a popup; set by onclickperform and read by the preview load
     * and by the download task when it runs.
     */
    private String pictureUri = "";
    /**
     * Set by buttonshare and buttonmakedp once an installed activity's package matches the
     * requested prefix.
     */
    boolean resolved = false;

    /**
     * File that shareoffline and the download task write and that the follow-up actions read;
     * every popup action replaces it with a new file named from the current milliseconds before
     * filling it.
     */
    File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "img" + System.currentTimeMillis() + ".gif");
    /**
     * An AsyncTask can be executed only once, so each action creates a new instance, and whenSaved
     * must be called on that same instance.
     */
    DownloadSelctedIMG dw = new DownloadSelctedIMG();
    WindowManager windowManager;
    Display divDisplay;
    /**
     * Pixel size of each grid cell, computed in onCreate from the screen size and passed to the
     * adapter.
     */
    int cellwidth = 0, cellheight = 0;
    // Animation

    Animation animZoomIn;
    /**
     * Counts grid taps so an interstitial is tried on taps 5, 10, 15 and so on.
     */
    int adcount = 0;
    // Animation //
    int offlinecount = 0;
    /**
     * Category name from the intent; it is also the drawable name prefix for bundled items and the
     * value matched against each catalogue "type".
     */
    String offlinecat = "";

    /**
     * One interstitial shared by grid taps, back navigation and the popup close button; each
     * caller sets its own AdListener first, so what happens when the ad closes is decided by the
     * last caller.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridmain);
        ActionBar ac = getSupportActionBar();
        ac.setDisplayShowHomeEnabled(true);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        /// to find ideal screen/////////
        windowManager = getWindowManager();
        // Screen dimensions from this display size the grid cells, the popup buttons and the
        // preview.
        divDisplay = windowManager.getDefaultDisplay();
        ////////// dialog////////
        myDialog = new Dialog(this);
        //// Animation/////
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        //// Animation/////
        //////////Setup Gid /////////
        recyclerView = findViewById(R.id.recycler_view);
        images = new ArrayList<>();


        // The launching intent must carry extras; "category" and "Pagename" must be present
        // because both are dereferenced below, and a missing "count" reads as 0, which means no
        // offline items.
        offlinecat = getIntent().getExtras().getString("category");
        offlinecount = getIntent().getExtras().getInt("count");
        Pagename = getIntent().getExtras().getString("Pagename");

        recyclerView.setItemAnimator(new DefaultItemAnimator());


        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAdmob_Id));
        // Starts loading the first interstitial so one can be ready by the fifth tap.
        requestNewInterstitial();


        // Square cells at a third of the screen width; for example, a width of 1080 gives 360 by
        // 360.
        if (Pagename.equals("gif") || Pagename.equals("stickers")) {
            mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            cellwidth = divDisplay.getWidth() / 3;
            cellheight = divDisplay.getWidth() / 3;


        } else if (Pagename.equals("wallpapers")) {
            mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);

            // Wallpapers use tall cells built from the screen height; for example, a height of
            // 1920 gives 320 wide by 480 high with integer division.
            cellwidth = divDisplay.getHeight() / 6;
            cellheight = divDisplay.getHeight() / 4;


        } else {
            mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            cellwidth = divDisplay.getWidth() / 3;
            cellheight = divDisplay.getWidth() / 3;

        }
        // The adapter holds the same list object, so the later additions in fetchImages appear
        // after notifyDataSetChanged.
        mAdapter = new GalleryAdapter(this, images, cellwidth, cellheight, offlinecat, offlinecount);
        recyclerView.setAdapter(mAdapter);

        // row click listener
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(this, recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Only every fifth tap goes through the ad path; the other taps open the item
                // directly.
                adcount = adcount + 1;
                if (adcount % 5 == 0) {
                    // When the ad is shown, the item opens only after it closes; position is
                    // captured as final so the listener opens the tapped item.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            onclickperform(position);
                        }
                    });
                    // If no ad is loaded yet, the item opens right away and the listener set above
                    // stays in place for a later show.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        onclickperform(position);
                    }

                    requestNewInterstitial();
                } else {

                    requestNewInterstitial();
                    onclickperform(position);
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The request runs asynchronously, so the grid stays empty until a response or an error
        // arrives.
        fetchImages(offlinecat);
        // The title shows the category in upper case, with its colour applied through HTML font
        // markup.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + offlinecat.toUpperCase() + "</font>"));

    }

    ///////To load top view image of the list item/////
    void showtopimage() {
        // Returning false from both callbacks lets Glide carry on with its default handling of the
        // loaded image or the failure.
        Glide.with(this).load(Uri.parse(titlestr)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imgtitle);
    }

    void onclickperform(int position) {
        // For offline positions getSmall holds only the category name, so pictureUri is rebuilt
        // below.
        Image image = images.get(position);
        pictureUri = image.getSmall();
        if (position < offlinecount) {
            pictureUri = "android.resource://" + getPackageName() + "/drawable/" + offlinecat + position;
        }

        // Only the "wallpapers" page uses the wallpaper popup; every other page uses the sticker
        // popup.
        if (Pagename.equals("wallpapers")) {
            ShowPopupwall(position);
        } else {
            ShowPopup(position);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home arrow behaves the same as the back key.
            case android.R.id.home: {
                backpress();

                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    private void backpress() {
        // Leaving the screen waits for the interstitial to close when one is loaded, and otherwise
        // finishes at once.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }
        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            finish();
        }
        requestNewInterstitial();

    }

    @Override
    public void onBackPressed() {
        backpress();
    }

    /**
     * Builds a new request and starts loading the next interstitial into the shared ad object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Fetching images
     */
    // Fetches all the images from the store
    private void fetchImages(final String category) {
        // Volley delivers both callbacks on the main thread, so they can change images and the
        // adapter directly.
        JsonArrayRequest request = new JsonArrayRequest(endpoint, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                // Clearing first keeps a repeated response from adding items twice.
                images.clear();
                // find the online entry for this category
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject catslist = response.getJSONObject(i);
                        if (category.equals(catslist.getString("type"))) {
                            ext = catslist.getString("ext");
                            count = catslist.getInt("count");
                            imageurl = catslist.getString("name");

                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                }
                // offline images come first, then the online ones
                for (int k = 0; k < offlinecount; k++) {
                    Image a = new Image();
                    a.setSmall(offlinecat);
                    images.add(a);
                }
                // Numbering starts at 1; for example, name "base", ext "png" and count 2 give
                // "base1.png" and "base2.png" at grid positions offlinecount and offlinecount+1.
                for (int k = 1; k <= count; k++) {
                    try {

                        String img = imageurl + k + "." + ext;
                        Image a = new Image();
                        a.setSmall(img);
                        images.add(a);


                    } catch (Exception e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                }


                // One notification after all items are added refreshes the whole grid at once.
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // On a network or parse failure only the bundled items are listed, so the screen
                // still works offline.
                for (int k = 0; k < offlinecount; k++) {
                    Image a = new Image();
                    a.setSmall(offlinecat);
                    images.add(a);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Makes the button a square one seventh of the screen width; for example, 1080 / 7 gives 154
     * px with integer division.
     */
    void setbuttonheightwidth(Button button) {
        /// to make button round/////
        int size = divDisplay.getWidth() / 7;

        button.getLayoutParams().height = size;
        button.getLayoutParams().width = size;
        button.requestLayout();

    }
    /**
     * Same square size as the share buttons, applied to the five promotion buttons.
     */
    void setadbutton(Button button) {
        /// to make button round/////
        int size = divDisplay.getWidth() / 7;

        button.getLayoutParams().height = size;
        button.getLayoutParams().width = size;
        button.requestLayout();

    }

    /**
     * Java evaluates width * 9 first and then divides by 10, so 1080 gives 9720 / 10 = 972,
     * whereas 9/10 alone would be 0.
     */
    void setimage(ImageView image) {
        /// square image at 9/10 of the screen width/////
        int size = divDisplay.getWidth() * 9/10;

        image.getLayoutParams().height = size;
        image.getLayoutParams().width = size;
        image.requestLayout();

    }

    ///////////add button basic function/////////////
    void adbuttonclick(Button btntemp, final String link) {
        // Each tap opens the link with ACTION_VIEW, and startActivity throws
        // ActivityNotFoundException when no installed activity handles it.
        btntemp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // clearanim touches every sticker-popup button, so showadbuttons and ShowPopup
                // must have bound them before this click can run.
                clearanim();

                btntemp.startAnimation(animZoomIn);


                Intent myInt = new Intent(Intent.ACTION_VIEW);
                myInt.setData(Uri.parse(link));

                startActivity(myInt);
            }
        });
    }

    public void ShowPopup(final int position) {

        // The same Dialog is reused and its content is replaced on every open, so the button
        // fields are rebound to the new views each time.
        myDialog.setContentView(R.layout.custompopup);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnwhatsapp = myDialog.findViewById(R.id.btnwhatsapp);
        btnfacebook = myDialog.findViewById(R.id.btnfacebook);
        btninstagram = myDialog.findViewById(R.id.btninstagram);
        btnmessenger = myDialog.findViewById(R.id.btnmessenger);
        btnmore = myDialog.findViewById(R.id.btnmore);
        btnsave = myDialog.findViewById(R.id.btnsave);
        btnwhatsappdp = myDialog.findViewById(R.id.btnwhatsappdp);
        imageView = myDialog.findViewById(R.id.thumbnail);
        LinearLayout lnytop = myDialog.findViewById(R.id.lnydp);


        // Must run before any click handler, because clearanim reads the btn_ad fields set here.
        showadbuttons();
        setbuttonheightwidth(btnwhatsapp);
        setbuttonheightwidth(btnfacebook);
        setbuttonheightwidth(btninstagram);
        setbuttonheightwidth(btnmessenger);
        setbuttonheightwidth(btnmore);
        setbuttonheightwidth(btnsave);
        setbuttonheightwidth(btnclose);
        setbuttonheightwidth(btnwhatsappdp);

        // GIF pages hide the profile-picture button and its row, since that action always writes a
        // .jpg.
        if (Pagename.equals("gif")) {
            btnwhatsappdp.setVisibility(View.GONE);
            lnytop.setVisibility(View.GONE);
        }

        Glide.with(this).load(Uri.parse(pictureUri)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
        // Sizing is applied after into(); it changes only the layout params and requests a new
        // layout pass.
        setimage(imageView);


        /////close button////
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnclose.startAnimation(animZoomIn);

                // Closing shows the interstitial when one is loaded and dismisses the dialog only
                // after the ad closes; otherwise it dismisses at once.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        myDialog.dismiss();
                    }
                });
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    myDialog.dismiss();
                }
                requestNewInterstitial();


            }
        });


        /// ///save Button /////////////
        btnsave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnsave.startAnimation(animZoomIn);

                // Saved files go into a folder named after the app inside the app's external files
                // directory, or its internal directory when external storage is not mounted.
                File dir1 = getAppFileDir(getApplicationContext());
                File dir;
                dir = new File(dir1.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
                if (!dir.exists()) {
                    // mkdir creates only the last folder level; its parent is the directory
                    // returned by getAppFileDir.
                    dir.mkdir();
                }
                // GIF pages keep the .gif extension and all other pages use .jpg; the bytes are
                // copied unchanged in both cases.
                if (Pagename.equals("gif")) {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
                } else {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                }

                // The target file must be chosen before it is filled, and filled before it is
                // shared. Offline items are copied from resources, while online ones are
                // downloaded from pictureUri.
                dw = new DownloadSelctedIMG();
                if (position < offlinecount) {
                    shareoffline(position);
                } else {

                    dw.execute();
                }
                // For offline items dw was never executed, so the toast shows at once; for online
                // items it shows only after a successful download.
                dw.whenSaved(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Mainstickeractivity.this, "Downloaded to Folder :-" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        /// ///dp Button /////////////
        btnwhatsappdp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnwhatsappdp.startAnimation(animZoomIn);

                // Looks for an installed activity whose package starts with the given prefix and
                // hands the image to it as attached data.
                buttonmakedp("com.whatsapp", "Whatsapp ", position);

            }
        });

        /////WHatsApp Button /////////////
        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnwhatsapp.startAnimation(animZoomIn);

                // Shares the image straight to the first installed activity whose package starts
                // with this prefix.
                buttonshare("com.whatsapp", "Whatsapp ", position);

            }
        });
        /////Facebook Button /////////////
        btnfacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnfacebook.startAnimation(animZoomIn);

                buttonshare("com.facebook.katana", "Facebook ", position);
            }
        });

        /////Instagram Button /////////////
        btninstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();

                btninstagram.startAnimation(animZoomIn);
                buttonshare("com.instagram.android", "Instagram ", position);
            }
        });

        /////Messenger Button /////////////
        btnmessenger.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnmessenger.startAnimation(animZoomIn);
                buttonshare("com.facebook.orca", "Messenger ", position);
            }


        });

        /////More Button /////////////
        btnmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanim();
                btnmore.startAnimation(animZoomIn);

                // This shared copy goes into a Download subfolder of the app directory, not the
                // app-named save folder.
                File dir1 = getAppFileDir(getApplicationContext());
                File dir;
                dir = new File(dir1.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                if (Pagename.equals("gif")) {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
                } else {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                }

                dw = new DownloadSelctedIMG();
                if (position < offlinecount) {
                    shareoffline(position);
                } else {
                    dw.execute();
                }
                dw.whenSaved(new Runnable() {
                    @Override
                    public void run() {

                        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                        intentShareFile.setType("image/*");
                        // getUriForFile throws IllegalArgumentException unless this authority
                        // belongs to a provider declared in the manifest whose paths cover the
                        // file's folder.
                        Uri contentUri = FileProvider.getUriForFile(Mainstickeractivity.this, "com.melrenix.breakupstickers.provider", pictureFile);
                        intentShareFile.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(intentShareFile, "Share via"));
                    }
                });

            }


        });

        // A transparent window background with a match-parent layout lets the popup layout fill
        // the whole screen.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
        myDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


    }

    /**
     * Uses the app-specific external files directory while storage is mounted and the internal
     * files directory otherwise, so either way the path belongs to this app.
     */
    public File getAppFileDir(Context ctx) {
        File file;

        //To get Application External storage directory when the storage is mounted,
        // otherwise the application internal directory (Private)
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            file = ctx.getExternalFilesDir(null);
        } else {
            file = ctx.getFilesDir();
        }
        return file;
    }

    /**
     * Runs synchronously on the calling thread, so pictureFile is complete when it returns; for
     * example, category "cat" at position 2 reads the drawable named "cat2", and if no such
     * drawable exists getIdentifier returns 0, openRawResource throws, and the exception is
     * printed with no file written.
     */
    private void shareoffline(int position) {
        try {
            String mypath = offlinecat + position;
            int offimg = getResources().getIdentifier(mypath, "drawable", getPackageName());
            InputStream myIs = getResources().openRawResource(offimg);
            BufferedInputStream bis = new BufferedInputStream(myIs);

            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Copies byte by byte through the buffered stream into memory, then writes the whole
            // array to pictureFile in one call.
            for (int result = bis.read(); result != -1; result = bis.read()) {
                buf.write(result);
            }

            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(buf.toByteArray());

            fos.flush();
            fos.close();
            myIs.close();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A one-shot download from pictureUri into pictureFile that pairs with whenSaved, so that the
     * action attached there runs on the main thread only once the bytes are on disk.
     */
    public class DownloadSelctedIMG extends AsyncTask<String, String, Void> {
        /**
         * Set only on the worker thread after every write succeeds, and read in onPostExecute on
         * the main thread.
         */
        boolean saved = false;
        Runnable next;

        /**
         * Runs next on the main thread once pictureFile holds the image: at once when this task was
         * not started, else after its download, and only if the download worked.
         */
        void whenSaved(Runnable next) {
            // PENDING means execute was never called, which is the offline path where shareoffline
            // has already written the file.
            if (getStatus() == Status.PENDING) {
                next.run();
            } else {
                // Storing the runnable right after execute cannot race with onPostExecute, because
                // that callback is queued on the main thread, which is still busy running the
                // caller.
                this.next = next;
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * Runs on a worker thread through execute(), so the permit-all thread policy applies to
         * that thread alone.
         */
        @Override
        protected Void doInBackground(String... params) {
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);

            try {


                // The source URL and target file are read from the activity fields at call time.
                // Callers must set pictureUri and pictureFile before calling.
                URL url = new URL(pictureUri);
                URLConnection conection = url.openConnection();
                conection.connect();
                // download the file
                BufferedInputStream is = new BufferedInputStream(url.openStream());


                // The whole response is buffered in memory and then written out, so pictureFile is
                // created only after the body has been read.
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int result = is.read(); result != -1; result = is.read()) {
                    buf.write(result);

                }
                FileOutputStream fos1 = new FileOutputStream(pictureFile);


                fos1.write(buf.toByteArray());


                buf.flush();
                buf.close();

                fos1.flush();
                fos1.close();
                is.close();
                // Any MalformedURLException or IOException, including a folder that cannot be
                // written, leaves saved false.
                saved = true;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // When the download fails the stored action is skipped and only the toast is shown.
            if (saved) {
                next.run();
            } else {
                Toast.makeText(Mainstickeractivity.this, "Image not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the zoom animation on all thirteen sticker-popup buttons so only the button tapped
     * next animates; it needs every one of them bound, so the wallpaper popup uses clearanimwall
     * instead.
     */
    public void clearanim() {
        btn_ad1.clearAnimation();
        btn_ad2.clearAnimation();
        btn_ad3.clearAnimation();
        btn_ad4.clearAnimation();
        btn_ad5.clearAnimation();
        btnclose.clearAnimation();
        btnwhatsapp.clearAnimation();
        btnfacebook.clearAnimation();
        btninstagram.clearAnimation();
        btnmessenger.clearAnimation();
        btnmore.clearAnimation();
        btnsave.clearAnimation();
        btnwhatsappdp.clearAnimation();

    }

    /**
     * Queries the activities that accept ACTION_SEND with image/jpeg, takes the first whose
     * package starts with app, prepares the file and an intent pinned to that package, and starts
     * the intent only once the file is filled.
     */
    private void buttonshare(String app, String appname, final int position) {

        // Resetting the flag makes each call depend only on the current query.
        resolved = false;
        final Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        Intent packageIntent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // This is a prefix match, so a package whose name begins with app also matches.
            if (packageName.startsWith(app)) {
                resolved = true;


                File dir1 = getAppFileDir(getApplicationContext());
                File dir;
                dir = new File(dir1.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                if (Pagename.equals("gif")) {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".gif");
                } else {
                    pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
                }

                dw = new DownloadSelctedIMG();
                if (position < offlinecount) {
                    shareoffline(position);
                } else {
                    dw.execute();
                }


                packageIntent.setType("image/*");

                // The content URI is created before the download ends, but the intent holding it
                // starts only from whenSaved, after pictureFile has its bytes.
                Uri contentUri = FileProvider.getUriForFile(Mainstickeractivity.this, "com.melrenix.breakupstickers.provider", pictureFile);
                packageIntent.putExtra(Intent.EXTRA_STREAM, contentUri);


                packageIntent.setPackage(app);
                // Stopping at the first match ensures only one file is prepared and one package is
                // targeted.
                break;
            }
        }
        if (resolved) {
            dw.whenSaved(new Runnable() {
                @Override
                public void run() {
                    startActivity(packageIntent);
                }
            });
        } else {
            // The app name already ends with a space, so the message reads as "<name> is not
            // Installed".
            Toast.makeText(Mainstickeractivity.this, appname + "is not Installed", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Like buttonshare, but it always writes a .jpg, adds the decoded bitmap to the media store
     * and sends it with ACTION_ATTACH_DATA to the matching package.
     */
    private void buttonmakedp(String app, String appname, final int position) {

        resolved = false;
        final Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        Intent packageIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.startsWith(app)) {
                resolved = true;
                File dir1 = getAppFileDir(getApplicationContext());
                File dir;
                dir = new File(dir1.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }

                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");

                dw = new DownloadSelctedIMG();
                if (position < offlinecount) {
                    shareoffline(position);

                } else {
                    dw.execute();
                }
                dw.whenSaved(new Runnable() {
                    @Override
                    public void run() {

                        // decodeFile returns null when pictureFile was not written or cannot be decoded.
                        Bitmap bitm = BitmapFactory.decodeFile(pictureFile.getPath());
                        if (bitm == null) {
                            Toast.makeText(Mainstickeractivity.this, "Image not available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // insertImage adds a new gallery entry on every use and returns its
                        // content URI as a string, which becomes the intent's data.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitm, "Title", null);

                        packageIntent.setDataAndType(Uri.parse(path), "image/jpg");
                        packageIntent.putExtra("mimeType", "image/jpg");
                        // setPackage returns the same intent, so it goes only to the matched
                        // package with request code 200.
                        startActivityForResult(packageIntent.setPackage(app), 200);
                    }
                });
                break;
            }
        }
        if (!resolved) {
            Toast.makeText(Mainstickeractivity.this, appname + "is not Installed", Toast.LENGTH_LONG).show();
        }


    }
    /////////Wallpapers////////

    public void ShowPopupwall(final int position) {

        // The wallpaper layout has only close, set-wallpaper and share buttons; the set-wallpaper
        // button reuses the btnwhatsapp id and field.
        myDialog.setContentView(R.layout.customwallpopup);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnwhatsapp = myDialog.findViewById(R.id.btnwhatsapp);
        btnmore = myDialog.findViewById(R.id.btnmore);
        imageView = myDialog.findViewById(R.id.thumbnail);


        // Glide accepts the pictureUri string directly, both for a network address and for an
        // android.resource URI.
        Glide.with(this).load(pictureUri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);


        /////close button////
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // clearanimwall touches only the three buttons that this layout provides.
                clearanimwall();
                btnclose.startAnimation(animZoomIn);
                // Unlike the sticker popup, closing here dismisses at once without an
                // interstitial.
                myDialog.dismiss();
            }
        });


        /////Wallpaper button/////////////
        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanimwall();
                btnwhatsapp.startAnimation(animZoomIn);

                /////////////Half Second Delay///////////

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setwall(position);
                    }
                }, 500);


            }
        });


        /////More Button /////////////
        btnmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearanimwall();
                btnmore.startAnimation(animZoomIn);

                File dir1 = getAppFileDir(getApplicationContext());
                File dir;
                dir = new File(dir1.getAbsolutePath() + "/Download");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // Always .jpg here, since the file is decoded as a bitmap or shared as an image.
                pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");

                dw = new DownloadSelctedIMG();
                if (position < offlinecount) {
                    shareoffline(position);
                } else {
                    dw.execute();
                }
                dw.whenSaved(new Runnable() {
                    @Override
                    public void run() {

                        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                        intentShareFile.setType("image/*");

                        Uri contentUri = FileProvider.getUriForFile(Mainstickeractivity.this, "com.melrenix.breakupstickers.provider", pictureFile);
                        intentShareFile.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(intentShareFile, "Share via"));
                    }
                });

            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
        myDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


    }

    public void clearanimwall() {
        btnclose.clearAnimation();
        btnwhatsapp.clearAnimation();
        btnmore.clearAnimation();
    }

    /**
     * Writes the chosen item to a new file in the Download folder, then decodes it and sets it as
     * the system wallpaper once whenSaved fires.
     */
    private void setwall(int position) {
        File dir1 = getAppFileDir(getApplicationContext());
        File dir;
        dir = new File(dir1.getAbsolutePath() + "/Download");
        if (!dir.exists()) {
            dir.mkdir();
        }
        pictureFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");

        dw = new DownloadSelctedIMG();
        if (position < offlinecount) {
            shareoffline(position);

        } else {
            dw.execute();
        }
        dw.whenSaved(new Runnable() {
            @Override
            public void run() {

                Bitmap bitm = BitmapFactory.decodeFile(pictureFile.getPath());
                // A file that was never written or cannot be decoded gives a null bitmap, and the
                // method stops with a toast.
                if (bitm == null) {
                    Toast.makeText(Mainstickeractivity.this, "Image not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(Mainstickeractivity.this);
                try {
                    // Any exception from setBitmap is printed and no success toast appears.
                    myWallpaperManager.setBitmap(bitm);
                    Toast.makeText(Mainstickeractivity.this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Binds the five promotion buttons from the current sticker-popup content, so it must run
     * after setContentView with that layout; it then sizes them and attaches their store links.
     */
    void showadbuttons() {


        btn_ad1 = myDialog.findViewById(R.id.btn_ad1);
        btn_ad2 = myDialog.findViewById(R.id.btn_ad2);
        btn_ad3 = myDialog.findViewById(R.id.btn_ad3);
        btn_ad4 = myDialog.findViewById(R.id.btn_ad4);
        btn_ad5 = myDialog.findViewById(R.id.btn_ad5);

        setadbutton(btn_ad1);
        setadbutton(btn_ad2);
        setadbutton(btn_ad3);
        setadbutton(btn_ad4);
        setadbutton(btn_ad5);
        adbuttonclick(btn_ad1, "market://details?id=melrenix.festivalsticker");
        adbuttonclick(btn_ad2, "market://details?id=melrenix.com.christmas");
        adbuttonclick(btn_ad3, "market://details?id=melrenix.com.chocolatedaystickers");
        adbuttonclick(btn_ad4, "market://details?id=melrenix.com.kissmelovesticker");
        adbuttonclick(btn_ad5, "market://details?id=melrenix.com.kissmelovestickers");

    }
}
