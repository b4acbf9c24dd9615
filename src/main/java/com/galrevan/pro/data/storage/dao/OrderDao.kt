/*
 * Declares the Room reads and writes for orders and the rows tied to them: addresses, passengers
 * and order time intervals. Room generates the body of each abstract method, and since none is
 * suspend or observable, each call blocks the calling thread. Inserts skip conflicting rows and
 * return -1 for them, and upsertOrder relies on that to fall back to an update. The setter queries
 * patch a single column in place, keyed by the local numeric id or by the orderId string, so
 * callers need not load and rewrite the whole Order.
 */
package com.galrevan.pro.data.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.shop.OrderTimeInterval

@Dao
abstract class OrderDao {
    /**
     * On a key or unique conflict, the stored row is left untouched and -1 is returned instead of
     * a new row id. upsertOrder depends on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrder(order : Order) : Long
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAddress(address: Address) : Long
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertPassenger(passenger: Passenger)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrderTimeInterval(timeInterval: OrderTimeInterval)

    /**
     * Updates find rows by primary key. REPLACE means that a unique-constraint clash during the
     * update deletes the clashing row and writes this one.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAddress(address: Address)
    /**
     * Unlike updateOrderAsync, an update that would break a constraint is skipped silently here.
     * The stored order stays as it was, and nothing is returned.
     */
    @Update(onConflict =  OnConflictStrategy.IGNORE)
    abstract fun updateOrder(order: Order)
    /**
     * Returns how many rows matched the primary key, so 0 means the order was not stored.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateOrderAsync(order: Order) : Int
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updatePassenger(passenger: Passenger)

    @Delete
    abstract fun deleteOrder(order: Order)
    @Delete
    abstract fun deleteAddress(address: Address)
    @Delete
    abstract fun deletePassenger(passenger: Passenger)
    @Delete
    abstract fun deleteOrderTimeInterval(timeInterval: OrderTimeInterval)

    @Query("SELECT * FROM `orders` WHERE `В`")
    abstract fun getTempOrderList() : List<Order>

    @Query("SELECT * FROM `orders` WHERE `В`")
    abstract fun getTempOrder() : Order?

    @Query("SELECT * FROM `orders` WHERE `id` = :id")
    abstract fun getOrder(id : Long) : Order?

    @Query("SELECT * FROM `orders` WHERE `orderId` = :orderId")
    abstract fun getOrderById(orderId : String) : Order?

    @Query("SELECT * FROM `orders` WHERE `В`")
    abstract fun getActiveOrderList() : List<Order>

    @Query("SELECT * FROM `orders` WHERE `В`")
    abstract fun getActiveOrder() : Order?

    @Query("DELETE FROM `passengers` WHERE `orderId` = :orderId")
    abstract fun deletePassenger(orderId : String)

    /**
     * When several passengers share the orderId, Room maps only the first row the query yields.
     */
    @Query("SELECT * FROM `passengers` WHERE `orderId` = :orderId")
    abstract fun getPassenger(orderId : String) : Passenger

    @Query("SELECT * FROM `passengers` WHERE `id` = :id")
    abstract fun getPassenger(id : Long) : Passenger

    /**
     * getFirstAddress and getLastAddress take the two ends of this same id ordering. For stored
     * ids 5, 7 and 9 they return 5 and 9, and both return null when the order has no addresses.
     */
    @Query("SELECT * FROM `addresses` WHERE `orderId` = :orderId ORDER BY `id` ASC")
    abstract fun getAddresses(orderId: Long) : List<Address>

    @Query("SELECT * FROM `addresses` WHERE `id`= :addressId")
    abstract fun getAddress(addressId: Long) : Address?

    @Query("SELECT * FROM `addresses` WHERE `orderId` = :orderId ORDER BY `id` DESC LIMIT 1")
    abstract fun getLastAddress(orderId: Long) : Address?

    @Query("SELECT * FROM `addresses` WHERE `orderId` = :orderId ORDER BY `id` ASC LIMIT 1")
    abstract fun getFirstAddress(orderId: Long) : Address?

    @Query("DELETE FROM `addresses` WHERE `orderId` = :orderId")
    abstract fun deleteAddressList(orderId: Long)
    /**
     * Clears the addresses of every order, unlike the overload above, which is limited to one
     * orderId.
     */
    @Query("DELETE FROM `addresses`")
    abstract fun deleteAddressList()

    @Query("SELECT * FROM `orderTimeIntervals` WHERE `id` = :id")
    abstract fun getOrderTimeInterval(id: Long) : OrderTimeInterval?

    @Query("SELECT * FROM `orderTimeIntervals` WHERE `intervalId` = :intervalId")
    abstract fun getOrderTimeInterval(intervalId: String) : OrderTimeInterval?

    @Query("DELETE FROM `orderTimeIntervals` WHERE `id` = :orderId")
    abstract fun deleteOrderTimeInterval(orderId : Long)

    // ================= OrderData Support
    @Query("UPDATE `orders` SET `number` = :orderNumber WHERE `id` = :id")
    abstract fun setOrderNumber(id: Long, orderNumber : String)

    @Query("UPDATE `orders` SET `bonusType` = :bonus WHERE `id` = :id")
    abstract fun setOrderBonus(id: Long, bonus : String)

    @Query("UPDATE `orders` SET `promoCode` = :promo WHERE `id` = :id")
    abstract fun setOrderPromo(id: Long, promo : String)

    /**
     * Keyed by the orderId string, not by the local id the other setters use. The returned count
     * is 0 when no order carries that orderId.
     */
    @Query("UPDATE `orders` SET `orderStatus` = :status WHERE `orderId` = :orderId")
    abstract fun setOrderStatus(orderId: String, status: String) : Int

    @Query("UPDATE `orders` SET `orderType` = :deliveryType WHERE `id` = :id")
    abstract fun setOrderDeliveryType(id: Long, deliveryType: String)

    @Query("UPDATE `orders` SET `urgent` = :time WHERE `id` = :orderId")
    abstract fun setOrderTime(orderId: Long, time: String) : Int

    /**
     * A null intervalId stores NULL and clears the order's interval link.
     */
    @Query("UPDATE `orders` SET `intervalId` = :intervalId WHERE `id` = :orderId")
    abstract fun setOrderTimeInterval(orderId: Long, intervalId: String?) : Int

    @Query("UPDATE `orders` SET `deliveryCost` = :cost WHERE `id` = :id")
    abstract fun setOrderDeliveryCost(id: Long, cost: Double)

    @Query("UPDATE `orders` SET `providerAddressId` = :addressId WHERE `id` = :id")
    abstract fun setOrderProviderAddress(id: Long, addressId: String?)

    @Query("UPDATE `orders` SET `orderUUID` = :uuid WHERE `id` = :orderId")
    abstract fun setOrderUUID(orderId: Long, uuid: String) : Int

    /**
     * Insert and possible update run in one transaction, so no other write can come between them.
     * A new order is inserted. An existing one makes the insert return -1 and is overwritten
     * through updateOrder, whose IGNORE policy can still leave it unchanged.
     */
    @Transaction
    open fun upsertOrder(order : Order)  {
        val id = insertOrder(order)
        if (id == -1L) { updateOrder(order) }
    }
}
