/*
 * Base fragment for story screens. onCreate reads the person id and story info from the arguments.
 * onViewCreated lets the subclass draw its basic UI and then register observers.
 * observeStoryContent feeds story text from an activity-scoped view model into setStoryContent.
 */
package org.welraria.mobile.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.StoryViewModel;
import org.welraria.mobile.domain.StoryInfo;

public abstract class StoryAbstractFragment extends Fragment {

    StoryInfo storyInfo;
    String pid;
    StoryViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable the option menu
        setHasOptionsMenu(true);

        // Without arguments, pid and storyInfo stay null, and observeStoryContent then registers
        // nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pid = arguments.getString("PID_KEY");
            storyInfo = (StoryInfo) arguments.getSerializable("STORY_INFO_KEY");
        }
    }

    /**
     * Writes the same keys that onCreate reads, so bundles built here restore pid and storyInfo.
     */
    public static Bundle createCommonBundle(String pid, StoryInfo info) {
        final Bundle args = new Bundle();
        args.putString("PID_KEY", pid);
        args.putSerializable("STORY_INFO_KEY", info);
        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateBasicUI();

        final FragmentActivity activity = requireActivity();

        observeViewModels(activity);
    }

    protected abstract void observeViewModels(FragmentActivity activity);

    void observeStoryContent(FragmentActivity activity) {
        // The view model is scoped to the activity, so fragments of one activity share the same
        // instance.
        viewModel = new ViewModelProvider(activity).get(StoryViewModel.class);
        if (storyInfo != null) {
            viewModel.getContent(storyInfo).observe(getViewLifecycleOwner(), content -> {
                // A non-empty story is shown, and a null story clears the text with "". An empty
                // story or null content changes nothing, so earlier text stays.
                if (content != null && StringUtils.isNotEmpty(content.getStory())) {
                    setStoryContent(content.getStory());
                } else if (content != null && content.getStory() == null) {
                    setStoryContent("");
                }
            });
        }
    }

    protected abstract void updateBasicUI();
    protected abstract void setStoryContent(String content);

}
