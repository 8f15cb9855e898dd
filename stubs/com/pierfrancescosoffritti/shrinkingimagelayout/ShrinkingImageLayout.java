// Stand-in for the maker's ShrinkingImageLayout widget (com.pierfrancescosoffritti.shrinkingimagelayout),
// which is not served. Only the members the app calls.
package com.pierfrancescosoffritti.shrinkingimagelayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


/**
 * Frame holding a list and, over its top, an image 16:9 of the layout's width. The list's first
 * row is the header, given room for the image by a top padding. Scrolling the list shrinks the
 * image down to its minimum height (56dp), and a scrim rises over it as it shrinks.
 */
public class ShrinkingImageLayout extends FrameLayout {

    private final ScrimImageView imageView;
    private View header;
    private int headerPaddingTop;
    private int maxImageHeight;

    public ShrinkingImageLayout(Context context) {
        this(context, null);
    }

    public ShrinkingImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ScrimImageView(context);
        imageView.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // drawn over the list inflated after it
        imageView.bringToFront();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** Sets the view shown as the list's first row. */
    public void setHeader(View header) {
        this.header = header;
        headerPaddingTop = header.getPaddingTop();
    }

    /** Shows the header and the adapter's rows in the list, and links the image to its scrolling. */
    public void attachRecyclerView(RecyclerView recyclerView, LinearLayoutManager layoutManager, HeaderAdapter adapter) {
        recyclerView.setLayoutManager(layoutManager);
        adapter.setHeader(header);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateImage(layoutManager);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
        if (height != maxImageHeight) {
            maxImageHeight = height;
            imageView.getLayoutParams().height = height;
            if (header != null)
                header.setPadding(header.getPaddingLeft(), headerPaddingTop + height, header.getPaddingRight(), header.getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateImage(LinearLayoutManager layoutManager) {
        int minHeight = imageView.getMinimumHeight();
        int height = minHeight;
        if (layoutManager.findFirstVisibleItemPosition() == 0 && header.getParent() != null)
            height = Math.max(minHeight, maxImageHeight + header.getTop());
        if (imageView.getLayoutParams().height != height) {
            imageView.getLayoutParams().height = height;
            imageView.requestLayout();
        }
        imageView.setScrimAlpha(maxImageHeight > minHeight ? (maxImageHeight - height) / (float) (maxImageHeight - minHeight) : 0f);
    }
}
