import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveTest
{
	static final int[] gv = Game.gv;

	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
	}

	@Test
	public void continueBringsBackTheRoundSavedAtTheEndOfEachShot() throws Exception
	{
		Game.mainMenu();
		// Continue is item 1. With no save, the main menu stays, still on it.
		Game.press(KEY_NUM8, KEY_NUM5); // Continue, with nothing saved
		assertEquals(golfCanvas.STATE_MAINMENU, Game.state());
		assertEquals(1, gv[golfCanvas.MENUSELECT]);

		// the first hole holed in one, a shot on the second
		Game.startRound(0);
		Game.holeInOne();
		// The first 5 leaves the scorecard, and the second leaves hole 2's intro.
		Game.press(KEY_NUM5, KEY_NUM5);
		Game.swing(40);
		// The ball and wind are read when the window opens, before it closes.
		Game.waitFor("the ball to land", () -> gv[golfCanvas.SHOTWND] != 0);
		int x = golfCanvas.gBallX, y = golfCanvas.gBallY;
		int windX = gv[golfCanvas.WINDX], windY = gv[golfCanvas.WINDY], speed = gv[golfCanvas.WINDSPEED];
		Game.waitAtRest();
		// The round is kept as a single record.
		assertEquals(1, RecordStore.openRecordStore("golfData", false).getNumRecords());

		// a new round starts afresh, then Continue brings the saved one back
		Game.startRound(0);
		// A new round clears the counts but leaves the saved record for Continue.
		assertEquals(0, golfCanvas.gShotCnt[0]);
		Game.mainMenu();
		Game.press(KEY_NUM8, KEY_NUM5);
		assertEquals(golfCanvas.STATE_RUN, Game.state());
		assertEquals(1, gv[golfCanvas.CURRENTHOLE]);
		assertEquals(1, golfCanvas.gShotCnt[0]);
		assertEquals(x, golfCanvas.gBallX);
		assertEquals(y, golfCanvas.gBallY);
		assertEquals(windX, gv[golfCanvas.WINDX]);
		assertEquals(windY, gv[golfCanvas.WINDY]);
		assertEquals(speed, gv[golfCanvas.WINDSPEED]);
		// the saved shot's window shows again, and counts it as it closes
		assertEquals(golfCanvas.SHOTWND_FIELD, gv[golfCanvas.SHOTWND]);
		Game.waitAtRest();
		// The shot on hole 2 is counted only as its window closes.
		assertEquals(1, golfCanvas.gShotCnt[1]);
	}

	@Test
	public void continueAfterARoundsEndingLeavesTheMainMenuAsItIs() throws Exception
	{
		// a round of 3 holes, its last holed in one: that shot is saved, then the ending
		Game.mainMenu();
		// Start game, then the first length, 3 holes.
		Game.press(KEY_NUM5, KEY_NUM5);
		// Jumps to the last hole.
		gv[golfCanvas.CURRENTHOLE] = 2;
		Game.press(KEY_NUM5);
		Game.holeInOne();
		assertEquals(1, RecordStore.openRecordStore("golfData", false).getNumRecords());
		Game.press(KEY_NUM5);
		assertEquals(golfCanvas.STATE_ENDING, Game.state());

		Game.mainMenu();
		// The round has ended, so Continue leaves the menu as it was, on item 1.
		Game.press(KEY_NUM8, KEY_NUM5);
		assertEquals(golfCanvas.STATE_MAINMENU, Game.state());
		assertEquals(1, gv[golfCanvas.MENUSELECT]);
	}
}
