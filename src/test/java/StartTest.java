/*
 * Starts the game and checks its loading. The progress bar reaches 100 and every image array is
 * filled. Painting the bar at two progress values places its ball as expected, and with no key
 * pressed the title gives way to the main menu after its ticks, with the first item selected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest
{
	@Test
	public void loadingFillsTheBarThenTheTitleGivesWayToTheMainMenu() throws Exception
	{
		Game.start();

		assertEquals(100, Game.canvas.m_progBar.m_progress);
		Image[][] archives = {golfCanvas.Ball, golfCanvas.MiniPlayer, golfCanvas.TileBig, golfCanvas.Tile,
				golfCanvas.Ball3D, golfCanvas.Flag, golfCanvas.Putting, golfCanvas.Swing, golfCanvas.Swing2,
				golfCanvas.Club, golfCanvas.FieldInfo, golfCanvas.TileMini, golfCanvas.Target, golfCanvas.Wind,
				golfCanvas.WindSlop, golfCanvas.MenuButton, golfCanvas.Field};
		for (Image[] images : archives)
			for (Image image : images)
				assertNotNull(image);

		// the bar says Loading... and its ball moves along it, from x 42 to 84, and no further
		Game.Screen bar = new Game.Screen();
		// At 50 the ball sits at 42 + 42 × 50 / 100 = 63, and 150 takes it only as far as 84.
		Game.canvas.m_progBar.paint(bar, 50);
		Game.canvas.m_progBar.paint(bar, 150);
		assertTrue(bar.toString(), bar.toString().contains("Loading...\nLoading...\nimage at 63,134\n"));
		assertTrue(bar.toString(), bar.toString().endsWith("Loading...\nLoading...\nimage at 84,134\n"));

		// with no key, the title gives way after its ticks
		Game.waitFor("the main menu", () -> Game.state() == golfCanvas.STATE_MAINMENU);
		// Left unprompted, the title's count stops at 30 as it hands over to the menu.
		assertEquals(30, golfCanvas.ZIO_count);
		assertEquals(0, Game.gv[golfCanvas.MENUSELECT]);
	}
}
