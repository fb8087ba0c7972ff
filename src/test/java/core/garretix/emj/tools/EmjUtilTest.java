package core.garretix.emj.tools;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;

import apptest.AppTest;
import core.garretix.emj.view.EditTextShow;

import static org.junit.Assert.assertEquals;

/** Emoji in text: characters to "[e]code[/e]" codes shown as images, and back to characters for sending. */
public class EmjUtilTest extends AppTest {

	private static final String SMILE = "\uD83D\uDE04"; // U+1F604, in the emoji table
	private static final String ROCKET = "\uD83D\uDE80"; // U+1F680, not in it

	@Test
	public void textToCodesAndBack() {
		String codes = EmjParser.getInstance(app()).parseEmoji("好" + SMILE + ROCKET + "!");
		assertEquals("好[e]1f604[/e]" + ROCKET + "!", codes);
		assertEquals("好" + SMILE + ROCKET + "!", EmjParseMsgUtil.convertToMsg(app(), codes));
		assertEquals("[e]zz[/e]", EmjParseMsgUtil.convertToMsg(app(), "[e]zz[/e]"));

		assertEquals(0x1f604, EmjParseMsgUtil.handleText("1f604"));
		assertEquals(-1, EmjParseMsgUtil.handleText("1f680"));
		assertEquals(-1, EmjParseMsgUtil.handleText("e]"));
	}

	/** The emoji keyboard's path: a drawable name gives the character; the edit box shows its image and sends the character. */
	@Test
	public void keyboardEmojiIsShownAsImageAndSentAsCharacter() {
		String name = "emoji_1f604";
		String character = EmjParseMsgUtil.convertUnicode(EmjUtil.fromatString(name));
		assertEquals(SMILE, character);

		EditTextShow edit = new EditTextShow(app(), null);
		edit.setText("好" + character);
		Spanned shown = edit.getText();
		assertEquals("好[e]1f604[/e]", shown.toString());
		ImageSpan[] images = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertEquals(1, shown.getSpanStart(images[0]));
		assertEquals(shown.length(), shown.getSpanEnd(images[0]));
		assertEquals("好" + SMILE, edit.getUnicodeText());
	}
}
