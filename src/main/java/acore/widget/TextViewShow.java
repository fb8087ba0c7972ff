/*
 * Shows comment-style text with clickable user names, reply names and grey time stamps, plus a
 * long-press popup offering copy and a second action. setContent stores the lookup lists and
 * listener. setText then parses emoji, converts the text to HTML and calls applySpans, which runs
 * applySpan once per tag kind to strip tags and attach UserLinkSpan or colour spans. A long press
 * builds a CustomPopupWindow whose buttons use CopyClickListener and PopupClickListener.
 * PopupDismissListener and dismissPopup restore the background afterwards.
 */
package acore.widget;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import core.garretix.emj.tools.EmjParseMsgUtil;
import core.garretix.emj.tools.EmjParser;

import java.util.ArrayList;
import java.util.Map;

public class TextViewShow extends TextView implements View.OnLongClickListener {
    private View.OnClickListener clickListener;
    private String rightBtnName = "投诉";
    /**
     * Set by setContent; when it holds more than one element, findCodeByNick parses element 1 to
     * resolve names in the main tags.
     */
    private ArrayList<Map<String, String>> contentList;
    /**
     * Reply links are applied only after the six-argument setContent sets this with repList and
     * repPrefix.
     */
    private boolean hasRep = false;
    private ArrayList<Map<String, String>> repList;
    private String repPrefix;
    private CustomPopupWindow popupWindow;
    /**
     * When true, applySpan prefixes each tagged name with "@" and adds a trailing space;
     * applySpans clears it for reply and time tags, then sets it back to true.
     */
    public boolean markerMode = true;
    public boolean longClickEnabled = true;
    /**
     * Text the copy button copies; an empty value means the displayed text is copied instead.
     */
    String copyText = "";
    /**
     * Assigned only after the TextView constructor returns, so it is null during any setText call
     * the superclass makes while constructing.
     */
    Context context;

    public TextViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setClickable(true);
        setOnLongClickListener(this);
        // LinkMovementMethod is what delivers taps to the UserLinkSpan clickable spans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * text is a JSON array; element 0 holds the display text under the empty key, and the whole
     * list also serves as contentList.
     */
    public void setContent(String text, View.OnClickListener listener) {
        this.clickListener = listener;
        this.setmRightBtnName(this.rightBtnName);
        this.contentList = StringManager.getListMapByJson(text);
        this.copyText = contentList.get(0).get("");

        if ("".equals(copyText)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            this.setText(copyText);
        }
    }

    public void setContent(ArrayList<Map<String, String>> list, String s, View.OnClickListener listener) {
        this.clickListener = listener;
        this.setmRightBtnName(this.rightBtnName);
        this.contentList = list;
        // Only a non-null empty list hides the view; a null list still shows s.
        if (this.contentList != null && this.contentList.isEmpty()) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            this.setText(s);
        }
    }

    /**
     * Reply variant: s3 becomes copyText, list2 becomes the reply lookup list, and s2 is put in
     * front of s.
     */
    public void setContent(ArrayList<Map<String, String>> list, ArrayList<Map<String, String>> list2, String s, String s2, String s3, View.OnClickListener listener) {
        copyText = s3;
        repList = list2;
        hasRep = true;
        repPrefix = s2;
        this.setContent(list, repPrefix + s, listener);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Emoji parsing and HTML conversion need context, so the construction-time call and empty
        // text skip them.
        if (text.length() > 0 && context != null) {
            String stringContent = EmjParser.getInstance(context).parseEmoji(text.toString());
            text = EmjParseMsgUtil.convetToHtml(context, stringContent);
        }
        // Text with both cus markers uses those tags; otherwise a name runs from "@" up to the
        // next space.
        if (text.toString().contains("<cus>") && text.toString().contains("</cus>")) {
            super.setText(this.applySpans(text, "<cus>", "</cus>", Color.parseColor("#26BC89")), type);
        } else {
            super.setText(this.applySpans(text, "@", " ", Color.parseColor("#26BC89")), type);
        }
    }

    public void setmRightBtnName(String rightBtnName) {
        this.rightBtnName = rightBtnName;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag = false;
        // Returning true consumes the long press, so no ordinary click follows it.
        if (this.longClickEnabled) {
            this.setBackgroundColor(Color.parseColor("#E3E3E3"));
            this.showPopup();
            this.popupWindow.showAsPullUp(this, 0, -20);
            flag = true;
        }
        return flag;
    }

    final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.setBackgroundColor(Color.parseColor("#FFFFFF"));
            return;
        } else {
            return;
        }
    }

    /**
     * A fresh popup is built on each long press so the current clickListener and rightBtnName are
     * used; any open popup is closed first.
     */
    private void showPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.initPopup(this.clickListener, this.rightBtnName);
        } else {
            this.initPopup(this.clickListener, this.rightBtnName);
        }
    }

    private void initPopup(View.OnClickListener listener, String translateWord) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.at, null);
        ((Button) view.findViewById(R.id.bm)).setOnClickListener(new CopyClickListener(this));
        Button button = (Button) view.findViewById(R.id.nI);
        button.setText(translateWord);
        button.setOnClickListener(new PopupClickListener(this, listener));
        // Width and height come from dimension resources; CustomPopupWindow creates it
        // non-focusable.
        this.popupWindow = new CustomPopupWindow(view, Tools.getDimen(this.context, R.dimen.gg), Tools.getDimen(this.context, R.dimen.ej));
        this.popupWindow.setBackgroundDrawable(this.createPopupBackground());
        // Outside touches close the popup, which fires PopupDismissListener and clears the
        // highlight.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    private Drawable createPopupBackground() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(this.getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    /**
     * Runs passes in a fixed order on one builder: main tags, then reply tags, then time tags.
     * Each later pass sees text already stripped by the earlier ones.
     */
    private SpannableStringBuilder applySpans(CharSequence text, String startTag, String endTag, int color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        if (text.toString().contains(startTag) && text.toString().contains(endTag)) {
            spannableString = this.applySpan(this.contentList, spannableString, text, startTag, endTag, color, true);
        }
        // Reply names are looked up in repList without an added "@".
        if (this.hasRep && this.repList.size() > 0 && this.repPrefix.length() > 0) {
            this.markerMode = false;
            spannableString = this.applySpan(this.repList, spannableString, spannableString, "<rep>", "</rep>", Color.parseColor("#26BC89"), true);
            this.markerMode = true;
        }
        if (text.toString().contains("<tim>") && text.toString().contains("</tim>")) {
            this.markerMode = false;
            spannableString = this.applySpan(null, spannableString, spannableString, "<tim>", "</tim>", Color.GRAY, false);
            this.markerMode = true;
        }
        return spannableString;
    }

    private SpannableStringBuilder applySpan(ArrayList<Map<String, String>> refList, SpannableStringBuilder ssb, CharSequence text, String type, String typeEnd, final int color, final boolean UerLink) {
        int len = type.length();
        int valLen = typeEnd.length();
        CharSequence seq = text;
        for (int i = 0; i + len < seq.length(); ++i) {
            if (seq.subSequence(i, i + len).toString().equals(type)) {
                int begin = i + len;
                String sub = seq.subSequence(begin, begin + valLen).toString();
                i = begin;
                // Walks forward to the first endTag. A repeated startTag, which can only match
                // when both tags have equal length, moves begin past it.
                for (; i + valLen < seq.length() && !sub.equals(typeEnd); i++, sub = seq.subSequence(i, i + valLen).toString()) {
                    if (sub.equals(type)) {
                        begin = i + len;
                    }
                }
                // An unclosed tag leaves the text as it is, and scanning resumes after where the
                // search stopped.
                if (i + valLen - 1 < seq.length() && sub.equals(typeEnd)) {
                    int end = i;
                    // Each insertion shifts later positions by one. The "@" goes at begin, so the
                    // name now ends at i+1, where the space goes; the span covers begin to i+1,
                    // which is "@" plus the name.
                    if (markerMode) {
                        ssb.insert(begin, "@");
                        ssb.insert(i + 1, " ");
                        end = i + 1;
                    }
                    if (UerLink) {
                        String url;
                        if (markerMode)
                            url = findCodeByNick(refList, ssb.subSequence(begin + 1, end).toString());
                        else
                            url = findCodeByNick(refList, ssb.subSequence(begin, end).toString());
                        // A name with no matching code gets no span and stays plain text.
                        if (!url.equals("")) {
                            ssb.setSpan(new UserLinkSpan(this, url, color),
                                    begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        ssb.setSpan(new ForegroundColorSpan(color),
                                begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // With markers inserted, the end tag starts two places later, at i+2; without
                    // them it starts at end, which equals i.
                    if (markerMode) {
                        ssb.delete(i + 2, i + valLen + 2);
                    } else {
                        ssb.delete(end, end + valLen);
                    }
                    // The start tag is removed last, so the earlier positions stay valid; existing
                    // spans shift left with the deletion.
                    ssb.delete(begin - len, begin);
                    // In the trace above, i goes from 11 to 7, and the loop increment resumes the
                    // scan at 8, the character after the inserted space.
                    i = i - len + 1;
                    seq = ssb;
                }
            }
        }
        return ssb;
    }

    /**
     * Parses the JSON held under the empty key of element 1 and returns the "code" of the first
     * entry whose "nick_name" equals nick. Returns an empty string, meaning no link, when nothing
     * matches or refList is null or has fewer than two elements.
     */
    private String findCodeByNick(ArrayList<Map<String, String>> refList, String nick) {
        if (refList != null && refList.size() > 1) {
            ArrayList<Map<String, String>> list = StringManager.getListMapByJson(refList.get(1).get(""));
            for (Map<String, String> map : list) {
                String name = map.get("nick_name");
                if (name != null && name.equals(nick)) {
                    return map.get("code");
                }
            }
        }
        return "";
    }

    /**
     * Returns "start,end" index pairs for each startSymbol to endSymbol pair; a later startSymbol
     * before the end takes over as start. Example: "a[b[c]d]" with '[' and ']' gives ["3,5"]; the
     * final ']' has no open start.
     */
    public static ArrayList<String> getIndexList(String content, char startSymbol, char endSymbol) {
        ArrayList<String> result = new ArrayList<>();
        int i = 0;
        while (i < content.length()) {
            if (content.charAt(i) == startSymbol) {
                int index = i + 1;
                for (; index < content.length() && content.charAt(index) != endSymbol; index++) {
                    // a later start symbol restarts the pair
                    if (content.charAt(index) == startSymbol) {
                        i = index;
                    }
                }
                // Without a found endSymbol, index equals the length and the outer loop ends.
                if (index < content.length()) {
                    result.add(i + "," + index);
                }
                i = index + 1;
                continue;
            }
            i++;
        }
        return result;
    }

    /**
     * Same scan as getIndexList, but returns the text between the symbols; "a[b[c]d]" gives ["c"].
     */
    public static ArrayList<String> getStringList(String content, char startSymbol, char endSymbol) {
        ArrayList<String> result = new ArrayList<>();
        int i = 0;
        while (i < content.length()) {
            if (content.charAt(i) == startSymbol) {
                int index = i + 1;
                for (; index < content.length() && content.charAt(index) != endSymbol; index++) {
                    // a later start symbol restarts the pair
                    if (content.charAt(index) == startSymbol) {
                        i = index;
                    }
                }
                if (index < content.length()) {
                    result.add(content.substring(i + 1, index));
                }
                i = index + 1;
                continue;
            }
            i++;
        }
        return result;
    }

    /**
     * showAsPullUp reads the height from the outer popupWindow field, which is this instance once
     * initPopup has assigned it.
     */
    public class CustomPopupWindow extends PopupWindow {
        public CustomPopupWindow(View view, int width, int height) {
            super(view, width, height, false);
        }

        public void showAsPullUp(View anchor, int xOffset, int yOffset) {
            int[] anchorLoc = new int[2];
            int[] windowLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);
            // The popup's left edge goes to the anchor's horizontal centre plus xOffset.
            windowLoc[0] = anchorLoc[0] + anchor.getWidth() / 2;
            windowLoc[1] = anchorLoc[1];
            // Subtracting the popup height places it above the anchor's top edge. Example: an
            // anchor at (100, 500) with width 400, popup height 120 and offsets 0 and -20 gives
            // (300, 360).
            super.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, windowLoc[0] + xOffset, windowLoc[1] - popupWindow.getHeight() + yOffset);
        }
    }
}
