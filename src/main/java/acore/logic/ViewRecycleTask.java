/*
 * Background task that pauses for 200 ms, walks a map from views to int arrays and hands each view
 * to the matching RecycleBitmap routine, then requests garbage collection. If the sleep is
 * interrupted, the stack trace is printed and the task still continues.
 */
package acore.logic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Iterator;
import java.util.Map;

class ViewRecycleTask implements Runnable {
    private final Map viewMap;

    ViewRecycleTask(Map map) {
        this.viewMap = map;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Iterator keys = viewMap.keySet().iterator();
        while (keys.hasNext()) {
            View view = (View) keys.next();
            if (view == null) {
                // A null key ends the whole run, which skips the remaining entries and the
                // System.gc call.
                return;
            }
            int[] recycleChild = (int[]) viewMap.get(view);
            // ListView and GridView go to recycleAbsList, ImageView goes to recycleImageView, and
            // other ViewGroups go to recycleViewGroup with their int array. Plain views are left
            // alone.
            if (!(view instanceof GridView) && !(view instanceof ListView)) {
                if (view instanceof ImageView)
                    RecycleBitmap.recycleImageView(view);
                else if (view instanceof ViewGroup) {
                    ViewGroup v = (ViewGroup) view;
                    RecycleBitmap.recycleViewGroup(v, recycleChild);
                }
            } else
                RecycleBitmap.recycleAbsList((AbsListView) view, recycleChild);
        }
        System.gc();
    }
}
