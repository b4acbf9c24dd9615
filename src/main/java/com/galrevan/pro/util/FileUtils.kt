/*
 * Copies an input stream into a file, overwriting the file. Only the file's output stream is
 * closed; the input stream stays open for the caller to close.
 */
package com.galrevan.pro.util

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class FileUtils {
    companion object {
        fun File.copyInputStreamToFile(inputStream: InputStream) {
            this.outputStream().use { fileOut ->
                inputStream.copyTo(fileOut)
            }
        }

        fun InputStream.toFile(path: String) {
            val file = File(path)
            FileOutputStream(file).use { streamToFile ->
                this.copyTo(streamToFile)
            }
        }
    }
}
