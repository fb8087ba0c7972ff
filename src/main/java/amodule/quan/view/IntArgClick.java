/*
 * Click listener that passes the position captured at construction to owner.confirmDeletePost, so
 * each row's listener carries its own index.
 */
package amodule.quan.view;

import android.view.View;

class IntArgClick implements View.OnClickListener {
    final BarSubjectFloorOwner owner;
    private final int position;

    IntArgClick(final BarSubjectFloorOwner owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View v) {
        owner.confirmDeletePost(position);
    }
}
