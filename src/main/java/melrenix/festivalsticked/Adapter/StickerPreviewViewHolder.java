/*
 * Holds the views for one sticker preview item. The constructor looks up the preview image and the
 * delete-button container once, so an adapter can bind them without looking them up again.
 */
package melrenix.festivalsticked.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import melrenix.festivalsticked.R;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView stickerPreviewView;
    public  RelativeLayout img_delSticker;

    public StickerPreviewViewHolder(View itemView) {
        super(itemView);
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
        img_delSticker=itemView.findViewById(R.id.img_delSticker);
    }
}
