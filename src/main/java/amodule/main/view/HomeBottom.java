/*
 * Home-screen footer section that inflates its layout, wires two clickable views and adds itself
 * to the container. One view opens a feedback screen; the other is shown only in mode "by",
 * records a stat and starts ProduceDateSetting.
 */
package amodule.main.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;

import amodule.user.activity.ProduceDateSetting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import obtarel.feekback.activity.Feekback;

import com.garretix.pregnancy.R;

public class HomeBottom extends HomeViewModel {
	private String mode;
	public HomeBottom(AllActivity activity, ViewGroup container, String mode) {
		super(activity, container, R.layout.by);
		this.mode = mode;
		initViews();
	}

	private void initViews() {
		rootView.findViewById(R.id.iq).setOnClickListener(this);
		final View incompleteView = rootView.findViewById(R.id.js);
		incompleteView.setOnClickListener(this);
		incompleteView.setVisibility("by".equals(this.mode) ? View.VISIBLE : View.GONE);

		container.addView(rootView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.js:
			XHClick.mapStat(activity, "index_beiyun", "切换怀孕模式", "");
			// Started from the parent activity with request code 14, so the result is delivered to
			// the parent rather than to this activity.
			activity.getParent().startActivityForResult(new Intent(activity, ProduceDateSetting.class), 14);
			break;
		case R.id.iq:
			activity.startActivity(new Intent(activity, Feekback.class));
			break;
		default:
			break;
		}
	}

}
