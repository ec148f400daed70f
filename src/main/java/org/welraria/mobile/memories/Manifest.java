/*
 * Holds a single permission-name constant, nested under a permission class.
 */
package org.welraria.mobile.memories;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "org.welraria.mobile.memories.permission.C2D_MESSAGE";
	}
}
