/*
 * Checks the main menu's keys, each test starting from a freshly shown main menu on the one game
 * started for the class. 2, 8 and the arrow codes move the selection with wrap-around and 5 picks.
 * Help returns on select, # or clear, and Option toggles the sound and goes back.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static javax.microedition.lcdui.Canvas.KEY_POUND;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
	static final int[] gv = Game.gv;

	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
	}

	@Before
	public void atTheMainMenu() throws Exception
	{
		Game.mainMenu();
	}

	@Test
	public void upAndDownWrapRoundTheMainMenuAndFivePicks()
	{
		Game.press(KEY_NUM2);
		// Up from the first item wraps to the last, index 3, and down from there wraps back to 0.
		assertEquals(3, gv[golfCanvas.MENUSELECT]);
		Game.press(KEY_NUM8);
		assertEquals(0, gv[golfCanvas.MENUSELECT]);
		Game.press(-2, -2); // the arrows do as 2 and 8
		assertEquals(2, gv[golfCanvas.MENUSELECT]);
		// -1 does as 2, so the selection goes from 2 up to 1.
		Game.press(-1);
		assertEquals(1, gv[golfCanvas.MENUSELECT]);
		// Up to 0 and then 5 picks Start game, which first asks for the length.
		Game.press(KEY_NUM2, KEY_NUM5);
		assertEquals(golfCanvas.STATE_GAMELENGTH, Game.state());
	}

	@Test
	public void helpGoesBackOnSelectHashOrClear()
	{
		for (int key : new int[] {-5, KEY_POUND, Game.CLEAR}) {
			// The selection is put on Help before every pass, so each closing key is tried from
			// the same screen.
			gv[golfCanvas.MENUSELECT] = 2;
			Game.press(KEY_NUM5);
			assertEquals(golfCanvas.STATE_HELP, Game.state());
			Game.press(key);
			assertEquals(golfCanvas.STATE_MAINMENU, Game.state());
		}
	}

	@Test
	public void optionTurnsTheSoundOffAndOnAndGoesBack()
	{
		Game.press(KEY_NUM2, KEY_NUM5);
		assertEquals(golfCanvas.STATE_OPTION, Game.state());
		assertEquals(0, gv[golfCanvas.MENUSELECT]); // sound on: ON is marked
		// Down to OFF, then 5 turns the sound off and leaves for the main menu.
		Game.press(KEY_NUM8, KEY_NUM5);
		assertEquals(golfCanvas.FALSE, gv[golfCanvas.SOUND]);
		assertEquals(golfCanvas.STATE_MAINMENU, Game.state());

		Game.press(KEY_NUM2, KEY_NUM5);
		assertEquals(1, gv[golfCanvas.MENUSELECT]); // sound off: OFF is marked
		// From OFF, down to ON and 5 turns it back on, so the test leaves the sound as it found
		// it.
		Game.press(KEY_NUM8, KEY_NUM5);
		assertEquals(golfCanvas.TRUE, gv[golfCanvas.SOUND]);
		assertEquals(golfCanvas.STATE_MAINMENU, Game.state());
	}
}
