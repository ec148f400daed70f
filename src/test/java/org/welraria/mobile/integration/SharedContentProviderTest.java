/*
 * Checks the content provider registered for the Memories authority from outside, as another app
 * would, through the ContentResolver. One test acquires a client for the authority, checks that it
 * is a local SharedContentProvider, and checks that the contract URIs use the same authority. The
 * other test queries URIs and expects an IllegalArgumentException that names each one.
 */
package org.welraria.mobile.integration;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.shared.MemoriesContract;
import org.welraria.mobile.shared.SharedContentProvider;
import org.welraria.mobile.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The provider other apps reach through the manifest's authority. Every URI it serves reads the persona or tag
 * table, which DatabaseHelper's version 68 step drops on every database, so no query can return rows; these tests
 * hold what is joined: the authority and the refusal of URIs it does not serve.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedContentProviderTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * Must equal the authority declared in the manifest; the first test compares the contract's
     * URIs against it.
     */
    private static final String AUTHORITY = "org.welraria.mobile.memories.provider";

    @Test
    public void providerAnswersUnderTheManifestAuthority() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        // Null here means no provider is registered for the authority in the test application.
        ContentProviderClient client = resolver.acquireContentProviderClient(AUTHORITY);
        assertNotNull(client);
        // getLocalContentProvider returns the provider object only when it runs in this process,
        // which lets its class be checked.
        assertTrue(client.getLocalContentProvider() instanceof SharedContentProvider);
        // Closing releases the client's hold on the provider once the check is done.
        client.close();
        // The contract's URIs take the Memories authority (found through SharedContentProvider2).
        assertEquals(AUTHORITY, MemoriesContract.Tag.CONTENT_URI_MEMORY.getAuthority());
        assertEquals(AUTHORITY, MemoriesContract.Persona.CONTENT_URI.getAuthority());
    }

    @Test
    public void uriItDoesNotServeIsRefused() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        // An album path under the authority and the contract's own tag URI; both must be refused.
        for (Uri uri : new Uri[]{Uri.parse("content://" + AUTHORITY + "/album"), MemoriesContract.Tag.CONTENT_URI_MEMORY}) {
            try {
                Cursor c = resolver.query(uri, null, null, null, null);
                // Reached only if the query returned without throwing; the cursor goes into the
                // message to show what came back.
                fail("served " + uri + ": " + c);
            } catch (IllegalArgumentException expected) {
                // The message must name the refused URI, tying the failure to that URI.
                assertTrue(expected.getMessage().contains(uri.toString()));
            }
        }
    }
}
