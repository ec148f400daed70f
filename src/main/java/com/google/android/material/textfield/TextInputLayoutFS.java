/*
 * A TextInputLayout subclass with no behaviour of its own: each constructor passes its arguments
 * unchanged to the matching TextInputLayout constructor, so it looks and acts exactly like its
 * parent.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The TextInputLayout that wraps the app's date and place autocomplete fields in the event
 * details layout (fragment_event_details), inflated from XML by its full name.
 */
public class TextInputLayoutFS extends TextInputLayout {

    public TextInputLayoutFS(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this form, handing over the attributes from the XML element.
     */
    public TextInputLayoutFS(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayoutFS(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
