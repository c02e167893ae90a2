/*
 * Checks two helpers under Robolectric: ArrayUtil.join, which the asserts show treats a null
 * separator as none and returns null for a null array, and WindowEX's dp-px conversion.
 */
package jp.co.cyberagent.adtech.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest
{
	@Test
	public void joinPutsTheSeparatorBetweenItems()
	{
		assertEquals("a,b,c", ArrayUtil.join(",", new String[] {"a", "b", "c"}));
		assertEquals("ab", ArrayUtil.join(null, new String[] {"a", "b"}));
		assertEquals("", ArrayUtil.join(",", new String[0]));
		assertNull(ArrayUtil.join(",", null));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpAndPxFollowTheDensity()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(50f, WindowEX.getDP(context, 100f), 0f);
		assertEquals(100f, WindowEX.getPX(context, 50f), 0f);
	}
}
