/*
 * Chooses which map fragment to build for a numeric map type, and supplies what those fragments
 * use: a tile provider that downloads raster tiles from a URL template, and a callback interface
 * for reporting map events back. getFragmentMap stores the chosen type and callback in companion
 * state before it builds the fragment, so mapType holds the most recent request for the whole
 * process. The Google, hybrid, 2GIS and OpenStreetMap types all build the Google fragment and pass
 * the type along. Only the Yandex type builds the Yandex fragment.
 */
package com.galrevan.pro.ui.other.maps

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.ui.other.maps.google.FragmentGMap
import com.galrevan.pro.ui.other.maps.yandex.FragmentYMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.Pair
import timber.log.Timber

class MapFactory {
    companion object {
        const val MAP_TYPE_GOOGLE = 1
        const val MAP_TYPE_GOOGLE_HYBRID = 2
        const val MAP_TYPE_YANDEX = 3
        const val MAP_TYPE_GIS = 4
        const val MAP_TYPE_OSM = 5
        const val TILE_URL_GIS = "https://tile0.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1"
        const val TILE_URL_OSM = "https://a.tile.openstreetmap.org/{z}/{x}/{y}.png"

        const val MAP_FACTORY_KEY = "map_factory_key"

        /**
         * Process-wide and mutable; getFragmentMap overwrites it on every call, even with a value
         * that matches none of the constants.
         */
        var mapType = MAP_TYPE_GOOGLE

        private var callBack: MapFragmentCallback? = null

        fun getFragmentMap(
            mapType: Int,
            callBack: MapFragmentCallback,
            offset: Int,
            activeState: Boolean,
            allowOutsideZone: Boolean
        ): MapContoller {
            this.callBack = callBack
            this.mapType = mapType
            // An unrecognised value such as 7 falls to else and builds a Google fragment with
            // MAP_TYPE_GOOGLE, while mapType keeps 7.
            return when (mapType) {
                MAP_TYPE_YANDEX -> FragmentYMap.newInstance(
                    callBack, offset, activeState, allowOutsideZone
                )
                MAP_TYPE_GIS, MAP_TYPE_OSM -> FragmentGMap.newInstance(
                    callBack, mapType, offset, activeState, allowOutsideZone
                )
                MAP_TYPE_GOOGLE_HYBRID -> FragmentGMap.newInstance(
                    callBack, mapType, offset, activeState, allowOutsideZone
                )
                else -> FragmentGMap.newInstance(
                    callBack, MAP_TYPE_GOOGLE, offset, activeState, allowOutsideZone
                )
            }
        }
    }


    class CustomTileProvider(private val urlStr: String) : TileProvider {

        /**
         * Returns NO_TILE whenever the download or decode yields null. Otherwise the bitmap is
         * re-encoded as PNG and reported as 256x256, whatever size was actually received.
         */
        override fun getTile(x: Int, y: Int, z: Int): Tile {
            var retorno: Tile = TileProvider.NO_TILE
            val image: Bitmap? = getBitmapFromURL(x, y, z)
            if (image == null) {
                return retorno
            } else {
                val stream = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val byteArray: ByteArray = stream.toByteArray()
                retorno = Tile(256, 256, byteArray)
            }
            return retorno
        }

        private fun getBitmapFromURL(x: Int, y: Int, z: Int): Bitmap? {

            // Substitutes every placeholder; for example, TILE_URL_OSM with x=3, y=5, z=4 ends in
            // /4/3/5.png.
            val url =
                this.urlStr.replace("{x}", x.toString()).replace("{y}", y.toString())
                    .replace("{z}", z.toString())
            var urlConnection: HttpURLConnection? = null

            var bmp: Bitmap? = null
            try {
                val aURL = URL(url)
                urlConnection = aURL.openConnection() as HttpURLConnection
                urlConnection.addRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:221.0) Gecko/20100101 Firefox/31.0"
                )
                urlConnection.connect()
                bmp = BufferedInputStream(
                    urlConnection.inputStream
                ).use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                // A malformed template throws MalformedURLException, which is an IOException, so
                // it also ends here and the method returns null.
                Timber.e("Exception when retrieving bitmap from internet: $e")
                bmp = null
            } finally {
                urlConnection?.disconnect()
            }

            return bmp
        }

    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface MapFragmentCallback {
        fun onPolygonDetect(city: City?) {}
        fun setMarkerState(pair: Pair<Boolean, Pair<Boolean, String>>) {}
        fun onReverseReceived(address: Address) {}
        fun onMarkerPositionReceived(point: Point) {}
        fun onMapChangedState(state: Int) {}
        fun onMotionAction(action: Int) {}
        fun onReverseRequest(latLng: LatLng) {}

        fun onReceiveDurations(min: Int) {}
    }


}
