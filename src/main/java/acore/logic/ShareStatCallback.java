/*
 * Callback for a share statistics request. When the reply succeeds (flag 50 or more), it logs the
 * share's from, link and type values; failures are ignored.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;

import xh.basic.tool.UtilLog;

class ShareStatCallback extends InternetCallback {

    private final String shareFrom;
    private final String shareLink;
    private final String shareType;

    ShareStatCallback(Context context, String shareFrom, String shareLink, String shareType) {
        super(context);
        this.shareFrom = shareFrom;
        this.shareLink = shareLink;
        this.shareType = shareType;
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        if (flag >= 50) {
            UtilLog.print("i", "统计_分享_from="+shareFrom+"_link="+shareLink+"_type="+shareType+"_成功");
        }
    }
}
