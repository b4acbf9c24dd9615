/*
 * Reads a named asset as text and turns content URIs into filesystem paths. Each read of json
 * reopens the asset through readFile, so the I/O is repeated every time. The companion functions
 * need no instance.
 */
package com.galrevan.pro.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

class OpenFile(val context: Context, private val fileName: String) {

	val json: String
		get() = readFile(this)

	companion object {

		// Queries the MediaStore DATA column. With no cursor, the URI's own path is returned; a
		// missing column or an empty result gives null.
		fun getRealPathFromURI(context: Context, contentURI: Uri): String? {
			val projection = arrayOf(MediaStore.Images.Media.DATA)
			val cursor = context.contentResolver.query(contentURI, projection, null, null, null)
			val result: String? = if (cursor == null) {
				contentURI.path
			} else {
				cursor.use {
					val idx = it.getColumnIndex(MediaStore.Images.Media.DATA)
					if (idx >= 0 && it.moveToFirst()) it.getString(idx) else null
				}
			}
			Timber.d("result: $result")
			return result
		}

		// Copies the content into the app data directory under the current time in milliseconds
		// and returns the absolute path. A null input stream or any IOException gives null.
		fun createCopyAndReturnRealPath(context: Context, uri: Uri): String? {
			val contentResolver: ContentResolver = context.contentResolver ?: return null
			// Create file path inside app's data dir
			val filePath = (context.applicationInfo.dataDir + File.separator
					+ System.currentTimeMillis())
			val file = File(filePath)
			try {
				val inputStream: InputStream? = contentResolver.openInputStream(uri)
				if (inputStream == null) return null
				val outputStream: OutputStream = FileOutputStream(file)
				val buf = ByteArray(1024)
				var len: Int
				while (inputStream.read(buf).also { len = it } > 0) outputStream.write(buf, 0, len)
				outputStream.close()
				inputStream.close()
			} catch (ignore: IOException) {
				return null
			}
			return file.absolutePath
		}

		private fun readFile(file: OpenFile): String {
			val text = StringBuilder()
			try {
				val br = BufferedReader(InputStreamReader(file.context.assets.open(file.fileName)))
				var line: String? = ""
				// Lines are joined with no separator. Any exception is logged, and whatever text
				// was read so far is returned.
				while ((br.readLine().also { line = it }) != null) {
					text.append(line)
				}
				br.close()
			} catch (e: Exception) {
				e.printStackTrace()
			}
			return text.toString()
		}
	}
}
