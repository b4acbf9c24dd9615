/*
 * Reads and writes profile, country and payment rows in a Room database on behalf of the abstract
 * ProfileDao. The constructor builds one adapter or shared statement per kind of write. Each one
 * pairs a fixed SQL text with code that binds either an object's getters or a method's arguments
 * to numbered placeholders. Each public write method runs its adapter or statement inside its own
 * transaction on the shared database handle. Read methods fill a pooled query, walk the cursor,
 * copy each column into a new model object through its setters, and close the cursor and release
 * the query in a finally block. Single-row reads return null when no row matches, list reads
 * return an empty list, and no method needs another to be called first.
 */
package com.galrevan.pro.data.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrevan.pro.data.model.Country;
import com.galrevan.pro.data.model.PaymentType;
import com.galrevan.pro.data.model.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * All database access goes through __db, and the adapters and shared statements are created once
 * in the constructor and reused for the life of this object, so every caller of one instance
 * shares them.
 */
public final class ProfileDao_Impl extends ProfileDao {
  /**
   * Handle that every adapter and statement is built against; it opens and ends the transactions
   * and runs every read query.
   */
  private final RoomDatabase __db;

  /**
   * Inserts a whole Profile row and skips the insert when it would break a key or unique
   * constraint.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProfile;

  /**
   * Inserts a Country row and replaces any row it collides with.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountry;

  /**
   * Inserts a PaymentType row and skips the insert when it would break a key or unique constraint.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPaymentType;

  /**
   * Deletes a profile row matched by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProfile;

  /**
   * Rewrites every column of a profile row matched by its id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProfile;

  /**
   * Rewrites every column of a payment row matched by its id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPaymentType;

  /**
   * Shared compiled statement for the city_id update; each use must acquire it and release it
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetProfileCityId;

  private final SharedSQLiteStatement __preparedStmtOfSetProfilePhone;

  private final SharedSQLiteStatement __preparedStmtOfSetBonusValue;

  /**
   * Deletes payment rows whose payment_type equals the single bound argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentCard;

  /**
   * Deletes payment rows whose payment_type is the fixed text CARD, so it takes no argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentCardList;

  /**
   * Empties the whole payment table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentList;

  /**
   * Only records SQL text and binding code for each write; no statement runs and no row is touched
   * while the object is being built.
   */
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is the column order in this list, so bind below must use the same
        // numbers. Wrapping the first placeholder in nullif turns an id of 0 into NULL, and for an
        // integer primary key SQLite then picks the next rowid itself. OR IGNORE drops a
        // conflicting row without error instead of aborting.
        return "INSERT OR IGNORE INTO `profile`(`id`,`client_id`,`name`,`surname`,`patronymic`,`birth`,`photo`,`email`,`phone`,`phone_mask`,`country`,`country_code`,`city_id`,`balance_value`,`credit_limit`,`balance_currency`,`bonus_value`,`payment_type`,`pan`,`company`,`authorized`,`color_id`,`theme_id`,`tenant_id`,`map`,`payment_bonus`,`bonus_id`,`bonus_uds_state`,`first_sign`,`inaccuracy`,`client_type`,`calendar`,`api_key`,`app_id`,`android_url`,`ios_url`,`language`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all 37 placeholders from one Profile. Strings go in as text, booleans as 0 or 1, and
      // the numeric fields as longs, in the same order as the column list above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // Always bound as a number; the nullif in the SQL is what turns 0 into NULL, so an unsaved
        // profile with id 0 gets a fresh key and a profile with id 5 is inserted with id 5.
        stmt.bindLong(1, value.getId());
        // bindString does not take null, so every nullable string field is checked first and a
        // null value is written as SQL NULL through bindNull.
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatronymic());
        }
        if (value.getBirth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBirth());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoto());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getPhoneMask() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneMask());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountry());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCountryCode());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCityId());
        }
        if (value.getBalanceValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBalanceValue());
        }
        if (value.getCreditLimit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreditLimit());
        }
        if (value.getBalanceCurrency() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBalanceCurrency());
        }
        if (value.getBonusValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBonusValue());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPaymentType());
        }
        if (value.getPan() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPan());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCompany());
        }
        // SQLite has no boolean type, so authorized is stored as an integer: true binds 1 and
        // false binds 0.
        final int _tmp;
        _tmp = value.getAuthorized() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        // Primitive fields cannot be null, so they are bound directly with no null check.
        stmt.bindLong(22, value.getColorID());
        stmt.bindLong(23, value.getThemeId());
        if (value.getTenantId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTenantId());
        }
        stmt.bindLong(25, value.getMap());
        stmt.bindLong(26, value.getPaymentBonus());
        stmt.bindLong(27, value.getBonusId());
        stmt.bindLong(28, value.getBonusUdsState());
        // firstSign is stored the same way as authorized, true as 1 and false as 0.
        final int _tmp_1;
        _tmp_1 = value.getFirstSign() ? 1 : 0;
        stmt.bindLong(29, _tmp_1);
        stmt.bindLong(30, value.getInaccuracy());
        if (value.getClientType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getClientType());
        }
        stmt.bindLong(32, value.getCalendar());
        if (value.getApiKey() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getApiKey());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAppId());
        }
        if (value.getAndroidUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getAndroidUrl());
        }
        if (value.getIosUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIosUrl());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLanguage());
        }
      }
    };
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that clashes on the key or a unique column and then
        // inserts the new one, so inserting a country whose nonzero id is already present
        // overwrites that row rather than failing.
        return "INSERT OR REPLACE INTO `country`(`id`,`country_id`,`phone_mask`,`name_english`,`desc_english`,`name_russian`,`desc_russian`,`country_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Binds the eight country placeholders in column order, with the two numeric ids first and
      // the six text fields after them.
      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        // An id of 0 passes through nullif as NULL, letting SQLite assign the key; any other id is
        // kept as given.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCountryId());
        if (value.getMask() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMask());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameEn());
        }
        if (value.getDescEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescEn());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameRu());
        }
        if (value.getDescRu() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescRu());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryCode());
        }
      }
    };
    this.__insertionAdapterOfPaymentType = new EntityInsertionAdapter<PaymentType>(__db) {
      @Override
      public String createQuery() {
        // Like the profile insert, a conflicting payment row is ignored, and an id of 0 becomes
        // NULL through nullif so the database can assign it.
        return "INSERT OR IGNORE INTO `payment`(`id`,`payment_id`,`payment_type`,`balance`,`description`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      // Binds the six payment placeholders in column order; sort is a primitive and so is always
      // bound.
      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentType value) {
        stmt.bindLong(1, value.getId());
        if (value.getPaymentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPaymentId());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentType());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindLong(6, value.getSort());
      }
    };
    this.__deletionAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part in the match, so the other fields of the passed Profile have no
        // effect and a profile whose id is not stored deletes nothing.
        return "DELETE FROM `profile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes id back too, so the 38th placeholder in the WHERE clause is what
        // picks the row. OR REPLACE means that if the new values clash with a unique column of
        // another row, that other row is deleted so the update can go through.
        return "UPDATE OR REPLACE `profile` SET `id` = ?,`client_id` = ?,`name` = ?,`surname` = ?,`patronymic` = ?,`birth` = ?,`photo` = ?,`email` = ?,`phone` = ?,`phone_mask` = ?,`country` = ?,`country_code` = ?,`city_id` = ?,`balance_value` = ?,`credit_limit` = ?,`balance_currency` = ?,`bonus_value` = ?,`payment_type` = ?,`pan` = ?,`company` = ?,`authorized` = ?,`color_id` = ?,`theme_id` = ?,`tenant_id` = ?,`map` = ?,`payment_bonus` = ?,`bonus_id` = ?,`bonus_uds_state` = ?,`first_sign` = ?,`inaccuracy` = ?,`client_type` = ?,`calendar` = ?,`api_key` = ?,`app_id` = ?,`android_url` = ?,`ios_url` = ?,`language` = ? WHERE `id` = ?";
      }

      // Binds the same 37 values as the insert adapter, then binds the id once more as placeholder
      // 38 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // The SET value for id comes from the same getter as the WHERE value, so the updated row
        // keeps its key; a profile with id 7 updates the row with id 7 and leaves the id at 7.
        stmt.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatronymic());
        }
        if (value.getBirth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBirth());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoto());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getPhoneMask() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneMask());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountry());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCountryCode());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCityId());
        }
        if (value.getBalanceValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBalanceValue());
        }
        if (value.getCreditLimit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreditLimit());
        }
        if (value.getBalanceCurrency() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBalanceCurrency());
        }
        if (value.getBonusValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBonusValue());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPaymentType());
        }
        if (value.getPan() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPan());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCompany());
        }
        final int _tmp;
        _tmp = value.getAuthorized() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindLong(22, value.getColorID());
        stmt.bindLong(23, value.getThemeId());
        if (value.getTenantId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTenantId());
        }
        stmt.bindLong(25, value.getMap());
        stmt.bindLong(26, value.getPaymentBonus());
        stmt.bindLong(27, value.getBonusId());
        stmt.bindLong(28, value.getBonusUdsState());
        final int _tmp_1;
        _tmp_1 = value.getFirstSign() ? 1 : 0;
        stmt.bindLong(29, _tmp_1);
        stmt.bindLong(30, value.getInaccuracy());
        if (value.getClientType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getClientType());
        }
        stmt.bindLong(32, value.getCalendar());
        if (value.getApiKey() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getApiKey());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAppId());
        }
        if (value.getAndroidUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getAndroidUrl());
        }
        if (value.getIosUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIosUrl());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLanguage());
        }
        // Placeholder 38 is the WHERE id; a Profile whose id matches no stored row changes nothing
        // and handle reports 0.
        stmt.bindLong(38, value.getId());
      }
    };
    this.__updateAdapterOfPaymentType = new EntityDeletionOrUpdateAdapter<PaymentType>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the profile update: id is set to itself, placeholder 7 selects the row,
        // and OR REPLACE removes any other row that would clash.
        return "UPDATE OR REPLACE `payment` SET `id` = ?,`payment_id` = ?,`payment_type` = ?,`balance` = ?,`description` = ?,`sort` = ? WHERE `id` = ?";
      }

      // Binds the six payment columns in order, then the id again as placeholder 7 for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentType value) {
        stmt.bindLong(1, value.getId());
        if (value.getPaymentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPaymentId());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentType());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindLong(6, value.getSort());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfSetProfileCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new city_id and placeholder 2 is the profile id, and the three
        // profile setters below all bind in that order.
        final String _query = "UPDATE profile SET city_id = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetProfilePhone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE profile SET phone = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetBonusValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE profile SET bonus_value = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaymentCard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument is bound as NULL, and payment_type = NULL is never true in SQL, so such
        // a call deletes no rows.
        final String _query = "DELETE FROM payment WHERE payment_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaymentCardList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value is fixed in the SQL text, so this always removes the same rows whatever the
        // caller holds; only rows whose payment_type is exactly CARD are removed.
        final String _query = "DELETE FROM payment WHERE payment_type = 'CARD'";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaymentList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every payment row is removed in one statement.
        final String _query = "DELETE FROM payment";
        return _query;
      }
    };
  }

  /**
   * Returns the new row's id, or -1 when OR IGNORE skipped the insert because of a conflict, so a
   * caller can tell whether anything was written.
   */
  @Override
  public long insertProfile(Profile profile) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
      // The transaction is marked successful only after the insert returns; if the insert throws,
      // this line is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both normal return and exception, committing if the transaction was marked
      // successful and rolling back otherwise, so the handle never stays inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * Returns the id of the inserted row; because the country insert replaces on conflict, an
   * existing row with the same key is overwritten and the new row's id comes back.
   */
  @Override
  public long insertCountry(Country country) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCountry.insertAndReturnId(country);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the new payment row's id, or -1 when the insert was ignored because of a conflict.
   */
  @Override
  public long insertPayment(PaymentType payment) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPaymentType.insertAndReturnId(payment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the delete once and returns how many rows it removed, so the result is 1 when the
   * id was stored and 0 when it was not.
   */
  @Override
  public int deleteProfile(Profile profile) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfProfile.handle(profile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the full-row update and discards the changed-row count, so a caller cannot tell whether
   * the id matched anything.
   */
  @Override
  public void updateProfile(Profile profile) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProfile.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same update statement as updateProfile, but it returns the number of rows changed, 1 or 0. It
   * runs on the caller's thread and blocks it in the same way as updateProfile.
   */
  @Override
  public int updateProfileAsync(Profile profile) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfProfile.handle(profile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the payment row with the same id; the count is discarded, so an unknown id is
   * silently a no-op.
   */
  @Override
  public void updatePayment(PaymentType payment) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPaymentType.handle(payment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction begins and released only after it
   * ends, so the compiled statement is never handed to another call while this one still uses it.
   */
  @Override
  public void setProfileCityId(long profileId, String cityId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetProfileCityId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null cityId is written as SQL NULL, clearing the column rather than leaving its old
      // value.
      if (cityId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cityId);
      }
      // The profile id fills the WHERE placeholder; if no profile has that id, no row changes and
      // no error is raised.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, profileId);
      // The returned row count is not used, so this method cannot report whether the profile
      // existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside finally returns the statement to the shared slot even when the update
      // throws; leaving it acquired would make every later call compile a fresh statement.
      __preparedStmtOfSetProfileCityId.release(_stmt);
    }
  }

  /**
   * Same steps as setProfileCityId against the phone column: a null phone clears it and an unknown
   * profileId changes nothing.
   */
  @Override
  public void setProfilePhone(long profileId, String phone) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetProfilePhone.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (phone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phone);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, profileId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetProfilePhone.release(_stmt);
    }
  }

  /**
   * Same steps again for bonus_value, which is stored as text; for example passing "150" for
   * profile 3 sets that row's bonus_value to the string 150.
   */
  @Override
  public void setBonusValue(long profileId, String bonus_value) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBonusValue.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (bonus_value == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bonus_value);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, profileId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetBonusValue.release(_stmt);
    }
  }

  /**
   * Removes every payment row whose type equals the argument, not just one row; for example "CARD"
   * removes all card rows at once.
   */
  @Override
  public void deletePaymentCard(String payment_type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentCard.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (payment_type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, payment_type);
      }
      // The deleted-row count is ignored, so calling this with a type that no row has is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaymentCard.release(_stmt);
    }
  }

  /**
   * Runs the fixed CARD delete in its own transaction and releases the statement even when the
   * delete throws.
   */
  @Override
  public void deletePaymentCardList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentCardList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaymentCardList.release(_stmt);
    }
  }

  /**
   * Runs the unfiltered delete in a transaction, so either all payment rows go or, on failure,
   * none do.
   */
  @Override
  public void deletePaymentList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaymentList.release(_stmt);
    }
  }

  /**
   * Selects with no WHERE and no ORDER BY and keeps only the first row the cursor gives, so with
   * several profile rows the one returned is whichever SQLite yields first; with none stored it
   * returns null.
   */
  @Override
  public Profile getProfile() {
    final String _sql = "SELECT * FROM profile";
    // Takes a pooled query object sized for zero arguments; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside any transaction, unlike every write method above.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once by name before reading rows; if a column is absent
      // from the result, getColumnIndexOrThrow throws IllegalArgumentException and the finally
      // block still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("client_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfPatronymic = _cursor.getColumnIndexOrThrow("patronymic");
      final int _cursorIndexOfBirth = _cursor.getColumnIndexOrThrow("birth");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfPhoneMask = _cursor.getColumnIndexOrThrow("phone_mask");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfBalanceValue = _cursor.getColumnIndexOrThrow("balance_value");
      final int _cursorIndexOfCreditLimit = _cursor.getColumnIndexOrThrow("credit_limit");
      final int _cursorIndexOfBalanceCurrency = _cursor.getColumnIndexOrThrow("balance_currency");
      final int _cursorIndexOfBonusValue = _cursor.getColumnIndexOrThrow("bonus_value");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfAuthorized = _cursor.getColumnIndexOrThrow("authorized");
      final int _cursorIndexOfColorID = _cursor.getColumnIndexOrThrow("color_id");
      final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("theme_id");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenant_id");
      final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfPaymentBonus = _cursor.getColumnIndexOrThrow("payment_bonus");
      final int _cursorIndexOfBonusId = _cursor.getColumnIndexOrThrow("bonus_id");
      final int _cursorIndexOfBonusUdsState = _cursor.getColumnIndexOrThrow("bonus_uds_state");
      final int _cursorIndexOfFirstSign = _cursor.getColumnIndexOrThrow("first_sign");
      final int _cursorIndexOfInaccuracy = _cursor.getColumnIndexOrThrow("inaccuracy");
      final int _cursorIndexOfClientType = _cursor.getColumnIndexOrThrow("client_type");
      final int _cursorIndexOfCalendar = _cursor.getColumnIndexOrThrow("calendar");
      final int _cursorIndexOfApiKey = _cursor.getColumnIndexOrThrow("api_key");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfAndroidUrl = _cursor.getColumnIndexOrThrow("android_url");
      final int _cursorIndexOfIosUrl = _cursor.getColumnIndexOrThrow("ios_url");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final Profile _result;
      // moveToFirst returns false on an empty result, which is what sends control to the null
      // branch.
      if(_cursor.moveToFirst()) {
        // Built with the no-argument constructor, and every column is then copied in through its
        // setter.
        _result = new Profile();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setSurname(_cursor.getString(_cursorIndexOfSurname));
        _result.setPatronymic(_cursor.getString(_cursorIndexOfPatronymic));
        _result.setBirth(_cursor.getString(_cursorIndexOfBirth));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setPhoneMask(_cursor.getString(_cursorIndexOfPhoneMask));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _result.setCityId(_cursor.getString(_cursorIndexOfCityId));
        _result.setBalanceValue(_cursor.getString(_cursorIndexOfBalanceValue));
        _result.setCreditLimit(_cursor.getString(_cursorIndexOfCreditLimit));
        _result.setBalanceCurrency(_cursor.getString(_cursorIndexOfBalanceCurrency));
        _result.setBonusValue(_cursor.getString(_cursorIndexOfBonusValue));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setPan(_cursor.getString(_cursorIndexOfPan));
        _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
        // Rebuilds the boolean from its stored integer: any nonzero value reads as true, so 1
        // gives true and 0 gives false.
        final boolean _tmpAuthorized;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAuthorized);
        _tmpAuthorized = _tmp != 0;
        _result.setAuthorized(_tmpAuthorized);
        // colorID is read as a long while themeId and the other small counters are read as ints,
        // matching the setter types of Profile.
        _result.setColorID(_cursor.getLong(_cursorIndexOfColorID));
        _result.setThemeId(_cursor.getInt(_cursorIndexOfThemeId));
        _result.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _result.setMap(_cursor.getInt(_cursorIndexOfMap));
        _result.setPaymentBonus(_cursor.getInt(_cursorIndexOfPaymentBonus));
        _result.setBonusId(_cursor.getInt(_cursorIndexOfBonusId));
        _result.setBonusUdsState(_cursor.getInt(_cursorIndexOfBonusUdsState));
        final boolean _tmpFirstSign;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFirstSign);
        _tmpFirstSign = _tmp_1 != 0;
        _result.setFirstSign(_tmpFirstSign);
        // inaccuracy is read back as a long, the same width it was bound with.
        _result.setInaccuracy(_cursor.getLong(_cursorIndexOfInaccuracy));
        _result.setClientType(_cursor.getString(_cursorIndexOfClientType));
        _result.setCalendar(_cursor.getInt(_cursorIndexOfCalendar));
        _result.setApiKey(_cursor.getString(_cursorIndexOfApiKey));
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setAndroidUrl(_cursor.getString(_cursorIndexOfAndroidUrl));
        _result.setIosUrl(_cursor.getString(_cursorIndexOfIosUrl));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, and both happen even if
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on client_id instead of the primary key and returns the first matching row, or null
   * when none matches.
   */
  @Override
  public Profile getProfileById(int clientId) {
    final String _sql = "SELECT * FROM profile WHERE client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to a long and bound as an integer value.
    _statement.bindLong(_argIndex, clientId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("client_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfPatronymic = _cursor.getColumnIndexOrThrow("patronymic");
      final int _cursorIndexOfBirth = _cursor.getColumnIndexOrThrow("birth");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfPhoneMask = _cursor.getColumnIndexOrThrow("phone_mask");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfBalanceValue = _cursor.getColumnIndexOrThrow("balance_value");
      final int _cursorIndexOfCreditLimit = _cursor.getColumnIndexOrThrow("credit_limit");
      final int _cursorIndexOfBalanceCurrency = _cursor.getColumnIndexOrThrow("balance_currency");
      final int _cursorIndexOfBonusValue = _cursor.getColumnIndexOrThrow("bonus_value");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfAuthorized = _cursor.getColumnIndexOrThrow("authorized");
      final int _cursorIndexOfColorID = _cursor.getColumnIndexOrThrow("color_id");
      final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("theme_id");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenant_id");
      final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfPaymentBonus = _cursor.getColumnIndexOrThrow("payment_bonus");
      final int _cursorIndexOfBonusId = _cursor.getColumnIndexOrThrow("bonus_id");
      final int _cursorIndexOfBonusUdsState = _cursor.getColumnIndexOrThrow("bonus_uds_state");
      final int _cursorIndexOfFirstSign = _cursor.getColumnIndexOrThrow("first_sign");
      final int _cursorIndexOfInaccuracy = _cursor.getColumnIndexOrThrow("inaccuracy");
      final int _cursorIndexOfClientType = _cursor.getColumnIndexOrThrow("client_type");
      final int _cursorIndexOfCalendar = _cursor.getColumnIndexOrThrow("calendar");
      final int _cursorIndexOfApiKey = _cursor.getColumnIndexOrThrow("api_key");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfAndroidUrl = _cursor.getColumnIndexOrThrow("android_url");
      final int _cursorIndexOfIosUrl = _cursor.getColumnIndexOrThrow("ios_url");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final Profile _result;
      if(_cursor.moveToFirst()) {
        _result = new Profile();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setSurname(_cursor.getString(_cursorIndexOfSurname));
        _result.setPatronymic(_cursor.getString(_cursorIndexOfPatronymic));
        _result.setBirth(_cursor.getString(_cursorIndexOfBirth));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setPhoneMask(_cursor.getString(_cursorIndexOfPhoneMask));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _result.setCityId(_cursor.getString(_cursorIndexOfCityId));
        _result.setBalanceValue(_cursor.getString(_cursorIndexOfBalanceValue));
        _result.setCreditLimit(_cursor.getString(_cursorIndexOfCreditLimit));
        _result.setBalanceCurrency(_cursor.getString(_cursorIndexOfBalanceCurrency));
        _result.setBonusValue(_cursor.getString(_cursorIndexOfBonusValue));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setPan(_cursor.getString(_cursorIndexOfPan));
        _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
        final boolean _tmpAuthorized;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAuthorized);
        _tmpAuthorized = _tmp != 0;
        _result.setAuthorized(_tmpAuthorized);
        _result.setColorID(_cursor.getLong(_cursorIndexOfColorID));
        _result.setThemeId(_cursor.getInt(_cursorIndexOfThemeId));
        _result.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _result.setMap(_cursor.getInt(_cursorIndexOfMap));
        _result.setPaymentBonus(_cursor.getInt(_cursorIndexOfPaymentBonus));
        _result.setBonusId(_cursor.getInt(_cursorIndexOfBonusId));
        _result.setBonusUdsState(_cursor.getInt(_cursorIndexOfBonusUdsState));
        final boolean _tmpFirstSign;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFirstSign);
        _tmpFirstSign = _tmp_1 != 0;
        _result.setFirstSign(_tmpFirstSign);
        _result.setInaccuracy(_cursor.getLong(_cursorIndexOfInaccuracy));
        _result.setClientType(_cursor.getString(_cursorIndexOfClientType));
        _result.setCalendar(_cursor.getInt(_cursorIndexOfCalendar));
        _result.setApiKey(_cursor.getString(_cursorIndexOfApiKey));
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setAndroidUrl(_cursor.getString(_cursorIndexOfAndroidUrl));
        _result.setIosUrl(_cursor.getString(_cursorIndexOfIosUrl));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COLLATE NOCASE makes the match ignore case for ASCII letters, so "ru" finds a row stored as
   * "RU". A null code is bound as NULL and matches nothing, so the result is null.
   */
  @Override
  public Country getCountryByCode(String code) {
    final String _sql = "SELECT * FROM country WHERE country_code = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMask = _cursor.getColumnIndexOrThrow("phone_mask");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("name_english");
      final int _cursorIndexOfDescEn = _cursor.getColumnIndexOrThrow("desc_english");
      final int _cursorIndexOfNameRu = _cursor.getColumnIndexOrThrow("name_russian");
      final int _cursorIndexOfDescRu = _cursor.getColumnIndexOrThrow("desc_russian");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final Country _result;
      if(_cursor.moveToFirst()) {
        // Country takes its code in the constructor, so that column is read first and the object
        // is built from it before the remaining setters run.
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result = new Country(_tmpCountryCode);
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setCountryId(_cursor.getLong(_cursorIndexOfCountryId));
        _result.setMask(_cursor.getString(_cursorIndexOfMask));
        _result.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
        _result.setDescEn(_cursor.getString(_cursorIndexOfDescEn));
        _result.setNameRu(_cursor.getString(_cursorIndexOfNameRu));
        _result.setDescRu(_cursor.getString(_cursorIndexOfDescRu));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same case-insensitive match as getCountryByCode, but every matching row is returned instead of
   * just the first.
   */
  @Override
  public List<Country> getCountryListByCode(String code) {
    final String _sql = "SELECT * FROM country WHERE country_code = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMask = _cursor.getColumnIndexOrThrow("phone_mask");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("name_english");
      final int _cursorIndexOfDescEn = _cursor.getColumnIndexOrThrow("desc_english");
      final int _cursorIndexOfNameRu = _cursor.getColumnIndexOrThrow("name_russian");
      final int _cursorIndexOfDescRu = _cursor.getColumnIndexOrThrow("desc_russian");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      // The list is sized from the row count up front so it does not grow while rows are added;
      // with zero rows it stays empty and is still returned.
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop
      // after the last row.
      while(_cursor.moveToNext()) {
        final Country _item;
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item = new Country(_tmpCountryCode);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setCountryId(_cursor.getLong(_cursorIndexOfCountryId));
        _item.setMask(_cursor.getString(_cursorIndexOfMask));
        _item.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
        _item.setDescEn(_cursor.getString(_cursorIndexOfDescEn));
        _item.setNameRu(_cursor.getString(_cursorIndexOfNameRu));
        _item.setDescRu(_cursor.getString(_cursorIndexOfDescRu));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored country in the order SQLite yields them, or an empty list when the table
   * is empty.
   */
  @Override
  public List<Country> getCountryList() {
    final String _sql = "SELECT * FROM country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfMask = _cursor.getColumnIndexOrThrow("phone_mask");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("name_english");
      final int _cursorIndexOfDescEn = _cursor.getColumnIndexOrThrow("desc_english");
      final int _cursorIndexOfNameRu = _cursor.getColumnIndexOrThrow("name_russian");
      final int _cursorIndexOfDescRu = _cursor.getColumnIndexOrThrow("desc_russian");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Country _item;
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item = new Country(_tmpCountryCode);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setCountryId(_cursor.getLong(_cursorIndexOfCountryId));
        _item.setMask(_cursor.getString(_cursorIndexOfMask));
        _item.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
        _item.setDescEn(_cursor.getString(_cursorIndexOfDescEn));
        _item.setNameRu(_cursor.getString(_cursorIndexOfNameRu));
        _item.setDescRu(_cursor.getString(_cursorIndexOfDescRu));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports whether the country table holds at least one row without reading any of its columns.
   */
  @Override
  public boolean hasCountry() {
    // EXISTS returns a single row with one column holding 1 if the inner select finds anything and
    // 0 otherwise.
    final String _sql = "SELECT EXISTS(SELECT * FROM country)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // The EXISTS value is in the only column, so it is read by position 0; 1 becomes true and
        // 0 false.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Falls back to false if the cursor had no row at all.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every payment row with no ORDER BY, so the stored sort value is copied into each item
   * but does not decide the list order.
   */
  @Override
  public List<PaymentType> getPaymentList() {
    final String _sql = "SELECT * FROM payment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPaymentId = _cursor.getColumnIndexOrThrow("payment_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<PaymentType> _result = new ArrayList<PaymentType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentType _item;
        _item = new PaymentType();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setPaymentId(_cursor.getString(_cursorIndexOfPaymentId));
        _item.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _item.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by the payment_id text column and returns the first match or null. A null paymentId
   * binds NULL, which never equals anything, so it always yields null.
   */
  @Override
  public PaymentType getPayment(String paymentId) {
    final String _sql = "SELECT * FROM payment WHERE payment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paymentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPaymentId = _cursor.getColumnIndexOrThrow("payment_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final PaymentType _result;
      if(_cursor.moveToFirst()) {
        _result = new PaymentType();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setPaymentId(_cursor.getString(_cursorIndexOfPaymentId));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setSort(_cursor.getInt(_cursorIndexOfSort));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the first row of the given type even when several share it; for example, with two
   * rows of type CARD just one comes back. A null type matches nothing and yields null.
   */
  @Override
  public PaymentType getPaymentByType(String payment_type) {
    final String _sql = "SELECT * FROM payment WHERE payment_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (payment_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, payment_type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPaymentId = _cursor.getColumnIndexOrThrow("payment_id");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final PaymentType _result;
      if(_cursor.moveToFirst()) {
        _result = new PaymentType();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setPaymentId(_cursor.getString(_cursorIndexOfPaymentId));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setBalance(_cursor.getString(_cursorIndexOfBalance));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setSort(_cursor.getInt(_cursorIndexOfSort));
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
