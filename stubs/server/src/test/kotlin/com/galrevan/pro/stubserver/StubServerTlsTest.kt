package com.galrevan.pro.stubserver

import com.google.gson.JsonParser
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.TlsVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's TLS setup reaches both hosts through the hosts file and the generated trust store (see pom.xml argLine). */
class StubServerTlsTest {
    @Test
    fun appConnectionSpecReachesClientAndGeoHosts() {
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                .build()
        val http = OkHttpClient.Builder().connectionSpecs(listOf(spec)).build()
        val server = StubServer.start()
        try {
            val cities = http.newCall(Request.Builder().url("https://client.example:8089/get_tenant_city_list?current_time=1").build()).execute()
            assertEquals(TlsVersion.TLS_1_2, cities.handshake!!.tlsVersion)
            val envelope = JsonParser.parseString(cities.body!!.string()).asJsonObject
            assertEquals(0, envelope["code"].asInt)
            assertEquals("OK", envelope["info"].asString)
            assertTrue(envelope["result"].asJsonObject["city_list"].asJsonArray.size() > 1)

            val reverse = http.newCall(Request.Builder().url("https://geo.example/v1/reverse?point.lat=55.7600&point.lon=37.6190&size=1").build()).execute()
            assertEquals("Harbour Street", JsonParser.parseString(reverse.body!!.string()).asJsonObject["results"].asJsonArray[0].asJsonObject["address"].asJsonObject["street"].asString)
        } finally {
            server.stop()
        }
    }
}
