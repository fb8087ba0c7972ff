/*
 * Handles share result messages posted to BarShare.handler, reading what as the outcome and obj as
 * the platform name, and shows a toast through BarShare.context. Success also records a share
 * statistic with BarShare's statisticsFrom and statisticsLabel.
 */
package third.share;

import acore.logic.XHClick;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.os.Handler;
import android.os.Message;

/**
 * 分享反馈信息
 */
class ShareMessageHandler implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        // obj must be non-null, since toString is called on it before the switch.
        String name = msg.obj.toString();
        switch (what) {
            case 1: {
                // 成功
                Tools.showToast(BarShare.context, name + "分享成功");
                XHClick.statisticsShare(BarShare.statisticsFrom,BarShare.statisticsLabel,name);
            }
            break;
            case 2: {
                // 失败
                if ("Wechat".equals(name) || name.indexOf("Wechat") > -1) {
                    // When the name contains Wechat and com.tencent.mm is not installed, the
                    // message returns early, so only the missing-app toast shows.
                    if(!ToolsDevice.isExistApp(BarShare.context,"com.tencent.mm")){
                        Tools.showToast(BarShare.context, "未检测到相关应用");
                        return false;
                    }
                }
                Tools.showToast(BarShare.context, "分享失败");
            }
            break;
            case 3: {
                // 取消
                Tools.showToast(BarShare.context, "取消分享");
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
