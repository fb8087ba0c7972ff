/*
 * Opens the can-eat list from the home tab, taps its first row to reach IngreDetail, and checks
 * the detail text before and after switching to the taboo tab.
 */
package amodule.ingre;

import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertTrue;

/** "Can I eat it": the category lists and an ingredient's detail with its tabs. */
public class IngreCanEatTest extends AppTest {

	@Test
	public void canEatItemOpensTheIngredient() {
		home().findViewById(R.id.nav_can_eat).performClick();
		IngreCanEat canEat = (IngreCanEat) next();
		List<String> list = texts(canEat.getWindow().getDecorView());
		assertTrue(list.toString(), list.containsAll(Arrays.asList("蔬菜", "水产", "番茄", "菠菜", "胡萝卜")));
		ListView rows = (ListView) canEat.findViewById(R.id.hP);
		// The click targets row position 0 with a null view and id 0. This picks the first list
		// row, whose detail is then checked for its vitamin C text.
		rows.performItemClick(null, 0, 0);
		IngreDetail detail = (IngreDetail) next();
		String shown = texts(detail.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("富含维生素C和番茄红素") && shown.contains("维生素C、番茄红素、钾"));
		detail.findViewById(R.id.tv_ingre_tab_taboo).performClick();
		// The taboo tab's content is only read after settling, so its texts are in place.
		settle();
		shown = texts(detail.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("与黄瓜相克") && shown.contains("黄瓜中的维生素C分解酶会破坏番茄中的维生素C。"));
	}
}
