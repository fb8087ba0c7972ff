/*
 * Records bowel movements: the user picks one of six consistency types, one of six colours and a
 * time, and the screen posts these to StringManager.aH and lists the recent history that comes
 * back. onCreate reads the current time, builds the views and registers firstLoadCallback with
 * loadManager. That callback's GET response feeds the label table (InitPickListCallback) first and
 * then the history (UpdateReocrds). Option clicks go through onClick into selectType and
 * selectColor, which share selectedType, selectedColor and labelList to update the highlights and
 * the label text. setDate and the picker keep datetime, timeName and the shown label in step, and
 * the changed flag decides whether leaving the screen asks to save.
 */
package amodule.assistant.shit;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.CustomDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.ShitDatePicker;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排便页
 */
public class ShitActivity extends AllActivity implements OnClickListener{
	
	//界面相关UI控件
	TextView dateText ;
	TextView timeView ;
	private TextView countView;
	private TextView saveButton;
	private TextView colorBar;
	private TextView selectedDateView;
	private TextView typeOption1;
	private TextView typeOption2;
	private TextView typeOption3;
	private TextView typeOption4;
	private TextView typeOption5;
	private TextView typeOption6;
	private TextView colorBadge1;
	private TextView colorBadge2;
	private TextView colorBadge3;
	private TextView colorBadge4;
	private TextView colorBadge5;
	private TextView colorBadge6;
	private TextView colorOption1;
	private TextView colorOption2;
	private TextView colorOption3;
	private TextView colorOption4;
	private TextView colorOption5;
	private TextView colorOption6;
	TextView labelText;
	private ImageView typeIcon;
	private ImageView colorPointer;
	private ListView recordList;
	private ShitFootAdapter footAdapter;//listview的adpter
	private ScrollView scrollView;
	ShitDatePicker datePicker;
	
	private int nowYear, nowMonth, nowDay , nowHour , nowMinute; // 当前日期，时间等基本参数的变量
	
	String properties = "1" , colorValue = "1" , datetime, timeName = "1"; // 需要提交的参数 （大便的属性（软硬）和颜色），时间参数

	List<Map<String, String>> labelList; // 大便属性的显示列表
	
	/**
	 * Run by loadManager.setLoading at the end of onCreate; it fetches the data and passes it to
	 * the other two callbacks.
	 */
	View.OnClickListener firstLoadCallback = new RequestAndBack();
	private View.OnClickListener secondLoadCallback = new UpdateReocrds();
	View.OnClickListener thirdLoadCallback = new InitPickListCallback();
	
	/**
	 * Flattened history with one map per record. setList stores this same list object in
	 * footAdapter, so rebuilds in showRecords and removals in onDelete change the adapter's data
	 * directly.
	 */
	List<Map<String, String>> rows= new ArrayList<Map<String,String>>(); // 历史记录的list的list，封装数据
	private List<TextView> typeOptions = new ArrayList<TextView>();
	private List<TextView> colorOptions = new ArrayList<TextView>();
	/**
	 * Holds 1 to 6 once selectColor has run; initViews passes this start value 2 as an index, so
	 * the screen opens on colour 3.
	 */
	int selectedColor = 2;// 当前选中的颜色的基本参数值
	int selectedType = 3;//当前选中的软硬类型
	private String dateLabel = ""; // 显示的时间字符串
	/**
	 * Set by any type or colour click and cleared only after a save response that carries a
	 * record; onBackPressed checks it.
	 */
	boolean changed = false;// 标识是否进行过修改
	
	/**
	 * 排便历史记录更新的回调
	 */
	private class UpdateReocrds implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			// The history sits under "all_recently" in the response map; if that key is missing,
			// the list is left as it is.
			Object obj = StringManager.getObjectForKey(Tools.getEntity(arg0).getDataInfo(), "all_recently");
			if(obj!=null){
				showRecords(obj);
			}
		}
	}
	 /**
     * 更新排便历史记录
     * @param obj
     */
    private void showRecords(Object obj){
    	// A two-character string such as an empty JSON array "[]" counts as no history: only the
    	// count is reset to 0, and the old rows stay in the list.
    	if(obj.toString().length() != 2){
    		rows.clear();
    		List<Map<String,String>> list = StringManager.getListMapByJson(obj);
    		// The count shown is the number of day entries, not the number of records.
    		countView.setText(list.size()+"");
    		//拆解组装数据
    		for(int i = 0;i<list.size();i++){
    			Map<String,String> map = list.get(i);
    			String date = map.get("date");
    			String num = map.get("num");
    			List<Map<String,String>> dayRecordsList = StringManager.getListMapByJson(map.get("list"));
    			// Each record of a day becomes one row, and only the first row carries the day's
    			// date and num; the rest get empty strings, which the adapter shows as blanks. For
    			// example, a day with three records yields three rows, and only the first shows
    			// the date.
    			for(int j =0; j<dayRecordsList.size();j++){
    				Map<String,String> row = new HashMap<String, String>();
    				if(j==0){
    					row.put("date", date);
    					row.put("num", num);
    				}else{
    					row.put("date", "");
    					row.put("num", "");
    				}
    				Map<String,String> dayRecord = dayRecordsList.get(j);
    				// Record fields are copied after date and num, so a record key with the same
    				// name would overwrite them.
    				for(Map.Entry<String,String> entry:dayRecord.entrySet()){
    					row.put(entry.getKey(), entry.getValue());
    				}
    				rows.add(row);
    			}
    		}
    		
    		if(rows.size()==0){
    			recordList.setVisibility(View.GONE);
    		}else{
    			recordList.setVisibility(View.VISIBLE);
    		}
    		footAdapter.setList(rows);
    		footAdapter.notifyDataSetChanged();//更新数据
    		// The list sits inside a ScrollView, so its height is set from its children after each
    		// data change, and then the view scrolls back to the top.
    		Tools.setListViewHeightBasedOnChildren(recordList);//动态根据高度调节
    		recordList.invalidate();
    		scrollView.smoothScrollTo(0, 0);
    	}else{
    		countView.setText("0");
    	}
    }
    /**
	 * 初始化Label加载的自定义回调
	 */
	private class InitPickListCallback implements OnClickListener{

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View arg0) {
			// The tag is the first map of the GET response, set in RequestAndBack.
			Map<String, String> map = (Map<String, String>) arg0.getTag();
			String jsonStr = map.get("list");
			// labelList is indexed by colour (selectedColor minus 1), and each entry maps a type
			// number, as a string, to its label. For example, colour 3 and type 4 read
			// labelList.get(2).get("4").
			labelList = StringManager.getListMapByJson(jsonStr);
			labelText.setText(labelList.get(selectedColor-1).get(selectedType+""));
		}
		
	}
	/**
	 *  - 加载后的回调
	 *
	 */
	private class RequestAndBack implements OnClickListener{
		@Override
		public void onClick(View arg0){
			// GET 返回 all_recently(历史记录) 和 list(属性名称表)，放在一个view的tag里交给两个回调
			ReqInternet.in().doGet(StringManager.aH, new InternetCallback(ShitActivity.this) {
				@Override
				public void loaded(int flag, String url, Object returnObj) {
					if (flag >= ReqInternet.REQ_OK_STRING) {
						View dataView = new View(ShitActivity.this);
						// Both callbacks read the same map from this throwaway view, the label
						// table first, so labelList is set before the history is shown.
						dataView.setTag(StringManager.getFirstMap(returnObj));
						thirdLoadCallback.onClick(dataView);
						secondLoadCallback.onClick(dataView);
					} else {
						toastFaildRes(flag, true, returnObj);
					}
					// Ends the loading state whether the request succeeded or not.
					loadManager.loadOver("臭臭", flag, 1);
				}
			});
		}
	}

	/**
	 * 点击返回
	 */
	private class BackCallBack implements OnClickListener{
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	/**
	 * Finds and wires the editing controls. It calls setDate, so datePicker and the now fields
	 * must already be set, which onCreate does before calling it.
	 */
	private void initViews(){
		dateText = (TextView) findViewById(R.id.aH);
		colorBar = (TextView) findViewById(R.id.aG);
		colorBar.setBackgroundResource(R.drawable.tj);
		typeIcon = (ImageView) findViewById(R.id.aF);
		typeIcon.setImageResource(R.drawable.wD);
		timeView = (TextView) findViewById(R.id.aI);
		selectedDateView = (TextView) findViewById(R.id.af);
		((ImageView)findViewById(R.id.ag)).setOnClickListener(new BackCallBack());
		setDate(nowYear, nowMonth, nowDay, nowHour, nowMinute);
		selectedDateView.setOnClickListener(new OnClickListener() {// 点击弹出时间选择
			@Override
			public void onClick(View v) {
				datePicker.show();
			}
		});
		typeOption1 = (TextView) findViewById(R.id.aB);
		// The order in which views are added sets the index used by selectType: the six type views
		// go in as indices 0 to 5.
		typeOptions.add(typeOption1);
		typeOption1.setOnClickListener(this);
		typeOption2 = (TextView) findViewById(R.id.ay);
		typeOptions.add(typeOption2);
		typeOption2.setOnClickListener(this);
		typeOption3 = (TextView) findViewById(R.id.aA);
		typeOptions.add(typeOption3);
		typeOption3.setOnClickListener(this);
		typeOption4 = (TextView) findViewById(R.id.aD);
		typeOptions.add(typeOption4);
		typeOption4.setOnClickListener(this);
		typeOption5 = (TextView) findViewById(R.id.az);
		typeOptions.add(typeOption5);
		typeOption5.setOnClickListener(this);
		typeOption6 = (TextView) findViewById(R.id.ax);
		typeOptions.add(typeOption6);
		typeOption6.setOnClickListener(this);
		colorBadge1 = (TextView) findViewById(R.id.al);
		// Only the badges go into colorOptions for highlighting. The clicks come from the
		// colorOption views, whose ids onClick maps to indices 0 to 5.
		colorOptions.add(colorBadge1);
		colorOption1 = (TextView) findViewById(R.id.ak);
		colorOption1.setOnClickListener(this);
		colorBadge2 = (TextView) findViewById(R.id.an);
		colorOptions.add(colorBadge2);
		colorOption2 = (TextView) findViewById(R.id.am);
		colorOption2.setOnClickListener(this);
		colorBadge3 = (TextView) findViewById(R.id.ap);
		colorOptions.add(colorBadge3);
		colorOption3 = (TextView) findViewById(R.id.ao);
		colorOption3.setOnClickListener(this);
		colorBadge4 = (TextView) findViewById(R.id.ar);
		colorOptions.add(colorBadge4);
		colorOption4 = (TextView) findViewById(R.id.aq);
		colorOption4.setOnClickListener(this);
		colorBadge5 = (TextView) findViewById(R.id.at);
		colorOptions.add(colorBadge5);
		colorOption5 = (TextView) findViewById(R.id.as);
		colorOption5.setOnClickListener(this);
		colorBadge6 = (TextView) findViewById(R.id.av);
		colorOptions.add(colorBadge6);
		colorOption6 = (TextView) findViewById(R.id.au);
		colorOption6.setOnClickListener(this);
		
		colorPointer = (ImageView) findViewById(R.id.ad);
		labelText = (TextView) findViewById(R.id.ah);
		// selectType and selectColor add 1 to their argument, so the start values 3 and 2 select
		// type 4 and colour 3, which match the wD icon and the tj bar set above.
		selectType(selectedType);
		selectColor(selectedColor);
	}
	private void initRecordViews(){
		countView = (TextView) findViewById(R.id.W);
		recordList = (ListView)findViewById(R.id.N);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActivity("臭臭",2,0,R.layout.dL,R.layout.Y);
		datePicker = (ShitDatePicker) findViewById(R.id.aJ);
		datePicker.setOkClickListener(new ShitDatePicker.onChoseDatePickerListener() {// 确定选择的时间
			
			@Override
			public void onOkClick() {
				// "yyyy-MM-dd  HH:mm:00"
				String[] d = datePicker.getDate(ShitDatePicker.FORMAT_FULL).split("[- :]+");
				setDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), 
						Integer.parseInt(d[3]), Integer.parseInt(d[4]));
				datePicker.hide();
			}

			@Override
			public void onCannel() {
				datePicker.hide();
			}
		});
		scrollView = (ScrollView) findViewById(R.id.tS);
		
		saveButton = (TextView) findViewById(R.id.xW);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		
		// These fields must be filled before initViews, which calls setDate with them. setDate
		// also compares later picks against them to detect today.
		Calendar cal = Calendar.getInstance();
		nowYear = cal.get(Calendar.YEAR);
		nowMonth = (cal.get(Calendar.MONTH) + 1);
		nowDay = cal.get(Calendar.DAY_OF_MONTH);
		nowHour = cal.get(Calendar.HOUR_OF_DAY);
		nowMinute = cal.get(Calendar.MINUTE);
		
		initViews();
		initRecordViews();
		footAdapter = new ShitFootAdapter(this);
		footAdapter.setDelCallBack(new ShitFootAdapter.DelCallBack() {
			
			@Override
			public void onDelete(String id) {
				// Removes every row with the matching id; i-- steps back so the element that slid
				// into slot i is checked too.
				if(rows!=null&&rows.size()>0){
					for(int i = 0; i < rows.size(); i++){
						Map<String,String> map = rows.get(i);
						if(id.equals((String) map.get("id"))){
							rows.remove(i);
							i--;
						}
					}
					footAdapter.setList(rows);
					footAdapter.notifyDataSetChanged();//更新数据
					Tools.setListViewHeightBasedOnChildren(recordList);//动态根据高度调节
					recordList.invalidate();
				}
			}
		});
		recordList.setAdapter(footAdapter);//设置适配器
		
		Tools.setListViewHeightBasedOnChildren(recordList);//动态根据高度调节
		scrollView.scrollTo(0, 0);
		// Until the picker's OK is pressed, this string is what the save request posts. It is zero
		// padded with one space, e.g. month 3, day 5 at 9:07 gives "<year>-03-05 09:07:00".
		datetime = nowYear+"-";
		datetime = datetime + (nowMonth<10?"0":"") + nowMonth + "-";
		datetime = datetime + (nowDay<10?"0":"") + nowDay;
		datetime = datetime +" "+(nowHour<10?"0":"")+nowHour+":"+(nowMinute<10?"0":"")+nowMinute+":00";
		// Loading starts here, after the adapter is attached, so showRecords finds the list ready.
		loadManager.setLoading(firstLoadCallback);
		
	}
	/**
	 * 设置picker当前日期，并生成提交用的时间和显示用的时间
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param hours 时
	 * @param minute 分
	 */
	final void setDate(int year, int month, int day, int hours, int minute){
		// The picker gets an unpadded Chinese date string; for example, month 3, day 5 at 9:07
		// gives "<year>年3月5日9时7分".
		datePicker.setDate(year+"年"+month+"月"+day+"日"+hours+"时"+minute+"分");
		String year_ = "";
		// A pick on today's date shows 今天 plus the time. Any other day shows a zero-padded month
		// and day instead, without the year.
		if(year == nowYear && month == nowMonth && day ==nowDay){// 如果是当天就显示
			dateLabel = "今天";
			datetime = year + "-";
			if(month >=10){
				datetime = datetime + month + "-";
			}else{
				datetime = datetime +"0"+ month + "-";
			}
			if(day >=10){
				datetime = datetime + day +" ";
			}else{
				datetime = datetime +"0"+ day +" ";
			}
			// Hours above 12, or 12 with minutes past, count as afternoon (timeName "2"), and the
			// label uses the 12-hour value; 12:00 and earlier count as morning ("1"). For example,
			// 13:05 today gives the label "今天下午  01:05".
			if(hours>12){
				datetime = datetime + hours+":";
				if(hours-12 <10){
					dateLabel = dateLabel + "下午  0"+(hours-12);
					timeName = "2";
				}else{
					dateLabel = dateLabel + "下午 "+(hours-12);
					timeName = "2";
				}
			}else if(hours ==12 && minute >0){
				dateLabel = dateLabel + "下午  "+hours;
				timeName = "2";
				datetime = datetime + hours+":";
			}else{
				// In the morning branch the hour is zero padded in both strings, so 9 gives "09".
				if(hours<10){
					datetime = datetime + "0"+hours+":";
					dateLabel = dateLabel + "上午  0" + hours;
					timeName = "1";
				}else{
					datetime = datetime + hours+":";
					dateLabel = dateLabel + "上午  " + hours;
					timeName = "1";
				}
			}
			if(minute<10){
				datetime = datetime + "0"+minute+":";
				dateLabel = dateLabel + ":0" +minute;
			}else{
				datetime = datetime + minute+":";
				dateLabel = dateLabel + ":"+minute;
			}
		}else{
			// Uses the same hour and minute rules as above, built into year_. For example, 5 July
			// at 14:30 shows "07月05日下午  02:30".
			datetime = year + "-";
			if(month < 10){
				datetime = datetime +"0"+month+"-";
				year_ = "0"+month+"月";
			}else{
				datetime = datetime + month+"-";
				year_ = month+"月";
			}
			if(day <10){
				datetime = datetime +"0"+day+" ";
				year_ = year_ +"0"+day+"日";
			}else{
				datetime = datetime + day+" ";
				year_ = year_ + day+"日";
			}
			if(hours>12){
				datetime = datetime + hours+":";
				if(hours-12 <10){
					year_ = year_ + "下午  0"+(hours-12);
					timeName = "2";
				}else{
					year_ = year_ + "下午 "+(hours-12);
					timeName = "2";
				}
			}else if(hours ==12 && minute >0){
				datetime = datetime + hours+":";
				year_ = year_ + "下午  "+hours;
				timeName = "2";
			}else{
				if(hours<10){
					datetime = datetime + "0"+hours+":";
					year_ = year_ + "上午  0" + hours;
					timeName = "1";
				}else{
					datetime = datetime + hours+":";
					year_ = year_ + "上午  " + hours;
					timeName = "1";
				}
			}
			if(minute<10){
				year_ = year_ + ":0" +minute;
				datetime = datetime + "0"+minute+":";
			}else{
				datetime = datetime + minute+":";
				year_ = year_ + ":"+minute;
			}
			dateLabel = year_;
		}
		
		
		selectedDateView.setText(dateLabel);
		// Seconds are always 00, which completes the "yyyy-MM-dd HH:mm:00" form that the save
		// request posts.
		datetime=datetime+"00";
		
	}
	/**
	 * 切换选中的颜色状态
	 */
	private void selectColor(int index) {
		
		// Counts a statistics event on every call, including the one from initViews.
		XHClick.mapStat(ShitActivity.this, "chouchou","选择颜色","");
		// Converts the 0-based index to the 1-based value sent as color.
		selectedColor = index + 1;
		for (int i = 0; i < colorOptions.size(); i++) {
			TextView view = colorOptions.get(i);
			if (i == selectedColor - 1) {
				view.setBackgroundResource(R.drawable.tn);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorPointer.getLayoutParams();
				// Aligns the pointer's right edge with the chosen badge.
				layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,view.getId());
			} else {
				view.setBackgroundDrawable(null);
			}
		}
		// Before the label table loads, the label is cleared; selectType leaves it untouched in
		// that case.
		if(labelList!=null){
			labelText.setText(labelList.get(selectedColor-1).get(selectedType+""));
		}else{
			labelText.setText("");
		}
	}

	/**
	 * 切换选中的大便状态
	 */
	private void selectType(int index) {
		XHClick.mapStat(ShitActivity.this, "chouchou","选择软硬","");
		
		selectedType = index + 1;
		for (int i = 0; i < typeOptions.size(); i++) {
			TextView view = typeOptions.get(i);
			if (i == selectedType - 1) {
				view.setBackgroundResource(R.drawable.tq);
				view.setTextColor(Color.parseColor("#ffffff"));
			} else {
				view.setBackgroundResource(R.drawable.tp);
				view.setTextColor(Color.parseColor("#333333"));
			}
		}
		if(labelList!=null){
			labelText.setText(labelList.get(selectedColor-1).get(selectedType+""));
		}
	}

	@Override
	public void onClick(View v) {
		// Type ids map to indices 0 to 5, and colour ids map to 0 to 5. Each click also swaps the
		// large icon or the colour bar and sets changed.
		switch (v.getId()) {
		case R.id.aB:
			changed = true;
			typeIcon.setImageResource(R.drawable.wC);// 1
			selectType(0);
			break;
		case R.id.ay:
			changed = true;
			typeIcon.setImageResource(R.drawable.wx);// 2
			selectType(1);
			break;
		case R.id.aA:
			changed = true;
			typeIcon.setImageResource(R.drawable.wA);// 3
			selectType(2);
			break;
		case R.id.aD:
			changed = true;
			typeIcon.setImageResource(R.drawable.wD);// 4
			selectType(3);
			break;
		case R.id.az:
			changed = true;
			typeIcon.setImageResource(R.drawable.wz);// 5
			selectType(4);
			break;
		case R.id.ax:
			changed = true;
			typeIcon.setImageResource(R.drawable.ww);// 6
			selectType(5);
			break;
		case R.id.ak:
			changed = true;
			colorBar.setBackgroundColor(Color.parseColor("#d7d7d7"));
			selectedColor = 0;
			selectColor(0);
			break;
		case R.id.am:
			changed = true;
			colorBar.setBackgroundColor(Color.parseColor("#407c0f"));
			selectedColor = 1;
			selectColor(1);
			break;
		case R.id.ao:
			changed = true;
			colorBar.setBackgroundColor(Color.parseColor("#eba50c"));
			selectedColor = 2;
			selectColor(2);
			break;
		case R.id.aq:
			changed = true;
			colorBar.setBackgroundColor(Color.parseColor("#79471f"));
			selectedColor = 3;
			selectColor(3);
			break;
		case R.id.as:
			changed = true;
			colorBar.setBackgroundColor(Color.parseColor("#3b1d02"));
			selectedColor = 4;
			selectColor(4);
			break;
		case R.id.au:
			changed = true;
			colorBar.setBackgroundColor(Color.parseColor("#a93718"));
			selectedColor = 5;
			selectColor(5);
			break;
		case R.id.xW:// 保存
			String url = StringManager.aH;
			// Both values are 1-based, from 1 to 6. datetime and timeName come from setDate, or
			// from onCreate until a time is picked.
			properties = selectedType + "";
			colorValue = selectedColor + "";
			XHClick.mapStat(ShitActivity.this, "chouchou","保存记录","");
			ReqInternet.in().doPost(url, "datetime="+datetime+"&properties="
							+ properties+"&color="+colorValue +"&time_name="+timeName,
					new InternetCallback(this) {
						
						@Override
						public void loaded(int flag, String url, Object returnObj) { // 回调请求返回数据
							// Only a string result with a "record" entry refreshes the list and
							// clears changed. REQ_OK_Int results are ignored, and any other flag
							// shows the message of returnObj.
							if (ReqInternet.REQ_OK_STRING == flag) {
								Object obj = StringManager.getFirstMap(returnObj).get("record");
								if (obj != null) {
									showRecords(obj);
									changed =false;
									Toast.makeText(ShitActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(ShitActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
									
								}
							
							} else if (ReqInternet.REQ_OK_Int == flag) {
							} else {
								toastFaildRes(flag, true, returnObj);
							}
						}
					});
			break;
		default:
			break;
		}
	}
	/**
	 * 有修改时返回弹出是否保存的对话框
	 */
	@Override
	public void onBackPressed() {
		// When nothing has changed, back leaves at once through the normal path.
		if(changed){
			CustomDialog dialog = new CustomDialog(this, 0.2f,0.7f,Gravity.CENTER);
			dialog.setValue("是否保存","否","是",null);
			dialog.show();
			dialog.setOnDialogClick(new CustomDialog.onDialogClick() {
				
				@Override
				public void onNeutral() {
					// Saves by simulating a click on the save button, which only starts the POST;
					// the screen then finishes right away.
					saveButton.performClick();
					ShitActivity.this.finish();
				}
				
				@Override
				public void onConfirm() {
					// Leaves without saving.
					ShitActivity.this.finish();
				}

				@Override
				public void onCancel() {
				}
			});
		}else{
			super.onBackPressed();
		}
	}



}
