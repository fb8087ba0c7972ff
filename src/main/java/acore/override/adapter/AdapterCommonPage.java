/*
 * Supplies a fragment pager with tab titles and a page count taken from a list of string maps, and
 * leaves each page's Fragment to subclasses through getItem.
 */
package acore.override.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 继承FragmentPagerAdapter的抽象类，定义了页面数据及标题，但未定义页面要显示的Fragment对象，
 * 故该类不能直接创建实例，需要继承后重写getItem(int)方法，并在其中创建Fragment对象；
 * 创建时需要传入 FragmentManager 对象和页面数据
 */
public abstract class AdapterCommonPage extends FragmentPagerAdapter{
	/**
	 * Holds one map per page, in tab order, and each map's "name" value is the tab title. The list
	 * is kept by reference, so titles and count follow later changes to the caller's list.
	 */
	protected ArrayList<Map<String, String>> pageData;
	
	public AdapterCommonPage(FragmentManager fm, ArrayList<Map<String, String>> pageData) {
		super(fm);
		this.pageData = pageData;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageData.get(position).get("name");
	}

	@Override
	public int getCount() {
		return pageData.size();
	}
	
	@Override
	public abstract Fragment getItem(int position);

}
