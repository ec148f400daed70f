/*
 * An empty public class that declares no fields, methods or constructors.
 */
package org.welraria.mobile.memories;

public class DataBindingTriggerClass {
}
