/*
 * When a feedback page load completes, whatever its status, installs a RetryClickListener on the
 * load manager so that a tap calls the page's retryLoad.
 */
package obtarel.feekback.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

/**
 * 反馈页加载回调
 * <p>
 * 加载完成后为加载视图设置重试点击
 */
class FeekbackLoadCallback extends InternetCallback {
    final Feekback feekback;

    FeekbackLoadCallback(Feekback feekback, Context context) {
        super(context);
        this.feekback = feekback;
    }

    @Override
    public void loaded(int status, String msg, Object obj) {
        feekback.loadManager.setLoading(new RetryClickListener(this));
    }
}
