/*
 * Click handler that switches a HodgepodgeFragment to the essence-only list: it sets onlyEssence,
 * swaps the two tabs' selected states, refreshes the fragment, then records a stat.
 */
package amodule.quan.view.fragment;

import acore.logic.XHClick;

import android.view.View;
import android.widget.TextView;

class HodgepodgeFilterFineClick implements View.OnClickListener {
   private final TextView allTab;
   private final TextView fineTab;
   final HodgepodgeFragment fragment;

   HodgepodgeFilterFineClick(HodgepodgeFragment fragment, TextView allTab, TextView fineTab) {
      this.fragment = fragment;
      this.allTab = allTab;
      this.fineTab = fineTab;
   }

   @Override
   public void onClick(View v) {
      // Set before refresh() is called, so the flag already holds the new filter when refresh()
      // runs.
      this.fragment.onlyEssence = true;
      this.allTab.setSelected(false);
      this.fineTab.setSelected(true);
      this.fragment.refresh();
      XHClick.mapStat(this.fragment.activity, "circle", this.fragment.statName, this.fragment.onlyEssence?"精华":"全部");
   }
}
