/*
 * Lists the settings an implementation must expose: boolean flags and agreement states, some with
 * paired setters, two int values, and a string event id that can be both read and written.
 */
package org.welraria.mobile.manager;

/**
 * The interface for a SettingsManager, gives access to certain boolean/int/String values.
 */
public interface ISettingsManager {
    void setIsEmptyTree(boolean value);
    void setSubmitterAgreementAccepted(boolean isAccepted);
    void setRelativesAroundMeAgreementAccepted(boolean isAccepted);
    void setAutoLogoutTime(int minutes);
    void setWriteStoryTaskComplete(boolean isComplete);

    boolean isShowOrdinances();
    boolean is90DayOrdinances();
    boolean isExpandAwt();
    boolean isAudioToShared();
    boolean isPhotosToGallery();
    boolean isSubmitterAgreementAccepted();
    boolean isRelativesAroundMeAgreementAccepted();
    boolean isWriteStoryTaskComplete();
    boolean isLocationServicePromptDismissed();

    /**
     * getPhotoCacheLimit has no setter declared here, so where its value is stored and what its
     * default is are left entirely to the implementation.
     */
    int getAutoLogoutTime();
    int getPhotoCacheLimit();

    String getActiveEventId();
    void setActiveEventId(String id);

    void setLocationServicePromptDismissed(boolean locationServicePromptDismissed);
}
