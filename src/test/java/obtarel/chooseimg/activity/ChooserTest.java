/*
 * Drives the app's photo pickers end to end: a new post, the image wall, the reply bar's album,
 * feedback's album with a folder change, and the camera path for an avatar. Before each test, six
 * small JPEGs are written to external storage and the Gallery provider is registered under
 * MediaStore.AUTHORITY, so the pickers' MediaStore image queries list those files. Screens are
 * launched from the intents the app starts, and each result is handed back with receiveResult, in
 * the order the system would deliver it. Uploads and feedback are then checked in the ApiServer
 * store.
 */
package obtarel.chooseimg.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import amodule.main.MainTab;
import amodule.quan.activity.uploadSubject.UploadSubject;
import amodule.user.activity.UserInfoSetting;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.feekback.activity.Feekback;
import obtarel.newchooseimg.activity.MultiImageSelectorActivity;
import stub.server.ApiServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooserTest extends AppTest {

	/** The device's gallery, oldest first: one photo in Pictures/Shots, then five in DCIM/Camera. */
	static final ArrayList<String> photos = new ArrayList<String>();

	/** The device's MediaStore images: the gallery photos, newest first (ids ascend with age). */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Walks photos from the last index to the first, so the first row is photos[5] with _ID 6
		 * and the last is photos[0] with _ID 1. _ID, DATA and SIZE are filled from the index, the
		 * path and the file length. Any other requested column gets the file name. The selection,
		 * arguments and order are not applied.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = photos.size() - 1; i >= 0; i--) {
				File photo = new File(photos.get(i));
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					String column = projection[c];
					row[c] = column.equals(MediaStore.Images.Media._ID) ? (Object) (i + 1) : column.equals(MediaStore.Images.Media.DATA) ? photo.getPath()
							: column.equals(MediaStore.Images.Media.SIZE) ? (Object) photo.length() : photo.getName();
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		/**
		 * Every image is reported as JPEG whatever the uri.
		 */
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * The provider is read-only for the tests: nothing is inserted, deleted or updated.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void putPhotosInTheGallery() throws Exception {
		// The list is static, so it must be emptied before the six paths of this test are added.
		photos.clear();
		for (int i = 0; i < 6; i++) {
			// Index 0 goes to Pictures/Shots and 1 to 5 to DCIM/Camera, giving the album two
			// folders with one and five photos.
			File photo = new File(Environment.getExternalStorageDirectory(), (i == 0 ? "Pictures/Shots" : "DCIM/Camera") + "/IMG_" + i + ".jpg");
			// Each photo gets a different fill colour, stepping 0x100000 per index: index 1 is
			// 0xff4080c0 and index 5 is 0xff8080c0.
			jpeg(photo, 0xff3080c0 + i * 0x100000);
			photos.add(photo.getPath());
		}
		// Registered after the files exist, so the first query already finds all six.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		// the album remembers its folder for the app's life
		ChooseImage.folderPath = null;
		ChooseImage.clearAllChoosed();
		// MainTab is started first because the app's other screens are opened from it in these
		// tests.
		launch(MainTab.class, new Intent(app(), MainTab.class));
		// the app data the start screen loads (the forum channels a new post offers)
		AppCommon.saveAppData();
		settle();
	}

	/** Two photos picked for a new post show in its image table and go up to the server. */
	@Test
	public void twoPickedPhotosShowInANewPost() {
		UploadSubject post = postWithTwoPhotos();
		// Three cells are the two photos plus the add cell.
		assertEquals(3, cells(post).size());
		// The upload runs in the background, so the test polls until the store holds exactly two
		// uploads.
		waitFor("both photos uploaded", new Callable<Boolean>() {
			public Boolean call() {
				return ApiServer.store().uploads.size() == 2;
			}
		});
	}

	/** Deleting a photo in the image wall hands the rest back to the post. */
	@Test
	public void imageWallDeletesOneAndReturnsTheRest() {
		UploadSubject post = postWithTwoPhotos();
		// The first cell is the first photo; clicking it asks for the image wall with a result.
		cells(post).get(0).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
		// The wall gets a parcelled copy of the intent, as it would from the system, so edits on
		// the wall cannot reach the post's list directly.
		ImgWallActivity wall = launch(ImgWallActivity.class, parceled(asked.intent));
		assertEquals("1/2", ((TextView) wall.findViewById(R.id.hz)).getText().toString());
		wall.findViewById(R.id.ht).performClick();
		wall.findViewById(R.id.hs).performClick();
		// After the clicks on ht and then hs, hz must read 1/1, one photo fewer than the 1/2
		// above.
		assertEquals("1/1", ((TextView) wall.findViewById(R.id.hz)).getText().toString());
		wall.findViewById(R.id.tA).performClick();
		// The wall's result intent is parcelled too before the post receives it.
		shadowOf(post).receiveResult(asked.intent, shadowOf(wall).getResultCode(), parceled(shadowOf(wall).getResultIntent()));
		settle();
		// Two cells are the one remaining photo plus the add cell.
		assertEquals(2, cells(post).size());
	}

	/** The reply bar's album allows four photos, refuses a fifth with the app's message, and opens the reply with the four. */
	@Test
	public void replyAlbumRefusesAFifthPhoto() {
		login("13800000001", "123456");
		// threadInfo.app with code t901 and floorNum 1 is mapped by AppCommon.parseURL to the
		// thread screen.
		Activity thread = route("threadInfo.app?code=t901&floorNum=1");
		thread.findViewById(R.id.so).performClick();
		Activity bar = next();
		bar.findViewById(R.id.bar_choose_album).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(bar).getNextStartedActivityForResult();
		ChooseImage album = launch(ChooseImage.class, asked.intent);
		GridView grid = (GridView) album.findViewById(R.id.choose_image_grid);
		// The album must show six cells before any item click, because performItemClick works on
		// laid-out children.
		shown(grid, 6);
		for (int i = 1; i <= 5; i++)
			grid.performItemClick(grid.getChildAt(i), i, i);
		assertEquals("图片数量超出限制", ShadowToast.getTextOfLatestToast());
		album.findViewById(R.id.choose_image_submit).performClick();
		shadowOf(bar).receiveResult(asked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		UploadSubject reply = (UploadSubject) next();
		assertEquals("跟贴", ((TextView) reply.findViewById(R.id.tK)).getText().toString());
		// Five cells are the four accepted photos plus the add cell.
		assertEquals(5, cells(reply).size());
	}

	/** Feedback sends a photo picked in another album folder. */
	@Test
	public void feedbackSendsAPhotoFromAnotherFolder() {
		// Built with an ActivityController rather than launch, so the test can pause and resume
		// the screen as another screen covers and uncovers it.
		ActivityController<Feekback> feedback = Robolectric.buildActivity(Feekback.class, AppCommon.parseURL(app(), new Bundle(), "dialog.app")).setup();
		settle();
		feedback.get().findViewById(R.id.feekback_image).performClick();
		feedback.pause();
		Activity bar = next();
		bar.findViewById(R.id.bar_choose_album).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(bar).getNextStartedActivityForResult();
		ActivityController<ChooseImage> album = Robolectric.buildActivity(ChooseImage.class, asked.intent).setup();
		final GridView grid = (GridView) album.get().findViewById(R.id.choose_image_grid);
		// The album opens with six cells, like the reply bar's album.
		shown(grid, 6);
		album.get().findViewById(R.id.choose_image_folder).performClick();
		// Paused while the folder list is in front, then resumed below once the list finishes.
		album.pause();
		final ChooseImageFolder folders = (ChooseImageFolder) next();
		// The folder list is filled after the screen starts, so the test polls for the two
		// folders, Shots and Camera.
		waitFor("the folders", new Callable<Boolean>() {
			public Boolean call() {
				return folders.folderList.size() == 2;
			}
		});
		GridView folderGrid = (GridView) folders.findViewById(R.id.ep);
		// The order of the two folders is not fixed, so the index of Shots is found from its
		// folder_path.
		int shots = folders.folderList.get(0).get("folder_path").endsWith("Shots") ? 0 : 1;
		folderGrid.performItemClick(folderGrid.getChildAt(shots), shots, shots);
		assertTrue(folders.isFinishing());
		album.resume();
		// The Shots folder holds one photo, so the grid shows two cells, and position 1 below is
		// that photo.
		shown(grid, 2);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		album.get().findViewById(R.id.choose_image_submit).performClick();
		shadowOf(bar).receiveResult(asked.intent, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());
		// The bar finishes once the album's result arrives, and only then is feedback resumed, as
		// the system would do.
		assertTrue(bar.isFinishing());
		feedback.resume();
		waitFor("the photo sent", new Callable<Boolean>() {
			public Boolean call() {
				// Sending is in the background; the sent feedback's img must be an upload address
				// from the store, not a local path.
				return ApiServer.store().feedback.size() == 1 && ApiServer.store().feedback.get(0).get("img").toString().startsWith(Store.UPLOAD);
			}
		});
	}

	/** A photo taken for the avatar comes back through the camera result and is uploaded as the new avatar. */
	@Test
	public void cameraPhotoBecomesTheAvatar() throws Exception {
		login("13800000001", "123456");
		ActivityController<UserInfoSetting> setting = Robolectric.buildActivity(UserInfoSetting.class, new Intent(app(), UserInfoSetting.class)).setup();
		settle();
		setting.get().findViewById(R.id.imgMImage).performClick();
		setting.pause();
		Activity bar = next();
		bar.findViewById(R.id.bar_choose_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(bar).getNextStartedActivityForResult();
		// The camera intent is checked, but no camera runs: the test writes the photo itself.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The file must exist at the EXTRA_OUTPUT path before the result is delivered, as a camera
		// would leave it.
		jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xffc03080);
		// RESULT_OK with null data: the photo is read from the output file, not from the result
		// intent.
		shadowOf(bar).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(bar.isFinishing());
		setting.resume();
		waitFor("the avatar upload", new Callable<Boolean>() {
			public Boolean call() {
				return ApiServer.store().uploads.size() == 1;
			}
		});
		settle();
		// The store's user u1001 must now have the single upload's address as its img.
		assertEquals(Store.UPLOAD + ApiServer.store().uploads.keySet().iterator().next(), ApiServer.store().user("u1001").get("img"));
	}

	/** Waits for the album grid to show the camera cell and its folder's photos. */
	private static void shown(final GridView grid, final int cells) {
		waitFor(cells + " album cells", new Callable<Boolean>() {
			public Boolean call() {
				// Both the adapter count and the child count must match; a full adapter alone does
				// not mean the views are laid out for getChildAt.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == cells && grid.getChildCount() == cells;
			}
		});
	}

	/** A new post (the app's addQuan.app) with the first two gallery photos picked in the multi-image selector. */
	private static UploadSubject postWithTwoPhotos() {
		UploadSubject post = (UploadSubject) route("addQuan.app");
		// A new post has only the add cell, so index 0 opens the multi-image selector.
		cells(post).get(0).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
		MultiImageSelectorActivity selector = launch(MultiImageSelectorActivity.class, asked.intent);
		GridView grid = (GridView) selector.findViewById(R.id.multi_image_grid);
		// Positions 1 and 2 are picked; the selector's submit then returns them as the result.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		selector.findViewById(R.id.multi_image_submit).performClick();
		shadowOf(post).receiveResult(asked.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		// settle lets the post handle the result and rebuild its image table before cells() reads
		// it.
		settle();
		return post;
	}

	/** The cells of a post's image table: the photos, then the add cell. */
	private static ArrayList<View> cells(UploadSubject post) {
		ArrayList<View> cells = new ArrayList<View>();
		ViewGroup table = (ViewGroup) post.findViewById(R.id.ty);
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++)
				if (row.getChildAt(c).hasOnClickListeners())
					cells.add(row.getChildAt(c));
		}
		return cells;
	}

	private static Activity route(String url) {
		// parseURL turns the app link into an intent; its component names the screen class to
		// launch.
		Intent intent = AppCommon.parseURL(app(), new Bundle(), url);
		try {
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded fails the test at once.
			throw new AssertionError(e);
		}
	}

	/** The intent as the system hands it over: through a parcel, so the two screens share no list. */
	private static Intent parceled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The parcel must be rewound to position 0 before the intent is read back.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		// The parcel goes back to the pool once the copy is made.
		parcel.recycle();
		return copy;
	}

	private static void jpeg(File file, int color) throws Exception {
		// Creates the folders first, since Pictures/Shots and DCIM/Camera do not exist in fresh
		// storage.
		file.getParentFile().mkdirs();
		// A 40 by 30 bitmap of one colour is enough to give a readable JPEG, saved at quality 90.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
