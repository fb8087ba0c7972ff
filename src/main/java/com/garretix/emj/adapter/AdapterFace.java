/*
 * Shows one page of emoji images in a grid, plus one extra delete cell at the end, and edits a
 * reply EditText when a cell is tapped. getCount reserves the slot after the data for the delete
 * cell. getView reuses a ViewHolder cell, decodes the raw resource id stored in data into a
 * bitmap, and wires a tap that inserts the encoded form of emojiGroup entry pageNum+position at
 * the cursor. Tapping the delete cell removes a whole "[e]...[/e]" token ending at the cursor, or
 * a single character otherwise.
 */
package com.garretix.emj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import core.garretix.emj.tools.EmjGetResource;
import core.garretix.emj.tools.EmjParseMsgUtil;
import core.garretix.emj.tools.EmjTools;
import core.garretix.emj.tools.EmjUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 适配器 -- 显示表情
 */
public class AdapterFace extends BaseAdapter {
    private ArrayList<String> data, emojiGroup;
    private EditText ed_reply;
    private Context mContext;
    /**
     * Offset of this page's first item within emojiGroup; with pageNum 21, a tap on position 2
     * inserts emojiGroup entry 23.
     */
    private int pageNum = 0; // 当前页在emojiGroup中的起始位置

    public AdapterFace(Context context, ArrayList<String> data, EditText ed_reply, ArrayList<String> emojiGroup, int num) {
        this.data = data;
        this.mContext = context;
        this.ed_reply = ed_reply;
        this.emojiGroup = emojiGroup;
        this.pageNum = num;
    }

    @Override
    public int getCount() {
        // One slot more than the data holds, for the delete cell; empty data still yields 1 (only
        // delete), null data yields 0.
        return data == null ? 0 : data.size() + 1;
    }


    @Override
    public String getItem(int position) {
        // Entries are raw resource ids kept as strings; the delete position equals data.size(), so
        // getView checks the range before calling this.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflation, 3dp padding and the 38dp square size are done once per new cell; recycled
        // cells keep them through the holder tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, EmjGetResource.getIdByName(mContext, "layout", "e_item_image"), null);
            mHolder.face = (ImageView) convertView.findViewById(EmjGetResource.getIdByName(mContext, "id", "item_image"));
            int dp_3 = (int) EmjGetResource.getDimen(mContext, "dp_3");
            mHolder.face.setPadding(dp_3, dp_3, dp_3, dp_3);
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) mHolder.face.getLayoutParams();
            laParams.width = (int) EmjGetResource.getDimen(mContext, "dp_38");
            laParams.height = (int) EmjGetResource.getDimen(mContext, "dp_38");
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Positions below data.size() are emoji; the one remaining position is the delete cell.
        if (position < data.size()) {
            int id = Integer.parseInt(getItem(position));
            InputStream is = mHolder.face.getResources().openRawResource(id);
            Bitmap bm = EmjTools.inputStreamTobitmap(is);
            mHolder.face.setImageBitmap(bm);
            // The click handler reads the position back from this tag to pick the emojiGroup
            // entry.
            mHolder.face.setTag(position);
            mHolder.face.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Inserts at the selection start; the inserted code is the pre-parse encoded
                    // text, not an image span.
                    int i = ed_reply.getSelectionStart();
                    String e_e = EmjUtil.fromatString(emojiGroup.get(pageNum + Integer.parseInt(v.getTag().toString())));
                    String code = EmjParseMsgUtil.convertUnicode(e_e);
                    //表情解析前编码
                    ed_reply.getText().insert(i, code);
                }
            });
        } else {
            // Recycled cells may have been emoji cells, so both the image and the listener are
            // reset here.
            mHolder.face.setImageResource(EmjGetResource.getIdByName(mContext, "drawable", "e_ico_del"));
            mHolder.face.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int selectionStart = ed_reply.getSelectionStart();
                    // With the cursor at 0 there is nothing before it, so nothing is deleted.
                    if (selectionStart > 0) {
                        String tempStr = ed_reply.getText().toString().substring(0, selectionStart);
                        int i = tempStr.lastIndexOf("[e]");
                        // For "hi[e]1f600[/e]" with the cursor at 14, the last four chars are
                        // "[/e]" and the last "[e]" is at 2, so 2..14 is removed, leaving "hi".
                        if (i != -1 && selectionStart >= 4) {
                            CharSequence cs = tempStr.subSequence(selectionStart - 4, selectionStart);
                            if (cs.equals("[/e]")) {
                                ed_reply.getEditableText().delete(i, selectionStart);
                                return;
                            }
                        }
                        // Any other case deletes just the one character before the cursor.
                        ed_reply.getEditableText().delete(selectionStart - 1, selectionStart);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView face;

    }

}
