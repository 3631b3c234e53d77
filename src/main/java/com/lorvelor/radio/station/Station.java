/*
 * Plain holder for a station's name, logo URL and stream URL; all three start null.
 */
package com.lorvelor.radio.station;

public class Station
{

	public String	name;
	public String	imageUrl;
	public String	streamUrl;

	public Station()
	{

	}
}
