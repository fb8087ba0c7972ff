/*
 * Posts an effective vote (has_effect=1) for the current nous code to ShowWeb.postUrl;
 * VoteOneCallback handles the reply.
 */
package obtarel.web;

import android.view.View;

import obtarel.basic.ReqInternet;

class VoteOneClickListener implements View.OnClickListener {
    final ShowWeb web;

    VoteOneClickListener(ShowWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        String msgData = "code=" + web.nousCode + "&has_effect=1";
        ReqInternet.in().doPost(web.postUrl, msgData, new VoteOneCallback(this, web));
    }

}
