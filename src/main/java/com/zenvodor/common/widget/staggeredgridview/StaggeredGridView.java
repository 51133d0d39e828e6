/*
 * Keeps one view per adapter item and rebuilds them all whenever the adapter is set or reports a
 * change. onMeasure measures each child at the column width with unbounded height. Both onMeasure
 * and onLayout then run place, which walks the children in order against an array of column
 * bottoms, so the measured height and the final positions come from the same rule.
 */
package com.zenvodor.common.widget.staggeredgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items into Info.COLUMN_COUNT columns of equal width, each item at the foot
 * of the shortest column (the leftmost on a tie), Info.ITEM_MARGIN apart, and reports item clicks.
 * It builds a view for every item, so it suits short lists such as the home tiles.
 */
public class StaggeredGridView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * One observer is kept, so it can be unregistered from the old adapter when another is set.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		populate();
	}

	private void populate() {
		// All children are dropped and made again with no recycling; the single requestLayout
		// below measures them all.
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			// convertView is always null, so the adapter creates a new view for every item.
			final View child = mAdapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per child, while the item id is read from the adapter
					// at click time.
					performItemClick(child, position, mAdapter.getItemId(position));
				}
			});
			// Index -1 appends. The final true stops each addition from requesting its own layout;
			// the requestLayout after the loop covers them all.
			addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private int columnWidth(int width) {
		int columns = Info.COLUMN_COUNT.value();
		int margin = (int) Info.ITEM_MARGIN.value2dip(getContext());
		// Equal margins sit left of the first column, between columns and right of the last. With
		// a width of 720, 2 columns and a 10 px margin, each column is (720 - 30) / 2 = 345 px.
		return (width - margin * (columns + 1)) / columns;
	}

	/** Lays out (or, with layout false, only measures) the items; returns the tallest column's height. */
	private int place(int width, boolean layout) {
		int columns = Info.COLUMN_COUNT.value();
		int margin = (int) Info.ITEM_MARGIN.value2dip(getContext());
		int columnWidth = columnWidth(width);
		int[] bottoms = new int[columns];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int column = 0;
			// Strict less-than keeps the lower index on a tie. With 2 columns, a 10 px margin and
			// items 100, 60 and 50 tall: item 0 goes left (bottoms 110, 0), item 1 right (110,
			// 70), and item 2 right again (110, 130). The height returned is 130 + 10 = 140.
			for (int c = 1; c < columns; c++) {
				if (bottoms[c] < bottoms[column]) {
					column = c;
				}
			}
			int left = margin + column * (columnWidth + margin);
			int top = bottoms[column] + margin;
			if (layout) {
				// Each child spans exactly the column width, the same width it was measured at in
				// onMeasure.
				child.layout(left, top, left + columnWidth, top + child.getMeasuredHeight());
			}
			bottoms[column] = top + child.getMeasuredHeight();
		}
		int tallest = 0;
		for (int bottom : bottoms) {
			tallest = Math.max(tallest, bottom);
		}
		// One margin is added below the tallest column; with no children the height is just one
		// margin.
		return tallest + margin;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An UNSPECIFIED height lets each child take its natural height for the column width, and
		// place stacks those heights.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth(width), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		// resolveSize keeps the stacked height unless the parent's spec is EXACTLY, or AT_MOST
		// with a smaller limit.
		setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Re-walks the children with the same rule onMeasure used, this time placing them.
		place(right - left, true);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
