/*
 * Static helpers for display scaling, random values and a storage path. applyMetrics sets density
 * and verticalScale, which scale and baseSpacing multiply by; both stay 1 until it runs.
 * generateValues, shuffledValues and defaultValues build random maps and lists of integers.
 * storagePath returns the knm directory under external storage, or an empty string when storage is
 * not mounted.
 */
package com.lanvodex.knm.util;

import android.os.Environment;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class DisplayScale
{
	public static float	density			= 1.0f;
	public static float	verticalScale	= 1.0f;

	public static int baseSpacing()
	{
		return (int) (10 * verticalScale);
	}

	public static int scale(int original)
	{
		return (int) (original * density);
	}

	/**
	 * density becomes the smaller of width/scale and height/320, and is also written back into
	 * metrics; verticalScale uses height/480. For 800x480 with scale 480: 800/480 is about 1.67
	 * and 480/320 is 1.5, so density is 1.5 and verticalScale is 1.0. The local verticalScale
	 * shadows the field, which is why the field is assigned by class name.
	 */
	public static void applyMetrics(float scale, DisplayMetrics metrics)
	{
		float horizontalScale = metrics.widthPixels / scale;
		float verticalScale = metrics.heightPixels / 320.0f;
		metrics.density = Math.min(horizontalScale, verticalScale);
		density = metrics.density;
		DisplayScale.verticalScale = metrics.heightPixels / 480.0f;
	}

	/**
	 * Each pass places the values 1, 2, 4 and 3, with chances 0.2, 0.3, 0.1 and 0.2, at distinct
	 * random keys from 1 to 10. The pass repeats until at least one value was placed, so the map
	 * holds one to four entries.
	 */
	public static HashMap generateValues()
	{
		HashMap map = null;
		do
		{
			map = new HashMap();
			if (Math.random() < 0.2)
			{
				map.put(randomIndex(), 1);
			}
			if (Math.random() < 0.3)
			{
				int index = randomIndex();
				while (map.containsKey(index))
				{
					index = randomIndex();
				}
				map.put(index, 2);
			}
			if (Math.random() < 0.1)
			{
				int index = randomIndex();
				while (map.containsKey(index))
				{
					index = randomIndex();
				}
				map.put(index, 4);
			}
			if (Math.random() < 0.2)
			{
				int index = randomIndex();
				while (map.containsKey(index))
				{
					index = randomIndex();
				}
				map.put(index, 3);
			}
		}
		while (map.size() == 0);
		return map;
	}

	public static List shuffledValues()
	{
		List values = defaultValues();
		Collections.shuffle(values);
		return values;
	}

	public static List defaultValues()
	{
		// Arrays.asList gives a fixed-size list, so Collections.shuffle can reorder it but no
		// element can be added or removed. Each call builds a new list.
		return Arrays.asList(new Integer[] { 0, 1, 2, 3, 8, 10, 12, 16, 20,
				28 });
	}

	public static String storagePath()
	{
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			mExternalStorageAvailable = true;
		}
		return mExternalStorageAvailable ? Environment
				.getExternalStorageDirectory() + "/knm" : "";
	}

	private static int randomIndex()
	{
		// Math.random is below 1, so this yields 1 through 10 inclusive.
		return (int) (Math.random() * 10.0D + 1.0D);
	}
}
