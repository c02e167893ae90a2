package com.beldavan.ad;

import com.directtap.DirectTap;

/**
 * Holds the one DirectTap starter that every DirectTapIcon shares.
 */
public class DirectTapManager
{
	static DirectTap.Starter starter = null;
}
