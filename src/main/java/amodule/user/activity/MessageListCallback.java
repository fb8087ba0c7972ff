/*
 * Turns a message-list response into display rows for the message center. On success, a refresh
 * first clears the shared list, then each JSON item is reshaped according to its msg_type and
 * appended. On failure a toast is shown instead. Either way, the callback then fixes the page
 * size, updates the load-more button and page number, redraws the adapter, ends pull-to-refresh,
 * and switches the empty-state views. State lives in the message center's fields (messageList,
 * pageTime, requestCount, page), so refresh and load-more callbacks build one list between them.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class MessageListCallback extends InternetCallback {
    final MessageCenter messageCenter;
    private final boolean isRefresh;
    MessageListCallback (MessageCenter msgC, Context context, boolean isRefresh){
        super(context);
        this.isRefresh = isRefresh;
        this.messageCenter = msgC;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        // Stays 0 on failure, so a failed load reports zero new items to changeMoreBtn.
        int countTemp = 0;
        if(flag>= 50) {
            if(isRefresh){
                messageCenter.messageList.clear();
            }
            ArrayList<Map<String,String>> tempList = StringManager.getListMapByJson(returnObj);
            Map<String,String> userItem=null;
            for(int i=0;i<tempList.size();i++){
                Map<String,String> tempMap = tempList.get(i);
                tempMap.put("addTimeShow",tempMap.get("add_time_show"));
                // Overwritten for each item, so after the loop pageTime holds the last item's
                // page_time; an empty list leaves the previous value in place.
                messageCenter.pageTime = tempMap.get("page_time");
                // msg_type 1 and 3 take sender details from the nested customer JSON, while 2
                // fills fixed admin labels and a fixed avatar value.
                if(tempMap.get("msg_type").equals("1")){
                    tempMap.put("adminName","");
                    tempMap.put("admin","");
                    if(tempMap.get("type")!=null&&tempMap.get("type").equals("3")){
                        tempMap.put("content","");
                        tempMap.put("isLike", "ico2130838512");
                    }else{
                        tempMap.put("isLike","");
                    }
                    // An img of five characters or fewer counts as no image, so the image slot is
                    // hidden; for example "abc" hides the image, and a longer URL hides the title
                    // instead.
                    if(tempMap.get("img")==null||tempMap.get("img").length()<=5)
                        tempMap.put("img", "hide");
                    else
                        tempMap.put("title", "hide");

                    String itemUrl = tempMap.get("url");
                    // The offset 16 is the length of "subjectInfo.php?", so parsing starts at the
                    // query string, split into pairs on & and =. If the marker is absent, indexOf
                    // gives -1 and parsing starts at index 15.
                    StringManager.getMapByString(messageCenter,itemUrl.substring(itemUrl.indexOf("subjectInfo.php?")+16),"&","=");

                    if(tempList.get(i).containsKey("customer")){
                        // Only the first entry of the customer array supplies nickName, nickImg
                        // and nickCode.
                        userItem = StringManager.getListMapByJson(tempList.get(i).get("customer")).get(0);
                        tempMap.put("nickName",userItem.get("nick_name"));
                        tempMap.put("nickImg",userItem.get("img"));
                        tempMap.put("nickCode",userItem.get("code"));
                    }

                }else if(tempMap.get("msg_type").equals("2")){
                    tempMap.put("nickName","");
                    tempMap.put("nickImg", "id2130837505");
                    tempMap.put("isLike", "");
                    tempMap.put("admin","官方");
                    tempMap.put("adminName","管理员");
                }else if(tempMap.get("msg_type").equals("3")){
                    tempMap.put("admin","");
                    tempMap.put("adminName","");
                    tempMap.put("isLike", "");
                    if(tempList.get(i).containsKey("customer")){
                        userItem = StringManager.getListMapByJson(tempList.get(i).get("customer")).get(0);
                        tempMap.put("nickName", userItem.get("nick_name"));
                        tempMap.put("nickImg", userItem.get("img"));
                        tempMap.put("nickCode", userItem.get("code"));
                    }
                }

                // Non-empty content gets one trailing space appended.
                if (!tempMap.get("content").equals(""))
                    tempMap.put("content", tempMap.get("content") + " ");

                // Rows with state 1 get a highlight colour, which ClearHighlightCallback later
                // strips.
                if(tempMap.get("state").equals("1")){
                    tempMap.put("bgColor", "#FFFCE4");
                }

                messageCenter.messageList.add(tempMap);
            }
            countTemp += tempList.size();
        } else {
            toastFaildRes(flag, true, returnObj);
        }

        messageCenter.contentLayout.setVisibility(View.VISIBLE);
        // The first load that returns items fixes the page size. For example, a first page of 20
        // items sets requestCount to 20.
        if(messageCenter.requestCount ==0)
            messageCenter.requestCount = countTemp;
        // changeMoreBtn returns the page number to use next, based on the flag, the fixed page
        // size and this load's count.
        messageCenter.page = messageCenter.loadManager.changeMoreBtn("妈妈圈消息",flag,messageCenter.requestCount,countTemp,messageCenter.page);

        // A refresh replaced the whole list, so the adapter is invalidated; a load-more only
        // appended rows.
        if(isRefresh){
            messageCenter.adapter.notifyDataSetInvalidated();
        }else{
            messageCenter.adapter.notifyDataSetChanged();
        }

        messageCenter.ptrLayout.refreshComplete();
        // With no rows, wV is shown only to logged-in users; with rows, both wV and wW are hidden.
        if (messageCenter.messageList.size() == 0)
            messageCenter.findViewById(R.id.wV).setVisibility(LoginManager.isLogin() ? View.VISIBLE
                    : View.GONE);
        else {
            messageCenter.findViewById(R.id.wW).setVisibility(View.GONE);
            messageCenter.findViewById(R.id.wV).setVisibility(View.GONE);
        }

        messageCenter.loadingLayout.setVisibility(View.GONE);
    }
}
