package zio;

public class tool
{
	// cosine of an angle in whole degrees, times 100 and rounded; any int angle is taken
	public static int Cos100(int deg)
	{
		// Adding 0.5 before flooring rounds to the nearest, halves upward. For example, 70.71
		// gives 71, and -70.71 gives -71.
		return (int) Math.floor(Math.cos(Math.toRadians(deg)) * 100 + 0.5);
	}

	// sine of an angle in whole degrees, times 100 and rounded
	public static int Sin100(int deg)
	{
		return (int) Math.floor(Math.sin(Math.toRadians(deg)) * 100 + 0.5);
	}

	// the whole degrees, signed, whose tangent is v/100; -100..100 gives -45..45
	public static int ArcTan100(int v)
	{
		int deg = 0;

		// CLDC 1.1 has no Math.atan, so the degrees are stepped up while the tangent half a
		// degree further still stays within v/100.
		while (deg < 45 && Math.tan(Math.toRadians(deg + 0.5)) * 100 <= Math.abs(v))
			deg++;

		// The loop steps on the absolute value, so the sign is put back here.
		return (v < 0 ? -deg : deg);
	}

	// true when a lies within range of b
	public static boolean HitCheck(int a, int b, int range)
	{
		// The range counts on both sides, its ends included.
		return (Math.abs(a - b) <= range);
	}
}
