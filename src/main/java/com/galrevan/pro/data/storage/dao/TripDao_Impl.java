/*
 * Stores and reads trips and their route points in the SQLite tables trip and trip_point,
 * implementing TripDao with Room's adapter and query classes. A write hands an entity to a
 * prepared insert or update adapter, or runs a shared delete statement, and wraps that step in its
 * own transaction on the RoomDatabase held in __db, so a failure rolls back only that call. A read
 * acquires a pooled RoomSQLiteQuery, binds its arguments by 1-based position, resolves column
 * indexes by name, then copies each cursor row into a new Trip or TripPoint through setters.
 * Cursors and pooled query objects are closed and released in finally blocks, so an exception
 * while reading does not leak them.
 */
package com.galrevan.pro.data.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrevan.pro.data.model.trip.Trip;
import com.galrevan.pro.data.model.trip.TripPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database handle and eight helpers built once in the constructor and reused on every
 * call: two insert adapters, two update adapters and four shared delete statements. Every public
 * method is an override of TripDao, and each one works on exactly one of the two tables.
 */
@SuppressWarnings("unchecked")
public final class TripDao_Impl extends TripDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against. Each
   * beginTransaction and endTransaction pair below brackets work on this handle, and each read
   * goes through its query method.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper for the trip table. Its SQL text comes from createQuery below, and for each call
   * its bind method fills the fourteen placeholders from one Trip in the same column order as the
   * SQL.
   */
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  /**
   * Insert helper for the trip_point table. Its bind method fills seventeen placeholders from one
   * TripPoint, in the order the columns are listed in createQuery.
   */
  private final EntityInsertionAdapter<TripPoint> __insertionAdapterOfTripPoint;

  /**
   * Update helper for Trip rows. It binds fourteen SET values plus the id again for the WHERE
   * clause, so fifteen placeholders in all.
   */
  private final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  /**
   * Update helper for TripPoint rows. It binds seventeen SET values plus the id for the WHERE
   * clause, which makes eighteen placeholders.
   */
  private final EntityDeletionOrUpdateAdapter<TripPoint> __updateAdapterOfTripPoint;

  /**
   * Shared statement that empties the trip table. It takes no parameters, so deleteTripList only
   * has to acquire it, execute it and release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTripList;

  /**
   * Shared statement that deletes points by their point_id column, not by the numeric id column
   * that the update adapter and getPoint use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePoint;

  /**
   * Shared statement behind deletePointList(String), which removes the points whose trip column
   * equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePointList_1;

  /**
   * Shared statement behind the no-argument deletePointList(), which removes every row of
   * trip_point whatever trip it belongs to.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePointList_2;

  /**
   * Wires every helper to the same database. The constructor runs no SQL itself; it only supplies,
   * for each helper, the SQL text and the code that binds an entity's getters to that text's
   * placeholders.
   */
  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing one on a unique key
        // replaces it instead of failing. nullif(?, 0) turns an id of 0 into NULL. For example, a
        // Trip whose id is still 0 is stored with a NULL id, which SQLite replaces with a fresh
        // row id if id is the table's integer primary key.
        return "INSERT OR REPLACE INTO `trip`(`id`,`trip_id`,`trip_number`,`departure_time`,`total_count_of_seats`,`status_id`,`car_id`,`car_name`,`car_gos_number`,`car_color`,`car_photo`,`comment`,`currency`,`occupied_seats`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // Position 1 always receives the raw id, even for a new trip. The nullif in the SQL, not
        // this code, is what maps 0 to NULL, so the binding must stay unconditional.
        stmt.bindLong(1, value.getId());
        // Each nullable String column follows this pattern: a null getter result is bound with
        // bindNull, because Android's statement binding rejects a null passed to bindString. The
        // non-null branch stores the text unchanged.
        if (value.getTripId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTripId());
        }
        if (value.getTripNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTripNumber());
        }
        // Departure time and seat count are bound as numbers with no null check, so these columns
        // never receive NULL from this adapter. getTrip reads the seat count back with getInt and
        // the departure time with getLong.
        stmt.bindLong(4, value.getDepartureTime());
        stmt.bindLong(5, value.getSeatsCount());
        if (value.getStatusId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusId());
        }
        if (value.getCarId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCarId());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCarName());
        }
        if (value.getGosNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGosNumber());
        }
        if (value.getColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColor());
        }
        if (value.getCarPhoto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCarPhoto());
        }
        if (value.getComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getComment());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrency());
        }
        // This is the fourteenth and last placeholder. The number of bind calls and their order
        // must match the column list in createQuery exactly; adding a column there without a
        // matching bind here would shift values or leave a placeholder unbound.
        stmt.bindLong(14, value.getOccupiedSeats());
      }
    };
    this.__insertionAdapterOfTripPoint = new EntityInsertionAdapter<TripPoint>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict and nullif(?, 0) id handling as the trip insert. For instance,
        // a TripPoint with id 0 gets a NULL id, while a TripPoint with id 12 overwrites any
        // existing row whose key conflicts with 12.
        return "INSERT OR REPLACE INTO `trip_point`(`id`,`point_id`,`trip`,`position_id`,`label`,`city`,`city_id`,`street`,`house`,`housing`,`porch`,`apt`,`lat`,`lon`,`comment`,`arrival`,`departure`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripPoint value) {
        // The raw id goes to position 1 whether or not it is 0. The SQL's nullif decides whether
        // the database assigns a key.
        stmt.bindLong(1, value.getId());
        if (value.getPointId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPointId());
        }
        // The point's trip id is written to the column named trip, not trip_id. That column is the
        // one getPointList(String) and deletePointList(String) filter on, so a point stored with a
        // null trip id cannot be found or removed by those two methods, because SQL equality with
        // NULL is never true.
        if (value.getTripId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTripId());
        }
        // The position getter fills the position_id column. Reads copy it back through setPosition
        // using getInt.
        stmt.bindLong(4, value.getPosition());
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCityId());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreet());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHouse());
        }
        if (value.getHousing() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHousing());
        }
        if (value.getPorch() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPorch());
        }
        if (value.getApt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getApt());
        }
        // Latitude and longitude are bound as strings and stored as text. Every read path returns
        // them through getString, so any numeric parsing happens outside this class.
        if (value.getLat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLon());
        }
        if (value.getComment() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getComment());
        }
        // Arrival and departure times are bound as numbers into the arrival and departure columns.
        // getPointListByInterval and getPointListByDeparture compare these columns numerically
        // against their long arguments.
        stmt.bindLong(16, value.getArrivalTime());
        stmt.bindLong(17, value.getDepartureTime());
      }
    };
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE locates the row by id and rewrites every column. If the new values
        // break a uniqueness rule against some other row, SQLite deletes that other row instead of
        // aborting the update.
        return "UPDATE OR REPLACE `trip` SET `id` = ?,`trip_id` = ?,`trip_number` = ?,`departure_time` = ?,`total_count_of_seats` = ?,`status_id` = ?,`car_id` = ?,`car_name` = ?,`car_gos_number` = ?,`car_color` = ?,`car_photo` = ?,`comment` = ?,`currency` = ?,`occupied_seats` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // The id is set to its own current value. The same id is bound again at position 15 for
        // the WHERE clause, so an update can never move a row to a different key.
        stmt.bindLong(1, value.getId());
        if (value.getTripId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTripId());
        }
        if (value.getTripNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTripNumber());
        }
        stmt.bindLong(4, value.getDepartureTime());
        stmt.bindLong(5, value.getSeatsCount());
        if (value.getStatusId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusId());
        }
        if (value.getCarId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCarId());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCarName());
        }
        if (value.getGosNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGosNumber());
        }
        if (value.getColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColor());
        }
        if (value.getCarPhoto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCarPhoto());
        }
        if (value.getComment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getComment());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrency());
        }
        // Occupied seats are the last SET value. Position 15 on the next line is the only
        // parameter of the WHERE clause.
        stmt.bindLong(14, value.getOccupiedSeats());
        // The WHERE clause matches on this id. For example, a Trip with id 7 produces SET id = 7 …
        // WHERE id = 7, while a Trip whose id matches no row changes nothing and raises no error.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__updateAdapterOfTripPoint = new EntityDeletionOrUpdateAdapter<TripPoint>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict update as for trips, over the seventeen trip_point columns, and
        // the row is still found by its numeric id.
        return "UPDATE OR REPLACE `trip_point` SET `id` = ?,`point_id` = ?,`trip` = ?,`position_id` = ?,`label` = ?,`city` = ?,`city_id` = ?,`street` = ?,`house` = ?,`housing` = ?,`porch` = ?,`apt` = ?,`lat` = ?,`lon` = ?,`comment` = ?,`arrival` = ?,`departure` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripPoint value) {
        // The id fills both position 1 and position 18, as in the trip update. Positions 2 to 17
        // repeat the insert binding order exactly, so both adapters must change together when a
        // column changes.
        stmt.bindLong(1, value.getId());
        if (value.getPointId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPointId());
        }
        if (value.getTripId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTripId());
        }
        stmt.bindLong(4, value.getPosition());
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCityId());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreet());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHouse());
        }
        if (value.getHousing() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHousing());
        }
        if (value.getPorch() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPorch());
        }
        if (value.getApt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getApt());
        }
        if (value.getLat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLon());
        }
        if (value.getComment() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getComment());
        }
        stmt.bindLong(16, value.getArrivalTime());
        stmt.bindLong(17, value.getDepartureTime());
        // The WHERE id parameter. A TripPoint whose id is 0 usually matches no stored row, so
        // updating it leaves the table untouched.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTripList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every trip row. No condition limits it, and the trip_point table is not touched
        // by this statement.
        final String _query = "DELETE FROM trip";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on point_id, the point's string identifier. A null argument binds NULL, which
        // matches no row.
        final String _query = "DELETE FROM trip_point WHERE point_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePointList_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the trip column that the point insert fills from getTripId.
        final String _query = "DELETE FROM trip_point WHERE trip = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePointList_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears trip_point entirely, whatever trip each row belongs to.
        final String _query = "DELETE FROM trip_point";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one trip inside its own transaction. If the adapter throws,
   * setTransactionSuccessful is skipped and endTransaction in the finally block rolls the write
   * back, then the exception reaches the caller.
   */
  @Override
  public void insertTrip(Trip trip) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrip.insert(trip);
      // Success must be marked before endTransaction runs. Without this call, endTransaction would
      // roll the insert back even though it did not fail.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one route point, with the same transaction pattern as insertTrip. A point
   * whose id is 0 gets its key from the database through the nullif in the insert SQL.
   */
  @Override
  public void insertPoint(TripPoint point) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTripPoint.insert(point);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row whose id equals trip.getId(). handle returns how many rows changed,
   * but the count is discarded here, so a caller cannot tell whether any row matched.
   */
  @Override
  public void updateTrip(Trip trip) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTrip.handle(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one point row located by its numeric id. As with updateTrip, the changed-row count is
   * not returned, and a point with an unmatched id is silently ignored.
   */
  @Override
  public void updatePoint(TripPoint point) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTripPoint.handle(point);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all trips. The statement is acquired before the transaction begins and released after
   * endTransaction inside finally, so it goes back to the helper even when execution throws.
   */
  @Override
  public void deleteTripList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTripList.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows. The value is ignored, so an empty
      // table and a full one look the same to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTripList.release(_stmt);
    }
  }

  /**
   * Deletes the points whose point_id equals the argument. Several rows sharing a point_id are all
   * removed, since nothing here stops after one match.
   */
  @Override
  public void deletePoint(final String pointId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePoint.acquire();
    __db.beginTransaction();
    try {
      // A null pointId binds NULL. Because point_id = NULL is never true in SQL, that call deletes
      // nothing but still commits an empty transaction.
      if (pointId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, pointId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePoint.release(_stmt);
    }
  }

  /**
   * Removes every point whose trip column equals tripId, the same set that getPointList(tripId)
   * would return.
   */
  @Override
  public void deletePointList(final String tripId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePointList_1.acquire();
    __db.beginTransaction();
    try {
      // With a null tripId the bound NULL compares unequal to every row, so nothing is deleted,
      // including points stored with a null trip.
      if (tripId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, tripId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePointList_1.release(_stmt);
    }
  }

  /**
   * Unlike the overload above, this one binds nothing and clears every route point.
   */
  @Override
  public void deletePointList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePointList_2.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePointList_2.release(_stmt);
    }
  }

  /**
   * Finds a trip by its string trip_id and returns the first matching row, or null when none
   * match. The query runs outside any transaction opened here.
   */
  @Override
  public Trip getTrip(String tripId) {
    final String _sql = "SELECT * FROM trip WHERE trip_id = ?";
    // The second argument is the number of placeholders, 1. acquire takes a query object from
    // Room's pool, and release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tripId binds NULL, and since trip_id = NULL never holds, the method then returns
    // null.
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    // The cursor must be closed on every path. The try block starts immediately after the query so
    // that an exception while resolving columns still reaches the finally block.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a column, for example after a schema
      // change that dropped car_color.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip_id");
      final int _cursorIndexOfTripNumber = _cursor.getColumnIndexOrThrow("trip_number");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure_time");
      final int _cursorIndexOfSeatsCount = _cursor.getColumnIndexOrThrow("total_count_of_seats");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("car_id");
      final int _cursorIndexOfCarName = _cursor.getColumnIndexOrThrow("car_name");
      final int _cursorIndexOfGosNumber = _cursor.getColumnIndexOrThrow("car_gos_number");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("car_color");
      final int _cursorIndexOfCarPhoto = _cursor.getColumnIndexOrThrow("car_photo");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfOccupiedSeats = _cursor.getColumnIndexOrThrow("occupied_seats");
      final Trip _result;
      // moveToFirst positions on the first result row. If several trips share the same trip_id,
      // only the first one returned is used, and without an ORDER BY, SQL does not define which
      // row that is.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        // Numeric columns come back through getLong and getInt. On Android's SQLite cursor, a
        // stored NULL in these columns reads as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTripId;
        // getString returns null for a NULL column, so nullable text fields travel back to the
        // Trip exactly as bindNull stored them.
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _result.setTripId(_tmpTripId);
        final String _tmpTripNumber;
        _tmpTripNumber = _cursor.getString(_cursorIndexOfTripNumber);
        _result.setTripNumber(_tmpTripNumber);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _result.setDepartureTime(_tmpDepartureTime);
        final int _tmpSeatsCount;
        _tmpSeatsCount = _cursor.getInt(_cursorIndexOfSeatsCount);
        _result.setSeatsCount(_tmpSeatsCount);
        final String _tmpStatusId;
        _tmpStatusId = _cursor.getString(_cursorIndexOfStatusId);
        _result.setStatusId(_tmpStatusId);
        final String _tmpCarId;
        _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
        _result.setCarId(_tmpCarId);
        final String _tmpCarName;
        _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        _result.setCarName(_tmpCarName);
        final String _tmpGosNumber;
        _tmpGosNumber = _cursor.getString(_cursorIndexOfGosNumber);
        _result.setGosNumber(_tmpGosNumber);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final String _tmpCarPhoto;
        _tmpCarPhoto = _cursor.getString(_cursorIndexOfCarPhoto);
        _result.setCarPhoto(_tmpCarPhoto);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final int _tmpOccupiedSeats;
        _tmpOccupiedSeats = _cursor.getInt(_cursorIndexOfOccupiedSeats);
        _result.setOccupiedSeats(_tmpOccupiedSeats);
      } else {
        // No matching row gives null rather than an empty Trip, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the query object is released back to Room's pool next. Both
      // run whether the method returned normally or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored trip as a new list. An empty table yields an empty list, never null.
   */
  @Override
  public List<Trip> getTripList() {
    final String _sql = "SELECT * FROM trip";
    // A placeholder count of 0 matches the SQL, which has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip_id");
      final int _cursorIndexOfTripNumber = _cursor.getColumnIndexOrThrow("trip_number");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure_time");
      final int _cursorIndexOfSeatsCount = _cursor.getColumnIndexOrThrow("total_count_of_seats");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("car_id");
      final int _cursorIndexOfCarName = _cursor.getColumnIndexOrThrow("car_name");
      final int _cursorIndexOfGosNumber = _cursor.getColumnIndexOrThrow("car_gos_number");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("car_color");
      final int _cursorIndexOfCarPhoto = _cursor.getColumnIndexOrThrow("car_photo");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfOccupiedSeats = _cursor.getColumnIndexOrThrow("occupied_seats");
      // The list is presized to the cursor's row count, so adding rows never has to grow it.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once. The
      // loop body builds a new Trip for every row and none is reused.
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final String _tmpTripNumber;
        _tmpTripNumber = _cursor.getString(_cursorIndexOfTripNumber);
        _item.setTripNumber(_tmpTripNumber);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        final int _tmpSeatsCount;
        _tmpSeatsCount = _cursor.getInt(_cursorIndexOfSeatsCount);
        _item.setSeatsCount(_tmpSeatsCount);
        final String _tmpStatusId;
        _tmpStatusId = _cursor.getString(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final String _tmpCarId;
        _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
        _item.setCarId(_tmpCarId);
        final String _tmpCarName;
        _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        _item.setCarName(_tmpCarName);
        final String _tmpGosNumber;
        _tmpGosNumber = _cursor.getString(_cursorIndexOfGosNumber);
        _item.setGosNumber(_tmpGosNumber);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpCarPhoto;
        _tmpCarPhoto = _cursor.getString(_cursorIndexOfCarPhoto);
        _item.setCarPhoto(_tmpCarPhoto);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final int _tmpOccupiedSeats;
        _tmpOccupiedSeats = _cursor.getInt(_cursorIndexOfOccupiedSeats);
        _item.setOccupiedSeats(_tmpOccupiedSeats);
        // Rows are appended in cursor order. There is no ORDER BY, so the order is whatever SQLite
        // returns and callers must sort if they need a particular order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same SQL as getTrip but keeps every match instead of only the first. It returns an
   * empty list rather than null when nothing matches, and also when tripId is null.
   */
  @Override
  public List<Trip> getTripList(String tripId) {
    final String _sql = "SELECT * FROM trip WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which equals no row, so the result is then an empty list.
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip_id");
      final int _cursorIndexOfTripNumber = _cursor.getColumnIndexOrThrow("trip_number");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure_time");
      final int _cursorIndexOfSeatsCount = _cursor.getColumnIndexOrThrow("total_count_of_seats");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("car_id");
      final int _cursorIndexOfCarName = _cursor.getColumnIndexOrThrow("car_name");
      final int _cursorIndexOfGosNumber = _cursor.getColumnIndexOrThrow("car_gos_number");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("car_color");
      final int _cursorIndexOfCarPhoto = _cursor.getColumnIndexOrThrow("car_photo");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfOccupiedSeats = _cursor.getColumnIndexOrThrow("occupied_seats");
      // Presized from the cursor count, as in getTripList(), and each row is mapped with the same
      // setters.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final String _tmpTripNumber;
        _tmpTripNumber = _cursor.getString(_cursorIndexOfTripNumber);
        _item.setTripNumber(_tmpTripNumber);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        final int _tmpSeatsCount;
        _tmpSeatsCount = _cursor.getInt(_cursorIndexOfSeatsCount);
        _item.setSeatsCount(_tmpSeatsCount);
        final String _tmpStatusId;
        _tmpStatusId = _cursor.getString(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final String _tmpCarId;
        _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
        _item.setCarId(_tmpCarId);
        final String _tmpCarName;
        _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        _item.setCarName(_tmpCarName);
        final String _tmpGosNumber;
        _tmpGosNumber = _cursor.getString(_cursorIndexOfGosNumber);
        _item.setGosNumber(_tmpGosNumber);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpCarPhoto;
        _tmpCarPhoto = _cursor.getString(_cursorIndexOfCarPhoto);
        _item.setCarPhoto(_tmpCarPhoto);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final int _tmpOccupiedSeats;
        _tmpOccupiedSeats = _cursor.getInt(_cursorIndexOfOccupiedSeats);
        _item.setOccupiedSeats(_tmpOccupiedSeats);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the trips whose departure_time lies in the inclusive range from to to. For example,
   * from = 100 and to = 200 admits 100, 150 and 200 but not 201. If from is greater than to,
   * BETWEEN matches nothing and the list is empty.
   */
  @Override
  public List<Trip> getTripList(long from, long to) {
    final String _sql = "SELECT * FROM trip WHERE departure_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is the lower bound and position 2 the upper. Swapping the two arguments empties
    // the result instead of raising an error.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip_id");
      final int _cursorIndexOfTripNumber = _cursor.getColumnIndexOrThrow("trip_number");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure_time");
      final int _cursorIndexOfSeatsCount = _cursor.getColumnIndexOrThrow("total_count_of_seats");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("car_id");
      final int _cursorIndexOfCarName = _cursor.getColumnIndexOrThrow("car_name");
      final int _cursorIndexOfGosNumber = _cursor.getColumnIndexOrThrow("car_gos_number");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("car_color");
      final int _cursorIndexOfCarPhoto = _cursor.getColumnIndexOrThrow("car_photo");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfOccupiedSeats = _cursor.getColumnIndexOrThrow("occupied_seats");
      // Same mapping as the other trip lists. Only the WHERE clause differs among these three list
      // methods.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final String _tmpTripNumber;
        _tmpTripNumber = _cursor.getString(_cursorIndexOfTripNumber);
        _item.setTripNumber(_tmpTripNumber);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        final int _tmpSeatsCount;
        _tmpSeatsCount = _cursor.getInt(_cursorIndexOfSeatsCount);
        _item.setSeatsCount(_tmpSeatsCount);
        final String _tmpStatusId;
        _tmpStatusId = _cursor.getString(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final String _tmpCarId;
        _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
        _item.setCarId(_tmpCarId);
        final String _tmpCarName;
        _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        _item.setCarName(_tmpCarName);
        final String _tmpGosNumber;
        _tmpGosNumber = _cursor.getString(_cursorIndexOfGosNumber);
        _item.setGosNumber(_tmpGosNumber);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpCarPhoto;
        _tmpCarPhoto = _cursor.getString(_cursorIndexOfCarPhoto);
        _item.setCarPhoto(_tmpCarPhoto);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final int _tmpOccupiedSeats;
        _tmpOccupiedSeats = _cursor.getInt(_cursorIndexOfOccupiedSeats);
        _item.setOccupiedSeats(_tmpOccupiedSeats);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single point by the id column and returns it, or null when no row matches. The id
   * arrives as a String and is bound as text.
   */
  @Override
  public TripPoint getPoint(String id) {
    final String _sql = "SELECT * FROM trip_point WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPointId = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position_id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfArrivalTime = _cursor.getColumnIndexOrThrow("arrival");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure");
      final TripPoint _result;
      // Only the first row is read. The column index lookups above have already thrown if any of
      // the seventeen columns is missing.
      if(_cursor.moveToFirst()) {
        _result = new TripPoint();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPointId;
        _tmpPointId = _cursor.getString(_cursorIndexOfPointId);
        _result.setPointId(_tmpPointId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _result.setTripId(_tmpTripId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _result.setStreet(_tmpStreet);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _result.setHouse(_tmpHouse);
        final String _tmpHousing;
        _tmpHousing = _cursor.getString(_cursorIndexOfHousing);
        _result.setHousing(_tmpHousing);
        final String _tmpPorch;
        _tmpPorch = _cursor.getString(_cursorIndexOfPorch);
        _result.setPorch(_tmpPorch);
        final String _tmpApt;
        _tmpApt = _cursor.getString(_cursorIndexOfApt);
        _result.setApt(_tmpApt);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final long _tmpArrivalTime;
        // Arrival and departure come back through getLong, the same numeric form that the adapters
        // stored with bindLong.
        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
        _result.setArrivalTime(_tmpArrivalTime);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _result.setDepartureTime(_tmpDepartureTime);
      } else {
        // When no row matches, the result is null, the same convention getTrip follows.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keeps points whose departure is at least from and whose arrival is at most to. With from = 100
   * and to = 200, a point with departure 120 and arrival 180 is kept, while one with departure 90
   * fails the first test. The two tests compare different columns, so each bound constrains only
   * one of them.
   */
  @Override
  public List<TripPoint> getPointListByInterval(long from, long to) {
    final String _sql = "SELECT * FROM trip_point WHERE departure >= ? AND arrival <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // from is bound to the departure test and to is bound to the arrival test, in that order.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPointId = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position_id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfArrivalTime = _cursor.getColumnIndexOrThrow("arrival");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPointId_1 = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfTripId_1 = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfPosition_1 = _cursor.getColumnIndexOrThrow("position_id");
      final int _cursorIndexOfLabel_1 = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity_1 = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityId_1 = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfStreet_1 = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse_1 = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing_1 = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch_1 = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfApt_1 = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfLat_1 = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon_1 = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment_1 = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfArrivalTime_1 = _cursor.getColumnIndexOrThrow("arrival");
      final int _cursorIndexOfDepartureTime_1 = _cursor.getColumnIndexOrThrow("departure");
      // One new TripPoint is built per row and added in cursor order, with no sorting applied.
      final List<TripPoint> _result = new ArrayList<TripPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripPoint _item;
        _item = new TripPoint();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPointId;
        _tmpPointId = _cursor.getString(_cursorIndexOfPointId);
        _item.setPointId(_tmpPointId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _item.setStreet(_tmpStreet);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _item.setHouse(_tmpHouse);
        final String _tmpHousing;
        _tmpHousing = _cursor.getString(_cursorIndexOfHousing);
        _item.setHousing(_tmpHousing);
        final String _tmpPorch;
        _tmpPorch = _cursor.getString(_cursorIndexOfPorch);
        _item.setPorch(_tmpPorch);
        final String _tmpApt;
        _tmpApt = _cursor.getString(_cursorIndexOfApt);
        _item.setApt(_tmpApt);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final long _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
        _item.setArrivalTime(_tmpArrivalTime);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        _item.setId(_tmpId_1);
        final String _tmpPointId_1;
        _tmpPointId_1 = _cursor.getString(_cursorIndexOfPointId_1);
        _item.setPointId(_tmpPointId_1);
        final String _tmpTripId_1;
        _tmpTripId_1 = _cursor.getString(_cursorIndexOfTripId_1);
        _item.setTripId(_tmpTripId_1);
        final int _tmpPosition_1;
        _tmpPosition_1 = _cursor.getInt(_cursorIndexOfPosition_1);
        _item.setPosition(_tmpPosition_1);
        final String _tmpLabel_1;
        _tmpLabel_1 = _cursor.getString(_cursorIndexOfLabel_1);
        _item.setLabel(_tmpLabel_1);
        final String _tmpCity_1;
        _tmpCity_1 = _cursor.getString(_cursorIndexOfCity_1);
        _item.setCity(_tmpCity_1);
        final String _tmpCityId_1;
        _tmpCityId_1 = _cursor.getString(_cursorIndexOfCityId_1);
        _item.setCityId(_tmpCityId_1);
        final String _tmpStreet_1;
        _tmpStreet_1 = _cursor.getString(_cursorIndexOfStreet_1);
        _item.setStreet(_tmpStreet_1);
        final String _tmpHouse_1;
        _tmpHouse_1 = _cursor.getString(_cursorIndexOfHouse_1);
        _item.setHouse(_tmpHouse_1);
        final String _tmpHousing_1;
        _tmpHousing_1 = _cursor.getString(_cursorIndexOfHousing_1);
        _item.setHousing(_tmpHousing_1);
        final String _tmpPorch_1;
        _tmpPorch_1 = _cursor.getString(_cursorIndexOfPorch_1);
        _item.setPorch(_tmpPorch_1);
        final String _tmpApt_1;
        _tmpApt_1 = _cursor.getString(_cursorIndexOfApt_1);
        _item.setApt(_tmpApt_1);
        final String _tmpLat_1;
        _tmpLat_1 = _cursor.getString(_cursorIndexOfLat_1);
        _item.setLat(_tmpLat_1);
        final String _tmpLon_1;
        _tmpLon_1 = _cursor.getString(_cursorIndexOfLon_1);
        _item.setLon(_tmpLon_1);
        final String _tmpComment_1;
        _tmpComment_1 = _cursor.getString(_cursorIndexOfComment_1);
        _item.setComment(_tmpComment_1);
        final long _tmpArrivalTime_1;
        _tmpArrivalTime_1 = _cursor.getLong(_cursorIndexOfArrivalTime_1);
        _item.setArrivalTime(_tmpArrivalTime_1);
        final long _tmpDepartureTime_1;
        _tmpDepartureTime_1 = _cursor.getLong(_cursorIndexOfDepartureTime_1);
        _item.setDepartureTime(_tmpDepartureTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * AND binds tighter than OR, so the SQL reads as (departure BETWEEN from AND to) OR departure =
   * 0. With from = 100 and to = 200, departures 0, 100, 150 and 200 are kept and 250 is dropped.
   * Points whose departure is 0 are returned whatever range is passed.
   */
  @Override
  public List<TripPoint> getPointListByDeparture(long from, long to) {
    final String _sql = "SELECT * FROM trip_point WHERE departure BETWEEN ? AND ? OR departure = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds are inclusive. The departure = 0 branch has no parameter, so two placeholders
    // are enough.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPointId = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position_id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfArrivalTime = _cursor.getColumnIndexOrThrow("arrival");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPointId_1 = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfTripId_1 = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfPosition_1 = _cursor.getColumnIndexOrThrow("position_id");
      final int _cursorIndexOfLabel_1 = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity_1 = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityId_1 = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfStreet_1 = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse_1 = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing_1 = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch_1 = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfApt_1 = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfLat_1 = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon_1 = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment_1 = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfArrivalTime_1 = _cursor.getColumnIndexOrThrow("arrival");
      final int _cursorIndexOfDepartureTime_1 = _cursor.getColumnIndexOrThrow("departure");
      // Even an inverted range, such as from = 200 and to = 100, still returns the points whose
      // departure is 0, so the list can be non-empty.
      final List<TripPoint> _result = new ArrayList<TripPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripPoint _item;
        _item = new TripPoint();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPointId;
        _tmpPointId = _cursor.getString(_cursorIndexOfPointId);
        _item.setPointId(_tmpPointId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _item.setStreet(_tmpStreet);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _item.setHouse(_tmpHouse);
        final String _tmpHousing;
        _tmpHousing = _cursor.getString(_cursorIndexOfHousing);
        _item.setHousing(_tmpHousing);
        final String _tmpPorch;
        _tmpPorch = _cursor.getString(_cursorIndexOfPorch);
        _item.setPorch(_tmpPorch);
        final String _tmpApt;
        _tmpApt = _cursor.getString(_cursorIndexOfApt);
        _item.setApt(_tmpApt);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final long _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
        _item.setArrivalTime(_tmpArrivalTime);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        _item.setId(_tmpId_1);
        final String _tmpPointId_1;
        _tmpPointId_1 = _cursor.getString(_cursorIndexOfPointId_1);
        _item.setPointId(_tmpPointId_1);
        final String _tmpTripId_1;
        _tmpTripId_1 = _cursor.getString(_cursorIndexOfTripId_1);
        _item.setTripId(_tmpTripId_1);
        final int _tmpPosition_1;
        _tmpPosition_1 = _cursor.getInt(_cursorIndexOfPosition_1);
        _item.setPosition(_tmpPosition_1);
        final String _tmpLabel_1;
        _tmpLabel_1 = _cursor.getString(_cursorIndexOfLabel_1);
        _item.setLabel(_tmpLabel_1);
        final String _tmpCity_1;
        _tmpCity_1 = _cursor.getString(_cursorIndexOfCity_1);
        _item.setCity(_tmpCity_1);
        final String _tmpCityId_1;
        _tmpCityId_1 = _cursor.getString(_cursorIndexOfCityId_1);
        _item.setCityId(_tmpCityId_1);
        final String _tmpStreet_1;
        _tmpStreet_1 = _cursor.getString(_cursorIndexOfStreet_1);
        _item.setStreet(_tmpStreet_1);
        final String _tmpHouse_1;
        _tmpHouse_1 = _cursor.getString(_cursorIndexOfHouse_1);
        _item.setHouse(_tmpHouse_1);
        final String _tmpHousing_1;
        _tmpHousing_1 = _cursor.getString(_cursorIndexOfHousing_1);
        _item.setHousing(_tmpHousing_1);
        final String _tmpPorch_1;
        _tmpPorch_1 = _cursor.getString(_cursorIndexOfPorch_1);
        _item.setPorch(_tmpPorch_1);
        final String _tmpApt_1;
        _tmpApt_1 = _cursor.getString(_cursorIndexOfApt_1);
        _item.setApt(_tmpApt_1);
        final String _tmpLat_1;
        _tmpLat_1 = _cursor.getString(_cursorIndexOfLat_1);
        _item.setLat(_tmpLat_1);
        final String _tmpLon_1;
        _tmpLon_1 = _cursor.getString(_cursorIndexOfLon_1);
        _item.setLon(_tmpLon_1);
        final String _tmpComment_1;
        _tmpComment_1 = _cursor.getString(_cursorIndexOfComment_1);
        _item.setComment(_tmpComment_1);
        final long _tmpArrivalTime_1;
        _tmpArrivalTime_1 = _cursor.getLong(_cursorIndexOfArrivalTime_1);
        _item.setArrivalTime(_tmpArrivalTime_1);
        final long _tmpDepartureTime_1;
        _tmpDepartureTime_1 = _cursor.getLong(_cursorIndexOfDepartureTime_1);
        _item.setDepartureTime(_tmpDepartureTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every point whose trip column equals tripId, in the order SQLite yields them. This is
   * the read-side counterpart of deletePointList(String).
   */
  @Override
  public List<TripPoint> getPointList(String tripId) {
    final String _sql = "SELECT * FROM trip_point WHERE trip = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which matches no row, so points stored without a trip are never returned
    // here.
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPointId = _cursor.getColumnIndexOrThrow("point_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position_id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfApt = _cursor.getColumnIndexOrThrow("apt");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfArrivalTime = _cursor.getColumnIndexOrThrow("arrival");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("departure");
      // The list is presized from the cursor count. It is empty, not null, when the trip has no
      // points.
      final List<TripPoint> _result = new ArrayList<TripPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripPoint _item;
        // A new TripPoint is created for each row and filled through its setters with the
        // seventeen columns in the same order as the insert binding.
        _item = new TripPoint();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPointId;
        _tmpPointId = _cursor.getString(_cursorIndexOfPointId);
        _item.setPointId(_tmpPointId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _item.setStreet(_tmpStreet);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _item.setHouse(_tmpHouse);
        final String _tmpHousing;
        _tmpHousing = _cursor.getString(_cursorIndexOfHousing);
        _item.setHousing(_tmpHousing);
        final String _tmpPorch;
        _tmpPorch = _cursor.getString(_cursorIndexOfPorch);
        _item.setPorch(_tmpPorch);
        final String _tmpApt;
        _tmpApt = _cursor.getString(_cursorIndexOfApt);
        _item.setApt(_tmpApt);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final long _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
        _item.setArrivalTime(_tmpArrivalTime);
        final long _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getLong(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including an exception
      // thrown while mapping a row.
      _cursor.close();
      _statement.release();
    }
  }
}
