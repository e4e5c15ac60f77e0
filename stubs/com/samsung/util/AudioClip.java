package com.samsung.util;

import java.io.IOException;

/**
 * Stand-in for the Samsung phone's sound API, which can't be had off the phone. It holds only
 * the members the game calls; it reads no file and plays nothing.
 */
public class AudioClip
{
	public AudioClip(int type, String file) throws IOException
	{
	}

	public void play(int loop, int volume)
	{
	}

	public void stop()
	{
	}
}
