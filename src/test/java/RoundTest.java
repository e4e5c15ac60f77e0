/*
 * Drives rounds from the main menu: picking the length, the hole's intro, a real swing timed off
 * the gauge and what is set up once the ball lands. It also covers the aim, club, scroll and view
 * keys, and a three-hole round of holes in one through each scorecard to the ending. One game is
 * started for the class and each test begins back at the main menu, so the tests share
 * golfCanvas's statics.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM0;
import static javax.microedition.lcdui.Canvas.KEY_NUM1;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM3;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM7;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static javax.microedition.lcdui.Canvas.KEY_NUM9;
import static javax.microedition.lcdui.Canvas.KEY_POUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RoundTest
{
	static final int[] gv = Game.gv;
	static final int[] hv = Game.hv;
	/**
	 * The landing window's ground names, indexed by the terrain value GetField gives for the
	 * ball's spot.
	 */
	static final String[] GROUND = {"ON GREEN", "FAIRWAY", "ROUGH", "BUNKER", "WATER", "O.B."};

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
	public void startGameAsksForTheLengthThenTheHoleOpensWithItsIntro()
	{
		Game.press(KEY_NUM5, KEY_NUM2);
		assertEquals(golfCanvas.STATE_GAMELENGTH, Game.state());
		assertEquals(3, gv[golfCanvas.MENUSELECT]); // up from 3 holes wraps to 18
		// # backs out of the length menu, and so does clear after the next 5.
		Game.press(KEY_NUM8, KEY_POUND);
		assertEquals(golfCanvas.STATE_MAINMENU, Game.state());
		Game.press(KEY_NUM5, Game.CLEAR);
		assertEquals(golfCanvas.STATE_MAINMENU, Game.state());

		// Two steps down pick the third length, a round of 9 holes, as the TOTAL check shows.
		Game.press(KEY_NUM5, KEY_NUM8, KEY_NUM8, KEY_NUM5);
		assertEquals(golfCanvas.STATE_LEVEL, Game.state());
		assertEquals(9, hv[golfCanvas.TOTAL]);
		assertEquals(0, gv[golfCanvas.CURRENTHOLE]);
		assertEquals(hv[golfCanvas.STARTX], golfCanvas.gBallX);
		assertEquals(hv[golfCanvas.STARTY], golfCanvas.gBallY);
		String intro = Game.screen();
		assertTrue(intro, intro.contains("HOLE 1\n"));
		assertTrue(intro, intro.contains("PAR 4\n"));
		assertTrue(intro, intro.contains("352 yard\n")); // 160 course pixels from the tee to the hole

		Game.press(KEY_NUM5);
		assertEquals(golfCanvas.STATE_RUN, Game.state());
		assertEquals(golfCanvas.SCRMODE_TOPVIEW, gv[golfCanvas.SCREENMODE]);
	}

	@Test
	public void aShotFliesLandsAndTheNextIsSetUp() throws Exception
	{
		Game.startRound(0);
		int teeY = golfCanvas.gBallY;
		// The first 5 switches to the 3D view and the second starts the gauge.
		Game.press(KEY_NUM5);
		assertEquals(golfCanvas.SCRMODE_3DVIEW, gv[golfCanvas.SCREENMODE]);
		Game.press(KEY_NUM5);
		// The gauge rises through negative values, so its size is what is waited on. The next 5
		// fixes the power at that reading or above.
		Game.waitFor("the gauge to rise", () -> Math.abs(gv[golfCanvas.GAUGE]) >= 50);
		Game.press(KEY_NUM5);
		assertTrue(gv[golfCanvas.POWER] >= 50);
		Game.waitFor("the gauge to fall to the impact mark", () -> gv[golfCanvas.GAUGE] <= 15);
		// The impact 5 has to come while the gauge is still above 0.
		assertTrue("the swing was let go", gv[golfCanvas.GAUGE] > 0);
		// The wind is read before the shot so its drift can be checked once the ball is at rest.
		int windX = gv[golfCanvas.WINDX], windY = gv[golfCanvas.WINDY], speed = gv[golfCanvas.WINDSPEED];
		Game.press(KEY_NUM5);
		// The player's swing animation is under way, its frame below the resting frame that atRest
		// waits for.
		assertTrue(gv[golfCanvas.PLAYERFRAME] < golfCanvas.PLAYER_FRAME);

		String window = Game.window();
		assertEquals(golfCanvas.SHOTWND_FIELD, gv[golfCanvas.SHOTWND]);
		assertTrue(window, window.contains(GROUND[golfCanvas.GetField(golfCanvas.gBallX, golfCanvas.gBallY)] + "\n"));

		Game.waitAtRest();
		// A smaller y lies further up the map, towards the hole from the tee.
		assertTrue(golfCanvas.gBallY < teeY);
		assertEquals(1, golfCanvas.gShotCnt[0]);
		// the club is the shortest that reaches the hole
		int club = gv[golfCanvas.CLUB], distance = golfCanvas.GetDistance();
		// These bounds assume the flight falls as the club index grows: 0 has no longer club and
		// 12 has no shorter one.
		assertTrue(club == 0 || golfCanvas.CLUB_FLYDIST(club) >= distance);
		assertTrue(club == 12 || golfCanvas.CLUB_FLYDIST(club + 1) < distance);
		// the wind drifts a step at the most on one axis, and in speed
		assertTrue(Math.abs(gv[golfCanvas.WINDX] - windX) + Math.abs(gv[golfCanvas.WINDY] - windY) <= 1);
		assertTrue(Math.abs(gv[golfCanvas.WINDSPEED] - speed) <= 1);
	}

	@Test
	public void aHeldAimKeyTurnsFasterClubsAndViewsGoRoundAndTheMapScrolls() throws Exception
	{
		Game.startRound(0);
		gv[golfCanvas.ANGLE] = 2;
		Game.press(KEY_NUM1);
		// A press turns the aim 3 degrees, so 2 - 3 = -1 wraps to 359.
		assertEquals(359, gv[golfCanvas.ANGLE]);
		for (int i = 0; i < 7; i++)
			Game.canvas.keyRepeated(KEY_NUM1); // held: 3, 3, 3, 3, 4, 5 and 6 degrees
		// 359 - (3 + 3 + 3 + 3 + 4 + 5 + 6) = 359 - 27 = 332.
		assertEquals(332, gv[golfCanvas.ANGLE]);
		gv[golfCanvas.ANGLE] = 359;
		Game.press(KEY_NUM3); // the other way starts again at 3, wrapping past 360
		// 359 + 3 = 362 wraps to 2.
		assertEquals(2, gv[golfCanvas.ANGLE]);

		gv[golfCanvas.CLUB] = golfCanvas.CLUB_PUTTER;
		Game.press(KEY_NUM9);
		// 9 from the putter wraps to club 0, and 7 from 0 wraps back to the putter.
		assertEquals(0, gv[golfCanvas.CLUB]);
		Game.press(KEY_NUM7);
		assertEquals(golfCanvas.CLUB_PUTTER, gv[golfCanvas.CLUB]);

		// The whole tile rows that fit in the view under the info bar.
		int rows = (golfCanvas.LCDHEIGHT - golfCanvas.INFO_HEIGHT) / golfCanvas.TILE_SIZE;
		Game.press(KEY_NUM2, KEY_NUM2, KEY_NUM2);
		// Three presses of up pin the scroll at the top row, 0.
		assertEquals(0, gv[golfCanvas.SCRORGHOLEY]);
		Game.press(KEY_NUM8);
		// One press of down scrolls half a view of rows.
		assertEquals(rows / 2, gv[golfCanvas.SCRORGHOLEY]);
		Game.press(KEY_NUM8, KEY_NUM8, KEY_NUM8);
		// More presses of down stop at the last scroll row the map allows.
		assertEquals(golfCanvas.HOLE_MAXY - rows - 1, gv[golfCanvas.SCRORGHOLEY]);

		Game.press(KEY_NUM0);
		// 0 steps the view from top to mini, then to 3D and back to top.
		assertEquals(golfCanvas.SCRMODE_MINIVIEW, gv[golfCanvas.SCREENMODE]);
		Game.press(KEY_NUM0);
		assertEquals(golfCanvas.SCRMODE_3DVIEW, gv[golfCanvas.SCREENMODE]);
		Game.press(KEY_NUM0);
		assertEquals(golfCanvas.SCRMODE_TOPVIEW, gv[golfCanvas.SCREENMODE]);
	}

	@Test
	public void eachHoleEndsOnItsScorecardAndTheRoundOnItsEnding() throws Exception
	{
		Game.startRound(0);
		for (int hole = 0; hole < 3; hole++) {
			// Every hole after the first opens on its intro, which 5 passes.
			if (hole > 0) {
				assertEquals(golfCanvas.STATE_LEVEL, Game.state());
				assertTrue(Game.screen().contains("HOLE " + (hole + 1) + "\n"));
				Game.press(KEY_NUM5);
			}
			Game.holeInOne();
			assertEquals(1, golfCanvas.gShotCnt[hole]);
			List<String> card = Arrays.asList(Game.screen().split("\n"));
			// Each hole in one adds two -3 entries to the card, so after hole n, counted from 0,
			// there are 2(n + 1) of them.
			assertEquals(card.toString(), 2 * (hole + 1), Collections.frequency(card, "-3"));
			// The total falls by 3 a hole, down to -9 after three.
			assertTrue(card.toString(), card.contains("TOTAL : " + -3 * (hole + 1)));
			Game.press(KEY_NUM5);
		}

		assertEquals(golfCanvas.STATE_ENDING, Game.state());
		String ending = Game.screen();
		// -9 over three holes earns the top verdict.
		assertTrue(ending, ending.contains("-9\n"));
		assertTrue(ending, ending.contains("GOLF MASTER!!\n"));
		Game.press(KEY_NUM5);
		// 5 on the ending leads back, through the title, to the main menu.
		Game.waitFor("the title and main menu", () -> Game.state() == golfCanvas.STATE_MAINMENU);
	}
}
