/*
 * Base for home cards: the constructor inflates the given layout and keeps the activity, target
 * container and current user status for subclasses, which bind data and add rootView to the
 * container.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeViewModel  implements View.OnClickListener {
    protected final String imageTag = "temp" ;
    protected AllActivity activity ;
    protected ViewGroup container ;
    protected View rootView ;
    protected String userStatus = "" ;
    public HomeViewModel(AllActivity activity, ViewGroup container,int layoutId) {
        this.activity = activity ;
        this.container = container ;
        // With a null parent the layout root's layout_ attributes are ignored, and addView later
        // gives it the container's default layout params.
        rootView = LayoutInflater.from(this.activity).inflate(layoutId,null);
        userStatus = AppCommon.getUserStatus() ;
    }

    /** 最终的展示出来 */
    protected void attachView(){
        if(container != null && rootView != null){
            container.addView(rootView);
        }
    }

    /** 移除view里面的孩子view */
    protected void clearChildren(ViewGroup view){
        if(view != null && view.getChildCount() > 0)
            view.removeAllViews();
    }

    /**
     * Empty by default, so a card that sets no listeners on itself ignores taps.
     */
    @Override
    public void onClick(View v) {

    }
}
