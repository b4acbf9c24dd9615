/*
 * Builds a static map image URI for an order preview, using a Yandex map when profile.map equals 3
 * and a Google map otherwise. getStaticMapUri measures the screen and checks the theme background
 * to choose dark styling. It then appends the route and numbered address markers as query
 * parameters. getGoogleMapsKey supplies the manifest key for the Google branch. A JSONException
 * while reading route items leaves the result null, and the styled-attributes array is recycled
 * however the method exits.
 */
package com.galrevan.pro.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.util.Pair
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.util.ui.UiUtils
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber
import java.util.Locale

object MapHelper {

	/**
	 * rawRoute feeds only the Yandex polyline, while order.route is appended to the Google path as
	 * an already encoded polyline.
	 */
	fun getStaticMapUri(context: Context, profile: Profile, addressList: List<Address>, order: Order, rawRoute: String): Uri? {
		val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val display = wm.defaultDisplay
		val size = Point()

		display.getSize(size)
		// Width is capped at 650 px, so a 480 px screen gives 480 and a 1080 px screen gives 650.
		// Height is fixed at 390 in both branches.
		var imageWidth = 650
		if (size.x <= 650) imageWidth = size.x

		var uri: Uri? = null
		val preview = StringBuilder()
		val typeArr = context.obtainStyledAttributes(intArrayOf(R.attr.content_bg))

		try {
			// Falls back to textColorBlack when the theme lacks content_bg; how dark this color is
			// decides whether the Google dark styles are added.
			val bgContent = ResourcesCompat.getColor(context.resources, typeArr.getResourceId(0, R.color.textColorBlack), context.theme)
			val isDark = UiUtils.isColorDark(bgContent)
			val route = order.route ?: ""
			var routeArray: JSONArray? = null
			if (rawRoute.isNotEmpty()) {
				// Malformed rawRoute is only logged and leaves routeArray null, so the map is
				// still built, just without a polyline.
				try {
					routeArray = JSONArray(rawRoute)
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}

			if (profile.map == 3) {
				preview.append("https://static-maps.yandex.ru/1.x/?l=map&size=$imageWidth,390&")
				if (routeArray != null) {
					// route coordinates drawn as a polyline
					val coordPairs: MutableList<Pair<String, String>> = ArrayList()
					for (i in 0 until routeArray.length()) {
						coordPairs.add(Pair(routeArray.getJSONObject(i).getString("lat"),
								routeArray.getJSONObject(i).getString("lon")))
					}
					// routes of 100 or more points are sampled
					preview.append(if (coordPairs.size > 0) "pl=w:4,c:009245," else "")
					var count = 0
					// With 100 or more points, only every ratio-th point is kept, which gives
					// about 50. For example, 250 points make ratio 5 and keep indices 0, 5, …,
					// 245. Below 100 points ratio is never used, so its zero value never divides.
					val ratio = coordPairs.size / 50
					for (i in coordPairs.indices) {
						if (coordPairs.size < 100) {
							preview.append(coordPairs[i].second).append(",").append(coordPairs[i].first).append(",")
						} else {
							if (count % ratio == 0) preview.append(coordPairs[i].second).append(",").append(coordPairs[i].first).append(",")
						}
						count++
					}
					preview.deleteCharAt(preview.length - 1)
					preview.append("&")
				}
				// yandex uses coordinates in reverse order of google
				preview.append("pt=")
				// Markers are numbered from 1 in list order and joined by '~', so two addresses
				// give lon,lat,pm2dgl1~lon,lat,pm2dgl2.
				if (addressList.size > 1) {
					for (i in addressList.indices) {
						preview.append(addressList[i].lon)
								.append(",")
								.append(addressList[i].lat)
								.append(",pm2dgl")
								.append(i + 1)
						if (i != addressList.size - 1) {
							preview.append("~")
						}
					}
				} else {
					preview.append(addressList[0].lon)
							.append(",")
							.append(addressList[0].lat)
							.append(",pm2dgl")
							.append(1)
				}
				preview.append("&l=map,trf")
				uri = Uri.parse(preview.toString())
			} else { // google map preview
				// address markers
				for (i in addressList.indices) {
					// Each address gets a black marker labelled with the uppercased character
					// UiUtils.getAlphabetChar returns for its index.
					preview.append("&markers=color:black|label:")
							.append(UiUtils.getAlphabetChar(i)?.toUpperCase())
							.append("|")
							.append(addressList[i].lat.toString())
							.append(",")
							.append(addressList[i].lon)
				}
				// The dark style parameters follow the key only when isDark is true; otherwise the
				// URL ends with the key.
				val staticMapUrl = "https://maps.googleapis.com/maps/api/staticmap?$preview" +
						"&size=" + imageWidth + "x390" +
						"&language=" + Locale.getDefault().language +
						"&maptype=roadmap" +
						"&path=" + "color:0x4f4a9f%7Cweight:5%7Cenc:" + route +
						"&key=" + getGoogleMapsKey(context) + if (isDark) "&style=element:geometry%7Cinvert_lightness:true&style=feature:landscape.natural.terrain%7Celement:geometry%7Cvisibility:on&style=feature:landscape%7Celement:geometry.fill%7Ccolor:0x303030&style=feature:poi%7Celement:geometry.fill%7Ccolor:0x404040&style=feature:poi.park%7Celement:geometry.fill%7Ccolor:0x222222&style=feature:water%7Celement:geometry%7Ccolor:0x333333&style=feature:transit%7Celement:geometry%7Cvisibility:on%7Ccolor:0x101010&style=feature:road%7Celement:geometry.stroke%7Cvisibility:on&style=feature:road.local%7Celement:geometry.fill%7Ccolor:0x606060&style=feature:road.arterial%7Celement:geometry.fill%7Ccolor:0x888888" +
						"&style=feature:road.local%7Celement:geometry.fill%7Ccolor:0x606060" +
						"&style=feature:road|color:0x606060|visibility:simplified" else ""
				uri = Uri.parse(staticMapUrl)
			}

		} catch (e: JSONException) {
			e.printStackTrace()
		} finally {
			typeArr.recycle()
		}
		Timber.d("MapHelper: $uri")
		return uri
	}

	/**
	 * Reads the key from the app's manifest meta-data; if the package lookup fails, the result is
	 * an empty string and the URL carries an empty key.
	 */
	private fun getGoogleMapsKey(context: Context): String {
		var ai: ApplicationInfo? = null
		try {
			ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
		}
		return ai?.let { it.metaData.getString("com.google.android.maps.v2.API_KEY").toString() } ?: ""
	}
}
