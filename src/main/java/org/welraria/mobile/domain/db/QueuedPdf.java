package org.welraria.mobile.domain.db;

/**
 * Object representing a single queued PDF for upload.
 */
public class QueuedPdf extends QueuedMemory {

}
