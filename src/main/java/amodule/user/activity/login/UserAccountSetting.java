/*
 * Account settings screen, built at startup from string-array and icon-array pairs into three
 * sections: account, settings and bindings. Each row is tagged with a running index that onClick
 * switches on. onResume shows the account and binding sections and the logout control only when
 * the user is logged in, and refreshes the version row. requestThirdInfo posts to the user
 * endpoint. The package-level update methods apply the server data; updatePhoneState must run
 * before updatePasswordState, because the password row depends on phoneBound.
 */
package amodule.user.activity.login;

import acore.logic.LoginManager;
import acore.logic.VersionOp;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.user.activity.ModifyPassword;
import amodule.user.activity.MyMsgInformSetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

import third.push.XGPushServer;

public class UserAccountSetting extends LoginActivity implements View.OnClickListener {

    //账号管理
    private LinearLayout accountLayout;
    //设置
    private LinearLayout settingsLayout;
    //绑定
    private LinearLayout bindLayout;
    private LinearLayout footerLayout;

    /**
     * Each icon array limits how many rows its section gets, and addItems uses only the first
     * min(items, icons) entries.
     */
    private int[] accountIcons = new int[]{R.drawable.uX, R.drawable.va};
    private int[] settingIcons = new int[]{R.drawable.vb, R.drawable.uY, R.drawable.ve};
    private int[] bindIcons = new int[]{R.drawable.vc, R.drawable.uZ, R.drawable.vd};

    /**
     * Shared across all three addItems calls, so tags run on across sections. With enough array
     * entries the tags are account 0–1, settings 2–4 and bindings 5–7.
     */
    private int itemIndex = 0;

    /**
     * phoneBound is written by updatePhoneState; passwordSet becomes true only in
     * updatePasswordState. Both decide where the account rows lead in onClick.
     */
    private boolean phoneBound = false;
    private boolean passwordSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Third argument null keeps the default loading text.
        initLoginAvtivity(this, "设置", null, R.layout.cO, R.layout.cW);
        initListViews();
        bindClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, so the version row and update status reflect the latest
        // values.
        initView();
        if (LoginManager.isLogin()) {
            loadManager.setLoading(new AccountSettingClickListener(this));
            accountLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.wM).setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.GONE);
            findViewById(R.id.wM).setVisibility(View.GONE);

        }
        if(ToolsDevice.getWindowPx(this).heightPixels-Tools.getMeasureHeight(footerLayout) <= Tools.getDimen(this,R.dimen.eM)){
        }
        // The two views swap on login state: vH shows when logged in, vI when logged out.
        findViewById(R.id.vH).setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.vI).setVisibility(LoginManager.isLogin() ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        // Child 4 is the third settings row, because a separator view sits between rows (row,
        // separator, row, separator, row). It carries tag 4, which onClick maps to the update
        // check.
        int updateIndex = 4;
        TextView tv = (TextView) settingsLayout.getChildAt(updateIndex).findViewById(R.id.xR);
        // Assumes the dimen resource reads as text ending in "sp". For example, "14.0sp" becomes
        // 14.0f, and setTextSize(float) treats that as sp.
        tv.setTextSize(Float.parseFloat(getResources().getString(R.dimen.hx).replace("sp", "")));
        tv.setTextColor(Color.parseColor("#999999"));
        settingsLayout.getChildAt(updateIndex).findViewById(R.id.xU).setVisibility(View.VISIBLE);
        ((TextView) settingsLayout.getChildAt(updateIndex).findViewById(R.id.xV)).setText("v" + VersionOp.getVerName(this));
        String updateResult = FileManager.loadShared(parentActivity, "appInfo", "isNeedUpdate").toString();
        TextView resultTextView = (TextView) settingsLayout.getChildAt(updateIndex).findViewById(R.id.xW);
        // Only the exact string "true" changes the label; any other stored value leaves the row
        // text as inflated.
        if ("true".equals(updateResult)) {
            resultTextView.setText("已是最新版本");
        }
    }

    private void initListViews() {
        footerLayout = (LinearLayout) findViewById(R.id.wd);
        accountLayout = (LinearLayout) findViewById(R.id.wr);
        settingsLayout = (LinearLayout) findViewById(R.id.wt);
        bindLayout = (LinearLayout) findViewById(R.id.ws);

        addItems(accountLayout, R.array.i, accountIcons);
        addItems(settingsLayout, R.array.m, settingIcons);
        addItems(bindLayout, R.array.j, bindIcons);
    }

    private void bindClicks() {
        findViewById(R.id.wM).setOnClickListener(this);
    }

    /**
     * Row count is the smaller array length. For example, 4 strings with 3 icons give 3 rows. A
     * separator follows each row except the last.
     */
    private void addItems(LinearLayout parent, int itemsId, int[] icons) {
        int length;
        String[] items = getResources().getStringArray(itemsId);
        if (items.length <= icons.length) {
            length = items.length;
        } else {
            length = icons.length;
        }
        for (int i = 0; i < length; i++) {
            View childView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cV, null);
            childView.setClickable(true);
            // The tag is a string of the shared counter, post-incremented, and onClick parses it
            // back to an int.
            childView.setTag("" + itemIndex++);
            childView.setOnClickListener(this);
            parent.addView(childView);

            ImageView icon = (ImageView) childView.findViewById(R.id.hb);
            icon.setImageResource(icons[i]);
            TextView textview = (TextView) childView.findViewById(R.id.xR);
            textview.setText(items[i]);
            if (i != length-1) {
                View view = new View(this);
                view.setBackgroundColor(Color.parseColor("#DBDBDB"));
                // Separators are window width minus the eM dimen wide and right-aligned, so they
                // start indented from the left edge; they are 0.5dp tall.
                int paddingPx = Tools.getDimen(this, R.dimen.eM);
                int windowWidth = ToolsDevice.getWindowPx(this).widthPixels;
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(windowWidth - paddingPx, ToolsDevice.dp2px(this, .5f));
                params1.gravity = Gravity.RIGHT;
                parent.addView(view, params1);
            }
        }
    }

    final void requestThirdInfo() {
        String requestUrl = StringManager.userUrl;
        // The body is form-encoded: type=getData plus the XG push token as devCode.
        String params = "type=getData" + "&devCode=" + XGPushServer.getXGToken(this);
        ReqInternet.in().doPost(requestUrl, params, new AccountInfoCallback(this, this));
    }


    final void updateBindState(String info) {
        String[] bindings = {"qq", "wechat", "sina"};
        Map<String, String> map;
        // Only the first map of the parsed JSON list is used; an empty list changes nothing.
        List<Map<String, String>> list = StringManager.getListMapByJson(info);
        if (list.size() > 0) {
            map = list.get(0);
            for (int i = 0; i < bindLayout.getChildCount(); i++) {
                // Even child indexes are rows and odd ones are separators, so i/2 gives 0, 1, 2,
                // matching qq, wechat and sina.
                if (i % 2 == 0) {
                    int index = i / 2;
                    TextView textView = (TextView) bindLayout.getChildAt(i).findViewById(R.id.we);
                    // Only the value "2" counts as bound. Any other value labels the row "立即绑定"
                    // and attaches a third-party login listener for that index to the we view.
                    if (map.get(bindings[index]).equals("2")) {
                        ((TextView) bindLayout.getChildAt(i).findViewById(R.id.xO)).setText("已绑定");
                        textView.setText("已绑定");
                        textView.setBackgroundResource(R.drawable.tt);
                    } else {
                        ((TextView) bindLayout.getChildAt(i).findViewById(R.id.xO)).setText("立即绑定");
                        textView.setOnClickListener(new ThirdPartyLoginClickListener(this, index));
                    }
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    final void updatePasswordState(String state) {
        // null leaves the rows and passwordSet as they were.
        if (state == null) {
            return;
        }

        // The password row, child 2, shows "修改密码" only when state is "2" and a phone is bound.
        // Otherwise it keeps "设置密码", and passwordSet is not reset.
        if (!state.equals("2") || !phoneBound) {
            ((TextView) accountLayout.getChildAt(2).findViewById(R.id.xP)).setText("设置密码");
            return;
        }

        passwordSet = true;
        ((TextView) accountLayout.getChildAt(2).findViewById(R.id.xO)).setText("******");
        ((TextView) accountLayout.getChildAt(2).findViewById(R.id.xP)).setText("修改密码");
    }

    final void updatePhoneState(String s) {
        // Any non-empty string counts as a bound phone and is shown in the phone row, child 0.
        phoneBound = s != null && s.length() > 0;
        if (phoneBound) {
            ((TextView) accountLayout.getChildAt(0).findViewById(R.id.xO)).setText(s);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Tagged views are the inflated rows; untagged clicks come from views with ids, such as
        // wM.
        if (view.getTag() != null) {
            int id = Integer.parseInt(view.getTag().toString());
            switch (id) {
                case 0:
                    // Once a phone is bound the phone row does nothing; otherwise it opens the
                    // phone screen in bind mode.
                    if (phoneBound) {
                        return;
                    } else {
                        intent = new Intent(this, UserPhoneLogin.class);
                        intent.putExtra("type", "bind");
                        startActivity(intent);
                    }
                    break;
                case 1:
                    // Checked in order: no phone leads to binding, a phone without a password
                    // leads to FindPassword, and only with both set does ModifyPassword open.
                    if (!phoneBound) {
                        intent = new Intent(this, UserPhoneLogin.class);
                        intent.putExtra("type", "bind");
                        startActivity(intent);
                        return;
                    }
                    if (!passwordSet) {
                        startActivity(new Intent(this, FindPassword.class));
                        return;
                    }
                    startActivity(new Intent(this, ModifyPassword.class));
                    break;
                case 2:
                    startActivity(new Intent(this, MyMsgInformSetting.class));
                    break;
                case 3:
                    Tools.showToast(this, "缓存已清除");
                    // The toast is shown first; the clearing task is posted to the current
                    // thread's queue, so it runs after this click returns.
                    new Handler().post(new CacheClearTask(this));
                    break;
                case 4:
                    VersionOp.toUpdate(this, true);
                    break;
                // Binding rows (tags 5–7) land here and do nothing on a row click; binding starts
                // from the we view inside each row.
                default:
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.wM:
                    LoginManager.logout(this);
                    Tools.showToast(this, "退出登录");
                    break;
                default:
                    break;
            }
        }
    }

}
