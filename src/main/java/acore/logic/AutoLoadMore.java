/*
 * Wires "load more" behaviour onto scrolling views. Each overload attaches the view that shows
 * loading progress, then hands the views and click listeners to a dedicated scroll or touch
 * listener class. The overloads that take a refresh listener also hook pull-down refresh on a
 * DownRefreshList.
 */
package acore.logic;

import acore.widget.DownRefreshList;
import acore.widget.GridViewWithHeaderAndFooter;
import acore.widget.LayoutScroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

public class AutoLoadMore {
	public static void setAutoMoreListen(ScrollView scrollView,LinearLayout bottomLayout,Button bottom_more,View.OnClickListener onClick){
		// The ScrollView gets a touch listener rather than a scroll listener, with the button,
		// layout and onClick passed along.
		scrollView.setOnTouchListener(new ScrollEndTouchListener(scrollView,bottom_more,bottomLayout,onClick));
	}
	public static void setAutoMoreListen(GridViewWithHeaderAndFooter gridView,ViewGroup loadView,View.OnClickListener onClick){
		// The footer is added before the scroll listener. On Android versions before 4.4, footers
		// must be added before the adapter is set, so call this first.
		gridView.addFooterView(loadView);
		gridView.setOnScrollListener(new GridLoadMoreListener(gridView,loadView,onClick));
	}
	public static void setAutoMoreListen(ListView listView,ViewGroup loadView,View.OnClickListener onClick){
		listView.addFooterView(loadView);
		listView.setOnScrollListener(new ListLoadMoreListener(listView,loadView,onClick));
	}

	/**
	 * 兼容listview含有header的情况
	 * @param listView
	 * @param topView header
	 * @param topParentView header的父类
	 * @param bottomView footer
	 * @param loadMoreListener
	 * @param refreshListener
	 */
	public static void setAutoMoreListen(ListView listView,LayoutScroll topParentView,ViewGroup topView,ViewGroup bottomView,View.OnClickListener loadMoreListener,View.OnClickListener refreshListener){
		listView.addFooterView(bottomView);
		// The refresh listener is attached only for a DownRefreshList; a plain ListView ignores
		// refreshListener.
		if(listView instanceof DownRefreshList){
			((DownRefreshList)listView).setonRefreshListener(new RefreshClickListener(refreshListener,listView));
		}
		listView.setOnScrollListener(new FloatHeaderScrollListener(listView,topParentView,topView,bottomView,loadMoreListener));
	}

	/**
	 * 加载上下滑动类属性
	 * @param listView
	 * @param bottomView
	 * @param loadMoreListener
	 * @param refreshListener
     */
	public static void setAutoMoreListen(DownRefreshList listView,ViewGroup bottomView,View.OnClickListener loadMoreListener,View.OnClickListener refreshListener){

		// Only this overload accepts a null bottomView, which skips the footer; the scroll
		// listener still receives it.
		if(bottomView!=null){
			listView.addFooterView(bottomView);
		}

		listView.setonRefreshListener(new DownRefreshClickListener(refreshListener));
		listView.setOnScrollListener(new DownRefreshLoadMoreListener(listView,bottomView,loadMoreListener));
	}
}
