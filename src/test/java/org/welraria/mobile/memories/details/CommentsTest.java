package org.welraria.mobile.memories.details;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.memories.ui.fragment.CommentsFragmentKt;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.worker.SyncCommentsWorkerKt;
import org.welraria.stub.server.MemoriesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the comments of a memory are read, added and deleted on CommentsFragment; SyncCommentsWorker sends them. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();


    @Test
    public void readAddAndDeleteACommentOnTheScreen() throws Exception {
        Details.signInPat();
        Memory photo = Details.memory(stand.server, "Grandma's garden");
        MemoriesStore.Artifact a = stand.server.store.memories.titled("Grandma's garden");
        Details.Host host = Details.host(CommentsFragmentKt.createCommentsInstance(photo));
        // the hosting viewer (PdfViewerActivity, AudioViewActivity, PhotoViewFragment) starts the comments fetch
        SyncCommentsWorkerKt.enqueueCommentsSyncWork(host, photo.getServerId(), false);
        View root = host.findViewById(android.R.id.content);

        RecyclerView list = root.findViewById(org.welraria.mobile.shared.R.id.comments_recycler_view);
        boolean shown = Details.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue("the seeded comment shows " + Details.work("SyncCommentsWorker.WORKER_ID" + a.id) + " " + stand.server.requests(), shown);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Details.idle();
        assertTrue(texts(list).contains("I remember those sunflowers!"));

        EditText body = root.findViewById(org.welraria.mobile.shared.R.id.comment_body);
        body.setText("We planted them together.");
        root.findViewById(org.welraria.mobile.shared.R.id.save_button).performClick();
        assertTrue("the new comment reaches the server",
                Details.await(() -> a.comments.size() == 2 && a.comments.get(1).text.equals("We planted them together.")));
        assertTrue("and stays on screen", Details.await(() -> list.getAdapter().getItemCount() == 2));

        // delete the seeded comment as its writer: the row's delete button, then confirm. The list shows the
        // newest comment first (CommentDao orders by createdDate desc), so the seeded comment is the row that shows it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Details.idle();
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(v).contains("I remember those sunflowers!")) {
                row = v;
            }
        }
        View delete = row.findViewById(org.welraria.mobile.shared.R.id.comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Details.idle();
        DialogFragment confirm = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("TAG_COMMENT_DELETE_DIALOG");
        Dialog dialog = confirm.getDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue("the deleted comment leaves the server " + stand.server.requests(),
                Details.await(() -> a.comments.size() == 1 && a.comments.get(0).text.equals("We planted them together.")));
        assertTrue(Details.await(() -> list.getAdapter().getItemCount() == 1));
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
