/*
 * Stand-in for the outside pull-to-refresh library (package cn.srain.cube.views.ptr, interface
 * PtrHandler), written from the project's handlers. PtrFrameLayout asks it whether a pull may
 * start and tells it when a refresh begins.
 */
package cn.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
