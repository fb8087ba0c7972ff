/*
 * Fills layouts with item views built by an AdapterSimple. view lays them into a TableLayout in
 * rows of tlCol equal-weight cells and pads the last row with blank views. horizontalView appends
 * them to the first child of a HorizontalScrollView. Both attach ItemClickListener instances
 * carrying the item position and a ClickFunc, either to each view id in viewIds or to the whole
 * item when viewIds is null.
 */
package acore.logic;

import acore.override.adapter.AdapterSimple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * 设置列表的数据view
 */
public class SetDataView {

    public interface ClickFunc {
        void click(int position, View itemView);
    }

    /**
     * Rows fill the parent width and both rows and cells wrap their content height.
     */
    public static void view(TableLayout tableView, int tlCol, AdapterSimple adapter, int[] viewIds, ClickFunc[] clicks) {
        view(tableView, tlCol, adapter, viewIds, clicks, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * 设置Map列表数据
     * @param tableView 列表显示控件
     * @param tlCol 列表列数
     * @param adapter map数据的适配器
     * @param viewIds map适配器需要的参数
     * @param clicks 每个item的点击事件，null时不添加点击事件
     */
    final public static void view(TableLayout tableView, int tlCol, AdapterSimple adapter, int[] viewIds, ClickFunc[] clicks,int tlWidth,int tlHeiht) {
        Context con = tableView.getContext();
        TableRow tableRow = new TableRow(con);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                tlWidth, tlHeiht);
        tableRow.setLayoutParams(tableRowParams);

        // 1 加载数据
        int i = 0;
        for (; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, tableRow);
            if(clicks != null){
                if(viewIds != null){
                    for (int j = 0; j < viewIds.length; j++) {
                        View v = view.findViewById(viewIds[j]);
                        // j is clamped to the last handler: with viewIds {a,b,c} and two handlers,
                        // c reuses clicks[1]. clicks must hold at least one handler, and every id
                        // must exist in each item view.
                        int tempJ = j > clicks.length -1 ? clicks.length -1 : j;
                        v.setOnClickListener(createClickListener(i, clicks[tempJ]));
                    }
                }else{
                    view.setOnClickListener(createClickListener(i,clicks[0]));
                }
            }

            // Width 0 with weight 1 gives each cell an equal share of the row width.
            TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, tlHeiht);
            cellParams.weight = 1;
            view.setLayoutParams(cellParams);
            tableRow.addView(view);

            // After every tlCol-th item the row is full: with tlCol 3, items 0 to 2 fill the first
            // row and item 3 goes into a new one. tlCol must be above zero.
            if ((i + 1) % tlCol == 0) {
                tableView.addView(tableRow);
                tableRow = new TableRow(con);// 创建新行
            }
        }

        // i now equals the item count, and a remainder means the last row is partial and not yet
        // added. With 7 items and tlCol 3, i%3 is 1, so two blank cells are added while i runs to
        // 9. An empty adapter adds no rows.
        if ((i % tlCol) > 0) {
            tableView.addView(tableRow);
            // 填补空格
            while (i % tlCol > 0) {
                View view = new View(tableView.getContext());
                TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, tlHeiht);
                cellParams.weight = 1;
                tableRow.addView(view, cellParams);
                i++;
            }
        }

    }

    /**
     * Each call captures its own position, so every listener reports the item it was created for.
     */
    private static View.OnClickListener createClickListener(final int i, final ClickFunc clickFunc) {
        return new ItemClickListener(clickFunc,i);
    }

    public static void horizontalView(HorizontalScrollView hsf, AdapterSimple adapter, int[] viewIds, ClickFunc[] clicks) {
        // Passing 0 for both sizes makes items be added without explicit layout params.
        horizontalView(hsf, adapter, viewIds, clicks,0,0);
    }
    public static void horizontalView(HorizontalScrollView hsf, AdapterSimple adapter, int[] viewIds, ClickFunc[] clicks,int itemWidth,int itemHeight) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, hsf);

            if(clicks != null){
                if(viewIds != null){
                    for (int j = 0; j < viewIds.length; j++) {
                        // With one handler every view shares it; otherwise clicks[j] pairs with
                        // viewIds[j], and views past the last handler reuse it.
                        view.findViewById(viewIds[j]).setOnClickListener(
                                createClickListener(i,clicks[j > clicks.length - 1 ? clicks.length - 1 : j]));
                    }
                }else{
                    view.setOnClickListener(createClickListener(i,clicks[0]));
                }
            }

            // The scroll view's first child must be a LinearLayout, or this cast throws.
            LinearLayout ll = (LinearLayout)hsf.getChildAt(0);
			// Explicit params are used when either size is non-zero, so a single 0 becomes a
			// literal 0 dimension.
			if (itemWidth == 0 && itemHeight == 0) {
				ll.addView(view);
			} else {
				ll.addView(view, new ViewGroup.LayoutParams(itemWidth, itemHeight));
			}
        }
    }


}
