/*
 * Activity kinds; their declaration order maps detected type numbers by index.
 */
package com.drarorio.gms.activity;

public enum ActivityTypes
{ 
	IN_VEHICLE, 
	ON_BICYCLE, 
	ON_FOOT, 
	STILL, 
	UNKNOWN, 
	TILTING, 
	INVALID, 
	WALKING, 
	RUNNING 
}
