/*
 * Defines the app's Room database, which exposes five DAOs and stores its data in client.db.
 * Callers get an instance through getInstance, which calls buildDatabase under the companion's
 * lock. When Room opens a file written by an older schema, it runs the registered migrations one
 * version step at a time, and each step rewrites tables with raw SQL. A version gap with no
 * registered path falls back to dropping and recreating every table. Queries may also run on the
 * main thread.
 */
package com.galrevan.pro.data.storage

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galrevan.pro.data.storage.dao.OrderDao
import com.galrevan.pro.data.storage.dao.ProfileDao
import com.galrevan.pro.data.storage.dao.ShopDao
import com.galrevan.pro.data.storage.dao.TenantDao
import com.galrevan.pro.data.storage.dao.TripDao

/**
 * Room generates a concrete subclass that implements each abstract DAO property, so instances come
 * only from the builder in buildDatabase.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val tenantDao: TenantDao
    abstract val profileDao: ProfileDao
    abstract val tripDao: TripDao
    abstract val shopDao: ShopDao
    abstract val orderDao: OrderDao

    companion object {
        /**
         * Room opens the file by this name, so changing it would open a new, empty database and
         * leave the old file in place.
         */
        private const val DATABASE_NAME = "client.db"

        /**
         * The lock stops two threads from running buildDatabase at the same time, but nothing is
         * stored between calls, so every call returns a newly built instance.
         */
        fun getInstance(context: Context): AppDatabase {
            synchronized(this) {
                return buildDatabase(context)
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Creates the trip tables; a unique index on trip.trip_id is added last because
            // trip_point and trip_segment reference that text column as their foreign-key parent,
            // and SQLite needs a parent key to be unique.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Создание новой таблицы с нужной структурой
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'trip' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'trip_id' TEXT NOT NULL, 'trip_number' TEXT NOT NULL, 'departure_time' INTEGER NOT NULL, 'total_count_of_seats' INTEGER NOT NULL, 'status_id' TEXT NOT NULL, 'car_id' TEXT, 'car_name' TEXT NOT NULL, 'car_gos_number' TEXT NOT NULL, 'car_color' TEXT NOT NULL, 'car_photo' TEXT NOT NULL, 'comment' TEXT NOT NULL, 'currency' TEXT NOT NULL, 'occupied_seats' INTEGER NOT NULL)"
                )
                // Each point refers to its trip by the text trip_id, not by the integer id, and ON
                // DELETE CASCADE removes a trip's points when the trip row is deleted.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'trip_point' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'point_id' TEXT NOT NULL, 'trip' TEXT NOT NULL, 'position_id' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'city_id' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'apt' TEXT NOT NULL, 'lat' TEXT NOT NULL, 'lon' TEXT NOT NULL, 'comment' TEXT NOT NULL, 'arrival' INTEGER NOT NULL, 'departure' INTEGER NOT NULL, FOREIGN KEY('trip') REFERENCES 'trip'('trip_id') ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                // Segments cascade with their trip the same way; point_start and point_end may be
                // NULL, while every other column is NOT NULL.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'trip_segment' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'trip' TEXT NOT NULL, 'segment_id' TEXT NOT NULL, 'point_start' TEXT, 'point_end' TEXT, 'segment_cost' REAL NOT NULL, 'busy_seats' TEXT NOT NULL, 'label_start' TEXT NOT NULL, 'label_end' TEXT NOT NULL, FOREIGN KEY('trip') REFERENCES 'trip'('trip_id') ON UPDATE NO ACTION ON DELETE CASCADE )"
                )

                // Добавление уникального индекса
                database.execSQL("CREATE UNIQUE INDEX 'index_trip_trip_id' ON 'trip' ('trip_id')")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable and has no default, so rows that already exist read NULL;
                // the 8→9 step later recreates it as NOT NULL.
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'client_can_offer_price' INTEGER")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new table has no index or foreign key, so nothing stops two rows from
                // sharing a group_id.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'tariff_group' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'group_id' TEXT NOT NULL, 'name' TEXT NOT NULL, 'logo' TEXT NOT NULL, 'description' TEXT NOT NULL, 'parent_id' TEXT NOT NULL, 'child_group' TEXT NOT NULL" +
                            ")"
                )
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite refuses to add a NOT NULL column without a default, so DEFAULT 0 is
                // required and gives every existing tariff the value 0.
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'require_prepayment' INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get is_selected = 0, while summary_cost_no_discount is nullable
                // and starts as NULL.
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'is_selected' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'summary_cost_no_discount' TEXT")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates referral_code with is_active stored as an INTEGER, following the same
                // 0/1 pattern as the other flag columns.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'referral_code' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'city_id' TEXT NOT NULL, 'referral_id' TEXT NOT NULL, 'content' TEXT NOT NULL, 'title' TEXT NOT NULL, 'text' TEXT NOT NULL, 'code' TEXT NOT NULL, 'is_active' INTEGER NOT NULL" +
                            ")"
                )
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing tariffs read is_fix = 0 through the default.
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'is_fix' INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            // Tariff is dropped and rebuilt because SQLite's ALTER TABLE cannot change a column's
            // type or nullability; client_can_offer_price, nullable since 2→3, becomes NOT NULL
            // here. Rows are not copied across, so the table is empty after this step.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Создание новой таблицы с обновленной структурой
                database.execSQL("DROP TABLE tariff")
                // Id is still the autoincrement primary key even though it is listed last.
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS 'tariff' (
                    'tariff_id' TEXT NOT NULL, 
                    'name' TEXT NOT NULL, 
                    'icon' TEXT NOT NULL, 
                    'icon_mini' TEXT NOT NULL, 
                    'type' TEXT NOT NULL, 
                    'description' TEXT NOT NULL, 
                    'city_id' TEXT NOT NULL, 
                    'is_bonus' INTEGER NOT NULL, 
                    'client_types' TEXT NOT NULL, 
                    'client_companies' TEXT NOT NULL, 
                    'client_can_offer_price' INTEGER NOT NULL, 
                    'car_class_id' INTEGER NOT NULL, 
                    'tariff_group_id' TEXT NOT NULL, 
                    'position_id' TEXT NOT NULL, 
                    'min_pre_order_time' REAL NOT NULL, 
                    'provider_id' TEXT NOT NULL, 
                    'predv_price' TEXT, 
                    'summary_cost_no_discount' TEXT, 
                    'is_fix' INTEGER NOT NULL, 
                    'for_shop' INTEGER NOT NULL, 
                    'delivery_calculation_type' TEXT NOT NULL, 
                    'require_prepayment' INTEGER NOT NULL, 
                    'unit_price' REAL NOT NULL, 
                    'unit_title' TEXT NOT NULL, 
                    'unit_name' TEXT NOT NULL, 
                    'sort' INTEGER NOT NULL, 
                    'is_selected' INTEGER NOT NULL, 
                    'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )
                """.trimIndent()
                )
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The config_id columns in the next two tables have no FOREIGN KEY clause, so
                // deleting an app_config row leaves its blocks and cities in place.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'app_config' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'type_screen' TEXT NOT NULL" +
                            ")"
                )

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'app_config_block' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'config_id' INTEGER NOT NULL, 'type' TEXT, 'view' TEXT, 'sort' INTEGER NOT NULL" +
                            ")"
                )

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'app_config_city' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'config_id' INTEGER NOT NULL, 'city_id' TEXT NOT NULL, 'tariff_id' TEXT, 'tariff_name' TEXT NOT NULL, 'provider_id' TEXT, 'sort' INTEGER NOT NULL" +
                            ")"
                )

                // Creates shop_news without the type column, which step 11→12 adds.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'shop_news' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'news_id' TEXT NOT NULL, 'date' TEXT NOT NULL, 'title' TEXT NOT NULL, 'text' TEXT NOT NULL, 'logo' TEXT NOT NULL, 'is_fake' INTEGER NOT NULL, 'sort' INTEGER NOT NULL" +
                            ")"
                )

                // Existing specializations, products and sections all read is_fake = 0 through the
                // default.
                database.execSQL("ALTER TABLE 'shop_specialization' ADD COLUMN 'is_fake' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE 'product' ADD COLUMN 'is_fake' INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE 'shop_section' ADD COLUMN 'is_fake' INTEGER NOT NULL DEFAULT 0")
                // Existing sections get an empty-string logo, which satisfies NOT NULL.
                database.execSQL("ALTER TABLE 'shop_section' ADD COLUMN 'logo' TEXT NOT NULL DEFAULT ''")

                // Address is rebuilt rather than altered, so all stored addresses are discarded;
                // in the new layout only lat and lon may be NULL.
                database.execSQL("DROP TABLE address")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'address' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'position' INTEGER NOT NULL, 'order_id' INTEGER NOT NULL, 'use_type' TEXT NOT NULL, 'type' TEXT NOT NULL, 'hash' TEXT NOT NULL, 'apt' TEXT NOT NULL, 'gps_address' INTEGER NOT NULL, 'empty_address' INTEGER NOT NULL, 'intercom' INTEGER NOT NULL, 'floor' TEXT NOT NULL, 'responsible_phone' TEXT NOT NULL, 'refinement' TEXT NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'lat' TEXT, 'lon' TEXT, 'comment' TEXT NOT NULL, 'is_checked' INTEGER NOT NULL" +
                            ")"
                )

                // The rebuilt shop_provider_address uses the text address_id as its primary key,
                // so two rows with the same address_id cannot coexist, and inserting one fails by
                // default.
                database.execSQL("DROP TABLE shop_provider_address")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'shop_provider_address' ('provider_id' TEXT NOT NULL, 'address_id' TEXT NOT NULL, 'is_working_now' INTEGER NOT NULL, 'period' TEXT NOT NULL, 'sort' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'city' TEXT NOT NULL, 'street' TEXT NOT NULL, 'house' TEXT NOT NULL, 'housing' TEXT NOT NULL, 'porch' TEXT NOT NULL, 'lat' TEXT, 'lon' TEXT, 'comment' TEXT NOT NULL, 'is_checked' INTEGER NOT NULL, PRIMARY KEY('address_id')" +
                            ")"
                )
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing providers get allow_preorder = 1 through the default, unlike the 0
                // defaults used for the other flags.
                database.execSQL("ALTER TABLE 'shop_provider' ADD COLUMN 'allow_preorder' INTEGER NOT NULL DEFAULT 1")
                // Both discount columns are nullable, so existing products and product types read
                // NULL.
                database.execSQL("ALTER TABLE 'product' ADD COLUMN 'type_cost_discount' TEXT")
                database.execSQL("ALTER TABLE 'product_type' ADD COLUMN 'cost_discount' TEXT")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every news row that exists at this point gets type 'fake_news'.
                database.execSQL("ALTER TABLE 'shop_news' ADD COLUMN 'type' TEXT NOT NULL DEFAULT 'fake_news'")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates bonus_data and order_time_interval; the latter is rebuilt in the very
                // next step.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'bonus_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'tariff_id' TEXT NOT NULL, 'payment_method' TEXT NOT NULL, 'max_payment_type' TEXT, 'max_payment' TEXT" +
                            ")"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'order_time_interval' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'order_id' INTEGER, 'interval_id' TEXT, 'date' TEXT NOT NULL, 'value' TEXT NOT NULL, 'type' TEXT NOT NULL" +
                            ")"
                )
                // Existing orders read promo as NULL.
                database.execSQL("ALTER TABLE 'orders' ADD COLUMN 'promo' TEXT")
            }
        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Order_time_interval is dropped and recreated only to make value and type
                // nullable, which ALTER TABLE cannot do; rows stored under version 13 are lost.
                database.execSQL("DROP TABLE order_time_interval")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'order_time_interval' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'order_id' INTEGER, 'interval_id' TEXT, 'date' TEXT NOT NULL, 'value' TEXT, 'type' TEXT" +
                            ")"
                )
                // Existing orders read time_interval_id as NULL.
                database.execSQL("ALTER TABLE 'orders' ADD COLUMN 'time_interval_id' TEXT")
                // The table was just recreated empty, so building this unique index cannot hit
                // duplicates; SQLite treats NULLs as distinct, so any number of rows may have a
                // NULL interval_id.
                database.execSQL("CREATE UNIQUE INDEX 'index_order_time_interval_interval_id' ON 'order_time_interval' ('interval_id')")

                // Existing cart rows count as selected_by_user = 1.
                database.execSQL("ALTER TABLE 'shop_cart' ADD COLUMN 'selected_by_user' INTEGER NOT NULL DEFAULT 1")
            }
        }

        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing tariffs get 'one_required' as their address_count.
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'address_count' TEXT NOT NULL DEFAULT 'one_required'")
            }
        }

        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'shop_cart' ADD COLUMN 'price_discount' TEXT")
                // The default is the text '0.0', not a number, because the column is TEXT.
                database.execSQL("ALTER TABLE 'shop_cart' ADD COLUMN 'additive_cost' TEXT NOT NULL DEFAULT '0.0'")
            }
        }

        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both link columns default to empty strings so that existing tariffs satisfy NOT
                // NULL.
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'tariff_link' TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE 'tariff' ADD COLUMN 'tariff_link_url' TEXT NOT NULL DEFAULT ''")

                // Existing providers get 'items', 'rectangle' and an empty promo_banner as their
                // defaults.
                database.execSQL("ALTER TABLE 'shop_provider' ADD COLUMN 'catalog_type' TEXT NOT NULL DEFAULT 'items'")
                database.execSQL("ALTER TABLE 'shop_provider' ADD COLUMN 'image_format' TEXT NOT NULL DEFAULT 'rectangle'")
                database.execSQL("ALTER TABLE 'shop_provider' ADD COLUMN 'promo_banner' TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Room chooses migrations by their start and end versions, not by the order of the
         * addMigrations calls. For example, a file at version 5 runs 5→6, then 6→7, and so on in
         * turn. The destructive fallback applies only when no registered chain reaches the target
         * version. Using applicationContext keeps the database from holding onto an Activity, and
         * allowMainThreadQueries turns off Room's check that otherwise throws on main-thread
         * queries.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .fallbackToDestructiveMigration() // Уничтожение данных при изменении схемы
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .addMigrations(MIGRATION_13_14)
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .allowMainThreadQueries()
                .build()
        }
    }
}
