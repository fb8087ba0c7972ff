/*
 * Builds a chart that scrolls both ways. setList stores the rows, the column list, the selected
 * column index and a map from row code to a JSON string, and writes the column names into header
 * cells held in the HVListView's content layout. getView then builds each row from scratch: a
 * vertical row name plus one fixed-width cell per column. Each cell is filled from the first JSON
 * entry whose property_id matches the column code and whose category_id matches the row code.
 * setList has to run before the list asks for data, since getCount and getView read rows and
 * codeMap directly. Each built row is scrolled to the header's horizontal offset so the columns
 * line up.
 */
package obtarel.view.globalchart.adapter;

import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.view.globalchart.view.HVListView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class DataAdapter extends BaseAdapter
{
	String key;
	String role;
	private List<Map<String,String>> rows;//图表内容
	private int columnCount; //栏目数量

	private LayoutInflater inflater;
	private LinearLayout.LayoutParams cellParams;		//列属性
	/**
	 * One params instance (250 px wide, full height) is shared by every column cell of every row,
	 * so the margins set on it in getView apply to all of them at once.
	 */
	private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(250, -1);		//列属性
	private HVListView listView;
	/**
	 * Cleared after the first setList that has columns, so header cells are created only once;
	 * later calls relabel the cells they find by tag.
	 */
	private boolean firstLoad = true;
	/**
	 * Scratch buffer for a single cell title: it is appended to and then reset to empty around
	 * each title, so no text carries from one title or cell to the next.
	 */
	private String text = "";
	/**
	 * Maps a row code to a JSON array string; each array entry carries property_id, category_id
	 * and a title field that is itself a JSON array.
	 */
	private Map<String, String> codeMap;
	Context context;
	List<Map<String, String>> columns;
	/**
	 * Column index whose title texts are drawn in the darker #333333 instead of #585858.
	 */
	int selectedColumn;
	public DataAdapter(Context context, LinearLayout.LayoutParams cellParams,HVListView listView)
	{
		this.context = context;
		this.cellParams = cellParams;
		this.listView = listView;
	}

	public void setRole(String role){
		this.role = role;
	}

	/**
	 * Header cells are created on the first call with a non-empty column list, tagged 0 to
	 * columns.size(), unless the list view's content layout already holds a cell with that tag.
	 * Later calls find them by tag and relabel them, so tags beyond the first set have no cell and
	 * are skipped. The cell at index columns.size() never gets text.
	 */
	public void setList(String key,List<Map<String, String>> rows,List<Map<String, String>> columns,int selectedColumn,Map<String, String> codeMap)
	{
		this.selectedColumn = selectedColumn;
		this.key = key;
		this.rows = rows;
		this.columns = columns;
		this.codeMap = codeMap;
		if(null!=columns&&columns.size()>0){
			// one header cell per column plus one extra cell
			for (int j = 0; j <columns.size()+1; j++) {
					TextView cell = null;
					if (firstLoad && listView.mContent.findViewWithTag(j) == null)
					{
						cell = new TextView(context);
						cell.setTag(j);
						// Text size is read from a dimension resource as a string, and its sp
						// suffix is stripped so it can be parsed as a float.
						cell.setTextSize(Float.parseFloat(context.getResources().getString(R.dimen.hz).replace("sp", "")));
						cell.setGravity(Gravity.CENTER);
						cell.setBackgroundColor(Color.parseColor("#f6f6f6"));
						cell.setLayoutParams(cellParams);
						listView.mContent.addView(cell);
					}
					else
					{
						cell = (TextView) listView.mContent.findViewWithTag(j);
					}
					if (null != cell)
					{
						if(j<columns.size())
						cell.setText(columns.get(j).get("name"));
					}
			}
			firstLoad = false;
		}
	}

	@Override
	public int getCount()
	{
		// rows is only assigned in setList, so the count depends on setList having run first.
		return rows.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Bullet image params: 4dp square with fixed pixel margins, shared by every bullet in this
		// row.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ToolsDevice.dp2px(context, 4), ToolsDevice.dp2px(context, 4));
		params3.setMargins(10,21,10,7);
		View view = null;
		String code = rows.get(position).get("code");
		// A row whose code has no entry in codeMap leaves list null, so every cell in that row is
		// created empty.
		String str = codeMap.get(code);
		List<Map<String,String>> list = null;
		if(str!=null){
			list =StringManager.getListMapByJson(str);
		}
		// With two or more columns there is one cell per column, e.g. 3 columns give 3 cells; one
		// column or null columns still give 2 cells, and the cells without a column stay blank.
		if(null!=columns&&columns.size()>1){
			columnCount = columns.size();
		}else{
			columnCount = 2;
		}

		LinearLayout contentLayout;
		// Both branches inflate a new row layout and never reuse convertView. The second branch
		// also clears the content layout and uses RecycledItemClickListener instead of
		// ItemClickListener for cell clicks.
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.S,null);
			view.setMinimumHeight(290);
			contentLayout = (LinearLayout)view.findViewById(R.id.gt);
			for (int j = 0; j <  this.columnCount; j++) {
				LinearLayout itemLayout = new LinearLayout(context);
				itemLayout.setTag(j);
				itemLayout.setMinimumHeight(290);
				itemParams.setMargins(1, 0, 1, 0);
				itemLayout.setLayoutParams(itemParams);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				// Cells at index columns.size() or beyond exist only when columnCount was raised
				// to 2, and they get no titles.
				if(null != list && null != columns && j < columns.size()){
					for (int k = 0; k < list.size(); k++) {
						Map<String,String> map = list.get(k);
						String column_code = columns.get(j).get("code");
						String property_id = map.get("property_id");
						String row_code = rows.get(position).get("code");
						String category_id = map.get("category_id");
						// Only the first entry that matches both this column's code and this row's
						// code fills the cell; the break below stops the scan there.
						if(column_code.equals(property_id)&& row_code.equals(category_id)){
							List<Map<String, String>> titles = StringManager.getListMapByJson(map.get("title"));
							int num = titles.size();
							for (int i = 0; i < num; i++) {
								LinearLayout titleLayout = new LinearLayout(context);
								titleLayout.setLayoutParams(new LinearLayout.LayoutParams(250, -2));
								titleLayout.setOrientation(LinearLayout.HORIZONTAL);
								ImageView img = new ImageView(context);
								img.setLayoutParams(params3);
								img.setScaleType(ImageView.ScaleType.CENTER_CROP);
								img.setImageResource(R.drawable.sd);
								titleLayout.addView(img);
								// Each title becomes its own bulleted line in the cell, e.g. a
								// title array of two entries adds two bullet-and-text rows under
								// each other.
								text += (String)titles.get(i).get("")+"\n";
								TextView title = new TextView(context);
								title.setTag(j);
								title.setText(text);
								text = "";
								title.setPadding(0, 5, 0, 5);
								title.setBackgroundColor(Color.parseColor("#ffffff"));
								title.setTextSize(Float.parseFloat(context.getResources().getString(R.dimen.hz).replace("sp", "")));
								title.setTextColor(Color.parseColor("#585858"));
								if(selectedColumn == j){
									title.setTextColor(Color.parseColor("#333333"));
								}
								// The listener is set on the whole cell and replaced once per
								// title, so it ends up holding this adapter and column j; cells
								// with no titles get no listener.
								itemLayout.setOnClickListener(new ItemClickListener(this, j));
								titleLayout.addView(title);
								itemLayout.addView(titleLayout);
							}
							break;
						}

					}
				}else{
					text = "";
				}
				contentLayout.addView(itemLayout);
			}
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.S,null);
			view.setMinimumHeight(290);
			contentLayout = (LinearLayout)view.findViewById(R.id.gt);
			contentLayout.removeAllViews();
			for (int j = 0; j <  this.columnCount; j++) {
				LinearLayout itemLayout = new LinearLayout(context);
				itemLayout.setMinimumHeight(290);
				itemLayout.setTag(j);
				itemParams.setMargins(1, 0, 1, 0);
				itemLayout.setLayoutParams(itemParams);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				if(null != list && null != columns && j < columns.size()){
					for (int k = 0; k < list.size(); k++) {
						Map<String,String> map = list.get(k);
						String column_code = columns.get(j).get("code");
						String property_id = map.get("property_id");
						String row_code = rows.get(position).get("code");
						String category_id = map.get("category_id");
						if(column_code.equals(property_id)&& row_code.equals(category_id)){
							List<Map<String, String>> titles = StringManager.getListMapByJson(map.get("title"));

							int num = titles.size();

							for (int i = 0; i < num; i++) {
								LinearLayout titleLayout = new LinearLayout(context);
								titleLayout.setLayoutParams(new LinearLayout.LayoutParams(250, -2));
								titleLayout.setOrientation(LinearLayout.HORIZONTAL);
								ImageView img = new ImageView(context);
								img.setLayoutParams(params3);
								img.setScaleType(ImageView.ScaleType.CENTER_CROP);
								img.setImageResource(R.drawable.sd);
								titleLayout.addView(img);
								text += (String)titles.get(i).get("")+"\n";
								TextView title = new TextView(context);
								title.setTag(j);
								title.setText(text);
								text = "";
								title.setPadding(0, 5, 0, 5);
								title.setBackgroundColor(Color.parseColor("#ffffff"));
								title.setTextSize(Float.parseFloat(context.getResources().getString(R.dimen.hz).replace("sp", "")));
								title.setTextColor(Color.parseColor("#585858"));
								if(selectedColumn == j){
									title.setTextColor(Color.parseColor("#333333"));
								}
								itemLayout.setOnClickListener(new RecycledItemClickListener(this, j));
								titleLayout.addView(title);
								itemLayout.addView(titleLayout);
							}
							break;
						}

					}
				}else{
					text = "";
				}
				contentLayout.addView(itemLayout);
			}
		}
		
		
		
		// Rows without a name get an empty label. A named row like "ab" becomes "a\nb\n".
		if(null !=rows && null != rows.get(position).get("name")){
			String name = rows.get(position).get("name");
			String string = "";
			// one character per line for vertical display
			for (int i = 0; i < name.length(); i++) {
				string += name.charAt(i)+ "\n";
			}
			
			TextView title = (TextView)view.findViewById(R.id.mb);
			title.setTextSize(Float.parseFloat(context.getResources().getString(R.dimen.hz).replace("sp", "")));
			title.setHeight(200);
			title.setText(string);
			Log.e("tag", "setString==========="+string);
		}else{
			TextView title = (TextView)view.findViewById(R.id.mb);
			title.setText("");
		}


		// keep the row's scrollable part aligned with the header
		View next = ((ViewGroup) view).getChildAt(1);
		// Child 1 of the inflated root is the part that gets moved, and scrollTo runs only when
		// its offset differs from the header's.
		int hX = listView.getHeadScrollX();
		if(next.getScrollX() != hX) next.scrollTo(listView.getHeadScrollX(), 0);

		return view;
	}

}
