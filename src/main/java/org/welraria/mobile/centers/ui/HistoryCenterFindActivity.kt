/*
 * Shows family history centers as clustered map markers with a list in a bottom sheet, plus place
 * search with autocomplete. onCreate builds the views and starts the map; onMapReady creates the
 * cluster manager and asks for location permission; the permission callback fetches the last known
 * location and then asks the view model for all centers. LiveData observers turn the results into
 * markers, a camera move and a list of center ids; the list itself is driven by
 * historyCenterListByIdLiveData. Before each camera jump the visible bounds are pushed onto a back
 * stack held by the view model, and back presses pop it. Dragging the bottom sheet resizes the map
 * to fill the space left above it.
 */
package org.welraria.mobile.centers.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

import java.util.ArrayList

import org.welraria.mobile.centers.clients.HistoryCenterViewModel
import org.welraria.mobile.centers.clients.FamilyHistoryCenterModel
import org.welraria.mobile.extensions.getStackTraceAsString
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.getStringText
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityHistoryCenterFindBinding
import org.welraria.mobile.ui.activity.LocationPermissionActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.decoration.DividerItemDecoration
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.getScreenThumbnailFileName
import org.welraria.mobile.utility.saveScreenThumbnail
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.LocationUtil
import org.welraria.mobile.utility.ScreenUtil

/**
 * The activity registers itself as the listener for map readiness, cluster and marker clicks, list
 * item clicks, the first layout pass, autocomplete picks and keyboard search actions.
 */
class HistoryCenterFindActivity :
    LocationPermissionActivity(),
    OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<HistoryCenterClusterItem>,
    HistoryCenterListAdapter.ClickListener,
    ViewTreeObserver.OnGlobalLayoutListener,
    AdapterView.OnItemClickListener,
    TextView.OnEditorActionListener,
    ClusterManager.OnClusterItemClickListener<HistoryCenterClusterItem> {

    private val viewModel: HistoryCenterViewModel by viewModels()
    private lateinit var binding: ActivityHistoryCenterFindBinding
    /**
     * This is lazy because it needs binding, which is assigned in onCreate before
     * findViewsAndResources first touches it.
     */
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(binding.centersBottomSheet)
    }
    private lateinit var searchAdapter: ArrayAdapter<String>
    private val mapListAdapter by lazy { HistoryCenterListAdapter(this, this) }
    /**
     * This is recomputed on every read. It stays null until the last-location task succeeds with a
     * non-null result.
     */
    private val currentLocation: LatLng?
        get() = mLastKnownLocation?.let {
            LatLng(it.latitude, it.longitude)
        }
    private var mMap: GoogleMap? = null
    private var mLastKnownLocation: Location? = null
    private var clusterManager: ClusterManager<HistoryCenterClusterItem>? = null
    /**
     * These three heights hold dp values read from integer resources. Code multiplies them by
     * density wherever pixels are needed.
     */
    private var bottomSheetDimenHeight = 0
    private var peekDimenHeight = 0
    private var generalSliderHeight = 0
    private val density by lazy { ScreenUtil.getDensity(this) }
    /**
     * This is null on a fresh start and non-null after a restore. Which of the two it is decides
     * which branch the all-centers observer takes.
     */
    private var locationsList: ArrayList<Int>? = null

    /**
     * Extra padding for the LatLngBounds to make sure all points fit in the view.
     */
    private var regionBoundsPadding = 0

    /**
     * Restores saved [HistoryCenterFindActivity.locationsList] for [HistoryCenterFindActivity.mapListAdapter]
     * if previously saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A restored bundle without the key still yields an empty list rather than null, so
            // the initial zoom to nearby centers is skipped.
            locationsList = savedInstanceState.getIntegerArrayList(LIST_IDS) ?: arrayListOf()
        }

        ScreenUtil.blockLandscapeIfNecessary(this)
        binding = ActivityHistoryCenterFindBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before observeLiveData, because the suggestion observer uses
        // searchAdapter, which is a lateinit assigned here.
        findViewsAndResources()
        showLoadingSpinner()

        // Converts the dp padding to pixels; for example, 50 dp at density 2.0 gives 100 px.
        regionBoundsPadding = (MAP_REGION_BOUNDS_PADDING * density).toInt()

        val historyCenterMap = binding.historyCenterMap
        // MapView needs every lifecycle call forwarded, starting with onCreate and the saved
        // bundle so it can restore its own camera.
        historyCenterMap.onCreate(savedInstanceState)
        historyCenterMap.getMapAsync(this)

        observeLiveData()

        configSubNavActionBar(getString(R.string.find_center_menu_item))
    }

    /**
     * Initiate and configure Google Map.
     * Sets map style and initiates get permission call for location services.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // A failed style load is only logged, and the map keeps its default look.
        try {
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this,
                    R.raw.fs_map_style
                )
            )
        } catch (e: Exception) {
            Log.d(
                LOG_TAG,
                "Map styling failed with exception: $e"
            )
        }
        mMap = googleMap
        // The centers request is issued only after this point, from the permission callback
        // triggered at the end of this method.
        clusterManager = ClusterManager<HistoryCenterClusterItem>(this, googleMap).apply {
            setOnClusterClickListener(this@HistoryCenterFindActivity)
            setOnClusterItemClickListener(this@HistoryCenterFindActivity)
        }

        val clusterRenderer =
            HistoryCenterClusterRenderer(applicationContext, googleMap, clusterManager!!).apply {
                // Two or more nearby items merge into one cluster icon, while a lone item is drawn
                // as its own marker.
                setMinClusterSize(2)
            }
        clusterManager?.renderer = clusterRenderer
        // Routing camera-idle and marker events to the cluster manager lets it recluster on zoom
        // and dispatch clicks to onClusterClick or onClusterItemClick.
        mMap?.apply {
            setOnCameraIdleListener(clusterManager)
            setOnMarkerClickListener(clusterManager)
            setOnInfoWindowClickListener(clusterManager)
            setInfoWindowAdapter(clusterManager!!.markerManager)
        }

        // The result arrives later in checkPermissionForLocationServicesComplete.
        getPermissionForLocationServices(RequestCodeConstants.PERMISSION_REQUEST_FINE_LOCATION_RELATED)
    }

    /**
     * Callback method after permission check for location services was complete.
     * Configures [mLastKnownLocation] if permission was granted or disables my location capability
     * if the location permission was denied.
     */
    override fun checkPermissionForLocationServicesComplete(requestCode: Int) {
        // The map toolbar is turned off whatever the permission outcome.
        mMap?.uiSettings?.isMapToolbarEnabled = false
        if (LocationUtil.isLocationPermissionGranted(this)) {
            // A successful task can still carry a null result, and then currentLocation stays
            // null.
            val task = LocationServices.getFusedLocationProviderClient(this).lastLocation
            task.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mMap?.isMyLocationEnabled = true
                    mLastKnownLocation = task.result
                } else {
                    mMap?.isMyLocationEnabled = false
                }
                // Centers are requested on both paths, with a null location when none is known.
                viewModel.getAllCenters(currentLocation)
            }
        } else {
            mMap?.isMyLocationEnabled = false
            viewModel.getAllCenters(currentLocation)
        }
    }

    /**
     * Observers for [viewModel].
     * Add markers using [mMap] and [clusterManager] for [viewModel.allCentersLiveData] results and
     * zoom to the nearest centers if we are not loading from a saved state.
     * Update [mapListAdapter] for [viewModel.historyCenterListByIdLiveData] results.
     * Animate map to [LatLngBounds] for [viewModel.searchResultsLiveData] results.
     * Start [HistoryCenterDetailFragment] for a center
     */
    private fun observeLiveData() {
        viewModel.apply {
            // Each emission replaces the dropdown contents with the suggestion names; a null list
            // just clears it.
            suggestionLiveData.observe(this@HistoryCenterFindActivity) { suggestions ->
                searchAdapter.clear()
                suggestions?.forEach {
                    searchAdapter.add(it.name)
                }
            }
            // Only centers that have both coordinates and a name become markers.
            allCentersLiveData.observe(this@HistoryCenterFindActivity) { allCenters ->
                allCenters.forEach { center ->
                    center.coordinates?.let { coordinates ->
                        center.name?.let { name ->
                            clusterManager?.addItem(
                                HistoryCenterClusterItem(
                                    LatLng(coordinates.latitude, coordinates.longitude),
                                    name,
                                    center.type,
                                    center.id
                                )
                            )
                        }
                    }
                }
                // Reclusters once after all items have been added.
                clusterManager?.cluster()
                binding.commonProgressSpinner.root.gone()
                // The first branch needs a fresh start and a known location. With neither a saved
                // list nor a location, no branch runs and the list is left unchanged.
                if (locationsList == null && currentLocation != null) {
                    // This is the first time loading data for current location provided.
                    // Show only first 10 results in adapter
                    val topTenCenters = allCenters.take(SIZE_SUB_LIST)
                    val topTenCentersBounds = LatLngBounds.builder().apply {
                        topTenCenters.forEach { center ->
                            center.coordinates?.let {
                                include(LatLng(it.latitude, it.longitude))
                            }
                        }
                    }.build()

                    // The current view is recorded before the camera moves so that back returns to
                    // it.
                    updateMapBackStack()
                    // Zero padding fits the bounds to the map's laid-out size.
                    mMap?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(topTenCentersBounds, 0)
                    )

                    // Show just the top 10 results initially.
                    viewModel.historyCenterListIds.value =
                        topTenCenters.map { it.id.toDouble() }
                } else if (locationsList != null) {
                    // We are recovering from state where all centers have not been loaded yes
                    // but locations list saved state exists. Update adapter with list of one or more
                    // center List IDs according to saved state.
                    locationsList?.map { it.toDouble() }?.let { locationIds ->
                        viewModel.historyCenterListIds.value = locationIds
                    }
                }
            }
            historyCenterListByIdLiveData.observe(this@HistoryCenterFindActivity) { centers ->
                updateAdapter(centers)
            }
            // The extent is indexed as longitude/latitude pairs, south-west first. For example,
            // [-112.0, 40.5, -111.8, 40.8] gives south-west (40.5, -112.0) and north-east (40.8,
            // -111.8).
            searchResultsLiveData.observe(this@HistoryCenterFindActivity) { apiResponse ->
                apiResponse?.properties?.extent?.let { searchResultCoordinates ->
                    val southWest =
                        LatLng(searchResultCoordinates[1], searchResultCoordinates[0])
                    val northEast =
                        LatLng(searchResultCoordinates[3], searchResultCoordinates[2])
                    val bounds = LatLngBounds(southWest, northEast)

                    updateMapBackStack()
                    mMap?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, 0)
                    )
                    // The list is narrowed to the loaded centers that lie inside the search area.
                    getLocationsForBounds(bounds)
                }
            }
            // This hides the spinner shown by a marker or list click, then opens the detail for a
            // non-null center.
            startDetailForIdLiveData.observe(this@HistoryCenterFindActivity) { historyCenterModel ->
                binding.commonProgressSpinner.root.gone()
                historyCenterModel?.let { center ->
                    startCenterDetailFragment(center)
                }
            }
        }
    }

    override fun onPause() {

        // A thumbnail is captured only when the map has a nonzero size and memory is not flagged
        // low. It is saved under a name keyed by taskId, and save failures are only logged.
        binding.historyCenterMap.let { mapView ->
            mapView.takeIf { it.width > 0 && it.height > 0 && !availableMemory.lowMemory }
        }?.let { map ->

            GraphicsUtil.loadBitmapFromView(map)?.let { bitmap ->
                try {
                    saveScreenThumbnail(this, getScreenThumbnailFileName(this, taskId), bitmap)
                } catch (ignored: Throwable) {
                    Log.d(LOG_TAG, ignored.getStackTraceAsString())
                }
            }
        }

        binding.historyCenterMap.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.historyCenterMap.onStop()
        super.onStop()
    }

    override fun onDestroy() {

        // Exceptions from the map's teardown are swallowed, so super.onDestroy still runs.
        try {
            binding.historyCenterMap.onDestroy()
        } catch (ignored: Throwable) {
            Log.e(
                LOG_TAG,
                "Error while attempting MapView.onDestroy(), ignoring exception",
                ignored
            )
        }

        super.onDestroy()
    }

    override fun onStart() {
        binding.historyCenterMap.onStart()
        super.onStart()
    }

    override fun onResume() {
        binding.historyCenterMap.onResume()
        super.onResume()
    }

    /**
     * Saves current location on map and current [mapListAdapter] ids for
     * any orientation changes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val historyCenterMap = binding.historyCenterMap
        // The camera target and zoom go into view model fields only when the map is ready.
        mMap?.cameraPosition?.let { cameraPosition ->
            viewModel.savedTargetSS.value = cameraPosition.target
            viewModel.savedZoomSS.value = cameraPosition.zoom
        }

        historyCenterMap.onSaveInstanceState(outState)
        // The ids are narrowed to Int for the bundle; for example, 123.0 becomes 123.
        outState.putIntegerArrayList(LIST_IDS, ArrayList(mapListAdapter.currentList.map {
            it.id.toInt()
        }))
        super.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        binding.historyCenterMap.onLowMemory()
        super.onLowMemory()
    }

    /**
     * Filters every loaded center by whether its position lies within bounds. Centers outside, or
     * without coordinates, fall through to null and are dropped; with nothing loaded, the result
     * is an empty list.
     */
    private fun getLocationsForBounds(bounds: LatLngBounds) {
        viewModel.historyCenterListIds.value =
            viewModel.allCentersLiveData.value.orEmpty().mapNotNull { center ->
                center.coordinates?.let { coordinates ->
                    if (bounds.contains(LatLng(coordinates.latitude, coordinates.longitude))) {
                        return@mapNotNull center.id.toDouble()
                    }
                }
                null
            }
    }

    private fun findViewsAndResources() {
        binding.centersRecyclerView.apply {
            // Add divider line between list items in adapter
            addItemDecoration(DividerItemDecoration(this@HistoryCenterFindActivity))
            adapter = mapListAdapter
        }

        initBottomSheetHeights()

        // onSlide resizes the map continuously while the sheet is dragged; state changes are only
        // logged.
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d(
                    LOG_TAG,
                    "onStateChanged: $newState"
                )
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateMapHeight(
                    slideOffset
                )
            }
        })

        // Sizes are recalculated after the first layout, when toolbar and screen heights are
        // known.
        binding.centersBottomSheet.viewTreeObserver.addOnGlobalLayoutListener(this)

        searchAdapter = ArrayAdapter(this, R.layout.auto_complete_list_item)

        binding.searchView.apply {
            setAdapter(searchAdapter)
            onItemClickListener = this@HistoryCenterFindActivity
            setOnEditorActionListener(this@HistoryCenterFindActivity)
            // Every edit requests suggestions scoped to the visible map region.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.getCenterSuggestions(
                        getExtent(
                            mMap?.projection?.visibleRegion?.latLngBounds
                        ),
                        s.toString()
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    /**
     * These resource integers are in dp; recalculateBottomSheetDimens overwrites the full height
     * later.
     */
    private fun initBottomSheetHeights() {
        peekDimenHeight =
            resources.getInteger(R.integer.map_bottom_sheet_peek_height)
        bottomSheetDimenHeight =
            resources.getInteger(R.integer.map_bottom_sheet_height)
        generalSliderHeight =
            resources.getInteger(R.integer.static_general_slider_height)
    }

    override fun onGlobalLayout() {
        // The listener removes itself, so the dimensions are recalculated only once per activity
        // instance, and peekDimenHeight gains generalSliderHeight only once.
        binding.centersBottomSheet.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        recalculateBottomSheetDimens()
        updateMapHeight(0f)
    }

    private fun recalculateBottomSheetDimens() {
        // Half the screen height below the toolbar, in dp. For example, a 2000 px screen, a 160 px
        // toolbar and density 2.5 give (1840 / 2) / 2.5 = 368 dp, which is 920 px for the sheet.
        bottomSheetDimenHeight =
            ((ScreenUtil.getHeight(this) - binding.commonToolbarContainer.root.height) / 2 / density).toInt()

        binding.centersBottomSheet.layoutParams?.let { layoutParams ->
            layoutParams.height = (bottomSheetDimenHeight * density).toInt()
        }

        peekDimenHeight += generalSliderHeight

        bottomSheetBehavior.peekHeight = (peekDimenHeight * density).toInt()
    }

    /**
     * Interpolates the sheet height between peek (offset 0) and full (offset 1). Negative offsets,
     * reported while hiding, push it below the peek height.
     */
    private fun updateMapHeight(slideOffset: Float) {
        val toolbarHeight = binding.commonToolbarContainer.root.height

        val statusBarHeight: Int = ScreenUtil.getStatusBarHeight(this).let {
            // A status bar taller than the standard height times density is counted as zero.
            if (it > resources.getInteger(R.integer.android_std_status_bar_height) * density) 0 else it
        }

        // For example, a peek of 100 dp, a full height of 368 dp and an offset of 0.5 give 234 dp,
        // which is 585 px at density 2.5. The map then gets 2000 − 160 − 585 − the status bar
        // height.
        val selectedHeight =
            (peekDimenHeight + (bottomSheetDimenHeight - peekDimenHeight) * slideOffset)

        val bottomSheetHeight =
            (selectedHeight * density).toInt()

        val pixelHeight =
            (ScreenUtil.getHeight(this) - toolbarHeight - bottomSheetHeight - statusBarHeight)

        binding.historyCenterMap.let { mapView ->
            val params = mapView.layoutParams
            params.height = pixelHeight
            mapView.layoutParams = params
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the activity, and super still receives the item.
        if (item.itemId == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Updates [mapListAdapter] with center list results.
     */
    private fun updateAdapter(centers: List<FamilyHistoryCenterModel>) {
        binding.centersRecyclerView.visible()

        mapListAdapter.submitList(centers)
    }

    /**
     * Override for back pressed from this activity.
     * First checks for visible [HistoryCenterDetailFragment], second for a map back stack populated with
     * map locations.  If the back stack is populated pop it and set map to the corresponding location.
     * Otherwise, call [super.onBackPressed].
     */
    override fun onBackPressed() {

        // An open detail fragment is popped first. With an empty or missing map back stack, the
        // default back runs. Otherwise the previous bounds are restored: the list is refiltered
        // and the camera animated with padding.
        if (centerDetailFragment != null) {
            ScreenUtil.dismissKeyboard(this)
            supportFragmentManager.popBackStack()
        } else if (viewModel.mapBackStackSS.value.isNullOrEmpty()) {
            super.onBackPressed()
        } else {
            viewModel.mapBackStackSS.value?.pop()?.regionBounds?.let { regionBounds ->
                getLocationsForBounds(regionBounds)

                mMap?.let {
                    it.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            regionBounds,
                            binding.historyCenterMap.width,
                            binding.historyCenterMap.height,
                            regionBoundsPadding
                        )
                    )
                }
            }
        }
    }

    /**
     * ClusterManager.onClusterClick() override.
     * Zooms to the [LatLng] of selected cluster
     */
    override fun onClusterClick(cluster: Cluster<HistoryCenterClusterItem>): Boolean {
        // The list shows exactly the members of the clicked cluster.
        viewModel.historyCenterListIds.value = cluster.items.map { it.id.toDouble() }

        val builder = LatLngBounds.builder().apply {
            cluster.items.forEach {
                include(it.position)
            }
        }
        // The current view is recorded before zooming in, so that back zooms out again.
        updateMapBackStack()

        mMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder.build(),
                binding.historyCenterMap.width,
                binding.historyCenterMap.height,
                regionBoundsPadding
            )
        )
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true
    }

    private fun showLoadingSpinner() {
        binding.commonProgressSpinner.root.apply {
            bringToFront()
            visible()
        }
    }

    override fun onClusterItemClick(centerItem: HistoryCenterClusterItem?): Boolean {
        // The spinner stays visible until startDetailForIdLiveData emits and its observer hides
        // it.
        showLoadingSpinner()
        centerItem?.let { item ->
            viewModel.getCenterById(item.id, currentLocation)
        }
        return true
    }

    private fun startCenterDetailFragment(center: FamilyHistoryCenterModel) {
        ScreenUtil.dismissKeyboard(this)
        Analytics.tagObsolete(
            "FHCenter",
            "action",
            "open details"
        )
        // The shared tag lets centerDetailFragment find this fragment and onBackPressed pop it
        // through the back stack entry.
        val historyCenterDetailFragment = HistoryCenterDetailFragment.createInstance(center)
        val fragmentTransaction = supportFragmentManager.beginTransaction().apply {
            add(historyCenterDetailFragment, HistoryCenterDetailFragment.CENTER_DETAIL_TAG)
            addToBackStack(HistoryCenterDetailFragment.CENTER_DETAIL_TAG)
        }
        fragmentTransaction.commit()
    }

    /**
     * This is null when no fragment with the tag exists or it is of another type.
     */
    private val centerDetailFragment: HistoryCenterDetailFragment?
        get() {
            return supportFragmentManager.findFragmentByTag(
                HistoryCenterDetailFragment.CENTER_DETAIL_TAG
            ) as? HistoryCenterDetailFragment
        }

    /**
     * Updates the map back stack with current [LatLngBounds] only if different from head
     * [HistoryCenterMapBackEntryState.regionBounds]
     */
    private fun updateMapBackStack() {
        // Nothing is pushed when the map or the back stack value is null, or when the top entry
        // already holds the same bounds, so repeated moves to one view leave a single entry.
        val boundsToBePushed = mMap?.run {
            projection?.visibleRegion?.latLngBounds
        }?.let { bounds ->
            viewModel.mapBackStackSS.value?.let { backStack ->
                bounds.takeUnless { backStack.isNotEmpty() && (backStack.peek() as HistoryCenterMapBackEntryState).regionBounds == bounds }
            }
        }

        boundsToBePushed?.let {
            viewModel.mapBackStackSS.value?.push(HistoryCenterMapBackEntryState.from(it))
        }
    }

    override fun handleListItemClick(item: FamilyHistoryCenterModel) {
        showLoadingSpinner()
        // A center without hours lacks detail data, so it is fetched by id and the observer opens
        // it later; otherwise it opens at once and the spinner is hidden here.
        if (item.properties?.hours == null) {
            // We don't have enough info. So get it from api.
            viewModel.getCenterById(item.id, currentLocation)
        } else {
            startCenterDetailFragment(item)
            binding.commonProgressSpinner.root.gone()
        }
    }

    override fun handleMapsIconClick(item: FamilyHistoryCenterModel) {
        // For example, latitude 40.5 and longitude -111.9 give "geo:40.5,-111.9?q=40.5,-111.9",
        // which drops a pin at that point.
        val uri = Uri.parse(
            "geo:${item.coordinates?.latitude},${item.coordinates?.longitude}" +
                    "?q=${item.coordinates?.latitude},${item.coordinates?.longitude}"
        )
        Intent(Intent.ACTION_VIEW, uri).let { mapIntent ->
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        ScreenUtil.dismissKeyboard(this)
        searchAdapter.clear()
        binding.searchView.dismissDropDown()

        // Get the text from EditText
        val query: String? = v.getStringText()

        // Returning false for an empty query leaves the action unconsumed.
        if (query.isNullOrEmpty()) {
            return false
        } else {
            Analytics.tagObsolete(
                "FHCenter",
                "action",
                "search location"
            )
            val visibleBounds = mMap?.run {
                projection?.visibleRegion?.latLngBounds
            }
            val extent = getExtent(visibleBounds)
            // The search is scoped to the visible map region, and the results arrive through
            // searchResultsLiveData.
            viewModel.getSearchResults(extent, query)
        }
        return true
    }

    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        //Get the text from TextView
        val extent = getExtent(mMap?.projection?.visibleRegion?.latLngBounds)
        // The tapped dropdown row's text becomes the search query.
        viewModel.getSearchResults(extent, (v as AppCompatTextView).text.toString())
        Analytics.tagObsolete(
            "FHCenter",
            "action",
            "search location"
        )
        ScreenUtil.dismissKeyboard(this)
    }

    /**
     * Returns "minLon,minLat,maxLon,maxLat", the same order the search extent is read in. For
     * example, south-west (40.5, -112.0) and north-east (40.8, -111.8) give
     * "-112.0,40.5,-111.8,40.8"; null bounds give "null,null,null,null".
     */
    private fun getExtent(bounds: LatLngBounds?) =
        "${bounds?.southwest?.longitude},${bounds?.southwest?.latitude}," +
                "${bounds?.northeast?.longitude},${bounds?.northeast?.latitude}"

    companion object {
        private val LOG_TAG =
            "FS Android - ${HistoryCenterFindActivity::class.java}"

        const val ZOOM_KEY = "amount_zoom"

        /**
         * This is the bundle key for the saved list ids.
         */
        const val LIST_IDS = "list_ids"

        const val BACK_STACK_KEY = "back_stack"

        /**
         * Padding in dp, converted to pixels in onCreate.
         */
        private const val MAP_REGION_BOUNDS_PADDING = 50

        private const val SIZE_SUB_LIST = 10

        /**
         * Tags the analytics event, then launches this screen.
         */
        fun startActivity(context: Context) {
            Analytics.tagObsolete("FHCenter")
            context.startActivity(Intent(context, HistoryCenterFindActivity::class.java))
        }
    }
}
