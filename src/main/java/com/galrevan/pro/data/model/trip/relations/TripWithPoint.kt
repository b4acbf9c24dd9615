/*
 * Declares an empty class with no members, constructor or behaviour.
 */
package com.galrevan.pro.data.model.trip.relations

class TripWithPoint
