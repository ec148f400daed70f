package org.welraria.mobile.events;

/**
 * Event signalling that the pdf file list has changed
 */
public class PdfListChangedEvent {
}
