/*
 * Holds one thumbnail's key, label, file name and index, parsed from strings with fallbacks, and
 * offers a linear search by key over a list of entries.
 */
package jp.obdeTia;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class ThumbnailInfo
{
	public String key = "-1";
	public String label = "-1";
	public String fileName = "-1";
	int index = 0;
	View view = null;

	public ThumbnailInfo(String _key, String _label, String _fileName, String _index)
	{
		if (_key != null ) { key = _key; }
		if (_label != null) { label = _label; }
		if (_fileName != null) { fileName = _fileName; }
		// Removes every ".jpg" occurrence, so "a.jpg" becomes "a".
		fileName = fileName.replace(".jpg", "");

		try {
			// A null or non-numeric index throws NumberFormatException and falls back to 0.
			index = Integer.parseInt(_index);
		} catch (NumberFormatException e) {
			index = 0;
		}
	}

	public static ThumbnailInfo findByKey(ArrayList list, String key)
	{
		ThumbnailInfo item = null;
		if (key == null) return item;

		for (final Iterator i = list.iterator(); i.hasNext();)
		{
			item = (ThumbnailInfo)i.next();
			// Returns the first matching entry; a null key or no match gives null.
			if (item.key.equals(key))
			{
				return item;
			}
		}

		return null;
	}
}
