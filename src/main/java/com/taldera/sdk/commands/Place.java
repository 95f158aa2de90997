package com.taldera.sdk.commands;

/**
 * Geo-region of the radio. Its ordinal is the byte sent with SET GEO REGION; the regions the radio
 * knows are not in this snapshot, so none is named here.
 */
public enum Place
{
}
