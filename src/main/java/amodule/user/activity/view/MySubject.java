/*
 * Builds the view that lists a user's subject posts, with onCreate inflating the layout, reading
 * the login code and creating the LoadManager before init wires the list, adapter, handler and
 * listeners and starts loading. loadData hands paging to LoadManager with callback objects,
 * requestPage fetches one page through ReqInternet, and parseSubjects flattens the per-day JSON
 * into rows with "hide" markers. Everything shares dataList, page and loading, so onCreate must
 * run first because it sets rootView and loadManager.
 */
package amodule.user.activity.view;

import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.DownRefreshList;

import amodule.user.activity.adapter.AdapterMySelfSubject;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.xh.network.ReqInternet;
import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class MySubject {

    private View rootView;
    private final int startPage = 1;
    /**
     * Guards loadData so LoadManager is set up only while this is false; nothing shown resets it.
     */
    public boolean loading = false;
    int page = 0;
    int count = 0;
    LoadManager loadManager;
    AdapterMySelfSubject adapter;
    DownRefreshList listView;
    ArrayList<Map<String, String>> dataList;
    private String currentYear = "";
    /**
     * Static, so each init replaces the handler seen by every instance.
     */
    static Handler handler = null;
    private String userCode;
    AllActivity activity;

    public MySubject(){

    }
    public MySubject(AllActivity activity) {
        this.activity = activity;
    }

    /**
     * Relies on activity from the one-argument constructor.
     */
    public View onCreate() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.cl,null);
        userCode = LoginManager.userInfo.get("code");
        loadManager = new LoadManager(activity);
        init();
        return rootView;
    }

    /**
     * The adapter wraps the same dataList that parseSubjects later appends to, so rows appear
     * without rebinding.
     */
    public void init(){
        currentYear = Tools.getDate("year") + "年";
        listView = (DownRefreshList) rootView.findViewById(R.id.iO);
        dataList = new ArrayList<Map<String, String>>();
        adapter = new AdapterMySelfSubject(activity, listView, dataList, 0, null,null);
        // Item width is the screen width minus the R.dimen.az margin.
        adapter.o = ToolsDevice.getWindowPx(activity).widthPixels - Tools.getDimen(activity,R.dimen.az);
        adapter.h = ImageView.ScaleType.CENTER_CROP;
        adapter.k = true;
        loadData();
        handler = new UpdateHandler(this);
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        //设置条目的点击方法
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * 开始加载数据（仅一次）
     */
    public void loadData(){
        if(!loading){
            activity.loadingLayout.setVisibility(View.VISIBLE);
            loadManager.setLoading(listView,adapter, true, new LoadCallback(this), new LoadFailCallback(this));
            loading = true;
        }
    }

    /**
     * 刷新数据
     */
    public void onRefreshClick(View v){
        requestPage(true);
    }

    /**
     * A refresh resets page to 1, otherwise it advances. For example, starting from 0, a load
     * gives page 1, and after a refresh the next load gives 2.
     */
    final void requestPage(final boolean isRefresh){
        if(isRefresh)
            page = 1;
        else
            page ++;

        loadManager.changeMoreBtn("美食帖", 2, -1, -1,page);

        String url = "http://api.recipes.example/home5/getUserData/?code="+userCode+"&type=subject&page="+page;

        ReqInternet.doGet(url, new RequestCallback(this,activity,isRefresh));
    }

    /**
     * 解析帖子数据，加入列表，返回新增条数
     */
    final int parseSubjects(final ArrayList<Map<String, String>> dataList, Object subjectObjString) {
        ArrayList<Map<String, String>> subjectTotalList = StringManager.getListMapByJson(subjectObjString);
        int count = 0;

        Map<String, String> subjectObj = subjectTotalList.get(0);
        String subjectsJson = subjectObj.get("obj");
        ArrayList<Map<String, String>> subjects = StringManager.getListMapByJson(subjectsJson);
        for (int i = 0; i < subjects.size(); i++) {
            String day = subjects.get(i).get("day");
            String year = subjects.get(i).get("year")+"年";
            String month = subjects.get(i).get("month")+"月";
            String subjectFloors = subjects.get(i).get("subjectFloors");
            ArrayList<Map<String, String>> floors = StringManager.getListMapByJson(subjectFloors);

            for (int j = 0; j < floors.size(); j++) {
                count++;
                Map<String, String> subject = floors.get(j);
                subject.put("style", "1");
                subject.put("hide","not");
                // "pos" is one past the passed list's current size, so with three rows already
                // present it becomes "4".
                subject.put("pos",(dataList.size()+1)+"");
                // A count of "0" becomes "hide", and "5" becomes "5评论". A missing key makes equals
                // throw.
                subject.put("commentNum", subject.get("commentNum").equals("0")?"hide":subject.get("commentNum")+"评论");
                subject.put("likeNum", subject.get("likeNum").equals("0")?"hide":subject.get("likeNum")+"赞");
                // An isFine value of "1" hides the badge and marks replies, unless num is "1". Any
                // other value shows 精 and indents the title with three full-width spaces.
                if (subject.get("isFine").equals("1")) {
                    subject.put("isFine", "hide");
                    if(!subject.get("num").equals("1")){
                        subject.put("title", "【跟帖】" + subject.get("title"));
                    }
                }else{
                    subject.put("isFine", "精");
                    subject.put("title", "　　　" + subject.get("title"));
                }
                subject.put("content","hide");
                // The year is shown only when it differs from the current year.
                if(!currentYear.equals(year)){
                    subject.put("year",year);
                }else{
                    subject.put("year","hide");
                }
                subject.put("month",month);
                // Only the first post of each day shows the day. A day of 今天 hides day, month and
                // year together.
                if(j == 0){
                    subject.put("day",day);
                    if(day.equals("今天")){
                        subject.put("month","hide");
                        subject.put("year", "hide");
                        subject.put("day", "hide_day");
                    }
                }else{
                    subject.put("day", "hide_day");
                }
                // Appends to the field, not the parameter, and refreshes the adapter after every
                // row.
                this.dataList.add(subject);
                adapter.notifyDataSetChanged();
            }
        }
        // Total posts added across all days.
        return count;
    }
}
