/*
 * Walks the in-game menu that # opens during a hole. Its items wrap both ways, BACK or a second #
 * returns to play, and HELP and SCORE open their screens and return. HOME leads back to the main
 * menu, and EXIT has the emulator host take the MIDlet away.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM4;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_POUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameMenuTest
{
	static final int[] gv = Game.gv;

	@Test
	public void hashInPlayOpensTheInGameMenu() throws Exception
	{
		Game.start();
		Game.startRound(0);
		Game.press(KEY_POUND);
		assertEquals(golfCanvas.STATE_GAMEMENU, Game.state());
		assertTrue(Game.screen().contains("HOME\n"));
		Game.press(KEY_NUM4); // left from HOME wraps to EXIT
		assertTrue(Game.screen().contains("EXIT\n"));
		Game.press(KEY_NUM6, KEY_NUM6); // and right wraps on to BACK
		assertTrue(Game.screen().contains("BACK\n"));
		Game.press(KEY_NUM5);
		assertEquals(golfCanvas.STATE_RUN, Game.state());
		// The first # opens the menu and the second closes it, so play is where it was.
		Game.press(KEY_POUND, KEY_POUND);
		assertEquals(golfCanvas.STATE_RUN, Game.state());

		Game.press(KEY_POUND, KEY_NUM6, KEY_NUM6, KEY_NUM5); // HELP
		assertEquals(golfCanvas.STATE_GAMEHELP, Game.state());
		Game.press(KEY_POUND);
		assertEquals(golfCanvas.STATE_RUN, Game.state());

		// Two steps left from HOME, past EXIT, reach SCORE, and a fresh round's total shows 0.
		Game.press(KEY_POUND, KEY_NUM4, KEY_NUM4, KEY_NUM5); // SCORE
		assertEquals(golfCanvas.STATE_MENUSCORE, Game.state());
		assertTrue(Game.screen().contains("TOTAL : 0\n"));
		Game.press(KEY_NUM5);
		assertEquals(golfCanvas.STATE_RUN, Game.state());

		Game.press(KEY_POUND, KEY_NUM5); // HOME
		Game.waitFor("the title and main menu", () -> Game.state() == golfCanvas.STATE_MAINMENU);

		// EXIT, its 5 handed to the game as the host's key events are
		Game.startRound(0);
		Game.press(KEY_POUND, KEY_NUM4);
		MIDletBridge.getMIDletAccess(golfCanvas.midp).getDisplayAccess().keyPressed(KEY_NUM5);
		// The test ends only once MIDletBridge names some other MIDlet as current.
		Game.waitFor("the host to take the MIDlet back", () -> MIDletBridge.getCurrentMIDlet() != golfCanvas.midp);
	}
}
