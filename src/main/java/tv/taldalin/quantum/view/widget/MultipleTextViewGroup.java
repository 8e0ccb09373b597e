/*
 * setTextViews replaces all children with styled TextViews; onMeasure and onLayout then run the
 * same wrapping pass over them, the first to size the group and the second to place each text. One
 * spacing value serves as the gap between texts, the gap between rows and the texts' inner
 * padding.
 */
package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out one TextView per given text, left to right, wrapping to a new row when a row is full.
 * A tap on a text goes to the listener with the text's index.
 */
public class MultipleTextViewGroup extends ViewGroup {
    private OnMultipleTVItemClickListener listener;
    private final int spacing;

    public MultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels: at density 2 it is 16px, so texts get 16px side padding and 8px top and
        // bottom.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    public void setTextViews(List<String> texts) {
        // Old texts go, so positions count from 0 in the newest list.
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setTextColor(0xFF333333);
            textView.setBackgroundColor(0xFFEEEEEE);
            textView.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the row edge is never reached and all texts share one row.
            width = Integer.MAX_VALUE;
        }
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A row wraps only once it holds a text, so a text wider than the row still gets a row
            // of its own.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                // With a 40px row and 16px spacing the next row starts 56px lower.
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // The rightmost text edge in any row, without its trailing gap, sets the measured
            // width.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrapping rule as onMeasure, against the width actually given; a different width can
        // wrap differently from what was measured.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /**
     * position is the text's index in the list last passed to setTextViews.
     */
    public interface OnMultipleTVItemClickListener {
        void onItemClick(View view, int position);
    }
}
