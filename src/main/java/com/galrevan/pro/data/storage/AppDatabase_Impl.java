/*
 * Builds, opens and checks the app's SQLite schema of thirty entity tables through Room, and hands
 * out the five DAO objects that query it. createOpenHelper wraps a RoomOpenHelper delegate whose
 * createAllTables, onOpen and validateMigration methods run when the file is first created, opened
 * or migrated. The table names listed in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables must stay in step with each other. clearAllTables
 * empties every table inside one transaction. Each DAO getter builds its implementation once and
 * caches it in a volatile field shared by all threads.
 */
package com.galrevan.pro.data.storage;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galrevan.pro.data.storage.dao.OrderDao;
import com.galrevan.pro.data.storage.dao.OrderDao_Impl;
import com.galrevan.pro.data.storage.dao.ProfileDao;
import com.galrevan.pro.data.storage.dao.ProfileDao_Impl;
import com.galrevan.pro.data.storage.dao.ShopDao;
import com.galrevan.pro.data.storage.dao.ShopDao_Impl;
import com.galrevan.pro.data.storage.dao.TenantDao;
import com.galrevan.pro.data.storage.dao.TenantDao_Impl;
import com.galrevan.pro.data.storage.dao.TripDao;
import com.galrevan.pro.data.storage.dao.TripDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database behind the AppDatabase type; it supplies the open helper, invalidation tracker
 * and DAO instances the Room base class asks for, and keeps no state of its own beyond the five
 * cached DAO fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until getOrderDao first runs; volatile so a thread that takes the unlocked
  // fast path in the getter still sees a fully constructed instance published by another thread.
  private volatile OrderDao _orderDao;

  // Same lazy, volatile cache as _orderDao, filled by getProfileDao and never reset to null by the
  // code shown.
  private volatile ProfileDao _profileDao;

  // Filled on the first call of getShopDao and reused by every later caller of this database
  // instance.
  private volatile ShopDao _shopDao;

  // Filled on the first call of getTenantDao; the volatile read outside the lock is what makes the
  // double-checked locking in that getter correct.
  private volatile TenantDao _tenantDao;

  // Filled on the first call of getTripDao; like the other four DAO fields, it lives as long as
  // this database instance.
  private volatile TripDao _tripDao;

  // Called by the Room base class during initialization to obtain the SQLite open helper. It wraps
  // the schema delegate below in a RoomOpenHelper callback and passes it to a helper made by the
  // configured factory, so every create, open, upgrade and downgrade event on the file is routed
  // through the delegate's methods.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with 17, the schema version Room compares with the file's stored
    // user_version to decide whether to create, migrate or simply open. The two strings after the
    // delegate are identity hashes that RoomOpenHelper checks against the value in
    // room_master_table; the first must equal the one inserted at the end of createAllTables, and
    // the second is an alternative value that is also accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs on a file that has no schema yet, and again after dropAllTables when a destructive
      // fallback is used. Column order inside each statement does not matter to validateMigration,
      // which keys columns by name, but types, NOT NULL flags, primary keys, indexes and foreign
      // keys must match the TableInfo definitions exactly.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every entity table uses INTEGER PRIMARY KEY AUTOINCREMENT except shop_provider_address,
        // whose key is the text column address_id. AUTOINCREMENT makes SQLite keep a
        // sqlite_sequence row per table, so ids are not reused: after rows 1 to 5 are deleted, the
        // next insert still gets 6.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_additive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `additive_id` TEXT NOT NULL, `name` TEXT NOT NULL, `cost` TEXT NOT NULL, `section_id` TEXT, `product_id` TEXT, `type_id` TEXT, `sort` INTEGER NOT NULL)");
        // address stores lat and lon as nullable TEXT, while city declares the same names as REAL
        // NOT NULL; code reading this table must parse strings and handle null, whereas city
        // always yields numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `use_type` TEXT NOT NULL, `type` TEXT NOT NULL, `hash` TEXT NOT NULL, `apt` TEXT NOT NULL, `gps_address` INTEGER NOT NULL, `empty_address` INTEGER NOT NULL, `intercom` INTEGER NOT NULL, `floor` TEXT NOT NULL, `responsible_phone` TEXT NOT NULL, `refinement` TEXT NOT NULL, `label` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `house` TEXT NOT NULL, `housing` TEXT NOT NULL, `porch` TEXT NOT NULL, `lat` TEXT, `lon` TEXT, `comment` TEXT NOT NULL, `is_checked` INTEGER NOT NULL)");
        // The id key is declared after the data columns here. Its place in the statement is
        // irrelevant, because both SQLite and the TableInfo check identify the key by its
        // primary-key flag, not by column order. referral_code and tariff use the same layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bonus_data` (`tariff_id` TEXT NOT NULL, `payment_method` TEXT NOT NULL, `max_payment_type` TEXT, `max_payment` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brand` TEXT, `model` TEXT, `brand_id` TEXT, `model_id` TEXT, `checked` INTEGER NOT NULL, `tariff_id` TEXT, `sort` INTEGER NOT NULL)");
        // shop_cart keeps prices, additive_cost and additive_ids as TEXT rather than numbers.
        // Besides id, quantity, selected_by_user and sort are its only INTEGER columns, and all
        // three are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `type_id` TEXT NOT NULL, `productName` TEXT, `typeName` TEXT, `additive_ids` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `price` TEXT NOT NULL, `price_discount` TEXT, `additive_cost` TEXT NOT NULL, `shop_provider` TEXT, `tariff_id` TEXT, `selected_by_user` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `currency` TEXT NOT NULL, `phone` TEXT NOT NULL, `polygon` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_id` INTEGER NOT NULL, `phone_mask` TEXT, `name_english` TEXT, `desc_english` TEXT, `name_russian` TEXT, `desc_russian` TEXT, `country_code` TEXT NOT NULL)");
        // orders has a local integer id beside the text order_id; with no index or uniqueness on
        // order_id, the schema accepts several rows with the same order_id. delivery_cost is its
        // only REAL column and is NOT NULL, so inserts must supply a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT NOT NULL, `order_number` TEXT NOT NULL, `tariff_id` TEXT NOT NULL, `status` TEXT NOT NULL, `status_label` TEXT NOT NULL, `driver` TEXT NOT NULL, `photo` TEXT NOT NULL, `car` TEXT NOT NULL, `cost` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `order_time` TEXT NOT NULL, `time_interval_id` TEXT, `review` TEXT NOT NULL, `stars` INTEGER NOT NULL, `comment` TEXT NOT NULL, `detail_cost` TEXT, `fix_cost` TEXT, `status_id` TEXT, `payment_type` TEXT, `pan` TEXT, `promo` TEXT, `route` TEXT, `uuid` TEXT, `company_id` TEXT, `status_description` TEXT, `provider_address_id` TEXT, `order_type` TEXT, `delivery_cost` REAL NOT NULL, `delivery_type` TEXT, `tariff_name` TEXT, `summary_cost` TEXT, `bonus` TEXT NOT NULL)");
        // order_id here is a nullable INTEGER, unlike the NOT NULL TEXT order_id columns of orders
        // and passengers, so values written here are stored with integer affinity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_time_interval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER, `interval_id` TEXT, `date` TEXT NOT NULL, `value` TEXT, `type` TEXT)");
        // A second row carrying an interval_id that is already present violates this unique index.
        // Because interval_id is nullable and SQLite treats NULLs as distinct in unique indexes,
        // any number of rows with a null interval_id can coexist. The index name must match the
        // TableInfo.Index built in validateMigration.
        _db.execSQL("CREATE UNIQUE INDEX `index_order_time_interval_interval_id` ON `order_time_interval` (`interval_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `passengers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `last_name` TEXT NOT NULL, `second_name` TEXT NOT NULL, `order_id` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payment_id` TEXT NOT NULL, `payment_type` TEXT NOT NULL, `balance` TEXT NOT NULL, `description` TEXT NOT NULL, `sort` INTEGER NOT NULL)");
        // profile has 37 columns, every one NOT NULL, so each insert must supply every field.
        // Nothing such as a unique client_id limits the table to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_id` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `birth` TEXT NOT NULL, `photo` TEXT NOT NULL, `email` TEXT NOT NULL, `phone` TEXT NOT NULL, `phone_mask` TEXT NOT NULL, `country` TEXT NOT NULL, `country_code` TEXT NOT NULL, `city_id` TEXT NOT NULL, `balance_value` TEXT NOT NULL, `credit_limit` TEXT NOT NULL, `balance_currency` TEXT NOT NULL, `bonus_value` TEXT NOT NULL, `payment_type` TEXT NOT NULL, `pan` TEXT NOT NULL, `company` TEXT NOT NULL, `authorized` INTEGER NOT NULL, `color_id` INTEGER NOT NULL, `theme_id` INTEGER NOT NULL, `tenant_id` TEXT NOT NULL, `map` INTEGER NOT NULL, `payment_bonus` INTEGER NOT NULL, `bonus_id` INTEGER NOT NULL, `bonus_uds_state` INTEGER NOT NULL, `first_sign` INTEGER NOT NULL, `inaccuracy` INTEGER NOT NULL, `client_type` TEXT NOT NULL, `calendar` INTEGER NOT NULL, `api_key` TEXT NOT NULL, `app_id` TEXT NOT NULL, `android_url` TEXT NOT NULL, `ios_url` TEXT NOT NULL, `language` TEXT NOT NULL)");
        // In product, price and the type_* columns are nullable, while count and is_fake are
        // required integers; there is no uniqueness on product_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `badge_id` TEXT, `badge` TEXT, `type_name` TEXT, `type_cost` TEXT, `type_cost_discount` TEXT, `type_description` TEXT, `photo` TEXT NOT NULL, `options` TEXT, `price` TEXT, `count` INTEGER NOT NULL, `section_id` TEXT, `provider_id` TEXT, `is_fake` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `section_id` TEXT, `url` TEXT NOT NULL, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` TEXT NOT NULL, `name` TEXT NOT NULL, `cost` TEXT NOT NULL, `cost_discount` TEXT, `description` TEXT NOT NULL, `product_id` TEXT, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_provider` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` TEXT NOT NULL, `allow_preorder` INTEGER NOT NULL, `average_cooking_time` TEXT NOT NULL, `average_delivery_time` TEXT NOT NULL, `catalog_type` TEXT NOT NULL, `add_cutlery` TEXT NOT NULL, `cutlery_cost` TEXT NOT NULL, `delivery_type` TEXT NOT NULL, `description` TEXT NOT NULL, `image_format` TEXT NOT NULL, `logo` TEXT NOT NULL, `min_order_sum` TEXT NOT NULL, `name` TEXT NOT NULL, `promo_banner` TEXT NOT NULL, `sort` INTEGER NOT NULL)");
        // shop_provider_address is keyed by address_id alone through the table-level PRIMARY KEY
        // clause, so a second row with an existing address_id conflicts even when provider_id
        // differs. lat and lon are its only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_provider_address` (`provider_id` TEXT NOT NULL, `address_id` TEXT NOT NULL, `is_working_now` INTEGER NOT NULL, `period` TEXT NOT NULL, `sort` INTEGER NOT NULL, `label` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `house` TEXT NOT NULL, `housing` TEXT NOT NULL, `porch` TEXT NOT NULL, `lat` TEXT, `lon` TEXT, `comment` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, PRIMARY KEY(`address_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `referral_code` (`city_id` TEXT NOT NULL, `referral_id` TEXT NOT NULL, `content` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `code` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // shop_section allows null only in provider_id; is_fake, is_checked, product_count and
        // sort are all required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_section` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `section_id` TEXT NOT NULL, `provider_id` TEXT, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, `product_count` INTEGER NOT NULL, `is_fake` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_specialization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `specialization_id` TEXT NOT NULL, `logo` TEXT NOT NULL, `name` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, `is_fake` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        // tariff has 31 columns with the id key declared last. min_pre_order_time and unit_price
        // are REAL NOT NULL, and predv_price and summary_cost_no_discount are its only nullable
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tariff` (`tariff_id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `icon_mini` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `address_count` TEXT NOT NULL, `city_id` TEXT NOT NULL, `tariff_link` TEXT NOT NULL, `tariff_link_url` TEXT NOT NULL, `is_bonus` INTEGER NOT NULL, `client_types` TEXT NOT NULL, `client_companies` TEXT NOT NULL, `client_can_offer_price` INTEGER NOT NULL, `car_class_id` INTEGER NOT NULL, `tariff_group_id` TEXT NOT NULL, `position_id` TEXT NOT NULL, `min_pre_order_time` REAL NOT NULL, `provider_id` TEXT NOT NULL, `predv_price` TEXT, `summary_cost_no_discount` TEXT, `is_fix` INTEGER NOT NULL, `for_shop` INTEGER NOT NULL, `delivery_calculation_type` TEXT NOT NULL, `require_prepayment` INTEGER NOT NULL, `unit_price` REAL NOT NULL, `unit_title` TEXT NOT NULL, `unit_name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // tariff_id here is INTEGER NOT NULL, whereas tariff.tariff_id is TEXT. No foreign key
        // ties the two tables, so deleting a tariff row leaves its tariff_options rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tariff_options` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `option_id_primary` TEXT, `option_id_secondary` TEXT, `price` TEXT, `max_quantity` INTEGER NOT NULL, `logo` TEXT, `selected_count` INTEGER NOT NULL, `tariff_type` TEXT, `option_name` TEXT, `tariff_id` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tariff_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, `description` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `child_group` TEXT NOT NULL)");
        // trip_id is NOT NULL and gets the unique index created next, which the foreign keys of
        // trip_point and trip_segment depend on; car_id is the only nullable column in trip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` TEXT NOT NULL, `trip_number` TEXT NOT NULL, `departure_time` INTEGER NOT NULL, `total_count_of_seats` INTEGER NOT NULL, `status_id` TEXT NOT NULL, `car_id` TEXT, `car_name` TEXT NOT NULL, `car_gos_number` TEXT NOT NULL, `car_color` TEXT NOT NULL, `car_photo` TEXT NOT NULL, `comment` TEXT NOT NULL, `currency` TEXT NOT NULL, `occupied_seats` INTEGER NOT NULL)");
        // SQLite accepts a foreign-key parent column only if it is a primary key or carries a
        // unique index. Without this index, writes to trip_point and trip_segment would fail with
        // a foreign key mismatch error. It is created right after trip and before the two child
        // tables.
        _db.execSQL("CREATE UNIQUE INDEX `index_trip_trip_id` ON `trip` (`trip_id`)");
        // Each trip_point row names its trip through the text trip column. With foreign keys
        // enabled in onOpen, deleting a trip removes its points automatically (ON DELETE CASCADE),
        // and inserting a point whose trip matches no trip_id is rejected. Updating a trip_id that
        // points still reference fails, since ON UPDATE is NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `point_id` TEXT NOT NULL, `trip` TEXT NOT NULL, `position_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `city` TEXT NOT NULL, `city_id` TEXT NOT NULL, `street` TEXT NOT NULL, `house` TEXT NOT NULL, `housing` TEXT NOT NULL, `porch` TEXT NOT NULL, `apt` TEXT NOT NULL, `lat` TEXT NOT NULL, `lon` TEXT NOT NULL, `comment` TEXT NOT NULL, `arrival` INTEGER NOT NULL, `departure` INTEGER NOT NULL, FOREIGN KEY(`trip`) REFERENCES `trip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // trip_segment follows the same cascade rule as trip_point, so one DELETE on trip clears
        // both child tables. point_start and point_end are plain nullable text with no foreign key
        // to trip_point.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip` TEXT NOT NULL, `segment_id` TEXT NOT NULL, `point_start` TEXT, `point_end` TEXT, `segment_cost` REAL NOT NULL, `busy_seats` TEXT NOT NULL, `label_start` TEXT NOT NULL, `label_end` TEXT NOT NULL, FOREIGN KEY(`trip`) REFERENCES `trip`(`trip_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The three app_config tables are linked only by the integer config_id columns of
        // app_config_block and app_config_city. No foreign keys are declared, so removing an
        // app_config row leaves its blocks and cities unless the caller deletes them too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_screen` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_config_block` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `type` TEXT, `view` TEXT, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_config_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `city_id` TEXT NOT NULL, `tariff_id` TEXT, `tariff_name` TEXT NOT NULL, `provider_id` TEXT, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_news` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` TEXT NOT NULL, `date` TEXT NOT NULL, `title` TEXT NOT NULL, `logo` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `is_fake` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        // room_master_table holds a single row with the fixed id 42, whose identity_hash Room
        // reads when opening the file to confirm it matches this schema. It is left out of
        // dropAllTables, clearAllTables and the invalidation tracker, so clearing data never
        // erases the hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row even when this runs again after a destructive
        // recreate. The hash literal must stay identical to the first string passed to
        // RoomOpenHelper in createOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"881ddc89aec116aab4b3b990d992f5db\")");
      }

      // Drops every entity table for Room's destructive fallback, before createAllTables runs
      // again. It does not touch room_master_table, whose single row createAllTables then
      // overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `product_additive`");
        _db.execSQL("DROP TABLE IF EXISTS `address`");
        _db.execSQL("DROP TABLE IF EXISTS `bonus_data`");
        _db.execSQL("DROP TABLE IF EXISTS `car_model`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_cart`");
        _db.execSQL("DROP TABLE IF EXISTS `city`");
        _db.execSQL("DROP TABLE IF EXISTS `country`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `order_time_interval`");
        _db.execSQL("DROP TABLE IF EXISTS `passengers`");
        _db.execSQL("DROP TABLE IF EXISTS `payment`");
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `product_images`");
        _db.execSQL("DROP TABLE IF EXISTS `product_type`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_provider`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_provider_address`");
        _db.execSQL("DROP TABLE IF EXISTS `referral_code`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_section`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_specialization`");
        _db.execSQL("DROP TABLE IF EXISTS `tariff`");
        _db.execSQL("DROP TABLE IF EXISTS `tariff_options`");
        _db.execSQL("DROP TABLE IF EXISTS `tariff_group`");
        // trip is dropped before its child tables trip_point and trip_segment. IF EXISTS on each
        // statement keeps the whole sequence from failing when a table is absent from the file.
        _db.execSQL("DROP TABLE IF EXISTS `trip`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_point`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_segment`");
        _db.execSQL("DROP TABLE IF EXISTS `app_config`");
        _db.execSQL("DROP TABLE IF EXISTS `app_config_block`");
        _db.execSQL("DROP TABLE IF EXISTS `app_config_city`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_news`");
      }

      // Runs after createAllTables on a newly created file. The schema work is already done, so
      // this method only forwards the event to the RoomDatabase.Callback list registered on the
      // builder.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks, and the loop is then
        // skipped. The loop reads the size once and indexes the list rather than using an
        // iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, after any create or migration step. The order of steps
      // matters: the connection is stored first, then foreign keys and invalidation tracking are
      // switched on, and only then do user callbacks run, so anything they do is already enforced
      // and tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the base class, which later uses it for transactions and
        // queries; it is reassigned on every open.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the InvalidationTracker on this connection so writes to the tracked tables can
        // be detected and observers refreshed; running it before the callbacks means their writes
        // are tracked too.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks that a migrated file matches the expected schema. For each of the thirty tables, in
      // createAllTables order, it builds the expected TableInfo by hand, reads the actual one from
      // the file, and throws IllegalStateException at the first table that differs, so later
      // tables go unchecked once one fails. The message names the table and entity class and
      // prints both definitions.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The HashMap is sized to the table's column count, 8 here, and is keyed by column name,
        // so the order of the put calls has no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsProductAdditive = new HashMap<String, TableInfo.Column>(8);
        // Each Column takes the name, the type affinity, the NOT NULL flag and the 1-based
        // position inside the primary key, where 0 means not part of it. id is INTEGER, NOT NULL
        // and position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in createAllTables.
        _columnsProductAdditive.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProductAdditive.put("additive_id", new TableInfo.Column("additive_id", "TEXT", true, 0));
        _columnsProductAdditive.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsProductAdditive.put("cost", new TableInfo.Column("cost", "TEXT", true, 0));
        // A false flag must match a column declared without NOT NULL, as section_id is. A
        // migration that adds NOT NULL to it without changing this line makes the check fail.
        _columnsProductAdditive.put("section_id", new TableInfo.Column("section_id", "TEXT", false, 0));
        _columnsProductAdditive.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsProductAdditive.put("type_id", new TableInfo.Column("type_id", "TEXT", false, 0));
        _columnsProductAdditive.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        // Empty sets mean the table must have no foreign keys and no indexes at all; a migration
        // that adds an index to product_additive would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductAdditive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductAdditive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductAdditive = new TableInfo("product_additive", _columnsProductAdditive, _foreignKeysProductAdditive, _indicesProductAdditive);
        // Reads the live definition of the named table from the migrated file, so the comparison
        // sees what the migration actually produced rather than what it was meant to produce.
        final TableInfo _existingProductAdditive = TableInfo.read(_db, "product_additive");
        // Equality covers the table name, columns, foreign keys and indexes, so a table missing
        // from the file fails here as well.
        if (!_infoProductAdditive.equals(_existingProductAdditive)) {
          throw new IllegalStateException("Migration didn't properly handle product_additive(com.galrevan.pro.data.model.shop.Additive).\n"
                  + " Expected:\n" + _infoProductAdditive + "\n"
                  + " Found:\n" + _existingProductAdditive);
        }
        // address is checked with 23 columns, all NOT NULL except lat and lon, and a single
        // integer key. order_id must be INTEGER, so a migration that stored it as TEXT would not
        // pass.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(23);
        _columnsAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAddress.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsAddress.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsAddress.put("use_type", new TableInfo.Column("use_type", "TEXT", true, 0));
        _columnsAddress.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsAddress.put("hash", new TableInfo.Column("hash", "TEXT", true, 0));
        _columnsAddress.put("apt", new TableInfo.Column("apt", "TEXT", true, 0));
        _columnsAddress.put("gps_address", new TableInfo.Column("gps_address", "INTEGER", true, 0));
        _columnsAddress.put("empty_address", new TableInfo.Column("empty_address", "INTEGER", true, 0));
        _columnsAddress.put("intercom", new TableInfo.Column("intercom", "INTEGER", true, 0));
        _columnsAddress.put("floor", new TableInfo.Column("floor", "TEXT", true, 0));
        _columnsAddress.put("responsible_phone", new TableInfo.Column("responsible_phone", "TEXT", true, 0));
        _columnsAddress.put("refinement", new TableInfo.Column("refinement", "TEXT", true, 0));
        _columnsAddress.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsAddress.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsAddress.put("street", new TableInfo.Column("street", "TEXT", true, 0));
        _columnsAddress.put("house", new TableInfo.Column("house", "TEXT", true, 0));
        _columnsAddress.put("housing", new TableInfo.Column("housing", "TEXT", true, 0));
        _columnsAddress.put("porch", new TableInfo.Column("porch", "TEXT", true, 0));
        _columnsAddress.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsAddress.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsAddress.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsAddress.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(_db, "address");
        if (!_infoAddress.equals(_existingAddress)) {
          throw new IllegalStateException("Migration didn't properly handle address(com.galrevan.pro.data.model.Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // bonus_data lists id last, mirroring its CREATE statement; its primary-key position is
        // still 1. max_payment_type and max_payment must be nullable.
        final HashMap<String, TableInfo.Column> _columnsBonusData = new HashMap<String, TableInfo.Column>(5);
        _columnsBonusData.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", true, 0));
        _columnsBonusData.put("payment_method", new TableInfo.Column("payment_method", "TEXT", true, 0));
        _columnsBonusData.put("max_payment_type", new TableInfo.Column("max_payment_type", "TEXT", false, 0));
        _columnsBonusData.put("max_payment", new TableInfo.Column("max_payment", "TEXT", false, 0));
        _columnsBonusData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBonusData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBonusData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBonusData = new TableInfo("bonus_data", _columnsBonusData, _foreignKeysBonusData, _indicesBonusData);
        final TableInfo _existingBonusData = TableInfo.read(_db, "bonus_data");
        if (!_infoBonusData.equals(_existingBonusData)) {
          throw new IllegalStateException("Migration didn't properly handle bonus_data(com.galrevan.pro.data.model.tariff.BonusData).\n"
                  + " Expected:\n" + _infoBonusData + "\n"
                  + " Found:\n" + _existingBonusData);
        }
        // car_model allows null in five of its eight columns; only id, checked and sort are NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsCarModel = new HashMap<String, TableInfo.Column>(8);
        _columnsCarModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCarModel.put("brand", new TableInfo.Column("brand", "TEXT", false, 0));
        _columnsCarModel.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsCarModel.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0));
        _columnsCarModel.put("model_id", new TableInfo.Column("model_id", "TEXT", false, 0));
        _columnsCarModel.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0));
        _columnsCarModel.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", false, 0));
        _columnsCarModel.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarModel = new TableInfo("car_model", _columnsCarModel, _foreignKeysCarModel, _indicesCarModel);
        final TableInfo _existingCarModel = TableInfo.read(_db, "car_model");
        if (!_infoCarModel.equals(_existingCarModel)) {
          throw new IllegalStateException("Migration didn't properly handle car_model(com.galrevan.pro.data.model.CarModel).\n"
                  + " Expected:\n" + _infoCarModel + "\n"
                  + " Found:\n" + _existingCarModel);
        }
        // shop_cart is checked with 15 columns. productName and typeName keep the same camel-case
        // spelling here as in the CREATE statement, and five columns may be null: productName,
        // typeName, price_discount, shop_provider and tariff_id.
        final HashMap<String, TableInfo.Column> _columnsShopCart = new HashMap<String, TableInfo.Column>(15);
        _columnsShopCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopCart.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0));
        _columnsShopCart.put("section_id", new TableInfo.Column("section_id", "TEXT", true, 0));
        _columnsShopCart.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 0));
        _columnsShopCart.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
        _columnsShopCart.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsShopCart.put("additive_ids", new TableInfo.Column("additive_ids", "TEXT", true, 0));
        _columnsShopCart.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsShopCart.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        _columnsShopCart.put("price_discount", new TableInfo.Column("price_discount", "TEXT", false, 0));
        _columnsShopCart.put("additive_cost", new TableInfo.Column("additive_cost", "TEXT", true, 0));
        _columnsShopCart.put("shop_provider", new TableInfo.Column("shop_provider", "TEXT", false, 0));
        _columnsShopCart.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", false, 0));
        _columnsShopCart.put("selected_by_user", new TableInfo.Column("selected_by_user", "INTEGER", true, 0));
        _columnsShopCart.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopCart = new TableInfo("shop_cart", _columnsShopCart, _foreignKeysShopCart, _indicesShopCart);
        final TableInfo _existingShopCart = TableInfo.read(_db, "shop_cart");
        if (!_infoShopCart.equals(_existingShopCart)) {
          throw new IllegalStateException("Migration didn't properly handle shop_cart(com.galrevan.pro.data.model.shop.CartItem).\n"
                  + " Expected:\n" + _infoShopCart + "\n"
                  + " Found:\n" + _existingShopCart);
        }
        // city is the only table whose lat and lon are REAL NOT NULL. A migration that declared
        // them as TEXT, as address does, would fail this check on the affinity.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(8);
        _columnsCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCity.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsCity.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0));
        _columnsCity.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsCity.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsCity.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
        _columnsCity.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsCity.put("polygon", new TableInfo.Column("polygon", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("city", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "city");
        if (!_infoCity.equals(_existingCity)) {
          throw new IllegalStateException("Migration didn't properly handle city(com.galrevan.pro.data.model.City).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        // country_id is INTEGER NOT NULL and country_code is TEXT NOT NULL, while phone_mask and
        // the four name and description columns may be null.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(8);
        _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCountry.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0));
        _columnsCountry.put("phone_mask", new TableInfo.Column("phone_mask", "TEXT", false, 0));
        _columnsCountry.put("name_english", new TableInfo.Column("name_english", "TEXT", false, 0));
        _columnsCountry.put("desc_english", new TableInfo.Column("desc_english", "TEXT", false, 0));
        _columnsCountry.put("name_russian", new TableInfo.Column("name_russian", "TEXT", false, 0));
        _columnsCountry.put("desc_russian", new TableInfo.Column("desc_russian", "TEXT", false, 0));
        _columnsCountry.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(_db, "country");
        if (!_infoCountry.equals(_existingCountry)) {
          throw new IllegalStateException("Migration didn't properly handle country(com.galrevan.pro.data.model.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // orders is checked with 33 columns. time_interval_id and the run from detail_cost to
        // order_type are nullable, delivery_cost is the only REAL, and bonus, listed last, is NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(33);
        _columnsOrders.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrders.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        _columnsOrders.put("order_number", new TableInfo.Column("order_number", "TEXT", true, 0));
        _columnsOrders.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", true, 0));
        _columnsOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsOrders.put("status_label", new TableInfo.Column("status_label", "TEXT", true, 0));
        _columnsOrders.put("driver", new TableInfo.Column("driver", "TEXT", true, 0));
        _columnsOrders.put("photo", new TableInfo.Column("photo", "TEXT", true, 0));
        _columnsOrders.put("car", new TableInfo.Column("car", "TEXT", true, 0));
        _columnsOrders.put("cost", new TableInfo.Column("cost", "TEXT", true, 0));
        _columnsOrders.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsOrders.put("order_time", new TableInfo.Column("order_time", "TEXT", true, 0));
        _columnsOrders.put("time_interval_id", new TableInfo.Column("time_interval_id", "TEXT", false, 0));
        _columnsOrders.put("review", new TableInfo.Column("review", "TEXT", true, 0));
        _columnsOrders.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0));
        _columnsOrders.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsOrders.put("detail_cost", new TableInfo.Column("detail_cost", "TEXT", false, 0));
        _columnsOrders.put("fix_cost", new TableInfo.Column("fix_cost", "TEXT", false, 0));
        _columnsOrders.put("status_id", new TableInfo.Column("status_id", "TEXT", false, 0));
        _columnsOrders.put("payment_type", new TableInfo.Column("payment_type", "TEXT", false, 0));
        _columnsOrders.put("pan", new TableInfo.Column("pan", "TEXT", false, 0));
        _columnsOrders.put("promo", new TableInfo.Column("promo", "TEXT", false, 0));
        _columnsOrders.put("route", new TableInfo.Column("route", "TEXT", false, 0));
        _columnsOrders.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsOrders.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0));
        _columnsOrders.put("status_description", new TableInfo.Column("status_description", "TEXT", false, 0));
        _columnsOrders.put("provider_address_id", new TableInfo.Column("provider_address_id", "TEXT", false, 0));
        _columnsOrders.put("order_type", new TableInfo.Column("order_type", "TEXT", false, 0));
        _columnsOrders.put("delivery_cost", new TableInfo.Column("delivery_cost", "REAL", true, 0));
        _columnsOrders.put("delivery_type", new TableInfo.Column("delivery_type", "TEXT", false, 0));
        _columnsOrders.put("tariff_name", new TableInfo.Column("tariff_name", "TEXT", false, 0));
        _columnsOrders.put("summary_cost", new TableInfo.Column("summary_cost", "TEXT", false, 0));
        _columnsOrders.put("bonus", new TableInfo.Column("bonus", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (!_infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(com.galrevan.pro.data.model.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // The expected index set holds one unique index on interval_id. A migration must recreate
        // index_order_time_interval_interval_id with exactly this name, column and uniqueness.
        final HashMap<String, TableInfo.Column> _columnsOrderTimeInterval = new HashMap<String, TableInfo.Column>(6);
        _columnsOrderTimeInterval.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrderTimeInterval.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 0));
        _columnsOrderTimeInterval.put("interval_id", new TableInfo.Column("interval_id", "TEXT", false, 0));
        _columnsOrderTimeInterval.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsOrderTimeInterval.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsOrderTimeInterval.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderTimeInterval = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderTimeInterval = new HashSet<TableInfo.Index>(1);
        // Index arguments are the index name, the unique flag and the ordered column list; a
        // non-unique index of the same name would not match.
        _indicesOrderTimeInterval.add(new TableInfo.Index("index_order_time_interval_interval_id", true, Arrays.asList("interval_id")));
        final TableInfo _infoOrderTimeInterval = new TableInfo("order_time_interval", _columnsOrderTimeInterval, _foreignKeysOrderTimeInterval, _indicesOrderTimeInterval);
        final TableInfo _existingOrderTimeInterval = TableInfo.read(_db, "order_time_interval");
        if (!_infoOrderTimeInterval.equals(_existingOrderTimeInterval)) {
          throw new IllegalStateException("Migration didn't properly handle order_time_interval(com.galrevan.pro.data.model.shop.OrderTimeInterval).\n"
                  + " Expected:\n" + _infoOrderTimeInterval + "\n"
                  + " Found:\n" + _existingOrderTimeInterval);
        }
        // passengers links to orders only through a text order_id, with no foreign key or index,
        // and every column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPassengers = new HashMap<String, TableInfo.Column>(6);
        _columnsPassengers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPassengers.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0));
        _columnsPassengers.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsPassengers.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0));
        _columnsPassengers.put("second_name", new TableInfo.Column("second_name", "TEXT", true, 0));
        _columnsPassengers.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPassengers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPassengers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPassengers = new TableInfo("passengers", _columnsPassengers, _foreignKeysPassengers, _indicesPassengers);
        final TableInfo _existingPassengers = TableInfo.read(_db, "passengers");
        if (!_infoPassengers.equals(_existingPassengers)) {
          throw new IllegalStateException("Migration didn't properly handle passengers(com.galrevan.pro.data.model.Passenger).\n"
                  + " Expected:\n" + _infoPassengers + "\n"
                  + " Found:\n" + _existingPassengers);
        }
        // payment has six columns, all NOT NULL, with balance held as TEXT rather than as a
        // number.
        final HashMap<String, TableInfo.Column> _columnsPayment = new HashMap<String, TableInfo.Column>(6);
        _columnsPayment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPayment.put("payment_id", new TableInfo.Column("payment_id", "TEXT", true, 0));
        _columnsPayment.put("payment_type", new TableInfo.Column("payment_type", "TEXT", true, 0));
        _columnsPayment.put("balance", new TableInfo.Column("balance", "TEXT", true, 0));
        _columnsPayment.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsPayment.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayment = new TableInfo("payment", _columnsPayment, _foreignKeysPayment, _indicesPayment);
        final TableInfo _existingPayment = TableInfo.read(_db, "payment");
        if (!_infoPayment.equals(_existingPayment)) {
          throw new IllegalStateException("Migration didn't properly handle payment(com.galrevan.pro.data.model.PaymentType).\n"
                  + " Expected:\n" + _infoPayment + "\n"
                  + " Found:\n" + _existingPayment);
        }
        // profile is checked with 37 columns, every one NOT NULL, which makes this the largest map
        // in the method. Columns such as authorized and map are compared only by their INTEGER
        // affinity.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(37);
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProfile.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 0));
        _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsProfile.put("surname", new TableInfo.Column("surname", "TEXT", true, 0));
        _columnsProfile.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0));
        _columnsProfile.put("birth", new TableInfo.Column("birth", "TEXT", true, 0));
        _columnsProfile.put("photo", new TableInfo.Column("photo", "TEXT", true, 0));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsProfile.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsProfile.put("phone_mask", new TableInfo.Column("phone_mask", "TEXT", true, 0));
        _columnsProfile.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsProfile.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0));
        _columnsProfile.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsProfile.put("balance_value", new TableInfo.Column("balance_value", "TEXT", true, 0));
        _columnsProfile.put("credit_limit", new TableInfo.Column("credit_limit", "TEXT", true, 0));
        _columnsProfile.put("balance_currency", new TableInfo.Column("balance_currency", "TEXT", true, 0));
        _columnsProfile.put("bonus_value", new TableInfo.Column("bonus_value", "TEXT", true, 0));
        _columnsProfile.put("payment_type", new TableInfo.Column("payment_type", "TEXT", true, 0));
        _columnsProfile.put("pan", new TableInfo.Column("pan", "TEXT", true, 0));
        _columnsProfile.put("company", new TableInfo.Column("company", "TEXT", true, 0));
        _columnsProfile.put("authorized", new TableInfo.Column("authorized", "INTEGER", true, 0));
        _columnsProfile.put("color_id", new TableInfo.Column("color_id", "INTEGER", true, 0));
        _columnsProfile.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0));
        _columnsProfile.put("tenant_id", new TableInfo.Column("tenant_id", "TEXT", true, 0));
        _columnsProfile.put("map", new TableInfo.Column("map", "INTEGER", true, 0));
        _columnsProfile.put("payment_bonus", new TableInfo.Column("payment_bonus", "INTEGER", true, 0));
        _columnsProfile.put("bonus_id", new TableInfo.Column("bonus_id", "INTEGER", true, 0));
        _columnsProfile.put("bonus_uds_state", new TableInfo.Column("bonus_uds_state", "INTEGER", true, 0));
        _columnsProfile.put("first_sign", new TableInfo.Column("first_sign", "INTEGER", true, 0));
        _columnsProfile.put("inaccuracy", new TableInfo.Column("inaccuracy", "INTEGER", true, 0));
        _columnsProfile.put("client_type", new TableInfo.Column("client_type", "TEXT", true, 0));
        _columnsProfile.put("calendar", new TableInfo.Column("calendar", "INTEGER", true, 0));
        _columnsProfile.put("api_key", new TableInfo.Column("api_key", "TEXT", true, 0));
        _columnsProfile.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 0));
        _columnsProfile.put("android_url", new TableInfo.Column("android_url", "TEXT", true, 0));
        _columnsProfile.put("ios_url", new TableInfo.Column("ios_url", "TEXT", true, 0));
        _columnsProfile.put("language", new TableInfo.Column("language", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "profile");
        if (!_infoProfile.equals(_existingProfile)) {
          throw new IllegalStateException("Migration didn't properly handle profile(com.galrevan.pro.data.model.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // product is checked with 17 columns. Besides id, count and is_fake are its required
        // integers, and section_id and provider_id are nullable text, so the schema accepts rows
        // with neither set.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(17);
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProduct.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsProduct.put("badge_id", new TableInfo.Column("badge_id", "TEXT", false, 0));
        _columnsProduct.put("badge", new TableInfo.Column("badge", "TEXT", false, 0));
        _columnsProduct.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0));
        _columnsProduct.put("type_cost", new TableInfo.Column("type_cost", "TEXT", false, 0));
        _columnsProduct.put("type_cost_discount", new TableInfo.Column("type_cost_discount", "TEXT", false, 0));
        _columnsProduct.put("type_description", new TableInfo.Column("type_description", "TEXT", false, 0));
        _columnsProduct.put("photo", new TableInfo.Column("photo", "TEXT", true, 0));
        _columnsProduct.put("options", new TableInfo.Column("options", "TEXT", false, 0));
        _columnsProduct.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsProduct.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsProduct.put("section_id", new TableInfo.Column("section_id", "TEXT", false, 0));
        _columnsProduct.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0));
        _columnsProduct.put("is_fake", new TableInfo.Column("is_fake", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (!_infoProduct.equals(_existingProduct)) {
          throw new IllegalStateException("Migration didn't properly handle product(com.galrevan.pro.data.model.shop.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // product_images requires only url and sort besides id; both product_id and section_id are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsProductImages = new HashMap<String, TableInfo.Column>(5);
        _columnsProductImages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProductImages.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsProductImages.put("section_id", new TableInfo.Column("section_id", "TEXT", false, 0));
        _columnsProductImages.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsProductImages.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductImages = new TableInfo("product_images", _columnsProductImages, _foreignKeysProductImages, _indicesProductImages);
        final TableInfo _existingProductImages = TableInfo.read(_db, "product_images");
        if (!_infoProductImages.equals(_existingProductImages)) {
          throw new IllegalStateException("Migration didn't properly handle product_images(com.galrevan.pro.data.model.shop.ProductPhoto).\n"
                  + " Expected:\n" + _infoProductImages + "\n"
                  + " Found:\n" + _existingProductImages);
        }
        // product_type requires type_id, name, cost and description, while cost_discount and
        // product_id may be null.
        final HashMap<String, TableInfo.Column> _columnsProductType = new HashMap<String, TableInfo.Column>(8);
        _columnsProductType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProductType.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 0));
        _columnsProductType.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsProductType.put("cost", new TableInfo.Column("cost", "TEXT", true, 0));
        _columnsProductType.put("cost_discount", new TableInfo.Column("cost_discount", "TEXT", false, 0));
        _columnsProductType.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsProductType.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsProductType.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductType = new TableInfo("product_type", _columnsProductType, _foreignKeysProductType, _indicesProductType);
        final TableInfo _existingProductType = TableInfo.read(_db, "product_type");
        if (!_infoProductType.equals(_existingProductType)) {
          throw new IllegalStateException("Migration didn't properly handle product_type(com.galrevan.pro.data.model.shop.ProductType).\n"
                  + " Expected:\n" + _infoProductType + "\n"
                  + " Found:\n" + _existingProductType);
        }
        // shop_provider has sixteen columns, all NOT NULL. Values such as cutlery_cost,
        // min_order_sum and average_cooking_time are stored as TEXT.
        final HashMap<String, TableInfo.Column> _columnsShopProvider = new HashMap<String, TableInfo.Column>(16);
        _columnsShopProvider.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopProvider.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 0));
        _columnsShopProvider.put("allow_preorder", new TableInfo.Column("allow_preorder", "INTEGER", true, 0));
        _columnsShopProvider.put("average_cooking_time", new TableInfo.Column("average_cooking_time", "TEXT", true, 0));
        _columnsShopProvider.put("average_delivery_time", new TableInfo.Column("average_delivery_time", "TEXT", true, 0));
        _columnsShopProvider.put("catalog_type", new TableInfo.Column("catalog_type", "TEXT", true, 0));
        _columnsShopProvider.put("add_cutlery", new TableInfo.Column("add_cutlery", "TEXT", true, 0));
        _columnsShopProvider.put("cutlery_cost", new TableInfo.Column("cutlery_cost", "TEXT", true, 0));
        _columnsShopProvider.put("delivery_type", new TableInfo.Column("delivery_type", "TEXT", true, 0));
        _columnsShopProvider.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsShopProvider.put("image_format", new TableInfo.Column("image_format", "TEXT", true, 0));
        _columnsShopProvider.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        _columnsShopProvider.put("min_order_sum", new TableInfo.Column("min_order_sum", "TEXT", true, 0));
        _columnsShopProvider.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsShopProvider.put("promo_banner", new TableInfo.Column("promo_banner", "TEXT", true, 0));
        _columnsShopProvider.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopProvider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopProvider = new TableInfo("shop_provider", _columnsShopProvider, _foreignKeysShopProvider, _indicesShopProvider);
        final TableInfo _existingShopProvider = TableInfo.read(_db, "shop_provider");
        if (!_infoShopProvider.equals(_existingShopProvider)) {
          throw new IllegalStateException("Migration didn't properly handle shop_provider(com.galrevan.pro.data.model.shop.Provider).\n"
                  + " Expected:\n" + _infoShopProvider + "\n"
                  + " Found:\n" + _existingShopProvider);
        }
        // Here the key is address_id at position 1, and there is no id column, matching the
        // table-level PRIMARY KEY(`address_id`) clause. A composite key would need positions 1 and
        // 2 on two columns.
        final HashMap<String, TableInfo.Column> _columnsShopProviderAddress = new HashMap<String, TableInfo.Column>(15);
        _columnsShopProviderAddress.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 0));
        _columnsShopProviderAddress.put("address_id", new TableInfo.Column("address_id", "TEXT", true, 1));
        _columnsShopProviderAddress.put("is_working_now", new TableInfo.Column("is_working_now", "INTEGER", true, 0));
        _columnsShopProviderAddress.put("period", new TableInfo.Column("period", "TEXT", true, 0));
        _columnsShopProviderAddress.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsShopProviderAddress.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsShopProviderAddress.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsShopProviderAddress.put("street", new TableInfo.Column("street", "TEXT", true, 0));
        _columnsShopProviderAddress.put("house", new TableInfo.Column("house", "TEXT", true, 0));
        _columnsShopProviderAddress.put("housing", new TableInfo.Column("housing", "TEXT", true, 0));
        _columnsShopProviderAddress.put("porch", new TableInfo.Column("porch", "TEXT", true, 0));
        _columnsShopProviderAddress.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsShopProviderAddress.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsShopProviderAddress.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsShopProviderAddress.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopProviderAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopProviderAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopProviderAddress = new TableInfo("shop_provider_address", _columnsShopProviderAddress, _foreignKeysShopProviderAddress, _indicesShopProviderAddress);
        final TableInfo _existingShopProviderAddress = TableInfo.read(_db, "shop_provider_address");
        if (!_infoShopProviderAddress.equals(_existingShopProviderAddress)) {
          throw new IllegalStateException("Migration didn't properly handle shop_provider_address(com.galrevan.pro.data.model.shop.ProviderAddress).\n"
                  + " Expected:\n" + _infoShopProviderAddress + "\n"
                  + " Found:\n" + _existingShopProviderAddress);
        }
        // referral_code, like bonus_data, puts id last. is_active is its only other integer, and
        // every column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsReferralCode = new HashMap<String, TableInfo.Column>(8);
        _columnsReferralCode.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsReferralCode.put("referral_id", new TableInfo.Column("referral_id", "TEXT", true, 0));
        _columnsReferralCode.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsReferralCode.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsReferralCode.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsReferralCode.put("code", new TableInfo.Column("code", "TEXT", true, 0));
        _columnsReferralCode.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsReferralCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReferralCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReferralCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReferralCode = new TableInfo("referral_code", _columnsReferralCode, _foreignKeysReferralCode, _indicesReferralCode);
        final TableInfo _existingReferralCode = TableInfo.read(_db, "referral_code");
        if (!_infoReferralCode.equals(_existingReferralCode)) {
          throw new IllegalStateException("Migration didn't properly handle referral_code(com.galrevan.pro.data.model.tenant.Referral).\n"
                  + " Expected:\n" + _infoReferralCode + "\n"
                  + " Found:\n" + _existingReferralCode);
        }
        // shop_section allows null only in provider_id; product_count, is_fake, is_checked and
        // sort are INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsShopSection = new HashMap<String, TableInfo.Column>(9);
        _columnsShopSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopSection.put("section_id", new TableInfo.Column("section_id", "TEXT", true, 0));
        _columnsShopSection.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0));
        _columnsShopSection.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsShopSection.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        _columnsShopSection.put("product_count", new TableInfo.Column("product_count", "INTEGER", true, 0));
        _columnsShopSection.put("is_fake", new TableInfo.Column("is_fake", "INTEGER", true, 0));
        _columnsShopSection.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0));
        _columnsShopSection.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopSection = new TableInfo("shop_section", _columnsShopSection, _foreignKeysShopSection, _indicesShopSection);
        final TableInfo _existingShopSection = TableInfo.read(_db, "shop_section");
        if (!_infoShopSection.equals(_existingShopSection)) {
          throw new IllegalStateException("Migration didn't properly handle shop_section(com.galrevan.pro.data.model.shop.Section).\n"
                  + " Expected:\n" + _infoShopSection + "\n"
                  + " Found:\n" + _existingShopSection);
        }
        // shop_specialization has seven columns, all NOT NULL, with no index on specialization_id,
        // so the schema accepts duplicate specialization ids.
        final HashMap<String, TableInfo.Column> _columnsShopSpecialization = new HashMap<String, TableInfo.Column>(7);
        _columnsShopSpecialization.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopSpecialization.put("specialization_id", new TableInfo.Column("specialization_id", "TEXT", true, 0));
        _columnsShopSpecialization.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        _columnsShopSpecialization.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsShopSpecialization.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0));
        _columnsShopSpecialization.put("is_fake", new TableInfo.Column("is_fake", "INTEGER", true, 0));
        _columnsShopSpecialization.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopSpecialization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopSpecialization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopSpecialization = new TableInfo("shop_specialization", _columnsShopSpecialization, _foreignKeysShopSpecialization, _indicesShopSpecialization);
        final TableInfo _existingShopSpecialization = TableInfo.read(_db, "shop_specialization");
        if (!_infoShopSpecialization.equals(_existingShopSpecialization)) {
          throw new IllegalStateException("Migration didn't properly handle shop_specialization(com.galrevan.pro.data.model.shop.Specialization).\n"
                  + " Expected:\n" + _infoShopSpecialization + "\n"
                  + " Found:\n" + _existingShopSpecialization);
        }
        // tariff is checked with 31 columns, including two REAL columns, min_pre_order_time and
        // unit_price. id is declared last but still carries primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsTariff = new HashMap<String, TableInfo.Column>(31);
        _columnsTariff.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", true, 0));
        _columnsTariff.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTariff.put("icon", new TableInfo.Column("icon", "TEXT", true, 0));
        _columnsTariff.put("icon_mini", new TableInfo.Column("icon_mini", "TEXT", true, 0));
        _columnsTariff.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsTariff.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsTariff.put("address_count", new TableInfo.Column("address_count", "TEXT", true, 0));
        _columnsTariff.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsTariff.put("tariff_link", new TableInfo.Column("tariff_link", "TEXT", true, 0));
        _columnsTariff.put("tariff_link_url", new TableInfo.Column("tariff_link_url", "TEXT", true, 0));
        _columnsTariff.put("is_bonus", new TableInfo.Column("is_bonus", "INTEGER", true, 0));
        _columnsTariff.put("client_types", new TableInfo.Column("client_types", "TEXT", true, 0));
        _columnsTariff.put("client_companies", new TableInfo.Column("client_companies", "TEXT", true, 0));
        _columnsTariff.put("client_can_offer_price", new TableInfo.Column("client_can_offer_price", "INTEGER", true, 0));
        _columnsTariff.put("car_class_id", new TableInfo.Column("car_class_id", "INTEGER", true, 0));
        _columnsTariff.put("tariff_group_id", new TableInfo.Column("tariff_group_id", "TEXT", true, 0));
        _columnsTariff.put("position_id", new TableInfo.Column("position_id", "TEXT", true, 0));
        _columnsTariff.put("min_pre_order_time", new TableInfo.Column("min_pre_order_time", "REAL", true, 0));
        _columnsTariff.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 0));
        _columnsTariff.put("predv_price", new TableInfo.Column("predv_price", "TEXT", false, 0));
        _columnsTariff.put("summary_cost_no_discount", new TableInfo.Column("summary_cost_no_discount", "TEXT", false, 0));
        _columnsTariff.put("is_fix", new TableInfo.Column("is_fix", "INTEGER", true, 0));
        _columnsTariff.put("for_shop", new TableInfo.Column("for_shop", "INTEGER", true, 0));
        _columnsTariff.put("delivery_calculation_type", new TableInfo.Column("delivery_calculation_type", "TEXT", true, 0));
        _columnsTariff.put("require_prepayment", new TableInfo.Column("require_prepayment", "INTEGER", true, 0));
        _columnsTariff.put("unit_price", new TableInfo.Column("unit_price", "REAL", true, 0));
        _columnsTariff.put("unit_title", new TableInfo.Column("unit_title", "TEXT", true, 0));
        _columnsTariff.put("unit_name", new TableInfo.Column("unit_name", "TEXT", true, 0));
        _columnsTariff.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsTariff.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0));
        _columnsTariff.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariff = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariff = new TableInfo("tariff", _columnsTariff, _foreignKeysTariff, _indicesTariff);
        final TableInfo _existingTariff = TableInfo.read(_db, "tariff");
        if (!_infoTariff.equals(_existingTariff)) {
          throw new IllegalStateException("Migration didn't properly handle tariff(com.galrevan.pro.data.model.tariff.Tariff).\n"
                  + " Expected:\n" + _infoTariff + "\n"
                  + " Found:\n" + _existingTariff);
        }
        // In tariff_options, max_quantity, selected_count, tariff_id and sort are required
        // integers, while the two option ids, price, logo, tariff_type and option_name may be
        // null.
        final HashMap<String, TableInfo.Column> _columnsTariffOptions = new HashMap<String, TableInfo.Column>(11);
        _columnsTariffOptions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTariffOptions.put("option_id_primary", new TableInfo.Column("option_id_primary", "TEXT", false, 0));
        _columnsTariffOptions.put("option_id_secondary", new TableInfo.Column("option_id_secondary", "TEXT", false, 0));
        _columnsTariffOptions.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsTariffOptions.put("max_quantity", new TableInfo.Column("max_quantity", "INTEGER", true, 0));
        _columnsTariffOptions.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsTariffOptions.put("selected_count", new TableInfo.Column("selected_count", "INTEGER", true, 0));
        _columnsTariffOptions.put("tariff_type", new TableInfo.Column("tariff_type", "TEXT", false, 0));
        _columnsTariffOptions.put("option_name", new TableInfo.Column("option_name", "TEXT", false, 0));
        _columnsTariffOptions.put("tariff_id", new TableInfo.Column("tariff_id", "INTEGER", true, 0));
        _columnsTariffOptions.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffOptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffOptions = new TableInfo("tariff_options", _columnsTariffOptions, _foreignKeysTariffOptions, _indicesTariffOptions);
        final TableInfo _existingTariffOptions = TableInfo.read(_db, "tariff_options");
        if (!_infoTariffOptions.equals(_existingTariffOptions)) {
          throw new IllegalStateException("Migration didn't properly handle tariff_options(com.galrevan.pro.data.model.tariff.TariffOption).\n"
                  + " Expected:\n" + _infoTariffOptions + "\n"
                  + " Found:\n" + _existingTariffOptions);
        }
        // tariff_group stores parent_id and child_group as NOT NULL text, so inserts must supply
        // text for both, never null.
        final HashMap<String, TableInfo.Column> _columnsTariffGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsTariffGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTariffGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0));
        _columnsTariffGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTariffGroup.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        _columnsTariffGroup.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsTariffGroup.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0));
        _columnsTariffGroup.put("child_group", new TableInfo.Column("child_group", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffGroup = new TableInfo("tariff_group", _columnsTariffGroup, _foreignKeysTariffGroup, _indicesTariffGroup);
        final TableInfo _existingTariffGroup = TableInfo.read(_db, "tariff_group");
        if (!_infoTariffGroup.equals(_existingTariffGroup)) {
          throw new IllegalStateException("Migration didn't properly handle tariff_group(com.galrevan.pro.data.model.tariff.TariffGroup).\n"
                  + " Expected:\n" + _infoTariffGroup + "\n"
                  + " Found:\n" + _existingTariffGroup);
        }
        // The unique index on trip_id must survive any migration, because trip_point and
        // trip_segment reference that column through their foreign keys.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(14);
        _columnsTrip.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrip.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 0));
        _columnsTrip.put("trip_number", new TableInfo.Column("trip_number", "TEXT", true, 0));
        _columnsTrip.put("departure_time", new TableInfo.Column("departure_time", "INTEGER", true, 0));
        _columnsTrip.put("total_count_of_seats", new TableInfo.Column("total_count_of_seats", "INTEGER", true, 0));
        _columnsTrip.put("status_id", new TableInfo.Column("status_id", "TEXT", true, 0));
        _columnsTrip.put("car_id", new TableInfo.Column("car_id", "TEXT", false, 0));
        _columnsTrip.put("car_name", new TableInfo.Column("car_name", "TEXT", true, 0));
        _columnsTrip.put("car_gos_number", new TableInfo.Column("car_gos_number", "TEXT", true, 0));
        _columnsTrip.put("car_color", new TableInfo.Column("car_color", "TEXT", true, 0));
        _columnsTrip.put("car_photo", new TableInfo.Column("car_photo", "TEXT", true, 0));
        _columnsTrip.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsTrip.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
        _columnsTrip.put("occupied_seats", new TableInfo.Column("occupied_seats", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(1);
        _indicesTrip.add(new TableInfo.Index("index_trip_trip_id", true, Arrays.asList("trip_id")));
        final TableInfo _infoTrip = new TableInfo("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(_db, "trip");
        if (!_infoTrip.equals(_existingTrip)) {
          throw new IllegalStateException("Migration didn't properly handle trip(com.galrevan.pro.data.model.trip.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // All 17 trip_point columns are NOT NULL, including lat and lon as TEXT, unlike the
        // nullable coordinates in address.
        final HashMap<String, TableInfo.Column> _columnsTripPoint = new HashMap<String, TableInfo.Column>(17);
        _columnsTripPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTripPoint.put("point_id", new TableInfo.Column("point_id", "TEXT", true, 0));
        _columnsTripPoint.put("trip", new TableInfo.Column("trip", "TEXT", true, 0));
        _columnsTripPoint.put("position_id", new TableInfo.Column("position_id", "INTEGER", true, 0));
        _columnsTripPoint.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsTripPoint.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsTripPoint.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsTripPoint.put("street", new TableInfo.Column("street", "TEXT", true, 0));
        _columnsTripPoint.put("house", new TableInfo.Column("house", "TEXT", true, 0));
        _columnsTripPoint.put("housing", new TableInfo.Column("housing", "TEXT", true, 0));
        _columnsTripPoint.put("porch", new TableInfo.Column("porch", "TEXT", true, 0));
        _columnsTripPoint.put("apt", new TableInfo.Column("apt", "TEXT", true, 0));
        _columnsTripPoint.put("lat", new TableInfo.Column("lat", "TEXT", true, 0));
        _columnsTripPoint.put("lon", new TableInfo.Column("lon", "TEXT", true, 0));
        _columnsTripPoint.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsTripPoint.put("arrival", new TableInfo.Column("arrival", "INTEGER", true, 0));
        _columnsTripPoint.put("departure", new TableInfo.Column("departure", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripPoint = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are, in order, the parent table, the ON DELETE action, the ON
        // UPDATE action, the child columns and the parent columns. Swapping CASCADE and NO ACTION
        // would describe a different constraint and fail against the file.
        _foreignKeysTripPoint.add(new TableInfo.ForeignKey("trip", "CASCADE", "NO ACTION", Arrays.asList("trip"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesTripPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripPoint = new TableInfo("trip_point", _columnsTripPoint, _foreignKeysTripPoint, _indicesTripPoint);
        final TableInfo _existingTripPoint = TableInfo.read(_db, "trip_point");
        if (!_infoTripPoint.equals(_existingTripPoint)) {
          throw new IllegalStateException("Migration didn't properly handle trip_point(com.galrevan.pro.data.model.trip.TripPoint).\n"
                  + " Expected:\n" + _infoTripPoint + "\n"
                  + " Found:\n" + _existingTripPoint);
        }
        // trip_segment stores segment_cost as REAL NOT NULL and busy_seats as TEXT; point_start
        // and point_end are its only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsTripSegment = new HashMap<String, TableInfo.Column>(9);
        _columnsTripSegment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTripSegment.put("trip", new TableInfo.Column("trip", "TEXT", true, 0));
        _columnsTripSegment.put("segment_id", new TableInfo.Column("segment_id", "TEXT", true, 0));
        _columnsTripSegment.put("point_start", new TableInfo.Column("point_start", "TEXT", false, 0));
        _columnsTripSegment.put("point_end", new TableInfo.Column("point_end", "TEXT", false, 0));
        _columnsTripSegment.put("segment_cost", new TableInfo.Column("segment_cost", "REAL", true, 0));
        _columnsTripSegment.put("busy_seats", new TableInfo.Column("busy_seats", "TEXT", true, 0));
        _columnsTripSegment.put("label_start", new TableInfo.Column("label_start", "TEXT", true, 0));
        _columnsTripSegment.put("label_end", new TableInfo.Column("label_end", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripSegment = new HashSet<TableInfo.ForeignKey>(1);
        // This is the same cascade as in trip_point, so migrations must also keep deletes of a
        // trip propagating to its segments.
        _foreignKeysTripSegment.add(new TableInfo.ForeignKey("trip", "CASCADE", "NO ACTION", Arrays.asList("trip"), Arrays.asList("trip_id")));
        final HashSet<TableInfo.Index> _indicesTripSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripSegment = new TableInfo("trip_segment", _columnsTripSegment, _foreignKeysTripSegment, _indicesTripSegment);
        final TableInfo _existingTripSegment = TableInfo.read(_db, "trip_segment");
        if (!_infoTripSegment.equals(_existingTripSegment)) {
          throw new IllegalStateException("Migration didn't properly handle trip_segment(com.galrevan.pro.data.model.trip.Segment).\n"
                  + " Expected:\n" + _infoTripSegment + "\n"
                  + " Found:\n" + _existingTripSegment);
        }
        // app_config has only id and type_screen, both required.
        final HashMap<String, TableInfo.Column> _columnsAppConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsAppConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppConfig.put("type_screen", new TableInfo.Column("type_screen", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppConfig = new TableInfo("app_config", _columnsAppConfig, _foreignKeysAppConfig, _indicesAppConfig);
        final TableInfo _existingAppConfig = TableInfo.read(_db, "app_config");
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          throw new IllegalStateException("Migration didn't properly handle app_config(com.galrevan.pro.data.model.tenant.config.ScreenConfig).\n"
                  + " Expected:\n" + _infoAppConfig + "\n"
                  + " Found:\n" + _existingAppConfig);
        }
        // app_config_block refers to app_config only through config_id. Its expected foreign-key
        // set is empty, so the file must not declare one either.
        final HashMap<String, TableInfo.Column> _columnsAppConfigBlock = new HashMap<String, TableInfo.Column>(5);
        _columnsAppConfigBlock.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppConfigBlock.put("config_id", new TableInfo.Column("config_id", "INTEGER", true, 0));
        _columnsAppConfigBlock.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsAppConfigBlock.put("view", new TableInfo.Column("view", "TEXT", false, 0));
        _columnsAppConfigBlock.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfigBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppConfigBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppConfigBlock = new TableInfo("app_config_block", _columnsAppConfigBlock, _foreignKeysAppConfigBlock, _indicesAppConfigBlock);
        final TableInfo _existingAppConfigBlock = TableInfo.read(_db, "app_config_block");
        if (!_infoAppConfigBlock.equals(_existingAppConfigBlock)) {
          throw new IllegalStateException("Migration didn't properly handle app_config_block(com.galrevan.pro.data.model.tenant.config.ScreenBlock).\n"
                  + " Expected:\n" + _infoAppConfigBlock + "\n"
                  + " Found:\n" + _existingAppConfigBlock);
        }
        // app_config_city requires config_id, city_id and tariff_name, while tariff_id and
        // provider_id may be null.
        final HashMap<String, TableInfo.Column> _columnsAppConfigCity = new HashMap<String, TableInfo.Column>(7);
        _columnsAppConfigCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppConfigCity.put("config_id", new TableInfo.Column("config_id", "INTEGER", true, 0));
        _columnsAppConfigCity.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsAppConfigCity.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", false, 0));
        _columnsAppConfigCity.put("tariff_name", new TableInfo.Column("tariff_name", "TEXT", true, 0));
        _columnsAppConfigCity.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0));
        _columnsAppConfigCity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfigCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppConfigCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppConfigCity = new TableInfo("app_config_city", _columnsAppConfigCity, _foreignKeysAppConfigCity, _indicesAppConfigCity);
        final TableInfo _existingAppConfigCity = TableInfo.read(_db, "app_config_city");
        if (!_infoAppConfigCity.equals(_existingAppConfigCity)) {
          throw new IllegalStateException("Migration didn't properly handle app_config_city(com.galrevan.pro.data.model.tenant.config.ScreenCity).\n"
                  + " Expected:\n" + _infoAppConfigCity + "\n"
                  + " Found:\n" + _existingAppConfigCity);
        }
        // shop_news is the last table checked; if all thirty comparisons pass, the method returns
        // normally and the open continues.
        final HashMap<String, TableInfo.Column> _columnsShopNews = new HashMap<String, TableInfo.Column>(9);
        _columnsShopNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopNews.put("news_id", new TableInfo.Column("news_id", "TEXT", true, 0));
        _columnsShopNews.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsShopNews.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsShopNews.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        _columnsShopNews.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsShopNews.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsShopNews.put("is_fake", new TableInfo.Column("is_fake", "INTEGER", true, 0));
        _columnsShopNews.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopNews = new TableInfo("shop_news", _columnsShopNews, _foreignKeysShopNews, _indicesShopNews);
        final TableInfo _existingShopNews = TableInfo.read(_db, "shop_news");
        if (!_infoShopNews.equals(_existingShopNews)) {
          throw new IllegalStateException("Migration didn't properly handle shop_news(com.galrevan.pro.data.model.shop.News).\n"
                  + " Expected:\n" + _infoShopNews + "\n"
                  + " Found:\n" + _existingShopNews);
        }
      }
    }, "881ddc89aec116aab4b3b990d992f5db", "06a79408ed7d9d12fb256b972e43c77d");
    // The configuration carries the application context, the file name from the builder and the
    // callback built above. A null name, as used for in-memory databases, gives a database that
    // exists only while the helper is open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. The helper is returned unopened; the file
    // is only created, migrated or validated when a readable or writable database is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the thirty entity tables by name. Observable queries over a table missing
  // from this list would not refresh after writes, so a new entity table belongs here as well as
  // in createAllTables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "product_additive","address","bonus_data","car_model","shop_cart","city","country","orders","order_time_interval","passengers","payment","profile","product","product_images","product_type","shop_provider","shop_provider_address","referral_code","shop_section","shop_specialization","tariff","tariff_options","tariff_group","trip","trip_point","trip_segment","app_config","app_config_block","app_config_city","shop_news");
  }

  // Deletes every row from each entity table in one transaction while keeping the schema and
  // room_master_table, then checkpoints the write-ahead log and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the work below can take long on a large file.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, running any create or migration step
    // first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // This has to run before the transaction begins, because SQLite ignores changes to
        // foreign_keys while a transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // The base class transaction methods are used rather than the connection's directly, so
      // Room's invalidation tracking sees the transaction and observers are notified once the rows
      // are gone.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral postpones foreign-key violations until commit, so no intermediate state can
        // abort the deletes. Cascade actions still happen immediately when trip rows are deleted.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `product_additive`");
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `bonus_data`");
      _db.execSQL("DELETE FROM `car_model`");
      _db.execSQL("DELETE FROM `shop_cart`");
      _db.execSQL("DELETE FROM `city`");
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `order_time_interval`");
      _db.execSQL("DELETE FROM `passengers`");
      _db.execSQL("DELETE FROM `payment`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `product_images`");
      _db.execSQL("DELETE FROM `product_type`");
      _db.execSQL("DELETE FROM `shop_provider`");
      _db.execSQL("DELETE FROM `shop_provider_address`");
      _db.execSQL("DELETE FROM `referral_code`");
      _db.execSQL("DELETE FROM `shop_section`");
      _db.execSQL("DELETE FROM `shop_specialization`");
      _db.execSQL("DELETE FROM `tariff`");
      _db.execSQL("DELETE FROM `tariff_options`");
      _db.execSQL("DELETE FROM `tariff_group`");
      // With enforcement on, this delete cascades to trip_point and trip_segment, so the two
      // deletes after it find those tables already empty.
      _db.execSQL("DELETE FROM `trip`");
      _db.execSQL("DELETE FROM `trip_point`");
      _db.execSQL("DELETE FROM `trip_segment`");
      _db.execSQL("DELETE FROM `app_config`");
      _db.execSQL("DELETE FROM `app_config_block`");
      _db.execSQL("DELETE FROM `app_config_city`");
      _db.execSQL("DELETE FROM `shop_news`");
      // Without this call endTransaction rolls back, so an exception from any DELETE leaves every
      // table as it was.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The FULL checkpoint copies pending write-ahead log pages into the main file; the returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, for example when clearAllTables was called from inside
      // another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the shared OrderDao, creating it on first use with double-checked locking. The
  // unlocked read serves every call after the first, and the lock guards only construction.
  @Override
  public OrderDao getOrderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      // Locking on the database instance means all five getters share one monitor, so concurrent
      // first calls to different getters briefly wait on each other.
      synchronized(this) {
        // The second null check stops two threads that both saw null above from building two
        // instances; both receive the one created first.
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  // Uses the same lazy creation as getOrderDao. The ProfileDao_Impl is given this database and
  // reused for the lifetime of this instance.
  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // Builds ShopDao_Impl on the first request only, guarded by the same monitor and second null
  // check as the other getters.
  @Override
  public ShopDao getShopDao() {
    if (_shopDao != null) {
      return _shopDao;
    } else {
      synchronized(this) {
        if(_shopDao == null) {
          _shopDao = new ShopDao_Impl(this);
        }
        return _shopDao;
      }
    }
  }

  // Builds TenantDao_Impl once; callers racing on the first call all receive the same instance
  // because of the check inside the lock.
  @Override
  public TenantDao getTenantDao() {
    if (_tenantDao != null) {
      return _tenantDao;
    } else {
      synchronized(this) {
        if(_tenantDao == null) {
          _tenantDao = new TenantDao_Impl(this);
        }
        return _tenantDao;
      }
    }
  }

  // Builds TripDao_Impl once and returns the cached field afterwards without locking.
  @Override
  public TripDao getTripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }
}
