/*
 * Posts an ineffective vote (has_effect=2) for the current nous code to ShowWeb.postUrl;
 * VoteTwoCallback handles the reply.
 */
package obtarel.web;

import android.view.View;

import obtarel.basic.ReqInternet;

class VoteTwoClickListener implements View.OnClickListener {
    final ShowWeb web;

    VoteTwoClickListener(ShowWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        String msgData = "code=" + web.nousCode + "&has_effect=2";
        ReqInternet.in().doPost(web.postUrl, msgData, new VoteTwoCallback(this, web));
    }

}
