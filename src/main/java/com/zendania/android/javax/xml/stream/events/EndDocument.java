package com.zendania.android.javax.xml.stream.events;

/**
 * Signals the end of the document.
 *
 *
 */


public interface EndDocument extends XMLEvent{

}
