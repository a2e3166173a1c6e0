/*
 * Shows a two-column grid of sticker category rows, each holding a few thumbnail entries. On
 * creation the activity reads the "stickers" array from the bundled category.json asset into
 * offlineHorizontal. fetchImages then turns that list into VerticalModel rows, puts an empty
 * separator row at every fourth position, and tells the adapter to redraw. fetchImages2 and
 * fetchImages1 build the same layout inside a Volley callback for a JSON array fetched from
 * endpoint, and fetchImages1 takes its titles, names and counts from the downloaded objects
 * instead of the asset. Every builder appends to the one arrayListVertical the adapter was given
 * and shares the separatorCount and modelIndex fields as loop state.
 */
package melrenix.festivalsticked.AppStickerActivity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melrenix.festivalsticked.Adapter.VerticalRecyclerViewAdapterOnline;
import melrenix.festivalsticked.Model.HorizontalModel;
import melrenix.festivalsticked.Model.VerticalModel;
import melrenix.festivalsticked.R;
import melrenix.festivalsticked.app.AppController;

public class StickerActivity extends AppCompatActivity {
    private RecyclerView verticalRecyclerView;

    /**
     * Backing list handed to the adapter in onCreate. The builders append to it and nothing here
     * clears it, so running a builder twice doubles the rows.
     */
    ArrayList<VerticalModel> arrayListVertical;


    VerticalRecyclerViewAdapterOnline adapter;
    /**
     * URL fetched by fetchImages1 and fetchImages2. The response is parsed as a top-level JSON
     * array.
     */
    private static final String endpoint = "http://www.stickers.example/json/stickerappsmedia/breakup/breakupall.json";

    /**
     * ext and imageurl are fields rather than locals, so each row overwrites them. Separator rows
     * reset both to empty before building their entry names.
     */
    String ext = "";
    String imageurl = "";

    /**
     * Category name and count pairs read from the asset by initializejson. fetchImages and
     * fetchImages2 index into this list by modelIndex.
     */
    ArrayList<HorizontalModel> offlineHorizontal = new ArrayList<>();

    /**
     * Loop state shared by the builders. separatorCount holds the separators seen so far plus one,
     * and modelIndex is the data position that a non-separator row maps to.
     */
    int separatorCount = 0;
    int modelIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sticker);


        verticalRecyclerView = findViewById(R.id.recycler_view);

        arrayListVertical = new ArrayList<>();


        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on each update.
        verticalRecyclerView.setHasFixedSize(true);

        // No span lookup is set, so each row, separators included, fills one of the two cells.
        GridLayoutManager verticalLayoutManager =
                new GridLayoutManager(this, 2);
        verticalRecyclerView.setLayoutManager(verticalLayoutManager);


        // The adapter holds the same list instance, so rows appended later show up after
        // notifyDataSetChanged.
        adapter = new VerticalRecyclerViewAdapterOnline(this, arrayListVertical);
        verticalRecyclerView.setAdapter(adapter);


        // This call must come after the adapter is set, because fetchImages ends by notifying it.
        // The asset is read and parsed on the main thread.
        initializejson("stickers");

        // Replaces the default title with the centertopbar layout as a custom action bar view.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.centertopbar);
    }


    /**
     * Builds eleven rows from offlineHorizontal. Data rows at i = 0–3, 5–7 and 9–10 use categories
     * 0 through 8 in order, and separator rows sit at i = 4 and 8. If an index is past the end of
     * offlineHorizontal, the get throws IndexOutOfBoundsException and the catch swallows it, so
     * that row is left out.
     */
    private void fetchImages(){
        separatorCount = 0;
                for (int i = 0; i < 11; i++) {
                    try {

                        // every fourth row (after the first) is an empty separator row
                        if (i % 4 == 0 && i!=0) {
                            // Separator rows have an empty title and a zero count. Their five
                            // entries get names like "1." because imageurl and ext are both empty.
                            VerticalModel model = new VerticalModel();

                            model.settitle("");
                            ext = "";
                            imageurl = "";
                            model.setext(ext);
                            model.setimageurl(imageurl);
                            model.setcount(0);


                            ArrayList<HorizontalModel> arrayList = new ArrayList<>();

                            for (int j = 1; j <= 5; j++) {
                                HorizontalModel horizontalModel = new HorizontalModel();
                                horizontalModel.setName(imageurl+j+"."+ext);
                                arrayList.add(horizontalModel);
                            }
                            model.setarrayList(arrayList);
                            arrayListVertical.add(model);
                            // Counting this separator shifts the index of each following data row
                            // back by one.
                            separatorCount = separatorCount+1 ;

                        }
                        else {
                            if (i==0){
                                modelIndex = 0;
                                // Starting the count at 1 makes (i - separatorCount) + 1 equal i
                                // minus the separators so far. For example, i=5 after one
                                // separator gives (5-2)+1 = 4, and i=9 after two gives (9-3)+1 =
                                // 7.
                                separatorCount = 1;
                            }
                            else{
                                modelIndex = (i-separatorCount)+1;
                            }

                            VerticalModel model = new VerticalModel();

                            // The category name serves as both the title and the entry name. ext
                            // and imageurl are not set on data rows in this method.
                            model.settitle(offlineHorizontal.get(modelIndex).getName());
                            imageurl = offlineHorizontal.get(modelIndex).getName();
                            model.setcount(offlineHorizontal.get(modelIndex).getcount());


                            ArrayList<HorizontalModel> arrayList = new ArrayList<>();

                            // Each data row gets four entries, and each entry repeats the category
                            // name and count.
                            for (int j = 1; j <= 4; j++) {
                                HorizontalModel horizontalModel = new HorizontalModel();
                                horizontalModel.setName(imageurl);
                                horizontalModel.setcount(offlineHorizontal.get(modelIndex).getcount());
                                arrayList.add(horizontalModel);
                            }
                            model.setarrayList(arrayList);
                            arrayListVertical.add(model);
                        }



                    } catch (Exception e) {
                    }
                }

                // The adapter gets one full refresh after all rows are appended, not one
                // notification per row.
                adapter.notifyDataSetChanged();

    }
    /**
     * Uses the same eleven-row layout as fetchImages, built inside the Volley response callback
     * for endpoint. The downloaded array is read only to check that modelIndex exists in it;
     * titles, names and counts still come from offlineHorizontal. Network errors go to an empty
     * error listener and add no rows.
     */
    private void fetchImages2() {


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        separatorCount = 0;
                        for (int i = 0; i < 11; i++) {
                            try {


                                if (i % 4 == 0 && i!=0) {
                                    VerticalModel model = new VerticalModel();

                                    model.settitle("");
                                    ext = "";
                                    imageurl = "";
                                    model.setext(ext);
                                    model.setimageurl(imageurl);
                                    model.setcount(0);


                                    ArrayList<HorizontalModel> arrayList = new ArrayList<>();

                                    for (int j = 1; j <= 5; j++) {
                                        HorizontalModel horizontalModel = new HorizontalModel();
                                        horizontalModel.setName(imageurl+j+"."+ext);
                                        arrayList.add(horizontalModel);
                                    }
                                    model.setarrayList(arrayList);
                                    arrayListVertical.add(model);
                                    separatorCount = separatorCount+1 ;

                                }
                                else {
                                    if (i==0){
                                        modelIndex = 0;
                                        separatorCount = 1;
                                    }
                                    else{
                                        modelIndex = (i-separatorCount)+1;
                                    }


                                    // The result is discarded. If the response has no object at
                                    // this index, this throws JSONException, the catch skips the
                                    // row, and nothing is appended for it.
                                    response.getJSONObject(modelIndex);

                                    VerticalModel model = new VerticalModel();

                                    model.settitle(offlineHorizontal.get(modelIndex).getName());
                                    imageurl = offlineHorizontal.get(modelIndex).getName();
                                    model.setcount(offlineHorizontal.get(modelIndex).getcount());


                                // Unlike in fetchImages, these entries get a name but no count.
                                ArrayList<HorizontalModel> arrayList = new ArrayList<>();

                                for (int j = 1; j <= 4; j++) {
                                    HorizontalModel horizontalModel = new HorizontalModel();
                                    horizontalModel.setName(imageurl);
                                    arrayList.add(horizontalModel);
                                }
                                model.setarrayList(arrayList);
                                arrayListVertical.add(model);
                            }



                            } catch (JSONException e) {
                            }
                        }

                        // Volley delivers responses on the main thread, so the list can be changed
                        // and the adapter notified here directly.
                        adapter.notifyDataSetChanged();

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Builds rows from the downloaded array itself. Each data row takes its title from "type", its
     * image base from "name", its extension from "ext" and its count from "count".
     */
    private void fetchImages1() {


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        // The row budget is the data count plus one separator per four items plus
                        // one. For 9 objects, rows = 9 + 2 + 1 = 12, and the inclusive loop runs i
                        // = 0 to 12. Data rows then map to indices 0–9. Index 9 is past the end,
                        // so getJSONObject throws and that row is skipped, while separators still
                        // land at i = 4, 8 and 12.
                        int rows = response.length()+response.length()/4+1;

                        separatorCount = 0;
                        for (int i = 0; i <= rows; i++) {
                            {
                                try {
                                    if (i % 4 == 0 && i!=0) {

                                        VerticalModel model = new VerticalModel();

                                        model.settitle("");
                                        ext = "";
                                        imageurl = "";
                                        model.setext(ext);
                                        model.setimageurl(imageurl);
                                        model.setcount(0);


                                        ArrayList<HorizontalModel> arrayList = new ArrayList<>();

                                        for (int j = 1; j <= 5; j++) {
                                            HorizontalModel horizontalModel = new HorizontalModel();
                                            horizontalModel.setName(imageurl+j+"."+ext);
                                            arrayList.add(horizontalModel);
                                        }
                                        model.setarrayList(arrayList);
                                        arrayListVertical.add(model);
                                        separatorCount = separatorCount+1 ;

                                    }
                                    else {
                                        if (i==0){
                                            modelIndex = 0;
                                            separatorCount = 1;
                                        }
                                        else{
                                            modelIndex = (i-separatorCount)+1;
                                        }


                                        // A missing key or an out-of-range index throws
                                        // JSONException here or in the reads below, and the catch
                                        // drops only this row.
                                        JSONObject jsonObject = response.getJSONObject(modelIndex);

                                        VerticalModel model = new VerticalModel();

                                        model.settitle(jsonObject.getString("type"));
                                        ext = jsonObject.getString("ext");
                                        imageurl = jsonObject.getString("name");
                                        model.setext(ext);
                                        model.setimageurl(imageurl);
                                        model.setcount(jsonObject.getInt("count"));


                                        ArrayList<HorizontalModel> arrayList = new ArrayList<>();

                                        // Entry names join the base, the number and the extension.
                                        // For example, name "a" with ext "png" gives a1.png
                                        // through a4.png.
                                        for (int j = 1; j <= 4; j++) {
                                            HorizontalModel horizontalModel = new HorizontalModel();
                                            horizontalModel.setName(imageurl+j+"."+ext);
                                            arrayList.add(horizontalModel);
                                        }
                                        model.setarrayList(arrayList);
                                        arrayListVertical.add(model);
                                    }



                                } catch (JSONException e) {
                                }

                            }
                        }

                        adapter.notifyDataSetChanged();

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }


    /**
     * Reads the whole category.json asset with one read sized by available() and decodes it as
     * UTF-8. Returns null if opening or reading fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("category.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }





    /**
     * Fills offlineHorizontal from the array under listname, one entry per object with its
     * "category" name and "count", then builds the grid. A JSONException, such as a missing key,
     * stops the loop. Entries added before it are kept, but fetchImages is never called, so the
     * grid stays empty.
     */
    void initializejson(String listname) {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray(listname);

            HorizontalModel m_li;

            // Entries are appended in asset order, and that order decides which category each grid
            // row shows.
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String name_get = jo_inside.getString("category");

                int count = jo_inside.getInt("count");

                m_li = new HorizontalModel();
                m_li.setName(name_get);
                m_li.setcount(count);

                offlineHorizontal.add(m_li);
            }
            fetchImages();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
