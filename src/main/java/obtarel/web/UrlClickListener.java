/*
 * Routes a click on ShowWeb's url to the matching in-app screen and passes any other URL to
 * AppCommon.openUrl.
 */
package obtarel.web;

import acore.logic.AppCommon;
import acore.tools.StringManager;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    final ShowWeb web;

    UrlClickListener(ShowWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        // indexOf returning 0 is a starts-with test. For baike.app links the prefix is removed and
        // the rest becomes the page path, so "baike.app?code=5" gives "?code=5".
        if (web.url.indexOf("baike.app") == 0) {
            web.pathUrl = web.url.replace("baike.app", "");
            web.loadPage();
        } else if (web.url.indexOf("lesson_info.app") == 0) {
            web.openLessonInfo();
        } else if (web.url.equals(StringManager.api_Activity)) {
            web.openActivity();
        } else if (web.url.equals(StringManager.aboutUsUrl)) {
            web.openAboutUs();
        } else {
            AppCommon.openUrl(web, web.url, true);
        }
    }

}
