package trial;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrialTest {
	@Test public void res() {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		assertEquals("确定", c.getString(com.garretix.pregnancy.R.string.ok));
	}
}
