/*
 * Maps layout resources to data-binding classes for four layouts. A layout id is first narrowed to
 * a private constant, and the root view's tag must then match the expected tag before the matching
 * binding implementation is built. Two nested tables handle the reverse lookups, from tag string
 * to layout id and from property id to property name. Unknown layouts yield null or zero rather
 * than an error, while a known layout with a missing or wrong tag throws.
 */
package org.welraria.mobile.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.welraria.mobile.shared.databinding.CommonSpinnerBindingImpl;
import org.welraria.mobile.shared.databinding.FragmentAudioRecorderBindingImpl;
import org.welraria.mobile.shared.databinding.FragmentMemoriesFindBindingImpl;
import org.welraria.mobile.shared.databinding.FragmentTopicTagsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONSPINNER = 1;

  private static final int LAYOUT_FRAGMENTAUDIORECORDER = 2;

  private static final int LAYOUT_FRAGMENTMEMORIESFIND = 3;

  private static final int LAYOUT_FRAGMENTTOPICTAGS = 4;

  /**
   * Translates framework layout ids to the private constants 1 to 4; looking up any other id
   * returns 0, which the callers treat as not handled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_spinner, LAYOUT_COMMONSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_recorder, LAYOUT_FRAGMENTAUDIORECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_memories_find, LAYOUT_FRAGMENTMEMORIESFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_tags, LAYOUT_FRAGMENTTOPICTAGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.common_spinner maps to 1 and passes, while a layout not in the table
    // maps to 0 and falls through to null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_COMMONSPINNER: {
          // The tag must equal this exact string; a view whose tag names another layout throws
          // instead of being bound to the wrong class.
          if ("layout/common_spinner_0".equals(tag)) {
            return new CommonSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIORECORDER: {
          if ("layout/fragment_audio_recorder_0".equals(tag)) {
            return new FragmentAudioRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMORIESFIND: {
          if ("layout/fragment_memories_find_0".equals(tag)) {
            return new FragmentMemoriesFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_memories_find is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPICTAGS: {
          if ("layout/fragment_topic_tags_0".equals(tag)) {
            return new FragmentTopicTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_tags is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several root views, so even a known layout with a tagged
    // first view ends in null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup: "layout/fragment_topic_tags_0" gives R.layout.fragment_topic_tags, and a tag
    // not in the table gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name stored for the id, for example 4 gives "viewModel"; an id not in the table
    // gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data-binding library is the single dependency returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is filled only when this class is first used, not when the
   * outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "newTopicTag");
      sKeys.put(3, "searchTopicTag");
      sKeys.put(4, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/common_spinner_0", R.layout.common_spinner);
      sKeys.put("layout/fragment_audio_recorder_0", R.layout.fragment_audio_recorder);
      sKeys.put("layout/fragment_memories_find_0", R.layout.fragment_memories_find);
      sKeys.put("layout/fragment_topic_tags_0", R.layout.fragment_topic_tags);
    }
  }
}
