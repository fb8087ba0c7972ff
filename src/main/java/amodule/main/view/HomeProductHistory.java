/*
 * Builds a home card from the first item of the JSON list under "list": a name, an info line and a
 * baby count whose number part is tinted. A tap on view jc records a statistic and opens
 * BabyChange with type "4". The card is added to the container only after the list passes the
 * length and emptiness checks, so without data nothing is shown.
 */
package amodule.main.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.other.activity.BabyChange;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeProductHistory extends HomeViewModel {
    public HomeProductHistory(AllActivity activity, ViewGroup container,Map<String,String> map){
        super(activity,container,R.layout.bS);
        bindProduct(map) ;
    }

    private void bindProduct(Map<String,String> map){
        String listStr = map.get("list") ;
        // A list string of ten characters or fewer counts as no data, so the card is never
        // attached and jc gets no listener.
        if(listStr == null || listStr.length() <= 10)
            return;
        List<Map<String,String>> one = StringManager.getListMapByJson(listStr);
        if(one.size() <= 0 )
            return;
        Map<String,String> temp = one.get(0) ;
        TextView nameTv = (TextView) rootView.findViewById(R.id.je) ;
        TextView babyNumTv = (TextView) rootView.findViewById(R.id.jf) ;
        TextView infoTv = (TextView) rootView.findViewById(R.id.jd) ;

        nameTv.setText(temp.get("name"));
        infoTv.setText(temp.get("info")) ;
        String babyNum = temp.get("baby_num") ;
        String babyNumEnd = temp.get("baby_num_endstr") ;
        // The count text is baby_num followed directly by baby_num_endstr; for baby_num "12" the
        // span below tints characters 0 to 2 and leaves the ending in the default color.
        SpannableStringBuilder builder = new SpannableStringBuilder(babyNum+babyNumEnd) ;
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        if(!TextUtils.isEmpty(babyNum) && babyNum.length() >= 0){
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FD86AA"));
            // SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at the span's end take the same
            // color.
            builder.setSpan(redSpan, 0, babyNum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        babyNumTv.setText(builder);
        rootView.findViewById(R.id.jc).setOnClickListener(this);
        container.addView(rootView) ;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jc:
                XHClick.mapStat(activity,"index_chanhou","变化","宝宝变化") ;
                Intent intent = new Intent(activity,BabyChange.class);
                intent.putExtra("type","4");
                activity.startActivity(intent);
            break ;
        }
    }
}
