/*
 * A reply bar shown under a loaded article or post. It is built hidden; initView then fills in the
 * praise count and comment label, picks the praise background from the type and attaches click
 * listeners built from this bar together with the activity or handler. praise raises the shown
 * count by one on this page only, and the stored type blocks a second raise. show and hide toggle
 * the whole bar.
 */
package amodule.quan.view;

import acore.widget.TextViewShow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * 文章帖子底部加载完成的回复按钮
 *
 */
public class BarSubjectReply1 extends LinearLayout{
	private String replyType;
	public TextViewShow pinlun;
	private ImageView editImg;
	private LinearLayout praise;
	private LinearLayout ll_pinlun;
	private TextView hing_num;
	private View rootView;
	public BarSubjectReply1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With a non-null root, inflate attaches the layout to this bar and returns the bar
		// itself, so hide() on rootView hides the whole bar until show() is called.
		rootView = LayoutInflater.from(context).inflate(R.layout.R, this);
		hide();
		editImg = (ImageView) rootView.findViewById(R.id.so);//写评列按钮
		praise = (LinearLayout) rootView.findViewById(R.id.sF);
		ll_pinlun = (LinearLayout) rootView.findViewById(R.id.ss);
		hing_num = (TextView) rootView.findViewById(R.id.sE);
		pinlun = (TextViewShow) rootView.findViewById(R.id.st);//评论
		pinlun.longClickEnabled = false;
	}
	@SuppressLint("ResourceAsColor")
	public void initView(Activity activity, Handler handler, String code, String title, String type, int praise_num, String pinlun_call){
		//按类型切换点赞条目的背景
		if("2".equals(type)){
			praise.setBackgroundResource(R.drawable.Q);
		}else{
			praise.setBackgroundResource(R.drawable.Y);
		}
		// The label is the count followed by 赞, and praise() parses this exact format back, so the
		// two must change together.
		hing_num.setText(praise_num+"赞");
		//设置评列内容，没有评列时，是“抢沙发”
		if(("0").equals(pinlun_call)){
			pinlun.setText("抢沙发");
		}else{
			pinlun.setText(pinlun_call+"评论...");
		}
		editImg.setOnClickListener(new ReplyImageClick(this, activity, code, title));
		pinlun.setOnClickListener(new ChannelClickFunc(this, handler));
		ll_pinlun.setOnClickListener(new HealthSymptomInfoClickListener(this, handler));
		// Saved so praise() can tell whether this page has already counted a praise.
		replyType = type;
		rootView.findViewById(R.id.nz).setOnClickListener(new HealthSymptomInfoPtrHandler(this, activity));
	}
	/**
	 * 点赞：只在本页显示，赞过的不再加
	 */
	void praise() {
		if (!"2".equals(replyType)) {
			replyType = "2";
			praise.setBackgroundResource(R.drawable.Q);
			// For example, "12赞" strips to "12" and becomes "13赞"; a label without all digits,
			// such as an empty one, restarts at "1赞".
			String num = hing_num.getText().toString().replace("赞", "");
			hing_num.setText((num.matches("\\d+") ? Integer.parseInt(num) + 1 : 1) + "赞");
		}
	}
	/**
	 * 设置此view的可显示
	 */
	public void show(){
		rootView.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置此view的隐藏
	 */
	public void hide(){
		rootView.setVisibility(View.GONE);
	}
	/**
	 * Replaces the comment label that initView set, with no "0" check.
	 */
	public void setPinglun(CharSequence text) {
		pinlun.setText(text);
	}
	
	
}
