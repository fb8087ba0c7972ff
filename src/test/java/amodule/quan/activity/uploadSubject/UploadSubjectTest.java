/*
 * Tests posting a new thread from the 备孕 channel. A logged-in post with one image lands in the
 * store with its image upload and then heads the channel's list. A post with an empty title is
 * refused with a toast and sends no postThread request. A send while logged out starts UserLogin.
 * openChannel saves the channel data as Welcome would, waits for the channel file, switches to the
 * forum tab and returns the channel's fragment. openUpload taps that channel's upload button.
 * choose answers the image chooser with a file written by image().
 */
package amodule.quan.activity.uploadSubject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import amodule.quan.view.fragment.HodgepodgeFragment;
import amodule.user.activity.login.UserLogin;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.newchooseimg.activity.MultiImageSelectorActivity;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new post from a channel's list: its checks, login, an image chosen and uploaded, the thread at the top of its channel. */
public class UploadSubjectTest extends AppTest {

	@Test
	public void postWithImageShowsAtTopOfItsChannel() throws Exception {
		login("13800000003", "111111");
		HodgepodgeFragment channel = openChannel();
		UploadSubject up = openUpload(channel);
		// image() writes the PNG on its first call. Later calls return the same file.
		choose(up, image().getPath());
		up.titleEdit.setText("第一次晒B超单");
		((EditText) up.findViewById(R.id.cy)).setText("宝宝很健康");
		up.sendButton.performClick();
		assertTrue(up.isFinishing());
		List<Map<String, Object>> threads = ApiServer.store().threads;
		// The test waits until the store holds seven threads, and the post is then taken as the
		// last one.
		waitFor("the post", () -> threads.size() == 7);
		Map<String, Object> posted = threads.get(threads.size() - 1);
		assertEquals("第一次晒B超单", posted.get("title"));
		// beiyun is the channel that openChannel opens.
		assertEquals("beiyun", posted.get("forum"));
		assertEquals(1, ((List<?>) posted.get("imgs")).size());
		assertEquals(1, ApiServer.store().uploads.size());
		// The stored upload's byte length equals the file's length, so the whole file reached the
		// server.
		assertEquals(image().length(), ApiServer.store().uploads.values().iterator().next().length);
		// The new thread is expected at position 0, the top of the channel's list.
		waitFor("the new thread in its channel", () -> "第一次晒B超单".equals(channel.listData.get(0).get("title")));
	}

	@Test
	public void emptyTitleIsRefused() {
		login("13800000003", "111111");
		UploadSubject up = openUpload(openChannel());
		((EditText) up.findViewById(R.id.cy)).setText("只有内容");
		up.sendButton.performClick();
		settle();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertFalse(up.isFinishing());
		// The request log has no postThread entry, so the refusal happened before any request was
		// sent.
		assertFalse(ApiServer.store().requests.toString().contains("postThread"));
	}

	@Test
	public void postingLoggedOutGoesToLogin() {
		// No login is made, so the send has to be stopped and the login screen started instead.
		UploadSubject up = openUpload(openChannel());
		up.titleEdit.setText("没登录也想发");
		up.sendButton.performClick();
		settle();
		assertEquals(UserLogin.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The upload screen stays open, so what was typed is not lost.
		assertFalse(up.isFinishing());
		assertFalse(ApiServer.store().requests.toString().contains("postThread"));
	}

	/** The image cell: the app asks the image chooser, which answers with the chosen file. */
	private static void choose(UploadSubject up, String path) {
		TableRow cells = (TableRow) ((TableLayout) up.findViewById(R.id.ty)).getChildAt(0);
		cells.getChildAt(0).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(up).getNextStartedActivityForResult();
		assertEquals(MultiImageSelectorActivity.class.getName(), chooser.intent.getComponent().getClassName());
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(path);
		// receiveResult delivers the chooser's answer to the activity, with the chosen paths under
		// "select_result", as the image chooser would.
		shadowOf(up).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
		settle();
	}

	/** The forum tab with the channels the start fetched (Welcome saves them through saveAppData), on its 备孕 channel. */
	private static HodgepodgeFragment openChannel() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// MainTab is launched directly, so the channel data Welcome would save is saved here and
		// waited for before the forum tab is shown.
		AppCommon.saveAppData();
		waitFor("the channels", () -> FileManager.readFile(FileManager.getDataDir() + "quanChannel").length() > 10);
		MainTab.tabHost.setCurrentTab(1);
		settle();
		MainQuan quan = (MainQuan) tab.getLocalActivityManager().getActivity("tab1");
		// MainQuan's current item must be 1 before the fragment keyed "2" is used.
		assertEquals(1, quan.getItem());
		return (HodgepodgeFragment) quan.fragments.get("2");
	}

	/** The channel's "发帖" button (addQuan.app). */
	private static UploadSubject openUpload(HodgepodgeFragment channel) {
		channel.getView().findViewById(R.id.quan_header_upload).performClick();
		return (UploadSubject) next();
	}

	private static File image() throws Exception {
		File f = new File(app().getCacheDir(), "bchao.png");
		// An existing file is reused, so both image() calls in a test see the same file and the
		// same length.
		if (!f.exists()) {
			// A 40 by 30 bitmap filled with one color makes a small, valid PNG to upload.
			Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.MAGENTA);
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		return f;
	}
}
