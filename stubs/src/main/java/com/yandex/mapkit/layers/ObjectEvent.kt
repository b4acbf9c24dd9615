// Stand-in for Yandex MapKit (not served by any registry): the event type of UserLocationObjectListener.onObjectUpdated.
package com.yandex.mapkit.layers

class ObjectEvent
