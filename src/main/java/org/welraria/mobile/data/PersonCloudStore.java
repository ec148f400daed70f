package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.PersonVitals;

public class PersonCloudStore implements ICachingTier<PersonVitals> {
	private final Context mContext;
	
	private static WeakReference<PersonCloudStore> singleton = new WeakReference<PersonCloudStore>(null);

	/**
	 * Returns the shared instance of this class.
	 */
	public static synchronized PersonCloudStore getInstance(final Context inContext) {
		PersonCloudStore obj = singleton.get();
		if (obj != null) {
			return obj;
		}

		// No instance was found in the cache, so create it.
		obj = new PersonCloudStore(inContext);
		singleton = new WeakReference<PersonCloudStore>(obj);

		return obj;
	}//end getInstance()

	private PersonCloudStore(final Context inContext) {
		// The application context is kept so the singleton never holds on to an Activity.
		mContext = inContext.getApplicationContext();
		
		//Nothing else to do
	}//end constructor
	
	@Override
	public PersonVitals get(final String inKey) {
		// Each call goes to the family client with the pid as key. Nothing is kept locally.
		return FSFamilyClient.getInstance(mContext).retrievePersonVitals(inKey);
	}//end get()

	@Override
	public PersonVitals put(final String inKey, final PersonVitals inValue) {
		// Only put throws. remove and clear do nothing, so clearing every tier can safely include
		// this one.
		throw new UnsupportedOperationException(PersonCloudStore.class.getName() 
				+ ".put() not implemented.");
	}//end put()

	@Override
	public void remove(final String inKey) {
		// Nothing to do ; we don't keep a copy that can be removed.
	}//end remove()

	@Override
	public void clear() {
		// Nothing to do ; we don't keep a copy that can be cleared.
	}//end clear()

}//end class
