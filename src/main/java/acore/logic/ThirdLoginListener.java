/*
 * Turns third-party authorization events into Handler messages. A completed user-info fetch sends
 * what=1, carrying a query string built from the platform's stored credentials. An error sends 2
 * and reports it, a cancel sends 3, and any other completed action sends 4. The receiving Handler
 * decides what each code means.
 */
package acore.logic;

import acore.tools.LogManager;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

/**
 * describe:第三方授权监听
 */
class ThirdLoginListener implements PlatformActionListener {

        private final Handler   handler;

        ThirdLoginListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onError(Platform paramPlatform, int paramInt,
                Throwable paramThrowable) {
            handler.sendEmptyMessage(2);
            LogManager.reportError("用户授权出错",  null);
        }

        @Override
        public void onComplete(Platform arg0, int type,
                HashMap<String, Object> thirdRes) {
            String url = "";
            // Only user-info completions build parameters, so for any other action type url stays
            // empty and message 4 is sent.
            if (type == Platform.ACTION_USER_INFOR) {//获取用户信息时才拼接参数
                PlatformDb platDB = arg0.getDb(); //获取平台数据DB
                url = "type=thirdLogin&";
                // Values are URI-encoded so that spaces or & in them keep the query intact; a
                // nickname "a b", for example, becomes a%20b. p3 is appended unencoded, and every
                // pair, including the last one, ends with &.
                url += "p1=" + Uri.encode(platDB.getToken()) + "&"; //第三方accesToken
                url += "p2=" + Uri.encode(platDB.getUserId()) + "&"; //第三方userID
                url += "p3=" + LoginManager.thirdPartyType + "&"; //第三方类型
                url += "p4=" + Uri.encode(platDB.getUserName()) + "&"; //第三方昵称
                url += "p5=" + Uri.encode(platDB.getUserIcon()) + "&"; //第三方头像
                LogManager.print("d","---------第三方用户信息----------"+thirdRes.toString());
            }
            if(url.equals(""))
                handler.sendEmptyMessage(4);
            else{
                Message msg = new Message();
                msg.what = 1;
                msg.obj = url;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform paramPlatform, int paramInt) {
            handler.sendEmptyMessage(3);
        }
    }
