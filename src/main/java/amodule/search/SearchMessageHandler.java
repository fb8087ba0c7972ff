/*
 * Switches SearchAll from loading to a result state, keyed by Message.what: 1 shows the scroll
 * view, 2 shows the no-result view and hides the scroll view.
 */
package amodule.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garretix.pregnancy.R;

/**
 * 搜索显示、回调
 */
class SearchMessageHandler implements Handler.Callback {

	final SearchAll self;

	SearchMessageHandler(SearchAll searchAll) {
		self = searchAll;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 显示搜索结果
			self.scrollView.setVisibility(View.VISIBLE);
			self.loadingLayout.setVisibility(View.GONE);
			// Both cases hide the loading layout and make R.id.W in the search bar clickable
			// again.
			self.searchBar.findViewById(R.id.W).setClickable(true);
			break;
		case 2:// 显示暂无结果
			self.noResultView.setVisibility(View.VISIBLE);
			self.scrollView.setVisibility(View.GONE);
			self.loadingLayout.setVisibility(View.GONE);
			self.searchBar.findViewById(R.id.W).setClickable(true);
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
