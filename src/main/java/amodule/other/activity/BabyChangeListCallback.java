/*
 * Fills BabyChange's list from a JSON reply. Each entry gets a background color and a text color
 * chosen by its mark. Its name, info and date are copied to the keys the row shows, and it is
 * appended to the shared list. The adapter is then refreshed and the view scrolls to the selected
 * entry.
 */
package amodule.other.activity;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class BabyChangeListCallback extends InternetCallback{
	
	final BabyChange change;

	BabyChangeListCallback(BabyChange change, Context context) {
		super(context);
		this.change = change;
	}
	
	@Override
    public void loaded(int flag, String url, Object returnObj) {
    	if(flag >= 50){
    		List<Map<String, String>> list= StringManager.getListMapByJson(returnObj);
    		if(list.size()>0){
    			int size = list.size();
    			for(int i = 0; i < size; i++){
    				Map<String, String> map = list.get(i);
    				// An entry with no mark gets no color keys. Any mark other than "1", "2" or
    				// "3" falls through to the grey default.
    				if(map.get("mark")!=null){
    					if(map.get("mark").equals("1")){
    						map.put("backColor", "#EFEFEF");
    						map.put("textColor", "#666666");
    					}else if(map.get("mark").equals("2")){
    						// This is the index within this reply. If several entries have mark
    						// "2", the last one sets selectPosition.
    						change.selectPosition = i;
    						map.put("backColor", "#FD86AA");
    						map.put("textColor", "#ffffff");
    					}else if(map.get("mark").equals("3")){
    						map.put("backColor", "#5FD0B1");
    						map.put("textColor", "#ffffff");
    					}else{
    						map.put("backColor", "#efefef");
    						map.put("textColor", "#666666");
    					}
    				}
    				map.put("dateUp", map.get("name"));
    				map.put("content", map.get("info"));
    				map.put("dateBottom", map.get("date"));
    				change.dataList.add(map);
    			}
    			change.adapter.notifyDataSetChanged();
    			// The scroll runs after the adapter is notified, so the new rows already exist
    			// when it happens.
    			change.scrollToSelected();
    		}
    	}else{
    		toastFaildRes(flag, true, returnObj);
    	}
    	// This runs after success, an empty list and failure alike, so the loading layout is
    	// always hidden.
    	change.loadingLayout.setVisibility(View.GONE);
    }
}
