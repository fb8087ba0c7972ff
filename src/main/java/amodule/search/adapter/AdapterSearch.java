/*
 * List adapter that binds rows through AdapterSimple, then recolours every occurrence of the
 * current search words in each visible text view and fades in freshly built rows. Highlighting
 * applies only to texts bound after setSearchWords is called. While the words are null, text is
 * bound unchanged.
 */
package amodule.search.adapter;

import acore.override.adapter.AdapterSimple;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果适配器：文字中的搜索分词标色显示，新建的条目淡入
 */
public class AdapterSearch extends AdapterSimple {
	public boolean isAnimate = true;//新建条目是否淡入
	private String[] searchWords = null;//分词结果

	public AdapterSearch(View parentView, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(parentView, data, resource, from, to);
	}

	/**
	 * 设置需要标色的分词，之后绑定的文字生效
	 */
	public void setSearchWords(String[] words) {
		searchWords = words;
	}

	@Override
	public void setViewText(TextView v, String value) {
		super.setViewText(v, value);
		// Views that are INVISIBLE or GONE keep the plain text the superclass set.
		if (searchWords == null || v.getVisibility() != View.VISIBLE)
			return;
		SpannableString text = new SpannableString(value);
		for (String word : searchWords) {
			// Empty words are skipped, because indexOf("") matches at the same position, so start
			// would never advance.
			if (word == null || word.length() == 0)
				continue;
			// Every occurrence of every word is coloured; overlapping words simply both apply.
			int start = value.indexOf(word);
			while (start >= 0) {
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#FD86AA")), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes after the match. For "aaa" and the word "aa", only 0–2 is
				// coloured, not again from 1.
				start = value.indexOf(word, start + word.length());
			}
		}
		v.setText(text);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// Only a newly built row fades in; a recycled row is shown at once.
		if (isAnimate && convertView == null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(300);
			v.startAnimation(alphaAnimation);
		}
		return v;
	}
}
