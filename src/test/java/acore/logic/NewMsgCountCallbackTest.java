package acore.logic;

import org.junit.Test;

import acore.tools.StringManager;
import apptest.AppTest;

import static org.junit.Assert.assertEquals;

/** The unread-count poll's answer. */
public class NewMsgCountCallbackTest extends AppTest {

	/** An answer without a usable count (no row, no count, letters) leaves the count as it was. */
	@Test
	public void anAnswerWithoutACountLeavesTheCount() {
		AppCommon.setNewMsgNum(2);
		for (String answer : new String[]{"[]", "[{\"tel\":\"1\"}]", "[\"a-b\"]"}) {
			new NewMsgCountCallback(app()).loaded(50, StringManager.apiCommonData, answer);
			assertEquals(answer, 2, AppCommon.messageNum);
		}
	}
}
