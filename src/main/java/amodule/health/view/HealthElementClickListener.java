/*
 * Click handler that reloads HealthElementFragment's data with loadData(false); the
 * pull-to-refresh handler uses true instead.
 */
package amodule.health.view;

import android.view.View;

/**
 * {@link HealthElementFragment} 的点击监听:重新加载数据
 */
class HealthElementClickListener implements View.OnClickListener{

    final HealthElementFragment fragment;

    HealthElementClickListener(HealthElementFragment healthElementFragment){
        this.fragment = healthElementFragment;
    }

	@Override
	public void onClick(View view) {
		fragment.loadData(false);
	}

}
