/*
 * Shows a glossary of cycle terms as rows added to a TableLayout below a header image. loadData,
 * given to loadManager as its loading action, builds an AdapterSimple that binds each row's img,
 * info, line and desc values. It then fetches the list by GET, replaces the rows on success and
 * reports the result code to loadManager. The img value is a term name, which getIcoId turns into
 * a drawable.
 */
package amodule.assistant.menstrua.activity;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 方法描述：名词科普
 *
 */
public class MenstruaExplanationActivity extends AllActivity {

    private ImageView headerImage;
    TableLayout table;
    AdapterSimple adapter;
    /**
     * The adapter is given this same list, and the callback clears and refills it in place, so the
     * adapter built in loadData sees the new rows.
     */
    List<Map<String, String>> items = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("名词科普", 2, 0, R.layout.dL, R.layout.W);
        initViews();
        loadManager.setLoading(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initViews() {
        table = (TableLayout) findViewById(R.id.eK);
        headerImage = (ImageView) findViewById(R.id.eE);
        int widthPx = ToolsDevice.getWindowPx(MenstruaExplanationActivity.this).widthPixels;
        Tools.getDimen(MenstruaExplanationActivity.this, R.dimen.eS);
        // Padding scales with screen width at 96/750 and 112/750 of it, e.g. 138 and 161 px on a
        // 1080 px wide screen.
        headerImage.setPadding((int) (widthPx * 96 / 750f), 0, (int) (widthPx * 112 / 750f), 0);
    }

    //数据加载
    public final void loadData() {
        adapter = new AdapterSimple(table, items, R.layout.V,
                new String[]{"img","info","line","desc"}, new int[]{
                R.id.eG, R.id.eF, R.id.eI, R.id.eJ});
        adapter.setViewBinder(new AdapterSimple.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Only the image view is bound here; returning false leaves the other keys to the
                // adapter.
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.eG:
                        // String.valueOf turns a null value into "null", which matches no term, so
                        // getIcoId returns 0.
                        String img = String.valueOf(data);
                        int imgId = getIcoId(img);
                        ((ImageView)view).setImageResource(imgId);
                        return true;
                }
                return false;
            }
        });
        ReqInternet.in().doGet(StringManager.menstruaExplanationUrl, new InternetCallback(this) {
            @Override
            public void loaded(int i, String s, Object o) {
                if (i >= ReqInternet.REQ_OK_STRING) {
                    items.clear();
                    items.addAll(StringManager.getListMapByJson(o));
                    // Old rows are removed before SetDataView adds the new ones, so a reload does
                    // not duplicate rows.
                    table.removeAllViews();
                    SetDataView.view(table, 1, adapter, null, null);
                } else {
                    toastFaildRes(i, true, o);
                }
                // Runs on success and on failure alike, so loadManager receives the result code
                // either way.
                loadManager.loadOver("名词科普", i, 1);
            }
        });
    }

    /**
     * Matches six term names exactly; any other text, null included, gives 0.
     */
    public int getIcoId(String info) {
        if ("易孕期".equals(info)) {
            return R.drawable.tU;
        } else if ("预测期".equals(info)) {
            return R.drawable.tV;
        } else if ("月经周期".equals(info)) {
            return R.drawable.tW;
        } else if ("月经期".equals(info)) {
            return R.drawable.tY;
        } else if ("排卵日".equals(info)) {
            return R.drawable.tZ;
        } else if("安全期".equals(info)) {
            return R.drawable.ua;
        }
        return 0;
    }
}
