/*
 * Handles message 1 for ChoiceHomeNous. With no nav entries it swaps the loading view for
 * emptyLayout. Otherwise it sets activity.pinyin for the selected entry and fills the second-level
 * groups from that cached file, or it requests them by class id through NavDataCallback when
 * FileManager.ifFileModifyByCompletePath returns null. About 100 ms later, ScrollToIndexRunnable
 * scrolls to the selected entry and hides the loading view.
 */
package amodule.nous.activity;

import acore.tools.FileManager;
import acore.tools.StringManager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import obtarel.basic.ReqInternet;

class ChoiceMessageCallback implements android.os.Handler.Callback{
	final ChoiceHomeNous activity;
	
	ChoiceMessageCallback(ChoiceHomeNous choiceHomeNous){
		activity = choiceHomeNous;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		 switch (message.what) {
         case 1:
             if(activity.navList == null){
            	 activity.loadingLayout.setVisibility(View.GONE);
            	 activity.emptyLayout.setVisibility(View.VISIBLE);
             }else{
            	 if(activity.navList.size() == 0)
            	 {
            		 activity.loadingLayout.setVisibility(View.GONE);
                	 activity.emptyLayout.setVisibility(View.VISIBLE);
                	 break;
            	 }
            	 activity.pinyin = "nous_"+ activity.navList.get(activity.selectedIndex).get("name_py");
            	 Object fileContent = FileManager.ifFileModifyByCompletePath((new StringBuilder(String.valueOf(FileManager.getDataDir())))
			 				.append(activity.pinyin).toString(),30);
            	 if(fileContent == null){
		            	 ReqInternet.in().
		            		doGet(new StringBuilder(String.valueOf(StringManager.subClassListUrl)).append("?class=").
		                    		append(activity.navList.get(activity.selectedIndex).get("id")).toString(),  
		    				new NavDataCallback(this,activity));
            	 }else{//加载sub class的数据
            		String data = FileManager.readFile(FileManager.getDataDir()+ activity.pinyin);
 					// An empty cached file stops here, before the delayed scroll is posted, so the
 					// loading view stays visible.
 					if (data == null || data.length() == 0) {
 						break;
 					}
 					activity.setSubClassData(data);
 					activity.subClassContainer.removeAllViews();
 					activity.buildSubClassViews(activity.subClassLists);
            	}
            	 // This is posted right after the request is sent, without waiting for
            	 // NavDataCallback.
            	 new Handler().postDelayed(new ScrollToIndexRunnable(this), 100);
             }
             break;
      
		 }
		
		return false;
	}
}
