/*
 * Selects a channel when its button is tapped: stores the index and that channel's itemId on
 * UploadSubject, then marks only the tapped button as selected and shows its mark.
 */
package amodule.quan.activity.uploadSubject;

import acore.logic.SetDataView;

import android.view.View;

import com.garretix.pregnancy.R;

class ItemClickFunc implements SetDataView.ClickFunc {
	final UploadSubject subject;

	ItemClickFunc(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void click(int index, View v) {
		subject.selectedChannelIndex = index;
		UploadSubject.selectedChannelId = subject.channelList.get(subject.selectedChannelIndex).get("itemId");
		int size = subject.channelList.size();
		// Channel i sits at child i + 1 of channelContainer, so child 0 is left untouched and the
		// loop runs over exactly the channel buttons.
		for (int i = 0; i < size; i++) {
			// 按钮
			subject.channelContainer.getChildAt(i + 1).setSelected(i == index);
			subject.channelContainer.getChildAt(i + 1).findViewById(R.id.channel_selected_mark).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
		subject.channelContainer.getChildAt(index + 1).findViewById(R.id.channel_selected_mark).setVisibility(View.VISIBLE);
	}
}
