/*
 * Lists the device's image folders in a two-column grid, each cell showing a cover thumbnail and a
 * "name(count)" label. initView shows the loading layout, creates handler8 and then starts
 * FolderRefreshTask on a new thread. loadImages reads the MediaStore image table, adds one entry
 * per folder to folderList and decodes each folder's cover into the static imageCache. initAdapter
 * hides the loading layout and binds folderList to the grid. folderPaths and folderImageCounts
 * persist for the activity's life, so a folder already seen is neither added nor counted again.
 */
package obtarel.chooseimg.activity;

import acore.logic.RecycleBitmap;
import acore.override.activity.AllActivity;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import obtarel.chooseimg.adapter.AdapterLittleImg;

import com.garretix.pregnancy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChooseImageFolder extends AllActivity {

    private GridView gridView;
    private AdapterLittleImg adapter;
    /**
     * One map per folder. Each is the same map that loadImages put into its image list for that
     * folder's first image, extended with folder_name and folder_path, so its image_url is the
     * folder's cover.
     */
    ArrayList<HashMap<String, String>> folderList = new ArrayList<HashMap<String, String>>();
    private ArrayList<String> folderPaths = new ArrayList<String>();
    /**
     * Image count per folder path, stored by countImagesInFolder only when the folder could be
     * listed.
     */
    private Map<String, Integer> folderImageCounts = new HashMap<String, Integer>();
    /**
     * Divides the screen width to size cover thumbnails: on a 1080 px wide screen with 2 columns,
     * each cover is decoded at 540 x 540.
     */
    private int columnCount = 2;
    /**
     * Static, so decoded covers stay shared across instances of this activity until onBackPressed
     * recycles them.
     */
    public static LinkedHashMap<String, Bitmap> imageCache = new LinkedHashMap<String, Bitmap>();
    int displayMode = 1;
    Handler handler8;
    final int msgLoaded = 1;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initActivity("相册列表",2,0,R.layout.cO, R.layout.ac);
        initView();

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Records in ChooseImage's static flag that the user backed out of this screen, then
        // recycles both bitmap caches after finishing.
        ChooseImage.isBackFromFolder = true;
        finish();

        RecycleBitmap.recycleMapCache(imageCache,-1,-1);
        RecycleBitmap.recycleMapCache(ChooseImage.bitmapCache,-1,-1);
    }
    /**
     * 设置页面监听事件
     */
    private void initView() {
        loadingLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.tA).setVisibility(View.GONE);
        TextView tvRight = (TextView) findViewById(R.id.tI);
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new FolderBackClickListener(this));
        gridView = (GridView) findViewById(R.id.ep);
        viewBoundsMap.put(gridView, new int[] { R.id.jJ });

        gridView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.holo_green_light)));// 设置点击时期的效果
        gridView.setOnItemClickListener(new FolderItemClickListener(this));

        // handler8 is assigned before the thread starts, so it is already set whenever
        // FolderRefreshTask runs.
        handler8 = new FolderRefreshHandler(this);
        // 刷新
        new Thread(new FolderRefreshTask(this)).start();
    }

    final void initAdapter (){
        loadingLayout.setVisibility(View.GONE);
        // Binds the image_url key to view jJ and folder_name to view uh in layout ad, so each cell
        // shows the folder's cover image and its "name(count)" label.
        adapter = new AdapterLittleImg(gridView, folderList, R.layout.ad, new String[] { "image_url", "folder_name" },
                new int[] { R.id.jJ, R.id.uh });
        viewBoundsMap.put(gridView, new int[] { R.id.jJ });
        gridView.setAdapter(adapter);
    }

    final ArrayList<HashMap<String, String>> loadImages() {
        ArrayList<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();
        ContentResolver mContentResolver = getContentResolver();
        // Sorting by _ID descending makes the first image met in each folder the one with the
        // highest ID, and that image becomes the folder's cover.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE }, null, null,
                MediaStore.Files.FileColumns._ID + " DESC");

        // A null cursor returns an empty list and leaves folderList unchanged.
        if (mCursor == null)
            return imageList;

        int idIndex = mCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int sizeIndex = mCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        int dataIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int nameIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        int titleIndex = mCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

        final int width = ToolsDevice.getWindowPx(this).widthPixels / columnCount; //每张缩略图的宽（高）
        try {
        // An empty result returns the empty list; the finally block still closes the cursor.
        if (!mCursor.moveToFirst())
            return imageList;
        HashMap<String, String> map = null;

        do {
            int id = mCursor.getInt(idIndex);
            int size = mCursor.getInt(sizeIndex);
            String path = mCursor.getString(dataIndex);
            String image_name = mCursor.getString(nameIndex);
            String title = mCursor.getString(titleIndex);

            map = new HashMap<String, String>();
            map.put("id", id + "");
            map.put("size", size + "");
            map.put("image_url", path);
            map.put("image_name", image_name);
            map.put("image_title", title);
            imageList.add(map);

            // Example: "/storage/emulated/0/DCIM/Camera/a.jpg" gives folder path ".../DCIM/Camera"
            // and folder name "Camera"; with 12 counted images the label becomes "Camera(12)".
            String folderPath = path.substring(0, path.lastIndexOf(File.separator));// 图片取出该图片的直接父路径
            // 判断folderPaths是否已添加该路径，如果没有，则是一个新的相册
            if (!folderPaths.contains(folderPath)) {
                folderPaths.add(folderPath);
                String folderName = folderPath
                        .substring(folderPath.lastIndexOf(File.separator) + 1, folderPath.length()).replace(
                                Environment.getExternalStorageDirectory().getPath(), "");
                int folderCount = 0;
                if (folderImageCounts.containsKey(folderPath)) {// 避免重新扫描目录,需要记录每个文件夹下图片数量和文件路径
                    folderCount = folderImageCounts.get(folderPath);
                } else {
                    // Counts by scanning the directory on disk rather than the cursor rows, so the
                    // label can differ from how many MediaStore rows the folder has.
                    folderCount = countImagesInFolder(folderPath); // 文件夹下的图片数量 ,会扫描出文件夹下所有的图片
                }
                map.put("folder_name", folderName + "(" + folderCount + ")");
                map.put("folder_path", folderPath);
                folderList.add(map);

                // Decodes the cover only when no bitmap is cached for this path, then calls
                // recycleMapCache with 50 and 30 after each insertion.
                if (imageCache.size() == 0 || !imageCache.containsKey(path)) {
                    // 缓存相册封面缩略图
                    Bitmap image = ToolsImage.imgPathToBitmap(path, width, width, true);

                    imageCache.put(path, image);
                    RecycleBitmap.recycleMapCache(imageCache, 50, 30);
                }
            }
        } while (mCursor.moveToNext());
        } finally {
        mCursor.close();
        }
        return imageList;
    }

    private int countImagesInFolder(String folderDir) {
        int mPicsSize = 0;
        File folder = new File(folderDir);
        // A missing path, a non-directory or an unlistable folder returns 1 and stores nothing in
        // folderImageCounts.
        if (!folder.exists() || !folder.isDirectory())
            return 1;
        File[] files = folder.listFiles();
        if (files == null)
            return 1;
        for (File file : files) {
            // Only visible, readable, non-empty files ending in .jpg, .jpeg or .png, in any letter
            // case, are counted.
            if (!file.isHidden() && file.canRead() && file.length() > 0) {// 只统计可读且非空的文件
                String path = file.getPath();
                if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")
                        || path.toLowerCase().endsWith(".png")) {
                    mPicsSize++;
                }
            }
        }
        folderImageCounts.put(folderDir, mPicsSize);
        return mPicsSize;
    }
}
