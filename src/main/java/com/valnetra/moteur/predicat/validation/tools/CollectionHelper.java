/*
 * Splits a list into consecutive chunks, each copied into a new ArrayList; null or empty input
 * gives an empty result.
 */
package com.valnetra.moteur.predicat.validation.tools;

import java.util.ArrayList;
import java.util.List;

public class CollectionHelper
{
	public static <T> List<List<T>> splitList(List<T> list, int subListNumber)
	{
		List<List<T>> splitted = new ArrayList<List<T>>();
		if (list != null && list.size() != 0)
		{
			if (subListNumber <= 1)
			{
				// A count of one or less returns the caller's own list as the single chunk, not a
				// copy.
				splitted.add(list);
			} else
			{
				int listSize = list.size();
				// calcul de la taille de chque sous liste
				int subListSize = Math.max(listSize / (subListNumber - 1), 1);
				// The chunk size is size/(count-1), at least 1, so 10 items with a count of 3 give
				// two chunks of 5, not three.
				for (int i = 0; i < listSize; i += subListSize)
				{
					splitted.add(new ArrayList<T>(list.subList(i, Math.min(listSize, i + subListSize))));
				}
			}
		}
		return splitted;
	}

}
