/*
 * Stand-in for Google Play services' exception of the same name, thrown by AdvertisingIdClient on a
 * device whose Play services can't answer.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception
{
}
