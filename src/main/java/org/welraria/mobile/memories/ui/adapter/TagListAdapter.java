/*
 * Drives a tag-picking list for one memory from a cursor whose rows are headers, selected people
 * or other people, told apart by the string at column index -2. Header rows use a disabled header
 * layout; person rows show name, lifespan and person-id subtitle, a portrait and a selection mark.
 * A click either inserts a new tag with status 4, or, for a marked row or one with status 3,
 * queries the existing tag through AsyncTagHandler, which flips status between 0 and 3 or deletes
 * the tag. A finished update schedules SyncTagsWorker. changeCursor notifies the callback and
 * rebuilds the section index, and the tree app also expires the category's cached list for the
 * clicked person.
 */
package org.welraria.mobile.memories.ui.adapter;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedAudioListClient;
import org.welraria.mobile.data.CachedPdfListClient;
import org.welraria.mobile.data.CachedPhotoListClient;
import org.welraria.mobile.data.CachedStoryListClient;
import org.welraria.mobile.data.CachedThumbnailPhotosClient;
import org.welraria.mobile.domain.ArtifactCategory;
import org.welraria.mobile.portrait.model.Portrait;
import org.welraria.mobile.shared.MemoriesContract;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.worker.SyncTagsWorker;

public class TagListAdapter extends CursorAdapter implements View.OnClickListener, SectionIndexer {
    private final Context mContext;

    /**
     * Portraits keyed by the legacy person id string; a missing key falls back to the blank
     * portrait drawable.
     */
    private final Map<String, Portrait> mPortraitMap;
    /**
     * Used as memory_id both when querying an existing tag and when inserting a new one.
     */
    private final long mMemoryId;
    /**
     * Stored by name in new tags and used to pick which cache to expire.
     */
    private final ArtifactCategory mCategory;
    private final CursorChangedCallback mCursorChangedCallback;
    private final TagListAdapterCallback mAdapterCallback;

    /**
     * Cache clients are fetched once in the constructor; expireCacheDataMemoriesForPerson uses one
     * or two of them per click.
     */
    private final CachedPdfListClient cachedPdfListClient;
    private final CachedAudioListClient cachedAudioListClient;
    private final CachedPhotoListClient cachedPhotoListClient;
    private final CachedStoryListClient cachedStoryListClient;
    private final CachedThumbnailPhotosClient cachedThumbnailPhotosClient;

    /**
     * One handler serves all rows; each call passes the person local id as token and the row
     * holder as cookie.
     */
    private final AsyncTagHandler mAsyncTagHandler;

    /**
     * Parallel lists: sections.get(i) is a section label and indexedSections.get(i) is the
     * position that label scrolls to.
     */
    private List<String> sections = new ArrayList<>();
    private ArrayList<Integer> indexedSections = new ArrayList<>();

    /**
     * Runs tag queries and writes on the content resolver asynchronously; results come back
     * through the callbacks below.
     */
    public static class AsyncTagHandler extends AsyncQueryHandler {
        /**
         * Kept so onUpdateComplete can schedule the sync work.
         */
        Context context;

        public AsyncTagHandler(Context context) {
            super(context.getContentResolver());
            this.context = context;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The query selects only _id, so column 0 is the tag id; only the first matching row
            // is acted on.
            try {
                if (cursor.moveToFirst()) {
                    Uri tagUri = Uri.withAppendedPath(MemoriesContract.Tag.CONTENT_URI, cursor.getString(0));
                    // The cookie's status bound at click time decides: 0 becomes 3, 3 becomes 0,
                    // and any other status, e.g. 4 from a tag just inserted, deletes the tag.
                    if (cookie instanceof ViewHolder && ((ViewHolder) cookie).tagStatus == 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("status", 3);
                        startUpdate(token, cookie, tagUri, cv, null, null);
                    } else if (cookie instanceof ViewHolder && ((ViewHolder) cookie).tagStatus == 3) {
                        ContentValues cv = new ContentValues();
                        cv.put("status", 0);
                        startUpdate(token, cookie, tagUri, cv, null, null);
                    } else {
                        startDelete(token, cookie, tagUri, null, null);
                    }
                }
            } finally {
                // The finally closes the cursor whether or not a row matched.
                cursor.close();
            }
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            // An update started from a clicked row's holder schedules the unique sync work.
            if (cookie instanceof ViewHolder) {
                SyncTagsWorker.beginUniqueWork(context);
            }
        }
    }

    /**
     * Only the first char is tested: code points 0x20–0x7F and 0x400–0x4FF pass, so the "\0" used
     * for empty names never becomes a section.
     */
    private boolean isIncludedCharacter(String character) {
        char key = character.charAt(0);
        //basic latin characters
        return (key > '\u001F' && key < '\u0080') ||
        //cyrillic
                (key > '\u03FF' && key < '\u0500');
        //add more charsets as needed
    }

    public TagListAdapter(Context mContext, Cursor cursor, Map<String, Portrait> portraitMap, long memoryId,
                          ArtifactCategory category, CursorChangedCallback callback, TagListAdapterCallback adapterCallback) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the base adapter listen for content changes on the
        // cursor.
        super(mContext, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        this.mContext = mContext;
        mPortraitMap = portraitMap;
        mMemoryId = memoryId;
        mCategory = category;
        mCursorChangedCallback = callback;
        mAdapterCallback = adapterCallback;
        cachedPdfListClient = CachedPdfListClient.getInstance(mContext);
        cachedAudioListClient = CachedAudioListClient.getInstance(mContext);
        cachedPhotoListClient = CachedPhotoListClient.getInstance(mContext);
        cachedStoryListClient = CachedStoryListClient.getInstance(mContext);
        cachedThumbnailPhotosClient = CachedThumbnailPhotosClient.getInstance(mContext);
        // The handler is built once here, so all row clicks share its queue of async operations.
        mAsyncTagHandler = new AsyncTagHandler(mContext);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // The base changeCursor closes the old cursor; the callback then receives the new one,
        // which may be null.
        super.changeCursor(cursor);
        if (mCursorChangedCallback != null) {
            mCursorChangedCallback.onCursorChanged(getCursor());
        }
        resetSections();
    }

    /**
     * Header rows are skipped, all selected rows share one "✓" section at position 0, and others
     * group by uppercase initial; e.g. header(0), selected "Bob"(1), header(2), "Anna"(3),
     * "Carl"(4) give [✓, A, C] and [0, 3, 4].
     */
    private void resetSections() {
        Cursor c = getCursor();
        sections.clear();
        ArrayList<String> sectionList = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            int nameIndex = c.getColumnIndex("name");
            do {
                if (!"header".equals(c.getString(-2))) {
                    if ("selected".equals(c.getString(-2))) {
                        if (!sectionList.contains("✓")) {
                            sectionList.add("✓");
                            // The "✓" section always jumps to the top of the list, where the
                            // selected rows begin.
                            indexes.add(0);
                        }
                    } else {
                        String name = c.getString(nameIndex);
                        String ch = "\0";
                        if (name != null && name.length() > 0) {
                            ch = name.substring(0, 1).toUpperCase();
                        }
                        if (!sectionList.contains(ch) && isIncludedCharacter(ch)) {
                            sectionList.add(ch);
                            indexes.add(c.getPosition());
                        }
                    }
                }
            } while (c.moveToNext());
            sections = sectionList;
            indexedSections = indexes;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = getCursor();
        // newView and bindView read the cursor's current row, so the move must succeed first.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        View v;
        if (convertView == null) {
            v = newView(mContext, cursor, parent);
        } else {
            // A recycled view is kept only when its id is tag_list_row and the current row is not
            // a header; otherwise a fresh view is inflated for the row type.
            if (convertView.getId() != R.id.tag_list_row || cursor.getString(-2).equals("header")) {
                v = newView(mContext, cursor, parent);
            } else {
                v = convertView;
            }
        }
        bindView(v, mContext, cursor);
        return v;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row type string decides the layout; header rows get only a name field in their
        // holder.
        String type = cursor.getString(-2);
        ViewHolder holder = new ViewHolder();
        if (!type.equals("header")) {
            View view = View.inflate(context, R.layout.tag_list_row, null);
            holder.row = view.findViewById(R.id.tag_row_select_container);
            holder.name = view.findViewById(R.id.tag_row_name);
            holder.subText = view.findViewById(R.id.tag_row_lifespan);
            holder.addNew = view.findViewById(R.id.tag_row_add_new);
            holder.selectIcon = view.findViewById(R.id.tag_row_selected_icon);
            holder.portrait = view.findViewById(R.id.tag_row_portrait);

            view.setTag(holder);
            view.setOnClickListener(this);
            return view;

        } else {
            View view = View.inflate(context, R.layout.tag_list_header, null);
            // Headers are disabled and get no click listener, so only person rows reach onClick.
            view.setEnabled(false);
            holder.name = view.findViewById(R.id.tag_list_header_text);

            view.setTag(holder);
            return view;
        }

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Header rows bind header_text and return before any person columns are read.
        String type = cursor.getString(-2);
        if ("header".equals(type)) {
            String text = cursor.getString(cursor.getColumnIndex("header_text"));
            holder.name.setText(text);
            return;
        }
        // Column 0 holds the local person id used as the tag's person_id.
        holder.personLocalId = cursor.getInt(0);
        holder.name.setText(cursor.getString(cursor.getColumnIndex("name")));
        String personId = cursor.getString(cursor.getColumnIndex("legacy_person_id"));
        String lifeSpan = cursor.getString(cursor.getColumnIndex("lifespan"));
        // Subtitle is lifespan, three spaces, then person id, e.g. "1850-1920" and "P1" give
        // "1850-1920   P1"; onClick later reads the id back after the last space.
        String sub = "";
        if (lifeSpan != null) {
            sub = lifeSpan + "   ";
        }
        if (personId != null) {
            sub = sub + personId;
        }

        holder.subText.setText(sub);
        // Portraits load only once the settings report the tag list fetch complete; the LruTime
        // signature changes Glide's cache key when the portrait changes.
        boolean isFetchComplete = AppConfig.getFsSharedObjectFactory().getSettingsManager(context).getTagListFetchComplete();
        if (isFetchComplete) {
            Portrait portrait = mPortraitMap.get(personId);
            //Load the portrait
            GlideApp.with(holder.portrait)
                    .load((portrait != null && StringUtils.isNotEmpty(portrait.getIconUrl())) ?
                            portrait.getIconUrl() :
                            GraphicsUtil.getBitmap(context, R.drawable.ancestor_list_blank_portrait))
                    .signature(new ObjectKey(portrait != null ? portrait.getLruTime() : ""))
                    .placeholder(R.drawable.ancestor_list_blank_portrait)
                    .circleCrop()
                    .into(holder.portrait);
        }
        int statusColumnValue = cursor.getInt(cursor.getColumnIndex("status"));
        // The status is kept in the holder because onClick and AsyncTagHandler decide from the
        // status shown at bind time.
        holder.tagStatus = statusColumnValue;
        // A row is marked when its type is "selected" or its tag status is 4, the value onClick
        // gives new tags.
        if ("selected".equals(type) || statusColumnValue == 4) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.row.setSelected(true);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.row.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Marked rows and status-3 rows look up their existing tag for this person and memory
        // pair, and AsyncTagHandler then updates or deletes it.
        if (holder.selectIcon.getVisibility() == View.VISIBLE || holder.tagStatus == 3) {
            //query the tag for this person/memory pair; the handler then updates its status or deletes it
            mAsyncTagHandler.startQuery(holder.personLocalId, holder, MemoriesContract.Tag.CONTENT_URI,
                    new String[]{"_id"},
                    String.format("%s=? AND %s=?", "person_id", "memory_id"),
                    new String[]{String.valueOf(holder.personLocalId), String.valueOf(mMemoryId)}, null);
        } else {
            //Create a new Tag for this person Memory combination
            ContentValues cv = new ContentValues(5);
            // The new tag gets status 4, the current time in milliseconds as fetched_date, a ttl
            // of 604800 seconds (seven days) and the category name.
            cv.put("person_id", holder.personLocalId);
            cv.put("memory_id", mMemoryId);
            cv.put("status", 4);
            cv.put("fetched_date", new Date().getTime());
            cv.put("ttl_seconds", 604800L);
            cv.put("category", mCategory.name());
            mAsyncTagHandler.startInsert(holder.personLocalId, holder, MemoriesContract.Tag.CONTENT_URI, cv);
            // Only the insert branch calls selectionChanged; the query branch does not.
            mAdapterCallback.selectionChanged();
        }
        final boolean appTypeFSTree = "FS-Android-Tree".equals(AppConfig.getSimpleAppName());
        if (appTypeFSTree) {
            final String subtitle = holder.subText.getText().toString();
            if (subtitle.lastIndexOf(" ") < subtitle.length()) {
                // Takes the text after the last space: "1850-1920   P1" gives "P1"; a
                // lifespan-only subtitle gives "", which isNotBlank rejects, as does a local id of
                // 0 or below.
                final String pid = subtitle.substring(subtitle.lastIndexOf(" ") + 1).trim();
                if (holder.personLocalId > 0 && StringUtils.isNotBlank(pid)) {
                    expireCacheDataMemoriesForPerson(pid);
                }
            }
        }
    }

    private void expireCacheDataMemoriesForPerson(String pid) {
        // IMAGE expires the photo list and thumbnails, AUDIO and PDF expire their own lists, and
        // every other category expires the story list.
        switch (mCategory) {
            case IMAGE:
                cachedPhotoListClient.expireItem(pid);
                cachedThumbnailPhotosClient.expireItem(pid);
                break;
            case AUDIO:
                cachedAudioListClient.expireItem(pid);
                break;
            case PDF:
                cachedPdfListClient.expireItem(pid);
                break;
            default:
                cachedStoryListClient.expireItem(pid);
                break;
        }
    }

    static class ViewHolder {
        TextView name, subText, addNew;
        ImageView portrait, selectIcon;
        View row;
        int personLocalId;
        /**
         * The tag status from the last bind, read by onClick and by AsyncTagHandler through the
         * cookie.
         */
        int tagStatus;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || indexedSections.size() == 0) {
            return 0;
        }
        if (sectionIndex > indexedSections.size() - 1) {
            return indexedSections.get(indexedSections.size() - 1);
        }
        return indexedSections.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = indexedSections.size() - 1; i >= 0; i--) {
            if (position >= indexedSections.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Called after each cursor swap with the adapter's new cursor.
     */
    public interface CursorChangedCallback {
        void onCursorChanged(Cursor cursor);
    }

    /**
     * Called only after a click inserts a new tag.
     */
    public interface TagListAdapterCallback {
        void selectionChanged();
    }
}
