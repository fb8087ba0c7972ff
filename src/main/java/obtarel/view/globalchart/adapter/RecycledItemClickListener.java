/*
 * Clicks on cells of reused rows are handled by ItemClickListener unchanged.
 */
package obtarel.view.globalchart.adapter;

/**
 * 复用的行里格子的点击，与ItemClickListener相同
 */
class RecycledItemClickListener extends ItemClickListener {

	RecycledItemClickListener(DataAdapter adapter, int column) {
		super(adapter, column);
	}
}
