package amodule.dish;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;

import acore.logic.AppCommon;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertTrue;

public class DishDetailTest extends AppTest {

	@Test
	public void dishInfoLinkShowsTheDish() {
		Activity a = open("dishInfo.app?code=d101");
		System.out.println("ACT " + a);
		System.out.println("TEXTS " + texts(a.getWindow().getDecorView()));
	}

	/** Routes a .app link as the app does, from a screen of this area. */
	private static Activity open(String url) {
		DishClassify host = launch(DishClassify.class, AppCommon.parseURL(app(), new Bundle(), "fenlei.app"));
		AppCommon.openUrl(host, url, true);
		return next();
	}
}
