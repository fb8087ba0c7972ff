/*
 * Handles the server reply to a favourite request. A flag of 50 or more counts as success and
 * flips the fragment's favorite state and icon. Lower flags are passed to toastFaildRes.
 */
package amodule.lesson.view;

import android.content.Context;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class FavoriteCallback extends InternetCallback {
    final FavoriteClickListener clickListener;

    FavoriteCallback(FavoriteClickListener favoriteClickListener, Context context) {
        super(context);
        clickListener = favoriteClickListener;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            // The state is flipped locally rather than read from the reply, because the request
            // always asked for the opposite of the current state.
            clickListener.fragment.favorite = !clickListener.fragment.favorite;
            clickListener.fragment.favoriteIcon.setImageResource(clickListener.fragment.favorite ? R.drawable.favorite_selected : R.drawable.favorite_normal);
        } else {
            toastFaildRes(flag, true, object);
        }
    }
}
