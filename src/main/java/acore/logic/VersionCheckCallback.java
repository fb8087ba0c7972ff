/*
 * Handles the version reply requested by VersionOp.toUpdate. It reads code, content, appNum, url
 * and the optional force fields from the first JSON item into a VsOption. That option shows an
 * update dialog for a manual check or runs the automatic update otherwise, and both report to
 * VersionOp.listener. Parse errors and failed replies are shown to the user only for manual
 * checks.
 */
package acore.logic;

import acore.override.activity.AllActivity;
import acore.tools.LogManager;
import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;
import obtarel.update.version.tools.VsOption;

import java.util.Map;

import xh.basic.tool.UtilString;

class VersionCheckCallback extends InternetCallback {

    private final boolean manualCheck;
    private final AllActivity activity;

    VersionCheckCallback(Context context, boolean manualCheck, AllActivity activity) {
        super(context);
        this.manualCheck = manualCheck;
        this.activity = activity;
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        // The progress started by toUpdate for manual checks is dismissed first, whatever the
        // result.
        if (manualCheck) {
            VersionOp.activity.loadManager.dismissProgress();
        }
        if (flag >= 50) {
            String verName = VersionOp.getVerName(VersionOp.activity);
            try {
                Map<String, String> val = UtilString.getListMapByJson(msg).get(0);
                String vercode = val.get("code");
                String content = val.get("content");
                // A missing or non-numeric appNum, or an empty list, throws and is handled by the
                // catch below.
                int appNum = Integer.parseInt(val.get("appNum"));
                // 增加强制更新
                boolean isForce = false;
                // A force value of 1 puts force_content on its own line before content, for
                // example "notice\ncontent", and marks the update forced.
                if (val.get("force") != null && Integer.parseInt(val.get("force")) == 1) {
                    content = val.get("force_content") + "\n" + content;
                    isForce = true;
                }

                String updateurl = val.get("url");
                VsOption option = new VsOption(activity, com.garretix.pregnancy.R.drawable.su, verName, vercode, content, updateurl, appNum, isForce, "妈妈喂养");
                if (manualCheck) {
                    option.showUpdataDialog(VersionOp.listener);
                } else {
                    option.autoUpdate(VersionOp.listener);
                }
            } catch (Exception e) {
                LogManager.reportError("获取版本信息:" + msg.toString(), e);
                if (manualCheck) {
                    Tools.showToast(VersionOp.activity, "获取新版本错误，请稍后再试");
                }
            }
        } else {
            // Automatic checks fail silently.
            if (manualCheck) {
                toastFaildRes(flag, true, msg);
            }
        }
    }

}
