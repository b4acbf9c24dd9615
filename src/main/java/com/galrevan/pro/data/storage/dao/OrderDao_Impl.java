/*
 * Maps orders, their addresses, passengers and delivery time intervals between entity objects and
 * four SQLite tables: orders, address, passengers and order_time_interval. The constructor builds
 * one adapter or shared statement per kind of write, each pairing a fixed SQL text with a bind
 * routine that copies entity getters into numbered placeholders, with a Java null becoming SQL
 * NULL. Each write method wraps its work in a transaction on the one shared database object and
 * ends that transaction in a finally block, so an exception before the success flag is set rolls
 * the write back. Each read method runs a query, resolves column indexes by name, copies row
 * values into fresh entities through their setters, and closes the cursor and hands back the
 * pooled query in finally.
 */
package com.galrevan.pro.data.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrevan.pro.data.model.Address;
import com.galrevan.pro.data.model.Order;
import com.galrevan.pro.data.model.Passenger;
import com.galrevan.pro.data.model.shop.OrderTimeInterval;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO bound to the database passed to its constructor. All fields are final and set once
 * in the constructor. The adapters and shared statements compile their SQL lazily against that
 * database on first use and then reuse the compiled form across calls, so later calls do not parse
 * the SQL again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl extends OrderDao {
  // Database that every adapter, shared statement and query below runs against. Its
  // beginTransaction, setTransactionSuccessful and endTransaction calls bracket each write, and
  // its query method serves each read; Room checks thread rules in these calls, so by default they
  // must not run on the main thread.
  private final RoomDatabase __db;

  // Insert adapters, one per entity type. Each one holds an INSERT text plus a bind routine, and
  // Room compiles the statement once and rebinds it for every insert.
  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  private final EntityInsertionAdapter<OrderTimeInterval> __insertionAdapterOfOrderTimeInterval;

  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  private final EntityInsertionAdapter<Passenger> __insertionAdapterOfPassenger;

  // Delete adapters match a single row by its id column only, so the entity passed in needs
  // nothing but a correct id; every other field it carries is ignored.
  private final EntityDeletionOrUpdateAdapter<Order> __deletionAdapterOfOrder;

  private final EntityDeletionOrUpdateAdapter<OrderTimeInterval> __deletionAdapterOfOrderTimeInterval;

  private final EntityDeletionOrUpdateAdapter<Address> __deletionAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Passenger> __deletionAdapterOfPassenger;

  // Update adapters rewrite every mapped column of the row whose id equals the entity's id. There
  // is none for OrderTimeInterval, whose rows are replaced through the OR REPLACE insert instead.
  private final EntityDeletionOrUpdateAdapter<Order> __updateAdapterOfOrder;

  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Passenger> __updateAdapterOfPassenger;

  // Statements for single-column updates and bulk deletes. Each call acquires the statement, binds
  // its arguments, executes it and releases it, so the same compiled SQL serves later calls.
  private final SharedSQLiteStatement __preparedStmtOfSetOrderBonus;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderPromo;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderDeliveryCost;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderDeliveryType;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderNumber;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderProviderAddress;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderTime;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderTimeInterval;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderUUID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTimeInterval;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAddressList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeletePassenger;

  // Builds every adapter and shared statement against the one database. No SQL runs here; each
  // statement is compiled on first use, so construction does no database work. The column lists
  // and placeholder orders written below must stay in step with the entity tables, because nothing
  // here checks them against the schema until a statement is prepared.
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // A zero id goes through nullif as NULL, and for an integer primary key column SQLite then
        // assigns a fresh rowid; any non-zero id is stored as given. OR IGNORE skips a row that
        // would break a unique or key constraint, for example an id already present, instead of
        // throwing. In that case insertAndReturnId yields -1 rather than a row id.
        return "INSERT OR IGNORE INTO `orders`(`id`,`order_id`,`order_number`,`tariff_id`,`status`,`status_label`,`driver`,`photo`,`car`,`cost`,`create_time`,`order_time`,`time_interval_id`,`review`,`stars`,`comment`,`detail_cost`,`fix_cost`,`status_id`,`payment_type`,`pan`,`promo`,`route`,`uuid`,`company_id`,`status_description`,`provider_address_id`,`order_type`,`delivery_cost`,`delivery_type`,`tariff_name`,`summary_cost`,`bonus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // Placeholder numbers must match the 33-name column list above: id is 1, order_id is 2 and
        // bonus is 33. Primitive getters (id, create time, stars, delivery cost) are bound
        // directly. Every other field is a String checked for null first, because bindString
        // refuses a null value and bindNull is the only way to store SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderNumber());
        }
        if (value.getTariffId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTariffId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getStatusLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusLabel());
        }
        if (value.getDriver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDriver());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoto());
        }
        if (value.getCar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCar());
        }
        if (value.getCost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCost());
        }
        // create_time comes from a primitive long, so this adapter never writes NULL into that
        // column; whatever number the getter returns, including 0, is stored.
        stmt.bindLong(11, value.getCreateTime());
        if (value.getOrderTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrderTime());
        }
        // The column is time_interval_id while the entity accessor is getOrderTimeInterval; the
        // read methods map the same column back through setOrderTimeInterval, and
        // setOrderTimeInterval on this DAO writes it alone.
        if (value.getOrderTimeInterval() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrderTimeInterval());
        }
        if (value.getReview() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReview());
        }
        // stars is a primitive int bound as INTEGER, so it is never NULL; the readers fetch it
        // back with getInt.
        stmt.bindLong(15, value.getStars());
        if (value.getComment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getComment());
        }
        if (value.getDetailCost() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDetailCost());
        }
        if (value.getFixCost() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFixCost());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatusId());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPaymentType());
        }
        if (value.getPan() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPan());
        }
        if (value.getPromo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPromo());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRoute());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUuid());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCompanyId());
        }
        if (value.getStatusDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStatusDescription());
        }
        if (value.getProviderAddressId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProviderAddressId());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOrderType());
        }
        // delivery_cost is bound as a REAL from a primitive double and is never NULL.
        // setOrderDeliveryCost updates the same column on its own without touching the rest of the
        // row.
        stmt.bindDouble(29, value.getDeliveryCost());
        if (value.getDeliveryType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDeliveryType());
        }
        if (value.getTariffName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTariffName());
        }
        if (value.getSummaryCost() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSummaryCost());
        }
        if (value.getBonus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBonus());
        }
      }
    };
    // Unlike the other three inserts this one uses OR REPLACE: when the new row collides on a
    // unique key, SQLite deletes the existing row and writes the new one. So inserting an interval
    // whose non-zero id already exists overwrites that row, while a zero id still becomes NULL and
    // gets a fresh key.
    this.__insertionAdapterOfOrderTimeInterval = new EntityInsertionAdapter<OrderTimeInterval>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_time_interval`(`id`,`order_id`,`interval_id`,`date`,`value`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTimeInterval value) {
        // order_id is a nullable Long here, bound as INTEGER or NULL. Both getOrderTimeInterval
        // readers test isNull before getLong, so a stored NULL comes back as null instead of 0.
        stmt.bindLong(1, value.getId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOrderId());
        }
        if (value.getIntervalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIntervalId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
      }
    };
    // Address rows carry 23 columns. OR IGNORE means an address that clashes on a unique key, such
    // as an existing id, is silently skipped and insertAddress returns -1 for it.
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `address`(`id`,`position`,`order_id`,`use_type`,`type`,`hash`,`apt`,`gps_address`,`empty_address`,`intercom`,`floor`,`responsible_phone`,`refinement`,`label`,`city`,`street`,`house`,`housing`,`porch`,`lat`,`lon`,`comment`,`is_checked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        // The first three placeholders come from primitives: id, position and order_id. Here
        // order_id is a number, and deleteAddressList, getAddresses, getFirstAddress and
        // getLastAddress all filter on it with a long argument.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getOrderId());
        if (value.getUseType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUseType());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getHash() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHash());
        }
        if (value.getApt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApt());
        }
        // Booleans are stored as INTEGER 1 or 0. The readers turn any non-zero value back into
        // true, so a stored 2 would also read as true.
        final int _tmp;
        _tmp = value.isGps() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEmpty() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        // The intercom column is filled from getHasIntercom, while gps_address and empty_address
        // come from isGps and isEmpty; column names and accessor names differ, so renames must
        // keep both sides in step.
        _tmp_2 = value.getHasIntercom() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getFloor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFloor());
        }
        if (value.getResponsiblePhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getResponsiblePhone());
        }
        if (value.getRefinement() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRefinement());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabel());
        }
        if (value.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCity());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStreet());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHouse());
        }
        if (value.getHousing() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHousing());
        }
        if (value.getPorch() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPorch());
        }
        // lat and lon are bound as TEXT, not REAL, so they are stored and compared as strings; the
        // readers return them with getString unchanged.
        if (value.getLat() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLon());
        }
        if (value.getComment() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getComment());
        }
        final int _tmp_3;
        // is_checked follows the same 1/0 rule as the three flags above.
        _tmp_3 = value.isChecked() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
      }
    };
    // Passenger rows point to an order through a String order_id, unlike address rows, which use a
    // number. deletePassenger(String) and getPassenger(String) match on that string value. A
    // colliding row is skipped because of OR IGNORE, and insertPassenger returns nothing to show
    // it.
    this.__insertionAdapterOfPassenger = new EntityInsertionAdapter<Passenger>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `passengers`(`id`,`first_name`,`phone`,`last_name`,`second_name`,`order_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Passenger value) {
        stmt.bindLong(1, value.getId());
        // getName fills the first_name column; both getPassenger readers map first_name back
        // through setName, so the two names must be kept paired.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getSecondName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondName());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderId());
        }
      }
    };
    // Only the id is bound, so the rest of the Order object may be stale. An id with no matching
    // row deletes nothing and raises no error. This statement names only the orders table; it does
    // not itself remove the order's addresses, passengers or intervals, which have their own
    // delete methods.
    this.__deletionAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `orders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Removes one time-interval row by its own id; deleteOrderTimeInterval(long) instead removes
    // every interval sharing an order_id.
    this.__deletionAdapterOfOrderTimeInterval = new EntityDeletionOrUpdateAdapter<OrderTimeInterval>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order_time_interval` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderTimeInterval value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Removes one address by id; the two deleteAddressList methods remove them per order or all at
    // once.
    this.__deletionAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `address` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Removes one passenger by id; deletePassenger(String) removes every passenger row with a
    // given order_id.
    this.__deletionAdapterOfPassenger = new EntityDeletionOrUpdateAdapter<Passenger>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `passengers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Passenger value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // OR IGNORE means that if the new values clash with a unique constraint, the row is left as it
    // was instead of an exception being thrown. The adapter's handle then counts 0 changed rows,
    // which updateOrderAsync passes back and updateOrder drops.
    this.__updateAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `orders` SET `id` = ?,`order_id` = ?,`order_number` = ?,`tariff_id` = ?,`status` = ?,`status_label` = ?,`driver` = ?,`photo` = ?,`car` = ?,`cost` = ?,`create_time` = ?,`order_time` = ?,`time_interval_id` = ?,`review` = ?,`stars` = ?,`comment` = ?,`detail_cost` = ?,`fix_cost` = ?,`status_id` = ?,`payment_type` = ?,`pan` = ?,`promo` = ?,`route` = ?,`uuid` = ?,`company_id` = ?,`status_description` = ?,`provider_address_id` = ?,`order_type` = ?,`delivery_cost` = ?,`delivery_type` = ?,`tariff_name` = ?,`summary_cost` = ?,`bonus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // Placeholders 1 to 33 follow the same order as the insert, so the two bind routines must
        // change together when a column is added.
        stmt.bindLong(1, value.getId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderNumber());
        }
        if (value.getTariffId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTariffId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getStatusLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusLabel());
        }
        if (value.getDriver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDriver());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoto());
        }
        if (value.getCar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCar());
        }
        if (value.getCost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCost());
        }
        stmt.bindLong(11, value.getCreateTime());
        if (value.getOrderTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrderTime());
        }
        if (value.getOrderTimeInterval() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrderTimeInterval());
        }
        if (value.getReview() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReview());
        }
        stmt.bindLong(15, value.getStars());
        if (value.getComment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getComment());
        }
        if (value.getDetailCost() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDetailCost());
        }
        if (value.getFixCost() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFixCost());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatusId());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPaymentType());
        }
        if (value.getPan() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPan());
        }
        if (value.getPromo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPromo());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRoute());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUuid());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCompanyId());
        }
        if (value.getStatusDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStatusDescription());
        }
        if (value.getProviderAddressId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProviderAddressId());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOrderType());
        }
        stmt.bindDouble(29, value.getDeliveryCost());
        if (value.getDeliveryType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDeliveryType());
        }
        if (value.getTariffName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTariffName());
        }
        if (value.getSummaryCost() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSummaryCost());
        }
        if (value.getBonus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBonus());
        }
        // Placeholder 34 is the WHERE id and gets the same value as placeholder 1, so the SET
        // rewrites the key to itself and the row never moves to another id. An Order whose id
        // matches no row changes nothing, because UPDATE never inserts.
        stmt.bindLong(34, value.getId());
      }
    };
    // OR REPLACE differs from the order update: if the new values clash with another row's unique
    // key, that other row is deleted and this row is still updated, so the call never fails on
    // such a clash.
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `address` SET `id` = ?,`position` = ?,`order_id` = ?,`use_type` = ?,`type` = ?,`hash` = ?,`apt` = ?,`gps_address` = ?,`empty_address` = ?,`intercom` = ?,`floor` = ?,`responsible_phone` = ?,`refinement` = ?,`label` = ?,`city` = ?,`street` = ?,`house` = ?,`housing` = ?,`porch` = ?,`lat` = ?,`lon` = ?,`comment` = ?,`is_checked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getOrderId());
        if (value.getUseType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUseType());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getHash() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHash());
        }
        if (value.getApt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApt());
        }
        final int _tmp;
        _tmp = value.isGps() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEmpty() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasIntercom() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getFloor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFloor());
        }
        if (value.getResponsiblePhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getResponsiblePhone());
        }
        if (value.getRefinement() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRefinement());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabel());
        }
        if (value.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCity());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStreet());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHouse());
        }
        if (value.getHousing() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHousing());
        }
        if (value.getPorch() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPorch());
        }
        if (value.getLat() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLon());
        }
        if (value.getComment() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getComment());
        }
        final int _tmp_3;
        _tmp_3 = value.isChecked() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        // Placeholder 24 repeats the id for the WHERE clause; binding 23 values and leaving it out
        // would match no row, since an unbound parameter is NULL.
        stmt.bindLong(24, value.getId());
      }
    };
    // Also OR REPLACE, so a unique-key clash removes the conflicting passenger row and the update
    // goes ahead.
    this.__updateAdapterOfPassenger = new EntityDeletionOrUpdateAdapter<Passenger>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `passengers` SET `id` = ?,`first_name` = ?,`phone` = ?,`last_name` = ?,`second_name` = ?,`order_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Passenger value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getSecondName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondName());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderId());
        }
        // Placeholder 7 repeats the id for the WHERE clause, keeping the key unchanged by the SET.
        stmt.bindLong(7, value.getId());
      }
    };
    // Each shared statement wraps one fixed SQL string. On acquire, SharedSQLiteStatement hands
    // out its cached compiled statement when it is free and compiles a fresh one when another call
    // still holds it, so overlapping callers never share bindings.
    this.__preparedStmtOfSetOrderBonus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET bonus = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderPromo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET promo = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderDeliveryCost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET delivery_cost = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderDeliveryType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET delivery_type = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET order_number = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderProviderAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET provider_address_id = ? WHERE id = ?";
        return _query;
      }
    };
    // Unlike the neighbouring setters, this statement picks rows by the string order_id column
    // instead of the numeric id. Every row sharing that order_id is updated.
    this.__preparedStmtOfSetOrderStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET status = ? WHERE order_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET order_time = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderTimeInterval = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET time_interval_id = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderUUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE orders SET uuid = ? WHERE id = ?";
        return _query;
      }
    };
    // Removes every interval whose INTEGER order_id equals the argument; when none match it
    // changes nothing and raises no error.
    this.__preparedStmtOfDeleteOrderTimeInterval = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_time_interval WHERE order_id = ?";
        return _query;
      }
    };
    // Removes every address whose numeric order_id equals the argument, so all stops of one order
    // go at once.
    this.__preparedStmtOfDeleteAddressList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM address WHERE order_id = ?";
        return _query;
      }
    };
    // No WHERE clause: this empties the address table for every order.
    this.__preparedStmtOfDeleteAllAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM address";
        return _query;
      }
    };
    // Removes every passenger whose string order_id equals the argument. Binding NULL matches
    // nothing, because order_id = NULL is never true in SQL.
    this.__preparedStmtOfDeletePassenger = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM passengers WHERE order_id = ?";
        return _query;
      }
    };
  }

  // Returns the row id of the inserted order. With a zero id this is the key SQLite chose, which
  // callers need as the numeric order_id for addresses. When OR IGNORE skipped the row the result
  // is -1. setTransactionSuccessful runs only after the insert returns, so an exception leaves the
  // flag unset and endTransaction rolls back.
  @Override
  public long insertOrder(final Order order) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrder.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes one interval through OR REPLACE and returns nothing, so a caller cannot tell a fresh
  // row from an overwritten one; read it back with getOrderTimeInterval when the key matters.
  @Override
  public void insertOrderTimeInterval(final OrderTimeInterval orderTimeInterval) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderTimeInterval.insert(orderTimeInterval);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new address row id, or -1 when OR IGNORE skipped a clashing row. Each call runs in
  // its own transaction, so inserting several addresses one by one commits each separately unless
  // the caller already holds an outer transaction.
  @Override
  public long insertAddress(final Address address) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAddress.insertAndReturnId(address);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Void, so a passenger skipped by OR IGNORE is dropped without any signal to the caller.
  @Override
  public void insertPassenger(final Passenger passenger) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPassenger.insert(passenger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the number of rows deleted, but this method drops it; deleting an id that does
  // not exist passes silently.
  @Override
  public void deleteOrder(final Order order) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOrder.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one interval by id inside its own transaction; the row count is not returned.
  @Override
  public void deleteOrderTimeInterval(final OrderTimeInterval orderTimeInterval) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOrderTimeInterval.handle(orderTimeInterval);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one address by id; other addresses of the same order keep their position values, and
  // nothing here renumbers them.
  @Override
  public void deleteAddress(final Address address) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one passenger by id; the count of removed rows is dropped.
  @Override
  public void deletePassenger(final Passenger passenger) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPassenger.handle(passenger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the matching order. The changed-row count is dropped, so a missing id
  // or a clash ignored by OR IGNORE passes silently; use updateOrderAsync when the outcome
  // matters.
  @Override
  public void updateOrder(final Order order) {
    __db.beginTransaction();
    try {
      __updateAdapterOfOrder.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the same update as updateOrder but returns the changed-row count: 1 when the id matched
  // and no constraint blocked it, 0 otherwise. It runs on the calling thread and blocks until its
  // transaction ends.
  @Override
  public int updateOrderAsync(final Order order) {
    __db.beginTransaction();
    try {
      // The sum starts at 0, so when handle throws nothing is returned and the transaction rolls
      // back; on success the value equals handle's count for the one entity.
      int _total = 0;
      _total += __updateAdapterOfOrder.handle(order);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAddress(final Address address) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePassenger(final Passenger passenger) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPassenger.handle(passenger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base class's upsertOrder inside a transaction opened here. Any DAO calls that method
  // makes open nested transactions, and on Android a nested one that ends without success makes
  // the whole outer transaction roll back, so its steps commit or fail together.
  @Override
  public void upsertOrder(final Order order) {
    __db.beginTransaction();
    try {
      super.upsertOrder(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes only the bonus column of the order with this numeric id. The statement is acquired
  // before beginTransaction and released after endTransaction in finally, so it returns to the
  // cache whether the update succeeds or throws. A null bonus stores SQL NULL. The changed-row
  // count is dropped, so an unknown id passes silently.
  @Override
  public void setOrderBonus(final long orderId, final String bonus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderBonus.acquire();
    __db.beginTransaction();
    try {
      // Placeholder 1 takes the new value and placeholder 2 the row id, matching the
      // SET-then-WHERE order of the SQL text.
      int _argIndex = 1;
      if (bonus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bonus);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      // executeUpdateDelete returns the number of changed rows; this setter ignores it, unlike
      // setOrderStatus and setOrderTime.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderBonus.release(_stmt);
    }
  }

  // Writes only the promo column by numeric id, following the same acquire, transaction and
  // release order as setOrderBonus; null stores SQL NULL.
  @Override
  public void setOrderPromo(final long orderId, final String promo) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderPromo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (promo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, promo);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderPromo.release(_stmt);
    }
  }

  // Writes delivery_cost as a REAL. The argument is a primitive double, so there is no null branch
  // and NULL can never be written here.
  @Override
  public void setOrderDeliveryCost(final long orderId, final double deliveryCost) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderDeliveryCost.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, deliveryCost);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderDeliveryCost.release(_stmt);
    }
  }

  // Writes only delivery_type by numeric id; null clears it to SQL NULL, and the changed-row count
  // is dropped.
  @Override
  public void setOrderDeliveryType(final long orderId, final String deliveryType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderDeliveryType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (deliveryType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, deliveryType);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderDeliveryType.release(_stmt);
    }
  }

  // Writes only order_number by numeric id; null clears it, and an unknown id changes nothing
  // without error.
  @Override
  public void setOrderNumber(final long orderId, final String orderNumber) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderNumber.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (orderNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderNumber);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderNumber.release(_stmt);
    }
  }

  // Writes only provider_address_id by numeric id. The value is a String, so it is stored as TEXT
  // whatever it holds.
  @Override
  public void setOrderProviderAddress(final long orderId, final String providerAddressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderProviderAddress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (providerAddressId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, providerAddressId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderProviderAddress.release(_stmt);
    }
  }

  // Sets status on every row whose string order_id matches and returns how many changed: 0 when
  // none match, 2 when two rows share that order_id. A null orderId binds NULL, which matches no
  // row, so the result is 0.
  @Override
  public int setOrderStatus(final String orderId, final String status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, status);
      }
      _argIndex = 2;
      if (orderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderId);
      }
      // The row count is read before the success flag is set; if executeUpdateDelete throws, the
      // flag is never set and nothing is committed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderStatus.release(_stmt);
    }
  }

  // Writes order_time by numeric id and returns the changed-row count, 1 for a matching id and 0
  // otherwise.
  @Override
  public int setOrderTime(final long orderId, final String orderTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (orderTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderTime);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderTime.release(_stmt);
    }
  }

  // Writes the time_interval_id column, the same one the Order field orderTimeInterval maps to,
  // and returns the changed-row count.
  @Override
  public int setOrderTimeInterval(final long orderId, final String timeIntervalId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderTimeInterval.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (timeIntervalId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, timeIntervalId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderTimeInterval.release(_stmt);
    }
  }

  // Writes the uuid column by numeric id and returns the changed-row count; null clears it.
  @Override
  public int setOrderUUID(final long orderId, final String orderUUID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderUUID.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (orderUUID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderUUID);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, orderId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOrderUUID.release(_stmt);
    }
  }

  // Overload of the entity delete above: this one takes a number and removes every interval whose
  // order_id equals it, not the row with that id.
  @Override
  public void deleteOrderTimeInterval(final long orderId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTimeInterval.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The value is bound as INTEGER, so it matches only intervals whose order_id is stored as a
      // number.
      _stmt.bindLong(_argIndex, orderId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderTimeInterval.release(_stmt);
    }
  }

  // Removes every address of one order, matched on the numeric order_id; the row count is dropped,
  // so an order without addresses is not an error.
  @Override
  public void deleteAddressList(final long orderDbId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAddressList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, orderDbId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAddressList.release(_stmt);
    }
  }

  // Overload with no argument: the statement has no placeholders, so nothing is bound before it
  // runs and every address row is deleted.
  @Override
  public void deleteAddressList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAddress.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAddress.release(_stmt);
    }
  }

  // Removes every passenger whose string order_id equals the argument; a null argument deletes
  // nothing, because SQL NULL never compares equal.
  @Override
  public void deletePassenger(final String orderId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePassenger.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (orderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePassenger.release(_stmt);
    }
  }

  // Returns the order whose status is exactly 'temp', or null when none exists. With no ORDER BY,
  // if several rows match, SQLite's row order decides which one moveToFirst lands on. The query
  // runs outside any transaction opened here.
  @Override
  public Order getTempOrder() {
    final String _sql = "SELECT * FROM orders WHERE status == 'temp'";
    // acquire takes a pooled query object sized for zero bind arguments; it must go back through
    // release, done in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up by name once, before reading, so a missing column fails
      // here with an exception instead of filling the wrong field. Positions do not depend on the
      // table's column order.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusLabel = _cursor.getColumnIndexOrThrow("status_label");
      final int _cursorIndexOfDriver = _cursor.getColumnIndexOrThrow("driver");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCar = _cursor.getColumnIndexOrThrow("car");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfOrderTime = _cursor.getColumnIndexOrThrow("order_time");
      final int _cursorIndexOfOrderTimeInterval = _cursor.getColumnIndexOrThrow("time_interval_id");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfDetailCost = _cursor.getColumnIndexOrThrow("detail_cost");
      final int _cursorIndexOfFixCost = _cursor.getColumnIndexOrThrow("fix_cost");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfStatusDescription = _cursor.getColumnIndexOrThrow("status_description");
      final int _cursorIndexOfProviderAddressId = _cursor.getColumnIndexOrThrow("provider_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDeliveryCost = _cursor.getColumnIndexOrThrow("delivery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
      final int _cursorIndexOfSummaryCost = _cursor.getColumnIndexOrThrow("summary_cost");
      final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("bonus");
      final Order _result;
      // moveToFirst returns false on an empty result, which sends the method to the null branch
      // instead of reading an absent row.
      if (_cursor.moveToFirst()) {
        _result = new Order();
        // getLong and getInt return 0 for a NULL cell, so id, create_time and stars come back as 0
        // rather than null, while the String columns keep NULL as null.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _result.setOrderNumber(_cursor.getString(_cursorIndexOfOrderNumber));
        _result.setTariffId(_cursor.getString(_cursorIndexOfTariffId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStatusLabel(_cursor.getString(_cursorIndexOfStatusLabel));
        _result.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setCar(_cursor.getString(_cursorIndexOfCar));
        _result.setCost(_cursor.getString(_cursorIndexOfCost));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setOrderTime(_cursor.getString(_cursorIndexOfOrderTime));
        _result.setOrderTimeInterval(_cursor.getString(_cursorIndexOfOrderTimeInterval));
        _result.setReview(_cursor.getString(_cursorIndexOfReview));
        _result.setStars(_cursor.getInt(_cursorIndexOfStars));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        _result.setDetailCost(_cursor.getString(_cursorIndexOfDetailCost));
        _result.setFixCost(_cursor.getString(_cursorIndexOfFixCost));
        _result.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setPan(_cursor.getString(_cursorIndexOfPan));
        _result.setPromo(_cursor.getString(_cursorIndexOfPromo));
        _result.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
        _result.setProviderAddressId(_cursor.getString(_cursorIndexOfProviderAddressId));
        _result.setOrderType(_cursor.getString(_cursorIndexOfOrderType));
        // getDouble likewise returns 0.0 for NULL, so a missing delivery cost reads as zero.
        _result.setDeliveryCost(_cursor.getDouble(_cursorIndexOfDeliveryCost));
        _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _result.setTariffName(_cursor.getString(_cursorIndexOfTariffName));
        _result.setSummaryCost(_cursor.getString(_cursorIndexOfSummaryCost));
        _result.setBonus(_cursor.getString(_cursorIndexOfBonus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes before the query object is released, and both happen in finally, so an
      // exception in a setter still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as getTempOrder but returns every matching order. The row order is left to SQLite,
  // since the SQL has no ORDER BY.
  @Override
  public List<Order> getTempOrderList() {
    final String _sql = "SELECT * FROM orders WHERE status == 'temp'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusLabel = _cursor.getColumnIndexOrThrow("status_label");
      final int _cursorIndexOfDriver = _cursor.getColumnIndexOrThrow("driver");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCar = _cursor.getColumnIndexOrThrow("car");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfOrderTime = _cursor.getColumnIndexOrThrow("order_time");
      final int _cursorIndexOfOrderTimeInterval = _cursor.getColumnIndexOrThrow("time_interval_id");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfDetailCost = _cursor.getColumnIndexOrThrow("detail_cost");
      final int _cursorIndexOfFixCost = _cursor.getColumnIndexOrThrow("fix_cost");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfStatusDescription = _cursor.getColumnIndexOrThrow("status_description");
      final int _cursorIndexOfProviderAddressId = _cursor.getColumnIndexOrThrow("provider_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDeliveryCost = _cursor.getColumnIndexOrThrow("delivery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
      final int _cursorIndexOfSummaryCost = _cursor.getColumnIndexOrThrow("summary_cost");
      final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("bonus");
      // The list is presized from getCount, which makes the cursor count its rows first. An empty
      // result gives an empty list, never null.
      final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
      // A new cursor sits before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final Order _item;
        _item = new Order();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _item.setOrderNumber(_cursor.getString(_cursorIndexOfOrderNumber));
        _item.setTariffId(_cursor.getString(_cursorIndexOfTariffId));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setStatusLabel(_cursor.getString(_cursorIndexOfStatusLabel));
        _item.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setCar(_cursor.getString(_cursorIndexOfCar));
        _item.setCost(_cursor.getString(_cursorIndexOfCost));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setOrderTime(_cursor.getString(_cursorIndexOfOrderTime));
        _item.setOrderTimeInterval(_cursor.getString(_cursorIndexOfOrderTimeInterval));
        _item.setReview(_cursor.getString(_cursorIndexOfReview));
        _item.setStars(_cursor.getInt(_cursorIndexOfStars));
        _item.setComment(_cursor.getString(_cursorIndexOfComment));
        _item.setDetailCost(_cursor.getString(_cursorIndexOfDetailCost));
        _item.setFixCost(_cursor.getString(_cursorIndexOfFixCost));
        _item.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        _item.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _item.setPan(_cursor.getString(_cursorIndexOfPan));
        _item.setPromo(_cursor.getString(_cursorIndexOfPromo));
        _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
        _item.setProviderAddressId(_cursor.getString(_cursorIndexOfProviderAddressId));
        _item.setOrderType(_cursor.getString(_cursorIndexOfOrderType));
        _item.setDeliveryCost(_cursor.getDouble(_cursorIndexOfDeliveryCost));
        _item.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _item.setTariffName(_cursor.getString(_cursorIndexOfTariffName));
        _item.setSummaryCost(_cursor.getString(_cursorIndexOfSummaryCost));
        _item.setBonus(_cursor.getString(_cursorIndexOfBonus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Excludes four status values by inequality. A row whose status is NULL is excluded too, because
  // NULL != 'temp' evaluates to NULL, which WHERE treats as false. For example, among rows with
  // statuses 'x', 'completed' and NULL only the 'x' row qualifies. Returns the first qualifying
  // row in SQLite's order, or null.
  @Override
  public Order getActiveOrder() {
    final String _sql = "SELECT * FROM orders WHERE status != 'temp' AND status != 'empty' AND status != 'completed' AND status != 'rejected'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusLabel = _cursor.getColumnIndexOrThrow("status_label");
      final int _cursorIndexOfDriver = _cursor.getColumnIndexOrThrow("driver");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCar = _cursor.getColumnIndexOrThrow("car");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfOrderTime = _cursor.getColumnIndexOrThrow("order_time");
      final int _cursorIndexOfOrderTimeInterval = _cursor.getColumnIndexOrThrow("time_interval_id");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfDetailCost = _cursor.getColumnIndexOrThrow("detail_cost");
      final int _cursorIndexOfFixCost = _cursor.getColumnIndexOrThrow("fix_cost");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfStatusDescription = _cursor.getColumnIndexOrThrow("status_description");
      final int _cursorIndexOfProviderAddressId = _cursor.getColumnIndexOrThrow("provider_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDeliveryCost = _cursor.getColumnIndexOrThrow("delivery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
      final int _cursorIndexOfSummaryCost = _cursor.getColumnIndexOrThrow("summary_cost");
      final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("bonus");
      final Order _result;
      if (_cursor.moveToFirst()) {
        _result = new Order();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _result.setOrderNumber(_cursor.getString(_cursorIndexOfOrderNumber));
        _result.setTariffId(_cursor.getString(_cursorIndexOfTariffId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStatusLabel(_cursor.getString(_cursorIndexOfStatusLabel));
        _result.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setCar(_cursor.getString(_cursorIndexOfCar));
        _result.setCost(_cursor.getString(_cursorIndexOfCost));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setOrderTime(_cursor.getString(_cursorIndexOfOrderTime));
        _result.setOrderTimeInterval(_cursor.getString(_cursorIndexOfOrderTimeInterval));
        _result.setReview(_cursor.getString(_cursorIndexOfReview));
        _result.setStars(_cursor.getInt(_cursorIndexOfStars));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        _result.setDetailCost(_cursor.getString(_cursorIndexOfDetailCost));
        _result.setFixCost(_cursor.getString(_cursorIndexOfFixCost));
        _result.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setPan(_cursor.getString(_cursorIndexOfPan));
        _result.setPromo(_cursor.getString(_cursorIndexOfPromo));
        _result.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
        _result.setProviderAddressId(_cursor.getString(_cursorIndexOfProviderAddressId));
        _result.setOrderType(_cursor.getString(_cursorIndexOfOrderType));
        _result.setDeliveryCost(_cursor.getDouble(_cursorIndexOfDeliveryCost));
        _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _result.setTariffName(_cursor.getString(_cursorIndexOfTariffName));
        _result.setSummaryCost(_cursor.getString(_cursorIndexOfSummaryCost));
        _result.setBonus(_cursor.getString(_cursorIndexOfBonus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // List form of getActiveOrder with the same four exclusions and the same NULL-status rule; it
  // returns an empty list when nothing qualifies.
  @Override
  public List<Order> getActiveOrderList() {
    final String _sql = "SELECT * FROM orders WHERE status != 'temp' AND status != 'empty' AND status != 'completed' AND status != 'rejected'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusLabel = _cursor.getColumnIndexOrThrow("status_label");
      final int _cursorIndexOfDriver = _cursor.getColumnIndexOrThrow("driver");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCar = _cursor.getColumnIndexOrThrow("car");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfOrderTime = _cursor.getColumnIndexOrThrow("order_time");
      final int _cursorIndexOfOrderTimeInterval = _cursor.getColumnIndexOrThrow("time_interval_id");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfDetailCost = _cursor.getColumnIndexOrThrow("detail_cost");
      final int _cursorIndexOfFixCost = _cursor.getColumnIndexOrThrow("fix_cost");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfStatusDescription = _cursor.getColumnIndexOrThrow("status_description");
      final int _cursorIndexOfProviderAddressId = _cursor.getColumnIndexOrThrow("provider_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDeliveryCost = _cursor.getColumnIndexOrThrow("delivery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
      final int _cursorIndexOfSummaryCost = _cursor.getColumnIndexOrThrow("summary_cost");
      final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("bonus");
      final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Order _item;
        _item = new Order();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _item.setOrderNumber(_cursor.getString(_cursorIndexOfOrderNumber));
        _item.setTariffId(_cursor.getString(_cursorIndexOfTariffId));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setStatusLabel(_cursor.getString(_cursorIndexOfStatusLabel));
        _item.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setCar(_cursor.getString(_cursorIndexOfCar));
        _item.setCost(_cursor.getString(_cursorIndexOfCost));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setOrderTime(_cursor.getString(_cursorIndexOfOrderTime));
        _item.setOrderTimeInterval(_cursor.getString(_cursorIndexOfOrderTimeInterval));
        _item.setReview(_cursor.getString(_cursorIndexOfReview));
        _item.setStars(_cursor.getInt(_cursorIndexOfStars));
        _item.setComment(_cursor.getString(_cursorIndexOfComment));
        _item.setDetailCost(_cursor.getString(_cursorIndexOfDetailCost));
        _item.setFixCost(_cursor.getString(_cursorIndexOfFixCost));
        _item.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        _item.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _item.setPan(_cursor.getString(_cursorIndexOfPan));
        _item.setPromo(_cursor.getString(_cursorIndexOfPromo));
        _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
        _item.setProviderAddressId(_cursor.getString(_cursorIndexOfProviderAddressId));
        _item.setOrderType(_cursor.getString(_cursorIndexOfOrderType));
        _item.setDeliveryCost(_cursor.getDouble(_cursorIndexOfDeliveryCost));
        _item.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _item.setTariffName(_cursor.getString(_cursorIndexOfTariffName));
        _item.setSummaryCost(_cursor.getString(_cursorIndexOfSummaryCost));
        _item.setBonus(_cursor.getString(_cursorIndexOfBonus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up by the string order_id, not the numeric id. A null argument binds NULL, which matches
  // no row, so the result is null. When several rows share the order_id, the first in SQLite's
  // order is returned.
  @Override
  public Order getOrderById(final String orderId) {
    final String _sql = "SELECT * FROM orders WHERE order_id = ?";
    // The query object is sized for one argument, and the argument must be bound before __db.query
    // runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusLabel = _cursor.getColumnIndexOrThrow("status_label");
      final int _cursorIndexOfDriver = _cursor.getColumnIndexOrThrow("driver");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCar = _cursor.getColumnIndexOrThrow("car");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfOrderTime = _cursor.getColumnIndexOrThrow("order_time");
      final int _cursorIndexOfOrderTimeInterval = _cursor.getColumnIndexOrThrow("time_interval_id");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfDetailCost = _cursor.getColumnIndexOrThrow("detail_cost");
      final int _cursorIndexOfFixCost = _cursor.getColumnIndexOrThrow("fix_cost");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfStatusDescription = _cursor.getColumnIndexOrThrow("status_description");
      final int _cursorIndexOfProviderAddressId = _cursor.getColumnIndexOrThrow("provider_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDeliveryCost = _cursor.getColumnIndexOrThrow("delivery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
      final int _cursorIndexOfSummaryCost = _cursor.getColumnIndexOrThrow("summary_cost");
      final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("bonus");
      final Order _result;
      if (_cursor.moveToFirst()) {
        _result = new Order();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _result.setOrderNumber(_cursor.getString(_cursorIndexOfOrderNumber));
        _result.setTariffId(_cursor.getString(_cursorIndexOfTariffId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStatusLabel(_cursor.getString(_cursorIndexOfStatusLabel));
        _result.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setCar(_cursor.getString(_cursorIndexOfCar));
        _result.setCost(_cursor.getString(_cursorIndexOfCost));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setOrderTime(_cursor.getString(_cursorIndexOfOrderTime));
        _result.setOrderTimeInterval(_cursor.getString(_cursorIndexOfOrderTimeInterval));
        _result.setReview(_cursor.getString(_cursorIndexOfReview));
        _result.setStars(_cursor.getInt(_cursorIndexOfStars));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        _result.setDetailCost(_cursor.getString(_cursorIndexOfDetailCost));
        _result.setFixCost(_cursor.getString(_cursorIndexOfFixCost));
        _result.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setPan(_cursor.getString(_cursorIndexOfPan));
        _result.setPromo(_cursor.getString(_cursorIndexOfPromo));
        _result.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
        _result.setProviderAddressId(_cursor.getString(_cursorIndexOfProviderAddressId));
        _result.setOrderType(_cursor.getString(_cursorIndexOfOrderType));
        _result.setDeliveryCost(_cursor.getDouble(_cursorIndexOfDeliveryCost));
        _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _result.setTariffName(_cursor.getString(_cursorIndexOfTariffName));
        _result.setSummaryCost(_cursor.getString(_cursorIndexOfSummaryCost));
        _result.setBonus(_cursor.getString(_cursorIndexOfBonus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up by the numeric id column, the same key the insert returns and the update and delete
  // adapters match on; returns null when no row has it.
  @Override
  public Order getOrder(final long databaseId) {
    final String _sql = "SELECT * FROM orders WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, databaseId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusLabel = _cursor.getColumnIndexOrThrow("status_label");
      final int _cursorIndexOfDriver = _cursor.getColumnIndexOrThrow("driver");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCar = _cursor.getColumnIndexOrThrow("car");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfOrderTime = _cursor.getColumnIndexOrThrow("order_time");
      final int _cursorIndexOfOrderTimeInterval = _cursor.getColumnIndexOrThrow("time_interval_id");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfDetailCost = _cursor.getColumnIndexOrThrow("detail_cost");
      final int _cursorIndexOfFixCost = _cursor.getColumnIndexOrThrow("fix_cost");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfStatusDescription = _cursor.getColumnIndexOrThrow("status_description");
      final int _cursorIndexOfProviderAddressId = _cursor.getColumnIndexOrThrow("provider_address_id");
      final int _cursorIndexOfOrderType = _cursor.getColumnIndexOrThrow("order_type");
      final int _cursorIndexOfDeliveryCost = _cursor.getColumnIndexOrThrow("delivery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
      final int _cursorIndexOfSummaryCost = _cursor.getColumnIndexOrThrow("summary_cost");
      final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("bonus");
      final Order _result;
      if (_cursor.moveToFirst()) {
        _result = new Order();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
        _result.setOrderNumber(_cursor.getString(_cursorIndexOfOrderNumber));
        _result.setTariffId(_cursor.getString(_cursorIndexOfTariffId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setStatusLabel(_cursor.getString(_cursorIndexOfStatusLabel));
        _result.setDriver(_cursor.getString(_cursorIndexOfDriver));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setCar(_cursor.getString(_cursorIndexOfCar));
        _result.setCost(_cursor.getString(_cursorIndexOfCost));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setOrderTime(_cursor.getString(_cursorIndexOfOrderTime));
        _result.setOrderTimeInterval(_cursor.getString(_cursorIndexOfOrderTimeInterval));
        _result.setReview(_cursor.getString(_cursorIndexOfReview));
        _result.setStars(_cursor.getInt(_cursorIndexOfStars));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        _result.setDetailCost(_cursor.getString(_cursorIndexOfDetailCost));
        _result.setFixCost(_cursor.getString(_cursorIndexOfFixCost));
        _result.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setPan(_cursor.getString(_cursorIndexOfPan));
        _result.setPromo(_cursor.getString(_cursorIndexOfPromo));
        _result.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _result.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
        _result.setProviderAddressId(_cursor.getString(_cursorIndexOfProviderAddressId));
        _result.setOrderType(_cursor.getString(_cursorIndexOfOrderType));
        _result.setDeliveryCost(_cursor.getDouble(_cursorIndexOfDeliveryCost));
        _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _result.setTariffName(_cursor.getString(_cursorIndexOfTariffName));
        _result.setSummaryCost(_cursor.getString(_cursorIndexOfSummaryCost));
        _result.setBonus(_cursor.getString(_cursorIndexOfBonus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches the interval's own numeric id; the String overload below searches interval_id instead.
  @Override
  public OrderTimeInterval getOrderTimeInterval(final long id) {
    final String _sql = "SELECT * FROM order_time_interval WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfIntervalId = _cursor.getColumnIndexOrThrow("interval_id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final OrderTimeInterval _result;
      if (_cursor.moveToFirst()) {
        _result = new OrderTimeInterval();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // Unlike the primitive fields, order_id is tested with isNull first, so a stored NULL
        // stays null in the entity instead of reading as 0.
        final Long _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        }
        _result.setOrderId(_tmpOrderId);
        _result.setIntervalId(_cursor.getString(_cursorIndexOfIntervalId));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setValue(_cursor.getString(_cursorIndexOfValue));
        _result.setType(_cursor.getString(_cursorIndexOfType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches interval_id, a text column, and returns the first such row or null. A null argument
  // matches nothing because it binds SQL NULL.
  @Override
  public OrderTimeInterval getOrderTimeInterval(final String id) {
    final String _sql = "SELECT * FROM order_time_interval WHERE interval_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfIntervalId = _cursor.getColumnIndexOrThrow("interval_id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final OrderTimeInterval _result;
      if (_cursor.moveToFirst()) {
        _result = new OrderTimeInterval();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        }
        _result.setOrderId(_tmpOrderId);
        _result.setIntervalId(_cursor.getString(_cursorIndexOfIntervalId));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setValue(_cursor.getString(_cursorIndexOfValue));
        _result.setType(_cursor.getString(_cursorIndexOfType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one address by its numeric id, or returns null when no row has it.
  @Override
  public Address getAddress(final long id) {
    final String _sql = "SELECT * FROM address WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfUseType = _cursor.getColumnIndexOrThrow("use_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps_address");
      final int _cursorIndexOfEmpty = _cursor.getColumnIndexOrThrow("empty_address");
      final int _cursorIndexOfHasIntercom = _cursor.getColumnIndexOrThrow("intercom");
      final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
      final int _cursorIndexOfResponsiblePhone = _cursor.getColumnIndexOrThrow("responsible_phone");
      final int _cursorIndexOfRefinement = _cursor.getColumnIndexOrThrow("refinement");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final Address _result;
      if (_cursor.moveToFirst()) {
        _result = new Address();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // position comes back through getInt, so a NULL position reads as 0, and a stored value
        // outside int range would not survive the read.
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        // order_id is read with getLong and no isNull check, so a NULL order_id arrives as 0.
        _result.setOrderId(_cursor.getLong(_cursorIndexOfOrderId));
        _result.setUseType(_cursor.getString(_cursorIndexOfUseType));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setHash(_cursor.getString(_cursorIndexOfHash));
        _result.setApt(_cursor.getString(_cursorIndexOfApt));
        // Each flag is true for any non-zero stored value and false for 0 or NULL, since getInt
        // returns 0 for NULL.
        final boolean _tmpGps;
        _tmpGps = _cursor.getInt(_cursorIndexOfGps) != 0;
        _result.setGps(_tmpGps);
        final boolean _tmpEmpty;
        _tmpEmpty = _cursor.getInt(_cursorIndexOfEmpty) != 0;
        _result.setEmpty(_tmpEmpty);
        final boolean _tmpHasIntercom;
        _tmpHasIntercom = _cursor.getInt(_cursorIndexOfHasIntercom) != 0;
        _result.setHasIntercom(_tmpHasIntercom);
        _result.setFloor(_cursor.getString(_cursorIndexOfFloor));
        _result.setResponsiblePhone(_cursor.getString(_cursorIndexOfResponsiblePhone));
        _result.setRefinement(_cursor.getString(_cursorIndexOfRefinement));
        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _result.setHouse(_cursor.getString(_cursorIndexOfHouse));
        _result.setHousing(_cursor.getString(_cursorIndexOfHousing));
        _result.setPorch(_cursor.getString(_cursorIndexOfPorch));
        _result.setLat(_cursor.getString(_cursorIndexOfLat));
        _result.setLon(_cursor.getString(_cursorIndexOfLon));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        final boolean _tmpChecked;
        _tmpChecked = _cursor.getInt(_cursorIndexOfChecked) != 0;
        _result.setChecked(_tmpChecked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the address with the lowest id for the given numeric order id, or null. It sorts by
  // id, not position, so after addresses are reordered by position the result can differ from the
  // first item of getAddresses.
  @Override
  public Address getFirstAddress(final long databaseOrderId) {
    // LIMIT 1 keeps the cursor to a single row, so moveToFirst reads the only candidate.
    final String _sql = "SELECT * FROM address WHERE order_id = ? ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, databaseOrderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfUseType = _cursor.getColumnIndexOrThrow("use_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps_address");
      final int _cursorIndexOfEmpty = _cursor.getColumnIndexOrThrow("empty_address");
      final int _cursorIndexOfHasIntercom = _cursor.getColumnIndexOrThrow("intercom");
      final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
      final int _cursorIndexOfResponsiblePhone = _cursor.getColumnIndexOrThrow("responsible_phone");
      final int _cursorIndexOfRefinement = _cursor.getColumnIndexOrThrow("refinement");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final Address _result;
      if (_cursor.moveToFirst()) {
        _result = new Address();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setOrderId(_cursor.getLong(_cursorIndexOfOrderId));
        _result.setUseType(_cursor.getString(_cursorIndexOfUseType));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setHash(_cursor.getString(_cursorIndexOfHash));
        _result.setApt(_cursor.getString(_cursorIndexOfApt));
        final boolean _tmpGps;
        _tmpGps = _cursor.getInt(_cursorIndexOfGps) != 0;
        _result.setGps(_tmpGps);
        final boolean _tmpEmpty;
        _tmpEmpty = _cursor.getInt(_cursorIndexOfEmpty) != 0;
        _result.setEmpty(_tmpEmpty);
        final boolean _tmpHasIntercom;
        _tmpHasIntercom = _cursor.getInt(_cursorIndexOfHasIntercom) != 0;
        _result.setHasIntercom(_tmpHasIntercom);
        _result.setFloor(_cursor.getString(_cursorIndexOfFloor));
        _result.setResponsiblePhone(_cursor.getString(_cursorIndexOfResponsiblePhone));
        _result.setRefinement(_cursor.getString(_cursorIndexOfRefinement));
        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _result.setHouse(_cursor.getString(_cursorIndexOfHouse));
        _result.setHousing(_cursor.getString(_cursorIndexOfHousing));
        _result.setPorch(_cursor.getString(_cursorIndexOfPorch));
        _result.setLat(_cursor.getString(_cursorIndexOfLat));
        _result.setLon(_cursor.getString(_cursorIndexOfLon));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        final boolean _tmpChecked;
        _tmpChecked = _cursor.getInt(_cursorIndexOfChecked) != 0;
        _result.setChecked(_tmpChecked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Mirror of getFirstAddress: the highest id for that order, again independent of position; null
  // when the order has no addresses.
  @Override
  public Address getLastAddress(final long databaseOrderId) {
    final String _sql = "SELECT * FROM address WHERE order_id = ? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, databaseOrderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfUseType = _cursor.getColumnIndexOrThrow("use_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps_address");
      final int _cursorIndexOfEmpty = _cursor.getColumnIndexOrThrow("empty_address");
      final int _cursorIndexOfHasIntercom = _cursor.getColumnIndexOrThrow("intercom");
      final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
      final int _cursorIndexOfResponsiblePhone = _cursor.getColumnIndexOrThrow("responsible_phone");
      final int _cursorIndexOfRefinement = _cursor.getColumnIndexOrThrow("refinement");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final Address _result;
      if (_cursor.moveToFirst()) {
        _result = new Address();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setOrderId(_cursor.getLong(_cursorIndexOfOrderId));
        _result.setUseType(_cursor.getString(_cursorIndexOfUseType));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setHash(_cursor.getString(_cursorIndexOfHash));
        _result.setApt(_cursor.getString(_cursorIndexOfApt));
        final boolean _tmpGps;
        _tmpGps = _cursor.getInt(_cursorIndexOfGps) != 0;
        _result.setGps(_tmpGps);
        final boolean _tmpEmpty;
        _tmpEmpty = _cursor.getInt(_cursorIndexOfEmpty) != 0;
        _result.setEmpty(_tmpEmpty);
        final boolean _tmpHasIntercom;
        _tmpHasIntercom = _cursor.getInt(_cursorIndexOfHasIntercom) != 0;
        _result.setHasIntercom(_tmpHasIntercom);
        _result.setFloor(_cursor.getString(_cursorIndexOfFloor));
        _result.setResponsiblePhone(_cursor.getString(_cursorIndexOfResponsiblePhone));
        _result.setRefinement(_cursor.getString(_cursorIndexOfRefinement));
        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _result.setHouse(_cursor.getString(_cursorIndexOfHouse));
        _result.setHousing(_cursor.getString(_cursorIndexOfHousing));
        _result.setPorch(_cursor.getString(_cursorIndexOfPorch));
        _result.setLat(_cursor.getString(_cursorIndexOfLat));
        _result.setLon(_cursor.getString(_cursorIndexOfLon));
        _result.setComment(_cursor.getString(_cursorIndexOfComment));
        final boolean _tmpChecked;
        _tmpChecked = _cursor.getInt(_cursorIndexOfChecked) != 0;
        _result.setChecked(_tmpChecked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all addresses of one order sorted by position ascending. Rows with equal position come
  // out in an order SQLite does not define. An order without addresses gives an empty list.
  @Override
  public List<Address> getAddresses(final long databaseOrderId) {
    final String _sql = "SELECT * FROM address WHERE order_id = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, databaseOrderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfUseType = _cursor.getColumnIndexOrThrow("use_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps_address");
      final int _cursorIndexOfEmpty = _cursor.getColumnIndexOrThrow("empty_address");
      final int _cursorIndexOfHasIntercom = _cursor.getColumnIndexOrThrow("intercom");
      final int _cursorIndexOfFloor = _cursor.getColumnIndexOrThrow("floor");
      final int _cursorIndexOfResponsiblePhone = _cursor.getColumnIndexOrThrow("responsible_phone");
      final int _cursorIndexOfRefinement = _cursor.getColumnIndexOrThrow("refinement");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("is_checked");
      // Presized from the row count, so appending in the loop below does not grow the list.
      final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Address _item;
        _item = new Address();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _item.setOrderId(_cursor.getLong(_cursorIndexOfOrderId));
        _item.setUseType(_cursor.getString(_cursorIndexOfUseType));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setHash(_cursor.getString(_cursorIndexOfHash));
        _item.setApt(_cursor.getString(_cursorIndexOfApt));
        final boolean _tmpGps;
        _tmpGps = _cursor.getInt(_cursorIndexOfGps) != 0;
        _item.setGps(_tmpGps);
        final boolean _tmpEmpty;
        _tmpEmpty = _cursor.getInt(_cursorIndexOfEmpty) != 0;
        _item.setEmpty(_tmpEmpty);
        final boolean _tmpHasIntercom;
        _tmpHasIntercom = _cursor.getInt(_cursorIndexOfHasIntercom) != 0;
        _item.setHasIntercom(_tmpHasIntercom);
        _item.setFloor(_cursor.getString(_cursorIndexOfFloor));
        _item.setResponsiblePhone(_cursor.getString(_cursorIndexOfResponsiblePhone));
        _item.setRefinement(_cursor.getString(_cursorIndexOfRefinement));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setStreet(_cursor.getString(_cursorIndexOfStreet));
        _item.setHouse(_cursor.getString(_cursorIndexOfHouse));
        _item.setHousing(_cursor.getString(_cursorIndexOfHousing));
        _item.setPorch(_cursor.getString(_cursorIndexOfPorch));
        _item.setLat(_cursor.getString(_cursorIndexOfLat));
        _item.setLon(_cursor.getString(_cursorIndexOfLon));
        _item.setComment(_cursor.getString(_cursorIndexOfComment));
        final boolean _tmpChecked;
        _tmpChecked = _cursor.getInt(_cursorIndexOfChecked) != 0;
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one passenger by its numeric id, or null when none matches.
  @Override
  public Passenger getPassenger(final long databaseId) {
    final String _sql = "SELECT * FROM passengers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, databaseId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfSecondName = _cursor.getColumnIndexOrThrow("second_name");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final Passenger _result;
      if (_cursor.moveToFirst()) {
        _result = new Passenger();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setSecondName(_cursor.getString(_cursorIndexOfSecondName));
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite the parameter name, this overload matches the string order_id column and returns the
  // first passenger of that order in SQLite's row order, or null. A null argument binds NULL and
  // so matches no row.
  @Override
  public Passenger getPassenger(final String id) {
    final String _sql = "SELECT * FROM passengers WHERE order_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfSecondName = _cursor.getColumnIndexOrThrow("second_name");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final Passenger _result;
      if (_cursor.moveToFirst()) {
        _result = new Passenger();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setSecondName(_cursor.getString(_cursorIndexOfSecondName));
        _result.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
