package amodule.dish;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dish lists: recipe classification, recommended dishes, baby food and confinement meals. */
public class DishListsTest extends AppTest {

	@Test
	public void classifyLinksOpenTheirDishLists() {
		home().findViewById(R.id.nav_dish).performClick();
		DishClassify classify = (DishClassify) next();
		later();
		tap(classify.tabContainer, "孕早期");
		List<String> shown = texts(next().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("番茄炒蛋", "小米红枣粥", "鸡蛋羹")));
		classify.tabScrollView.performItemClick(null, 2, 2);
		later();
		tap(classify.tabContainer, "第三周");
		assertTrue(texts(next().getWindow().getDecorView()).contains("虾皮豆腐"));
	}

	/** The first page's size is the page size: a full first page offers more, the empty next page ends paging. */
	@Test
	public void listPagesOnUntilAnEmptyPage() {
		DishRecommonedList list = (DishRecommonedList) DishDetailTest.open("dishList.app?type=recommend&g1=p501");
		assertEquals(3, list.dataList.size());
		assertTrue(list.loadManager.moreBtn.isEnabled());
		list.loadManager.moreBtn.performClick();
		settle();
		assertEquals(2, list.pageIndex);
		assertEquals(3, list.dataList.size());
		assertEquals("没有更多了", list.loadManager.moreBtn.getText().toString());
		assertFalse(list.loadManager.moreBtn.isEnabled());
	}

	/** A confinement-meal link opens on the tab of its code, with that week's intro and dishes. */
	@Test
	public void mealLinkOpensOnItsTab() {
		DishBaby baby = (DishBaby) DishDetailTest.open("yuezicanInfo.app?code=y2");
		assertEquals(1, ((ViewPager) baby.findViewById(R.id.eD)).getCurrentItem());
		List<String> shown = texts(baby.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("清蒸鲈鱼", "山药排骨汤")) && shown.toString().contains("第二周修复组织"));
	}

	/** A meal tab shows its intro whole, then the 推荐菜谱 header, then its dish rows and the paging footer, each row below the one before. */
	@Test
	public void mealIntroHeaderAndDishesStack() throws Exception {
		DishBaby baby = (DishBaby) DishDetailTest.open("yuezicanInfo.app?code=y1");
		savePng(baby, new File("target/dish-baby.png"));
		View intro = find(baby.getWindow().getDecorView(), "第一周以排恶露、开胃为主，饮食清淡。");
		View grid = intro;
		while (!(grid instanceof GridView))
			grid = (View) grid.getParent();
		GridView rows = (GridView) grid;
		assertEquals(Arrays.asList("第一周以排恶露、开胃为主，饮食清淡。", "推荐菜谱", "小米红枣粥"), texts(rows).subList(0, 3));
		for (int i = 2; i < rows.getChildCount(); i++)
			assertTrue("cell " + i + " starts below the row above", rows.getChildAt(i).getTop() >= rows.getChildAt(i - 2).getBottom());
		assertTrue(rows.getChildCount() >= 8); // two header rows, the dish with its placeholder, the footer row
	}

	/** A short intro stays as it is when tapped, again and again. */
	@Test
	public void aShortIntroStaysWhenTapped() {
		DishBaby baby = (DishBaby) DishDetailTest.open("yuezicanInfo.app?code=y1");
		TextView intro = (TextView) find(baby.getWindow().getDecorView(), "第一周以排恶露、开胃为主，饮食清淡。");
		intro.performClick();
		intro.performClick();
		assertEquals("第一周以排恶露、开胃为主，饮食清淡。", intro.getText().toString());
	}

	/** Lets the app's delayed steps run. */
	private static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** Taps the clickable view holding the given text. */
	private static void tap(View root, String text) {
		View v = find(root, text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}
}
