/*
 * Forwards a tap on a category grid cell to the fragment, passing the cell's index to
 * selectCategory.
 */
package amodule.nous.view;

import acore.logic.SetDataView;

import android.view.View;

class CategoryClickFunc implements SetDataView.ClickFunc {
    final FragmentNous fragment;

    CategoryClickFunc(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(int index, View view) {
        this.fragment.selectCategory(index);
    }
}
