/*
 * Shows a month calendar and, for the day the calendar reports, a panel with the day's phase
 * image, name, date, an on/off state toggle and info text. When the calendar reports a date
 * choice, the day's date is stored and showData fills the panel, or shows the empty layout if the
 * callback gives no map. Tapping the toggle shows a loading dialog, posts the stored date to the
 * state URL and, on success, reloads the calendar at that year, month and day. The other buttons
 * close the screen, open the glossary screen or return the calendar to the current month.
 */
package amodule.assistant.menstrua.activity;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.view.calendar.view.CalendarView;

import com.garretix.pregnancy.R;

import java.util.Map;

/**
 *
 * 方法描述：助手--经期日历的activity
 *
 */
public class MenstruaActivity extends AllActivity implements View.OnClickListener {

    private ImageView backIv,stateImage,toggleButton;  //返回按钮、图片、状态开关
    RelativeLayout emptyLayout,contentLayout;  //空白布局、内容布局
    private TextView dateText,nameText,infoText; //时间、经期名称、详情
    private Button todayButton; //下面回今天按钮
    private RelativeLayout explanationLayout; //名词科普按钮

    CalendarView calendarView; //日历中心
    Dialog loadingDialog; //加载提示框
    private RelativeLayout.LayoutParams layoutParams; //提示框属性参数

    /**
     * Set only by a date click (or the calendar's preselected day), from the day's "date" value.
     */
    String requestDate ; //请求地址用到的日期
    int firstValue =0;
    int secondValue =0;
    int thirdValue = 0;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("", 2, 0, 0, R.layout.X);
        initViews();
        initCalendar();
    }

    //初始化View
    private void initViews() {
        //日历view
        calendarView = (CalendarView) findViewById(R.id.pz);
        //返回键
        backIv = (ImageView) findViewById(R.id.px);
        backIv.setOnClickListener(this);
        //日历、图片、状态切换布局
        contentLayout = (RelativeLayout) findViewById(R.id.py);
        //名词科普
        explanationLayout = (RelativeLayout) findViewById(R.id.pA);
        explanationLayout.setOnClickListener(this);
        //状态开关
        toggleButton= (ImageView) findViewById(R.id.pI);
        toggleButton.setOnClickListener(this);
        //图片
        stateImage = (ImageView) findViewById(R.id.yd);
        //经期名称
        nameText = (TextView) findViewById(R.id.Di);
        //经期日期
        dateText = (TextView) findViewById(R.id.tg);
        dateText.setOnClickListener(this);
        //经期信息
        infoText = (TextView) findViewById(R.id.xw);
        //空白布局
        emptyLayout = (RelativeLayout) findViewById(R.id.pB);
        //回今天按钮
        todayButton = (Button)findViewById(R.id.pC);
        todayButton.setOnClickListener(this);
        //dialog
        loadingDialog = new AlertDialog.Builder(this).create();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the loading layout spans the dialog's
        // width and takes its own height.
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    }

    /*****************日历开始************************/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    //初始化日历布局，初始显示为当前月份的日历
    private void initCalendar() {
        calendarView.setType(CalendarView.defaultType);
        calendarView.getCalendarOfymd(0, 0, 0);
        calendarView.setDateClickListener(new CalendarView.ChoiceDateCallBack() {
            @Override
            public void choiceDate(Map<String, String> map, int type) {
                // A null map still reaches showData, which shows the empty layout; requestDate
                // keeps its previous value in that case.
                if (map != null) {
                    requestDate = map.get("date");
                }
                showData(map);
            }
        });
    }

    /*****************日历结束************************/

    //显示日历详情
    final void showData(Map<String, String> map) {
        if(map==null){
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else {
            // INVISIBLE keeps the empty layout's space in the layout, while GONE removes the
            // content layout's space in the other branch.
            emptyLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            // Only the type "come" picks the first image; any other value, including a missing
            // one, picks the second.
            if ("come".equals(map.get("type"))) {
                stateImage.setImageResource(R.drawable.tN);
            } else {
                stateImage.setImageResource(R.drawable.tO);
            }
            String name = map.get("name");
            nameText.setText((name));
            date = map.get("date");
            dateText.setText(date);
            String state = map.get("state");
            // Only "on" selects the first toggle icon; each showData call also logs a statistics
            // event named after the state.
            if ("on".equals(state)) {
                XHClick.mapStat(this, "jingqi", "月经开始按钮", "");
                toggleButton.setImageResource(R.drawable.tR);
            } else {
                XHClick.mapStat(this, "jingqi", "月经结束按钮", "");
                toggleButton.setImageResource(R.drawable.tQ);
            }
            String info = map.get("info");
            infoText.setText(info);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.px:
                finish();
                break;
            case R.id.pA:   //名词科普按钮
                XHClick.mapStat(this, "jingqi", "名词科普页面", "");
                Intent intent = new Intent(MenstruaActivity.this, MenstruaExplanationActivity.class);
                startActivity(intent);
                break;
            case R.id.pC:
                XHClick.mapStat(this, "jingqi", "下面回今天按钮", "");
                // Zeros jump back to the current month, the same call initCalendar makes.
                calendarView.getCalendarOfymd(0, 0, 0);
                break;
            case R.id.pI: //状态切换按钮
                // A new loading layout is inflated on each tap and set after show() so the
                // AlertDialog's own content does not replace it.
                RelativeLayout loadLayout = (RelativeLayout) LayoutInflater.from(MenstruaActivity.this).inflate(R.layout.cG, null);
                loadingDialog.show();
                loadingDialog.getWindow().setContentView(loadLayout, layoutParams);
                //接口请求数据
                ReqInternet.in().doPost(StringManager.menstruaStateUrl, "date=" + requestDate, new InternetCallback(MenstruaActivity.this) {
                    @Override
                    public void loaded(int i, String s, Object o) {
                        // The dialog is dismissed before the result is checked, so it also closes
                        // on failure.
                        loadingDialog.dismiss();
                        // Codes at or above REQ_OK_STRING count as success; lower codes show a
                        // failure toast instead.
                        if (i >= ReqInternet.REQ_OK_STRING) {
                            //重新加载该月日历，显示切换后的状态
                            String[] ymd = requestDate.split("-");
                            // requestDate must hold three '-'-separated numbers in year, month,
                            // day order; Integer.parseInt throws NumberFormatException on any
                            // other part.
                            calendarView.getCalendarOfymd(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                        } else {
                            toastFaildRes(i, true, o);
                        }
                    }
                });
                break;
        }
    }
}
