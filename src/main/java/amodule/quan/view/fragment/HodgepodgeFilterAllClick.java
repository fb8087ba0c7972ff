/*
 * Click handler that switches a HodgepodgeFragment to the unfiltered list: it clears onlyEssence,
 * swaps the two tabs' selected states, refreshes the fragment, then records a stat.
 */
package amodule.quan.view.fragment;

import acore.logic.XHClick;

import android.view.View;
import android.widget.TextView;

class HodgepodgeFilterAllClick implements View.OnClickListener {
   private final TextView allTab;
   private final TextView fineTab;
   final HodgepodgeFragment fragment;

   HodgepodgeFilterAllClick(HodgepodgeFragment fragment, TextView allTab, TextView fineTab) {
      this.fragment = fragment;
      this.allTab = allTab;
      this.fineTab = fineTab;
   }

   @Override
   public void onClick(View v) {
      this.fragment.onlyEssence = false;
      this.allTab.setSelected(true);
      this.fineTab.setSelected(false);
      this.fragment.refresh();
      // The label is chosen from onlyEssence as it stands after refresh() returns.
      XHClick.mapStat(this.fragment.activity, "circle", this.fragment.statName, this.fragment.onlyEssence?"精华":"全部");
   }
}
