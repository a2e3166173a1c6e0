/*
 * Feeds a RecyclerView grid of fixed-size image cells and turns touches on it into position
 * callbacks. Every cell is inflated from the thumbnail layout and forced to the constructor's
 * width and height. Binding then picks, by position, either a packaged drawable found by name or a
 * remote image loaded through Glide. The nested RecyclerTouchListener, added to the same
 * RecyclerView, reports taps and long presses to a ClickListener along with the touched cell's
 * adapter position.
 */
package melrenix.festivalsticked.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melrenix.festivalsticked.Model.Image;
import melrenix.festivalsticked.R;

/**
 * Grid cells of width x height. The first offlinecount positions show the bundled drawables
 * named offlinecat + position, the others load the image's URL with Glide.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Image> images;
    private int width, height;
    private String offlinecat;
    /**
     * Positions 0 to offlinecount - 1 never read their Image entry, but getItemCount counts
     * images, so the list must still hold one entry for each of them.
     */
    private int offlinecount;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public GalleryAdapter(Context context, ArrayList<Image> images, int width, int height, String offlinecat, int offlinecount) {
        mContext = context;
        this.images = images;
        this.width = width;
        this.height = height;
        this.offlinecat = offlinecat;
        this.offlinecount = offlinecount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        // Setting the params on each new cell makes it exactly width x height pixels, whatever the
        // layout file says.
        itemView.getLayoutParams().width = width;
        itemView.getLayoutParams().height = height;
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position < offlinecount) {
            // The drawable name is offlinecat with the position appended, so offlinecat "love" at
            // position 2 looks up the drawable love2.
            holder.thumbnail.setImageResource(mContext.getResources().getIdentifier(offlinecat + position, "drawable", mContext.getPackageName()));
        } else {
            // This reads the same list slot the count covers, so remote entries must come after
            // the offline ones.
            Glide.with(mContext).load(images.get(position).getSmall()).into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Reports a tap and a long press on an item of the RecyclerView with its adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true for a tap's up event makes gestureDetector.onTouchEvent
                    // report it, and onInterceptTouchEvent turns that result into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the &&, only events that land on a cell reach the detector.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and its
            // cells still get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
