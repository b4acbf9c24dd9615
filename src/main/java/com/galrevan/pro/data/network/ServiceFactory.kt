/*
 * Builds Retrofit clients for two APIs, ClientApi and ClientGeoApi, each with RxJava 2 call
 * adapters, a Gson converter and an OkHttpClient made by createOkHttpClient. That helper adds a
 * logging interceptor whose level follows the debug flag, limits TLS to version 1.2 with four
 * cipher suites, sets five-minute timeouts and puts a 10 MiB disk cache in the folder it is given.
 * Only the geo service registers DistanceMatrixDeserializer. makeGson returns a separate Gson with
 * underscore field names and a fixed date format, which neither service uses. The object keeps no
 * state, so every call builds fresh clients.
 */
package com.galrevan.pro.data.network

import android.content.Context

import com.galrevan.pro.data.network.deserializators.DistanceMatrixDeserializer
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.network.interfaces.ClientGeoApi
import com.galrevan.pro.data.network.response.geo.DistanceMatrixResponse
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {
  fun makeService(isDebug: Boolean, context: Context) : ClientApi {
    val okhttpClient = createOkHttpClient(makeLoggingInterceptor(isDebug), File(context.cacheDir, "client"))

      // Lenient Gson tolerates malformed JSON such as unquoted names; unlike the geo service, no
      // custom type adapters are registered here.
      return Retrofit.Builder()
              .baseUrl("https://client.example:8089")
              .client(okhttpClient)
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .addConverterFactory(GsonConverterFactory.create(
                      GsonBuilder()
                              .setLenient()
                              .create()
              ))
              .build()
              .create(ClientApi::class.java)
  }

    /**
     * Each make call builds its own OkHttpClient, with its own Cache: the client and geo APIs keep
     * theirs in two folders of cacheDir, since a second cache in one folder deletes the entries
     * that the first is still writing, and their responses fail.
     */
    fun makeGeoService(isDebug: Boolean, context: Context) : ClientGeoApi {
        val okhttpClient = createOkHttpClient(makeLoggingInterceptor(isDebug), File(context.cacheDir, "geo"))

        return Retrofit.Builder()
                .baseUrl("https://geo.example/v1/")
                .client(okhttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(buildGsonConverterFactory())
                .build()
                .create(ClientGeoApi::class.java)
    }

    /* Gson converter with DistanceMatrixDeserializer registered for DistanceMatrixResponse */
    private fun buildGsonConverterFactory(): GsonConverterFactory {
        val gson = GsonBuilder()
        gson.registerTypeAdapter(DistanceMatrixResponse::class.java, DistanceMatrixDeserializer())
        gson.setLenient()
        return GsonConverterFactory.create(gson.create())
    }

    private fun createOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor, cacheDir: File): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)

        // This spec is the only one passed to connectionSpecs, so connections use only TLS 1.2
        // with these four suites, and plain http or a server without a matching suite fails.
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                .build()


        val cacheSize = (10 * 1024 * 1024).toLong() // 10 MiB
        // Each timeout covers one stage (connecting, a write, a read), so a stalled request can
        // wait up to five minutes at a stage before it fails.
        return clientBuilder.connectionSpecs(Collections.singletonList(spec))
          .connectTimeout(5, TimeUnit.MINUTES)
          .writeTimeout(5, TimeUnit.MINUTES)
          .readTimeout(5, TimeUnit.MINUTES)
          .cache(Cache(cacheDir, cacheSize))
          .build()
  }

  /**
   * Underscore naming maps a field such as tariffId to the JSON key tariff_id; the Z in the date
   * pattern is quoted, so it is matched as a literal letter rather than read as a time zone.
   */
  fun makeGson() : Gson {
    return GsonBuilder()
        .setLenient()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
      .create()
  }

  private fun makeLoggingInterceptor(isDebug: Boolean): HttpLoggingInterceptor {
    val logging = HttpLoggingInterceptor()
    // request and response bodies may carry credentials, so they are logged in debug builds only
    logging.level = if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    return logging
  }
}
