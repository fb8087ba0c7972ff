/*
 * Base for fragments that load lazily. Whenever the page's visibility hint becomes true, the flag
 * is recorded and the subclass's lazyLoad runs.
 */
package amodule.quan.view.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：ViewPager中的页对用户可见时才加载数据
 */
public abstract class PreLoadFragment extends Fragment {
	/** 当前页是否对用户可见 */
	protected boolean isVisibleToUser = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The flag is stored before lazyLoad so the subclass can read it there.
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/**
	 * 可见时调用；子类在视图建好且未加载时加载数据
	 */
	protected abstract void lazyLoad();
}
