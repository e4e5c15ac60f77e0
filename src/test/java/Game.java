import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts MIDPUGC as MicroEmulator's headless mode starts it, by class name from the classpath, so
 * the tests share golfCanvas's statics; presses the phone's keys and waits for the states the
 * game reaches.
 */
class Game
{
	static final int[] gv = golfCanvas.gv;
	static final int[] hv = golfCanvas.hv;
	static final int CLEAR = -8;
	static golfCanvas canvas;

	static void start() throws InterruptedException
	{
		// The system class loader loads MIDPUGC, so golfCanvas's statics are the ones the tests
		// read and set.
		Headless.main(new String[] {"--appclassloader", "system", "MIDPUGC"});
		canvas = MIDPUGC.can1;
		waitFor("the title", () -> state() == golfCanvas.STATE_START);
	}

	static int state()
	{
		return gv[golfCanvas.STATE];
	}

	static void press(int... keys)
	{
		for (int key : keys)
			canvas.keyPressed(key);
	}

	static void waitFor(String what, BooleanSupplier reached) throws InterruptedException
	{
		// Any wait gives up after 60 seconds and fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (!reached.getAsBoolean()) {
			assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static boolean atRest()
	{
		// At rest means no shot window is up, the gauge is idle, and each animation stands on its
		// last frame.
		return gv[golfCanvas.SHOTWND] == 0 && gv[golfCanvas.GAUGE] == 0
				&& gv[golfCanvas.PLAYERFRAME] == golfCanvas.PLAYER_FRAME
				&& gv[golfCanvas.BALL3DFRAME] == golfCanvas.BALL3D_FRAME
				&& gv[golfCanvas.BALLTOPFRAME] == golfCanvas.BALLTOP_FRAME;
	}

	/** waits until the shot in play is over: the ball at rest, or the hole ended */
	static void waitAtRest() throws InterruptedException
	{
		waitFor("the ball at rest", () -> state() != golfCanvas.STATE_RUN || atRest());
	}

	/** back to the main menu, as freshly shown, from the title, a hole in play, its scorecard or the ending */
	static void mainMenu() throws InterruptedException
	{
		while (state() != golfCanvas.STATE_MAINMENU) {
			waitAtRest();
			if (state() == golfCanvas.STATE_RUN)
				press(Canvas.KEY_POUND, Canvas.KEY_NUM5); // the in-game menu's HOME
			else if (state() != golfCanvas.STATE_START || golfCanvas.ZIO_count < 30)
				press(Canvas.KEY_NUM5);
			else
				waitFor("the main menu", () -> state() != golfCanvas.STATE_START);
		}
		// The selection goes back to the first item, so callers can count key presses from there.
		gv[golfCanvas.MENUSELECT] = 0;
	}

	/** from the main menu, a round of the length the item picks (0 to 3 for 3 to 18 holes), in play */
	static void startRound(int item) throws InterruptedException
	{
		mainMenu();
		press(Canvas.KEY_NUM5);
		for (int i = 0; i < item; i++)
			press(Canvas.KEY_NUM8);
		// The first 5 picks the length, and the second leaves the hole's intro for play.
		press(Canvas.KEY_NUM5, Canvas.KEY_NUM5);
		assertTrue(state() == golfCanvas.STATE_RUN);
	}

	/** an exact shot from x, y of the course with no wind, the aim, club and power given */
	static void shoot(int x, int y, int angle, int club, int power) throws InterruptedException
	{
		waitAtRest();
		canvas.serviceRepaints(); // no paint the last key asked for runs on while the state changes
		// The ball is placed only after the last shot is over, so the flight writes over none of
		// it.
		golfCanvas.SetBall(x, y);
		// No wind, so the test can work out where the shot lands.
		gv[golfCanvas.WINDSPEED] = 0;
		gv[golfCanvas.ANGLE] = angle;
		gv[golfCanvas.CLUB] = club;
		swing(power);
	}

	/** puts the ball on the green, dx, dy green pixels from the hole, aimed at it with the putter */
	static void onGreen(int dx, int dy)
	{
		canvas.serviceRepaints();
		golfCanvas.gPlayerHoleState = golfCanvas.HOLESTATE_ONGREEN;
		golfCanvas.HoleStateChange(golfCanvas.HOLESTATE_ONGREEN);
		golfCanvas.SetBall(hv[golfCanvas.GRENDX] + dx, hv[golfCanvas.GRENDY] + dy);
		gv[golfCanvas.ANGLE] = golfCanvas.GetAngleToHole();
		golfCanvas.SetClub(0);
		golfCanvas.drawBacktop = true;
	}

	/** holes out in one from the green, and waits for the scorecard */
	static void holeInOne() throws InterruptedException
	{
		// From 10 green pixels away, a power of 20 holes the putt.
		onGreen(0, 10);
		swing(20);
		waitFor("the scorecard", () -> state() == golfCanvas.STATE_LEVELRESULT);
	}

	/** a swing with the power given: to the 3D view, then the impact right on its mark */
	static void swing(int power) throws InterruptedException
	{
		waitAtRest();
		// The first 5 turns to the 3D view. The second, below, hits.
		press(Canvas.KEY_NUM5);
		// The paint the first key asked for runs now, not between the gauge settings below.
		canvas.serviceRepaints();
		// The gauge is held on the impact mark with the power set, so the hit has no error.
		gv[golfCanvas.GAUGEPAUSE] = 1;
		gv[golfCanvas.GAUGE] = golfCanvas.GAUGE_IMPACT;
		gv[golfCanvas.POWER] = power;
		press(Canvas.KEY_NUM5);
	}

	/** a Graphics that keeps the strings painted on it, a line each, and where each image goes */
	static class Screen extends Graphics
	{
		final StringBuilder text = new StringBuilder();

		/**
		 * Each string is trimmed and ends its own line, so tests can look for "TEXT\n".
		 */
		public void drawString(String s, int x, int y, int anchor) { text.append(s.trim()).append('\n'); }
		public void drawImage(Image img, int x, int y, int anchor) { text.append("image at " + x + "," + y + "\n"); }
		public void setFont(Font font) {}
		public void setColor(int rgb) {}
		public void setColor(int r, int g, int b) {}
		public void fillRect(int x, int y, int w, int h) {}
		public void drawRect(int x, int y, int w, int h) {}
		public void drawLine(int x1, int y1, int x2, int y2) {}
		public String toString() { return text.toString(); }
	}

	/** waits for the window a shot ends with, and gives its text */
	static String window() throws InterruptedException
	{
		// A shot window other than 0 means the ball has come down.
		waitFor("the ball to land", () -> gv[golfCanvas.SHOTWND] != 0);
		return screen();
	}

	/** what golfCanvas paints now */
	static String screen()
	{
		Screen screen = new Screen();
		canvas.paint(screen);
		return screen.toString();
	}
}
