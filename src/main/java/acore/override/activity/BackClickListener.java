/*
 * Forwards a tap on the title bar back button to AllActivity.onBackPressed.
 */
package acore.override.activity;

import android.view.View;

/**
 *  返回按钮监听
 */
class BackClickListener implements View.OnClickListener {
    final AllActivity activity;

    BackClickListener(AllActivity allActivity) {
        
        activity = allActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
