/*
 * Feeds a list of people from a database cursor into tag_list_row views, showing each name with a
 * subtitle built from lifespan and person id, and a circular portrait once the tag list fetch is
 * flagged complete. Every cursor swap through changeCursor notifies the optional callback and then
 * rebuilds the first-letter section index that getSections, getPositionForSection and
 * getSectionForPosition read for fast scrolling. A row click posts a PersonaSelectedEvent on the
 * default EventBus and tells the adapter callback. For the tree app name, it also expires the
 * cached image lists for the person id read back from the row subtitle.
 */
package org.welraria.mobile.memories.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedPhotoListClient;
import org.welraria.mobile.data.CachedThumbnailPhotosClient;
import org.welraria.mobile.domain.ArtifactCategory;
import org.welraria.mobile.events.PersonaSelectedEvent;
import org.welraria.mobile.portrait.model.Portrait;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.mobile.utility.GraphicsUtil;
import org.greenrobot.eventbus.EventBus;

public class PhotoTagListAdapter extends CursorAdapter implements View.OnClickListener, SectionIndexer {
    private final Context mContext;

    /**
     * Portraits keyed by the legacy person id string; a missing key makes bindView fall back to
     * the blank portrait drawable.
     */
    private final Map<String, Portrait> mPortraitMap;
    /**
     * Memory id and category are copied into every PersonaSelectedEvent; the category also decides
     * whether any cache is expired.
     */
    private final long mMemoryId;
    private final ArtifactCategory mCategory;
    private final CursorChangedCallback mCursorChangedCallback;
    private final TagListAdapterCallback mAdapterCallback;

    /**
     * Parallel lists: sections.get(i) is a section letter and indexedSections.get(i) is the cursor
     * position of the first row starting with it.
     */
    private List<String> sections = new ArrayList<>();
    private ArrayList<Integer> indexedSections = new ArrayList<>();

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

    public PhotoTagListAdapter(Context mContext, Cursor cursor, Map<String, Portrait> portraitMap, long memoryId,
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
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // The base changeCursor closes the old cursor; the callback then receives the new one,
        // which may be null.
        super.changeCursor(cursor);
        if (mCursorChangedCallback != null) {
            mCursorChangedCallback.onCursorChanged(getCursor());
        }
        // Sections are rebuilt only after the swap, so positions refer to the new rows.
        resetSections();
    }

    /**
     * Walks every row once, keeping the first position for each new uppercase initial; e.g. rows
     * "Anna"(0), "alex"(1), "Bob"(2) give sections [A, B] and indexes [0, 2].
     */
    private void resetSections() {
        Cursor c = getCursor();
        sections.clear();
        ArrayList<String> sectionList = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            int nameIndex = c.getColumnIndex("name");
            do {
                String name = c.getString(nameIndex);
                String ch = "\0";
                if (name != null && name.length() > 0) {
                    // Uppercasing puts "anna" and "Alex" in the same section.
                    ch = name.substring(0, 1).toUpperCase();
                }
                if (!sectionList.contains(ch) && isIncludedCharacter(ch)) {
                    sectionList.add(ch);
                    indexes.add(c.getPosition());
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
        // All rows share one layout, so any recycled view can be rebound.
        if (convertView == null) {
            v = newView(mContext, cursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, mContext, cursor);
        return v;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(context, R.layout.tag_list_row, null);
        holder.row = view.findViewById(R.id.tag_row_select_container);
        holder.name = view.findViewById(R.id.tag_row_name);
        holder.subText = view.findViewById(R.id.tag_row_lifespan);
        holder.addNew = view.findViewById(R.id.tag_row_add_new);
        holder.selectIcon = view.findViewById(R.id.tag_row_selected_icon);
        holder.portrait = view.findViewById(R.id.tag_row_portrait);

        // The holder stored as the tag lets bindView and onClick reach child views without new
        // lookups.
        view.setTag(holder);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Column 0 holds the local person id that onClick sends in the event.
        holder.personLocalId = cursor.getInt(0);
        holder.name.setText(cursor.getString(cursor.getColumnIndex("name")));
        String personId = cursor.getString(cursor.getColumnIndex("legacy_person_id"));
        String lifeSpan = cursor.getString(cursor.getColumnIndex("lifespan"));
        // Subtitle is lifespan, three spaces, then person id, e.g. "1850-1920" and "P1" give
        // "1850-1920   P1"; onClick recovers the id as the text after the last space.
        String sub = "";
        if (lifeSpan != null) {
            sub = lifeSpan + "   ";
        }
        if (personId != null) {
            sub = sub + personId;
        }
        holder.subText.setText(sub);
        // Portraits load only once the settings report the tag list fetch complete.
        boolean isFetchComplete = AppConfig.getFsSharedObjectFactory().getSettingsManager(context).getTagListFetchComplete();
        if (isFetchComplete) {
            // Glide loads the icon URL when non-empty, else the blank bitmap; the LruTime
            // signature changes the cache key when the portrait changes.
            Portrait portrait = mPortraitMap.get(personId);
            //Load the portrait
            GlideApp.with(holder.portrait)
                    .load((portrait != null && StringUtils.isNotEmpty(portrait.getIconUrl())) ?
                            portrait.getIconUrl() :
                            GraphicsUtil.getBitmap(context, R.drawable.ancestor_list_blank_portrait))
                    .placeholder(R.drawable.ancestor_list_blank_portrait)
                    .signature(new ObjectKey(portrait != null ? portrait.getLruTime() : ""))
                    .circleCrop()
                    .into(holder.portrait);
        }
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The event carries the shown name, the local person id, the memory id and the category.
        PersonaSelectedEvent event = new PersonaSelectedEvent(holder.name.getText().toString(), holder.personLocalId, mMemoryId, mCategory);
        EventBus.getDefault().post(event);
        mAdapterCallback.selectionChanged();
        final boolean appTypeFSTree = "FS-Android-Tree".equals(AppConfig.getSimpleAppName());
        if (appTypeFSTree) {
            final String subtitle = holder.subText.getText().toString();
            if (subtitle.lastIndexOf(" ") < subtitle.length()) {
                // Takes the text after the last space: "1850-1920   P1" gives "P1"; a
                // lifespan-only subtitle gives "", which isNotBlank rejects.
                final String pid = subtitle.substring(subtitle.lastIndexOf(" ") + 1).trim();
                if (holder.personLocalId > 0 && StringUtils.isNotBlank(pid)) {
                    expireCacheDataMemoriesForPerson(pid);
                }
            }
        }
    }

    /**
     * Only the IMAGE category expires the photo list and thumbnail caches; other categories leave
     * all caches alone.
     */
    private void expireCacheDataMemoriesForPerson(String pid) {
        if (ArtifactCategory.IMAGE.equals(mCategory)) {
            CachedPhotoListClient.getInstance(mContext).expireItem(pid);
            CachedThumbnailPhotosClient.getInstance(mContext).expireItem(pid);
        }
    }

    static class ViewHolder {
        TextView name, subText, addNew;
        ImageView portrait, selectIcon;
        View row;
        int personLocalId;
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
        for (int i = 0; i < indexedSections.size(); i++) {
            if (position < indexedSections.get(i)) {
                return i - 1;
            }
        }
        return Math.max(0, indexedSections.size() - 1);
    }

    /**
     * Called after each cursor swap with the adapter's new cursor.
     */
    public interface CursorChangedCallback {
        void onCursorChanged(Cursor cursor);
    }

    /**
     * Called on every row click, after the event is posted.
     */
    public interface TagListAdapterCallback {
        void selectionChanged();
    }
}
