package acore.logic;

import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class NewMsgCountCallback extends InternetCallback {

    NewMsgCountCallback(Context context) {
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        if (flag >= 50) {// 提交成功
            LogManager.print("d", msg.toString());
            List<Map<String, String>> listSet = StringManager.getListMapByJson(msg);
            Map<String, String> mapSet = listSet.size() > 0 ? listSet.get(0) : null;
            String countStr = mapSet != null ? mapSet.get("") : null;
            // Two numbers joined by "-", e.g. "3-5" sets loginStateCount 3, loginRetryCount 5 and
            // a message count of 8. A non-numeric part is caught and reported.
            String[] countArray = countStr != null ? countStr.split("-") : null;
            // Without a value, or with fewer than two parts, the counts and message number stay
            // unchanged.
            if (countArray != null && countArray.length >= 2) {
                try {
                    AppCommon.loginStateCount = Integer.parseInt(countArray[0]);
                    AppCommon.loginRetryCount = Integer.parseInt(countArray[1]);
                    int num = AppCommon.loginStateCount + AppCommon.loginRetryCount;
                    AppCommon.setNewMsgNum(num);
                } catch (Exception e) {
                    LogManager.reportError("获取提示消息数量",e);
                }
            }
        }
    }


}
