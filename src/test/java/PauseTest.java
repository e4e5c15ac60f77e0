import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest
{
	static final int[] gv = Game.gv;

	@Test
	public void afterAPauseAndResumeTheGameAnimatesAndTheRoundGoesOn() throws Exception
	{
		Game.start();
		Game.startRound(0);
		Game.press(KEY_NUM5); // the 3D view
		int x = golfCanvas.gBallX, y = golfCanvas.gBallY;

		MIDletAccess host = MIDletBridge.getMIDletAccess(golfCanvas.midp);
		// The host pauses the MIDlet as a phone would, for a call or the like.
		host.pauseApp();
		// the loop looks at the flag once a tick: by now it has seen it
		Thread.sleep(5 * golfCanvas.GOLF_TIMER);
		host.startApp();

		Game.press(KEY_NUM5); // the gauge starts, and rises only as the loop runs
		// The gauge counts below 0 as it rises. Reaching -41 shows the loop ticking again after
		// the resume.
		Game.waitFor("the gauge to rise", () -> gv[golfCanvas.GAUGE] <= -41);
		assertEquals(golfCanvas.STATE_RUN, Game.state());
		assertEquals(0, gv[golfCanvas.CURRENTHOLE]);
		// No shot was hit, so the ball has not moved.
		assertEquals(x, golfCanvas.gBallX);
		assertEquals(y, golfCanvas.gBallY);
	}
}
