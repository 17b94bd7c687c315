/*
 * A RecyclerView whose height can be capped by a maxHeight XML attribute, read once in the
 * constructor and applied on every measure.
 */
package zn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import me.kingnew.nongdashi.R;

public class RecyclerViewWithMaxHeight extends RecyclerView {

    public RecyclerViewWithMaxHeight(Context context) {
        this(context, null, 0);
    }

    public RecyclerViewWithMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initContext(context);

        TypedArray a = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.RecyclerViewWithMaxHeight, defStyleAttr, 0);
        // The fallback converts 0 dip to pixels, which is 0, so an unset attribute leaves the
        // height uncapped.
        maxHeight = a.getDimensionPixelSize(R.styleable.RecyclerViewWithMaxHeight_maxHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        a.recycle();
    }

    /**
     * This initializer runs before the constructor body, so it does not overwrite the value read
     * from attributes.
     */
    private int maxHeight = 0;

    private Context context;


    private void initContext(Context context) {
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int newHeightSpec = heightSpec;
        // A nonzero cap replaces the parent's height spec entirely: with maxHeight 400 the list
        // measures at most 400 px whatever the parent offered.
        if (maxHeight != 0) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
