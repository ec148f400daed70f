/*
 * Opens the app's Room database through AppDatabase.getInstance under Robolectric, checks its
 * version, identity hash and DAO getters, then writes rows through several DAOs and reads them
 * back. Every blocking query goes through io, which hands it to one shared background thread.
 * Every suspend DAO call goes through await, which runs runBlocking on that same thread. LiveData
 * results are read with awaitLiveData, which drives the main looper until a value arrives. The
 * static io and await helpers are also used by MigrationsTest and SharedGroupDaoTest.
 */
package org.welraria.mobile.database;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.data.persistence.artifact.AlbumArtifactList;
import org.welraria.data.persistence.artifact.AlbumArtifactListInfoCrossRef;
import org.welraria.data.persistence.artifact.AlbumArtifactListInfoEntity;
import org.welraria.data.persistence.artifact.AlbumDao;
import org.welraria.data.persistence.artifact.AlbumEntity;
import org.welraria.data.persistence.artifact.ArtifactDao;
import org.welraria.data.persistence.artifact.ArtifactEntity;
import org.welraria.data.persistence.comment.CommentDao;
import org.welraria.data.persistence.comment.CommentEntity;
import org.welraria.data.persistence.comment.CommentWithContributorEntity;
import org.welraria.data.persistence.contributor.ContributorDao;
import org.welraria.data.persistence.contributor.ContributorEntity;
import org.welraria.data.persistence.memories.topictags.TopicTagEntity;
import org.welraria.data.persistence.memories.topictags.TopicTagsDao;
import org.welraria.data.persistence.messages.ThreadSummaryContributorEntity;
import org.welraria.data.persistence.messages.ThreadSummaryEntity;
import org.welraria.data.persistence.messages.ThreadSummaryWithContributors;
import org.welraria.data.persistence.messages.UserThreadState;
import org.welraria.mobile.chat.data.ChatAuthenticationDao;
import org.welraria.mobile.chat.data.ChatAuthenticationEntity;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.ArtifactType;
import org.welraria.shared.constants.memories.MimeType;
import org.welraria.shared.constants.persistence.SyncStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's database (fsroom.db, schema 42) opened as the app opens it, and rows of the app's jobs
 * (memories, albums, comments, topic tags, message threads, chat login) written and read back
 * through its DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    /**
     * One worker thread runs every io and await body, so database work from these tests runs in
     * submission order and never on the main thread. It is static so the other database test
     * classes reuse it through the static helpers.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    @AfterClass
    public static void stopIo() {
        // Stops the shared worker after the class. MigrationsTest and SharedGroupDaoTest call this
        // too, since they submit work to the same thread.
        IO.shutdownNow();
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void opensAtSchema42AndEveryDaoGetterGivesItsDao() throws Exception {
        // getInstance must hand back the same object on a second call, so the database is a
        // singleton that later cases and MigrationsTest's reset both deal with.
        AppDatabase db = AppDatabase.getInstance(context);
        assertSame(db, AppDatabase.getInstance(context));

        int daos = 0;
        // Each abstract method AppDatabase declares is treated as a DAO getter. It is called
        // twice; its result must be an instance of its return type, and both calls must return the
        // same object, which shows the database caches each DAO. Concrete methods, getInstance
        // among them, are skipped, and the fixed count of 36 fails when a getter is added or
        // removed.
        for (Method getter : AppDatabase.class.getDeclaredMethods()) {
            if (!Modifier.isAbstract(getter.getModifiers())) continue;
            Object dao = getter.invoke(db);
            assertTrue(getter.getName(), getter.getReturnType().isInstance(dao));
            assertSame(getter.getName(), dao, getter.invoke(db));
            daos++;
        }
        assertEquals(36, daos);

        // Opening the writable database is done on the IO thread because Room refuses it on the
        // main thread; the file's user version must equal 42.
        int version = io(() -> db.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals(42, version);
        // room_master_table holds the identity hash Room writes for the schema. The expected hash
        // must be there, and null comes back only when the table has no row.
        String hash = io(() -> {
            try (Cursor c = db.query("SELECT identity_hash FROM room_master_table", null)) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        });
        assertEquals("45b6d6d68c322f636309b75d3be95598", hash);
        // The file is looked up by AppDatabase.DATABASE_NAME in the app's database directory.
        assertTrue(context.getDatabasePath(AppDatabase.DATABASE_NAME).exists());
        // onCreate tells the app the file now exists, through the disk executor.
        assertEquals(Boolean.TRUE, awaitLiveData(db.getDatabaseCreated()));
    }

    @Test
    public void memoriesAndAlbumsRoundTrip() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        ArtifactDao artifacts = db.artifactDao();
        AlbumDao albums = db.albumDao();

        // upsert of a new memory inserts it; upsert of the stored one updates it in place
        Long localId = await(c -> artifacts.upsert(artifact(0, 501L, "Grandma's house"), c));
        // The upsert returns the new row's id. It is kept as localId and serves as the key for the
        // update, the flow, the cross reference and the delete below.
        assertNotNull(localId);
        ArtifactEntity stored = await(c -> artifacts.selectByServerId(501L, c));
        assertEquals("Grandma's house", stored.getTitle());
        assertEquals(Collections.singletonList(ArtifactContentCategory.DOCUMENT), stored.getContentCategories());
        // Upserting with the stored localId updates that row, and for an update the upsert returns
        // null instead of an id.
        assertNull(await(c -> artifacts.upsert(artifact(localId, 501L, "Grandma's farm"), c)));
        Flow<ArtifactEntity> flow = artifacts.selectFlowByLocalId(localId);
        // FlowKt.first collects only the flow's first emission, so this reads the row as it is
        // after the update and then stops collecting.
        assertEquals("Grandma's farm", AppDatabaseTest.<ArtifactEntity>await(c -> FlowKt.first(flow, c)).getTitle());

        // an album holds the memory through its list info and cross reference (@Relation query)
        AlbumEntity album = new AlbumEntity(77L, "Summer", true, "NONE", 9L, new Date(1_700_000_000_000L),
                null, null, 1L, System.currentTimeMillis());
        // insertAll takes an array, so the single album is wrapped in one. Server id 77 is the key
        // used to fetch the album and its artifact list.
        await(c -> albums.insertAll(new AlbumEntity[]{album}, c));
        assertEquals("Summer", AppDatabaseTest.<AlbumEntity>await(c -> albums.getAlbumByServerId(77L, c)).getName());
        // The list info row belongs to album 77, and its generated id links the cross reference to
        // the memory's localId.
        long listId = await(c -> albums.insert(new AlbumArtifactListInfoEntity(77L, System.currentTimeMillis()), c));
        await(c -> albums.insertAlbumArtifactInfoCrossRef(new AlbumArtifactListInfoCrossRef(localId, listId), c));
        // getAlbumArtifactList gathers the memories joined through the cross reference; the one
        // found must carry server id 501.
        AlbumArtifactList list = await(c -> albums.getAlbumArtifactList(77L, c));
        assertEquals(1, list.getArtifactEntities().size());
        assertEquals(501L, (long) list.getArtifactEntities().get(0).getArtifactId());

        // deleting the memory removes it from the album too (ON DELETE CASCADE)
        await(c -> artifacts.deleteByLocalId(localId, c));
        assertNull(await(c -> artifacts.selectByLocalId(localId, c)));
        // The album row itself is not deleted, so the list still comes back, only with no memories
        // in it.
        AlbumArtifactList emptied = await(c -> albums.getAlbumArtifactList(77L, c));
        assertTrue(emptied.getArtifactEntities().isEmpty());
    }

    @Test
    public void commentsWithContributorsAndTopicTagsRoundTrip() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        ContributorDao contributors = db.contributorDao();
        CommentDao comments = db.commentDao();
        TopicTagsDao topicTags = db.topicTagsDao();

        // The contributor is stored first so the comment's contributor id can be paired with it
        // when comments are read together with their contributor.
        await(c -> contributors.upsert(contributor("cis-pat", "Pat Lee"), c));
        // getByCisUserId is a blocking query rather than a suspend one, so it goes through io
        // instead of await.
        assertEquals("Pat Lee", io(() -> contributors.getByCisUserId("cis-pat")).getContactName());

        // Both upserts use comment id c1. The second replaces the text, so reading artifact 501
        // gives one row holding the later text.
        await(c -> comments.upsert(new CommentEntity("c1", 501L, "Lovely", "cis-pat", null, 1000L,
                System.currentTimeMillis(), SyncStatus.NEW), c));
        await(c -> comments.upsert(new CommentEntity("c1", 501L, "Lovely photo", "cis-pat", null, 1000L,
                System.currentTimeMillis(), SyncStatus.NEW), c));
        List<CommentWithContributorEntity> shown = awaitLiveData(comments.getByArtifactId(501L));
        assertEquals(1, shown.size());
        assertEquals("Lovely photo", shown.get(0).getCommentEntity().getText());
        assertEquals("Pat Lee", shown.get(0).getContributorEntity().getContactName());
        // Both writes used SyncStatus.NEW, yet only one row is found because the second upsert
        // replaced the first.
        assertEquals(1, io(() -> comments.getNewComments(SyncStatus.NEW)).size());

        await(c -> topicTags.upsert(new TopicTagEntity(501L, "t1", "Farm", 1L, 10L, SyncStatus.NEW), c));
        await(c -> topicTags.upsert(new TopicTagEntity(501L, "t2", "Family", 1L, 20L, SyncStatus.NEW), c));
        // The lookup passes FARM in capitals and must still find t1, which is stored as Farm.
        assertEquals("t1", AppDatabaseTest.<TopicTagEntity>await(c -> topicTags.getByArtifactIdAndCaseInsensitiveName(501L, "FARM", c)).getId());
        Flow<Integer> count = topicTags.getCountByArtifactIdFlow(501L, SyncStatus.DELETE);
        // Both tags are still NEW when counted, so the count for memory 501 is 2.
        assertEquals(2, (int) AppDatabaseTest.<Integer>await(c -> FlowKt.first(count, c)));
        // a tag marked deleted is hidden from the memory's tags but kept for the sync
        await(c -> topicTags.updateSyncStatus(SyncStatus.DELETE, "t1", 501L, c));
        // With t1 now marked DELETE, reading with that status leaves only t2 (Family), while
        // getBySyncStatus(DELETE) still finds t1.
        List<TopicTagEntity> visible = awaitLiveData(topicTags.getByArtifactId(501L, SyncStatus.DELETE));
        assertEquals(1, visible.size());
        assertEquals("Family", visible.get(0).getName());
        assertEquals(1, this.<List<TopicTagEntity>>await(c -> topicTags.getBySyncStatus(SyncStatus.DELETE, c)).size());
    }

    @Test
    public void messageThreadsWithContributorsAndChatLoginRoundTrip() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        await(c -> db.contributorDao().upsert(contributor("cis-lee", "Lee Ray"), c));
        // The thread sits in folder inbox with status SYNCED, which is what getUserThreadSummaries
        // is asked for below.
        await(c -> db.threadSummaryDao().upsert(new ThreadSummaryEntity("th1", "USER", UserThreadState.READ,
                "Reunion", null, null, 2, 1, new Date(5000L), "inbox", null, System.currentTimeMillis(),
                SyncStatus.SYNCED), c));
        // The participant row links thread th1 to the contributor stored above by its id.
        await(c -> db.threadSummaryContributorDao().upsert(new ThreadSummaryContributorEntity("th1", "cis-lee"), c));

        // Each summary comes with the contributors joined through its participant rows.
        List<ThreadSummaryWithContributors> threads =
                awaitLiveData(db.threadSummaryDao().getUserThreadSummaries("inbox", SyncStatus.DELETE));
        assertEquals(1, threads.size());
        assertEquals("Reunion", threads.get(0).getThreadSummaryEntity().getSubject());
        assertEquals("Lee Ray", threads.get(0).getContributorEntities().get(0).getContactName());
        // getUserThreadSummariesByParticipant finds the same thread starting from the
        // contributor's id.
        assertEquals(1, this.<List<ThreadSummaryWithContributors>>await(
                c -> db.threadSummaryDao().getUserThreadSummariesByParticipant("cis-lee", c)).size());
        // deleting the thread takes its participants with it (ON DELETE CASCADE)
        await(c -> db.threadSummaryDao().delete("th1", c));
        // A null participant row after the thread's delete shows the cascade ran.
        assertNull(io(() -> db.threadSummaryContributorDao().getThreadSummaryContributor("th1", "cis-lee")));

        // the chat login is replaced as ChatAuthRepo does it: delete the stored one, insert the new one
        ChatAuthenticationDao chatAuth = db.chatAuthenticationDao();
        // Every login built by chatAuthentication shares the same user and stream ids, so the
        // stored rows can only be told apart by token.
        await(c -> chatAuth.insert(chatAuthentication("token-1"), c));
        ChatAuthenticationEntity stored = await(c -> chatAuth.getChatAuthentication("cis-lee", c));
        assertEquals("token-1", stored.getToken());
        // The entity read back is passed to delete, and then the replacement is inserted;
        // getByStreamId must then find the new token.
        await(c -> chatAuth.delete(stored, c));
        await(c -> chatAuth.insert(chatAuthentication("token-2"), c));
        assertEquals("token-2", AppDatabaseTest.<ChatAuthenticationEntity>await(c -> chatAuth.getByStreamId("stream-lee", c)).getToken());
    }

    /**
     * Builds a photo memory with the given local id, server id and title. The test passes 0 as the
     * local id for a new row and the returned id afterwards. Its content categories list holds
     * only DOCUMENT, which the round trip reads back.
     */
    private static ArtifactEntity artifact(long localId, Long serverId, String title) {
        return new ArtifactEntity(localId, serverId, "apid-" + serverId, null, ArtifactType.PHOTO,
                "https://memories.example/" + serverId, null, null, null, null, null, null,
                "", title, MimeType.JPEG, true, 9L, ArtifactCategory.IMAGE, ArtifactContentCategory.DOCUMENT,
                Collections.singletonList(ArtifactContentCategory.DOCUMENT), null, new Date(1_600_000_000_000L),
                false, null, null, 0, 0L, null, null, "en", null, "Pat", "cis-pat", null,
                480, 640, 1234, "house.jpg", System.currentTimeMillis(), SyncStatus.SYNCED, 0, null, null, null,
                false, false, false, null);
    }

    private static ContributorEntity contributor(String cisUserId, String name) {
        // Builds a contributor keyed by cisUserId whose contact name is name, as the lookup by id
        // and the getContactName checks rely on.
        return new ContributorEntity(cisUserId, "contrib-" + cisUserId, null, name, null, null, null, null,
                "en", null, name, null, null, null, null, null, null, null, null, null,
                true, false, false, true, true, null, null, System.currentTimeMillis());
    }

    private static ChatAuthenticationEntity chatAuthentication(String token) {
        // All logins made here belong to the same user and stream; only the token varies.
        return new ChatAuthenticationEntity("key", token, "cis-lee", "icon", "square", true, "Lee Ray", "stream-lee");
    }

    /** A suspend DAO call, written as Room's generated code receives it. */
    interface Suspend<T> {
        /**
         * Room's generated code for a Kotlin suspend DAO method takes the continuation as its last
         * argument and returns either the result or the coroutine-suspended marker, so a lambda of
         * this shape can forward to it.
         */
        Object call(Continuation<? super T> continuation);
    }

    /** Runs a suspend DAO call off the main thread, as the app's IO coroutines do. */
    static <T> T await(Suspend<T> body) throws Exception {
        // runBlocking itself runs inside io, so the DAO never runs on the main thread. The suspend
        // lambda passes runBlocking's continuation on to the DAO call, and runBlocking waits until
        // that call resumes it.
        return io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> body.call(continuation)));
    }

    /** Room refuses blocking queries on the main thread, as on a phone. */
    static <T> T io(Callable<T> body) throws Exception {
        // Blocks until the IO thread finishes; an exception thrown there reaches the caller
        // wrapped in an ExecutionException.
        return IO.submit(body).get();
    }

    private static <T> T awaitLiveData(LiveData<T> liveData) throws InterruptedException {
        // Room's LiveData only runs its query while it has an active observer, so an empty
        // observer is registered for the wait and removed in finally.
        Observer<T> observer = value -> { };
        liveData.observeForever(observer);
        try {
            // Up to 500 rounds: each runs the main looper's pending tasks, where LiveData values
            // are delivered, then sleeps 10 ms if the value is still null. After about 5 s the
            // wait gives up and returns null.
            for (int i = 0; i < 500 && liveData.getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (liveData.getValue() == null) Thread.sleep(10);
            }
            return liveData.getValue();
        } finally {
            liveData.removeObserver(observer);
        }
    }
}
