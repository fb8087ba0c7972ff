/*
 * A click calls retryLoad on the Feekback page reached through the FeekbackLoadCallback that
 * created this listener.
 */
package obtarel.feekback.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FeekbackLoadCallback callback;

    RetryClickListener(FeekbackLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.feekback.retryLoad();
    }
}
