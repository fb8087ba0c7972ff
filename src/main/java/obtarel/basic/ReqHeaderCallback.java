/*
 * Callback used just to build request headers: loaded is empty, so any result is ignored.
 */
package obtarel.basic;

import android.content.Context;

class ReqHeaderCallback extends InternetCallback {
    final ReqInternet ri;
    ReqHeaderCallback(ReqInternet internet, Context c) {
        super(c);
        this.ri=internet;
    }

    public void loaded(int loadingType, String url, Object obj) {
        //仅用于获取请求header, 不处理返回数据
    }
}
