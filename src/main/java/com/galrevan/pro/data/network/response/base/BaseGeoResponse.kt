/*
 * Empty open supertype that the geo response classes below extend.
 */
package com.galrevan.pro.data.network.response.base

open class BaseGeoResponse
