/*
 * Screen listing foods rich in one nutrient or linked to one symptom, grouped by category, with a
 * folding introduction header and a recipe footer. onCreate reads the extras, then builds the
 * views, the adapter and the listeners in that order. loadData3 sends the request through
 * HealthElementInternetCallback. showData and setDishes are the package-level entry points that
 * turn a response into list rows and a recipe footer.
 */
package amodule.health;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

/**
 * 营养素详情
 */
public class HealthElement extends AllActivity implements View.OnClickListener {
    private ListView listView;
    private TextView tvInfo;
    private AdapterSimple adapter;
    private String info;
    private SpannableStringBuilder ssb;
    ArrayList<Map<String, String>> listGood = new ArrayList<>();
    /**
     * Rows shown by the list adapter; showData only appends to it, so successive pages accumulate.
     */
    ArrayList<Map<String, String>> listAll = new ArrayList<>();

    private String wholeName = "";//营养素全称
    private String code = "";
    /**
     * When not empty, loadData3 adds it as the next parameter.
     */
    String nextPage = "";

    /**
     * A value longer than nine characters makes an introduction click open this link instead of
     * folding.
     */
    String url = "";
    private String tag = "";
    private String type = "";
    /**
     * True while the folded introduction is shown; onClick shows the full text when it is true.
     */
    private boolean expanded = true; //当前状态是否被压缩
    /**
     * Cleared by the first setInfo call, so later responses do not replace the introduction.
     */
    private boolean fInfo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            wholeName = bundle.getString("name");
            code = bundle.getString("code");
            // symptom.app (type 2) and deny.app pass the code as "pinyin".
            if (null == code) code = bundle.getString("pinyin");
            tag = bundle.getString("tagCode");
            // Type stays empty unless given; only the value health selects the nutrient URL in
            // loadData3.
            if (null != bundle.getString("type")) {
                type = bundle.getString("type");
            }
        }

        initActivity("", 2, 0, R.layout.cO, R.layout.aK);
        // Views come first because initData binds the adapter to listView, and initListeners
        // passes that adapter to loadManager.
        initViews();
        initData();
        initListeners();
    }

    //初始化列表适配器
    private void initData() {
        listAll = new ArrayList<>();
        // Each of the nine keys fills the view at the same index in the id array.
        adapter = new AdapterSimple(listView, listAll, R.layout.aO,
                new String[]{"classifyName", "img", "name", "content", "line",
                        "pregnant_taboo", "confinement_taboo", "lactation_taboo", "baby_taboo"},
                new int[]{R.id.cF, R.id.cH, R.id.cO, R.id.cG, R.id.cL,
                        R.id.cB, R.id.cC, R.id.cD, R.id.cE});
        adapter.setViewBinder(new ContentFocusListener(this));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.cN);

        LayoutInflater lf = LayoutInflater.from(this);
        tvInfo = (TextView) lf.inflate(R.layout.aM, null);
        listView.addHeaderView(tvInfo, null, false);

        RelativeLayout header = (RelativeLayout) lf.inflate(R.layout.aN, null);
        listView.addHeaderView(header, null, false);
        ImageView share = (ImageView) findViewById(R.id.tH);
        share.setImageResource(R.drawable.rS);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
    }

    private void initListeners() {
        tvInfo.setOnClickListener(this);

        listView.setOnItemClickListener(new ContentWatcher(this));
        loadManager.setLoading(listView, adapter, false, new HealthElementClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listAll.clear();
    }

    //获取营养素介绍数据
    final void loadData3() {
        loadingLayout.setVisibility(View.VISIBLE);
        // For example, type health, code x and nextPage 2 give elementInfoUrl?code=x&next=2; any
        // other type queries symptomInfoUrl with type=2 and the tag code.
        String urlStr = "";
        if ("health".equals(type))
            urlStr = StringManager.elementInfoUrl + "?code=" + code;
        else
            urlStr = StringManager.symptomInfoUrl + "?type=2&code=" + code + "&tagCode=" + tag;
        if (!nextPage.equals(""))
            urlStr += "&next=" + nextPage;
        ReqInternet.in().doGet(urlStr, new HealthElementInternetCallback(this, this));
    }

    //显示数据
    void showData(Object data) {
        ArrayList<Map<String, String>> list = StringManager.getListMapByJson(data);
        if (list.size() > 0) {
            // Only the first entry is read: its name sets the title, its info the introduction and
            // its ingre list the groups.
            String name = list.get(0).get("name");
            ((TextView) findViewById(R.id.tK)).setText("含" + name + "高的食物");
            setInfo(list.get(0).get("info"));
            list = StringManager.getListMapByJson(list.get(0).get("ingre"));
            for (Map<String, String> map : list) {
                int temp = 0;
                ArrayList<Map<String, String>> listChild = StringManager.getListMapByJson(map.get("data"));
                for (Map<String, String> mapChild : listChild) {
                    // Only a group's first child carries the group name and the rest get hide;
                    // groups of three and two children give five rows with names on rows 0 and 3.
                    mapChild.put("classifyName", temp++ == 0 ? map.get("name") : "hide");
                    mapChild.put("line", "show");

                    // 添加禁忌经过处理后的字段(icon)
                    mapChild.put("pregnant_taboo", getTabooIcon(mapChild.get("pregnant_taboo")));
                    mapChild.put("confinement_taboo", getTabooIcon(mapChild.get("confinement_taboo")));
                    mapChild.put("lactation_taboo", getTabooIcon(mapChild.get("lactation_taboo")));
                    mapChild.put("baby_taboo", getTabooIcon(mapChild.get("baby_taboo")));

                    listAll.add(mapChild);
                }
            }
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
        if (listAll.size() == 0) {
            findViewById(R.id.cJ).setVisibility(View.GONE);
        }
    }

    // 获取禁忌对应的icon
    private String getTabooIcon(String type) {
        int[] ids = new int[]{R.drawable.uB, R.drawable.sz, R.drawable.uz};
        // Maps taboo code 1, 2 or 3 to ico followed by the drawable id at that position in the
        // array, and 4 to hide; for example, 2 gives ico plus the second id.
        String result = type.equals("4") ? "hide" : "ico" + ids[Integer.parseInt(type.toString()) - 1];
        return result;
    }

    //设置营养素介绍
    private void setInfo(String s) {
        if (fInfo) {
            fInfo = false;
            this.info = s;
            // A 150-character text becomes its first 100 characters, a two-character ellipsis and
            // the six-character label, with characters 102 to 107 colored.
            if (info.length() > 100) {
                String hide = info.substring(0, 100) + "……" + "查看更多>>";
                ssb = new SpannableStringBuilder(hide);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5F8E"));
                ssb.setSpan(colorSpan, hide.length() - 6, hide.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvInfo.setText(ssb);
                tvInfo.setOnClickListener(this);
            } else if (url != null && url.length() > 9) {
                // Math.max keeps texts under four characters from giving a negative end index; a
                // 30-character text shows 26 characters plus the eight added ones.
                String hide = info.substring(0, Math.max(0, info.length() - 4)) + "……" + "查看更多>>";
                ssb = new SpannableStringBuilder(hide);
                //指定位置文本颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5F8E"));
                ssb.setSpan(colorSpan, hide.length() - 6, hide.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvInfo.setText(ssb);
                tvInfo.setOnClickListener(this);
            } else if (info.length() > 0) {
                // Short text without a link is made unclickable, so clicks do not toggle it.
                tvInfo.setClickable(false);
                tvInfo.setText(info);
            } else {
                tvInfo.setClickable(false);
                tvInfo.setVisibility(View.GONE);
            }
        }
    }

    //菜谱列表展示
    final void setDishes(String dishes) {
        // A new footer is inflated on each call but added to the list only when recipes exist; the
        // early returns leave the list unchanged.
        RelativeLayout footer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.aH, null);
        TableLayout tableLayout = (TableLayout) footer.findViewById(R.id.fh);
        if (null != tableLayout && 0 < tableLayout.getChildCount())
            tableLayout.removeAllViews();

        if (null == dishes || dishes.length() <= 0) {
            return;
        }

        listGood = StringManager.getListMapByJson(dishes);
        if (listGood.size() <= 0) {
            return;
        }

        // The recipes are the dishs list of the first parsed entry.
        listGood = StringManager.getListMapByJson(listGood.get(0).get("dishs"));
        if (listGood.size() <= 0) {
            footer.setVisibility(View.GONE);
            return;
        }


        AdapterSimple dishadapter = new AdapterSimple(tableLayout, listGood, R.layout.aP,
                new String[]{"img", "name", "all_click", "favorites"},
                new int[]{R.id.fd, R.id.fg, R.id.fb, R.id.fc});
        dishadapter.cropToFit = true;

        // Same sizing as the dish grid: half the screen width less spacing, height in a 290:255
        // ratio, so 1080 pixels with 40 pixels of spacing give 520 by 457.
        dishadapter.imageWidth = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.ec)) / 2;
        dishadapter.imageHeight = (int) (dishadapter.imageWidth * 255 / 290f);
        SetDataView.view(tableLayout, 2, dishadapter, null, new SetDataView.ClickFunc[]{new ChannelClickFunc(this)});
        footer.setVisibility(View.VISIBLE);
        // The last food row gets line hide before the footer is appended below it.
        if (listAll.size() > 0) {
            Map<String, String> mapTemp = listAll.get(listAll.size() - 1);
            mapTemp.put("line", "hide");
        }
        listView.addFooterView(footer);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A link takes priority; otherwise each click swaps between the full introduction and
            // the folded text.
            case R.id.eR: {// 伸缩内容
                //如果有url传进来说明有更多文章，点击时要以加载更多的url启动
                if (url != null && url.length() > 9) {
                    AppCommon.openUrl(this, url, true);
                } else {
                    if (expanded) {
                        expanded = false;
                        tvInfo.setText(info);

                    } else {
                        expanded = true;
                        tvInfo.setText(ssb);

                    }
                }
                break;
            }
            case R.id.tH:
                share();
                break;
        }

    }

    //分享,wholeName是营养素全称
    private void share() {
        Intent intentShare;
        intentShare = new Intent(this, ShareActivity.class);
        intentShare.putExtra("type", BarShare.shareType);
        intentShare.putExtra("title", "富含" + wholeName + "的食物原来是这些【妈妈喂养】");
        intentShare.putExtra("clickUrl", StringManager.extraText);
        // The shared text is at most the first 30 characters of the introduction, so a
        // 50-character text is cut to 30, and a missing one gives an empty string.
        intentShare.putExtra("content", info == null ? "" : info.substring(0, Math.min(30, info.length())));
        intentShare.putExtra("imgUrl", "2130838658");
        intentShare.putExtra("from", "元素详情");
        startActivity(intentShare);
    }

}
