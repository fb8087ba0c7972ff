package amodule.lesson;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import acore.logic.AppCommon;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;

/** A lesson opened from the home page's classroom: the class's lessons as tabs, the chosen one shown and saved. */
public class AllLessonsTest extends AppTest {

	@Test
	public void lessonFromHomeOpensOnItsTabAndIsSaved() {
		// a second lesson in the 备孕 class the home page shows
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> all = (List<Map<String, Object>>) ApiServer.store().obj("lessons").get("lessons");
		Map<String, Object> second = new LinkedHashMap<String, Object>(all.get(5));
		second.put("code", "l899");
		second.put("daystr", "第2课");
		second.put("title", "排卵试纸怎么用");
		all.add(second);
		login("13800000003", "111111");
		AppCommon.saveUserState(1, "", ""); // 备孕, as chosen on first start
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		View home = tab.getLocalActivityManager().getActivity("tab0").getWindow().getDecorView();
		waitFor("the classroom", () -> find(home, "排卵试纸怎么用") != null);
		View lesson = find(home, "排卵试纸怎么用");
		while (!lesson.hasOnClickListeners())
			lesson = (View) lesson.getParent();
		lesson.performClick();
		AllLessons lessons = (AllLessons) next();
		TextView title = (TextView) lessons.findViewById(R.id.bar_title);
		waitFor("the lesson", () -> "排卵试纸怎么用".equals(title.getText().toString()));
		assertEquals(1, lessons.tabStrip.getViewPagerItem());
		assertEquals(2, lessons.lessons.size());
		// the bar's favourite saves the lesson shown
		lessons.findViewById(R.id.favorite_button).performClick();
		waitFor("the favourite", () -> ApiServer.store().favorites.contains("u1003|nous|l899"));
	}
}
