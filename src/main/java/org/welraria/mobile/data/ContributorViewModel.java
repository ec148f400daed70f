/*
 * Loads contributor data and a relationship path off the main thread and publishes them through
 * two live-data fields that the UI observes. Each public method starts a new thread, does blocking
 * work through the repository or a Retrofit client, and hands the result back with postValue,
 * which delivers it to observers on the main thread. The repository is built once in the
 * constructor and shared by every lookup. The memory-based lookup also writes the found name back
 * onto the memory and routes it to the manager that matches its concrete type. Overlapping calls
 * post in whatever order their threads finish, and the last post wins.
 */
package org.welraria.mobile.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.contributor.ContributorClient;
import org.welraria.mobile.contributor.ContributorModel;
import org.welraria.mobile.contributor.ContributorRepository;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.RelationshipPath;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.manager.PdfManager;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.manager.StoriesManager;
import org.welraria.shared.utility.AppExecutors;

import retrofit2.Response;

public class ContributorViewModel extends AndroidViewModel {
    /**
     * Built once with its own AppExecutors and used only from worker threads.
     */
    private ContributorRepository contributorRepository;

    public ContributorViewModel(Application app) {
        super(app);
        contributorRepository = new ContributorRepository(getApplication(),
                new AppExecutors());
    }

    /**
     * Fed by three different lookups; a null is posted as is when a lookup finds nothing.
     */
    public final MutableLiveData<ContributorModel> contributorModelLiveData = new MutableLiveData<>();
    public final MutableLiveData<RelationshipPath> contributorRelationshipLiveData = new MutableLiveData<>();

    /**
     * Loads the relationship to a contributor and posts it to the relationship live data.
     *
     * @param contributorId The unique identifier of a contributor
     */
    public void updateContributorRelationship(@NonNull String contributorId) {
        // Retrofit's execute() blocks, so the whole request runs on a dedicated thread rather than
        // the caller's.
        new Thread(() -> {
            ContributorClient relationshipApi = RetrofitClientGenerator
                    .getInstance()
                    .createGsonClient(ContributorClient.class);

            try {
                // Synchronously execute the call on the new thread
                Response<RelationshipPath> pathResponse =
                        relationshipApi.getRelationshipByContributor(contributorId).execute();
                // A missing body, as with an error status, still yields a RelationshipPath
                // carrying the HTTP code; for example, a 404 posts an empty path with responseCode
                // 404.
                RelationshipPath relationshipPath =
                        pathResponse.body() != null ? pathResponse.body() : new RelationshipPath();
                relationshipPath.responseCode = pathResponse.code();
                contributorRelationshipLiveData.postValue(relationshipPath);
            } catch (IOException e) {
                // On a network failure nothing is posted, so observers keep their previous value.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Uses the repository's getContributor; the result, null included, goes straight to the live
     * data.
     */
    public void updateContributorModelLiveData(@NonNull String contributorId) {
        new Thread(() -> contributorModelLiveData.postValue(getContributor(contributorId))).start();
    }

    /**
     * Same flow through getContributorById, feeding the same live data as the method above.
     */
    public void updateContributorModelByIdLiveData(@NonNull String contributorId) {
        new Thread(() -> contributorModelLiveData.postValue(getContributorById(contributorId))).start();
    }

    public void getContributorModelLiveData(@NonNull Memory memory) {
        new Thread(() -> {
            ContributorModel contributorModel;
            // The uploader id picks the lookup: a non-blank id goes through getContributor, and a
            // blank or null id falls back to the patron-id lookup.
            String contributorCisId = memory.getUploaderCisId();
            if (StringUtils.isNotBlank(contributorCisId)) {
                contributorModel = getContributor(contributorCisId);
            } else {
                contributorModel = contributorRepository.getContributorByArtifactPatronId(memory.getContributorPatronId());
            }

            if (contributorModel != null) {
                // Store the contributor's name on the memory and persist it through the matching manager
                memory.setUploaderName(contributorModel.getContactName());
                // Writes back the id read above, which is blank or null whenever the patron-id
                // path was taken.
                memory.setUploaderCisId(contributorCisId);
                updateContributor(memory);
            }
            // Posted even when null, so observers can tell that the lookup found nothing.
            contributorModelLiveData.postValue(contributorModel);
        }).start();
    }

    @WorkerThread
    private ContributorModel getContributor(String contributorId) {
        return contributorRepository.getContributor(contributorId);
    }

    @WorkerThread
    private ContributorModel getContributorById(String contributorId) {
        return contributorRepository.getContributorById(contributorId);
    }

    /**
     * Only these four memory types are persisted; any other Memory subtype is skipped without
     * notice.
     */
    @WorkerThread
    private void updateContributor(Memory memory) {
        if (memory instanceof AudioInfo) {
            AudioManager.getInstance().updateContributor(memory);
        } else if (memory instanceof PhotoInfo) {
            PhotosManager.getInstance().updateContributor(memory);
        } else if (memory instanceof PdfInfo) {
            PdfManager.getInstance().updateContributor(memory);
        } else if (memory instanceof StoryInfo) {
            StoriesManager.getInstance().updateContributor(memory);
        }
    }
}
