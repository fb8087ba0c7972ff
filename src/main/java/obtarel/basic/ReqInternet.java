/*
 * Shared entry point for network calls. in() lazily creates one instance, GET and POST URLs pass
 * through StringManager.replaceUrl before the base implementation runs, and getHeader builds the
 * header map a request would carry.
 */
package obtarel.basic;

import acore.tools.StringManager;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import xh.basic.internet.InterCallback;
import xh.basic.internet.UtilInternet;

/**
 * 网络访问入口
 */
public class ReqInternet extends UtilInternet {

    private static ReqInternet ri = null;

    private ReqInternet() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ReqInternet in() {
        if (ri == null) {
            ri = new ReqInternet();
        }
        return ri;
    }

    public Map<String, String> getHeader(Context c) {
        InternetCallback ic = new ReqHeaderCallback(this, c);
        // With an empty URL and no parameters, the signature covers only the token, an empty path
        // and the time; finish is called because no response will arrive to trigger it.
        Map<String, String> hs = ic.getReqHeader(new HashMap<String, String>(), "", new LinkedHashMap<String, String>());
        ic.finish();
        return hs;
    }


    @Override
    public String doGet(String url, InterCallback ca) {
        url = StringManager.replaceUrl(url);
        return super.doGet(url, ca);
    }

    @Override
    public void doPost(String url, String reqParam, InterCallback ca) {
        url = StringManager.replaceUrl(url);
        super.doPost(url, reqParam, ca);
    }

    @Override
    public void doPost(String url, LinkedHashMap<String, String> params, InterCallback ca) {
        url = StringManager.replaceUrl(url);
        super.doPost(url, params, ca);
    }


    @Override
    public Bitmap loadImageFromUrl(String url, InterCallback ca, String method) {
        return super.loadImageFromUrl(url, ca, method);
    }


}
