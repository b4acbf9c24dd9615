/*
 * Declares the client's HTTP endpoints for Retrofit, with each method bound to one relative path.
 * Every method takes a header map from the caller and sends a current_time value. GET methods put
 * their arguments in the query string, @FormUrlEncoded POST methods put them in a form body, and
 * updateProfile sends multipart parts. Each method returns an RxJava Single that makes its request
 * when subscribed and emits one parsed response or an error, and a non-2xx status ends it with an
 * error instead of a value. Retrofit leaves out any @Field, @Query or @Part argument that is null,
 * so a null never reaches the server as an empty value.
 */
package com.galrevan.pro.data.network.interfaces

import com.galrevan.pro.data.network.response.ClientBalancesResponse
import com.galrevan.pro.data.network.response.ClientHistoryAddressesResponse
import com.galrevan.pro.data.network.response.ClientOwnAddressResponse
import com.galrevan.pro.data.network.response.ClientProfileResponse
import com.galrevan.pro.data.network.response.CostingOrderResponse
import com.galrevan.pro.data.network.response.GetCarsResponse
import com.galrevan.pro.data.network.response.SendSmsPasswordNewResponse
import com.galrevan.pro.data.network.response.cars.AccessibleCarsResponse
import com.galrevan.pro.data.network.response.order.CreateOrderResponse
import com.galrevan.pro.data.network.response.order.OrderInfoResponse
import com.galrevan.pro.data.network.response.order.OrderListResponse
import com.galrevan.pro.data.network.response.order.OrderRatingResponse
import com.galrevan.pro.data.network.response.order.PrepareOrderResponse
import com.galrevan.pro.data.network.response.order.RejectOrderResponse
import com.galrevan.pro.data.network.response.order.UpdateOrderResponse
import com.galrevan.pro.data.network.response.order.UpdateOrderResponseResult
import com.galrevan.pro.data.network.response.order.WorkerTipsResponse
import com.galrevan.pro.data.network.response.order.price_offering.OfferWorkerListResponse
import com.galrevan.pro.data.network.response.order.price_offering.UpdateWorkerOfferResponse
import com.galrevan.pro.data.network.response.order.price_offering.UpdateWorkerOfferResponseResult
import com.galrevan.pro.data.network.response.profile.CardListResponse
import com.galrevan.pro.data.network.response.profile.CheckBankCardResponse
import com.galrevan.pro.data.network.response.profile.CreateCardResponse
import com.galrevan.pro.data.network.response.profile.DeleteCardResponse
import com.galrevan.pro.data.network.response.profile.UpdateProfileResponse
import com.galrevan.pro.data.network.response.profile.addresses.ClientOwnAddressUpdateResponse
import com.galrevan.pro.data.network.response.shop.ProviderItemResponse
import com.galrevan.pro.data.network.response.shop.ProviderItemsResponse
import com.galrevan.pro.data.network.response.shop.ProviderNewsListResponse
import com.galrevan.pro.data.network.response.shop.ProviderNewsResponse
import com.galrevan.pro.data.network.response.shop.ProviderSectionResponse
import com.galrevan.pro.data.network.response.shop.ProvidersResponse
import com.galrevan.pro.data.network.response.shop.SpecializationResponse
import com.galrevan.pro.data.network.response.tenant.CallbackToWorkerResponse
import com.galrevan.pro.data.network.response.tenant.CompanyInfoResponse
import com.galrevan.pro.data.network.response.tenant.DownloadLinksResponse
import com.galrevan.pro.data.network.response.tenant.PingResponse
import com.galrevan.pro.data.network.response.tenant.ReferralListResponse
import com.galrevan.pro.data.network.response.tenant.SettingsResponse
import com.galrevan.pro.data.network.response.tenant.TenantCityResult
import com.galrevan.pro.data.network.response.tenant.auth.SendPhoneResponse
import com.galrevan.pro.data.network.response.tenant.bonuses.ActivateReferralSystemResponse
import com.galrevan.pro.data.network.response.tenant.bonuses.ReferralSystemResponse
import com.galrevan.pro.data.network.response.tenant.info_pages.AgreementPageResponse
import com.galrevan.pro.data.network.response.tenant.info_pages.ConfidentialPageResponse
import com.galrevan.pro.data.network.response.tenant.tariff.TariffGroupListResponse
import com.galrevan.pro.data.network.response.tenant.tariff.TariffListResponse
import com.galrevan.pro.data.network.response.trip.AddClientToTripResponse
import com.galrevan.pro.data.network.response.trip.RejectTripResponse
import com.galrevan.pro.data.network.response.trip.TripInfoResponse
import com.galrevan.pro.data.network.response.trip.TripsListResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientApi {

    /**
     * Posts password together with phone to accept_password. cityId, password and referralCode may
     * be null and are then left out of the form, while current_time, device_token and phone are
     * always sent.
     */
    @FormUrlEncoded
    @POST("accept_password")
    fun sendSmsCode(
        @HeaderMap headers: Map<String, String>,
        @Field("city_id") cityId: String?,
        @Field("current_time") currentTime: String,
        @Field("device_token") deviceToken: String,
        @Field("password") password: String?,
        @Field("phone") phone: String,
        @Field("referral_code") referralCode: String?
    ): Single<SendSmsPasswordNewResponse>

    /**
     * Sends only city_id, current_time and phone to send_password. A null cityId drops that field,
     * so the body holds either two or three fields.
     */
    @FormUrlEncoded
    @POST("send_password")
    fun sendPhone(
        @HeaderMap headers: Map<String, String>,
        @Field("city_id") cityId: String?,
        @Field("current_time") currentTime: String,
        @Field("phone") phone: String
    ): Single<SendPhoneResponse>

    /**
     * Every argument is non-null, so the form always carries all four of client_id, current_time,
     * order_id and phone.
     */
    @FormUrlEncoded
    @POST("check_client_card")
    fun checkCardBinding(
        @HeaderMap headers: Map<String, String>,
        @Field("client_id") clientId: String,
        @Field("current_time") currentTime: String,
        @Field("order_id") orderId: String,
        @Field("phone") phone: String
    ): Single<CheckBankCardResponse>

    /**
     * tariffId is a map rather than a single field, and each entry becomes its own form field,
     * with the key as the name and the value as the value. For example, {"tariff_id": "7"} adds
     * tariff_id=7 next to address and the other fields, and an empty map adds no field.
     */
    @FormUrlEncoded
    @POST("costing_order")
    fun costingOrder(
        @HeaderMap headers: Map<String, String>,
        @Field("additional_options") additionalOptions: String,
        @Field("address") address: String,
        @Field("city_id") cityId: String,
        @Field("current_time") currentTime: String,
        @Field("need_route_line") needRouteLine: String,
        @Field("order_time") orderTime: String,
        @Field("phone") phone: String,
        @FieldMap tariffId: Map<String, String>
    ): Single<CostingOrderResponse>

    /**
     * With cityId and updateExternalData null, the URL carries only current_time and phone. If
     * currentTime is also null, only phone is left, because phone is the one argument that can't
     * be null.
     */
    @GET("get_client_balance")
    fun getClientBalance(
        @HeaderMap headers: Map<String, String>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String,
        @Query("update_external_data") updateExternalData: String?
    ): Single<ClientBalancesResponse>

    /**
     * Sends the same client_id, current_time and phone trio as getClientCardList, but as form
     * fields of a POST instead of query values.
     */
    @FormUrlEncoded
    @POST("create_client_card")
    fun createPaymentCard(
        @HeaderMap headers: Map<String, String>,
        @Field("client_id") clientId: String?,
        @Field("current_time") currentTime: String?,
        @Field("phone") phone: String?
    ): Single<CreateCardResponse>

    @GET("get_client_cards")
    fun getClientCardList(
        @HeaderMap headers: Map<String, String>,
        @Query("client_id") clientId: String?,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?
    ): Single<CardListResponse>

    /**
     * Posts the full order form to create_order. Besides the fields that getOrderPrice also sends
     * to this path, it carries client_offered_price, idempotent_key and require_prepayment.
     * needRouteLine is the only non-null argument, so need_route_line is always in the body, and
     * every other null value is omitted.
     */
    @FormUrlEncoded
    @POST("create_order")
    fun createOrder(
        @HeaderMap headers: Map<String, String>,
        @Field("additional_options") additionalOptions: String?,
        @Field("address") address: String?,
        @Field("bonus_payment") bonusPayment: String?,
        @Field("city_id") cityId: String?,
        @Field("client_id") clientId: String?,
        @Field("client_offered_price") clientOfferedPrice: String?,
        @Field("client_passenger_lastname") clientPassengerLastName: String?,
        @Field("client_passenger_name") clientPassengerName: String?,
        @Field("client_passenger_phone") clientPassengerPhone: String?,
        @Field("client_passenger_secondname") clientPassengerSecondName: String?,
        @Field("client_phone") clientPhone: String?,
        @Field("comment") comment: String?,
        @Field("company_id") companyId: String?,
        @Field("current_time") currentTime: String?,
        @Field("delivery_info") deliveryInfo: String?,
        @Field("device_token") deviceToken: String?,
        @Field("except_car_models") exceptCarModels: String?,
        @Field("idempotent_key") idempotentKey: String?,
        @Field("need_route_line") needRouteLine: String,
        @Field("order_time") orderTime: String?,
        @Field("pan") pan: String?,
        @Field("pay_type") payType: String?,
        @Field("promo_code") promoCode: String?,
        @Field("require_prepayment") requirePrepayment: String?,
        @Field("tariff_id") tariffId: String?,
        @Field("timeToOrder") timeToOrder: String?,
        @Field("type_request") typeRequest: String?,
        @Field("unit_quantity") unitQuantity: String?
    ): Single<CreateOrderResponse>

    /**
     * Each filter is an optional query value. A null filter is dropped from the URL rather than
     * sent empty, so the server sees only the filters the caller set. Coordinates, radius and
     * flags must already be formatted as strings by the caller.
     */
    @GET("get_cars")
    fun getCarsRequest(
        @HeaderMap headers: Map<String, String>,
        @Query("additional_options") additionalOptions: String?,
        @Query("car_class_id") carClassId: String?,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("except_car_models") exceptCarModels: String?,
        @Query("from_lat") fromLat: String?,
        @Query("from_lon") fromLon: String?,
        @Query("payment") payment: String?,
        @Query("radius") radius: String?,
        @Query("worker_position") workerPosition: String?
    ): Single<GetCarsResponse>

    /**
     * A null tariffId leaves the query holding only current_time.
     */
    @GET("get_accessible_car_models")
    fun getAccessibleCarModelRequest(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?,
        @Query("tariff_id") tariffId: String?
    ): Single<AccessibleCarsResponse>

    /**
     * phone picks the profile, and a null phone or currentTime simply drops that query value.
     */
    @GET("get_client_profile")
    fun getClientProfile(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?
    ): Single<ClientProfileResponse>

    /**
     * Takes the same arguments as getClientProfile. The create, update and delete calls below
     * change the records this call returns.
     */
    @GET("get_client_own_addresses")
    fun getClientOwnAddresses(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?
    ): Single<ClientOwnAddressResponse>

    /**
     * Adds city_id to the phone lookup, and a null cityId removes it from the URL.
     */
    @GET("get_client_history_address")
    fun getClientHistoryAddress(
        @HeaderMap headers: Map<String, String>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?
    ): Single<ClientHistoryAddressesResponse>

    /**
     * The card is named by pan and sent with client_id and phone. The same pan field also appears
     * in createOrder and updateOrder.
     */
    @FormUrlEncoded
    @POST("delete_client_card")
    fun deleteClientCard(
        @HeaderMap headers: Map<String, String>,
        @Field("client_id") clientId: String?,
        @Field("current_time") currentTime: String?,
        @Field("pan") pan: String?,
        @Field("phone") phone: String?
    ): Single<DeleteCardResponse>

    /**
     * Wire names come from the annotations, not from the parameter names: the value passed as
     * address is sent as apt, offeredPrice as city, companyId as comment, and time as
     * current_time. Every argument may be null and is then left out of the form.
     */
    @FormUrlEncoded
    @POST("create_client_own_address")
    fun createClientOwnAddress(
        @HeaderMap headers: Map<String, String>,
        @Field("apt") address: String?,
        @Field("city") offeredPrice: String?,
        @Field("comment") companyId: String?,
        @Field("current_time") time: String?,
        @Field("house") house: String?,
        @Field("housing") housing: String?,
        @Field("label") label: String?,
        @Field("lat") lat: String?,
        @Field("lon") lon: String?,
        @Field("phone") phone: String?,
        @Field("porch") porch: String?,
        @Field("street") street: String?,
        @Field("type") type: String?
    ): Single<ClientOwnAddressUpdateResponse>

    /**
     * Uses the same field mapping as createClientOwnAddress (address as apt, offeredPrice as city,
     * companyId as comment, time as current_time) plus id, which names the stored address to
     * change.
     */
    @FormUrlEncoded
    @POST("update_client_own_address")
    fun updateClientOwnAddress(
        @HeaderMap headers: Map<String, String>,
        @Field("apt") address: String?,
        @Field("city") offeredPrice: String?,
        @Field("comment") companyId: String?,
        @Field("current_time") time: String?,
        @Field("house") house: String?,
        @Field("housing") housing: String?,
        @Field("id") id: String?,
        @Field("label") label: String?,
        @Field("lat") lat: String?,
        @Field("lon") lon: String?,
        @Field("phone") phone: String?,
        @Field("porch") porch: String?,
        @Field("street") street: String?,
        @Field("type") type: String?
    ): Single<ClientOwnAddressUpdateResponse>

    /**
     * Sends only id, phone and current_time, and returns the same ClientOwnAddressUpdateResponse
     * type that create and update return.
     */
    @FormUrlEncoded
    @POST("delete_client_own_address")
    fun deleteClientOwnAddress(
        @HeaderMap headers: Map<String, String>,
        @Field("current_time") currentTime: String?,
        @Field("id") id: String?,
        @Field("phone") phone: String?
    ): Single<ClientOwnAddressUpdateResponse>

    /**
     * Posts to the same create_order path as createOrder with mostly the same fields, but without
     * client_offered_price, idempotent_key and require_prepayment, and the body is parsed as
     * PrepareOrderResponse. The header map type allows null values, but Retrofit rejects a null
     * header value when it builds the request, so every entry must be filled.
     */
    @FormUrlEncoded
    @POST("create_order")
    fun getOrderPrice(
        @HeaderMap headers: Map<String, String?>,
        @Field("additional_options") additionalOptions: String?,
        @Field("address") address: String?,
        @Field("bonus_payment") bonusPayment: String?,
        @Field("city_id") cityId: String?,
        @Field("client_id") clientId: String?,
        @Field("client_passenger_lastname") clientPassengerLastName: String?,
        @Field("client_passenger_name") clientPassengerName: String?,
        @Field("client_passenger_phone") clientPassengerPhone: String?,
        @Field("client_passenger_secondname") clientPassengerSecondName: String?,
        @Field("client_phone") clientPhone: String?,
        @Field("comment") comment: String?,
        @Field("company_id") companyId: String?,
        @Field("current_time") currentTime: String?,
        @Field("delivery_info") deliveryInfo: String?,
        @Field("device_token") deviceToken: String?,
        @Field("except_car_models") exceptCarModels: String?,
        @Field("need_route_line") needRouteLine: String,
        @Field("order_time") orderTime: String?,
        @Field("pan") pan: String?,
        @Field("pay_type") payType: String?,
        @Field("promo_code") promoCode: String?,
        @Field("tariff_id") tariffId: String?,
        @Field("timeToOrder") timeToOrder: String?,
        @Field("type_request") typeRequest: String?,
        @Field("unit_quantity") unitQuantity: String?
    ): Single<PrepareOrderResponse>

    /**
     * order_id and status_id travel together with an optional comment, and a null comment is left
     * out rather than sent as an empty string.
     */
    @FormUrlEncoded
    @POST("reject_order")
    fun rejectOrder(
        @HeaderMap headers: Map<String, String>,
        @Field("comment") comment: String?,
        @Field("current_time") currentTime: String?,
        @Field("order_id") orderId: String?,
        @Field("status_id") statusId: String?
    ): Single<RejectOrderResponse>

    /**
     * time is sent as current_time and payment as payment, and there is no pay_type field as in
     * createOrder. The UpdateOrderResponse returned here is a different type from the
     * UpdateOrderResponseResult that updateOrderResult fetches.
     */
    @FormUrlEncoded
    @POST("update_order")
    fun updateOrder(
        @HeaderMap headers: Map<String, String>,
        @Field("address") address: String?,
        @Field("client_offered_price") clientOfferedPrice: String?,
        @Field("company_id") companyId: String?,
        @Field("current_time") time: String?,
        @Field("order_id") orderId: String?,
        @Field("pan") pan: String?,
        @Field("payment") payment: String?,
        @Field("phone") phone: String?
    ): Single<UpdateOrderResponse>

    /**
     * Paging and date range are plain query values sent as given. needRoutePolyline is sent as
     * need_route_line and routePolyline as route_polyline, so these are two separate parameters.
     * Null arguments drop out: with only currentTime "t", page "2" and pageSize "20" set, the URL
     * is get_orders_list?current_time=t&page=2&page_size=20.
     */
    @GET("get_orders_list")
    fun getOrderList(
        @HeaderMap headers: Map<String, String>,
        @Query("client_id") clientId: String?,
        @Query("client_phone") clientPhone: String?,
        @Query("current_time") currentTime: String?,
        @Query("end_date") endDate: String?,
        @Query("need_car_photo") needCarPhoto: String?,
        @Query("need_driver_photo") needDriverPhoto: String?,
        @Query("need_route_line") needRoutePolyline: String?,
        @Query("page") page: String?,
        @Query("page_size") pageSize: String?,
        @Query("route_polyline") routePolyline: String?,
        @Query("start_date") startDate: String?,
        @Query("status_group") statusGroup: String?,
        @Query("time_type") timeType: String?
    ): Single<OrderListResponse>

    /**
     * orderId is the only non-null argument, so order_id is always in the URL, while the three
     * need_ flags appear only when they are non-null.
     */
    @GET("get_order_info")
    fun getOrderInfo(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("need_car_photo") needCarPhoto: String?,
        @Query("need_driver_photo") needDriverPhoto: String?,
        @Query("need_route_line") needRouteLine: String?,
        @Query("order_id") orderId: String
    ): Single<OrderInfoResponse>

    /**
     * grade arrives as a string, so any number formatting is done by the caller, and a null text
     * drops the text field.
     */
    @FormUrlEncoded
    @POST("send_response")
    fun sendResponse(
        @HeaderMap headers: Map<String, String>,
        @Field("current_time") currentTime: String?,
        @Field("grade") grade: String?,
        @Field("order_id") orderId: String?,
        @Field("text") text: String?
    ): Single<OrderRatingResponse>

    /**
     * With cityId "3", currentTime "t", page null and type "x", the request is
     * get_news?city_id=3&current_time=t&type=x.
     */
    @GET("get_news")
    fun getNews(
        @HeaderMap headers: Map<String, String?>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("page") page: String?,
        @Query("type") type: String?
    ): Single<ProviderNewsListResponse>

    /**
     * id fills the {id} segment of the path and is URL-encoded. Retrofit throws for a null path
     * value, so id must be set even though its type allows null.
     */
    @GET("get_news/{id}")
    fun getSingleNews(
        @HeaderMap headers: Map<String, String?>,
        @Path("id") id: String?,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?
    ): Single<ProviderNewsResponse>

    /**
     * Pages through specializations for city_id, and a null page leaves paging to the server's
     * default.
     */
    @GET("get_specializations")
    fun getSpecializations(
        @HeaderMap headers: Map<String, String?>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("page") page: String?
    ): Single<SpecializationResponse>

    /**
     * providerId, specialization_id and tariffId are independent optional filters. Each is sent
     * only when non-null, alongside page.
     */
    @GET("get_providers")
    fun getProviders(
        @HeaderMap headers: Map<String, String?>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("page") page: String?,
        @Query("provider_id") providerId: String?,
        @Query("specialization_id") specialization_id: String?,
        @Query("tariff_id") tariffId: String?
    ): Single<ProvidersResponse>

    /**
     * Looks up one item by item_id, with no provider or section context.
     */
    @GET("get_item")
    fun getItem(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("item_id") itemId: String?,
    ): Single<ProviderItemResponse>

    /**
     * Returns the sections for provider_id, and getProviderItems can then narrow items by one of
     * those section ids.
     */
    @GET("get_provider_sections")
    fun getProviderSections(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("provider_id") providerId: String?,
    ): Single<ProviderSectionResponse>

    /**
     * When sectionId is null, section_id is omitted and only provider_id filters the request.
     */
    @GET("get_provider_items")
    fun getProviderItems(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("provider_id") providerId: String?,
        @Query("section_id") sectionId: String?
    ): Single<ProviderItemsResponse>

    /**
     * The type filter is sent under the query name filter[type], not as type like in getTripList.
     * Both trip lists are parsed as TripsListResponse.
     */
    @GET("get_own_trips_list")
    fun getOwnTripList(
        @HeaderMap headers: Map<String, String?>,
        @Query("client_id") clientId: String?,
        @Query("current_time") currentTime: String?,
        @Query("filter[type]") type: String?,
    ): Single<TripsListResponse>

    /**
     * tenant_id and type are plain query values here, and a null tenantId drops tenant_id from the
     * URL.
     */
    @GET("get_trips_list")
    fun getTripList(
        @HeaderMap headers: Map<String, String?>,
        @Query("client_id") clientId: String?,
        @Query("current_time") currentTime: String?,
        @Query("tenant_id") tenantId: String?,
        @Query("type") type: String?,
    ): Single<TripsListResponse>

    /**
     * client_data and taxi_client_data are each a single string field, so any structure inside
     * them must already be encoded by the caller. time is sent as current_time.
     */
    @FormUrlEncoded
    @POST("add_trip_client")
    fun addTripClient(
        @HeaderMap headers: Map<String, String>,
        @Field("client_data") clientData: String?,
        @Field("client_id") client_id: String?,
        @Field("current_time") time: String?,
        @Field("taxi_client_data") taxiData: String?,
    ): Single<AddClientToTripResponse>

    /**
     * The trip is named by trip_id through the parameter id, and time is sent as current_time.
     */
    @FormUrlEncoded
    @POST("reject_trip")
    fun rejectTrip(
        @HeaderMap headers: Map<String, String>,
        @Field("client_id") clientId: String?,
        @Field("current_time") time: String?,
        @Field("trip_id") id: String?,
    ): Single<RejectTripResponse>

    /**
     * Needs trip_id, with client_id and tenant_id as the other optional query values.
     */
    @GET("get_trip_info")
    fun getTripInfo(
        @HeaderMap headers: Map<String, String?>,
        @Query("client_id") clientId: String?,
        @Query("current_time") currentTime: String?,
        @Query("tenant_id") tenantId: String?,
        @Query("trip_id") tripId: String?,
    ): Single<TripInfoResponse>

    /**
     * clientPhone is sent under the query name phone.
     */
    @GET("get_referral_system_list")
    fun getReferralSystemList(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("phone") clientPhone: String?
    ): Single<ReferralListResponse>

    /**
     * Activates the entry chosen by referral_id for phone. The ids come from whatever the caller
     * took out of getReferralSystemList's response.
     */
    @FormUrlEncoded
    @POST("activate_referral_system")
    fun activateReferralSystem(
        @HeaderMap headers: Map<String, String>,
        @Field("current_time") currentTime: String?,
        @Field("phone") phone: String?,
        @Field("referral_id") referralId: String?,
    ): Single<ActivateReferralSystemResponse>

    /**
     * promo is sent as code here, while activateBonusSystem sends its promo as promo_code.
     */
    @FormUrlEncoded
    @POST("activate_referral_system_code")
    fun activateReferralSystemCode(
        @HeaderMap headers: Map<String, String>,
        @Field("code") promo: String?,
        @Field("current_time") currentTime: String?,
        @Field("phone") phone: String?
    ): Single<ReferralSystemResponse>

    /**
     * The reply is declared as Any, so no model class describes it and callers must inspect
     * whatever object the converter builds. phone is sent as client_phone.
     */
    @FormUrlEncoded
    @POST("activate_bonus_system")
    fun activateBonusSystem(
        @HeaderMap headers: Map<String, String>,
        @Field("current_time") currentTime: String?,
        @Field("client_phone") phone: String?,
        @Field("promo_code") promo: String?,
    ): Single<Any>

    /**
     * A multipart POST in which each non-null RequestBody becomes a part named by its annotation.
     * photo is a ready-made MultipartBody.Part that carries its own name and headers, which is why
     * its annotation gives no name. A null argument adds no part. old_phone and new_phone are
     * separate parts.
     */
    @Multipart
    @POST("update_client_profile")
    fun updateProfile(
        @HeaderMap headers: Map<String, String>,
        @Part("client_id") clientId: RequestBody?,
        @Part("current_time") current_time: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("new_phone") new_phone: RequestBody?,
        @Part("old_phone") old_phone: RequestBody?,
        @Part photo: MultipartBody.Part?,
        @Part("surname") surname: RequestBody?,
    ): Single<UpdateProfileResponse>

    /**
     * type and value are sent as plain strings, and time is sent as current_time.
     */
    @FormUrlEncoded
    @POST("tip_for_worker")
    fun sendTipsForWorker(
        @HeaderMap headers: Map<String, String>,
        @Field("client_id") clientId: String?,
        @Field("client_phone") clientPhone: String?,
        @Field("current_time") time: String?,
        @Field("order_id") orderId: String?,
        @Field("type") type: String?,
        @Field("value") value: String?,
    ): Single<WorkerTipsResponse>

    /**
     * Takes only headers and current_time, as do the city list, agreement, confidential, download
     * links, ping and settings calls.
     */
    @GET("get_info_page")
    fun getInfoPage(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?
    ): Single<CompanyInfoResponse>

    /**
     * Takes no city or phone, so the result does not depend on any client argument.
     */
    @GET("get_tenant_city_list")
    fun getTenantCityList(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?
    ): Single<TenantCityResult>

    /**
     * Parsed into AgreementPageResponse, and getConfidentialPage follows the same pattern with its
     * own page type.
     */
    @GET("get_agreement_page")
    fun getAgreementPage(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?
    ): Single<AgreementPageResponse>

    @GET("get_confidential_page")
    fun getConfidentialPage(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?
    ): Single<ConfidentialPageResponse>

    /**
     * Lists tariff groups for city_id, and a null cityId omits that filter.
     */
    @GET("get_tariff_groups_list")
    fun getTariffGroupList(
        @HeaderMap headers: Map<String, String?>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?
    ): Single<TariffGroupListResponse>

    /**
     * Adds phone to the city_id filter that getTariffGroupList uses, and each is dropped when
     * null.
     */
    @GET("get_tariffs_list")
    fun getTariffList(
        @HeaderMap headers: Map<String, String?>,
        @Query("city_id") cityId: String?,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?
    ): Single<TariffListResponse>

    /**
     * Only current_time is sent, and the links come back inside DownloadLinksResponse.
     */
    @GET("get_download_links")
    fun getDownloadLinks(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?
    ): Single<DownloadLinksResponse>

    /**
     * Sends only current_time, and the body is parsed as PingResponse like any other call.
     */
    @GET("ping")
    fun getPing(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?
    ): Single<PingResponse>

    /**
     * Keyed by order_id alone, and sent as a GET even though it asks the server to act.
     */
    @GET("callback_to_worker")
    fun getCallbackToWorker(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?,
        @Query("order_id") orderId: String?
    ): Single<CallbackToWorkerResponse>

    /**
     * Fetches OfferWorkerListResponse for order_id, and updateOrderOfferResponse then addresses a
     * single response by worker_response_uuid.
     */
    @GET("offer_order_worker_responses")
    fun getOfferOrderResponses(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("order_id") orderId: String?
    ): Single<OfferWorkerListResponse>

    /**
     * Although it sets a status, this is a GET, so status, phone and responseUUID (sent as
     * worker_response_uuid) all travel in the URL query rather than in a body.
     */
    @GET("update_order_offer_response")
    fun updateOrderOfferResponse(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("order_id") orderId: String?,
        @Query("phone") phone: String?,
        @Query("status") status: String?,
        @Query("worker_response_uuid") responseUUID: String?
    ): Single<UpdateWorkerOfferResponse>

    /**
     * Takes request_id instead of order_id and is parsed as UpdateWorkerOfferResponseResult, the
     * Result type that pairs with updateOrderOfferResponse's UpdateWorkerOfferResponse.
     */
    @GET("update_order_offer_response_result")
    fun updateOrderOfferResponseResult(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?,
        @Query("request_id") requestId: String?
    ): Single<UpdateWorkerOfferResponseResult>

    /**
     * The argument named requestId is sent as update_id, not as request_id, and the reply is
     * parsed as UpdateOrderResponseResult.
     */
    @GET("update_order_result")
    fun updateOrderResult(
        @HeaderMap headers: Map<String, String?>,
        @Query("current_time") currentTime: String?,
        @Query("phone") phone: String?,
        @Query("update_id") requestId: String?
    ): Single<UpdateOrderResponseResult>

    /**
     * Needs only headers and current_time, and parses the reply as SettingsResponse.
     */
    @GET("settings")
    fun getSettings(
        @HeaderMap headers: Map<String, String>,
        @Query("current_time") currentTime: String?
    ): Single<SettingsResponse>
}
