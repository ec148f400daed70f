package org.welraria.mobile.utility;

/**
 * Interface that notifies the caller about a progress event
 */
public interface ProgressListener {
    /**
     * Updates the listener about the progress
     * @param percent The percent complete
     */
    void updateProgress(int percent, boolean isIndeterminate);
}
