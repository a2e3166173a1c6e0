/*
 * Binds each VerticalModel to a row cell that shows its title and a strip of preview images, and
 * makes a tap on the row start Mainstickeractivity for that category. Binding sets the title
 * first, then clears the strip, and only then decides between a separator and a full row, so
 * recycled cells never keep stale content.
 */
package melrenix.festivalsticked.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import melrenix.festivalsticked.AppStickerActivity.Mainstickeractivity;
import melrenix.festivalsticked.Model.HorizontalModel;
import melrenix.festivalsticked.Model.VerticalModel;
import melrenix.festivalsticked.R;

/**
 * One cell per category row: its title and a preview of each item, item j showing the bundled
 * drawable named the item's name + j. A row with an empty title is a blank separator.
 */
public class VerticalRecyclerViewAdapterOnline extends RecyclerView.Adapter<VerticalRecyclerViewAdapterOnline.VerticalRVViewHolder> {
    private Context context;
    private ArrayList<VerticalModel> arrayList;

    public VerticalRecyclerViewAdapterOnline(Context context, ArrayList<VerticalModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public VerticalRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_item, parent, false);
        return new VerticalRVViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VerticalRVViewHolder holder, int position) {
        final VerticalModel verticalModel = arrayList.get(position);
        holder.textViewTitle.setText(verticalModel.gettitle());
        // A recycled cell still holds the previews of the row it showed before, so they are
        // removed before new ones are added or the method returns early.
        holder.previews.removeAllViews();
        if (verticalModel.gettitle().isEmpty()) {
            // The listener is cleared because a recycled cell may still carry the click handler of
            // a category row.
            holder.itemView.setOnClickListener(null);
            return;
        }

        ArrayList<HorizontalModel> items = verticalModel.getarrayList();
        for (int j = 0; j < items.size(); j++) {
            ImageView preview = new ImageView(context);
            preview.setAdjustViewBounds(true);
            preview.setPadding(2, 2, 2, 2);
            // Each preview uses its own item's getName() with the index j appended, so an item
            // named "love" at index 0 uses the drawable love0.
            preview.setImageResource(context.getResources().getIdentifier(items.get(j).getName() + j, "drawable", context.getPackageName()));
            // Width 0 with weight 1 splits the strip evenly, so four items each take a quarter of
            // the row.
            holder.previews.addView(preview, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Mainstickeractivity.class);
                // The title becomes the category extra, and count comes from the row itself rather
                // than from the size of its item list; the page name is always "stickers".
                intent.putExtra("category", verticalModel.gettitle());
                intent.putExtra("count", verticalModel.getcount());
                intent.putExtra("Pagename", "stickers");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class VerticalRVViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        LinearLayout previews;

        public VerticalRVViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title);
            previews = itemView.findViewById(R.id.previews);
        }
    }
}
