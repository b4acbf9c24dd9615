/*
 * Runs the real repository classes, over the network clients ServiceFactory builds, against a
 * server started for each test instance. Each test calls a repository method with a Recorder,
 * waits for onPostExecute and then inspects what was recorded. The checks cover the city list and
 * its storage, a single report when the server is down, and the SMS-code login round trip, both
 * accepted and rejected.
 */
package com.galrevan.pro.data

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.ServiceFactory
import com.galrevan.pro.data.network.response.AcceptResult
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.repository.login.LoginRepositoryImpl
import com.galrevan.pro.data.repository.tenant.TenantRepositoryImpl
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.TestHost
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's repositories reach the stand-in backend through ServiceFactory's own clients. */
@RunWith(RobolectricTestRunner::class)
class RemoteRepositoriesTest {
    private val server = TestHost.startServer()
    private val context = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(context)
    private val api = ServiceFactory.makeService(false, context)
    /**
     * The phone and city the repositories send with their requests.
     */
    private val profile = Profile().apply { phone = "79001112233"; cityId = "26" }

    @After
    fun close() {
        // Both the database and the server are shut after every test, including the one that
        // stopped its server early.
        db.close()
        server.stop()
    }

    /** Records what the repository reports, and waits for its last callback on the main looper. */
    private inner class Recorder : RequestCallbackListener {
        val results = ArrayList<Any?>()
        /**
         * Set only by onPostExecute, which the tests treat as the last callback.
         */
        var done = false
        override fun onPreExecute(disposable: Disposable) {}
        override fun onPostExecute() { done = true }
        /**
         * Errors are recorded in the same list as successes.
         */
        override fun onError(throwable: Throwable) { results += throwable }
        override fun onSuccess(list: List<Any>) { results.add(list) }
        override fun onSuccess(value: Int) { results += value }
        override fun onSuccess(result: AcceptResult, code: Int) { results += result }

        /**
         * The result of idleUntil is not checked here. If done never turns true, the assertions on
         * the results are what fail.
         */
        fun await(): Recorder = apply { TestHost.idleUntil { done } }
    }

    @Test
    fun theTenantsCitiesAreFetchedAndKept() {
        val tenant = TenantRepositoryImpl(context, api, db.tenantDao)
        val reply = Recorder().also { tenant.getTenantCity(profile, it) }.await()

        @Suppress("UNCHECKED_CAST")
        val items = reply.results.single() as List<CityListItem>
        // saveCityList reports true once the mapped cities are stored.
        assertTrue(tenant.saveCityList(TenantCityToCityMapper().responseToCachedList(items)))
        // The stored cities come back in the reply's order.
        assertEquals(items.map { it.cityName }, tenant.getTenantCityList().map { it.cityName })
        // More than one city, so the comparison above checks the order and not just a single
        // entry.
        assertTrue(items.size > 1)
    }

    @Test
    fun anUnreachableServerIsReportedOnce() {
        // The server is stopped before the request, so the repository cannot connect.
        server.stop()
        val reply = Recorder().also { TenantRepositoryImpl(context, api, db.tenantDao).getTenantCity(profile, it) }.await()
        // Exactly one entry: the failure is reported once.
        assertEquals(1, reply.results.size)
    }

    @Test
    fun thePhoneGetsACodeThatLogsIn() {
        val login = LoginRepositoryImpl(context, api, PreferencesHelper(context))
        // sendPhone makes the server issue a code, which the test reads straight from the server.
        Recorder().also { login.sendPhone(profile.phone, profile, it) }.await()
        val code = server.smsCodeFor(profile.phone)!!

        // The only result is the AcceptResult of the code check, and acceptResult 1 marks it as
        // accepted.
        val accepted = Recorder().also { login.sendSmsCode(code, profile, it) }.await().results.single() as AcceptResult
        assertEquals(1, accepted.acceptResult)
    }

    @Test
    fun aWrongCodeReportsTheServersError() {
        val login = LoginRepositoryImpl(context, api, PreferencesHelper(context))
        Recorder().also { login.sendPhone(profile.phone, profile, it) }.await()
        // Reversing the code and appending a 0 makes it one digit longer, so it can never equal
        // the issued code.
        val wrong = server.smsCodeFor(profile.phone)!!.reversed() + "0"

        // The last result is the ResponseError, whose info carries the server's error name.
        val error = Recorder().also { login.sendSmsCode(wrong, profile, it) }.await().results.last() as ResponseError
        assertEquals("SMS_CODE_INVALID", error.info)
    }
}
