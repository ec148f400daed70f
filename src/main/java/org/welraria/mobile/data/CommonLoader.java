package org.welraria.mobile.data;

import android.content.Context;

/**
 * Loader that clears its data instead of delivering a null result.
 */
public abstract class CommonLoader<D> extends CommonLoaderNullable<D> {

    public CommonLoader( final Context context ) {
        super( context );
    }

    @Override
    public void deliverResult( final D data ) {

        // A null result is not passed to super.deliverResult. Only the held data is cleared, under
        // the same lock.
        if ( data == null ) {
            synchronized ( lock ) {
                this.data = null;
            }
        }
        else {
            super.deliverResult( data );
        }
    }
}
