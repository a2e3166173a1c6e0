/*
 * Carries one row of the category list: its title, its own count and the items whose names build
 * its previews.
 */
package melrenix.festivalsticked.Model;

import java.util.ArrayList;

/**
 * One row of the category list. An empty title marks a separator row.
 */
public class VerticalModel {
    private String title;
    private String ext;
    private String imageurl;
    /**
     * This is the value a row tap sends as the "count" extra; it is set separately from the size
     * of arrayList.
     */
    private int count;
    private ArrayList<HorizontalModel> arrayList;

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void setext(String ext) {
        this.ext = ext;
    }

    public void setimageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getcount() {
        return count;
    }

    public void setcount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, so any change to it shows up in later binds.
     */
    public ArrayList<HorizontalModel> getarrayList() {
        return arrayList;
    }

    public void setarrayList(ArrayList<HorizontalModel> arrayList) {
        this.arrayList = arrayList;
    }
}
