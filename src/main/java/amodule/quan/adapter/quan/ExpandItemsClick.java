/*
 * Click handler that passes the adapter, a row position and that row's item list, all fixed when
 * the listener was built, to the static expandItems.
 */
package amodule.quan.adapter.quan;

import android.view.View;

import java.util.ArrayList;

class ExpandItemsClick implements View.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final int position;
	private final ArrayList items;

	ExpandItemsClick(AdapterQuanShowSubject subject, int position, ArrayList items) {
		this.subject = subject;
		this.position = position;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		AdapterQuanShowSubject.expandItems(subject, position, items);
	}
}
