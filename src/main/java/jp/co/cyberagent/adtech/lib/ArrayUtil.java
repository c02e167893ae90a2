/*
 * Joins a string array with a separator; a null array yields null, and an empty array yields an
 * empty string.
 */
package jp.co.cyberagent.adtech.lib;

public class ArrayUtil
{
	public ArrayUtil()
	{
	}

	public static String join(String connectString, String[] arrayData)
	{
		if (connectString == null)
		{
			connectString = "";
		}
		if (arrayData == null)
		{
			return null;
		}
		int arrayCount = arrayData.length;
		if (arrayCount == 0)
		{
			return "";
		}
		else
		{
			String returnValue = "";
			// Each element but the last gets the separator appended, so "," with {a,b,c} builds
			// "a,b," and then adds "c".
			for (int index = 0; index < arrayCount - 1; index++)
			{
				returnValue = returnValue.concat(arrayData[index].concat(connectString));
			}
			return returnValue.concat(arrayData[arrayCount - 1]);
		}
	}
}
