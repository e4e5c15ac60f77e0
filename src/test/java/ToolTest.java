/*
 * Checks zio.tool's whole-degree trigonometry and its range test. It covers sine and cosine times
 * 100 for angles inside and outside 0..359, the signed arctangent of a ratio times 100, and
 * HitCheck's range taken inclusively on both sides.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zio.tool;

public class ToolTest
{
	@Test
	public void sineAndCosineTakeAnyWholeDegreeAngle()
	{
		assertEquals(100, tool.Cos100(0));
		assertEquals(0, tool.Cos100(90));
		assertEquals(-100, tool.Cos100(180));
		assertEquals(71, tool.Cos100(45));
		assertEquals(50, tool.Sin100(30));
		// an impact error can turn the aim below 0 or past 360
		assertEquals(-50, tool.Sin100(-30));
		assertEquals(50, tool.Sin100(390));
		assertEquals(-71, tool.Sin100(315));
	}

	@Test
	public void arcTangentGivesTheSignedDegreesOfARatioTimes100()
	{
		assertEquals(0, tool.ArcTan100(0));
		// tan 5.5° × 100 ≈ 9.6 stays within 10 but tan 6.5° × 100 ≈ 11.4 does not, so the stepping
		// stops at 6.
		assertEquals(6, tool.ArcTan100(10));
		assertEquals(27, tool.ArcTan100(50));
		assertEquals(-27, tool.ArcTan100(-50));
		assertEquals(45, tool.ArcTan100(100));
		assertEquals(-45, tool.ArcTan100(-100));
	}

	@Test
	public void hitCheckTakesTheRangeOnEitherSide()
	{
		assertTrue(tool.HitCheck(62, 60, 2));
		assertTrue(tool.HitCheck(58, 60, 2));
		assertFalse(tool.HitCheck(63, 60, 2));
		assertFalse(tool.HitCheck(57, 60, 2));
	}
}
