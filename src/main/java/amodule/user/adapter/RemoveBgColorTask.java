/*
 * Clears a row's highlight by removing its "bgColor" entry from the row map, then asks the owning
 * adapter to redraw so the row rebinds without that color.
 */
package amodule.user.adapter;

import java.util.Map;

/**
 * 删除
 */
class RemoveBgColorTask implements Runnable {
    final BgColorHolder holder;
    private final Map mapData;

    RemoveBgColorTask(BgColorHolder holder, Map map) {
        this.holder = holder;
        this.mapData = map;
    }

    @Override
    public void run() {
        if(this.mapData.containsKey("bgColor")) {
            this.mapData.remove("bgColor");
        }

        // The whole list is refreshed, and this runs even when no color was present.
        this.holder.owner.adapter.notifyDataSetChanged();
    }
}
