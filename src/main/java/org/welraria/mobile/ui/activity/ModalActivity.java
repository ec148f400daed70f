package org.welraria.mobile.ui.activity;

/**
 * Interface for activities that can be launched modal.
 */
public interface ModalActivity {


}
