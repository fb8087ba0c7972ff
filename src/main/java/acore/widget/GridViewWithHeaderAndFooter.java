/*
 * Extends GridView so whole-row views can sit above and below the data. setAdapter wraps the given
 * adapter. The wrapper maps each grid position to a header cell, a data item, a padding cell that
 * completes the last data row when footers exist, or a footer cell. Header and footer views sit in
 * containers measured at the grid's inner width, and the other cells of their rows are invisible
 * placeholders that copy the height of the cell before them. The column count kept in the wrapper
 * is refreshed after every measure.
 */
package acore.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可加头部和尾部的GridView。每个头部/尾部独占一行：占该行第一格并铺满整行宽度，其余格是不可见的占位，
 * 所以一个头部占numColumns个位置（数据项的位置 = 位置 - 头部数 * 列数）；尾部从新的一行开始。
 */
public class GridViewWithHeaderAndFooter extends GridView {
	private ArrayList<FixedViewInfo> headers = new ArrayList<FixedViewInfo>();
	private ArrayList<FixedViewInfo> footers = new ArrayList<FixedViewInfo>();
	private HeaderFooterAdapter wrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		addHeaderView(view, null, true);
	}

	public void addHeaderView(View view, Object data, boolean isSelectable) {
		headers.add(new FixedViewInfo(view, data, isSelectable));
		// Adding after setAdapter tells the grid the count changed.
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View view) {
		footers.add(new FixedViewInfo(view, null, true));
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	/** 返回的是含头部、尾部的包装适配器 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no wrapper, adding headers or footers only records them.
		wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
		super.setAdapter(wrapper);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数在测量时才确定，变化后头尾占的位置数也随之变化
		if (wrapper != null && wrapper.numColumns != getColumns()) {
			wrapper.numColumns = getColumns();
			wrapper.notifyDataSetChanged();
		}
	}

	private int getColumns() {
		// Falls back to 1 when GridView reports no positive column count, so the position
		// arithmetic never divides by zero.
		return getNumColumns() > 0 ? getNumColumns() : 1;
	}

	private class FixedViewInfo {
		final FrameLayout container;
		final Object data;
		final boolean isSelectable;

		FixedViewInfo(View view, Object data, boolean isSelectable) {
			this.data = data;
			this.isSelectable = isSelectable;
			container = new FullWidthLayout(getContext());
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			container.addView(view);
		}
	}

	/** 按整个GridView的宽度测量 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
			int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
			// Before the grid has a measured width, the spec from the grid is used unchanged.
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** 不可见的占位格：与同一行左边的格子一样高，GridView的下一行才从本行下面开始 */
	private static class Placeholder extends View {
		Placeholder(Context context) {
			super(context);
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// 占位格从不在一行的第一格，行内的格子按位置顺序加入GridView并且加入后即测量
			ViewGroup grid = (ViewGroup) getParent();
			int index = grid == null ? -1 : grid.indexOfChild(this);
			// Example: a header container 120px tall at child index 4 makes the placeholder at
			// index 5 also 120px tall; a first child gets 0.
			int height = index > 0 ? grid.getChildAt(index - 1).getMeasuredHeight() : 0;
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	private class HeaderFooterAdapter extends BaseAdapter {
		final ListAdapter adapter;
		int numColumns = getColumns();

		HeaderFooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		/** 数据项补足到整行后的位置数（有尾部时） */
		private int getDataPositions() {
			int count = adapter.getCount();
			if (footers.isEmpty()) {
				return count;
			}
			// Rounds up to whole rows: 7 items in 3 columns give (7 + 2) / 3 * 3 = 9, i.e. two
			// padding cells.
			return (count + numColumns - 1) / numColumns * numColumns;
		}

		@Override
		public int getCount() {
			// Example: 1 header, 1 footer, 3 columns and 7 items give (1 + 1) * 3 + 9 = 15
			// positions.
			return (headers.size() + footers.size()) * numColumns + getDataPositions();
		}

		/** 头部/尾部返回其FixedViewInfo，占位返回null；数据项不调用 */
		private FixedViewInfo getFixed(int position) {
			int headerPositions = headers.size() * numColumns;
			if (position < headerPositions) {
				// With 3 columns, position 3 is the first cell of header 1, and positions 4 and 5
				// are its placeholders.
				return position % numColumns == 0 ? headers.get(position / numColumns) : null;
			}
			// Callers must rule out data and padding positions first, because for them footer is
			// negative and could index footers with a negative number.
			int footer = position - headerPositions - getDataPositions();
			return footer % numColumns == 0 ? footers.get(footer / numColumns) : null;
		}

		/** 数据项的位置，不是数据项时返回-1 */
		private int getDataPosition(int position) {
			int dataPosition = position - headers.size() * numColumns;
			return dataPosition >= 0 && dataPosition < adapter.getCount() ? dataPosition : -1;
		}

		private boolean isPadding(int position) {
			int dataPosition = position - headers.size() * numColumns;
			// True only for the cells between the last data item and the end of its row.
			return dataPosition >= adapter.getCount() && dataPosition < getDataPositions();
		}

		@Override
		public Object getItem(int position) {
			int dataPosition = getDataPosition(position);
			if (dataPosition >= 0) {
				return adapter.getItem(dataPosition);
			}
			FixedViewInfo info = isPadding(position) ? null : getFixed(position);
			return info == null ? null : info.data;
		}

		@Override
		public long getItemId(int position) {
			int dataPosition = getDataPosition(position);
			return dataPosition >= 0 ? adapter.getItemId(dataPosition) : -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int dataPosition = getDataPosition(position);
			if (dataPosition >= 0) {
				return adapter.getView(dataPosition, convertView, parent);
			}
			FixedViewInfo info = isPadding(position) ? null : getFixed(position);
			if (info != null) {
				return info.container;
			}
			// A new placeholder is made each time, because ITEM_VIEW_TYPE_IGNORE keeps these
			// positions out of view recycling.
			return new Placeholder(parent.getContext());
		}

		@Override
		public int getItemViewType(int position) {
			int dataPosition = getDataPosition(position);
			// Header, footer and placeholder views get the ignore type, so the grid never hands
			// them to the data adapter as convertView.
			return dataPosition >= 0 ? adapter.getItemViewType(dataPosition) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Placeholders are never enabled, and headers only when selectable.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int dataPosition = getDataPosition(position);
			if (dataPosition >= 0) {
				return adapter.isEnabled(dataPosition);
			}
			FixedViewInfo info = isPadding(position) ? null : getFixed(position);
			return info != null && info.isSelectable;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// Registering with the wrapped adapter as well lets its notifyDataSetChanged reach the
			// grid directly.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
