/*
 * Shows the user's uploaded audio in a list that is loaded off the main thread and refreshed by
 * swipe, by activity results or by AudioListChangedEvent. Building the adapter starts an
 * AudioListFetcher, whose onPostExecute hands the list to the adapter and starts one
 * DurationFetcher per item, each of which redraws the list when done. The private thread pool, the
 * adapter and the empty-state views are shared by the fragment and both inner tasks, so the pool
 * must exist (onCreateView) before the adapter is made (onViewCreated). Tapping an item opens the
 * player unless the item is queued, or the device is offline and the audio is not cached.
 */
package org.welraria.mobile.memories.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedAudioContentClient;
import org.welraria.mobile.data.CachedAudioListClient;
import org.welraria.mobile.data.CachedMemoryTagListClient;
import org.welraria.mobile.data.CachedTaggedPersonListClient;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.AudioList;
import org.welraria.mobile.events.AudioListChangedEvent;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.manager.PedigreeManagerBase;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.AudioViewActivity2;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.ui.activity.AgreementActivity;
import org.welraria.mobile.ui.activity.AudioRecorderActivity2;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.DateUtility;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.NetworkUtils;
import org.welraria.mobile.utility.ThreadTypeDetector;

/**
 * Displays the list of the user's uploaded audio
 */
public class AudioListFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Class.toString prefixes the qualified name with "class ", so the tag reads "FS Android -
	 * class org.welraria...AudioListFragment".
	 */
	private static final String LOG_TAG = "FS Android - " + AudioListFragment.class.toString();
	private static final String AUDIO_SAVE_KEY = "PersonAudioListFragment.AUDIO_SAVE_KEY";

	private EventBus eventBus = EventBus.getDefault();

	private ListView listView;
	private AudioListAdapter audioListAdapter;
	/**
	 * Separate from the adapter's own list; only the instance-state save and restore read or write
	 * this field.
	 */
	private ArrayList<AudioInfo> audioList;
	/**
	 * Created in onCreateView and shut down in onDestroyView; runs the fetches started by the
	 * adapter and every DurationFetcher.
	 */
	private ThreadPoolExecutor threadPoolExecutor;
	protected View spinner;
	protected View emptyListContainer;
	private TextView emptyListTextTop;
	private ImageView emptyAudioImg;
	private TextView emptyListTextBottom;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// 20 core and 20 max threads with a 128-slot queue; once 20 tasks are running and 128 are
		// waiting, a 149th submit makes DiscardOldestPolicy drop the head of the queue, so with
		// long lists some duration lookups never run.
		threadPoolExecutor = new ThreadPoolExecutor(20, 20, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(128),
			new ThreadPoolExecutor.DiscardOldestPolicy());
		// Lets even core threads exit after 1 second idle, so an idle list holds no pool threads.
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		// Without this, onCreateOptionsMenu is not called and the new-audio action never appears.
		setHasOptionsMenu(true);

		return inflater.inflate(R.layout.audio_list_fragment, container, false);
	}

	/**
	 * Must run before the adapter is built; emptyAudioImg is dereferenced here, so the layout must
	 * contain every id looked up.
	 */
	private void findViewsAndResources(View view) {
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.audios_swipe_refresh);
		listView = (ListView) view.findViewById(R.id.audio_list_view);
		spinner = view.findViewById(R.id.person_detail_audio_progress_spinner);
		emptyListContainer = view.findViewById(R.id.audio_empty_list);
		emptyListTextTop = (TextView) view.findViewById(R.id.empty_list_text_top);
		emptyAudioImg = (ImageView) view.findViewById(R.id.empty_list_graphic);
		emptyListTextBottom = (TextView) view.findViewById(R.id.empty_list_text_bottom);
		emptyAudioImg.setImageDrawable(GraphicsUtil.getDrawable(R.drawable.empty_audio_graphic));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewsAndResources(view);
		// The adapter constructor immediately submits a fetch to threadPoolExecutor, which
		// onCreateView has already created.
		audioListAdapter = new AudioListAdapter();
		listView.setAdapter(audioListAdapter);
		// ListView shows this view whenever the adapter count is 0, including before the first
		// fetch returns while the adapter list is still null.
		listView.setEmptyView(emptyListContainer);
		listView.setOnItemClickListener(this);
		emptyListTextTop.setText(getString(R.string.audio_txt_top));
		emptyListTextBottom.setText(getString(R.string.audio_txt_bottom));
		// Paired with the unregister in onDestroyView, so AudioListChangedEvent is delivered only
		// while this view exists.
		eventBus.register(this);
		listView.setOnItemClickListener(this);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The caches are cleared before either task below starts, so neither task runs
				// against the contents from before the swipe.
				CachedAudioContentClient.getInstance().clearCache();
				CachedAudioListClient.getInstance().clearCache();
				CachedTaggedPersonListClient.getInstance().clearCache();
				CachedMemoryTagListClient.getInstance().clearCache();

				// Refills the tagging cache in parallel with the list fetch; its result is ignored
				// and it does not affect the refresh indicator.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						PedigreeManagerBase.getInstance().populateTaggingCache();
						return null;
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				// Uses the shared AsyncTask pool rather than threadPoolExecutor and reuses the
				// existing adapter; its onPostExecute turns off the swipe indicator.
				new AudioListFetcher(audioListAdapter)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.green_10);
		swipeRefreshLayout.setDistanceToTriggerSync(
				getResources().getInteger(R.integer.swipe_refresh_offset_distance));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.audio_list_actions, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rv;
		// Until the submitter agreement is accepted, the agreement screen comes first; it is
		// started on the activity with request code 1015, so the activity, not this fragment,
		// receives its result.
		if (item.getItemId() == R.id.action_new_audio) {
			SettingsManagerBase settingsManager =
				AppConfig.getFsSharedObjectFactory().getSettingsManager();
			if (!settingsManager.isSubmitterAgreementAccepted()) {
				Intent i = new Intent(getActivity(), AgreementActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivityForResult(i, 1015);
			} else {
				startNewRecording(getActivity());
			}
			rv = true;
		} else {
			rv = super.onOptionsItemSelected(item);
		}
		return rv;
	}

	/**
	 * Static so callers holding only an Activity can start recording; it passes the current user's
	 * pid under PID_KEY and uses request code 0.
	 */
	public static void startNewRecording(Activity activity) {
		Intent i = new Intent(activity, AudioRecorderActivity2.class);
		i.putExtra("PID_KEY", FSUser.getInstance().getPid());
		activity.startActivityForResult(i, 0);
	}

	@Override
	public void onDestroyView() {
		// shutdownNow discards queued fetches and interrupts running ones; the pool is not reused,
		// and a new one is built if onCreateView runs again.
		if (threadPoolExecutor != null) {
			threadPoolExecutor.shutdownNow();
		}
		super.onDestroyView();
		eventBus.unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Adapter adapter = adapterView.getAdapter();
		// Only rows from AudioListAdapter with a non-null item are handled; anything else is
		// ignored.
		if (adapter instanceof AudioListAdapter) {
			AudioInfo ai = (AudioInfo) adapter.getItem(position);
			if (ai != null) {
				// Queued items get a toast in place of the player.
				if (!ai.isQueued()) {
					boolean showAudio = true;
					// When offline, an item opens only if its URL is already in the audio content
					// cache; when online it always opens.
					if (!NetworkUtils.getInstance().canAccessNetwork()) {
						CachedAudioContentClient cachedAudioContentClient =
							CachedAudioContentClient.getInstance();
						if (!ai.isQueued() && !cachedAudioContentClient.itemIsInCache(ai.getUrl())) {
							showAudio = false;
						}
					}
					if (showAudio) {
						Intent launchViewer = new Intent(getActivity(), AudioViewActivity2.class);
						launchViewer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						launchViewer.putExtra("AUDIO_INFO_KEY", ai);
						// Unlike startNewRecording, PID_KEY here holds the constant
						// "MY_AUDIO_UPLOADS_KEY" instead of the user's pid.
						launchViewer.putExtra("PID_KEY", "MY_AUDIO_UPLOADS_KEY");
						startActivity(launchViewer);
					} else {
						new AlertDialog.Builder(getActivity())
							.setTitle(R.string.unable_to_download_audio)
							.setMessage(R.string.connect_to_view_audio)
							.setNeutralButton(R.string.ok, null)
							.create()
							.show();
					}
				} else {
					Toast.makeText(getActivity(), R.string.cannot_play_unsynced_audio,
						Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores only when no list is set yet; the unchecked cast relies on the ArrayList
		// written by onSaveInstanceState.
		if (savedInstanceState != null && audioList == null) {
			audioList = (ArrayList<AudioInfo>) savedInstanceState.getSerializable(AUDIO_SAVE_KEY);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(AUDIO_SAVE_KEY, audioList);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FSLog.d(LOG_TAG, "onActivityResult: " + requestCode + ", " + resultCode);
		// Code 0 is the one startNewRecording uses; a successful result refetches the whole list.
		if (requestCode == 0
			&& resultCode == Activity.RESULT_OK) {
			FSLog.d(LOG_TAG, "Refreshing");
			audioListAdapter.refresh();
		}
		// Code 1001 with RESULT_OK records the agreement as accepted and goes straight to
		// recording.
		if (requestCode == 1001
			&& resultCode == Activity.RESULT_OK) {
			SettingsManagerFactory.getInstance().setSubmitterAgreementAccepted(true);
			startNewRecording(getActivity());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This method is triggered when the layout manager knows this view is onscreen and visible
	 *
	 * @param isVisibleToUser True if visibility changed to visible, false if it was hidden
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Tags analytics only on becoming visible, not on being hidden.
		if (isVisibleToUser) {
			Analytics.tag("person audio");
		}
	}

	/**
	 * The null check allows calls before findViewsAndResources has assigned the spinner.
	 */
	protected void showProgressSpinner() {
		if (spinner != null) {
			spinner.setVisibility(View.VISIBLE);
		}
	}

	protected void removeProgressSpinner() {
		if (spinner != null) {
			spinner.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus calls this on the main thread; the whole list is refetched rather than updated in
	 * place.
	 */
	public void onEventMainThread(AudioListChangedEvent e) {
		FSLog.d(LOG_TAG, "AudioListChanged");
		audioListAdapter.refresh();
	}

	/**
	 * Reads its own list, which is set only on the main thread by AudioListFetcher results.
	 */
	private class AudioListAdapter extends BaseAdapter {

		/**
		 * Shadows the fragment's audioList; this is the list the ListView actually displays.
		 */
		private List<AudioInfo> audioList;

		public AudioListAdapter() {
			refresh();
		}

		public void refresh() {
			showProgressSpinner();
			// Each call starts a new fetcher without cancelling earlier ones, so whichever
			// finishes last decides the list shown.
			new AudioListFetcher(this).executeOnExecutor(threadPoolExecutor);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which makes ListView show the empty view.
			return audioList == null ? 0 : audioList.size();
		}

		@Override
		public Object getItem(int position) {
			// The position must be below getCount; a larger one throws from List.get.
			return audioList == null ? null : audioList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inf = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Recycled rows are reused, so every field below is set on each call and nothing from
			// an earlier row remains.
			if (convertView == null) {
				convertView = inf
					.inflate(R.layout.audio_list_item, parent, false);
			}
			AudioInfo audioInfo = null;
			// An out-of-range position renders a blank row instead of throwing.
			if (audioList != null && position < audioList.size()) {
				audioInfo = audioList.get(position);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.audio_item_title);
			if (audioInfo != null) {
				tv.setText(audioInfo.getTitle());
			} else {
				tv.setText("");
			}
			tv = (TextView) convertView.findViewById(R.id.audio_item_date);
			if (audioInfo != null) {
				tv.setText(DateUtility.getFsDateString(audioInfo.getUploadDatetime()));
			} else {
				tv.setText("");
			}

			tv = (TextView) convertView.findViewById(R.id.audio_item_duration);
			ProgressBar progressBar =
				(ProgressBar) convertView.findViewById(R.id.audio_item_progress_bar);
			// A null duration means none has been fetched yet, so the row shows a progress bar in
			// its place.
			if (audioInfo != null && audioInfo.getDuration() != null) {
				tv.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// Only a value of exactly digits, a colon and digits is reformatted: "3:07" splits
				// at the colon into minutes 3 and seconds 7, while "1:02:03" fails the pattern and
				// is shown as is.
				if (audioInfo.getDuration().matches("^\\d+:\\d+$")) {
					int minutes = Integer.parseInt(
						audioInfo.getDuration().substring(0, audioInfo.getDuration().indexOf(':')));
					int seconds = Integer.parseInt(
						audioInfo.getDuration().substring(audioInfo.getDuration().indexOf(':') + 1));
					tv.setText(
						AudioManager.getInstance().getFormattedAudioDuration(minutes, seconds));
				} else {
					tv.setText(audioInfo.getDuration());
				}
			} else {
				tv.setVisibility(View.GONE);
				tv.setText("");
				progressBar.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Sets the list of audio info and notifies the list view
		 *
		 * @param audios The list of audio to display
		 */
		public void setAudioList(List<AudioInfo> audios) {
			// notifyDataSetChanged must run on the UI thread, so calls from elsewhere fail fast
			// here.
			if (!ThreadTypeDetector.onUIThread()) {
				throw new IllegalStateException("setAudioList must be called on main thread");
			}
			this.audioList = audios;
			notifyDataSetChanged();
		}
	}

	private class AudioListFetcher extends AsyncTask<Void, Void, AudioList> {
		private AudioListAdapter adapter;

		public AudioListFetcher(AudioListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		protected AudioList doInBackground(Void... args) {
			return AudioManager.getInstance().getMyUploads();
		}

		@Override
		protected void onPostExecute(AudioList audioList) {
			// By the time the fetch finishes, the fragment may be detached or its view gone;
			// touching views then would fail, so the result is dropped.
			if (getActivity() == null || getView() == null) {
				return;
			}
			// A null result is treated as offline: the empty view switches to the offline message
			// and hides its image and bottom text.
			if (audioList != null) {
				for (AudioInfo audioInfo : audioList.getAudio()) {
					// Each item's duration is fetched separately on the fragment pool, and each
					// finished fetch redraws the whole list.
					new DurationFetcher().executeOnExecutor(threadPoolExecutor, audioInfo);
				}
				adapter.setAudioList(audioList.getAudio());
			} else {
				emptyAudioImg.setVisibility(View.INVISIBLE);
				emptyListTextBottom.setVisibility(View.GONE);
				emptyListTextTop
					.setText(getActivity().getString(R.string.offline_memories_list_message));
				adapter.setAudioList(null);
			}
			// Runs on both branches, so the spinner and the swipe indicator stop whether or not a
			// list came back.
			removeProgressSpinner();
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	private class DurationFetcher extends AsyncTask<AudioInfo, Void, AudioInfo> {

		@Override
		protected AudioInfo doInBackground(AudioInfo... audioInfos) {
			// The result is not stored; the adapter is only redrawn, so getView sees a duration
			// only if fetchDuration sets it on this same instance the adapter holds.
			AudioManager.getInstance().fetchDuration(audioInfos[0]);
			return audioInfos[0];
		}

		@Override
		protected void onPostExecute(AudioInfo audioInfo) {
			super.onPostExecute(audioInfo);
			// Redraws through the fragment's current adapter, not a reference captured when the
			// task was created.
			audioListAdapter.notifyDataSetChanged();
		}
	}
}
