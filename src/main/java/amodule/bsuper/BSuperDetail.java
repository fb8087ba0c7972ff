/*
 * Detail screen for one item named by the "code" intent extra. onCreate reads the extra and looks
 * up the title, subtitle and photo views, and each onResume registers a DetailLoadListener with
 * the inherited loadManager. loadDetail and loadImage are not called inside this class.
 */
package amodule.bsuper;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.Map;

public class BSuperDetail extends AllActivity {
	TextView titleView;
	TextView subtitleView;
	ImageView photoView;
	/**
	 * Stays "" when the intent has no extras, so the request then carries an empty code.
	 */
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			code = bundle.getString("code");
		}

		// initViews runs after initActivity, which is handed the layouts whose views it looks up.
		initActivity("", 2, 0, R.layout.dL, R.layout.ad);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.xY);
		subtitleView = (TextView) findViewById(R.id.bs);
		photoView = (ImageView) findViewById(R.id.br);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadManager.setLoading(new DetailLoadListener(this));
	}

	protected void loadDetail() {
		String url = StringManager.apiBSuperDetail + "?code=" + code;
		ReqInternet.in().doGet(url, new DetailCallback(this, this));
	}

	final void loadImage(Map<String, String> loader) {
		String imgUrl = loader.get("img");
		ReqInternet.in().loadImageFromUrl(imgUrl, new DetailImageCallback(this, this), "cache");
	}
}
