/*
 * Shows a Google map for an order flow. It draws address markers, free cars and the assigned car,
 * a route polyline and a pulsing ripple, and reports camera activity back through
 * MapFactory.MapFragmentCallback. The host stores state with setAddressList, setOrder, setProfile,
 * setCarTime and setCurrentLocation, then calls drawing methods such as showCarsDuration,
 * onUpdatePoints and showRoute. Each redraw first removes the map objects held in points, cars,
 * carMarker, timeMarker, route or circle. Camera idle events come either from the map listener or
 * from the end of the camera-fitting animations, and both run onCameraIdle. When
 * isMovedWithReverse is set, onCameraIdle detects the city under the camera target, updates the
 * profile's city and asks the callback for a reverse lookup of that point.
 */
package com.galrevan.pro.ui.other.maps.google

import android.animation.FloatEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.storage.dao.ProfileDao
import com.galrevan.pro.data.storage.dao.TenantDao
import com.galrevan.pro.ui.other.maps.MapContoller
import com.galrevan.pro.ui.other.maps.MapFactory
import com.galrevan.pro.ui.other.maps.utils.PointUtils
import com.galrevan.pro.util.DetectCity
import com.galrevan.pro.util.MediaTools
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FragmentGMap : SupportMapFragment, OnMapReadyCallback, MapContoller {

    /**
     * Built in onCreate from the tenant city list and rebuilt by onUpdateTenantCity. getCity turns
     * a latitude and longitude into a City, or null when no city matches.
     */
    private var detectCity: DetectCity? = null
    /**
     * Last location passed to showCurrentLocation or setCurrentLocation. onMapReady fills it from
     * the first tenant city when it is still null.
     */
    private var currentlocation: LatLng? = null
    /**
     * Tile mode read in onMapReady: 2 gives hybrid, 4 and 5 give a custom tile overlay over an
     * empty base map, and any other value gives the normal map.
     */
    private var type = 1
    private var valueAnimator: ValueAnimator? = null
    private var mOriginalContentView: View? = null
    /**
     * Set to true when the assigned-car marker is first created and cleared by a user gesture.
     * While it is true, showCurrentLocation leaves centerCameraByAddresses alone.
     */
    private var centerCameraByCar: Boolean = false
    private var isAnchorEnabled: Boolean = true
    /**
     * While true, onUpdatePoints fits the camera to the point markers. onCameraIdle clears it on
     * the first idle event.
     */
    private var centerCameraByAddresses: Boolean = true
    /**
     * Gates the reverse-lookup part of onCameraIdle. Gestures set it when there is at most one
     * address, and so does any call passing withReverse. onCameraIdle resets it after handling it.
     */
    private var isMovedWithReverse: Boolean = true
    /**
     * Placeholder order with status "temp" until setOrder replaces it. Branches throughout compare
     * status with "temp", "new" and "car_assigned", and orderType with "SHOP".
     */
    private var order: Order = Order("temp")
    /**
     * Index 0 is drawn as the first point with its own icon and anchor. Later entries are drawn as
     * stops numbered by their index.
     */
    private var addressList: MutableList<Address> = mutableListOf()
    /**
     * Markers for free cars, removed together by clearFreeCarMarkers.
     */
    private var cars: MutableList<Marker> = mutableListOf()
    /**
     * Address markers, including the time marker. animateCameraByMarkers and
     * animateCameraByAddressList fit the camera to this list.
     */
    private var points: MutableList<Marker> = mutableListOf()
    /**
     * Copy of the last list given to showFreeCars. showCarsDuration redraws it, and so does a
     * camera move while the order is "temp" with one address.
     */
    private var freeCarList: MutableList<Car> = mutableListOf()
    /**
     * Assigned-car marker. onCarBusyEvent creates or moves it, and onUpdatePoints re-adds it after
     * redrawing the points.
     */
    private var carMarker: Marker? = null
    /**
     * First-point marker that carries the minutes to the nearest car. It is also added to points,
     * so clearPointsMarkers removes it as well.
     */
    private var timeMarker: Marker? = null
    /**
     * Ground overlay that showRipples animates and stopRippleAnimation removes.
     */
    private var circle: GroundOverlay? = null
    private var profile: Profile? = null
    private var googleMap: GoogleMap? = null
    private var route: Polyline? = null
    /**
     * Assigned only inside showRoute, right before it is filled and used.
     */
    private lateinit var routeOptions: PolylineOptions
    /**
     * Minutes to the nearest car, where 0 means none is known. showCarsDuration or setCarTime sets
     * it. onUpdatePoints draws the time marker only when it is above 0 for a "temp" order.
     */
    private var nearestDuration: Int = 0
    private val tenantDao by inject<TenantDao>()
    private val profileDao by inject<ProfileDao>()


    private var city: City? = null
    private var TAG = javaClass.simpleName

    /**
     * When true, onMapReady does not move the camera to currentlocation.
     */
    private var isActiveState: Boolean = false
    /**
     * When true, onCameraIdle skips the profile update and onPolygonDetect if no city lies under
     * the camera target.
     */
    private var allowOutsideZone: Boolean = false
    private var callBack: MapFactory.MapFragmentCallback? = null
    /**
     * Bottom map padding in pixels, applied in onMapReady and changed by setOffset.
     */
    private var mapOffset: Int = 0

    companion object {

        /**
         * STATE_START is sent when the map becomes ready and at every camera move start.
         * STATE_IDLE is sent by onCameraIdle only when isMovedWithReverse is set.
         */
        const val STATE_START = 1
        const val STATE_IDLE = 2

        /**
         * Forwards every argument to the five-argument constructor.
         */
        fun newInstance(
            callBack: MapFactory.MapFragmentCallback,
            type: Int,
            offset: Int,
            activeState: Boolean,
            allowOutsideZone: Boolean
        ): FragmentGMap {
            return FragmentGMap(callBack, type, offset, activeState, allowOutsideZone)
        }
    }


    /**
     * Stores the host configuration. The fragment never builds callBack itself, so onMapReady and
     * later methods see whatever is set here.
     */
    constructor(
        callBack: MapFactory.MapFragmentCallback,
        type: Int,
        offset: Int,
        activeState: Boolean,
        allowOutsideZone: Boolean
    ) : this() {
        this.isActiveState = activeState
        this.allowOutsideZone = allowOutsideZone
        this.callBack = callBack
        mapOffset = offset
        this.type = type
    }

    /**
     * Used when the fragment is created without arguments, for example when the framework
     * re-creates it. callBack then stays null, so no callbacks fire, and type keeps its default of
     * 1.
     */
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null city list yields a detector over an empty list. The profile is read once here,
        // and setProfile can replace it later.
        detectCity = DetectCity(tenantDao.getCityList() ?: listOf())
        profile = profileDao.getProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The map is requested asynchronously, so onMapReady runs later. Until then googleMap is
        // null and the drawing methods add nothing.
        getMapAsync(this)
        mOriginalContentView = super.onCreateView(inflater, container, savedInstanceState)
        // Wraps the map's own view so touch actions reach the callback's onMotionAction.
        val frameLayout = TouchableWrapper(
            requireActivity().applicationContext,
            object : TouchableWrapper.MotionCallback {
                override fun onAction(action: Int) {
                    callBack?.onMotionAction(action)
                }
            })
        frameLayout.addView(mOriginalContentView)
        return frameLayout
    }

    override fun onDestroyView() {
        // Removes the ripple overlay and cancels its repeating animator before the map view goes
        // away.
        stopRippleAnimation()
        super.onDestroyView()
    }

    override fun onMapReady(map: GoogleMap?) {

        // Applies the night map style when the theme's content background colour counts as dark.
        if (UiUtils.isColorDark((activity)?.getColorFromAttr(R.attr.content_bg) ?: R.color.textColorBlack)) {
            val styleOptions = MapStyleOptions.loadRawResourceStyle(activity, R.raw.mapstyle_night)
            map?.setMapStyle(styleOptions)
        }

        googleMap = map
        // Reports STATE_START before the listeners below are installed.
        callBack?.onMapChangedState(STATE_START)

        googleMap?.apply {
            if (type == 4 || type == 5) {
                //для показа OpenStreetMap при работе с GoogleMaps SDK
                mapType = GoogleMap.MAP_TYPE_NONE
                // 4 — тайлы 2GIS, 5 — OpenStreetMap
                val url = if (type == 4)
                    "https://tile0.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1"
                else "https://a.tile.openstreetmap.org/{z}/{x}/{y}.png"
                addTileOverlay(
                    TileOverlayOptions()
                        .tileProvider(
                            MapFactory.CustomTileProvider(
                                url
                            )
                        )
                )
            } else if (type == 2) {
                mapType = GoogleMap.MAP_TYPE_HYBRID
            } else
                mapType = GoogleMap.MAP_TYPE_NORMAL

            // Bottom padding moves the map's visual centre, and so the camera target, above the
            // covered bottom area.
            setPadding(0, 0, 0, mapOffset)
            val mgr = googleMap?.uiSettings
            mgr?.isZoomControlsEnabled = false
            mgr?.isMyLocationButtonEnabled = false
            mgr?.isRotateGesturesEnabled = false
            googleMap?.isMyLocationEnabled = false
            googleMap?.setOnCameraIdleListener { onCameraIdle() }

            // Runs at every camera move start, whatever its cause; only the gesture branch inside
            // depends on the reason.
            googleMap?.setOnCameraMoveStartedListener {
                // A user drag stops following the car. With at most one address it also marks the
                // next idle event for a reverse lookup; with several addresses a drag triggers no
                // lookup.
                if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    centerCameraByCar = false

                    if (addressList.size <= 1)
                        isMovedWithReverse = true

                    Timber.d("REVERSE_TEST_2 isMovedWithReverse: $isMovedWithReverse")
                }
                callBack?.onMapChangedState(STATE_START)


                // Redraws the free cars while a "temp" order has only its first address.
                if (addressList.size == 1 && order.status == "temp")
                    showFreeCars(freeCarList)
            }
        }

        when {
            // Only one branch runs. If no location was known, the address branch is skipped even
            // when addresses exist. The fallback is the first tenant city's coordinates, and fixed
            // coordinates when there is no tenant city.
            currentlocation == null -> {
                val tenant = tenantDao.getFirstCity()
                city = tenant

                currentlocation = if (tenant != null)
                    LatLng(tenant.lat, tenant.lon)
                else
                    LatLng(55.7525246, 37.6230531)
            }
            // Reached only with a known location. If a city contains it, the location is written
            // into the first address as strings, the city id is saved into the profile and
            // storage, and the city is reported. If no city is found, nothing changes.
            addressList.isNotEmpty() -> {

                detectCity?.let { detector ->
                    city = detector.getCity(currentlocation?.latitude ?: 0.0, currentlocation?.longitude ?: 0.0)
                    city?.let { detectedCity ->
                        addressList[0].apply {
                            lat = currentlocation?.latitude.toString()
                        }
                        addressList[0].apply {
                            lon = currentlocation?.longitude.toString()
                        }

                        profile?.apply {
                            cityId = detectedCity.cityId
                            profileDao.setProfileCityId(this.id, detectedCity.cityId)
                        }
                        callBack?.onPolygonDetect(city)
                    }
                }
            }
        }

        // In the active state the host positions the camera itself.
        if (!isActiveState)
            currentlocation?.apply {
                showCurrentLocation(this, false, false, true)
            }

        // Draws addresses that were set before the map existed, because earlier drawing calls
        // found googleMap null.
        if (order.status == "temp" && addressList.size > 1) {
            onUpdatePoints(false)
        }
    }

    private fun moveCamera(position: LatLng, withOffset: Boolean, offset: Int) {
        googleMap?.let {
            if (withOffset) {
                val point = it.projection.toScreenLocation(position)
                point.set(point.x, point.y + offset)
                it.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        it.projection.fromScreenLocation(point),
                        17.0f
                    )
                )
            } else
                it.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        position,
                        17.0f
                    )
                )
        }
    }

    private fun moveCameraToAssignedCar() {
        Timber.d("moveCameraToAssignedCar")

        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                carMarker?.position,
                17.0f
            )
        )
    }

    /**
     * Moves only when the latitude string is non-empty. Any exception thrown while building the
     * location or moving is printed and swallowed, and the camera stays where it was.
     */
    override fun moveToAddress(
        address: Address,
        withReverse: Boolean,
        withAnimation: Boolean,
        withOffset: Boolean
    ) {
        if (address.lat!!.isNotEmpty()) {
            try {
                moveCameraToPoint(address.location, withReverse, withAnimation, withOffset)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With withReverse set, the idle event after this move triggers city detection and a reverse
     * lookup. The zoom is always 17, animated or immediate.
     */
    override fun moveCameraToPoint(
        latLng: LatLng,
        withReverse: Boolean,
        withAnimation: Boolean,
        withOffset: Boolean
    ) {
        if (withReverse)
            isMovedWithReverse = true

        if (withAnimation)
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
        else
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    17.0f
                )
            )
    }


    /**
     * A null car leaves the marker unchanged. The first non-null car creates the marker and turns
     * on car following; later cars only move it. Rotation is taken from bearing on every call.
     */
    override fun onCarBusyEvent(car: Car?) {
        Timber.d("onCarBusyEvent, centerCameraByCar: $centerCameraByCar")


        googleMap?.apply {
            if (car != null) {
                if (carMarker == null) {
                    carMarker = addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    car.lat,
                                    car.lon
                                )
                            )
                            .anchor(0.5f, 0.5f).icon(getCarIcon())
                    )
                    centerCameraByCar = true
                } else
                    carMarker?.position = LatLng(
                        car.lat,
                        car.lon
                    )
                carMarker?.rotation = car.bearing
            }
        }
    }

    override fun onUpdateTenantCity() {
        // Picks up a changed tenant city list for later city detection.
        detectCity = DetectCity(tenantDao.getCityList() ?: listOf())
    }


    /**
     * Keeps a copy for later redraws even before the map is ready. It removes the old free-car
     * markers, then adds one rotated marker per car, so an empty list just clears them.
     */
    override fun showFreeCars(carList: List<Car>) {
        Timber.d("showFreeCars $carList")
        freeCarList = carList.toMutableList()
        googleMap?.apply {
            clearFreeCarMarkers()

            for (item in carList) {
                val marker = addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                item.lat,
                                item.lon
                            )
                        )
                        .anchor(0.5f, 0.5f)
                        .rotation(item.bearing).icon(getCarIcon())
                )
                cars.add(marker)
            }
        }
    }

    /**
     * Durations are in seconds and are sorted so index 0 is the nearest car. The whole redraw is
     * skipped once the order status is "car_assigned".
     */
    override fun showCarsDuration(durationList: List<Int>) {
        val sortedList = durationList.sorted()
        Timber.d("showCarsDuration: $sortedList")

        googleMap?.apply {
            if (order.status != "car_assigned") {
                // Removes the old point and free-car markers so the redraw below does not
                // duplicate them.
                clearPointsMarkers()
                clearFreeCarMarkers()

                for (i in freeCarList) {
                    val marker = addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    i.lat,
                                    i.lon
                                )
                            )
                            .anchor(0.5f, 0.5f)
                            .rotation(i.bearing)
                            .icon(getCarIcon())
                    )
                    cars.add(marker)
                }

                if (sortedList.isNotEmpty()) {

                    // toMinutes truncates. For example, 600 s gives 10, 90 s gives 1 and 45 s
                    // gives 0.
                    val min = TimeUnit.SECONDS.toMinutes(sortedList[0].toLong()).toInt()

                    // Stores the truncated value, so 45 s stores 0 and onUpdatePoints later treats
                    // it as no time. The displayed value below is raised to at least 1.
                    nearestDuration = min

                    val durationText = if (min < 1) 1 else min

                    // With one address, the minutes go to the host through the callback. With
                    // more, a marker with the number drawn on it is placed at the first address,
                    // or a restaurant pin for "SHOP" orders.
                    if (addressList.size == 1) {
                        callBack?.onReceiveDurations(durationText)
                    } else {
                        val icon = if (order.orderType == "SHOP")
                            MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pin_restaurant)
                        else
                            BitmapDescriptorFactory
                                .fromBitmap(
                                    PointUtils.drawTextToBitmap(
                                        requireContext(),
                                        R.drawable.pointer_empty,
                                        durationText.toString(),
                                        true
                                    )
                                )

                        val marker = addMarker(
                            MarkerOptions()
                                .position(addressList[0].location)
                                .anchor(0.5f, 1f)
                                .icon(icon)
                        )
                        points.add(marker)
                    }
                } else {
                    // No cars reported. Several addresses get a plain first-point marker; a single
                    // address is passed to the host through setMarkerState.
                    nearestDuration = 0

                    if (addressList.size > 1) {
                        val icon = if (order.orderType == "SHOP")
                            MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pin_restaurant)
                        else
                            MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pointer)

                        val marker = addMarker(
                            MarkerOptions()
                                .position(addressList[0].location)
                                .anchor(0.5f, 1f)
                                .icon(icon)
                        )
                        points.add(marker)
                    } else
                        callBack?.setMarkerState(Pair(true, Pair(true, "A")))
                }

                // Stops get their index as label, so the second address shows "1". "SHOP" orders
                // use a destination pin instead.
                addressList.forEachIndexed { index, it ->
                    if (index != 0) { // первая точка рисуется отдельно


                        val icon = if (order.orderType == "SHOP")
                            MediaTools.bitmapDescriptorFromVector(
                                requireActivity(),
                                R.drawable.pin_destination
                            )
                        else
                            BitmapDescriptorFactory
                                .fromBitmap(
                                    PointUtils.drawTextToBitmap(
                                        requireContext(),
                                        R.drawable.point_stop,
                                        index.toString(),
                                        false
                                    )
                                )

                        val marker = addMarker(
                            MarkerOptions()
                                .position(it.location)
                                .icon(icon)
                        )
                        points.add(marker)
                    }
                }
            }
        }

    }

    override fun getMarkerCoords(): LatLng {
        // Returns the camera target, or 0,0 before the map is ready.
        return googleMap?.cameraPosition?.target ?: LatLng(0.0, 0.0)
    }


    /**
     * Null does nothing and an empty list removes the route. A non-empty list is drawn only when
     * there is more than one address. The old route is removed just before the new one is added,
     * so with one address any earlier route stays.
     */
    override fun showRoute(coordinates: List<LatLng>?) {
        Timber.d("showRoute: ${coordinates?.size}, addressList: ${addressList.size}")

        coordinates?.apply route@{
            if (this.isNotEmpty()) {
                googleMap?.apply {
                    if (addressList.size > 1) {
                        // Width 6 in the accent colour from the theme.
                        routeOptions = PolylineOptions()
                            .width(6f)
                            .color(
                                (activity)?.getColorFromAttr(R.attr.accent_bg)
                                    ?: R.color.textColorBlack
                            )

                        for (coords in this@route) {
                            routeOptions.add(coords)
                        }
                        clearRoute()
                        route = addPolyline(routeOptions)
                    }
                }
            } else {
                clearRoute()
            }
        }
    }

    override fun showCurrentLocation(coord: LatLng, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean) {
        // Records the location even when the map is not ready yet, so onMapReady can use it.
        currentlocation = coord
        Timber.d("$TAG showCurrentLocation: $coord, centerCameraByCar: $centerCameraByCar, $centerCameraByAddresses, withReverse: $withReverse, withOffset: $withOffset")

        if (withReverse)
            isMovedWithReverse = true

        // Unless the car is being followed, the next onUpdatePoints fits the camera to the
        // markers.
        if (!centerCameraByCar) {
            centerCameraByAddresses = true
        }

        googleMap?.apply {
            if (withAnimation)
                animateCamera(CameraUpdateFactory.newLatLngZoom(coord, 17.0f))
            else
                moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 17.0f))
        }
    }

    /**
     * Rebuilds every address marker. It first removes the time marker, points, route and ripple,
     * then re-adds the car marker at the end.
     */
    override fun onUpdatePoints(withRipple: Boolean) {
        Timber.d("onUpdatePoints: ${points.size}")

        googleMap?.apply {
            clearTimeMarker()
            clearPointsMarkers()
            clearRoute()
            stopRippleAnimation()

            // Markers are drawn for several addresses, or for a single address once the order has
            // left "temp".
            if (addressList.size > 1 || (addressList.size >= 1 && order.status != "temp")) {
                addressList.forEachIndexed { index, it ->
                    try {
                        // A "new" order zooms to the first address at level 16.
                        if (index == 0 && order.status == "new")
                            animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    it.location,
                                    16.0f
                                )
                            )

                        // Draws the time marker. For example, a "temp" order with nearestDuration
                        // 3 shows "3", and a "car_assigned" order with nearestDuration 0 shows "1"
                        // because min is raised to at least 1.
                        if (index == 0 && ((order.status == "temp" && nearestDuration > 0) || order.status == "car_assigned")) {
                            val min = if (nearestDuration < 1) 1 else nearestDuration

                            val icon = if (order.orderType == "SHOP")
                                MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pin_restaurant)
                            else
                                BitmapDescriptorFactory
                                    .fromBitmap(
                                        PointUtils.drawTextToBitmap(
                                            requireContext(),
                                            R.drawable.pointer_empty,
                                            min.toString(),
                                            true
                                        )
                                    )

                            timeMarker = addMarker(
                                MarkerOptions()
                                    .position(it.location)
                                    .anchor(0.5f, 0.5f)
                                    .icon(icon)
                            )
                            timeMarker?.apply {
                                points.add(this)
                            }
                        } else {
                            // Without a time, the first point gets a plain pointer and later
                            // points get numbered stop icons, or pins for "SHOP" orders.
                            val icon = if (index == 0) {
                                if (order.orderType == "SHOP")
                                    MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pin_restaurant)
                                else
                                    MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pointer)
                            } else {
                                if (order.orderType == "SHOP")
                                    MediaTools.bitmapDescriptorFromVector(
                                        requireActivity(),
                                        R.drawable.pin_destination
                                    )
                                else
                                    BitmapDescriptorFactory
                                        .fromBitmap(
                                            PointUtils.drawTextToBitmap(
                                                requireContext(),
                                                R.drawable.point_stop,
                                                index.toString(),
                                                false
                                            )
                                        )
                            }

                            // The first point is centred on its location. Stops use the default
                            // anchor, the bottom centre of the icon.
                            if (index == 0) {
                                val marker = addMarker(
                                    MarkerOptions()
                                        .position(it.location)
                                        .anchor(0.5f, 0.5f)
                                        .icon(icon)
                                )
                                points.add(marker)
                            } else {
                                val marker = addMarker(
                                    MarkerOptions()
                                        .position(it.location)
                                        .icon(icon)
                                )
                                points.add(marker)
                            }
                        }

                        // The ripple is shown only for a "new" order's first address, and only
                        // when the caller asks for it.
                        if (index == 0 && order.status == "new")
                            if (withRipple)
                                showRipples(it.location)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            } else if (addressList.size == 1) {
                // A single "temp" address moves the camera only when the address came from
                // autocomplete.
                if (order.status == "temp") {
                    addressList.forEach {
                        if (it.useType == "AUTOCOMPLETE")
                            animateCamera(CameraUpdateFactory.newLatLngZoom(it.location, 17.0f))
                    }
                }
            }

            // The camera is fitted to the points for a "temp" order with several addresses, or
            // when centring by addresses is pending.
            if ((addressList.size > 1 && order.status == "temp") || centerCameraByAddresses)
                animateCameraByMarkers(points)

            // Replaces the assigned-car marker with a new one at the old marker's position and
            // rotation, using the icon getCarIcon now returns for the order type.
            carMarker?.apply {
                clearBusyCarMarker()

                carMarker = addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                position.latitude,
                                position.longitude
                            )
                        )
                        .anchor(0.5f, 0.5f)
                        .rotation(rotation).icon(getCarIcon())
                )
            }
        }
    }

    /**
     * "SHOP" orders get the courier pin, and all other orders get the car icon.
     */
    private fun getCarIcon(): BitmapDescriptor = if (order.orderType == "SHOP")
        MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.pin_courier)!!
    else
        MediaTools.bitmapDescriptorFromVector(requireActivity(), R.drawable.car)!!

    private fun showRipples(latLng: LatLng) {
        // Resolves the accent colour from the theme and paints it into a 500x500 oval bitmap used
        // as the ripple image.
        val value = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.accent_bg, value, true)

        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setSize(500, 500)
        gradientDrawable.setColor(value.data)
        gradientDrawable.setStroke(0, 0)
        val bitmap = Bitmap.createBitmap(
            gradientDrawable.intrinsicWidth,
            gradientDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        gradientDrawable.setBounds(0, 0, canvas.width, canvas.height)
        gradientDrawable.draw(canvas)


        googleMap?.apply {
            // The overlay is placed 600 m wide at the point. The animator resizes it on every
            // frame.
            circle = addGroundOverlay(
                GroundOverlayOptions()
                    .position(latLng, 600f)
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
            )

            // Over 5 s, and repeating forever, the radius grows from 0 to 300 m while transparency
            // goes from 0 to 1, so the circle widens and fades. With the accelerate-decelerate
            // curve, the halfway point gives radius 150, width 300 m and transparency 0.5.
            val radiusPropertyValues = PropertyValuesHolder.ofFloat("radius", 0f, 300f)
            val transparencyPropertyValues = PropertyValuesHolder.ofFloat("transparency", 0f, 1f)

            valueAnimator = ValueAnimator()
            valueAnimator?.apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                setValues(radiusPropertyValues, transparencyPropertyValues)
                duration = 5000.toLong()
                setEvaluator(FloatEvaluator())
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener { valueAnimator ->
                    val animatedRadius = valueAnimator.getAnimatedValue("radius") as Float
                    val animatedTransparency = valueAnimator.getAnimatedValue("transparency") as Float

                    circle?.apply {
                        setDimensions(animatedRadius * 2)
                        setTransparency(animatedTransparency)
                    }
                }

                start()
            }
        }
    }

    /**
     * Waits for the map-loaded callback, then fits all point markers. With 2 or more markers the
     * bounds are fitted into the full screen width and half the screen height, with padding of 20%
     * of the width; for example, a 1080 px width gives 216 px padding. One marker zooms to level
     * 16, and zero markers do nothing.
     */
    override fun animateCameraByAddressList() {
        Timber.d("animateCameraByAddressList ${points.size}")

        googleMap?.apply {
            setOnMapLoadedCallback {
                if (points.size > 1) {
                    val latLngBuilder = LatLngBounds.Builder()
                    points.forEach {
                        latLngBuilder.include(it.position)
                    }
                    val bounds = latLngBuilder.build()
                    val width = resources.displayMetrics.widthPixels
                    val height = (resources.displayMetrics.heightPixels * 0.5).toInt()
                    val padding = (width * 0.2).toInt()

                    animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            width,
                            height,
                            padding
                        ),
                        object : GoogleMap.CancelableCallback {
                            override fun onCancel() {
                            }

                            // Programmatic camera moves still run the idle logic once the
                            // animation finishes.
                            override fun onFinish() {
                                Timber.d("TEST1234 onFinish1")
                                onCameraIdle()
                            }

                        }
                    )
                } else if (points.size == 1) {
                    animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            points[0].position,
                            16.0f
                        ),
                        object : GoogleMap.CancelableCallback {
                            override fun onCancel() {
                            }

                            override fun onFinish() {
                                onCameraIdle()
                                Timber.d("TEST1234 onFinish2")
                            }

                        }
                    )
                }
            }
        }
    }

    /**
     * Same as animateCameraByAddressList, but fits the bounds over the whole map view with 120 px
     * padding. It reads the list when the map-loaded callback fires, not when this method is
     * called.
     */
    private fun animateCameraByMarkers(markers: MutableList<Marker>) {
        Timber.d("animateCameraByMarkers ${markers.size}")

        googleMap?.apply {
            setOnMapLoadedCallback {
                if (markers.size > 1) {
                    val latLngBuilder = LatLngBounds.Builder()
                    markers.forEach {
                        latLngBuilder.include(it.position)
                    }
                    val bounds = latLngBuilder.build()

                    animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            120
                        ),
                        object : GoogleMap.CancelableCallback {
                            override fun onCancel() {
                            }

                            override fun onFinish() {
                                Timber.d("TEST1234 onFinish1")
                                onCameraIdle()
                            }

                        }
                    )
                } else if (markers.size == 1) {
                    animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            markers[0].position,
                            16.0f
                        ),
                        object : GoogleMap.CancelableCallback {
                            override fun onCancel() {
                            }

                            override fun onFinish() {
                                onCameraIdle()
                                Timber.d("TEST1234 onFinish2")
                            }

                        }
                    )
                }
            }
        }
    }

    /**
     * Runs after every idle event. It clears pending centring by addresses, and when
     * isMovedWithReverse is set it does the city and reverse-lookup work once. It always reports
     * the camera target's screen position to the host.
     */
    internal fun onCameraIdle() {
        googleMap?.apply {
            centerCameraByAddresses = false

            if (isMovedWithReverse) {
                callBack?.onMapChangedState(STATE_IDLE)

                // Detects the city under the current camera target.
                city = detectCity?.getCity(cameraPosition.target.latitude, cameraPosition.target.longitude)
                // Runs unless outside-zone positions are allowed and no city was found. With one
                // address, a found city is saved to the profile and storage, and no city deletes
                // the stored tariff list. The city, possibly null, is then reported.
                if (!allowOutsideZone || city != null) {
                    if (addressList.size == 1) {
                        val detectedCity = city

                        if (detectedCity != null) {
                            profile?.apply {
                                cityId = detectedCity.cityId
                                profileDao.setProfileCityId(id, detectedCity.cityId)
                            }
                        } else {
                            tenantDao.deleteTariffList()
                        }
                    }

                    callBack?.onPolygonDetect(city)
                }

                cameraPosition.apply {
                    // Asks the host to reverse-geocode the camera target.
                    callBack?.onReverseRequest(LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude))
                }

                // Reset so later idle events without a new flagged move only report the marker
                // position.
                isMovedWithReverse = false
            }

            callBack?.apply {
                // Converts the camera target to screen pixels and passes that point to
                // onMarkerPositionReceived.
                val point = googleMap?.projection?.toScreenLocation(
                    LatLng(
                        cameraPosition.target.latitude,
                        cameraPosition.target.longitude
                    )
                )?.let { onMarkerPositionReceived(it) }
            }
        }
    }

    override fun setGesturesEnabled(enabled: Boolean) {
        // Turns every map gesture on or off at once. Before the map is ready, nothing happens.
        googleMap?.uiSettings?.setAllGesturesEnabled(enabled)
    }

    override fun setShowCurrentLocation(show: Boolean) {
        googleMap?.apply {
            isMyLocationEnabled = show
        }
    }

    override fun setAddressList(addressList: List<Address>) {
        // Stores a copy, so later changes to the caller's list do not affect it. Nothing is
        // redrawn until a drawing method runs.
        this.addressList = addressList.toMutableList()
    }

    override fun setOrder(order: Order) {
        this.order = order
    }

    override fun setProfile(profile: Profile) {
        this.profile = profile
    }

    override fun setCarTime(time: Int) {
        // Sets the minutes that onUpdatePoints puts on the time marker.
        nearestDuration = time
    }

    override fun setCurrentLocation(currentLocation: LatLng) {
        // Only records the location; the camera does not move.
        currentlocation = currentLocation
    }


    override fun setOffset(offset: Int, bottomEdge: Int) {
        // Remembers the padding for onMapReady and applies it at once if the map exists.
        mapOffset = offset
        googleMap?.setPadding(0, 0, 0, offset)
    }

    private fun clearTimeMarker() {
        // Removes the marker from the map but keeps the reference.
        timeMarker?.remove()
    }

    override fun clearPointsMarkers() {
        Timber.d("clearPointsMarkers")

        // Removes every point marker from the map and empties the list, so the next redraw starts
        // clean.
        points.forEach {
            it.remove()
        }
        points.clear()
    }

    private fun clearFreeCarMarkers() {
        Timber.d("clearFreeCarMarkers")

        // Removes every free-car marker and empties the list.
        cars.forEach {
            it.remove()
        }
        cars.clear()
    }

    private fun stopRippleAnimation() {
        // Removes the overlay and cancels the animator. Both references are kept.
        circle?.remove()
        valueAnimator?.cancel()
    }

    private fun clearBusyCarMarker() {
        carMarker?.remove()
    }

    private fun clearRoute() {
        route?.remove()
    }
}
