/*
 * Implements TenantDao on a RoomDatabase for tenant-level data: cities, screen configuration rows
 * with their blocks and cities, shop news, referral codes, tariffs with their bonus data, groups
 * and options, and car models. The constructor builds an insertion, deletion or update adapter for
 * each entity it writes, and a shared statement for each bulk delete or single-column update.
 * Every write method runs one of these inside its own transaction and commits only when the
 * statement returns without throwing. Read methods bind arguments to a pooled query, walk the
 * cursor, and copy each column into a new model object, then close the cursor and release the
 * query in finally. getAppConfig is the one read that assembles related rows: it loads a single
 * app_config row, then two batching helpers fill its block and city lists by config_id.
 */
package com.galrevan.pro.data.storage.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrevan.pro.data.model.CarModel;
import com.galrevan.pro.data.model.City;
import com.galrevan.pro.data.model.shop.News;
import com.galrevan.pro.data.model.tariff.BonusData;
import com.galrevan.pro.data.model.tariff.Tariff;
import com.galrevan.pro.data.model.tariff.TariffGroup;
import com.galrevan.pro.data.model.tariff.TariffOption;
import com.galrevan.pro.data.model.tenant.AppConfig;
import com.galrevan.pro.data.model.tenant.Referral;
import com.galrevan.pro.data.model.tenant.config.ScreenBlock;
import com.galrevan.pro.data.model.tenant.config.ScreenCity;
import com.galrevan.pro.data.model.tenant.config.ScreenConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All fields are final and assigned once in the constructor, so the adapters and shared statements
 * are reused on every call rather than rebuilt. Methods keep no state between calls other than
 * what is stored in the database.
 */
@SuppressWarnings("unchecked")
public final class TenantDao_Impl extends TenantDao {
    /**
     * Database behind every adapter, shared statement and query in this class; its
     * beginTransaction, setTransactionSuccessful and endTransaction calls bracket every write
     * method.
     */
    private final RoomDatabase __db;

    /**
     * Writes City rows with INSERT OR REPLACE, so a new row that collides with an existing key
     * replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter<City> __insertionAdapterOfCity;

    /**
     * Writes ScreenBlock rows into app_config_block with INSERT OR REPLACE; these are the rows
     * getAppConfig later gathers under their config_id.
     */
    private final EntityInsertionAdapter<ScreenBlock> __insertionAdapterOfScreenBlock;

    /**
     * Writes ScreenConfig rows into app_config with INSERT OR REPLACE; getAppConfig and
     * getScreenConfig read them back.
     */
    private final EntityInsertionAdapter<ScreenConfig> __insertionAdapterOfScreenConfig;

    /**
     * Writes ScreenCity rows into app_config_city with INSERT OR REPLACE; getAppConfig groups them
     * under their config_id.
     */
    private final EntityInsertionAdapter<ScreenCity> __insertionAdapterOfScreenCity;

    /**
     * Writes News rows into shop_news with INSERT OR IGNORE, so a conflicting row is skipped and
     * the existing row is kept unchanged.
     */
    private final EntityInsertionAdapter<News> __insertionAdapterOfNews;

    /**
     * Writes Referral rows into referral_code with INSERT OR IGNORE, so a conflicting row is
     * skipped rather than replacing the stored one.
     */
    private final EntityInsertionAdapter<Referral> __insertionAdapterOfReferral;

    /**
     * Writes Tariff rows with INSERT OR REPLACE; used both for single inserts and for the list
     * insert in insertAll.
     */
    private final EntityInsertionAdapter<Tariff> __insertionAdapterOfTariff;

    /**
     * Writes BonusData rows into bonus_data with INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<BonusData> __insertionAdapterOfBonusData;

    /**
     * Writes TariffGroup rows with INSERT OR REPLACE; shared by insertTariffGroup and
     * insertTariffGroupList.
     */
    private final EntityInsertionAdapter<TariffGroup> __insertionAdapterOfTariffGroup;

    /**
     * Writes TariffOption rows into tariff_options with INSERT OR IGNORE, so an option that
     * conflicts with a stored one is silently dropped.
     */
    private final EntityInsertionAdapter<TariffOption> __insertionAdapterOfTariffOption;

    /**
     * Writes CarModel rows with INSERT OR IGNORE, so a conflicting model keeps its stored values,
     * including its checked flag.
     */
    private final EntityInsertionAdapter<CarModel> __insertionAdapterOfCarModel;

    /**
     * Deletes one shop_news row chosen only by the entity's numeric id; the other fields of the
     * passed News play no part.
     */
    private final EntityDeletionOrUpdateAdapter<News> __deletionAdapterOfNews;

    /**
     * Deletes one tariff row chosen by the entity's numeric id, not by its String tariff id.
     */
    private final EntityDeletionOrUpdateAdapter<Tariff> __deletionAdapterOfTariff;

    /**
     * Deletes one bonus_data row chosen by the entity's numeric id.
     */
    private final EntityDeletionOrUpdateAdapter<BonusData> __deletionAdapterOfBonusData;

    /**
     * Deletes one tariff_group row chosen by the entity's numeric id; deleteTariffGroup also has
     * overloads taking a raw id or a group_id.
     */
    private final EntityDeletionOrUpdateAdapter<TariffGroup> __deletionAdapterOfTariffGroup;

    /**
     * Deletes one tariff_options row chosen by the entity's numeric id.
     */
    private final EntityDeletionOrUpdateAdapter<TariffOption> __deletionAdapterOfTariffOption;

    /**
     * Rewrites every column of the city row whose id equals the entity's id, using UPDATE OR
     * REPLACE.
     */
    private final EntityDeletionOrUpdateAdapter<City> __updateAdapterOfCity;

    /**
     * Rewrites every column of the shop_news row whose id equals the entity's id, using UPDATE OR
     * REPLACE.
     */
    private final EntityDeletionOrUpdateAdapter<News> __updateAdapterOfNews;

    /**
     * Rewrites every column of the referral_code row whose id equals the entity's id, using UPDATE
     * OR REPLACE.
     */
    private final EntityDeletionOrUpdateAdapter<Referral> __updateAdapterOfReferral;

    /**
     * Rewrites all 31 columns of the tariff row whose id equals the entity's id, using UPDATE OR
     * REPLACE.
     */
    private final EntityDeletionOrUpdateAdapter<Tariff> __updateAdapterOfTariff;

    /**
     * Rewrites every column of the bonus_data row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<BonusData> __updateAdapterOfBonusData;

    /**
     * Rewrites every column of the tariff_group row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<TariffGroup> __updateAdapterOfTariffGroup;

    /**
     * Statement that empties the city table; no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCityList;

    /**
     * Statement that empties app_config_block; no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearBlockList;

    /**
     * Statement that empties app_config; no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearScreenConfigList;

    /**
     * Statement that empties app_config_city; no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearScreenCityList;

    /**
     * Statement that deletes shop_news rows by their String news_id, as opposed to the numeric id
     * the deletion adapter uses.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNews;

    /**
     * Statement that deletes shop_news rows of the two news types only, leaving promo rows in
     * place.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewsList;

    /**
     * Statement that deletes shop_news rows of the two promo types only, leaving news rows in
     * place.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteProviderBannerList;

    /**
     * Statement that deletes referral_code rows by referral_id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteReferral;

    /**
     * Statement that empties referral_code.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteReferralList;

    /**
     * Statement that empties tariff.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTariffList;

    /**
     * Statement that empties bonus_data.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBonusDataList;

    /**
     * Statement that deletes a tariff_group row by numeric id, used by deleteTariffGroup(long).
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTariffGroup;

    /**
     * Statement that deletes tariff_group rows by group_id, used by deleteTariffGroup(String); the
     * suffix only keeps it apart from the numeric-id statement above.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTariffGroup_1;

    /**
     * Statement that empties tariff_group.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTariffGroupList;

    /**
     * Statement that changes only selected_count of one tariff_options row, leaving the rest of
     * the option untouched.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetTariffOptionSelectedCount;

    /**
     * Statement that empties tariff_options.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTariffOptionList;

    /**
     * Statement that sets the checked flag of car models matching both a tariff id and a model id.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetCarModelSelectedState;

    /**
     * Statement that clears the checked flag of every car model under one tariff id.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetCheckedCarModelList;

    /**
     * Statement that clears the checked flag of every car model in the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetAllCheckedCarModelList;

    /**
     * Statement that empties car_model.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteModelList;

    /**
     * Builds every adapter and shared statement against the given database. Each createQuery only
     * supplies SQL text; a statement is compiled when an adapter or statement is first acquired,
     * so constructing the DAO does not touch the database.
     */
    public TenantDao_Impl(RoomDatabase __db) {
        // Stored so the write and read methods below can open transactions and run queries; each
        // anonymous adapter below also receives it to compile its own statement.
        this.__db = __db;
        // City insertion adapter: createQuery gives the SQL, and bind copies one City into its
        // placeholders in the same order.
        this.__insertionAdapterOfCity = new EntityInsertionAdapter<City>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder order fixes the bind indexes below: id is 1, city_id 2, city_name 3,
                // lat 4, lon 5, currency 6, phone 7, polygon 8. nullif(?, 0) turns an id of 0 into
                // NULL, so a city that has never been saved gets a row id assigned by SQLite; any
                // other id is written as given and, with OR REPLACE, displaces a row already
                // holding it.
                return "INSERT OR REPLACE INTO `city`(`id`,`city_id`,`city_name`,`lat`,`lon`,`currency`,`phone`,`polygon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, City value) {
                // getId() returns a primitive, so it is bound directly; a value of 0 becomes NULL
                // only through nullif in the SQL, not here.
                stmt.bindLong(1, value.getId());
                // Nullable text fields are bound as SQL NULL when absent, because bindString
                // rejects a null value; the same check guards every String column in this class.
                if (value.getCityId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCityId());
                }
                if (value.getCityName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCityName());
                }
                // lat and lon come from primitive getters, so these two columns always receive a
                // number and never NULL.
                stmt.bindDouble(4, value.getLat());
                stmt.bindDouble(5, value.getLon());
                if (value.getCurrency() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCurrency());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhone());
                }
                if (value.getPolygon() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPolygon());
                }
            }
        };
        // ScreenBlock insertion adapter; its bind order follows the column list in createQuery.
        this.__insertionAdapterOfScreenBlock = new EntityInsertionAdapter<ScreenBlock>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Index 1 is id (0 becomes NULL through nullif), 2 config_id, 3 type, 4 view, 5
                // sort. With OR REPLACE, writing a block whose id already exists overwrites that
                // block.
                return "INSERT OR REPLACE INTO `app_config_block`(`id`,`config_id`,`type`,`view`,`sort`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScreenBlock value) {
                stmt.bindLong(1, value.getId());
                // config_id is a primitive long here, so a block always carries a numeric parent
                // id; the getAppConfig helper groups blocks by exactly this value.
                stmt.bindLong(2, value.getConfigId());
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getView() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getView());
                }
                // sort is a primitive int widened to long for binding; it is stored as given and
                // no query in this class orders by it.
                stmt.bindLong(5, value.getSort());
            }
        };
        // ScreenConfig insertion adapter for the app_config table.
        this.__insertionAdapterOfScreenConfig = new EntityInsertionAdapter<ScreenConfig>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Only two columns: id at index 1, turned into NULL when 0 so SQLite assigns it,
                // and type_screen at index 2.
                return "INSERT OR REPLACE INTO `app_config`(`id`,`type_screen`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScreenConfig value) {
                // The id written here is what ScreenBlock and ScreenCity rows point to through
                // config_id, and what getAppConfig uses as its grouping key.
                stmt.bindLong(1, value.getId());
                // type_screen is nullable; getAppConfig only returns a null config when both this
                // column and id read as NULL.
                if (value.getScreenType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getScreenType());
                }
            }
        };
        // ScreenCity insertion adapter for app_config_city.
        this.__insertionAdapterOfScreenCity = new EntityInsertionAdapter<ScreenCity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Index 1 id (0 becomes NULL), 2 config_id, 3 city_id, 4 tariff_id, 5 tariff_name,
                // 6 provider_id, 7 sort.
                return "INSERT OR REPLACE INTO `app_config_city`(`id`,`config_id`,`city_id`,`tariff_id`,`tariff_name`,`provider_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScreenCity value) {
                stmt.bindLong(1, value.getId());
                // config_id is a primitive long and links the row to an app_config id;
                // getAppConfig's city helper gathers rows by this value.
                stmt.bindLong(2, value.getConfigId());
                // city_id, tariff_id, tariff_name and provider_id are all nullable text and follow
                // the same null check.
                if (value.getCityId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCityId());
                }
                if (value.getTariffId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTariffId());
                }
                if (value.getTariffName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTariffName());
                }
                if (value.getProviderId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProviderId());
                }
                // sort is bound last at index 7 as a primitive int.
                stmt.bindLong(7, value.getSort());
            }
        };
        // News insertion adapter for shop_news.
        this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR IGNORE: when the row would collide with an existing one on a key, SQLite
                // keeps the stored row and inserts nothing, and insertAndReturnId then reports -1
                // instead of a row id. Index 1 id (0 becomes NULL), 2 news_id, 3 date, 4 title, 5
                // logo, 6 text, 7 type, 8 is_fake, 9 sort.
                return "INSERT OR IGNORE INTO `shop_news`(`id`,`news_id`,`date`,`title`,`logo`,`text`,`type`,`is_fake`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, News value) {
                // A News with id 0 gets a fresh row id; a News carrying a stored id that already
                // exists is the case OR IGNORE skips.
                stmt.bindLong(1, value.getId());
                if (value.getNewsId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNewsId());
                }
                // The model's timestamp is stored in the column named date, as text rather than as
                // a number.
                if (value.getTimestamp() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTimestamp());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getLogo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLogo());
                }
                if (value.getText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getText());
                }
                // type decides which bulk delete removes the row: 'news' and 'fake_news' go with
                // deleteNewsList, 'promo' and 'fake_promo' with deleteProviderBannerList.
                if (value.getType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getType());
                }
                // is_fake is stored as 1 for true and 0 for false; the readers treat any nonzero
                // value as true.
                final int _tmp;
                _tmp = value.isFake() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                stmt.bindLong(9, value.getSort());
            }
        };
        // Referral insertion adapter for referral_code.
        this.__insertionAdapterOfReferral = new EntityInsertionAdapter<Referral>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Unlike most tables here, id is the last column, so its nullif placeholder is
                // index 8 and city_id starts at 1. OR IGNORE keeps an existing conflicting row and
                // makes insertAndReturnId report -1.
                return "INSERT OR IGNORE INTO `referral_code`(`city_id`,`referral_id`,`content`,`title`,`text`,`code`,`is_active`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Referral value) {
                // city_id is what getReferralByCity matches on; a null value is stored as NULL and
                // can never be found by that lookup.
                if (value.getCityId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCityId());
                }
                // referral_id is what getReferral and deleteReferral match on.
                if (value.getReferralId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReferralId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getText() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getText());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCode());
                }
                // is_active is stored as 1 or 0 and read back as true for any nonzero value.
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                // Numeric id bound last at index 8, matching its position in the column list; 0
                // becomes NULL in the SQL.
                stmt.bindLong(8, value.getId());
            }
        };
        // Tariff insertion adapter; the column list and the bind indexes below must stay in step.
        this.__insertionAdapterOfTariff = new EntityInsertionAdapter<Tariff>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Thirty-one placeholders in column order: tariff_id is 1 and the numeric id is
                // last at 31 through nullif. Indexes are positional, so inserting or removing one
                // bind without updating every later index would shift each following field into
                // the wrong column.
                return "INSERT OR REPLACE INTO `tariff`(`tariff_id`,`name`,`icon`,`icon_mini`,`type`,`description`,`address_count`,`city_id`,`tariff_link`,`tariff_link_url`,`is_bonus`,`client_types`,`client_companies`,`client_can_offer_price`,`car_class_id`,`tariff_group_id`,`position_id`,`min_pre_order_time`,`provider_id`,`predv_price`,`summary_cost_no_discount`,`is_fix`,`for_shop`,`delivery_calculation_type`,`require_prepayment`,`unit_price`,`unit_title`,`unit_name`,`sort`,`is_selected`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tariff value) {
                // tariff_id is the String key that getTariff, BonusData, options and car models
                // refer to; it is separate from the numeric id at index 31.
                if (value.getTariffId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTariffId());
                }
                if (value.getTariffName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTariffName());
                }
                if (value.getTariffIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTariffIcon());
                }
                if (value.getTariffIconMini() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTariffIconMini());
                }
                if (value.getTariffType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTariffType());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getAddressCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAddressCount());
                }
                if (value.getCityId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCityId());
                }
                if (value.getTariffLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTariffLink());
                }
                if (value.getTariffLinkUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTariffLinkUrl());
                }
                // Booleans are written as 1 or 0, each at its own index: is_bonus 11,
                // client_can_offer_price 14, is_fix 22, for_shop 23, require_prepayment 25,
                // is_selected 30.
                final int _tmp;
                _tmp = value.getBonus() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                if (value.getClientTypes() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getClientTypes());
                }
                if (value.getClientCompanies() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getClientCompanies());
                }
                final int _tmp_1;
                _tmp_1 = value.getAllowOfferPrice() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                // car_class_id comes from a primitive getter and is always a number.
                stmt.bindLong(15, value.getCarClassId());
                // tariff_group_id is text and is what getTariffListOfGroup filters on.
                if (value.getTariffGroupId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTariffGroupId());
                }
                if (value.getPositionId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPositionId());
                }
                // min_pre_order_time is bound as a double and read back with getDouble.
                stmt.bindDouble(18, value.getMinPreOrderTime());
                if (value.getProviderId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getProviderId());
                }
                // predv_price and summary_cost_no_discount are stored as text, not as numbers, so
                // any arithmetic on them happens outside this class.
                if (value.getPredvPrice() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getPredvPrice());
                }
                if (value.getSummaryCostNoDiscount() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSummaryCostNoDiscount());
                }
                final int _tmp_2;
                _tmp_2 = value.isFix() ? 1 : 0;
                stmt.bindLong(22, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getForShop() ? 1 : 0;
                stmt.bindLong(23, _tmp_3);
                if (value.getDeliveryCalcType() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDeliveryCalcType());
                }
                final int _tmp_4;
                _tmp_4 = value.getPrepaymentRequired() ? 1 : 0;
                stmt.bindLong(25, _tmp_4);
                // unit_price is a primitive double, unlike the text price columns above.
                stmt.bindDouble(26, value.getUnitPrice());
                if (value.getUnitTitle() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUnitTitle());
                }
                if (value.getUnitName() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getUnitName());
                }
                // sort at index 29, then is_selected at 30.
                stmt.bindLong(29, value.getSort());
                final int _tmp_5;
                _tmp_5 = value.isSelected() ? 1 : 0;
                stmt.bindLong(30, _tmp_5);
                // Numeric id last at index 31; an id of 0 is written as NULL so SQLite picks the
                // row id.
                stmt.bindLong(31, value.getId());
            }
        };
        // BonusData insertion adapter for bonus_data.
        this.__insertionAdapterOfBonusData = new EntityInsertionAdapter<BonusData>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Index 1 tariff_id, 2 payment_method, 3 max_payment_type, 4 max_payment, and the
                // numeric id last at 5 through nullif.
                return "INSERT OR REPLACE INTO `bonus_data`(`tariff_id`,`payment_method`,`max_payment_type`,`max_payment`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BonusData value) {
                // tariffId is read as a public field rather than through a getter; it is the value
                // getBonusData looks rows up by.
                if (value.tariffId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.tariffId);
                }
                if (value.getPaymentMethod() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPaymentMethod());
                }
                if (value.getMaxPaymentType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMaxPaymentType());
                }
                // max_payment is text here, not a number.
                if (value.getMaxPayment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMaxPayment());
                }
                // Numeric id bound last; 0 becomes NULL in the SQL.
                stmt.bindLong(5, value.getId());
            }
        };
        // TariffGroup insertion adapter.
        this.__insertionAdapterOfTariffGroup = new EntityInsertionAdapter<TariffGroup>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Index 1 id (0 becomes NULL), 2 group_id, 3 name, 4 logo, 5 description, 6
                // parent_id, 7 child_group.
                return "INSERT OR REPLACE INTO `tariff_group`(`id`,`group_id`,`name`,`logo`,`description`,`parent_id`,`child_group`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TariffGroup value) {
                stmt.bindLong(1, value.getId());
                // groupId is a public field; group_id is what getTariffGroup(String) and
                // deleteTariffGroup(String) match on.
                if (value.groupId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupId);
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getLogo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLogo());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                // parent_id and child_group are stored as plain text; this class does not follow
                // them to other rows.
                if (value.getParentId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getParentId());
                }
                if (value.getChildGroup() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getChildGroup());
                }
            }
        };
        // TariffOption insertion adapter for tariff_options.
        this.__insertionAdapterOfTariffOption = new EntityInsertionAdapter<TariffOption>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR IGNORE: an option that conflicts with a stored one is dropped and the stored
                // row, with its selected_count, stays. Index 1 id (0 becomes NULL), 2
                // option_id_primary, 3 option_id_secondary, 4 price, 5 max_quantity, 6 logo, 7
                // selected_count, 8 tariff_type, 9 option_name, 10 tariff_id, 11 sort.
                return "INSERT OR IGNORE INTO `tariff_options`(`id`,`option_id_primary`,`option_id_secondary`,`price`,`max_quantity`,`logo`,`selected_count`,`tariff_type`,`option_name`,`tariff_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TariffOption value) {
                stmt.bindLong(1, value.getId());
                if (value.getOptionIdPrimary() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOptionIdPrimary());
                }
                if (value.getOptionIdSecondary() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOptionIdSecondary());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPrice());
                }
                // max_quantity is filled from getMaxItemCount, a primitive count.
                stmt.bindLong(5, value.getMaxItemCount());
                if (value.getLogo() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLogo());
                }
                // The entity's current selected_count is written as its starting value;
                // setTariffOptionSelectedCount later changes only this column.
                stmt.bindLong(7, value.getSelectedCount());
                if (value.getTariffType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTariffType());
                }
                if (value.getName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getName());
                }
                // tariff_id is bound with bindLong here, so the option's tariff id is numeric,
                // unlike the String tariff ids used by Tariff and CarModel.
                stmt.bindLong(10, value.getTariffId());
                stmt.bindLong(11, value.getSort());
            }
        };
        // CarModel insertion adapter.
        this.__insertionAdapterOfCarModel = new EntityInsertionAdapter<CarModel>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Index 1 id (0 becomes NULL), 2 brand, 3 model, 4 brand_id, 5 model_id, 6
                // checked, 7 tariff_id, 8 sort. OR IGNORE keeps a conflicting stored model
                // unchanged.
                return "INSERT OR IGNORE INTO `car_model`(`id`,`brand`,`model`,`brand_id`,`model_id`,`checked`,`tariff_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarModel value) {
                stmt.bindLong(1, value.getId());
                if (value.getBrand() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBrand());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModel());
                }
                if (value.getBrandId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBrandId());
                }
                if (value.getModelId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getModelId());
                }
                // checked is stored as 1 or 0; getCheckedModelList selects checked = 1, which
                // matches exactly the rows written with true.
                final int _tmp;
                _tmp = value.getChecked() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // tariff_id is text here and is the value the reset and selection statements group
                // models by.
                if (value.getTariffId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTariffId());
                }
                stmt.bindLong(8, value.getSort());
            }
        };
        // News deletion adapter; it binds only the id.
        this.__deletionAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches on id alone, so an id that is 0 or belongs to no row deletes nothing and
                // raises no error.
                return "DELETE FROM `shop_news` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, News value) {
                // Only getId() is read from the passed object.
                stmt.bindLong(1, value.getId());
            }
        };
        // Tariff deletion adapter, keyed by numeric id.
        this.__deletionAdapterOfTariff = new EntityDeletionOrUpdateAdapter<Tariff>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes by numeric id; the String tariff_id of the passed Tariff is ignored.
                return "DELETE FROM `tariff` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tariff value) {
                // Only the numeric id is bound.
                stmt.bindLong(1, value.getId());
            }
        };
        // BonusData deletion adapter, keyed by numeric id.
        this.__deletionAdapterOfBonusData = new EntityDeletionOrUpdateAdapter<BonusData>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes one row by id; rows sharing the same tariff_id are unaffected.
                return "DELETE FROM `bonus_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BonusData value) {
                // Only the numeric id is bound.
                stmt.bindLong(1, value.getId());
            }
        };
        // TariffGroup deletion adapter, keyed by numeric id.
        this.__deletionAdapterOfTariffGroup = new EntityDeletionOrUpdateAdapter<TariffGroup>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same effect as deleteTariffGroup(long) with the entity's id.
                return "DELETE FROM `tariff_group` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TariffGroup value) {
                // Only the numeric id is bound.
                stmt.bindLong(1, value.getId());
            }
        };
        // TariffOption deletion adapter, keyed by numeric id.
        this.__deletionAdapterOfTariffOption = new EntityDeletionOrUpdateAdapter<TariffOption>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes one option by id; other options of the same tariff stay.
                return "DELETE FROM `tariff_options` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TariffOption value) {
                // Only the numeric id is bound.
                stmt.bindLong(1, value.getId());
            }
        };
        // City update adapter.
        this.__updateAdapterOfCity = new EntityDeletionOrUpdateAdapter<City>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Sets every column, id included, from the entity and matches the target row by
                // that same id at index 9. OR REPLACE means that if the new values collide with a
                // different row on a unique key, that other row is deleted rather than the update
                // failing.
                return "UPDATE OR REPLACE `city` SET `id` = ?,`city_id` = ?,`city_name` = ?,`lat` = ?,`lon` = ?,`currency` = ?,`phone` = ?,`polygon` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, City value) {
                // Index 1 writes the id into SET; the same value is bound again at 9 for WHERE.
                stmt.bindLong(1, value.getId());
                if (value.getCityId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCityId());
                }
                if (value.getCityName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCityName());
                }
                // Coordinates are overwritten with the entity's primitive values, so an update can
                // never leave them NULL.
                stmt.bindDouble(4, value.getLat());
                stmt.bindDouble(5, value.getLon());
                if (value.getCurrency() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCurrency());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhone());
                }
                if (value.getPolygon() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPolygon());
                }
                // Second binding of the id fills the WHERE placeholder; with the same value in SET
                // and WHERE the row keeps its id.
                stmt.bindLong(9, value.getId());
            }
        };
        // News update adapter.
        this.__updateAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Nine SET placeholders in column order plus the WHERE id at 10; OR REPLACE drops
                // a different row that would conflict on a unique key.
                return "UPDATE OR REPLACE `shop_news` SET `id` = ?,`news_id` = ?,`date` = ?,`title` = ?,`logo` = ?,`text` = ?,`type` = ?,`is_fake` = ?,`sort` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, News value) {
                stmt.bindLong(1, value.getId());
                if (value.getNewsId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNewsId());
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTimestamp());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getLogo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLogo());
                }
                if (value.getText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getText());
                }
                if (value.getType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getType());
                }
                final int _tmp;
                // is_fake is rewritten as 1 or 0 from the entity.
                _tmp = value.isFake() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                stmt.bindLong(9, value.getSort());
                // WHERE id uses the same id bound at index 1.
                stmt.bindLong(10, value.getId());
            }
        };
        // Referral update adapter.
        this.__updateAdapterOfReferral = new EntityDeletionOrUpdateAdapter<Referral>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // id is the last SET column here, so it is bound at 8 and again at 9 for WHERE.
                return "UPDATE OR REPLACE `referral_code` SET `city_id` = ?,`referral_id` = ?,`content` = ?,`title` = ?,`text` = ?,`code` = ?,`is_active` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Referral value) {
                if (value.getCityId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCityId());
                }
                if (value.getReferralId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReferralId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getText() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getText());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCode());
                }
                final int _tmp;
                // is_active is rewritten as 1 or 0.
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                // Index 8 writes id into SET.
                stmt.bindLong(8, value.getId());
                // Index 9 fills WHERE id with the same value, so the id itself never changes.
                stmt.bindLong(9, value.getId());
            }
        };
        // Tariff update adapter.
        this.__updateAdapterOfTariff = new EntityDeletionOrUpdateAdapter<Tariff>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Thirty-one SET placeholders in the same order as the insert, with id at 31, then
                // WHERE id at 32; the bind indexes up to 31 mirror the insertion adapter exactly.
                return "UPDATE OR REPLACE `tariff` SET `tariff_id` = ?,`name` = ?,`icon` = ?,`icon_mini` = ?,`type` = ?,`description` = ?,`address_count` = ?,`city_id` = ?,`tariff_link` = ?,`tariff_link_url` = ?,`is_bonus` = ?,`client_types` = ?,`client_companies` = ?,`client_can_offer_price` = ?,`car_class_id` = ?,`tariff_group_id` = ?,`position_id` = ?,`min_pre_order_time` = ?,`provider_id` = ?,`predv_price` = ?,`summary_cost_no_discount` = ?,`is_fix` = ?,`for_shop` = ?,`delivery_calculation_type` = ?,`require_prepayment` = ?,`unit_price` = ?,`unit_title` = ?,`unit_name` = ?,`sort` = ?,`is_selected` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tariff value) {
                if (value.getTariffId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTariffId());
                }
                if (value.getTariffName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTariffName());
                }
                if (value.getTariffIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTariffIcon());
                }
                if (value.getTariffIconMini() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTariffIconMini());
                }
                if (value.getTariffType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTariffType());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getAddressCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAddressCount());
                }
                if (value.getCityId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCityId());
                }
                if (value.getTariffLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTariffLink());
                }
                if (value.getTariffLinkUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTariffLinkUrl());
                }
                // Booleans again go in as 1 or 0 at indexes 11, 14, 22, 23, 25 and 30.
                final int _tmp;
                _tmp = value.getBonus() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                if (value.getClientTypes() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getClientTypes());
                }
                if (value.getClientCompanies() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getClientCompanies());
                }
                final int _tmp_1;
                _tmp_1 = value.getAllowOfferPrice() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                stmt.bindLong(15, value.getCarClassId());
                if (value.getTariffGroupId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTariffGroupId());
                }
                if (value.getPositionId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPositionId());
                }
                stmt.bindDouble(18, value.getMinPreOrderTime());
                if (value.getProviderId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getProviderId());
                }
                if (value.getPredvPrice() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getPredvPrice());
                }
                if (value.getSummaryCostNoDiscount() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSummaryCostNoDiscount());
                }
                final int _tmp_2;
                _tmp_2 = value.isFix() ? 1 : 0;
                stmt.bindLong(22, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getForShop() ? 1 : 0;
                stmt.bindLong(23, _tmp_3);
                if (value.getDeliveryCalcType() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDeliveryCalcType());
                }
                final int _tmp_4;
                _tmp_4 = value.getPrepaymentRequired() ? 1 : 0;
                stmt.bindLong(25, _tmp_4);
                stmt.bindDouble(26, value.getUnitPrice());
                if (value.getUnitTitle() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUnitTitle());
                }
                if (value.getUnitName() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getUnitName());
                }
                stmt.bindLong(29, value.getSort());
                final int _tmp_5;
                _tmp_5 = value.isSelected() ? 1 : 0;
                stmt.bindLong(30, _tmp_5);
                // Index 31 sets id.
                stmt.bindLong(31, value.getId());
                // Index 32 selects the row by the same id.
                stmt.bindLong(32, value.getId());
            }
        };
        // BonusData update adapter.
        this.__updateAdapterOfBonusData = new EntityDeletionOrUpdateAdapter<BonusData>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Four data columns, id in SET at 5, then WHERE id at 6.
                return "UPDATE OR REPLACE `bonus_data` SET `tariff_id` = ?,`payment_method` = ?,`max_payment_type` = ?,`max_payment` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BonusData value) {
                // tariffId is read as a field, as in the insertion adapter.
                if (value.tariffId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.tariffId);
                }
                if (value.getPaymentMethod() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPaymentMethod());
                }
                if (value.getMaxPaymentType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMaxPaymentType());
                }
                if (value.getMaxPayment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMaxPayment());
                }
                // Index 5 sets id.
                stmt.bindLong(5, value.getId());
                // Index 6 selects the row by the same id.
                stmt.bindLong(6, value.getId());
            }
        };
        // TariffGroup update adapter.
        this.__updateAdapterOfTariffGroup = new EntityDeletionOrUpdateAdapter<TariffGroup>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // id first in SET at 1, six text columns, then WHERE id at 8.
                return "UPDATE OR REPLACE `tariff_group` SET `id` = ?,`group_id` = ?,`name` = ?,`logo` = ?,`description` = ?,`parent_id` = ?,`child_group` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TariffGroup value) {
                // Index 1 writes the id into SET.
                stmt.bindLong(1, value.getId());
                if (value.groupId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.groupId);
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getLogo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLogo());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getParentId());
                }
                if (value.getChildGroup() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getChildGroup());
                }
                // WHERE id reuses the id bound at index 1.
                stmt.bindLong(8, value.getId());
            }
        };
        // Shared statement behind deleteCityList.
        this.__preparedStmtOfDeleteCityList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE clause, so running it removes every city row.
                final String _query = "DELETE FROM city";
                return _query;
            }
        };
        // Shared statement behind clearBlockList.
        this.__preparedStmtOfClearBlockList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every app_config_block row regardless of config_id.
                final String _query = "DELETE FROM app_config_block";
                return _query;
            }
        };
        // Shared statement behind clearScreenConfigList.
        this.__preparedStmtOfClearScreenConfigList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes only from app_config; the statement itself issues no delete on block or
                // city rows.
                final String _query = "DELETE FROM app_config";
                return _query;
            }
        };
        // Shared statement behind clearScreenCityList.
        this.__preparedStmtOfClearScreenCityList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every app_config_city row.
                final String _query = "DELETE FROM app_config_city";
                return _query;
            }
        };
        // Shared statement behind deleteNews(String).
        this.__preparedStmtOfDeleteNews = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // One placeholder for news_id; every row with that news_id is removed, not only
                // the first.
                final String _query = "DELETE FROM shop_news WHERE news_id = ?";
                return _query;
            }
        };
        // Shared statement behind deleteNewsList.
        this.__preparedStmtOfDeleteNewsList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Only rows whose type is exactly 'fake_news' or 'news' are removed; promo rows,
                // rows of other types and rows with a NULL type stay.
                final String _query = "DELETE FROM shop_news WHERE type = 'fake_news' OR type = 'news'";
                return _query;
            }
        };
        // Shared statement behind deleteProviderBannerList.
        this.__preparedStmtOfDeleteProviderBannerList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Only rows whose type is exactly 'fake_promo' or 'promo' are removed; news rows
                // and any other type stay.
                final String _query = "DELETE FROM shop_news WHERE type = 'fake_promo' OR type = 'promo'";
                return _query;
            }
        };
        // Shared statement behind deleteReferral.
        this.__preparedStmtOfDeleteReferral = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every referral_code row with the bound referral_id.
                final String _query = "DELETE FROM referral_code WHERE referral_id = ?";
                return _query;
            }
        };
        // Shared statement behind deleteReferralList.
        this.__preparedStmtOfDeleteReferralList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE clause; empties referral_code.
                final String _query = "DELETE FROM referral_code";
                return _query;
            }
        };
        // Shared statement behind deleteTariffList.
        this.__preparedStmtOfDeleteTariffList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Empties tariff; bonus_data, options and car models are separate tables and this
                // statement does not delete from them.
                final String _query = "DELETE FROM tariff";
                return _query;
            }
        };
        // Shared statement behind deleteBonusDataList.
        this.__preparedStmtOfDeleteBonusDataList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Empties bonus_data.
                final String _query = "DELETE FROM bonus_data";
                return _query;
            }
        };
        // Shared statement behind deleteTariffGroup(long).
        this.__preparedStmtOfDeleteTariffGroup = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches the numeric id.
                final String _query = "DELETE FROM  tariff_group WHERE id = ?";
                return _query;
            }
        };
        // Shared statement behind deleteTariffGroup(String).
        this.__preparedStmtOfDeleteTariffGroup_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches the text group_id; every row with that value is removed.
                final String _query = "DELETE FROM tariff_group WHERE group_id = ?";
                return _query;
            }
        };
        // Shared statement behind deleteTariffGroupList.
        this.__preparedStmtOfDeleteTariffGroupList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Empties tariff_group.
                final String _query = "DELETE FROM tariff_group";
                return _query;
            }
        };
        // Shared statement behind setTariffOptionSelectedCount.
        this.__preparedStmtOfSetTariffOptionSelectedCount = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Two placeholders in SQL order: the new count first, then the row id, which is
                // the order setTariffOptionSelectedCount binds them in.
                final String _query = "UPDATE tariff_options SET selected_count = ? WHERE id = ?";
                return _query;
            }
        };
        // Shared statement behind deleteTariffOptionList.
        this.__preparedStmtOfDeleteTariffOptionList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Empties tariff_options, including every selected_count.
                final String _query = "DELETE FROM tariff_options";
                return _query;
            }
        };
        // Shared statement behind setCarModelSelectedState.
        this.__preparedStmtOfSetCarModelSelectedState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Three placeholders: checked (1 or 0), then tariff_id, then model_id; a row
                // changes only when both ids match.
                final String _query = "UPDATE car_model SET checked = ? WHERE tariff_id = ? AND model_id = ?";
                return _query;
            }
        };
        // Shared statement behind resetCheckedCarModelList.
        this.__preparedStmtOfResetCheckedCarModelList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Clears checked for every model of one tariff; models of other tariffs keep their
                // flags.
                final String _query = "UPDATE car_model SET checked = 0 WHERE tariff_id = ?";
                return _query;
            }
        };
        // Shared statement behind resetAllCheckedCarModelList.
        this.__preparedStmtOfResetAllCheckedCarModelList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE clause, so every car model ends with checked = 0.
                final String _query = "UPDATE car_model SET checked = 0";
                return _query;
            }
        };
        // Shared statement behind deleteModelList.
        this.__preparedStmtOfDeleteModelList = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Empties car_model.
                final String _query = "DELETE FROM car_model";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one city and returns the SQLite row id of the row written. The insert
     * runs in its own transaction, so a failure leaves the table as it was.
     */
    @Override
    public long insertCity(final City city) {
        // The transaction is opened before the insert so the write and its commit form one unit.
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the city through the adapter and returns the new row id;
            // with nullif, a city passed with id 0 comes back with the id SQLite assigned.
            long _result = __insertionAdapterOfCity.insertAndReturnId(city);
            // Marks the transaction for commit; reached only if the insert returned normally.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path: commits when marked successful, rolls back when the insert threw
            // before the mark.
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one screen block and returns its row id, in its own transaction like
     * insertCity.
     */
    @Override
    public long insertBlock(final ScreenBlock block) {
        __db.beginTransaction();
        try {
            // The returned id is the block's row id, not its config_id.
            long _result = __insertionAdapterOfScreenBlock.insertAndReturnId(block);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one app_config row and returns its row id. That id is the key
     * ScreenBlock and ScreenCity rows should carry in config_id for getAppConfig to find them.
     */
    @Override
    public long insertScreenConfig(final ScreenConfig screenConfig) {
        __db.beginTransaction();
        try {
            // For a config passed with id 0, this is the first point where its real id is known.
            long _result = __insertionAdapterOfScreenConfig.insertAndReturnId(screenConfig);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one app_config_city row and returns its row id, in its own transaction.
     */
    @Override
    public long insertScreenCity(final ScreenCity screenCity) {
        __db.beginTransaction();
        try {
            // Returns the row id assigned or kept for the city entry.
            long _result = __insertionAdapterOfScreenCity.insertAndReturnId(screenCity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one news item unless it conflicts with a stored row. Returns the new row id, or -1
     * when OR IGNORE skipped the row, so callers can tell the two outcomes apart.
     */
    @Override
    public long insertNews(final News news) {
        __db.beginTransaction();
        try {
            // A skipped insert still reaches setTransactionSuccessful; nothing was written, so the
            // commit is empty.
            long _result = __insertionAdapterOfNews.insertAndReturnId(news);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one referral unless it conflicts with a stored row, returning the row id or -1 when
     * skipped.
     */
    @Override
    public long insertReferral(final Referral referral) {
        __db.beginTransaction();
        try {
            // A conflict is not an exception here, so the transaction commits either way.
            long _result = __insertionAdapterOfReferral.insertAndReturnId(referral);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one tariff and returns its row id.
     */
    @Override
    public long insertTariff(final Tariff tariff) {
        __db.beginTransaction();
        try {
            // With OR REPLACE a conflicting old row is removed first, so the returned id may
            // belong to a freshly inserted row even when the tariff existed.
            long _result = __insertionAdapterOfTariff.insertAndReturnId(tariff);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes every tariff in list order inside one transaction, so either all rows are kept or, if
     * any insert throws, none are. An empty list commits an empty transaction. With OR REPLACE,
     * two entries that conflict on a key leave only the later one.
     */
    @Override
    public void insertAll(final List<Tariff> tariffList) {
        __db.beginTransaction();
        try {
            // insert(list) reuses the one compiled statement for each element and returns no ids.
            __insertionAdapterOfTariff.insert(tariffList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one bonus entry and returns its row id.
     */
    @Override
    public long insertBonusData(final BonusData bonusData) {
        __db.beginTransaction();
        try {
            // Returns the row id of the written bonus_data row.
            long _result = __insertionAdapterOfBonusData.insertAndReturnId(bonusData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one tariff group and returns its row id.
     */
    @Override
    public long insertTariffGroup(final TariffGroup group) {
        __db.beginTransaction();
        try {
            // Returns the row id, which getTariffGroup(long) and deleteTariffGroup(long) accept.
            long _result = __insertionAdapterOfTariffGroup.insertAndReturnId(group);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes every group in list order inside one transaction; a failure part way rolls back the
     * groups already written in this call.
     */
    @Override
    public void insertTariffGroupList(final List<TariffGroup> groupList) {
        __db.beginTransaction();
        try {
            // One compiled statement is reused for each group; no ids are returned.
            __insertionAdapterOfTariffGroup.insert(groupList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one option unless it conflicts with a stored one. No id is returned, so a skipped
     * insert cannot be told apart from a successful one.
     */
    @Override
    public void insertTariffOption(final TariffOption tariffOption) {
        __db.beginTransaction();
        try {
            // insert ignores the row id SQLite reports.
            __insertionAdapterOfTariffOption.insert(tariffOption);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one car model unless it conflicts with a stored one; a stored model keeps its
     * checked flag because OR IGNORE leaves it untouched.
     */
    @Override
    public void insertCarModel(final CarModel model) {
        __db.beginTransaction();
        try {
            // No row id is returned to the caller.
            __insertionAdapterOfCarModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the news row whose id equals news.getId(), in its own transaction; an id matching no
     * row is a silent no-op.
     */
    @Override
    public void deleteNews(final News news) {
        __db.beginTransaction();
        try {
            // handle returns the number of deleted rows, which is discarded here.
            __deletionAdapterOfNews.handle(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the tariff row whose numeric id matches; its bonus data, options and car models are
     * stored in other tables and are not deleted by this statement.
     */
    @Override
    public void deleteTariff(final Tariff tariff) {
        __db.beginTransaction();
        try {
            // Row count from handle is discarded.
            __deletionAdapterOfTariff.handle(tariff);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the bonus_data row whose id matches the entity's id.
     */
    @Override
    public void deleteBonusData(final BonusData bonusData) {
        __db.beginTransaction();
        try {
            // Row count from handle is discarded.
            __deletionAdapterOfBonusData.handle(bonusData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the tariff group by the entity's numeric id; same effect as
     * deleteTariffGroup(group.getId()).
     */
    @Override
    public void deleteTariffGroup(final TariffGroup group) {
        __db.beginTransaction();
        try {
            // Row count from handle is discarded.
            __deletionAdapterOfTariffGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes one tariff option by its numeric id.
     */
    @Override
    public void deleteOption(final TariffOption tariffOption) {
        __db.beginTransaction();
        try {
            // Row count from handle is discarded.
            __deletionAdapterOfTariffOption.handle(tariffOption);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the stored city with the same id. A city with id 0 or an id not
     * in the table updates nothing and raises no error.
     */
    @Override
    public void updateCity(final City city) {
        __db.beginTransaction();
        try {
            // handle runs the UPDATE once and its row count is discarded.
            __updateAdapterOfCity.handle(city);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the stored news row with the same id, including type and is_fake.
     */
    @Override
    public void updateNews(final News news) {
        __db.beginTransaction();
        try {
            // No row count is reported back.
            __updateAdapterOfNews.handle(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the stored referral with the same id.
     */
    @Override
    public void updateReferral(final Referral referral) {
        __db.beginTransaction();
        try {
            // No row count is reported back.
            __updateAdapterOfReferral.handle(referral);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites all 31 columns of the stored tariff with the same numeric id.
     */
    @Override
    public void updateTariff(final Tariff tariff) {
        __db.beginTransaction();
        try {
            // A changed tariff_id is written as well, since SET covers every column.
            __updateAdapterOfTariff.handle(tariff);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the stored bonus entry with the same id.
     */
    @Override
    public void updateBonusData(final BonusData bonusData) {
        __db.beginTransaction();
        try {
            // No row count is reported back.
            __updateAdapterOfBonusData.handle(bonusData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the stored group with the same id.
     */
    @Override
    public void updateTariffGroup(final TariffGroup group) {
        __db.beginTransaction();
        try {
            // No row count is reported back.
            __updateAdapterOfTariffGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited upsertNews inside one transaction, so any work it does on this database
     * joins that transaction. The write methods of this class open nested transactions of their
     * own; if any of them fails before marking success, the outer transaction cannot commit and
     * everything done in this call is rolled back.
     */
    @Override
    public void upsertNews(final News news) {
        __db.beginTransaction();
        try {
            // The database work happens in the inherited method; this override only adds the
            // enclosing transaction.
            super.upsertNews(news);
            // Marks the outer transaction for commit only when the inherited method returned
            // without throwing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited upsertTariffGroup inside one transaction, with the same nesting and
     * rollback behaviour as upsertNews.
     */
    @Override
    public void upsertTariffGroup(final TariffGroup tariffGroup) {
        __db.beginTransaction();
        try {
            // The database work happens in the inherited method; this override only supplies the
            // enclosing transaction.
            super.upsertTariffGroup(tariffGroup);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the city table in one transaction.
     */
    @Override
    public void deleteCityList() {
        // Takes the shared compiled statement; it must be handed back with release once the work
        // is done so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCityList.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows; the count is discarded.
            _stmt.executeUpdateDelete();
            // Marks the transaction for commit only after the delete succeeded.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction and inside finally, so the statement is returned even
            // when the delete throws.
            __preparedStmtOfDeleteCityList.release(_stmt);
        }
    }

    /**
     * Empties app_config_block in one transaction, using the same acquire, execute, release
     * pattern as deleteCityList.
     */
    @Override
    public void clearBlockList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearBlockList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfClearBlockList.release(_stmt);
        }
    }

    /**
     * Empties app_config in one transaction; getAppConfig then returns null until a new config is
     * inserted.
     */
    @Override
    public void clearScreenConfigList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearScreenConfigList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfClearScreenConfigList.release(_stmt);
        }
    }

    /**
     * Empties app_config_city in one transaction.
     */
    @Override
    public void clearScreenCityList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearScreenCityList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfClearScreenCityList.release(_stmt);
        }
    }

    /**
     * Deletes every shop_news row with the given news_id; unlike deleteNews(News), this ignores
     * the numeric id.
     */
    @Override
    public void deleteNews(final String newsId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNews.acquire();
        __db.beginTransaction();
        try {
            // The statement has a single placeholder, so only index 1 is bound.
            int _argIndex = 1;
            // A null id is bound as SQL NULL; since news_id = NULL is never true in SQL, that call
            // deletes nothing.
            if (newsId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, newsId);
            }
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back, keeping its binding slot reusable for the next
            // call.
            __preparedStmtOfDeleteNews.release(_stmt);
        }
    }

    /**
     * Removes 'news' and 'fake_news' rows only, in one transaction; promo rows survive.
     */
    @Override
    public void deleteNewsList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteNewsList.release(_stmt);
        }
    }

    /**
     * Removes 'promo' and 'fake_promo' rows only, in one transaction; news rows survive.
     */
    @Override
    public void deleteProviderBannerList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProviderBannerList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteProviderBannerList.release(_stmt);
        }
    }

    /**
     * Deletes every referral_code row with the given referral_id.
     */
    @Override
    public void deleteReferral(final String referralId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReferral.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds NULL, which matches no row, so nothing is deleted.
            if (referralId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, referralId);
            }
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteReferral.release(_stmt);
        }
    }

    /**
     * Empties referral_code in one transaction.
     */
    @Override
    public void deleteReferralList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReferralList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteReferralList.release(_stmt);
        }
    }

    /**
     * Empties tariff in one transaction.
     */
    @Override
    public void deleteTariffList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTariffList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteTariffList.release(_stmt);
        }
    }

    /**
     * Empties bonus_data in one transaction.
     */
    @Override
    public void deleteBonusDataList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBonusDataList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteBonusDataList.release(_stmt);
        }
    }

    /**
     * Deletes the tariff group with this numeric id; an id of 0 or an unknown id deletes nothing.
     */
    @Override
    public void deleteTariffGroup(final long id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTariffGroup.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The primitive id is bound directly; no null case exists.
            _stmt.bindLong(_argIndex, id);
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteTariffGroup.release(_stmt);
        }
    }

    /**
     * Deletes every tariff group whose group_id equals the given text.
     */
    @Override
    public void deleteTariffGroup(final String groupId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTariffGroup_1.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null groupId binds NULL, which matches no row.
            if (groupId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupId);
            }
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteTariffGroup_1.release(_stmt);
        }
    }

    /**
     * Empties tariff_group in one transaction.
     */
    @Override
    public void deleteTariffGroupList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTariffGroupList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteTariffGroupList.release(_stmt);
        }
    }

    /**
     * Changes selected_count of one option in place, leaving its other columns alone. For example
     * setTariffOptionSelectedCount(7, 2) runs SET selected_count = 2 WHERE id = 7; an id with no
     * row changes nothing and raises no error, and no range check is applied to count.
     */
    @Override
    public void setTariffOptionSelectedCount(final long id, final int count) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTariffOptionSelectedCount.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The count goes to placeholder 1 because SET comes first in the SQL.
            _stmt.bindLong(_argIndex, count);
            _argIndex = 2;
            // The id goes to placeholder 2, the WHERE clause.
            _stmt.bindLong(_argIndex, id);
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfSetTariffOptionSelectedCount.release(_stmt);
        }
    }

    /**
     * Empties tariff_options in one transaction, clearing every selection count with it.
     */
    @Override
    public void deleteTariffOptionList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTariffOptionList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteTariffOptionList.release(_stmt);
        }
    }

    /**
     * Sets checked on the car models matching both ids. For example (tariff "t1", model "m5",
     * true) sets checked = 1 on rows with tariff_id "t1" and model_id "m5"; a row with the same
     * model under another tariff is not touched.
     */
    @Override
    public void setCarModelSelectedState(final String tariffId, final String modelId,
            final boolean checked) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetCarModelSelectedState.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            final int _tmp;
            // The boolean is stored as 1 or 0, the form getCheckedModelList compares against.
            _tmp = checked ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            // A null tariffId binds NULL, and tariff_id = NULL is never true, so no row changes.
            if (tariffId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, tariffId);
            }
            _argIndex = 3;
            // The same holds for a null modelId.
            if (modelId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, modelId);
            }
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfSetCarModelSelectedState.release(_stmt);
        }
    }

    /**
     * Clears checked for every model under one tariff id, in one transaction.
     */
    @Override
    public void resetCheckedCarModelList(final String tariffId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetCheckedCarModelList.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null tariffId binds NULL and changes nothing.
            if (tariffId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, tariffId);
            }
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfResetCheckedCarModelList.release(_stmt);
        }
    }

    /**
     * Clears checked on every car model in the table, across all tariffs.
     */
    @Override
    public void resetAllCheckedCarModelList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllCheckedCarModelList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfResetAllCheckedCarModelList.release(_stmt);
        }
    }

    /**
     * Empties car_model in one transaction.
     */
    @Override
    public void deleteModelList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModelList.acquire();
        __db.beginTransaction();
        try {
            // Row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the shared statement back on every path.
            __preparedStmtOfDeleteModelList.release(_stmt);
        }
    }

    /**
     * Returns every city as a new list in the order the cursor yields them, since the query sets
     * no order. An empty table gives an empty list, not null.
     */
    @Override
    public List<City> getCityList() {
        final String _sql = "SELECT * FROM city";
        // acquire takes a pooled query object sized for zero arguments; it is handed back with
        // release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reads run outside any transaction opened here.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop; a column missing from
            // the table makes getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
            final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPolygon = _cursor.getColumnIndexOrThrow("polygon");
            // Capacity is set from the row count so the list does not regrow while filling.
            final List<City> _result = new ArrayList<City>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row.
            while (_cursor.moveToNext()) {
                final City _item;
                _item = new City();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpCityName;
                _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                _item.setCityName(_tmpCityName);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                _item.setLon(_tmpLon);
                final String _tmpCurrency;
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                _item.setCurrency(_tmpCurrency);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                final String _tmpPolygon;
                _tmpPolygon = _cursor.getString(_cursorIndexOfPolygon);
                _item.setPolygon(_tmpPolygon);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor in finally frees it even if a column read throws.
            _cursor.close();
            // Returns the pooled query for reuse.
            _statement.release();
        }
    }

    /**
     * Returns the city with the lowest id, or null when the table is empty.
     */
    @Override
    public City getFirstCity() {
        // ORDER BY id with LIMIT 1 makes the first row the lowest id.
        final String _sql = "SELECT * FROM city ORDER BY id ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
            final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPolygon = _cursor.getColumnIndexOrThrow("polygon");
            final City _result;
            // moveToFirst is false for an empty result, which leads to the null branch.
            if (_cursor.moveToFirst()) {
                _result = new City();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final String _tmpCityName;
                _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                _result.setCityName(_tmpCityName);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _result.setLat(_tmpLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                _result.setLon(_tmpLon);
                final String _tmpCurrency;
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                _result.setCurrency(_tmpCurrency);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _result.setPhone(_tmpPhone);
                final String _tmpPolygon;
                _tmpPolygon = _cursor.getString(_cursorIndexOfPolygon);
                _result.setPolygon(_tmpPolygon);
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
     * Returns the city whose city_id equals the argument, or null. If several rows share the
     * city_id, only the first the cursor yields is used, and the query sets no order.
     */
    @Override
    public City getCity(final String cityId) {
        final String _sql = "SELECT * FROM city WHERE city_id = ?";
        // One argument slot is reserved for city_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cityId binds NULL, and city_id = NULL is never true in SQL, so the result is
        // null.
        if (cityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
            final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPolygon = _cursor.getColumnIndexOrThrow("polygon");
            final City _result;
            // Only the first row is read; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new City();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final String _tmpCityName;
                _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                _result.setCityName(_tmpCityName);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _result.setLat(_tmpLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                _result.setLon(_tmpLon);
                final String _tmpCurrency;
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                _result.setCurrency(_tmpCurrency);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _result.setPhone(_tmpPhone);
                final String _tmpPolygon;
                _tmpPolygon = _cursor.getString(_cursorIndexOfPolygon);
                _result.setPolygon(_tmpPolygon);
            } else {
                // No matching row: null is returned rather than an empty City.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one app_config_block row for the given config id, or null. Blocks of a config can be
     * many, but only the first row the cursor yields is returned; getAppConfig is the method that
     * returns all of them.
     */
    @Override
    public ScreenBlock getBlock(final String configId) {
        final String _sql = "SELECT * FROM app_config_block WHERE config_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null configId binds NULL and finds nothing.
        if (configId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, configId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("config_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfView = _cursor.getColumnIndexOrThrow("view");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final ScreenBlock _result;
            // Only the first matching block is copied.
            if (_cursor.moveToFirst()) {
                _result = new ScreenBlock();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpConfigId;
                _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
                _result.setConfigId(_tmpConfigId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpView;
                _tmpView = _cursor.getString(_cursorIndexOfView);
                _result.setView(_tmpView);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the app_config row with this id, or null when none exists.
     */
    @Override
    public ScreenConfig getScreenConfig(final long id) {
        final String _sql = "SELECT * FROM app_config WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The primitive id is bound directly; there is no null case.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScreenType = _cursor.getColumnIndexOrThrow("type_screen");
            final ScreenConfig _result;
            // At most one row can match an id lookup here, and only the first is read.
            if (_cursor.moveToFirst()) {
                _result = new ScreenConfig();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpScreenType;
                _tmpScreenType = _cursor.getString(_cursorIndexOfScreenType);
                _result.setScreenType(_tmpScreenType);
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
     * Returns one app_config_city row for the given config id, or null; with several matches, only
     * the first the cursor yields is returned.
     */
    @Override
    public ScreenCity getScreenCity(final String configId) {
        final String _sql = "SELECT * FROM app_config_city WHERE config_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null configId binds NULL and finds nothing.
        if (configId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, configId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("config_id");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final ScreenCity _result;
            // Only the first matching row is copied.
            if (_cursor.moveToFirst()) {
                _result = new ScreenCity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpConfigId;
                _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
                _result.setConfigId(_tmpConfigId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _result.setTariffId(_tmpTariffId);
                final String _tmpTariffName;
                _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
                _result.setTariffName(_tmpTariffName);
                final String _tmpProviderId;
                _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                _result.setProviderId(_tmpProviderId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the app_config row with the lowest id and its related block and city rows. The config
     * row is read first; its id becomes the key of two maps whose empty lists are attached to the
     * result, and after the cursor loop the two helpers fill those same lists from
     * app_config_block and app_config_city. Returns null when app_config is empty.
     */
    @Override
    public AppConfig getAppConfig() {
        // LIMIT 1 with ORDER BY id picks the oldest-keyed config, so the result describes exactly
        // one config even if several are stored.
        final String _sql = "SELECT * FROM app_config ORDER BY id ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Map from app_config id to the list that will hold that config's blocks; the helper
            // below appends into these very lists.
            final ArrayMap<Long, ArrayList<ScreenBlock>> _collectionBlockList = new ArrayMap<Long, ArrayList<ScreenBlock>>();
            // Same for the config's city rows.
            final ArrayMap<Long, ArrayList<ScreenCity>> _collectionCityList = new ArrayMap<Long, ArrayList<ScreenCity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScreenType = _cursor.getColumnIndexOrThrow("type_screen");
            final AppConfig _result;
            // No row means the maps stay empty and the result is null.
            if (_cursor.moveToFirst()) {
                final ScreenConfig _tmpConfig;
                // A ScreenConfig is built unless both id and type_screen are NULL; a row with only
                // one of them NULL still produces a config.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfScreenType))) {
                    _tmpConfig = new ScreenConfig();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpConfig.setId(_tmpId);
                    final String _tmpScreenType;
                    _tmpScreenType = _cursor.getString(_cursorIndexOfScreenType);
                    _tmpConfig.setScreenType(_tmpScreenType);
                } else {
                    _tmpConfig = null;
                }
                // The AppConfig is created even when _tmpConfig is null, so a returned AppConfig
                // can carry a null config.
                _result = new AppConfig();
                // Only a non-null id can serve as a key; with a NULL id the result keeps whatever
                // block list AppConfig starts with.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final Long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // Looking the key up first lets repeated ids share one list; with LIMIT 1
                    // there is at most one key.
                    ArrayList<ScreenBlock> _tmpBlockListCollection = _collectionBlockList.get(_tmpKey);
                    if (_tmpBlockListCollection == null) {
                        _tmpBlockListCollection = new ArrayList<ScreenBlock>();
                        _collectionBlockList.put(_tmpKey, _tmpBlockListCollection);
                    }
                    // The list is attached while still empty and filled in place after the cursor
                    // loop, so the result sees the rows without a second assignment.
                    _result.setBlockList(_tmpBlockListCollection);
                }
                // Same key and same NULL rule for the city list.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final Long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<ScreenCity> _tmpCityListCollection = _collectionCityList.get(_tmpKey_1);
                    if (_tmpCityListCollection == null) {
                        _tmpCityListCollection = new ArrayList<ScreenCity>();
                        _collectionCityList.put(_tmpKey_1, _tmpCityListCollection);
                    }
                    // Attached empty now and filled by the city helper below.
                    _result.setCityList(_tmpCityListCollection);
                }
                // The config is set last; its null case was decided above.
                _result.setConfig(_tmpConfig);
            } else {
                // Both maps stay empty here, so the two helpers return at once.
                _result = null;
            }
            // Must run after the maps are filled: appends each app_config_block row whose
            // config_id is a key to that key's list. It runs while the config cursor is still
            // open, before finally closes it.
            __fetchRelationshipappConfigBlockAscomGalrevanProDataModelTenantConfigScreenBlock(_collectionBlockList);
            // Does the same for app_config_city rows, filling the city list attached above.
            __fetchRelationshipappConfigCityAscomGalrevanProDataModelTenantConfigScreenCity(_collectionCityList);
            // By this point both lists inside the result hold their rows.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the news row with the given news_id, or null; with several matches only the first
     * the cursor yields is read.
     */
    @Override
    public News getNews(final String newsId) {
        final String _sql = "SELECT * FROM shop_news WHERE news_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null newsId binds NULL and finds nothing.
        if (newsId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, newsId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("news_id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfFake = _cursor.getColumnIndexOrThrow("is_fake");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final News _result;
            // Only the first matching row is copied.
            if (_cursor.moveToFirst()) {
                _result = new News();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpNewsId;
                _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
                _result.setNewsId(_tmpNewsId);
                final String _tmpTimestamp;
                // The date column is read back as text into the timestamp field.
                _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _result.setLogo(_tmpLogo);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _result.setText(_tmpText);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final boolean _tmpIsFake;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFake);
                // Any nonzero stored value reads as true, not just 1.
                _tmpIsFake = _tmp != 0;
                _result.setFake(_tmpIsFake);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every shop_news row of every type, fake or not, in the order the cursor yields them;
     * an empty table gives an empty list.
     */
    @Override
    public List<News> getNewsList() {
        final String _sql = "SELECT * FROM shop_news";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("news_id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfFake = _cursor.getColumnIndexOrThrow("is_fake");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            // Capacity comes from the row count.
            final List<News> _result = new ArrayList<News>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final News _item;
                _item = new News();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpNewsId;
                _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
                _item.setNewsId(_tmpNewsId);
                final String _tmpTimestamp;
                _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.setLogo(_tmpLogo);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final boolean _tmpIsFake;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFake);
                // Nonzero means fake, matching how the adapters write 1 for true.
                _tmpIsFake = _tmp != 0;
                _item.setFake(_tmpIsFake);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the referral with the given referral_id, or null; with several matches only the
     * first is read.
     */
    @Override
    public Referral getReferral(final String referralId) {
        final String _sql = "SELECT * FROM referral_code WHERE referral_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null referralId binds NULL and finds nothing.
        if (referralId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, referralId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfReferralId = _cursor.getColumnIndexOrThrow("referral_id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final Referral _result;
            if (_cursor.moveToFirst()) {
                // The id is read first because Referral receives it through its constructor rather
                // than a setter.
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result = new Referral(_tmpId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final String _tmpReferralId;
                _tmpReferralId = _cursor.getString(_cursorIndexOfReferralId);
                _result.setReferralId(_tmpReferralId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _result.setText(_tmpText);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                // Any nonzero stored value reads as active.
                _tmpIsActive = _tmp != 0;
                _result.setActive(_tmpIsActive);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a referral whose city_id matches, or null. If a city has several referrals, only the
     * first the cursor yields is returned, and the query sets no order.
     */
    @Override
    public Referral getReferralByCity(final String cityId) {
        final String _sql = "SELECT * FROM referral_code WHERE city_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cityId binds NULL and finds nothing.
        if (cityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfReferralId = _cursor.getColumnIndexOrThrow("referral_id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final Referral _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // id goes through the constructor, as in getReferral.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result = new Referral(_tmpId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final String _tmpReferralId;
                _tmpReferralId = _cursor.getString(_cursorIndexOfReferralId);
                _result.setReferralId(_tmpReferralId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _result.setText(_tmpText);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                _tmpIsActive = _tmp != 0;
                _result.setActive(_tmpIsActive);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every referral as a new list; an empty table gives an empty list.
     */
    @Override
    public List<Referral> getReferralList() {
        final String _sql = "SELECT * FROM referral_code";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfReferralId = _cursor.getColumnIndexOrThrow("referral_id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final List<Referral> _result = new ArrayList<Referral>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Referral _item;
                final long _tmpId;
                // Each item is built from its id first, since the constructor takes it.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item = new Referral(_tmpId);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpReferralId;
                _tmpReferralId = _cursor.getString(_cursorIndexOfReferralId);
                _item.setReferralId(_tmpReferralId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                // Any nonzero stored value reads as active.
                _tmpIsActive = _tmp != 0;
                _item.setActive(_tmpIsActive);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the tariff whose text tariff_id matches, or null; only the first matching row is
     * read if several share the tariff_id.
     */
    @Override
    public Tariff getTariff(final String tariffId) {
        final String _sql = "SELECT * FROM tariff WHERE tariff_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tariffId binds NULL and finds nothing.
        if (tariffId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tariffId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Every index is looked up by name, so they do not depend on the column order of
            // SELECT *; a renamed or missing column throws here.
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTariffIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfTariffIconMini = _cursor.getColumnIndexOrThrow("icon_mini");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAddressCount = _cursor.getColumnIndexOrThrow("address_count");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfTariffLink = _cursor.getColumnIndexOrThrow("tariff_link");
            final int _cursorIndexOfTariffLinkUrl = _cursor.getColumnIndexOrThrow("tariff_link_url");
            final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("is_bonus");
            final int _cursorIndexOfClientTypes = _cursor.getColumnIndexOrThrow("client_types");
            final int _cursorIndexOfClientCompanies = _cursor.getColumnIndexOrThrow("client_companies");
            final int _cursorIndexOfAllowOfferPrice = _cursor.getColumnIndexOrThrow("client_can_offer_price");
            final int _cursorIndexOfCarClassId = _cursor.getColumnIndexOrThrow("car_class_id");
            final int _cursorIndexOfTariffGroupId = _cursor.getColumnIndexOrThrow("tariff_group_id");
            final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("position_id");
            final int _cursorIndexOfMinPreOrderTime = _cursor.getColumnIndexOrThrow("min_pre_order_time");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfPredvPrice = _cursor.getColumnIndexOrThrow("predv_price");
            final int _cursorIndexOfSummaryCostNoDiscount = _cursor.getColumnIndexOrThrow("summary_cost_no_discount");
            final int _cursorIndexOfFix = _cursor.getColumnIndexOrThrow("is_fix");
            final int _cursorIndexOfForShop = _cursor.getColumnIndexOrThrow("for_shop");
            final int _cursorIndexOfDeliveryCalcType = _cursor.getColumnIndexOrThrow("delivery_calculation_type");
            final int _cursorIndexOfPrepaymentRequired = _cursor.getColumnIndexOrThrow("require_prepayment");
            final int _cursorIndexOfUnitPrice = _cursor.getColumnIndexOrThrow("unit_price");
            final int _cursorIndexOfUnitTitle = _cursor.getColumnIndexOrThrow("unit_title");
            final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unit_name");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("is_selected");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final Tariff _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // The numeric id is read first because Tariff takes it through its constructor.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result = new Tariff(_tmpId);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _result.setTariffId(_tmpTariffId);
                final String _tmpTariffName;
                _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
                _result.setTariffName(_tmpTariffName);
                final String _tmpTariffIcon;
                _tmpTariffIcon = _cursor.getString(_cursorIndexOfTariffIcon);
                _result.setTariffIcon(_tmpTariffIcon);
                final String _tmpTariffIconMini;
                _tmpTariffIconMini = _cursor.getString(_cursorIndexOfTariffIconMini);
                _result.setTariffIconMini(_tmpTariffIconMini);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _result.setTariffType(_tmpTariffType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpAddressCount;
                _tmpAddressCount = _cursor.getString(_cursorIndexOfAddressCount);
                _result.setAddressCount(_tmpAddressCount);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _result.setCityId(_tmpCityId);
                final String _tmpTariffLink;
                _tmpTariffLink = _cursor.getString(_cursorIndexOfTariffLink);
                _result.setTariffLink(_tmpTariffLink);
                final String _tmpTariffLinkUrl;
                _tmpTariffLinkUrl = _cursor.getString(_cursorIndexOfTariffLinkUrl);
                _result.setTariffLinkUrl(_tmpTariffLinkUrl);
                final boolean _tmpBonus;
                final int _tmp;
                // Each flag column reads back as true for any nonzero value; the same rule is
                // applied to is_bonus, client_can_offer_price, is_fix, for_shop,
                // require_prepayment and is_selected.
                _tmp = _cursor.getInt(_cursorIndexOfBonus);
                _tmpBonus = _tmp != 0;
                _result.setBonus(_tmpBonus);
                final String _tmpClientTypes;
                _tmpClientTypes = _cursor.getString(_cursorIndexOfClientTypes);
                _result.setClientTypes(_tmpClientTypes);
                final String _tmpClientCompanies;
                _tmpClientCompanies = _cursor.getString(_cursorIndexOfClientCompanies);
                _result.setClientCompanies(_tmpClientCompanies);
                final boolean _tmpAllowOfferPrice;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllowOfferPrice);
                _tmpAllowOfferPrice = _tmp_1 != 0;
                _result.setAllowOfferPrice(_tmpAllowOfferPrice);
                final int _tmpCarClassId;
                // car_class_id is read as an int even though the adapter bound it through
                // bindLong.
                _tmpCarClassId = _cursor.getInt(_cursorIndexOfCarClassId);
                _result.setCarClassId(_tmpCarClassId);
                final String _tmpTariffGroupId;
                _tmpTariffGroupId = _cursor.getString(_cursorIndexOfTariffGroupId);
                _result.setTariffGroupId(_tmpTariffGroupId);
                final String _tmpPositionId;
                _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
                _result.setPositionId(_tmpPositionId);
                final double _tmpMinPreOrderTime;
                // Read with getDouble, matching the bindDouble on write.
                _tmpMinPreOrderTime = _cursor.getDouble(_cursorIndexOfMinPreOrderTime);
                _result.setMinPreOrderTime(_tmpMinPreOrderTime);
                final String _tmpProviderId;
                _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                _result.setProviderId(_tmpProviderId);
                final String _tmpPredvPrice;
                _tmpPredvPrice = _cursor.getString(_cursorIndexOfPredvPrice);
                _result.setPredvPrice(_tmpPredvPrice);
                final String _tmpSummaryCostNoDiscount;
                _tmpSummaryCostNoDiscount = _cursor.getString(_cursorIndexOfSummaryCostNoDiscount);
                _result.setSummaryCostNoDiscount(_tmpSummaryCostNoDiscount);
                final boolean _tmpFix;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFix);
                _tmpFix = _tmp_2 != 0;
                _result.setFix(_tmpFix);
                final boolean _tmpForShop;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfForShop);
                _tmpForShop = _tmp_3 != 0;
                _result.setForShop(_tmpForShop);
                final String _tmpDeliveryCalcType;
                _tmpDeliveryCalcType = _cursor.getString(_cursorIndexOfDeliveryCalcType);
                _result.setDeliveryCalcType(_tmpDeliveryCalcType);
                final boolean _tmpPrepaymentRequired;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfPrepaymentRequired);
                _tmpPrepaymentRequired = _tmp_4 != 0;
                _result.setPrepaymentRequired(_tmpPrepaymentRequired);
                final double _tmpUnitPrice;
                _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
                _result.setUnitPrice(_tmpUnitPrice);
                final String _tmpUnitTitle;
                _tmpUnitTitle = _cursor.getString(_cursorIndexOfUnitTitle);
                _result.setUnitTitle(_tmpUnitTitle);
                final String _tmpUnitName;
                _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
                _result.setUnitName(_tmpUnitName);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
                final boolean _tmpSelected;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp_5 != 0;
                _result.setSelected(_tmpSelected);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every tariff as a new list in cursor order; an empty table gives an empty list.
     */
    @Override
    public List<Tariff> getTariffList() {
        final String _sql = "SELECT * FROM tariff";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTariffIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfTariffIconMini = _cursor.getColumnIndexOrThrow("icon_mini");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAddressCount = _cursor.getColumnIndexOrThrow("address_count");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfTariffLink = _cursor.getColumnIndexOrThrow("tariff_link");
            final int _cursorIndexOfTariffLinkUrl = _cursor.getColumnIndexOrThrow("tariff_link_url");
            final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("is_bonus");
            final int _cursorIndexOfClientTypes = _cursor.getColumnIndexOrThrow("client_types");
            final int _cursorIndexOfClientCompanies = _cursor.getColumnIndexOrThrow("client_companies");
            final int _cursorIndexOfAllowOfferPrice = _cursor.getColumnIndexOrThrow("client_can_offer_price");
            final int _cursorIndexOfCarClassId = _cursor.getColumnIndexOrThrow("car_class_id");
            final int _cursorIndexOfTariffGroupId = _cursor.getColumnIndexOrThrow("tariff_group_id");
            final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("position_id");
            final int _cursorIndexOfMinPreOrderTime = _cursor.getColumnIndexOrThrow("min_pre_order_time");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfPredvPrice = _cursor.getColumnIndexOrThrow("predv_price");
            final int _cursorIndexOfSummaryCostNoDiscount = _cursor.getColumnIndexOrThrow("summary_cost_no_discount");
            final int _cursorIndexOfFix = _cursor.getColumnIndexOrThrow("is_fix");
            final int _cursorIndexOfForShop = _cursor.getColumnIndexOrThrow("for_shop");
            final int _cursorIndexOfDeliveryCalcType = _cursor.getColumnIndexOrThrow("delivery_calculation_type");
            final int _cursorIndexOfPrepaymentRequired = _cursor.getColumnIndexOrThrow("require_prepayment");
            final int _cursorIndexOfUnitPrice = _cursor.getColumnIndexOrThrow("unit_price");
            final int _cursorIndexOfUnitTitle = _cursor.getColumnIndexOrThrow("unit_title");
            final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unit_name");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("is_selected");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            // Capacity comes from the row count.
            final List<Tariff> _result = new ArrayList<Tariff>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Tariff _item;
                final long _tmpId;
                // Each Tariff is constructed from its numeric id before the remaining setters run.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item = new Tariff(_tmpId);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final String _tmpTariffName;
                _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
                _item.setTariffName(_tmpTariffName);
                final String _tmpTariffIcon;
                _tmpTariffIcon = _cursor.getString(_cursorIndexOfTariffIcon);
                _item.setTariffIcon(_tmpTariffIcon);
                final String _tmpTariffIconMini;
                _tmpTariffIconMini = _cursor.getString(_cursorIndexOfTariffIconMini);
                _item.setTariffIconMini(_tmpTariffIconMini);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _item.setTariffType(_tmpTariffType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpAddressCount;
                _tmpAddressCount = _cursor.getString(_cursorIndexOfAddressCount);
                _item.setAddressCount(_tmpAddressCount);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpTariffLink;
                _tmpTariffLink = _cursor.getString(_cursorIndexOfTariffLink);
                _item.setTariffLink(_tmpTariffLink);
                final String _tmpTariffLinkUrl;
                _tmpTariffLinkUrl = _cursor.getString(_cursorIndexOfTariffLinkUrl);
                _item.setTariffLinkUrl(_tmpTariffLinkUrl);
                final boolean _tmpBonus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBonus);
                _tmpBonus = _tmp != 0;
                _item.setBonus(_tmpBonus);
                final String _tmpClientTypes;
                _tmpClientTypes = _cursor.getString(_cursorIndexOfClientTypes);
                _item.setClientTypes(_tmpClientTypes);
                final String _tmpClientCompanies;
                _tmpClientCompanies = _cursor.getString(_cursorIndexOfClientCompanies);
                _item.setClientCompanies(_tmpClientCompanies);
                final boolean _tmpAllowOfferPrice;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllowOfferPrice);
                _tmpAllowOfferPrice = _tmp_1 != 0;
                _item.setAllowOfferPrice(_tmpAllowOfferPrice);
                final int _tmpCarClassId;
                _tmpCarClassId = _cursor.getInt(_cursorIndexOfCarClassId);
                _item.setCarClassId(_tmpCarClassId);
                final String _tmpTariffGroupId;
                _tmpTariffGroupId = _cursor.getString(_cursorIndexOfTariffGroupId);
                _item.setTariffGroupId(_tmpTariffGroupId);
                final String _tmpPositionId;
                _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
                _item.setPositionId(_tmpPositionId);
                final double _tmpMinPreOrderTime;
                _tmpMinPreOrderTime = _cursor.getDouble(_cursorIndexOfMinPreOrderTime);
                _item.setMinPreOrderTime(_tmpMinPreOrderTime);
                final String _tmpProviderId;
                _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                _item.setProviderId(_tmpProviderId);
                final String _tmpPredvPrice;
                _tmpPredvPrice = _cursor.getString(_cursorIndexOfPredvPrice);
                _item.setPredvPrice(_tmpPredvPrice);
                final String _tmpSummaryCostNoDiscount;
                _tmpSummaryCostNoDiscount = _cursor.getString(_cursorIndexOfSummaryCostNoDiscount);
                _item.setSummaryCostNoDiscount(_tmpSummaryCostNoDiscount);
                final boolean _tmpFix;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFix);
                _tmpFix = _tmp_2 != 0;
                _item.setFix(_tmpFix);
                final boolean _tmpForShop;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfForShop);
                _tmpForShop = _tmp_3 != 0;
                _item.setForShop(_tmpForShop);
                final String _tmpDeliveryCalcType;
                _tmpDeliveryCalcType = _cursor.getString(_cursorIndexOfDeliveryCalcType);
                _item.setDeliveryCalcType(_tmpDeliveryCalcType);
                final boolean _tmpPrepaymentRequired;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfPrepaymentRequired);
                _tmpPrepaymentRequired = _tmp_4 != 0;
                _item.setPrepaymentRequired(_tmpPrepaymentRequired);
                final double _tmpUnitPrice;
                _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
                _item.setUnitPrice(_tmpUnitPrice);
                final String _tmpUnitTitle;
                _tmpUnitTitle = _cursor.getString(_cursorIndexOfUnitTitle);
                _item.setUnitTitle(_tmpUnitTitle);
                final String _tmpUnitName;
                _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
                _item.setUnitName(_tmpUnitName);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final boolean _tmpSelected;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp_5 != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the tariffs whose tariff_group_id equals the given text, as a new list; no match
     * gives an empty list.
     */
    @Override
    public List<Tariff> getTariffListOfGroup(final String groupId) {
        final String _sql = "SELECT * FROM tariff WHERE tariff_group_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null groupId binds NULL, which matches no row; tariffs with a NULL group therefore
        // cannot be listed this way.
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTariffIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfTariffIconMini = _cursor.getColumnIndexOrThrow("icon_mini");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAddressCount = _cursor.getColumnIndexOrThrow("address_count");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfTariffLink = _cursor.getColumnIndexOrThrow("tariff_link");
            final int _cursorIndexOfTariffLinkUrl = _cursor.getColumnIndexOrThrow("tariff_link_url");
            final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("is_bonus");
            final int _cursorIndexOfClientTypes = _cursor.getColumnIndexOrThrow("client_types");
            final int _cursorIndexOfClientCompanies = _cursor.getColumnIndexOrThrow("client_companies");
            final int _cursorIndexOfAllowOfferPrice = _cursor.getColumnIndexOrThrow("client_can_offer_price");
            final int _cursorIndexOfCarClassId = _cursor.getColumnIndexOrThrow("car_class_id");
            final int _cursorIndexOfTariffGroupId = _cursor.getColumnIndexOrThrow("tariff_group_id");
            final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("position_id");
            final int _cursorIndexOfMinPreOrderTime = _cursor.getColumnIndexOrThrow("min_pre_order_time");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfPredvPrice = _cursor.getColumnIndexOrThrow("predv_price");
            final int _cursorIndexOfSummaryCostNoDiscount = _cursor.getColumnIndexOrThrow("summary_cost_no_discount");
            final int _cursorIndexOfFix = _cursor.getColumnIndexOrThrow("is_fix");
            final int _cursorIndexOfForShop = _cursor.getColumnIndexOrThrow("for_shop");
            final int _cursorIndexOfDeliveryCalcType = _cursor.getColumnIndexOrThrow("delivery_calculation_type");
            final int _cursorIndexOfPrepaymentRequired = _cursor.getColumnIndexOrThrow("require_prepayment");
            final int _cursorIndexOfUnitPrice = _cursor.getColumnIndexOrThrow("unit_price");
            final int _cursorIndexOfUnitTitle = _cursor.getColumnIndexOrThrow("unit_title");
            final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unit_name");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("is_selected");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final List<Tariff> _result = new ArrayList<Tariff>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Tariff _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Built from the numeric id, then filled column by column as in getTariffList.
                _item = new Tariff(_tmpId);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final String _tmpTariffName;
                _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
                _item.setTariffName(_tmpTariffName);
                final String _tmpTariffIcon;
                _tmpTariffIcon = _cursor.getString(_cursorIndexOfTariffIcon);
                _item.setTariffIcon(_tmpTariffIcon);
                final String _tmpTariffIconMini;
                _tmpTariffIconMini = _cursor.getString(_cursorIndexOfTariffIconMini);
                _item.setTariffIconMini(_tmpTariffIconMini);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _item.setTariffType(_tmpTariffType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpAddressCount;
                _tmpAddressCount = _cursor.getString(_cursorIndexOfAddressCount);
                _item.setAddressCount(_tmpAddressCount);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpTariffLink;
                _tmpTariffLink = _cursor.getString(_cursorIndexOfTariffLink);
                _item.setTariffLink(_tmpTariffLink);
                final String _tmpTariffLinkUrl;
                _tmpTariffLinkUrl = _cursor.getString(_cursorIndexOfTariffLinkUrl);
                _item.setTariffLinkUrl(_tmpTariffLinkUrl);
                final boolean _tmpBonus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBonus);
                _tmpBonus = _tmp != 0;
                _item.setBonus(_tmpBonus);
                final String _tmpClientTypes;
                _tmpClientTypes = _cursor.getString(_cursorIndexOfClientTypes);
                _item.setClientTypes(_tmpClientTypes);
                final String _tmpClientCompanies;
                _tmpClientCompanies = _cursor.getString(_cursorIndexOfClientCompanies);
                _item.setClientCompanies(_tmpClientCompanies);
                final boolean _tmpAllowOfferPrice;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllowOfferPrice);
                _tmpAllowOfferPrice = _tmp_1 != 0;
                _item.setAllowOfferPrice(_tmpAllowOfferPrice);
                final int _tmpCarClassId;
                _tmpCarClassId = _cursor.getInt(_cursorIndexOfCarClassId);
                _item.setCarClassId(_tmpCarClassId);
                final String _tmpTariffGroupId;
                _tmpTariffGroupId = _cursor.getString(_cursorIndexOfTariffGroupId);
                _item.setTariffGroupId(_tmpTariffGroupId);
                final String _tmpPositionId;
                _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
                _item.setPositionId(_tmpPositionId);
                final double _tmpMinPreOrderTime;
                _tmpMinPreOrderTime = _cursor.getDouble(_cursorIndexOfMinPreOrderTime);
                _item.setMinPreOrderTime(_tmpMinPreOrderTime);
                final String _tmpProviderId;
                _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                _item.setProviderId(_tmpProviderId);
                final String _tmpPredvPrice;
                _tmpPredvPrice = _cursor.getString(_cursorIndexOfPredvPrice);
                _item.setPredvPrice(_tmpPredvPrice);
                final String _tmpSummaryCostNoDiscount;
                _tmpSummaryCostNoDiscount = _cursor.getString(_cursorIndexOfSummaryCostNoDiscount);
                _item.setSummaryCostNoDiscount(_tmpSummaryCostNoDiscount);
                final boolean _tmpFix;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFix);
                _tmpFix = _tmp_2 != 0;
                _item.setFix(_tmpFix);
                final boolean _tmpForShop;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfForShop);
                _tmpForShop = _tmp_3 != 0;
                _item.setForShop(_tmpForShop);
                final String _tmpDeliveryCalcType;
                _tmpDeliveryCalcType = _cursor.getString(_cursorIndexOfDeliveryCalcType);
                _item.setDeliveryCalcType(_tmpDeliveryCalcType);
                final boolean _tmpPrepaymentRequired;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfPrepaymentRequired);
                _tmpPrepaymentRequired = _tmp_4 != 0;
                _item.setPrepaymentRequired(_tmpPrepaymentRequired);
                final double _tmpUnitPrice;
                _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
                _item.setUnitPrice(_tmpUnitPrice);
                final String _tmpUnitTitle;
                _tmpUnitTitle = _cursor.getString(_cursorIndexOfUnitTitle);
                _item.setUnitTitle(_tmpUnitTitle);
                final String _tmpUnitName;
                _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
                _item.setUnitName(_tmpUnitName);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final boolean _tmpSelected;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp_5 != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the tariffs whose city_id equals the given text, as a new list; no match gives an
     * empty list.
     */
    @Override
    public List<Tariff> getCityTariffList(final String cityId) {
        final String _sql = "SELECT * FROM tariff WHERE city_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cityId binds NULL and returns an empty list.
        if (cityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTariffIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfTariffIconMini = _cursor.getColumnIndexOrThrow("icon_mini");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAddressCount = _cursor.getColumnIndexOrThrow("address_count");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfTariffLink = _cursor.getColumnIndexOrThrow("tariff_link");
            final int _cursorIndexOfTariffLinkUrl = _cursor.getColumnIndexOrThrow("tariff_link_url");
            final int _cursorIndexOfBonus = _cursor.getColumnIndexOrThrow("is_bonus");
            final int _cursorIndexOfClientTypes = _cursor.getColumnIndexOrThrow("client_types");
            final int _cursorIndexOfClientCompanies = _cursor.getColumnIndexOrThrow("client_companies");
            final int _cursorIndexOfAllowOfferPrice = _cursor.getColumnIndexOrThrow("client_can_offer_price");
            final int _cursorIndexOfCarClassId = _cursor.getColumnIndexOrThrow("car_class_id");
            final int _cursorIndexOfTariffGroupId = _cursor.getColumnIndexOrThrow("tariff_group_id");
            final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("position_id");
            final int _cursorIndexOfMinPreOrderTime = _cursor.getColumnIndexOrThrow("min_pre_order_time");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfPredvPrice = _cursor.getColumnIndexOrThrow("predv_price");
            final int _cursorIndexOfSummaryCostNoDiscount = _cursor.getColumnIndexOrThrow("summary_cost_no_discount");
            final int _cursorIndexOfFix = _cursor.getColumnIndexOrThrow("is_fix");
            final int _cursorIndexOfForShop = _cursor.getColumnIndexOrThrow("for_shop");
            final int _cursorIndexOfDeliveryCalcType = _cursor.getColumnIndexOrThrow("delivery_calculation_type");
            final int _cursorIndexOfPrepaymentRequired = _cursor.getColumnIndexOrThrow("require_prepayment");
            final int _cursorIndexOfUnitPrice = _cursor.getColumnIndexOrThrow("unit_price");
            final int _cursorIndexOfUnitTitle = _cursor.getColumnIndexOrThrow("unit_title");
            final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unit_name");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("is_selected");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final List<Tariff> _result = new ArrayList<Tariff>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Tariff _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Same row mapping as getTariffList.
                _item = new Tariff(_tmpId);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final String _tmpTariffName;
                _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
                _item.setTariffName(_tmpTariffName);
                final String _tmpTariffIcon;
                _tmpTariffIcon = _cursor.getString(_cursorIndexOfTariffIcon);
                _item.setTariffIcon(_tmpTariffIcon);
                final String _tmpTariffIconMini;
                _tmpTariffIconMini = _cursor.getString(_cursorIndexOfTariffIconMini);
                _item.setTariffIconMini(_tmpTariffIconMini);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _item.setTariffType(_tmpTariffType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpAddressCount;
                _tmpAddressCount = _cursor.getString(_cursorIndexOfAddressCount);
                _item.setAddressCount(_tmpAddressCount);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpTariffLink;
                _tmpTariffLink = _cursor.getString(_cursorIndexOfTariffLink);
                _item.setTariffLink(_tmpTariffLink);
                final String _tmpTariffLinkUrl;
                _tmpTariffLinkUrl = _cursor.getString(_cursorIndexOfTariffLinkUrl);
                _item.setTariffLinkUrl(_tmpTariffLinkUrl);
                final boolean _tmpBonus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBonus);
                _tmpBonus = _tmp != 0;
                _item.setBonus(_tmpBonus);
                final String _tmpClientTypes;
                _tmpClientTypes = _cursor.getString(_cursorIndexOfClientTypes);
                _item.setClientTypes(_tmpClientTypes);
                final String _tmpClientCompanies;
                _tmpClientCompanies = _cursor.getString(_cursorIndexOfClientCompanies);
                _item.setClientCompanies(_tmpClientCompanies);
                final boolean _tmpAllowOfferPrice;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllowOfferPrice);
                _tmpAllowOfferPrice = _tmp_1 != 0;
                _item.setAllowOfferPrice(_tmpAllowOfferPrice);
                final int _tmpCarClassId;
                _tmpCarClassId = _cursor.getInt(_cursorIndexOfCarClassId);
                _item.setCarClassId(_tmpCarClassId);
                final String _tmpTariffGroupId;
                _tmpTariffGroupId = _cursor.getString(_cursorIndexOfTariffGroupId);
                _item.setTariffGroupId(_tmpTariffGroupId);
                final String _tmpPositionId;
                _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
                _item.setPositionId(_tmpPositionId);
                final double _tmpMinPreOrderTime;
                _tmpMinPreOrderTime = _cursor.getDouble(_cursorIndexOfMinPreOrderTime);
                _item.setMinPreOrderTime(_tmpMinPreOrderTime);
                final String _tmpProviderId;
                _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                _item.setProviderId(_tmpProviderId);
                final String _tmpPredvPrice;
                _tmpPredvPrice = _cursor.getString(_cursorIndexOfPredvPrice);
                _item.setPredvPrice(_tmpPredvPrice);
                final String _tmpSummaryCostNoDiscount;
                _tmpSummaryCostNoDiscount = _cursor.getString(_cursorIndexOfSummaryCostNoDiscount);
                _item.setSummaryCostNoDiscount(_tmpSummaryCostNoDiscount);
                final boolean _tmpFix;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFix);
                _tmpFix = _tmp_2 != 0;
                _item.setFix(_tmpFix);
                final boolean _tmpForShop;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfForShop);
                _tmpForShop = _tmp_3 != 0;
                _item.setForShop(_tmpForShop);
                final String _tmpDeliveryCalcType;
                _tmpDeliveryCalcType = _cursor.getString(_cursorIndexOfDeliveryCalcType);
                _item.setDeliveryCalcType(_tmpDeliveryCalcType);
                final boolean _tmpPrepaymentRequired;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfPrepaymentRequired);
                _tmpPrepaymentRequired = _tmp_4 != 0;
                _item.setPrepaymentRequired(_tmpPrepaymentRequired);
                final double _tmpUnitPrice;
                _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
                _item.setUnitPrice(_tmpUnitPrice);
                final String _tmpUnitTitle;
                _tmpUnitTitle = _cursor.getString(_cursorIndexOfUnitTitle);
                _item.setUnitTitle(_tmpUnitTitle);
                final String _tmpUnitName;
                _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
                _item.setUnitName(_tmpUnitName);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final boolean _tmpSelected;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp_5 != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the bonus entry whose tariff_id matches, or null; only the first matching row is
     * read.
     */
    @Override
    public BonusData getBonusData(final String tariffId) {
        final String _sql = "SELECT * FROM bonus_data WHERE tariff_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tariffId binds NULL and finds nothing.
        if (tariffId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tariffId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("payment_method");
            final int _cursorIndexOfMaxPaymentType = _cursor.getColumnIndexOrThrow("max_payment_type");
            final int _cursorIndexOfMaxPayment = _cursor.getColumnIndexOrThrow("max_payment");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final BonusData _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // The id is read first because BonusData takes it through its constructor.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result = new BonusData(_tmpId);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                // tariffId is written straight to the public field, mirroring how the adapters
                // read it.
                _result.tariffId = _tmpTariffId;
                final String _tmpPaymentMethod;
                _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
                _result.setPaymentMethod(_tmpPaymentMethod);
                final String _tmpMaxPaymentType;
                _tmpMaxPaymentType = _cursor.getString(_cursorIndexOfMaxPaymentType);
                _result.setMaxPaymentType(_tmpMaxPaymentType);
                final String _tmpMaxPayment;
                _tmpMaxPayment = _cursor.getString(_cursorIndexOfMaxPayment);
                _result.setMaxPayment(_tmpMaxPayment);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the tariff group with this numeric id, or null.
     */
    @Override
    public TariffGroup getTariffGroup(final long id) {
        final String _sql = "SELECT * FROM tariff_group WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The primitive id is bound directly.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfChildGroup = _cursor.getColumnIndexOrThrow("child_group");
            final TariffGroup _result;
            if (_cursor.moveToFirst()) {
                _result = new TariffGroup();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                // groupId is set as a public field rather than through a setter.
                _result.groupId = _tmpGroupId;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _result.setLogo(_tmpLogo);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                _result.setParentId(_tmpParentId);
                final String _tmpChildGroup;
                _tmpChildGroup = _cursor.getString(_cursorIndexOfChildGroup);
                _result.setChildGroup(_tmpChildGroup);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a tariff group whose group_id matches, or null; only the first matching row is read.
     */
    @Override
    public TariffGroup getTariffGroup(final String groupId) {
        final String _sql = "SELECT * FROM tariff_group WHERE group_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null groupId binds NULL and finds nothing.
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfChildGroup = _cursor.getColumnIndexOrThrow("child_group");
            final TariffGroup _result;
            if (_cursor.moveToFirst()) {
                _result = new TariffGroup();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                // groupId is set as a field, as in the numeric lookup.
                _result.groupId = _tmpGroupId;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _result.setLogo(_tmpLogo);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                _result.setParentId(_tmpParentId);
                final String _tmpChildGroup;
                _tmpChildGroup = _cursor.getString(_cursorIndexOfChildGroup);
                _result.setChildGroup(_tmpChildGroup);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every tariff group as a new list; an empty table gives an empty list.
     */
    @Override
    public List<TariffGroup> getTariffGroupList() {
        final String _sql = "SELECT * FROM tariff_group";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfChildGroup = _cursor.getColumnIndexOrThrow("child_group");
            final List<TariffGroup> _result = new ArrayList<TariffGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TariffGroup _item;
                _item = new TariffGroup();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                // groupId is set as a public field.
                _item.groupId = _tmpGroupId;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.setLogo(_tmpLogo);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final String _tmpChildGroup;
                _tmpChildGroup = _cursor.getString(_cursorIndexOfChildGroup);
                _item.setChildGroup(_tmpChildGroup);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the option whose option_id_primary matches, or null; only the first matching row is
     * read, so two tariffs sharing an option id yield whichever row the cursor gives first.
     */
    @Override
    public TariffOption getTariffOption(final String optionIdPrimary) {
        final String _sql = "SELECT * FROM tariff_options WHERE option_id_primary = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL and finds nothing.
        if (optionIdPrimary == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, optionIdPrimary);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOptionIdPrimary = _cursor.getColumnIndexOrThrow("option_id_primary");
            final int _cursorIndexOfOptionIdSecondary = _cursor.getColumnIndexOrThrow("option_id_secondary");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfMaxItemCount = _cursor.getColumnIndexOrThrow("max_quantity");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfSelectedCount = _cursor.getColumnIndexOrThrow("selected_count");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("tariff_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("option_name");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final TariffOption _result;
            if (_cursor.moveToFirst()) {
                _result = new TariffOption();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpOptionIdPrimary;
                _tmpOptionIdPrimary = _cursor.getString(_cursorIndexOfOptionIdPrimary);
                _result.setOptionIdPrimary(_tmpOptionIdPrimary);
                final String _tmpOptionIdSecondary;
                _tmpOptionIdSecondary = _cursor.getString(_cursorIndexOfOptionIdSecondary);
                _result.setOptionIdSecondary(_tmpOptionIdSecondary);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _result.setPrice(_tmpPrice);
                final int _tmpMaxItemCount;
                // max_quantity is read back into the item-count field it was written from.
                _tmpMaxItemCount = _cursor.getInt(_cursorIndexOfMaxItemCount);
                _result.setMaxItemCount(_tmpMaxItemCount);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _result.setLogo(_tmpLogo);
                final int _tmpSelectedCount;
                // selected_count reflects the last value written by the adapter or by
                // setTariffOptionSelectedCount.
                _tmpSelectedCount = _cursor.getInt(_cursorIndexOfSelectedCount);
                _result.setSelectedCount(_tmpSelectedCount);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _result.setTariffType(_tmpTariffType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final int _tmpTariffId;
                // tariff_id is read as an int, matching the numeric tariff id the adapter bound.
                _tmpTariffId = _cursor.getInt(_cursorIndexOfTariffId);
                _result.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every option whose tariff_id equals the argument, as a new list; no match gives an
     * empty list.
     */
    @Override
    public List<TariffOption> getTariffOptionList(final String tariffId) {
        final String _sql = "SELECT * FROM tariff_options WHERE tariff_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tariffId binds NULL and returns an empty list.
        if (tariffId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tariffId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOptionIdPrimary = _cursor.getColumnIndexOrThrow("option_id_primary");
            final int _cursorIndexOfOptionIdSecondary = _cursor.getColumnIndexOrThrow("option_id_secondary");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfMaxItemCount = _cursor.getColumnIndexOrThrow("max_quantity");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfSelectedCount = _cursor.getColumnIndexOrThrow("selected_count");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("tariff_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("option_name");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final List<TariffOption> _result = new ArrayList<TariffOption>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TariffOption _item;
                _item = new TariffOption();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpOptionIdPrimary;
                _tmpOptionIdPrimary = _cursor.getString(_cursorIndexOfOptionIdPrimary);
                _item.setOptionIdPrimary(_tmpOptionIdPrimary);
                final String _tmpOptionIdSecondary;
                _tmpOptionIdSecondary = _cursor.getString(_cursorIndexOfOptionIdSecondary);
                _item.setOptionIdSecondary(_tmpOptionIdSecondary);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpMaxItemCount;
                _tmpMaxItemCount = _cursor.getInt(_cursorIndexOfMaxItemCount);
                _item.setMaxItemCount(_tmpMaxItemCount);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.setLogo(_tmpLogo);
                final int _tmpSelectedCount;
                _tmpSelectedCount = _cursor.getInt(_cursorIndexOfSelectedCount);
                // Every option of the tariff is returned, including those with selected_count 0.
                _item.setSelectedCount(_tmpSelectedCount);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _item.setTariffType(_tmpTariffType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpTariffId;
                _tmpTariffId = _cursor.getInt(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns only the options of the tariff with selected_count above zero. For example, counts
     * 0, 1 and 3 under one tariff give a list of two options; negative counts are left out as
     * well.
     */
    @Override
    public List<TariffOption> getSelectedTariffOptionList(final String tariffId) {
        // selected_count > 0 is the only difference from getTariffOptionList(String).
        final String _sql = "SELECT * FROM tariff_options WHERE tariff_id = ? AND selected_count > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tariffId binds NULL and returns an empty list.
        if (tariffId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tariffId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOptionIdPrimary = _cursor.getColumnIndexOrThrow("option_id_primary");
            final int _cursorIndexOfOptionIdSecondary = _cursor.getColumnIndexOrThrow("option_id_secondary");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfMaxItemCount = _cursor.getColumnIndexOrThrow("max_quantity");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfSelectedCount = _cursor.getColumnIndexOrThrow("selected_count");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("tariff_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("option_name");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final List<TariffOption> _result = new ArrayList<TariffOption>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TariffOption _item;
                _item = new TariffOption();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpOptionIdPrimary;
                _tmpOptionIdPrimary = _cursor.getString(_cursorIndexOfOptionIdPrimary);
                _item.setOptionIdPrimary(_tmpOptionIdPrimary);
                final String _tmpOptionIdSecondary;
                _tmpOptionIdSecondary = _cursor.getString(_cursorIndexOfOptionIdSecondary);
                _item.setOptionIdSecondary(_tmpOptionIdSecondary);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpMaxItemCount;
                _tmpMaxItemCount = _cursor.getInt(_cursorIndexOfMaxItemCount);
                _item.setMaxItemCount(_tmpMaxItemCount);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.setLogo(_tmpLogo);
                final int _tmpSelectedCount;
                _tmpSelectedCount = _cursor.getInt(_cursorIndexOfSelectedCount);
                // The stored count is copied as is, so callers get the exact quantity, not just a
                // flag.
                _item.setSelectedCount(_tmpSelectedCount);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _item.setTariffType(_tmpTariffType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpTariffId;
                _tmpTariffId = _cursor.getInt(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every option of every tariff as a new list; an empty table gives an empty list.
     */
    @Override
    public List<TariffOption> getTariffOptionList() {
        final String _sql = "SELECT * FROM tariff_options";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOptionIdPrimary = _cursor.getColumnIndexOrThrow("option_id_primary");
            final int _cursorIndexOfOptionIdSecondary = _cursor.getColumnIndexOrThrow("option_id_secondary");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfMaxItemCount = _cursor.getColumnIndexOrThrow("max_quantity");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfSelectedCount = _cursor.getColumnIndexOrThrow("selected_count");
            final int _cursorIndexOfTariffType = _cursor.getColumnIndexOrThrow("tariff_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("option_name");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            // Capacity comes from the row count.
            final List<TariffOption> _result = new ArrayList<TariffOption>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TariffOption _item;
                _item = new TariffOption();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpOptionIdPrimary;
                _tmpOptionIdPrimary = _cursor.getString(_cursorIndexOfOptionIdPrimary);
                _item.setOptionIdPrimary(_tmpOptionIdPrimary);
                final String _tmpOptionIdSecondary;
                _tmpOptionIdSecondary = _cursor.getString(_cursorIndexOfOptionIdSecondary);
                _item.setOptionIdSecondary(_tmpOptionIdSecondary);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpMaxItemCount;
                _tmpMaxItemCount = _cursor.getInt(_cursorIndexOfMaxItemCount);
                _item.setMaxItemCount(_tmpMaxItemCount);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.setLogo(_tmpLogo);
                final int _tmpSelectedCount;
                _tmpSelectedCount = _cursor.getInt(_cursorIndexOfSelectedCount);
                _item.setSelectedCount(_tmpSelectedCount);
                final String _tmpTariffType;
                _tmpTariffType = _cursor.getString(_cursorIndexOfTariffType);
                _item.setTariffType(_tmpTariffType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpTariffId;
                _tmpTariffId = _cursor.getInt(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the car models of a tariff whose checked flag is stored as 1. Rows written by the
     * adapter or by setCarModelSelectedState hold only 1 or 0, so this is every checked model of
     * that tariff.
     */
    @Override
    public List<CarModel> getCheckedModelList(final String tariffId) {
        final String _sql = "SELECT * FROM car_model WHERE tariff_id = ? AND checked = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tariffId binds NULL and returns an empty list.
        if (tariffId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tariffId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
            final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("model_id");
            final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("checked");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final List<CarModel> _result = new ArrayList<CarModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CarModel _item;
                _item = new CarModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBrand;
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                _item.setBrand(_tmpBrand);
                final String _tmpModel;
                _tmpModel = _cursor.getString(_cursorIndexOfModel);
                _item.setModel(_tmpModel);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final boolean _tmpChecked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfChecked);
                // Every row here satisfied checked = 1, so the flag reads as true.
                _tmpChecked = _tmp != 0;
                _item.setChecked(_tmpChecked);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a car model whose model_id matches, or null. The lookup ignores tariff_id, so when
     * the same model is stored under several tariffs, only the first row the cursor yields is
     * returned.
     */
    @Override
    public CarModel getCarModel(final String modelId) {
        final String _sql = "SELECT * FROM car_model WHERE model_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null modelId binds NULL and finds nothing.
        if (modelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, modelId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
            final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("model_id");
            final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("checked");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final CarModel _result;
            if (_cursor.moveToFirst()) {
                _result = new CarModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpBrand;
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                _result.setBrand(_tmpBrand);
                final String _tmpModel;
                _tmpModel = _cursor.getString(_cursorIndexOfModel);
                _result.setModel(_tmpModel);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _result.setBrandId(_tmpBrandId);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _result.setModelId(_tmpModelId);
                final boolean _tmpChecked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfChecked);
                // The flag reads as true for any nonzero value.
                _tmpChecked = _tmp != 0;
                _result.setChecked(_tmpChecked);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _result.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
            } else {
                // No match gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every car model of a tariff, checked or not, as a new list; no match gives an empty
     * list.
     */
    @Override
    public List<CarModel> getModelList(final String tariffId) {
        final String _sql = "SELECT * FROM car_model WHERE tariff_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tariffId binds NULL and returns an empty list.
        if (tariffId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tariffId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
            final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("model_id");
            final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("checked");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            final List<CarModel> _result = new ArrayList<CarModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CarModel _item;
                _item = new CarModel();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBrand;
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                _item.setBrand(_tmpBrand);
                final String _tmpModel;
                _tmpModel = _cursor.getString(_cursorIndexOfModel);
                _item.setModel(_tmpModel);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final boolean _tmpChecked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfChecked);
                // The flag reads as true for any nonzero value.
                _tmpChecked = _tmp != 0;
                _item.setChecked(_tmpChecked);
                final String _tmpTariffId;
                _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                _item.setTariffId(_tmpTariffId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills each list in _map with the app_config_block rows whose config_id equals that list's
     * key. It works in place and returns nothing: the lists are the ones getAppConfig already
     * attached to its result. Rows are appended, so calling it twice on the same map would add
     * each block twice.
     */
    private void __fetchRelationshipappConfigBlockAscomGalrevanProDataModelTenantConfigScreenBlock(
            @NonNull final ArrayMap<Long, ArrayList<ScreenBlock>> _map) {
        // The key set view drives both the placeholder count and the bind order below.
        final Set<Long> __mapKeySet = _map.keySet();
        // An empty map means no config row was found; returning here avoids building an empty IN
        // () clause.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 keys
        if (_map.size() > 999) {
            // Over 999 keys the map is split and this method calls itself on each part. For
            // example 2500 keys give parts of 999, 999 and 502, each resolved by its own query.
            ArrayMap<Long, ArrayList<ScreenBlock>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ScreenBlock>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            // The size is read once; the map is not changed while it is being split.
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The sub-map holds the same list objects as _map, so rows found by the recursive
                // call land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full part of 999 keys is resolved immediately, then a fresh map starts the
                // next part.
                if (_tmpIndex == 999) {
                    __fetchRelationshipappConfigBlockAscomGalrevanProDataModelTenantConfigScreenBlock(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<ScreenBlock>>(999);
                    _tmpIndex = 0;
                }
            }
            // Handles the final partial part; with exactly 1998 keys this branch is skipped
            // because _tmpIndex was just reset to 0.
            if (_tmpIndex > 0) {
                __fetchRelationshipappConfigBlockAscomGalrevanProDataModelTenantConfigScreenBlock(_tmpInnerMap);
            }
            // Returning here prevents the oversized map from also being queried as a whole.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are named explicitly in table order rather than using SELECT *.
        _stringBuilder.append("SELECT `id`,`config_id`,`type`,`view`,`sort` FROM `app_config_block` WHERE `config_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // One placeholder per key, comma separated; for 3 keys the clause reads IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Closes the IN list opened in the prefix.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Argument count equals the key count, since the SQL has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set iteration order, so placeholder i carries the i-th key; a null
        // key binds NULL, which matches no row.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_stmt);
        try {
            // getColumnIndex returns -1 for a missing column instead of throwing; in that case no
            // rows are added and the lists stay empty.
            final int _itemKeyIndex = _cursor.getColumnIndex("config_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("config_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfView = _cursor.getColumnIndexOrThrow("view");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            // Rows arrive in whatever order the query yields and are appended in that order.
            while (_cursor.moveToNext()) {
                // A row with a NULL config_id cannot belong to any key and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Finds the list for the row's config_id; the IN clause already limits rows to
                    // known keys, and the null check below guards the lookup anyway.
                    final ArrayList<ScreenBlock> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ScreenBlock _item_1;
                        // A new ScreenBlock is created per row, so no two lists share an object.
                        _item_1 = new ScreenBlock();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpConfigId;
                        _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
                        _item_1.setConfigId(_tmpConfigId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item_1.setType(_tmpType);
                        final String _tmpView;
                        _tmpView = _cursor.getString(_cursorIndexOfView);
                        _item_1.setView(_tmpView);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item_1.setSort(_tmpSort);
                        // Appends to the shared list, which is how the block reaches the AppConfig
                        // result.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor on every path, including the early return when config_id is
            // missing.
            _cursor.close();
        }
    }

    /**
     * Fills each list in _map with the app_config_city rows whose config_id equals that list's
     * key, the city counterpart of the block helper. It returns nothing; results appear in the
     * lists getAppConfig attached to its result, and repeated calls on one map would append
     * duplicates.
     */
    private void __fetchRelationshipappConfigCityAscomGalrevanProDataModelTenantConfigScreenCity(
            @NonNull final ArrayMap<Long, ArrayList<ScreenCity>> _map) {
        // The key set view fixes both the number of placeholders and the order they are bound in.
        final Set<Long> __mapKeySet = _map.keySet();
        // An empty map means there is nothing to look up and no query is built.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 keys
        if (_map.size() > 999) {
            // Over 999 keys the work is split into parts of at most 999, each resolved by a
            // recursive call; 1000 keys, for instance, become parts of 999 and 1.
            ArrayMap<Long, ArrayList<ScreenCity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ScreenCity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The sub-map refers to the same lists, so rows found for a part appear in the
                // caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full part is resolved right away and a new map begins the next part.
                if (_tmpIndex == 999) {
                    __fetchRelationshipappConfigCityAscomGalrevanProDataModelTenantConfigScreenCity(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<ScreenCity>>(999);
                    _tmpIndex = 0;
                }
            }
            // Resolves the last partial part, if any keys remain.
            if (_tmpIndex > 0) {
                __fetchRelationshipappConfigCityAscomGalrevanProDataModelTenantConfigScreenCity(_tmpInnerMap);
            }
            // Returning keeps the oversized map from being queried in one statement.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Explicit column list in table order, ending with the opening of the IN list.
        _stringBuilder.append("SELECT `id`,`config_id`,`city_id`,`tariff_id`,`tariff_name`,`provider_id`,`sort` FROM `app_config_city` WHERE `config_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Adds one ? per key, comma separated; two keys give IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Argument count equals the key count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Bind order follows key-set iteration, so each placeholder receives its matching key; a
        // null key binds NULL and matches nothing.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_stmt);
        try {
            // A result without config_id yields -1 here and the method leaves the lists empty.
            final int _itemKeyIndex = _cursor.getColumnIndex("config_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("config_id");
            final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
            final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
            final int _cursorIndexOfTariffName = _cursor.getColumnIndexOrThrow("tariff_name");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
            // Rows are appended in the order the cursor yields them.
            while (_cursor.moveToNext()) {
                // Rows with a NULL config_id are skipped because they have no key to file under.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Looks up the list for this row's config_id; a missing list skips the row.
                    final ArrayList<ScreenCity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ScreenCity _item_1;
                        // Each row gets its own ScreenCity object.
                        _item_1 = new ScreenCity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpConfigId;
                        _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
                        _item_1.setConfigId(_tmpConfigId);
                        final String _tmpCityId;
                        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                        _item_1.setCityId(_tmpCityId);
                        final String _tmpTariffId;
                        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
                        _item_1.setTariffId(_tmpTariffId);
                        final String _tmpTariffName;
                        _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
                        _item_1.setTariffName(_tmpTariffName);
                        final String _tmpProviderId;
                        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                        _item_1.setProviderId(_tmpProviderId);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item_1.setSort(_tmpSort);
                        // The row is added to the list shared with the AppConfig result.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return.
            _cursor.close();
        }
    }
}
