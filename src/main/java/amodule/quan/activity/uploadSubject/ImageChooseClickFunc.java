/*
 * Routes taps on the image grid of UploadSubject: a tap on the add slot opens the multi-image
 * picker with the current selection, and a tap on any other slot opens the image wall at that
 * index. Both screens report back through startActivityForResult, with request code 2 for the
 * picker and 100 for the wall, so the result handler must tell the two apart by that code.
 */
package amodule.quan.activity.uploadSubject;

import acore.logic.SetDataView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import obtarel.chooseimg.activity.ImgWallActivity;
import obtarel.newchooseimg.activity.MultiImageSelectorActivity;

class ImageChooseClickFunc implements SetDataView.ClickFunc {
	final UploadSubject subject;
	private final int addPosition;

	ImageChooseClickFunc(UploadSubject uploadSubject, int i) {
		subject = uploadSubject;
		addPosition = i;
	}

	@Override
	public void click(int index, View v) {
		// The add slot is found by comparing addPosition with index + 1, so with addPosition 4
		// only index 3 opens the picker and indices 0 to 2 open the wall.
		if (addPosition == index + 1) {
			// Reply mode caps the picker at 4 images, otherwise at 8.
			int maxNum = UploadSubject.isReplyMode?4:8;
			Intent multiImageIntent = new Intent(subject, MultiImageSelectorActivity.class);
			multiImageIntent.putExtra("show_camera", true);
			multiImageIntent.putExtra("max_select_count", maxNum);//最大选取的图片数量
			multiImageIntent.putExtra("select_count_mode", 1);//选取的方式
			// The selection is passed only when it holds at least one path, so a null or empty
			// list leaves the picker with no starting list.
			if (subject.selectedImgPaths != null && subject.selectedImgPaths.size() > 0) {
				multiImageIntent.putExtra("default_list", subject.selectedImgPaths);
			}
			subject.startActivityForResult(multiImageIntent, 2);
		} else {
			Intent goImgWall = new Intent(subject, ImgWallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 1);
			bundle.putInt("index", index);
			bundle.putStringArrayList("array", subject.selectedImgPaths);
			goImgWall.putExtras(bundle);
			subject.startActivityForResult(goImgWall, 100);
		}
	}
}
