/*
 * An EditText that shows emoji as images and @mentions as colored spans, and treats each mention
 * as one unit. Every setText passes through emoji parsing and setPortionColor. onTextChanged
 * rebuilds the text with setText when an emoji or an @ is typed, or when a deletion lands inside a
 * mention; that setText fires onTextChanged again. The fields myText1, isSetText, isAddString and
 * oldStar carry state between the two calls, so the second call only restores the cursor.
 * setFriends merges a picked name list into the mentions, and onSelectionChanged keeps the cursor
 * out of mention bodies.
 */
package core.garretix.emj.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import core.garretix.emj.tools.EmjParseMsgUtil;
import core.garretix.emj.tools.EmjParser;
import core.garretix.emj.tools.EmjStringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class EditTextShow extends EditText {
	
	public final static int MSG_EdIT_GET = 1;
	public final static int MSG_EdIT_POST = 2;

	private Context context;
	/**
	 * Text as of the last handled change. Deletions look up mention ranges here because the new
	 * text has already lost a character.
	 */
	private String myText1 = "";
	/**
	 * Set when this change will call setText. The nested onTextChanged sees it, restores the
	 * cursor and clears it.
	 */
	private boolean isSetText = false;
	/**
	 * Set for plain typed text that needs no rebuild.
	 */
	private boolean isAddString = false;
	/**
	 * Cursor position to restore after the rebuild.
	 */
	private int oldStar = 0;
	private boolean isSetAT = false;

	public EditTextShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * setText 后面也会把事件重新调用一次
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// 把开头的emj图片 转码处理
		if(text.length()>0&&context != null){
			// context is still null while the TextView constructor runs, and that constructor can
			// call setText, so the conversion is skipped then. Otherwise emoji codes become image
			// markup before coloring.
			String str = EmjParser.getInstance(context).parseEmoji(
					text.toString());
			text = EmjParseMsgUtil.convetToHtml(context, str);
		}
		// 把<cus>标签或@和空格之间的内容显示为指定颜色
		if (text.toString().contains("<cus>") && text.toString().contains("</cus>")) {
			// <cus>name</cus> becomes a colored "@name " with the tags removed. Otherwise each
			// existing @name is colored in place.
			super.setText(setPortionColor(text,
					"<cus>", "</cus>", Color.parseColor("#26BC89")), type);
		}else{
			super.setText(
					setPortionColor(text, "@", " ", Color.parseColor("#26BC89")), type);
		}
	}

	public String getUnicodeText() {
		// Converts the editable content, images included, back into message text through
		// EmjParseMsgUtil.
		String senStr = EmjParseMsgUtil.convertToMsg(context, getEditableText());
		return senStr;
	}
	
	/**
	 * 获取转码之后的数据
	 */
	public String getURLEncoder() {
		String content = getUnicodeText();
		try {
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 重置粉丝名单
	 * @param where 更新的位置
	 * @param newFrendsList 好友列表
	 */
	public void setFriends(int where, ArrayList<Map<String, String>> newFrendsList) {
		// Drops names that are already mentioned from newFrendsList and removes mentions that are
		// missing from it. Each remaining new name is inserted at where as "@name ", and the
		// cursor goes after the inserted names.
		Editable editable = getText();
		// 去掉指定位置的上一个字符
		if(isSetAT){
			isSetAT = false;
			if (where >= 1) {
				editable.delete(where -1, where );
				where--;
			}
		}
		ArrayList<String> oldFrendsList = EmjStringUtil.getStringList(editable.toString(), '@', ' ');
		StringBuffer buffer = new StringBuffer();

		// 比较一下， 将名单重复的，直接不加
		for(int i = 0; i < newFrendsList.size(); i++) {
			int number = newFrendsList.get(i).toString().length();
			// Takes the name out of a one-entry map printed as "{=ann}", the form getListMapByJson
			// gives plain-string elements, which yields "ann".
			String fenli = newFrendsList.get(i).toString().substring(2, number -1);
			boolean isHave = false;
			for(int k = 0; k < oldFrendsList.size(); k++) {
				// 去除相同的名单
				if(oldFrendsList.get(k).equals(fenli)){
					isHave = true;
					// Removing the match leaves oldFrendsList holding only the mentions that are
					// absent from the new list.
					oldFrendsList.remove(k);
					break;
				}
			}
			if(isHave){
				newFrendsList.remove(i);
				// Steps back so the element that slid into this slot is checked next.
				i--;
			}else{
				buffer.append("@" + fenli + " ");
			}
		}

		// 去除不在新名单中的旧名单
		for(int m = 0; m < oldFrendsList.size(); m ++){
			String value = oldFrendsList.get(m);
			ArrayList<String> oldIndexList = EmjStringUtil.getIndexList(editable.toString(), '@', ' ');
			for(int k = 0; k < oldIndexList.size(); k++) {
				String[] strs = oldIndexList.get(k).split(",");
				if(strs.length == 2){
					int start = Integer.parseInt(strs[0]);
					int end = Integer.parseInt(strs[1]);
					String oldValue = editable.toString().subSequence(start + 1, end).toString();
					if(oldValue.equals(value)){
						// Deleting the mention's last character is a deletion inside a mention, so
						// onTextChanged cuts the whole span. The text is then re-read, and where
						// moves back by the span length end-start+1 when the span lay before it.
						editable.delete(end -1, end);
						editable = getText();
						if(start < where){
							where -= (end -start + 1);
						}
						break;
					}
				}
			}
		}

		editable.insert(where, buffer);
		setSelection(where + buffer.length());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		//setText 后面也会把事件重新调用一次， isSetText这个作用是防止重复执行
		if(text.toString().length()<=0){
			// Empty text resets all state, so the next input starts fresh.
			myText1 = "";
			isSetText = false;
			isAddString = false;
			oldStar = 0;
			isSetAT = false;
		}else{
			// 最后执行代码
			if (isSetText) {
				// This is the second pass, fired by the setText below. It only restores the
				// cursor, clamped to the new length, and clears the flags.
				super.onTextChanged(text, start, lengthBefore, lengthAfter);
				isSetText = false;
				isAddString = false;
				if(oldStar > 0){
					if(oldStar>getText().length()) 
						oldStar=getText().length();
					EditTextShow.this.setSelection(oldStar);
				}
				return;
			}
			// 输入字符
			if (lengthAfter > 0) {
				myText1 = text.toString();
				isSetText = true;
				// 筛选表情信息
				if(start+lengthAfter <= text.toString().length()){
					String addString = text.toString().substring(start, start+lengthAfter);
					String str = EmjParser.getInstance(context).parseEmoji(
							addString);
					// A change in length means an emoji code was typed, so the cursor goes after
					// its converted markup: start plus the markup length.
					if (addString.length()!= str.length()) {
						CharSequence html = EmjParseMsgUtil.convetToHtml(context, str);
						oldStar = html.length()+start;
						isAddString = false;
					}else{
						oldStar = start+lengthAfter;
						/**作用是防止AT时候，输入的界面卡死**/
						if(addString.contains("@")){
							isAddString = false;
						}else{
							// Plain text without @ skips the rebuild. Typing @ keeps isSetText set
							// so the mention gets colored.
							isSetText = false;
							isAddString = true;
						}
					}
				}
				
			} else {
				if (lengthBefore > 0) {
					// 删除的位置落在@名单内时，整段删除
					ArrayList<String> indexList = EmjStringUtil.getIndexList(myText1, '@', ' ');
					Iterator<String> it = indexList.iterator();
					while (it.hasNext()) {
						String index = it.next();
						String[] strs = index.split(",");
						if (strs.length == 2) {
							// Example: myText1 is "hi @ann x" with span "3,7". Backspacing the
							// second n leaves "hi @an x", and start 6 is within 3..7. Deleting 3
							// to 7 of the new text removes "@an ", giving "hi x" with the cursor
							// at 3.
							if (start >= Integer.parseInt(strs[0])
									&& start <= Integer.parseInt(strs[1])) {
								SpannableStringBuilder style = new SpannableStringBuilder(
										text);
								text = (style).delete(
										Integer.parseInt(strs[0]),
										Integer.parseInt(strs[1]));
								isSetText = true;
								// The cursor goes to where the removed span started.
								oldStar = Integer.parseInt(strs[0]);
							}
						}
					}
					isAddString = false;
					// Keeps the snapshot in step for the next deletion.
					myText1 = text.toString();
				}
			}
			// 只要数据有变化，都重新给 设置默认格式
			if (isSetText && !isAddString) {
				// This setText re-enters onTextChanged with isSetText still set, which takes the
				// second-pass branch above.
				setText(text);
			}
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
		}
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);

		// A cursor placed after a mention's @ and up to its closing space is sent to the end of
		// the text. For example, tapping at 5 in "hi @ann x" moves it to 9. Position 0 and the
		// very end are left alone.
		if (selStart > 0 && selStart < getText().toString().length()) {
			ArrayList<String> indexList = EmjStringUtil.getIndexList(getText().toString(), '@', ' ');
			Iterator<String> it = indexList.iterator();
			while (it.hasNext()) {
				String index = it.next();
				String[] strs = index.split(",");
				if (strs.length == 2) {
					if (selStart > Integer.parseInt(strs[0])
							&& selStart <= Integer.parseInt(strs[1])) {
						EditTextShow.this.setSelection(getText().toString()
								.length());
					}
				}
			}
		}
	}

	private SpannableStringBuilder setPortionColor(CharSequence text,
			String star, String end, int color) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		int length1 = star.length();
		int length2 = end.length();
		for (int i = 0; i + length1 < text.length(); i++) {
			String str1 = text.subSequence(i, i + length1).toString();

			if (str1.equals(star)) {
				int index = i + length1;
				i = index;
				CharSequence sub = text.subSequence(i, i + length2);
				String str2 = sub.toString();
				// 找到结束符号，期间遇到新的起始符号则从新的位置算起
				for (; i + length2 < text.length() && !str2.equals(end); i++, str2 = text.subSequence(i,
						i + length2).toString()) {
					if (str2.equals(star)) {
						index = i + length1;
					}
				}
				// The end marker is checked again because the scan can stop at the end of the text
				// without finding it, which leaves that segment uncolored.
				if (i + length2 - 1 < text.length()) {
					if (str2.equals(end)) {
						int indexLast = i;
						// The two inserts shift the end marker to i+2 for its deletion. The start
						// marker is deleted last, so index still points just past it.
						style.insert(index,"@");
						style.insert(indexLast+1," ");
						indexLast++;
						style.setSpan(new ForegroundColorSpan(color), index,
								indexLast, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						style.delete(i + 2, i + length2 + 2);			
						style.delete(index - length1,index);
						text = style;
						i = i - length1 + 1;
					}
				}
			}
		}

		return style;
	}
}
