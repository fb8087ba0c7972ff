/*
 * Shows the details of one prenatal check item, picked by the "code" extra, and lets the user
 * toggle that item's completion. onCreate stores the code, builds the views and registers loadData
 * as the load manager's loading callback. loadData fetches the item, takes the "item" map from the
 * first result map and passes it to setConfirmState, setBaseInfo and setInfoTable in turn. A tap
 * on the confirm image or its layout calls the confirm endpoint, and a successful response redraws
 * the check state.
 */
package amodule.maternalcheck;

import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaternalCheckDetailActivity extends AllActivity implements View.OnClickListener {

    private TextView nameView;
    TextView confirmView;
    private TextView briefView;
    private TextView tipsView;
    private TableLayout tableLayout;
    ImageView statusImage;

    private List<Map<String, String>> itemList = new ArrayList<>();

    private String code = "";
    /**
     * Mirrors the server's "confirm" value for the item and is set again on each setConfirmState
     * call.
     */
    boolean confirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            code = extras.getString("code");

        initActivity("产检详情", 2, 0, R.layout.common_title_bar, R.layout.a_maternal_check_detail);
        initView();
        // The listener runs loadData, which reports back through loadManager.loadOver once the
        // request ends.
        loadManager.setLoading(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initView() {
        nameView = (TextView) findViewById(R.id.check_name);
        confirmView = (TextView) findViewById(R.id.check_confirm_text);
        briefView = (TextView) findViewById(R.id.check_brief);
        tipsView = (TextView) findViewById(R.id.check_tips);
        tableLayout = (TableLayout) findViewById(R.id.check_table);
        statusImage = (ImageView) findViewById(R.id.check_confirm_image);

        // Taps on the image and on its layout both toggle completion.
        statusImage.setOnClickListener(this);
        findViewById(R.id.check_confirm_layout).setOnClickListener(this);
    }

    public void loadData() {
        // The code comes from the intent extras, so the request names the single item this screen
        // shows.
        String url = StringManager.apiMaternalCheckDetail + "?code=" + code;
        ReqInternet.in().doGet(url, new InternetCallback(this) {
            @Override
            public void loaded(int flag, String url, Object res) {
                loadManager.loadOver("产检详情", flag, 1);
                // A failed request, or a missing first map or "item" map, leaves the views empty.
                if (flag < ReqInternet.REQ_OK_STRING)
                    return;

                Map<String, String> map = StringManager.getFirstMap(res);
                if (map == null)
                    return;

                Map<String, String> itemMap = StringManager.getFirstMap(map.get("item"));
                if (itemMap == null)
                    return;

                setConfirmState(itemMap);
                setBaseInfo(itemMap);
                setInfoTable(itemMap);
            }
        });

    }

    protected void setConfirmState(Map<String, String> map) {
        // Only the exact string "1" counts as confirmed, so a missing or any other value shows the
        // item as not done.
        confirmed = "1".equals(map.get("confirm"));
        // The label stays the same in both states; only the image tells checked from unchecked.
        confirmView.setText("完成");
        statusImage.setImageResource(confirmed ? R.drawable.ic_check_on : R.drawable.ic_check_off);
    }

    protected void setInfoTable(Map<String, String> map) {
        // Replaces the whole row list, so the click handler below always reads the rows that are
        // on screen.
        itemList = StringManager.getListMapByJson(map.get("info"));

        for (int i = 0; i < itemList.size(); i++) {
            Map<String, String> mapItem = itemList.get(i);
            // Numbers each row in place from 1, so the third entry's name becomes "3、" plus its
            // old name. The click stat then logs this numbered name.
            mapItem.put("name", (i + 1) + "、" + mapItem.get("name"));
        }

        AdapterSimple adapterSimple = new AdapterSimple(tableLayout, itemList,
                R.layout.a_maternal_check_detail_item, new String[]{"name", "info"}, new int[]{R.id.check_info_name, R.id.check_info_content});

        SetDataView.view(tableLayout, 1, adapterSimple, null, new SetDataView.ClickFunc[]{new SetDataView.ClickFunc() {
            @Override
            public void click(int position, View itemView) {
                XHClick.mapStat(MaternalCheckDetailActivity.this, "chanjian", "详情页", "点击" + itemList.get(position).get("name"));
            }
        }});
    }

    protected void setBaseInfo(Map<String, String> itemMap) {
        nameView.setText(itemMap.get("alias_name"));
        briefView.setText(itemMap.get("brief"));
        // Missing or empty tips hide the whole parent block of the tips view, and that parent is
        // cast to RelativeLayout.
        if (TextUtils.isEmpty(itemMap.get("tips")))
            ((RelativeLayout) tipsView.getParent()).setVisibility(View.GONE);
        else
            tipsView.setText(itemMap.get("tips"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_confirm_image:
            case R.id.check_confirm_layout:
                XHClick.mapStat(this, "chanjian", "详情页", "勾选和取消完成");

                // Sends only the code with no target state. The response's first map supplies the
                // "confirm" value that setConfirmState then shows.
                String url = StringManager.apiMaternalCheckConfirm + "?code=" + code;
                ReqInternet.in().doGet(url, new InternetCallback(this) {
                    @Override
                    public void loaded(int flag, String url, Object res) {
                        if (flag >= ReqInternet.REQ_OK_STRING) {
                            // setConfirmState on the next line sets confirmed again from the
                            // response's "confirm", so the shown state follows the server.
                            confirmed = !confirmed;
                            setConfirmState(StringManager.getFirstMap(res));
                        } else
                            Tools.showToast(MaternalCheckDetailActivity.this, "更新失败，请重试");
                    }
                });
                break;
            default:
                break;
        }
    }

}
