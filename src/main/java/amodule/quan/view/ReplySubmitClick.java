/*
 * Reads the bar's text, then either toasts blankString or hands the text, current type, layout and
 * data to the callback.
 */
package amodule.quan.view;

import acore.tools.Tools;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 发送按钮：内容为空时提示blankString，否则交给callback发送
 */
class ReplySubmitClick implements View.OnClickListener {
	final BarSubjectReply bar;
	private final String blankString;
	private final ViewGroup layout;
	private final Map<String, String> data;

	ReplySubmitClick(BarSubjectReply bar, String blankString, ViewGroup layout, Map<String, String> data) {
		this.bar = bar;
		this.blankString = blankString;
		this.layout = layout;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		String text = bar.getUnicodeText();
		// Trimming makes whitespace-only text count as blank, so "  " shows the toast.
		if (text.trim().length() == 0) {
			Tools.showToast(bar.activity, blankString);
			return;
		}
		// With no callback set, a non-blank reply is dropped silently.
		if (bar.callback != null) {
			bar.callback.replayBack(bar.currentType, layout, data, text);
		}
	}
}
