/*
 * Stores the tapped folder's path from folderList in ChooseImage's static state and closes the
 * folder list.
 */
package obtarel.chooseimg.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 图片文件夹选择事件.
 * 
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseImageFolder owner;

    FolderItemClickListener(ChooseImageFolder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each folderList entry is a HashMap whose "folder_path" value is the folder path.
        // skipReload is cleared next.
        ChooseImage.folderPath = (String) ((HashMap<?, ?>) owner.folderList.get(position)).get("folder_path");
        ChooseImage.skipReload = false;
        owner.finish();
    }
}
