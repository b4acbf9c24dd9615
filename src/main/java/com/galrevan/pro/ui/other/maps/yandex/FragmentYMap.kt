/*
 * Shows a Yandex MapKit map inside a Fragment and drives it through the MapContoller interface.
 * Callers push in addresses, the order, the profile and car data through setters, then call
 * methods such as onUpdatePoints, showFreeCars, showCarsDuration and showRoute, which redraw
 * placemarks and polylines in four separate map object collections. Camera moves are tracked with
 * boolean flags, so that when the camera settles after a gesture or a move that asked for it, the
 * fragment looks up the city at the map centre, stores it on the profile and reports the centre
 * point through MapFragmentCallback. Map setup runs 500 ms after view creation, and values set
 * before then decide the first camera target.
 */
package com.galrevan.pro.ui.other.maps.yandex

import android.Manifest
import android.animation.FloatEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.storage.dao.ProfileDao
import com.galrevan.pro.data.storage.dao.TenantDao
import com.galrevan.pro.ui.other.maps.MapContoller
import com.galrevan.pro.ui.other.maps.MapFactory.MapFragmentCallback
import com.galrevan.pro.ui.other.maps.utils.PointUtils
import com.galrevan.pro.util.DetectCity
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.getDrawableCompat
import com.google.android.gms.maps.model.LatLng
import com.yandex.mapkit.Animation
import com.yandex.mapkit.Animation.Type.LINEAR
import com.yandex.mapkit.Animation.Type.SMOOTH
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.PolylineBuilder
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.map.RotationType
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.i18n.I18nManagerFactory
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * The no-argument constructor leaves callBack null and the flags at their defaults. Only the
 * secondary constructor, which newInstance uses, sets them, and they are not written to fragment
 * arguments.
 */
class FragmentYMap() : Fragment(), CameraListener, MapContoller,
        UserLocationObjectListener {

    /**
     * Created in onMapReady only when fine location permission is granted. Otherwise it stays null
     * and setShowCurrentLocation has no effect.
     */
    private var userLocationLayer: UserLocationLayer? = null
    private val TAG: String = javaClass.simpleName

    /**
     * Taken from the MapView in onCreateView. Every use is null-safe except the forced reads in
     * onUpdatePoints and animateCameraByAddressList.
     */
    private var map: Map? = null

    private lateinit var root: View
    /**
     * Filled by setCurrentLocation or showCurrentLocation. If it is still null when onMapReady
     * runs, it is replaced by the first tenant city's coordinates or the fixed fallback.
     */
    private var currentlocation: LatLng? = null

    /**
     * Starts true. Any gesture update or finished camera update clears it, and showCurrentLocation
     * sets it again unless the busy car is being followed. While it is true, onUpdatePoints fits
     * the camera to all addresses.
     */
    private var centerCameraByAddresses = true
    /**
     * Set to true when the first busy-car placemark is created, so each later onCarBusyEvent
     * recentres on the car. A finished gesture clears it, and from then on the car moves without
     * the camera following.
     */
    private var centerCameraByCar = false
    /**
     * When true, the next finished camera update runs city detection and onReverseRequest, then
     * resets this to false. Gestures that end with at most one address set it again, and so does
     * showCurrentLocation with withReverse.
     */
    private var isMovedWithReverse = true
    /**
     * True while a programmatic camera move is running; each move's completion callback clears it.
     * onCameraIdle uses it to treat only gesture updates that start outside such a move as user
     * motion.
     */
    private var isCameraMovesNow = false
    /**
     * The single ripple animator. It is cancelled before a new one starts, in stopRippleAnimation
     * and in onDestroyView.
     */
    private var valueAnimator: ValueAnimator? = null

    private var profile: Profile? = null
    /**
     * Placeholder until setOrder is called. Branches below compare status with "temp", "new" and
     * "car_assigned", and orderType with "SHOP".
     */
    private var order: Order = Order("temp")

    private var city: City? = null
    private var detectCity: DetectCity? = null
    /**
     * Free-car placemarks added by showFreeCars, kept so clearFreeCarMarkers can remove exactly
     * these.
     */
    private var carsObjectList: MutableList<PlacemarkMapObject> = ArrayList()
    /**
     * Address and duration placemarks, kept so clearPointsMarkers can remove them one by one.
     */
    private var addressObjectList: MutableList<PlacemarkMapObject> = ArrayList()
    /**
     * These four collections are created in onMapReady; before that, every drawing call on them
     * does nothing.
     */
    private var busyCarCollection: MapObjectCollection? = null
    private var freeCarsCollection: MapObjectCollection? = null
    private var pointListCollection: MapObjectCollection? = null
    private var routeListCollection: MapObjectCollection? = null
    /**
     * The single route polyline. animateCameraByAddressList also uses it to widen the camera
     * bounds.
     */
    private var routeObject: PolylineMapObject? = null
    private var carBusyMark: PlacemarkMapObject? = null
    private var carBusy: Car? = null
    /**
     * Resolved from the theme attribute in onCreateView, or 0 without an activity. It colours the
     * route stroke and the ripple fill.
     */
    private var accentColor = 0
    /**
     * The last list passed to showFreeCars, kept so showCarsDuration can redraw the cars.
     */
    private var freeCarList: List<Car> = ArrayList()
    /**
     * Index 0 gets the pointer or duration icon and may have its coordinates overwritten in
     * onMapReady. Every other index gets a stop icon labelled with that index.
     */
    private var addressList: MutableList<Address> = ArrayList()
    /**
     * Whole minutes. showCarsDuration sets it from seconds and setCarTime overwrites it.
     * onUpdatePoints shows it on point 0 for a "temp" order only when it is above 0.
     */
    private var nearestDuration = 0

    /**
     * Both DAOs are resolved lazily by Koin on first use, which happens in onCreate.
     */
    private val tenantDao by inject<TenantDao>()
    private val profileDao by inject<ProfileDao>()
    /**
     * When false, onPolygonDetect is sent after every settled reverse move, even with a null city.
     * When true, it is sent only when a city was found.
     */
    private var allowOutsideZone = false
    private var callBack: MapFragmentCallback? = null
    private var mapOffset = 0
    private var isActiveState = false
    
    /**
     * Used by newInstance. Values given here are lost if the framework recreates the fragment
     * through the primary constructor.
     */
    constructor(callBack: MapFragmentCallback, offset: Int,
                activeState: Boolean, allowOutsideZone: Boolean) : this() {
        this.allowOutsideZone = allowOutsideZone
        this.callBack = callBack
        this.mapOffset = offset
        this.isActiveState = activeState
    }

    /**
     * Builds the city detector from the tenant's city list, using an empty list when the DAO
     * returns null. It also loads the stored profile, which setProfile may replace later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detectCity = DetectCity(tenantDao.getCityList() ?: emptyList())
        profile = profileDao.getProfile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_yandex_map, null)
        val mapView = root.findViewById<MapView>(R.id.map_view)
        map = mapView.map
        // Map setup is deferred by half a second. Calls such as onUpdatePoints or showRoute made
        // before it fires find null collections and draw nothing.
        mapView.postDelayed({ onMapReady() }, 500)
        accentColor = activity?.let { getColorFromAttr(it, R.attr.accent_bg) } ?: 0
        return root
    }

    /**
     * Finishes map setup once the view exists. It configures the map, creates the collections and
     * signals STATE_START, then syncs the first address to the known location. Finally it
     * positions the camera and, when a temp order already has several addresses, draws the points.
     */
    private fun onMapReady() {
        // A missing activity makes the comparison false, so no user-location layer is created.
        if (activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) }
                == PackageManager.PERMISSION_GRANTED) {
            userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(root.findViewById<MapView>(R.id.map_view).mapWindow)
            userLocationLayer?.apply {
                setObjectListener(this@FragmentYMap)
                // The layer stays hidden until setShowCurrentLocation(true).
                isVisible = false
            }
        }

        map?.isRotateGesturesEnabled = false
        map?.isLiteModeEnabled = true
        // Routes every camera update to onCameraPositionChanged and then to onCameraIdle.
        map?.addCameraListener(this)
        busyCarCollection = map?.mapObjects?.addCollection()
        freeCarsCollection = map?.mapObjects?.addCollection()
        pointListCollection = map?.mapObjects?.addCollection()
        routeListCollection = map?.mapObjects?.addCollection()

        callBack?.onMapChangedState(STATE_START)

        // With a known location and at least one address, the city at that location is looked up.
        // Only when one is found is the location written into the first address, the profile's
        // city id saved, and onPolygonDetect sent.
        currentlocation?.apply {
            Timber.d("setOnCameraIdleListener2 city $city}")
            Timber.d("setOnCameraIdleListener2 address list: $addressList")
            if (addressList.isNotEmpty()) {
                detectCity?.apply {
                    city = getCity(currentlocation!!.latitude, currentlocation!!.longitude)
                    city?.apply {
                        addressList[0].lat = currentlocation!!.latitude.toString()
                        addressList[0].lon = currentlocation!!.longitude.toString()
                        profile?.apply {
                            cityId = city!!.cityId
                            profileDao.setProfileCityId(id, cityId)
                        }
                        callBack?.onPolygonDetect(city)
                    }
                }
            }

        } ?: kotlin.run {
            city = tenantDao.getFirstCity()
            // Fall back to fixed coordinates when no tenant city is known
            currentlocation = city?.let { LatLng(it.lat, it.lon) } ?: LatLng(55.7525246,37.6230531)
        }

        // For an inactive fragment the camera jumps to the location with no animation. Because
        // withReverse is true, isMovedWithReverse is set, so the settled camera triggers a reverse
        // request.
        if (!isActiveState) showCurrentLocation(currentlocation!!, withAnimation = false, withOffset = true, withReverse = true)

        // A temp order with two or more addresses is drawn at once; a single address waits for an
        // explicit onUpdatePoints.
        if (order.status == "temp" && addressList.size > 1) {
            onUpdatePoints(false)
        }
    }

    /**
     * Receives both intermediate updates (finished false) and final ones; all of them go to
     * onCameraIdle.
     */
    override fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateSource: CameraUpdateReason, finished: Boolean) {
        onCameraIdle(cameraUpdateSource, finished)
    }

    /**
     * Example of a drag with one address: the first gesture update comes while isCameraMovesNow is
     * false and sends onMotionAction(0), then sets that flag. Later drag updates send nothing. The
     * finished update sends onMotionAction(1), clears car following, sets isMovedWithReverse,
     * signals STATE_IDLE, looks up the city, reports it and the centre point, then clears
     * isMovedWithReverse.
     */
    private fun onCameraIdle(cameraUpdateSource: CameraUpdateReason, finished: Boolean) {
        // Any finished update also reports motion and stops fitting the camera to addresses, even
        // when a programmatic move caused it.
        if ((cameraUpdateSource == CameraUpdateReason.GESTURES && !isCameraMovesNow) || finished) {
            callBack?.onMotionAction(if (finished) 1 else 0)
            centerCameraByAddresses = false
        }

        isCameraMovesNow = !finished
        // The previous line has just set isCameraMovesNow to !finished, so this branch runs on
        // every finished update.
        if (finished && !isCameraMovesNow) {
            if (cameraUpdateSource == CameraUpdateReason.GESTURES) {
                centerCameraByCar = false
                // With several addresses a gesture does not re-arm the reverse request, so
                // dragging the map then leaves the addresses unchanged.
                if (addressList.size <= 1) isMovedWithReverse = true
            }
            if (isMovedWithReverse) {
                callBack?.onMapChangedState(STATE_IDLE)

                map?.cameraPosition?.target?.apply {
                    city = detectCity?.getCity(latitude, longitude)
                    if (!allowOutsideZone || city != null) {
                        // The profile city is stored, or tariffs cleared, only while there is
                        // exactly one address.
                        if (addressList.size == 1) {
                            if (city != null) {
                                profile?.apply {
                                    cityId = city!!.cityId
                                    profileDao.setProfileCityId(id, cityId)
                                }
                            } else {
                                tenantDao.deleteTariffList()
                            }
                        }
                        callBack?.onPolygonDetect(city)
                    }
                    // The reverse request is sent whether or not the zone check above passed.
                    callBack?.onReverseRequest(LatLng(latitude, longitude))
                }
                isMovedWithReverse = false
            }
        }
    }

    /**
     * Returns the current camera target, or (0.0, 0.0) when there is no map or camera position.
     */
    override fun getMarkerCoords(): LatLng {
        Timber.d("$TAG getMarkerCoords")
        return map?.cameraPosition?.target?.run { LatLng(latitude, longitude) } ?: LatLng(0.0, 0.0)
    }

    /**
     * A null car only clears carBusy and leaves any existing placemark where it is. The first
     * non-null car creates the placemark and turns on following. Every call resets the icon,
     * position and bearing.
     */
    override fun onCarBusyEvent(car: Car?) {
        carBusy = car
        Timber.d("$TAG onCarBusyEvent: $car, type: ${order.orderType}, centerCameraByCar: $centerCameraByCar, carBusyMark: $carBusyMark")
        car?.apply {
            var currentCarMark = carBusyMark
            val pointPlacemark = Point(lat, lon)
            if (currentCarMark == null) {
                centerCameraByCar = true
                carBusyMark = busyCarCollection?.addPlacemark(pointPlacemark)
                currentCarMark = carBusyMark
            }
            carBusyMark?.apply {
                setIcon(getCarIcon(), IconStyle().apply {
                    anchor = PointF(0.5f, 0.5f)
                    rotationType = RotationType.ROTATE
                })
                geometry = pointPlacemark
                currentCarMark?.direction = bearing
            }
            if(centerCameraByCar) moveCameraToAssignedCar()
        }
    }

    /**
     * Uses the courier pin for "SHOP" orders and the car drawable otherwise. requireActivity
     * throws if the fragment is detached.
     */
    private fun getCarIcon(): ImageProvider {
        return when (order.orderType) {
            "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(ContextCompat.getDrawable(requireActivity(), R.drawable.pin_courier)!!))
            else -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(ContextCompat.getDrawable(requireActivity(), R.drawable.car)!!))
        }
    }

    /**
     * Centres on the busy car at zoom 17, facing north with no tilt, over one second.
     * isCameraMovesNow brackets the move so its updates are not taken for gestures.
     */
    private fun moveCameraToAssignedCar() {
        Timber.d("$TAG moveCameraToAssignedCar")
        carBusyMark?.apply {
            isCameraMovesNow = true
            val position = CameraPosition(geometry, 17f, 0f, 0f)
            map?.move(position, Animation(SMOOTH, 1f)) { isCameraMovesNow = false }
        }
    }

    /**
     * Rebuilds the city detector after the tenant's city list changes. Until then, lookups use the
     * old list.
     */
    override fun onUpdateTenantCity() {
        Timber.d("$TAG onUpdateTenantCity")
        detectCity = DetectCity(tenantDao.getCityList() ?: emptyList())
    }

    /**
     * Addresses reported empty are ignored. Any exception from the address or the move is printed
     * rather than thrown.
     */
    override fun moveToAddress(address: Address, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean) {
        Timber.d("$TAG moveToAddress")
        try {
            address.apply {
                if (!isAddressEmpty()) {
                    moveCameraToPoint(location, withReverse, withAnimation, withOffset)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the previous free-car placemarks, then adds one centred, rotatable placemark per
     * car, pointing along its bearing. The list is stored even when the collection does not exist
     * yet.
     */
    override fun showFreeCars(carList: List<Car>) {
        clearFreeCarMarkers()
        Timber.d("$TAG showFreeCars size: '${carList.size}'")
        freeCarList = carList.toMutableList()
        for (car in carList) {
            freeCarsCollection?.addPlacemark(Point(car.lat, car.lon))?.let { placemark ->
                placemark
                        .apply {
                            setIcon(getCarIcon(), IconStyle().apply {
                                anchor = PointF(0.5f, 0.5f)
                                rotationType = RotationType.ROTATE
                            })
                            direction = car.bearing
                        }
                        .also { carsObjectList.add(it) }
            }
        }
    }

    /**
     * Except for "car_assigned" orders, this clears the point collection and redraws free cars. It
     * then marks point 0 using the smallest duration, in seconds. Example: [600, 90, 250] sorts to
     * 90 s, which is 1 minute. 59 s truncates to 0, so nearestDuration stores 0 while the label
     * shows 1.
     */
    override fun showCarsDuration(durationList: List<Int>) {
        Timber.d("$TAG showCarsDuration size: '${durationList.size}'")

        val sortedDurationList = durationList.sorted()
        val context = activity ?: return
        if (order.status != "car_assigned") {
            pointListCollection?.clear()
            showFreeCars(freeCarList)
            // Anchor (0.5, 1) puts the bottom centre of the pin on the coordinate.
            IconStyle().apply { anchor = PointF(0.5f, 1f) }.run iconStyle@{
                if (sortedDurationList.isNotEmpty()) {
                    TimeUnit.SECONDS.toMinutes(sortedDurationList[0].toLong()).toInt().also { nearestDuration = it }.run {
                        val minutes = if (this < 1) 1 else this
                        // With a single address no placemark is drawn here; the minutes go to the
                        // callback instead.
                        if (addressList.size == 1) {
                            callBack?.onReceiveDurations(minutes)
                        } else {
                            when (order.orderType) {
                                "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pin_restaurant)!!))
                                else -> ImageProvider.fromBitmap(PointUtils.drawTextToBitmap(
                                        context, R.drawable.pointer_empty, "$minutes", true))
                            }.apply { pointListCollection?.addPlacemark(toPoint(addressList[0]))?.let { placemark -> placemark.setIcon(this, this@iconStyle).also { addressObjectList.add(placemark) } } }
                        }
                    }

                } else {
                    // With no durations, several addresses get a plain pointer on point 0. With
                    // one address or none, the callback is told to show its own marker instead.
                    nearestDuration = 0
                    if (addressList.size > 1) pointListCollection?.addPlacemark(toPoint(addressList[0]))?.let { placemark ->
                        placemark.setIcon(when (order.orderType) {
                            "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pin_restaurant)!!))
                            else -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pointer)!!))
                        }, this)
                        addressObjectList.add(placemark)
                    } else callBack?.setMarkerState(Pair(true, Pair(true, "A")))
                }

            }
        }
        // Stops from index 1 on are added every time, including for "car_assigned", and use the
        // default icon style rather than the bottom-centre anchor.
        addressList.forEachIndexed { index, address ->
            if (index != 0) pointListCollection?.addPlacemark(toPoint(address))?.let { placemark ->
                placemark.setIcon(when (order.orderType) {
                    "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pin_destination)!!))
                    else -> ImageProvider.fromBitmap(PointUtils.drawTextToBitmap(requireContext(), R.drawable.point_stop, "$index", false))
                })
                addressObjectList.add(placemark)
            }
        }
    }

    /**
     * Moves to the point at zoom 17, facing north with no tilt: 0.7 s smooth when animated,
     * otherwise immediately. Both this completion callback and onCameraIdle may send
     * onReverseRequest, but only onCameraIdle resets isMovedWithReverse.
     */
    override fun showCurrentLocation(coord: LatLng, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean) {
        currentlocation = coord
        Timber.d("$TAG showCurrentLocation: $coord, centerCameraByCar: $centerCameraByCar, $centerCameraByAddresses, withReverse: $withReverse, withOffset: $withOffset")
        if(withReverse) isMovedWithReverse = true
        if(!centerCameraByCar) centerCameraByAddresses = true
        isCameraMovesNow = true
        if (withAnimation)
            map?.move(CameraPosition(Point(coord.latitude, coord.longitude), 17f, 0f, 0f), Animation(SMOOTH, 0.7f)) {
                if(isMovedWithReverse) callBack?.onReverseRequest(coord)
                isCameraMovesNow = false
            } else
            map?.move(CameraPosition(Point(coord.latitude, coord.longitude), 17f, 0f, 0f), Animation(LINEAR, 0f)) {
                if(isMovedWithReverse) callBack?.onReverseRequest(coord)
                isCameraMovesNow = false
            }
    }

    /**
     * Any old route is removed first. Nothing new is drawn for a null or empty coordinate list, or
     * when there are fewer than two addresses.
     */
    override fun showRoute(coordinates: List<LatLng>?) {
        Timber.d("$TAG showRoute: ${coordinates?.size}")
        if (coordinates == null || coordinates.isEmpty() || addressList.size <= 1) {
            clearRoute()
            return
        }
        clearRoute()
        routeListCollection?.run {
            val polylineBuilder = PolylineBuilder()
            coordinates.forEach { polylineBuilder.append(Point(it.latitude, it.longitude)) }
            polylineBuilder.build()?.let {
                routeObject = addPolyline(it)?.apply { strokeColor = accentColor }
            }
        }
    }

    /**
     * Rebuilds all address placemarks from scratch. It clears markers, the route, the ripple and
     * the whole point collection. Then it draws points when there are two or more addresses, or
     * one address for a non-temp order or an active fragment. Example: one address, "temp",
     * inactive, so nothing is drawn and the camera moves only for an AUTOCOMPLETE address.
     */
    override fun onUpdatePoints(withRipple: Boolean) {
        Timber.d("$TAG onUpdatePoints, addressList: ${addressList.size}: ${addressList.getOrNull(0)}, status: ${order.status}")
        clearPointsMarkers()
        clearRoute()
        stopRippleAnimation()
        pointListCollection?.clear()
        if (map != null) {
            if (addressList.size > 1 || addressList.size >= 1 && (order.status != "temp" || isActiveState)) {
                addressList.forEachIndexed { index, address ->
                    try {
                        // The camera goes to point 0 at zoom 16, keeping the current azimuth and
                        // tilt, only for new orders or active temp orders.
                        if (index == 0 && (order.status == "new" || order.status == "temp" && isActiveState)) {
                            isCameraMovesNow = true
                            map?.move(CameraPosition(toPoint(address), 16f, map!!.cameraPosition.azimuth,
                                    map!!.cameraPosition.tilt), Animation(SMOOTH, 1f)) { isCameraMovesNow = false }
                        }
                        pointListCollection?.addPlacemark(toPoint(address))?.let { placemark ->
                            activity?.let { context ->
                                placemark.setIcon(
                                    when {
                                        // Point 0 shows minutes for a temp order with a known
                                        // duration, or for any "car_assigned" order. In that case
                                        // a nearestDuration of 0 is still shown as 1.
                                        index == 0 && (order.status == "temp" && nearestDuration > 0 || order.status == "car_assigned") -> {
                                            val minutes = if (nearestDuration < 1) 1 else nearestDuration
                                            when (order.orderType) {
                                                "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pin_restaurant)!!))
                                                else -> ImageProvider.fromBitmap(PointUtils.drawTextToBitmap(context, R.drawable.pointer_empty, "$minutes", true))
                                            }
                                        }
                                        index == 0 -> when (order.orderType) {
                                            "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pin_restaurant)!!))
                                            else -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pointer)!!))
                                        }
                                        else -> when (order.orderType) {
                                            "SHOP" -> ImageProvider.fromBitmap(PointUtils.drawableToBitmap(getDrawableCompat(context, R.drawable.pin_destination)!!))
                                            else -> ImageProvider.fromBitmap(PointUtils.drawTextToBitmap(context, R.drawable.point_stop, "$index", false))
                                        }
                                    }, IconStyle().apply { anchor = PointF(0.5f, 1f) })
                            }

                            addressObjectList.add(placemark)
                        }
                        // The ripple is drawn only for a "new" order when the caller asks for it.
                        // Each address sits in its own try block, so one failure leaves the rest
                        // drawn.
                        if (index == 0 && order.status == "new" && withRipple) showRipples(address.location)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (addressList.size == 1 && order.status == "temp" && addressList[0].useType == "AUTOCOMPLETE") {
                    isCameraMovesNow = true
                    map?.move(CameraPosition(toPoint(addressList[0]), 17f, 0f, 0f), Animation(SMOOTH, 1f)) { isCameraMovesNow = false }
                }
            }

            // Fits the camera to the addresses for multi-address temp orders, or whenever
            // centerCameraByAddresses is still set.
            if (addressList.size > 1 && order.status == "temp" || centerCameraByAddresses) animateCameraByAddressList()

            carBusy?.apply {
                // clearBusyCarMarker nulls carBusyMark, so the next line always creates a new
                // placemark for the stored car.
                clearBusyCarMarker()
                if (carBusyMark == null) carBusyMark = busyCarCollection?.addPlacemark(toPoint(this))
                carBusyMark?.geometry = toPoint(this)
                carBusyMark?.setIcon(getCarIcon(), IconStyle().apply {
                    anchor = PointF(0.5f, 0.5f)
                    rotationType = RotationType.ROTATE
                })
                carBusyMark?.direction = bearing
            }
        }
    }

    /**
     * Joins the single-point bounds of every address with the route geometry, lets the map compute
     * a fitting camera, then zooms out by 0.5 for a margin. With no addresses and no route the
     * camera does not move.
     */
    override fun animateCameraByAddressList() {
        Timber.d("$TAG animateCameraByAddressList")
        var boundsMap: BoundingBox? = null
        addressList.forEach {
            val bb = BoundingBoxHelper.getBounds(toPoint(it))
            boundsMap = if (boundsMap != null)
                BoundingBoxHelper.getBounds(boundsMap, bb) else
                BoundingBoxHelper.getBounds(bb)
        }
        routeObject?.let {
            boundsMap = BoundingBoxHelper.getBounds(boundsMap, BoundingBoxHelper.getBounds(it.geometry))
        }
        if (boundsMap != null) {
            map?.apply {
                cameraPosition(boundsMap!!)?.let {
                    val position = CameraPosition(
                            it.target, it.zoom - 0.5f,
                            it.azimuth, it.tilt
                    )
                    isCameraMovesNow = true
                    move(position, Animation(SMOOTH, 1f)) { isCameraMovesNow = false }
                }
            }
        }
    }

    /**
     * Draws a 200×200 accent-coloured oval into a bitmap and shows it through a ViewProvider
     * placemark that starts at scale 0.001. An endless 5.5 s animator raises the scale to 5
     * (radius 2.5 times 2) while alpha falls from 200 to 20. Each frame re-snapshots the view.
     */
    private fun showRipples(latLng: LatLng) {
        Timber.d("$TAG showRipples: $latLng")

        val pinDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(200, 200)
            setColor(accentColor)
            setStroke(0, 0)
        }
        val bitmap = Bitmap.createBitmap(pinDrawable.intrinsicWidth,
                pinDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        pinDrawable.setBounds(0, 0, canvas.width, canvas.height)
        pinDrawable.draw(canvas)
        val imageView: ImageView = object : AppCompatImageView(requireActivity()) {}
        imageView.layoutParams = ViewGroup.LayoutParams(1, 1)
        imageView.setImageBitmap(bitmap)
        val viewProvider = ViewProvider(imageView, false)
        val pinStyle = IconStyle().apply { scale = 0.001f }
        val placemark: PlacemarkMapObject = pointListCollection?.addPlacemark(Point(
                latLng.latitude, latLng.longitude), viewProvider, pinStyle) ?: return

        val pvhScaleX = PropertyValuesHolder.ofFloat("radius", 0.001f, 2.5f)
        val pvhZIndex = PropertyValuesHolder.ofInt("transparency", 200, 20)
        // Only one ripple animates at a time. Earlier ripple placemarks stay until the point
        // collection is cleared.
        valueAnimator?.cancel()
        try {
            valueAnimator = ValueAnimator().apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                setValues(pvhScaleX, pvhZIndex)
                duration = 5500
                setEvaluator(FloatEvaluator())
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    val radius = animation.getAnimatedValue("radius") as Float
                    val transp = animation.getAnimatedValue("transparency") as Int
                    imageView.drawable.setAlpha(transp)
                    viewProvider.snapshot()
                    try {
                        placemark.setView(viewProvider, IconStyle().apply { scale = radius * 2 })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            valueAnimator!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBoundingBox(markers: List<Point>): BoundingBox {
        var minLat = markers[0].latitude
        var maxLat = markers[0].latitude
        var minLon = markers[0].longitude
        var maxLon = markers[0].longitude
        for (point in markers) {
            minLat = Math.min(minLat, point.latitude)
            maxLat = Math.max(maxLat, point.latitude)
            minLon = Math.min(minLon, point.longitude)
            maxLon = Math.max(maxLon, point.longitude)
        }
        val southWest = Point(minLat, minLon)
        val northEast = Point(maxLat, maxLon)
        return BoundingBox(southWest, northEast)
    }

    /**
     * Always uses zoom 17, north-up and no tilt, with a one-second smooth move. It does not set
     * isMovedWithReverse, so the settled move triggers a reverse request only if that flag was
     * already set.
     */
    override fun moveCameraToPoint(latLng: LatLng, withReverse: Boolean, withAnimation: Boolean, withOffset: Boolean) {
        Timber.d("$TAG moveCameraToPoint")
        isCameraMovesNow = true
        map?.move(
                CameraPosition(Point(latLng.latitude, latLng.longitude), 17f, 0f, 0f),
                Animation(SMOOTH, 1f)
        ) { isCameraMovesNow = false }
    }

    /**
     * If removal throws, the error is logged and carBusyMark keeps the old object.
     */
    private fun clearBusyCarMarker() {
        Timber.d("$TAG clearBusyCarMarker")
        try {
            carBusyMark?.run {
                Timber.d("$TAG clearingBusyCarMarker.., valid: $isValid")
                busyCarCollection?.remove(this)
                carBusyMark = null
            }
        } catch (e: RuntimeException) {
            Timber.e("$TAG failed to remove carBusyMark")
        }
    }

    /**
     * Only placemarks tracked in carsObjectList are removed; the collection itself stays.
     */
    private fun clearFreeCarMarkers() {
        Timber.d("$TAG clearingFreeCarMarkers...")
        carsObjectList.forEach {
            freeCarsCollection?.remove(it)
        }
        carsObjectList.clear()
    }

    /**
     * Invalid placemarks are skipped, and a removal error is logged, so the tracking list is
     * always emptied.
     */
    override fun clearPointsMarkers() {
        Timber.d("$TAG clearingPointsMarkers...")
        addressObjectList.forEach {
            try {
                if (it.isValid) pointListCollection?.remove(it)
            } catch (e: RuntimeException) {
                Timber.e("$TAG failed to remove addressPoint")
            }
        }
        addressObjectList.clear()
    }

    /**
     * Removes the polyline from its collection; routeObject ends up null in all cases.
     */
    private fun clearRoute() {
        Timber.d("$TAG clearRoute")
        routeObject?.apply {
            Timber.d("$TAG clearingRoute..")
            routeListCollection?.remove(this)
            routeObject = null
        }
        routeObject = null
    }

    /**
     * Only stops the animator. The ripple placemark goes away when the point collection is
     * cleared.
     */
    private fun stopRippleAnimation() {
        Timber.d("$TAG stoppingRippleAnimation..")
        try {
            valueAnimator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Enabling also turns rotation on, which onMapReady switched off.
     */
    override fun setGesturesEnabled(enabled: Boolean) {
        map?.isRotateGesturesEnabled = enabled
        map?.isScrollGesturesEnabled = enabled
        map?.isZoomGesturesEnabled = enabled
    }

    override fun setShowCurrentLocation(show: Boolean) {
        userLocationLayer?.isVisible = show
    }

    /**
     * Stores a copy, so onMapReady can change the first entry without touching the caller's list.
     */
    override fun setAddressList(addressList: List<Address>) {
        this.addressList = addressList.toMutableList()
    }

    override fun setOrder(order: Order) {
        this.order = order
    }

    override fun setProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * Replaces the minutes that onUpdatePoints shows on point 0.
     */
    override fun setCarTime(time: Int) {
        nearestDuration = time
    }

    /**
     * Read only in onMapReady; a later call does not move the camera.
     */
    override fun setCurrentLocation(currentLocation: LatLng) {
        this.currentlocation = currentLocation
    }

    /**
     * Puts the map's focus point at horizontal centre and height offset, and its focus rect from
     * below the status bar down to screen height minus bottomEdge. Example: a 1080×2340 screen,
     * offset 800, bottomEdge 600 and a 60 px status bar give focus (540, 800) and rect (0,
     * 60)–(1080, 1740).
     */
    override fun setOffset(offset: Int, bottomEdge: Int) {
        val screenSize = UiUtils.getScreenSize(requireActivity())
        val width = screenSize.width.toFloat()
        val center = ScreenPoint(width / 2, offset.toFloat())
        root.findViewById<MapView>(R.id.map_view).focusPoint = center
        val height = screenSize.height - bottomEdge.toFloat()
        val screenRectOffset = ScreenRect(
                ScreenPoint(0f, UiUtils.getStatusBarHeight(requireActivity()).toFloat()),
                ScreenPoint(width, height))
        root.findViewById<MapView>(R.id.map_view).focusRect = screenRectOffset
    }

    companion object {

        /**
         * Values sent through onMapChangedState: STATE_START once setup ends, STATE_IDLE on each
         * settled reverse move.
         */
        const val STATE_START = 1
        const val STATE_IDLE = 2

        fun newInstance(callBack: MapFragmentCallback, offset: Int,
                        activeState: Boolean, allowOutsideZone: Boolean) =
                FragmentYMap(callBack, offset, activeState, allowOutsideZone)
    }

    /**
     * MapKit and the MapView must be told about start and stop. The map language follows the
     * device locale's language code.
     */
    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
        root.findViewById<MapView>(R.id.map_view)?.onStart()
        val locale = Locale.getDefault()
        I18nManagerFactory.setLocale(locale.language)
    }

    override fun onStop() {
        super.onStop()
        MapKitFactory.getInstance().onStop()
        root.findViewById<MapView>(R.id.map_view)?.onStop()
    }

    /**
     * Clears the points, stops the ripple and detaches the camera listener. The collections and
     * the other fields keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pointListCollection?.clear()
        valueAnimator?.cancel()
        map?.removeCameraListener(this)
    }

    private fun toPoint(car: Car): Point {
        return car.run { Point(lat, lon) }
    }

    /**
     * A missing or unparsable coordinate becomes 0.0, so such addresses are placed at (0, 0) and
     * widen any fitted bounds.
     */
    private fun toPoint(address: Address): Point {
        address.run {
            val latitude = lat?.toDoubleOrNull() ?: 0.0
            val longitude = lon?.toDoubleOrNull() ?: 0.0
            return Point(latitude, longitude)
        }
    }

    override fun onObjectAdded(userLocationView: UserLocationView) {

    }

    override fun onObjectRemoved(userLocationView: UserLocationView) {

    }

    override fun onObjectUpdated(userLocationView: UserLocationView, objectEvent: ObjectEvent) {

    }
}
