/*
 * Builds this HodgepodgeFragment subclass through setArgs, passing null for the two values between
 * name and style.
 */
package amodule.quan.view.fragment;

/**
 * 热门频道：所有圈子的帖子列表，没有频道简介
 */
public class QuanFragment extends HodgepodgeFragment {

	public static QuanFragment newInstance(int typeCode, String namePy, String name, String style) {
		return (QuanFragment) setArgs(new QuanFragment(), typeCode, namePy, name, null, null, style);
	}
}
