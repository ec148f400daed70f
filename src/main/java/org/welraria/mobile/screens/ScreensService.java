/*
 * Moves screen storage changes off the main thread: the static start methods pack an action and
 * its extra into an intent, and onHandleIntent passes each intent to a handler, one at a time, on
 * the IntentService worker thread. Add and update go through ScreensDao, delete through
 * MultiScreenUtil, and reset clears the table and the thumbnail folder. After an add, delete or
 * update, a matching event is posted on the default EventBus so listeners can refresh; reset posts
 * none.
 */
package org.welraria.mobile.screens;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.io.File;

import org.welraria.mobile.utility.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class ScreensService extends IntentService {
    private static final String ACTION_RESET = "org.welraria.mobile.screens.action.RESET";
    private static final String ACTION_ADD = "org.welraria.mobile.screens.action.ADD";
    private static final String ACTION_UPDATE = "org.welraria.mobile.screens.action.UPDATE";
    private static final String ACTION_DELETE = "org.welraria.mobile.screens.action.DELETE";

    private static final String EXTRA_SCREEN = "org.welraria.mobile.screens.extra.SCREEN";
    private static final String EXTRA_TASK_ID = "org.welraria.mobile.screens.extra.TASK_ID";

    public ScreensService() {
        super("ScreensService");
    }

    /**
     * Starts this service to store the given screen. If the service is
     * already busy, this action is queued.
     */
    public static void startActionAdd(Context context, @NonNull Screen screen) {
        Intent intent = new Intent(context, ScreensService.class);
        intent.setAction(ACTION_ADD);
        intent.putExtra(EXTRA_SCREEN, screen);
        context.startService(intent);
    }
    /**
     * Queues removal of the screen for taskId; the handler posts ScreenDeletedEvent afterwards.
     */
    public static void startActionDelete(Context context, int taskId) {
        Intent intent = new Intent(context, ScreensService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        context.startService(intent);
    }

    public static void startActionUpdate(Context context, @NonNull Screen screen) {
        Intent intent = new Intent(context, ScreensService.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra(EXTRA_SCREEN, screen);
        context.startService(intent);
    }


    /**
     * Queues a reset that clears every stored screen and its thumbnail files.
     */
    public static void startActionReset(Context context) {
        Intent intent = new Intent(context, ScreensService.class);
        intent.setAction(ACTION_RESET);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Both extras are read for every action; an unset task id comes back as 0 and a
            // missing screen as null.
            Screen screen = intent.getParcelableExtra(EXTRA_SCREEN);
            int taskId = intent.getIntExtra(EXTRA_TASK_ID, 0);
            final String action = intent.getAction();
            // An action not listed here falls through without doing any work.
            switch(action) {
                case ACTION_ADD:
                    handleActionAdd(screen);
                    break;
                case ACTION_DELETE:
                    handleActionDelete(taskId);
                    break;
                case ACTION_UPDATE:
                    handleActionUpdate(screen);
                    break;
                case ACTION_RESET:
                    handleActionReset();
                    break;
            }
        }
    }

    /**
     * Stores the screen on the background thread and announces it.
     */
    private void handleActionAdd(Screen screen) {
        // The returned row id is written back, so the event carries either the new row id or the
        // id of the screen already stored for that task.
        screen._id = ScreensDao.getInstance().insertRow(screen);
        EventBus.getDefault().post(new ScreenAddedEvent(screen));
    }

    private void handleActionReset() {
        // Rows are removed before the files, and no event is posted.
        ScreensDao.getInstance().deleteAll();
        File folder = FileUtils.getScreensThumbnailDirectory();
        if (folder != null && folder.exists()) {
            // listFiles returns null on an I/O error, which skips the file loop; File.delete on
            // the folder succeeds only once it is empty, so any leftover file keeps the folder.
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
            folder.delete();
        }
    }

    private void handleActionDelete(int taskId) {
        // ScreenDeletedEvent carries no task id, so listeners cannot tell from the event which
        // screen went.
        MultiScreenUtil.removeScreenFromAppPersistence(taskId);
        EventBus.getDefault().post(new ScreenDeletedEvent());
    }

    private void handleActionUpdate(Screen screen) {
        ScreensDao.getInstance().updateTitle(screen);
        EventBus.getDefault().post(new ScreenUpdatedEvent(screen));
    }

    /**
     * The event fields are package-private, so only subscribers in this package can read them.
     */
    public static class ScreenAddedEvent {
        final Screen screen;
        ScreenAddedEvent(Screen screen) { this.screen = screen; }
    }

    public static class ScreenDeletedEvent {
    }

    public static class ScreenUpdatedEvent {
        final Screen screen;
        ScreenUpdatedEvent(Screen screen) { this.screen = screen; }
    }
}
