/*
 * Click listener set on every image wall page; its onClick does nothing.
 */
package obtarel.chooseimg.adapter;

import android.view.View;

class WallClickListener implements View.OnClickListener
{
	final AdapterImgWall wall;

	WallClickListener( AdapterImgWall wall )
	{
		this.wall = wall;
	}


	@Override
	public void onClick( View v )
	{
	}
}
