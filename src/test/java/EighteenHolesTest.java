/*
 * Plays an 18-hole round from the main menu to its ending. The first seventeen scorecard slots are
 * filled in directly and the last hole is holed in one, then the test checks the final scorecard's
 * total and the ending's verdict.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EighteenHolesTest
{
	static final int[] gv = Game.gv;

	@Test
	public void theLastScorecardOfAnEighteenHoleRoundShowsItsTotal() throws Exception
	{
		Game.start();
		Game.mainMenu();
		Game.press(KEY_NUM5, KEY_NUM2, KEY_NUM5); // Start game, up to 18 holes
		assertEquals(18, Game.hv[golfCanvas.TOTAL]);

		// seventeen holes played one over par, then the last holed in one
		for (int hole = 0; hole < 17; hole++)
			golfCanvas.gShotCnt[hole] = 5;
		// Jumps straight to the last hole. The 5 that follows passes its intro into play.
		gv[golfCanvas.CURRENTHOLE] = 17;
		Game.press(KEY_NUM5);
		Game.holeInOne();
		assertEquals(18, gv[golfCanvas.CURRENTHOLE]);
		String card = Game.screen();
		assertTrue(card, card.contains("18\n18\n:\n:\n-3\n-3\n"));
		// Seventeen holes at one over par and the last at -3 give 17 - 3 = 14.
		assertTrue(card, card.contains("TOTAL : 14\n"));

		Game.press(KEY_NUM5);
		assertEquals(golfCanvas.STATE_ENDING, Game.state());
		String ending = Game.screen();
		assertTrue(ending, ending.contains("+14\n"));
		assertTrue(ending, ending.contains("NOT BAD...\n"));
	}
}
