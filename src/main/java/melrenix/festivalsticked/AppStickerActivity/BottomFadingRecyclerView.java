/*
 * A RecyclerView that draws no top fading edge, so only the bottom edge can fade. The three
 * constructors pass straight through to the matching RecyclerView constructors, whether the view
 * is built in code or inflated from a layout.
 */
package melrenix.festivalsticked.AppStickerActivity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BottomFadingRecyclerView extends RecyclerView {


    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A strength of zero means no fade is drawn at the top.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
