import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The shipped map's first hole: fairway x 5..15, rough beside it with trees at x 4 and 16, a
 * bunker at tiles 6..7, 9..10, a pond at 2..4, 10..12, out of bounds at x 0..1 and 19..20. */
public class CourseRulesTest
{
	static final int[] gv = Game.gv;

	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
	}

	@Before
	public void aRoundInPlay() throws Exception
	{
		// Each test starts afresh on a round of the first length, 3 holes, at hole 1.
		Game.startRound(0);
	}

	@Test
	public void aSplitTileShowsItsBackTerrainInTheQuarterItCuts()
	{
		// the green's corners, tiles 9..12, 5..7, each cut to the fairway behind it
		assertEquals(golfCanvas.TILE_FAIRWAY, golfCanvas.GetField(72, 40)); // top left
		// Pixels 72..103 span tiles 9..12, so a tile is 8 pixels. Each pair takes a tile's outer
		// corner pixel and an inner one.
		assertEquals(golfCanvas.TILE_GREEN, golfCanvas.GetField(79, 47));
		assertEquals(golfCanvas.TILE_FAIRWAY, golfCanvas.GetField(72, 63)); // bottom left
		assertEquals(golfCanvas.TILE_GREEN, golfCanvas.GetField(79, 56));
		assertEquals(golfCanvas.TILE_FAIRWAY, golfCanvas.GetField(103, 40)); // top right
		assertEquals(golfCanvas.TILE_GREEN, golfCanvas.GetField(96, 47));
		assertEquals(golfCanvas.TILE_FAIRWAY, golfCanvas.GetField(103, 63)); // bottom right
		assertEquals(golfCanvas.TILE_GREEN, golfCanvas.GetField(96, 56));
		// off the course is out of bounds
		assertEquals(golfCanvas.TILE_OBAREA, golfCanvas.GetField(200, 40));
	}

	@Test
	public void theRoughOrABunkerTakesPowerAndATreeInTheAimCapsIt() throws Exception
	{
		// the rough keeps 80% of the power: a 3-iron's 85 at full power flies 67
		Game.shoot(28, 212, 90, 4, 71);
		// Full power is 71, and the rough keeps 71*80/100 = 56 of it. The flight is 85*56/71 = 67,
		// not 68.
		assertEquals(67, gv[golfCanvas.FLYDIST]);
		// in a bunker an iron keeps 60%, and a wood is held to 7 of 71
		Game.shoot(52, 76, 90, 4, 71);
		// With 60% kept, 71*60/100 = 42, and 85*42/71 gives 50.
		assertEquals(50, gv[golfCanvas.FLYDIST]);
		Game.shoot(52, 76, 90, 0, 71);
		assertEquals(10, gv[golfCanvas.FLYDIST]);
		// a tree on the next tile caps the power at 5 within 15 degrees of it, not further off
		Game.shoot(44, 116, 0, 4, 20);
		// The capped power gives 85*5/71 = 5. At 20 degrees off, the full 20 gives 85*20/71 = 23.
		assertEquals(5, gv[golfCanvas.FLYDIST]);
		Game.shoot(44, 116, 20, 4, 20);
		assertEquals(23, gv[golfCanvas.FLYDIST]);
	}

	@Test
	public void waterDropsTheBallAtItsLastDrySpotAndOutOfBoundsSendsItBackEachAPenalty() throws Exception
	{
		// a pitching wedge left from the fairway into the pond
		Game.shoot(52, 100, 0, golfCanvas.CLUB_WEDGE, 43);
		String window = Game.window();
		assertTrue(window, window.contains("WATER\n") && window.contains("PENALTY\n"));
		Game.waitAtRest();
		// Pixel 40 begins tile 5, the fairway's edge. Tile 4 on this row is the pond.
		assertEquals(40, golfCanvas.gBallX); // the last fairway pixel on its way
		assertEquals(100, golfCanvas.gBallY);
		// That is the shot and one penalty stroke. The out-of-bounds shot below adds two more, to
		// make 4.
		assertEquals(2, golfCanvas.gShotCnt[0]);

		// from the right rough over the out-of-bounds line
		Game.shoot(130, 150, 180, golfCanvas.CLUB_WEDGE, 71);
		window = Game.window();
		assertTrue(window, window.contains("O.B.\n") && window.contains("PENALTY\n"));
		Game.waitAtRest();
		// Out of bounds puts the ball back where it was hit from.
		assertEquals(130, golfCanvas.gBallX);
		assertEquals(150, golfCanvas.gBallY);
		assertEquals(4, golfCanvas.gShotCnt[0]);
	}

	@Test
	public void aBallLandingOnTheGreenRollsOnAndTheSlopeTurnsThePutt() throws Exception
	{
		// a full pitching wedge up the fairway lands on the green's course tiles
		Game.shoot(88, 100, 90, golfCanvas.CLUB_WEDGE, 71);
		Game.waitAtRest();
		// now on the green map, three times finer, having rolled on 30% of its flight
		assertEquals(golfCanvas.HOLESTATE_ONGREEN, Game.hv[golfCanvas.MAPSTATE]);
		assertEquals(72, golfCanvas.gBallX);
		assertEquals(75, golfCanvas.gBallY);
		assertEquals(golfCanvas.CLUB_PUTTER, gv[golfCanvas.CLUB]);
		assertEquals(90, gv[golfCanvas.ANGLE]);

		// a full putt of 60 green pixels: the slope, one step to the right, moves it 4 across
		Game.swing(71);
		// TOX is where the putt ends. The ball was at x 72, so the slope moved it 4 across.
		assertEquals(76, gv[golfCanvas.TOX]);
		String window = Game.window();
		assertTrue(window, window.contains("HOLE IN !!\n") && window.contains("EAGLE\n"));
		Game.waitFor("the scorecard", () -> Game.state() == golfCanvas.STATE_LEVELRESULT);
		// Two strokes on this par 4 make the eagle.
		assertEquals(2, golfCanvas.gShotCnt[0]);
	}

	@Test
	public void reachingTheShotLimitEndsTheHole() throws Exception
	{
		// One short of the limit, so this shot reaches it whatever the ball does.
		golfCanvas.gShotCnt[0] = golfCanvas.SHOTCNT_MAX - 1;
		Game.shoot(88, 212, 90, golfCanvas.CLUB_WEDGE, 20);
		Game.waitFor("the window", () -> Game.gv[golfCanvas.SHOTWND] == golfCanvas.SHOTWND_NEXTHOLE);
		String window = Game.screen();
		assertTrue(window, window.contains("EXCEED\n") && window.contains("LIMIT\n"));
		Game.waitFor("the scorecard", () -> Game.state() == golfCanvas.STATE_LEVELRESULT);
		assertEquals(golfCanvas.SHOTCNT_MAX, golfCanvas.gShotCnt[0]);
		// By the scorecard the hole counter has already moved on to the next hole.
		assertEquals(1, gv[golfCanvas.CURRENTHOLE]);
	}
}
