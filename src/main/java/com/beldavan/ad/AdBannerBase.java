package com.beldavan.ad;

/**
 * A banner is placed, shown and closed as an icon is.
 */
public abstract class AdBannerBase extends AdIconBase
{
}
