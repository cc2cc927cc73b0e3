/*
 * Holds the saved state of one puzzle: score, hints, letter and position arrays, completion flags
 * and a private answer array. toMap copies the non-null positions into a map keyed by index,
 * setAnswers and getAnswers move the answers between a List and the array, and getLetters wraps
 * letters as a List.
 */
package com.lanvodex.knm.data2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PuzzleData implements Serializable
{
	public int					score;
	public int					hints;
	public Integer[]			positions;
	public Integer[]			letters;
	public int[]				order;
	public boolean				complete;
	public boolean				solved;
	public boolean[]			revealed;
	private Integer[]			answers;

	/**
	 * Returns null when positions is null. Only indices 1 through 9 are read, so slot 0 is ignored
	 * and positions must have at least 10 slots; null entries are left out, so {null, 5, null,
	 * ...} yields {1=5}.
	 */
	public Map toMap()
	{
		Map map = null;
		if (positions != null)
		{
			map = new HashMap();
			for (int i = 1; i < 10; i++)
			{
				if (positions[i] != null)
				{
					map.put(i, positions[i]);
				}
			}
		}
		return map;
	}

	public void setAnswers(List list)
	{
		answers = new Integer[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			answers[i] = (Integer) list.get(i);
		}
	}

	public List getLetters()
	{
		return letters != null ? Arrays.asList(letters) : null;
	}

	/**
	 * Returns null, not an empty list, when answers is unset or has length zero.
	 */
	public ArrayList getAnswers()
	{
		ArrayList list = null;
		if (answers != null && answers.length != 0)
		{
			list = new ArrayList();
			for (Integer integer : answers)
			{
				list.add(integer);
			}
		}
		return list;
	}
}
