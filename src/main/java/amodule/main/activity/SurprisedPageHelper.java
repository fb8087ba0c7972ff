/*
 * Gallery pager helper for MainSurprised: a tap on a page records a statistic and opens that
 * page's url, and a page change moves the selected state among the indicator dots.
 */
package amodule.main.activity;

import acore.logic.AppCommon;
import acore.logic.XHClick;
import acore.widget.GalleryViewPager;

import android.view.View;

import java.util.List;
import java.util.Map;

class SurprisedPageHelper implements GalleryViewPager.Helper {
    final MainSurprised surprised;
    private final List list;

    SurprisedPageHelper(MainSurprised surprised, List list) {
        this.surprised = surprised;
        this.list = list;
    }

    public void onClick(View v, int pos) {
        XHClick.mapStat(surprised, "surprise", "推荐图", "");
        // Entries of list are read as string maps, and pos must be a valid index into it.
        Map<String, String> map = (Map<String, String>) list.get(pos);
        String url = map.get("url");
        AppCommon.openUrl(surprised, url, true);
    }

    public void onChange(int pos) {
        int number = surprised.dotLayout.getChildCount();
        // With zero or one dot there is nothing to switch, so no dot changes.
        if (number <= 1)
            return;
        // With three dots and pos 1, dot 1 is selected and dots 0 and 2 are cleared.
        for (int i = 0; i < number; i++) {
            if (i == pos)
                surprised.dotLayout.getChildAt(i).setSelected(true);
            else
                surprised.dotLayout.getChildAt(i).setSelected(false);
        }
    }
}
