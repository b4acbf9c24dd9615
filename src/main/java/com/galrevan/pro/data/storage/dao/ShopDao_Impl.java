/*
 * Stores the shop catalogue and the cart in SQLite through a Room database, one table each for
 * specializations, providers, provider addresses, sections, products, product photos, product
 * types, additives and cart items. The constructor builds three kinds of write helper once:
 * insertion adapters that skip conflicting rows, update adapters that rewrite the row matching an
 * object's key, and shared compiled statements for deletes and two single-column setters. Each
 * write method runs its helper inside its own transaction on the shared database object. Each read
 * binds its arguments into a pooled query and copies the cursor, column by column, into new model
 * objects. The cursor is closed and the query released in a finally block.
 */
package com.galrevan.pro.data.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrevan.pro.data.model.shop.Additive;
import com.galrevan.pro.data.model.shop.CartItem;
import com.galrevan.pro.data.model.shop.Product;
import com.galrevan.pro.data.model.shop.ProductPhoto;
import com.galrevan.pro.data.model.shop.ProductType;
import com.galrevan.pro.data.model.shop.Provider;
import com.galrevan.pro.data.model.shop.ProviderAddress;
import com.galrevan.pro.data.model.shop.Section;
import com.galrevan.pro.data.model.shop.Specialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of the abstract ShopDao; every public method overrides one declared
 * there. Methods reach SQLite only through __db and the helpers held in the final fields below.
 * None of those fields is reassigned after construction, so one instance keeps reusing the same
 * adapters and compiled statements for its whole life.
 */
public final class ShopDao_Impl extends ShopDao {
  /**
   * The database that owns transactions and the query pool. Every adapter and shared statement is
   * tied to this object in the constructor, so all of them write through it.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapters, one per entity type. Each holds an INSERT OR IGNORE statement and the code
   * that binds a model object to it, and each is used only by the matching insert method.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSpecialization;

  private final EntityInsertionAdapter __insertionAdapterOfProvider;

  private final EntityInsertionAdapter __insertionAdapterOfCartItem;

  /**
   * Unlike the other insertion adapters, this one binds no numeric local id, so every
   * ProviderAddress column, its key included, comes straight from the object.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProviderAddress;

  private final EntityInsertionAdapter __insertionAdapterOfProduct;

  private final EntityInsertionAdapter __insertionAdapterOfProductPhoto;

  private final EntityInsertionAdapter __insertionAdapterOfProductType;

  private final EntityInsertionAdapter __insertionAdapterOfAdditive;

  private final EntityInsertionAdapter __insertionAdapterOfSection;

  /**
   * Update adapters, one per entity type. Each rewrites the row whose key equals the object's own
   * key and never inserts, so updating an object that was never stored leaves the table unchanged.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSpecialization;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProvider;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCartItem;

  /**
   * Matches rows on address_id rather than on a numeric id, because no statement in this class
   * gives shop_provider_address an id column.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProviderAddress;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduct;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductPhoto;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductType;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAdditive;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSection;

  /**
   * Shared compiled statements for the delete methods and the two single-column setters. Each
   * holds one reusable SupportSQLiteStatement that a method acquires, binds, runs and then
   * releases.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSpecializationList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSpecialization;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProviderList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProvider;

  /**
   * Removes every cart row of one tariff; used only by deleteTariffCartList.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTariffCartList;

  /**
   * Removes the cart rows whose selected_by_user value is 0, which are the rows stored with
   * getSelectedByUser returning false.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePromoFreeCartItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCartItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCartList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProviderAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProviderAddressList;

  /**
   * Changes only the count column, on products matched by section, provider and product ids
   * together.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetProductCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  /**
   * The _1 suffix separates the delete keyed on the numeric local id from the one above, which is
   * keyed on the product_id string. The two Java overloads share a name and differ only in
   * parameter type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductList;

  /**
   * Deletes one photo row, matched by product, section and local id. The Images variant below
   * drops the id condition and so clears every photo of that product in that section.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteProductImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductTypeList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductAdditive;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductAdditiveList;

  /**
   * Sets is_checked on the sections matched by section_id and leaves every other column as stored.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSectionChecked;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSection;

  /**
   * Deletes a section by its numeric local id; the statement above deletes by the section_id
   * string instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSection_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionList;

  /**
   * Builds every adapter and shared statement against the given database; nothing is executed
   * here. A helper's SQL text is requested only when the helper is first acquired, so a mismatch
   * between these statements and the schema surfaces on first use, not during construction.
   */
  public ShopDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter for shop_specialization. Its bind method fills a statement that the
    // adapter acquires for each insert.
    this.__insertionAdapterOfSpecialization = new EntityInsertionAdapter<Specialization>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new id whenever id is the
        // table's integer primary key. For example, id 0 receives the next free id, while id 7 is
        // stored as 7, or silently skipped by OR IGNORE if row 7 already exists.
        return "INSERT OR IGNORE INTO `shop_specialization`(`id`,`specialization_id`,`logo`,`name`,`is_checked`,`is_fake`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Specialization value) {
        // The id is bound raw as a long; the conversion from 0 to NULL happens in the SQL, not
        // here.
        stmt.bindLong(1, value.getId());
        // A null string has to go through bindNull because the platform's bindString rejects null
        // with an exception. The column then stores NULL.
        if (value.getSpecializationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSpecializationId());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogo());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Booleans are stored as 1 or 0. The read methods turn any non-zero value back into true.
        stmt.bindLong(5, value.isChecked() ? 1 : 0);
        stmt.bindLong(6, value.isFake() ? 1 : 0);
        // sort is stored exactly as given. No query in this class orders by it.
        stmt.bindLong(7, value.getSort());
      }
    };
    // Insertion adapter for shop_provider: sixteen columns, bound in the order of the column list
    // in createQuery. Every bind index must stay in step with that list.
    this.__insertionAdapterOfProvider = new EntityInsertionAdapter<Provider>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: the id wrapped in nullif, then fifteen plain ones. The value of
        // getCutlery goes into the column named add_cutlery. Times, costs and the minimum order
        // sum are all kept as text.
        return "INSERT OR IGNORE INTO `shop_provider`(`id`,`provider_id`,`allow_preorder`,`average_cooking_time`,`average_delivery_time`,`catalog_type`,`add_cutlery`,`cutlery_cost`,`delivery_type`,`description`,`image_format`,`logo`,`min_order_sum`,`name`,`promo_banner`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provider value) {
        stmt.bindLong(1, value.getId());
        if (value.getProviderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProviderId());
        }
        // allow_preorder is a flag, written as 1 or 0.
        stmt.bindLong(3, value.getAllowPreOrder() ? 1 : 0);
        if (value.getAverageCookingTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAverageCookingTime());
        }
        if (value.getAverageDeliveryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAverageDeliveryTime());
        }
        if (value.getCatalogType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCatalogType());
        }
        // The cutlery value is text and lands in add_cutlery. The read methods map that column
        // back through setCutlery.
        if (value.getCutlery() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCutlery());
        }
        if (value.getCutleryCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCutleryCost());
        }
        if (value.getDeliveryType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeliveryType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getImageFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageFormat());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogo());
        }
        // The minimum order sum is stored as text, exactly as the object holds it. No number
        // parsing happens on the way in or on the way out.
        if (value.getMinOrderSum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMinOrderSum());
        }
        if (value.getName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getName());
        }
        if (value.getPromoBanner() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPromoBanner());
        }
        // The last placeholder, index 16, is the sixteenth column, sort.
        stmt.bindLong(16, value.getSort());
      }
    };
    // Insertion adapter for shop_cart, fifteen columns.
    this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // Two column names differ from the Java accessors: shop_provider holds getProviderId and
        // price_discount holds getPriceWithDiscount. Renaming either side means changing both this
        // bind and every cart read method, which look the columns up by these names.
        return "INSERT OR IGNORE INTO `shop_cart`(`id`,`product_id`,`section_id`,`type_id`,`productName`,`typeName`,`additive_ids`,`quantity`,`price`,`price_discount`,`additive_cost`,`shop_provider`,`tariff_id`,`selected_by_user`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        stmt.bindLong(1, value.getId());
        // productId, sectionId and typeId are read as fields, not through getters. Because this
        // class sits in another package, CartItem must keep those three fields public.
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.sectionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sectionId);
        }
        if (value.typeId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.typeId);
        }
        if (value.getProductName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductName());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeName());
        }
        if (value.getAdditiveIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdditiveIds());
        }
        // quantity is a primitive int bound as a long, so it is never NULL.
        stmt.bindLong(8, value.getQuantity());
        if (value.getPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrice());
        }
        if (value.getPriceWithDiscount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPriceWithDiscount());
        }
        // The additive cost is text, like the other price fields of a cart row.
        if (value.getAdditiveCost() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdditiveCost());
        }
        // The provider id lands in the shop_provider column, which is the column
        // getCartItem(String) filters on.
        if (value.getProviderId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProviderId());
        }
        // tariff_id groups cart rows, and deleteTariffCartList and the tariff lookups match on it.
        // A null here stores NULL, which their equality filters never match.
        if (value.getTariffId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTariffId());
        }
        // 1 for items the user picked and 0 otherwise. deletePromoFreeCartItems removes every row
        // holding 0.
        stmt.bindLong(14, value.getSelectedByUser() ? 1 : 0);
        stmt.bindLong(15, value.getSort());
      }
    };
    // Insertion adapter for shop_provider_address. There is no local id column, so nothing is
    // converted to NULL and the object supplies every key.
    this.__insertionAdapterOfProviderAddress = new EntityInsertionAdapter<ProviderAddress>(__db) {
      @Override
      public String createQuery() {
        // Fifteen plain placeholders. A conflict with whatever unique key the table has is skipped
        // by OR IGNORE, so the stored address is not replaced.
        return "INSERT OR IGNORE INTO `shop_provider_address`(`provider_id`,`address_id`,`is_working_now`,`period`,`sort`,`label`,`city`,`street`,`house`,`housing`,`porch`,`lat`,`lon`,`comment`,`is_checked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProviderAddress value) {
        // The provider id links the address to its provider, and getProviderAddressList selects on
        // it.
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
        // address_id is the value that the update adapter, deleteProviderAddress and
        // getProviderAddress use to find this row.
        if (value.getAddressId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddressId());
        }
        // The is_working_now flag, written as 1 or 0.
        stmt.bindLong(3, value.isWorkingNow() ? 1 : 0);
        if (value.getPeriod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPeriod());
        }
        // sort is bound as a primitive at index 5, between period and label, as the column list
        // requires.
        stmt.bindLong(5, value.getSort());
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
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
        // Latitude and longitude are stored as text, not as numbers, and the read methods return
        // them as strings.
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLon());
        }
        if (value.getComment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getComment());
        }
        // The is_checked flag, at the final index 15.
        stmt.bindLong(15, value.isChecked() ? 1 : 0);
      }
    };
    // Insertion adapter for the product table, seventeen columns.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // A product row carries one type's name, cost, discounted cost and description, flattened
        // into type_* columns beside the product's own fields. Apart from id, the only non-text
        // columns are count and is_fake.
        return "INSERT OR IGNORE INTO `product`(`id`,`product_id`,`name`,`description`,`badge_id`,`badge`,`type_name`,`type_cost`,`type_cost_discount`,`type_description`,`photo`,`options`,`price`,`count`,`section_id`,`provider_id`,`is_fake`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.getId());
        // productId is a field on Product, as on CartItem, so it must stay public for this package
        // to reach it.
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getBadgeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBadgeId());
        }
        if (value.getBadge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBadge());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeName());
        }
        if (value.getTypeCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTypeCost());
        }
        if (value.getTypeCostDiscount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTypeCostDiscount());
        }
        if (value.getTypeDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTypeDescription());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoto());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOptions());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPrice());
        }
        // count is a primitive int, so it is never NULL. setProductCount later rewrites just this
        // column.
        stmt.bindLong(14, value.getCount());
        if (value.getSectionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSectionId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProviderId());
        }
        // is_fake at index 17, stored as 1 or 0.
        stmt.bindLong(17, value.isFake() ? 1 : 0);
      }
    };
    // Insertion adapter for product_images.
    this.__insertionAdapterOfProductPhoto = new EntityInsertionAdapter<ProductPhoto>(__db) {
      @Override
      public String createQuery() {
        // A photo is tied to a product and a section together. deleteProductImages and
        // getProductPhotos both need that same pair of ids to reach it.
        return "INSERT OR IGNORE INTO `product_images`(`id`,`product_id`,`section_id`,`url`,`sort`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductPhoto value) {
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        // The photo's sort value. getProductPhotos returns rows without ordering by it.
        stmt.bindLong(5, value.getSort());
      }
    };
    // Insertion adapter for product_type.
    this.__insertionAdapterOfProductType = new EntityInsertionAdapter<ProductType>(__db) {
      @Override
      public String createQuery() {
        // type_id is the string key that getProductType looks up. id is the numeric local id and
        // goes through nullif.
        return "INSERT OR IGNORE INTO `product_type`(`id`,`type_id`,`name`,`cost`,`cost_discount`,`description`,`product_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductType value) {
        stmt.bindLong(1, value.getId());
        if (value.getTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        // The discounted cost lands in cost_discount. The read methods map it back through
        // setCostWithDiscount.
        if (value.getCostWithDiscount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCostWithDiscount());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        // sort at index 8, the last of the eight columns.
        stmt.bindLong(8, value.getSort());
      }
    };
    // Insertion adapter for product_additive.
    this.__insertionAdapterOfAdditive = new EntityInsertionAdapter<Additive>(__db) {
      @Override
      public String createQuery() {
        // An additive row is scoped by section, product and type ids. The additive lookups below
        // combine these in different ways, and all of them also require additive_id or product_id
        // to match.
        return "INSERT OR IGNORE INTO `product_additive`(`id`,`additive_id`,`name`,`cost`,`section_id`,`product_id`,`type_id`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Additive value) {
        stmt.bindLong(1, value.getId());
        if (value.getAdditiveId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdditiveId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        // type_id may be stored as NULL. Any lookup that filters on type_id never returns such a
        // row, because NULL = ? is never true.
        if (value.getTypeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeId());
        }
        stmt.bindLong(8, value.getSort());
      }
    };
    // Insertion adapter for shop_section.
    this.__insertionAdapterOfSection = new EntityInsertionAdapter<Section>(__db) {
      @Override
      public String createQuery() {
        // Nine columns. is_checked starts as whatever the object holds; setSectionChecked can
        // later change that column alone.
        return "INSERT OR IGNORE INTO `shop_section`(`id`,`section_id`,`provider_id`,`name`,`logo`,`product_count`,`is_fake`,`is_checked`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section value) {
        stmt.bindLong(1, value.getId());
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        // product_count is a stored number taken from the object. Nothing in this class recomputes
        // it from the product table.
        stmt.bindLong(6, value.getProductCount());
        stmt.bindLong(7, value.isFake() ? 1 : 0);
        // Both flags are written as 1 or 0: is_fake at index 7 and is_checked at index 8.
        stmt.bindLong(8, value.isChecked() ? 1 : 0);
        stmt.bindLong(9, value.getSort());
      }
    };
    // Update adapter for shop_specialization, used by updateSpecialization.
    this.__updateAdapterOfSpecialization = new EntityDeletionOrUpdateAdapter<Specialization>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint held by another
        // row, SQLite deletes that other row and then applies the update. With no clash, this is a
        // plain update of the row whose id matches.
        return "UPDATE OR REPLACE `shop_specialization` SET `id` = ?,`specialization_id` = ?,`logo` = ?,`name` = ?,`is_checked` = ?,`is_fake` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Specialization value) {
        // The id is written back onto itself at index 1 and used again as the WHERE key at index
        // 8. Both come from the same getter, so an update never moves a row to a different id.
        stmt.bindLong(1, value.getId());
        if (value.getSpecializationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSpecializationId());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogo());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.isChecked() ? 1 : 0);
        stmt.bindLong(6, value.isFake() ? 1 : 0);
        stmt.bindLong(7, value.getSort());
        // The WHERE key. SQLite's automatic ids start at 1, so an object still carrying id 0
        // matches no row, and the update changes nothing.
        stmt.bindLong(8, value.getId());
      }
    };
    // Update adapter for shop_provider. It binds seventeen values: the sixteen SET columns, then
    // the id again for WHERE.
    this.__updateAdapterOfProvider = new EntityDeletionOrUpdateAdapter<Provider>(__db) {
      @Override
      public String createQuery() {
        // Matches on the numeric id, not on provider_id. A Provider read back through getProvider
        // carries its stored id; one built in memory with id 0 updates nothing.
        return "UPDATE OR REPLACE `shop_provider` SET `id` = ?,`provider_id` = ?,`allow_preorder` = ?,`average_cooking_time` = ?,`average_delivery_time` = ?,`catalog_type` = ?,`add_cutlery` = ?,`cutlery_cost` = ?,`delivery_type` = ?,`description` = ?,`image_format` = ?,`logo` = ?,`min_order_sum` = ?,`name` = ?,`promo_banner` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provider value) {
        stmt.bindLong(1, value.getId());
        if (value.getProviderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProviderId());
        }
        stmt.bindLong(3, value.getAllowPreOrder() ? 1 : 0);
        if (value.getAverageCookingTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAverageCookingTime());
        }
        if (value.getAverageDeliveryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAverageDeliveryTime());
        }
        if (value.getCatalogType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCatalogType());
        }
        if (value.getCutlery() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCutlery());
        }
        if (value.getCutleryCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCutleryCost());
        }
        if (value.getDeliveryType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeliveryType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getImageFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageFormat());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogo());
        }
        if (value.getMinOrderSum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMinOrderSum());
        }
        if (value.getName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getName());
        }
        if (value.getPromoBanner() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPromoBanner());
        }
        stmt.bindLong(16, value.getSort());
        // The WHERE id at index 17. It comes from the same getter as index 1.
        stmt.bindLong(17, value.getId());
      }
    };
    // Update adapter for shop_cart.
    this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // Quantity, prices, tariff and selection flag are all rewritten together. There is no
        // single-column setter for quantity, so changing it means updating the whole item.
        return "UPDATE OR REPLACE `shop_cart` SET `id` = ?,`product_id` = ?,`section_id` = ?,`type_id` = ?,`productName` = ?,`typeName` = ?,`additive_ids` = ?,`quantity` = ?,`price` = ?,`price_discount` = ?,`additive_cost` = ?,`shop_provider` = ?,`tariff_id` = ?,`selected_by_user` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        stmt.bindLong(1, value.getId());
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.sectionId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sectionId);
        }
        if (value.typeId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.typeId);
        }
        if (value.getProductName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductName());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeName());
        }
        if (value.getAdditiveIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdditiveIds());
        }
        stmt.bindLong(8, value.getQuantity());
        if (value.getPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrice());
        }
        if (value.getPriceWithDiscount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPriceWithDiscount());
        }
        if (value.getAdditiveCost() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdditiveCost());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProviderId());
        }
        if (value.getTariffId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTariffId());
        }
        stmt.bindLong(14, value.getSelectedByUser() ? 1 : 0);
        stmt.bindLong(15, value.getSort());
        // The WHERE key at index 16 is the local id, such as the one on an item returned by
        // getCartItem or getCartList.
        stmt.bindLong(16, value.getId());
      }
    };
    // Update adapter for shop_provider_address, keyed on address_id.
    this.__updateAdapterOfProviderAddress = new EntityDeletionOrUpdateAdapter<ProviderAddress>(__db) {
      @Override
      public String createQuery() {
        // Sets address_id to its own value and finds the row by that same value. There are sixteen
        // bindings: fifteen columns plus the key.
        return "UPDATE OR REPLACE `shop_provider_address` SET `provider_id` = ?,`address_id` = ?,`is_working_now` = ?,`period` = ?,`sort` = ?,`label` = ?,`city` = ?,`street` = ?,`house` = ?,`housing` = ?,`porch` = ?,`lat` = ?,`lon` = ?,`comment` = ?,`is_checked` = ? WHERE `address_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProviderAddress value) {
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddressId());
        }
        stmt.bindLong(3, value.isWorkingNow() ? 1 : 0);
        if (value.getPeriod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPeriod());
        }
        stmt.bindLong(5, value.getSort());
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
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
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLon());
        }
        if (value.getComment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getComment());
        }
        stmt.bindLong(15, value.isChecked() ? 1 : 0);
        // The key is bound again from the same getter. A null address id binds NULL here, and the
        // WHERE clause then matches nothing.
        if (value.getAddressId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddressId());
        }
      }
    };
    // Update adapter for the product table.
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every product column, count included. Passing an older Product object therefore
        // also overwrites a count that setProductCount stored after the object was read.
        return "UPDATE OR REPLACE `product` SET `id` = ?,`product_id` = ?,`name` = ?,`description` = ?,`badge_id` = ?,`badge` = ?,`type_name` = ?,`type_cost` = ?,`type_cost_discount` = ?,`type_description` = ?,`photo` = ?,`options` = ?,`price` = ?,`count` = ?,`section_id` = ?,`provider_id` = ?,`is_fake` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.getId());
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getBadgeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBadgeId());
        }
        if (value.getBadge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBadge());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeName());
        }
        if (value.getTypeCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTypeCost());
        }
        if (value.getTypeCostDiscount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTypeCostDiscount());
        }
        if (value.getTypeDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTypeDescription());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoto());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOptions());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPrice());
        }
        stmt.bindLong(14, value.getCount());
        if (value.getSectionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSectionId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProviderId());
        }
        stmt.bindLong(17, value.isFake() ? 1 : 0);
        // The WHERE id at index 18, after the seventeen SET values.
        stmt.bindLong(18, value.getId());
      }
    };
    // Update adapter for product_images: five columns plus the id key, six bindings in all.
    this.__updateAdapterOfProductPhoto = new EntityDeletionOrUpdateAdapter<ProductPhoto>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `product_images` SET `id` = ?,`product_id` = ?,`section_id` = ?,`url` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductPhoto value) {
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getSort());
        // The WHERE id at index 6.
        stmt.bindLong(6, value.getId());
      }
    };
    // Update adapter for product_type, matched on the numeric id rather than on type_id.
    this.__updateAdapterOfProductType = new EntityDeletionOrUpdateAdapter<ProductType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `product_type` SET `id` = ?,`type_id` = ?,`name` = ?,`cost` = ?,`cost_discount` = ?,`description` = ?,`product_id` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductType value) {
        stmt.bindLong(1, value.getId());
        if (value.getTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        if (value.getCostWithDiscount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCostWithDiscount());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        stmt.bindLong(8, value.getSort());
        // The WHERE id at index 9.
        stmt.bindLong(9, value.getId());
      }
    };
    // Update adapter for product_additive, matched on the numeric id rather than on additive_id.
    this.__updateAdapterOfAdditive = new EntityDeletionOrUpdateAdapter<Additive>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `product_additive` SET `id` = ?,`additive_id` = ?,`name` = ?,`cost` = ?,`section_id` = ?,`product_id` = ?,`type_id` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Additive value) {
        stmt.bindLong(1, value.getId());
        if (value.getAdditiveId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdditiveId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCost());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeId());
        }
        stmt.bindLong(8, value.getSort());
        // The WHERE id at index 9.
        stmt.bindLong(9, value.getId());
      }
    };
    // Update adapter for shop_section. It rewrites is_checked along with everything else, whereas
    // setSectionChecked touches only that flag.
    this.__updateAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `shop_section` SET `id` = ?,`section_id` = ?,`provider_id` = ?,`name` = ?,`logo` = ?,`product_count` = ?,`is_fake` = ?,`is_checked` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section value) {
        stmt.bindLong(1, value.getId());
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        stmt.bindLong(6, value.getProductCount());
        stmt.bindLong(7, value.isFake() ? 1 : 0);
        stmt.bindLong(8, value.isChecked() ? 1 : 0);
        stmt.bindLong(9, value.getSort());
        // The WHERE id at index 10.
        stmt.bindLong(10, value.getId());
      }
    };
    // Clears the whole specialization table. The statement has no placeholders, so nothing is ever
    // bound to it.
    this.__preparedStmtOfDeleteSpecializationList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_specialization";
        return _query;
      }
    };
    // Deletes by the specialization_id string. Every row sharing that value is removed, not just
    // the first.
    this.__preparedStmtOfDeleteSpecialization = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_specialization WHERE specialization_id = ?";
        return _query;
      }
    };
    // Clears shop_provider; no other table is named in this statement.
    this.__preparedStmtOfDeleteProviderList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_provider";
        return _query;
      }
    };
    // Deletes every provider row whose provider_id equals the bound string.
    this.__preparedStmtOfDeleteProvider = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_provider WHERE provider_id = ?";
        return _query;
      }
    };
    // Deletes the cart rows of one tariff and leaves rows of other tariffs, and rows with a NULL
    // tariff_id, in place.
    this.__preparedStmtOfDeleteTariffCartList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_cart WHERE tariff_id = ?";
        return _query;
      }
    };
    // Compares selected_by_user with the literal 0, so no argument is bound.
    this.__preparedStmtOfDeletePromoFreeCartItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_cart WHERE selected_by_user = 0";
        return _query;
      }
    };
    // Deletes one cart row by its numeric local id.
    this.__preparedStmtOfDeleteCartItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_cart WHERE id = ?";
        return _query;
      }
    };
    // Empties the cart for every tariff and provider at once.
    this.__preparedStmtOfDeleteCartList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_cart";
        return _query;
      }
    };
    // Deletes the addresses with the given address_id, whatever provider they belong to.
    this.__preparedStmtOfDeleteProviderAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_provider_address WHERE address_id = ?";
        return _query;
      }
    };
    // Clears shop_provider_address for all providers.
    this.__preparedStmtOfDeleteProviderAddressList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_provider_address";
        return _query;
      }
    };
    // The placeholder order is count, section, provider, product, which differs from the parameter
    // order of setProductCount. That method binds in this SQL order.
    this.__preparedStmtOfSetProductCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE product SET count = ? WHERE section_id = ? AND provider_id = ? AND product_id = ?";
        return _query;
      }
    };
    // Removes every row with that product_id across all sections and providers, since no other
    // column is checked.
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product WHERE product_id = ?";
        return _query;
      }
    };
    // Removes the product with this numeric local id.
    this.__preparedStmtOfDeleteProduct_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product WHERE id = ?";
        return _query;
      }
    };
    // Empties the product table for every provider and section.
    this.__preparedStmtOfDeleteProductList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
    // All three conditions must hold, so a photo id belonging to another product or section
    // deletes nothing.
    this.__preparedStmtOfDeleteProductImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_images WHERE product_id = ? AND section_id =? AND id = ?";
        return _query;
      }
    };
    // Removes every photo of one product in one section.
    this.__preparedStmtOfDeleteProductImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_images WHERE product_id = ? AND section_id =?";
        return _query;
      }
    };
    // Deletes a product type by numeric local id, not by type_id.
    this.__preparedStmtOfDeleteProductType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_type WHERE id = ?";
        return _query;
      }
    };
    // Empties product_type.
    this.__preparedStmtOfDeleteProductTypeList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_type";
        return _query;
      }
    };
    // Deletes an additive by numeric local id, not by additive_id.
    this.__preparedStmtOfDeleteProductAdditive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_additive WHERE id = ?";
        return _query;
      }
    };
    // Empties product_additive.
    this.__preparedStmtOfDeleteProductAdditiveList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_additive";
        return _query;
      }
    };
    // Every section row with the given section_id gets the flag, whatever its provider.
    this.__preparedStmtOfSetSectionChecked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE shop_section SET is_checked = ? WHERE section_id = ?";
        return _query;
      }
    };
    // Deletes by the section_id string, across all providers.
    this.__preparedStmtOfDeleteSection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_section WHERE section_id = ?";
        return _query;
      }
    };
    // Deletes by the numeric local id.
    this.__preparedStmtOfDeleteSection_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_section WHERE id = ?";
        return _query;
      }
    };
    // Empties shop_section.
    this.__preparedStmtOfDeleteSectionList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shop_section";
        return _query;
      }
    };
  }

  /**
   * Stores one specialization in its own transaction. The new id is not written back into the
   * object, so a Specialization inserted with id 0 still has id 0 afterwards and must be read back
   * before updateSpecialization can find it.
   */
  @Override
  public void insertSpecialization(Specialization specialization) {
    // Opens a transaction. If the calling thread already holds one, this call nests inside it, and
    // nothing is committed until the outer transaction ends.
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the object and executes it. A row skipped by OR
      // IGNORE raises no error, so the caller cannot tell an ignored insert from a stored one.
      __insertionAdapterOfSpecialization.insert(specialization);
      // Marks success. This line is reached only if the insert did not throw.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction always ends: it commits if marked successful and rolls
      // back if the insert threw.
      __db.endTransaction();
    }
  }

  /**
   * Stores a provider using the same transaction pattern as insertSpecialization. If a conflicting
   * row already exists, the stored row wins and the new values are dropped, so refreshing provider
   * data takes updateProvider, or a delete followed by an insert.
   */
  @Override
  public void insertProvider(Provider provider) {
    __db.beginTransaction();
    try {
      // Any exception from binding or executing propagates after the finally block has rolled the
      // transaction back.
      __insertionAdapterOfProvider.insert(provider);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds a cart row. An item with id 0 binds NULL as its id and receives a new row each time. A
   * second call with the same product is skipped only if some other unique constraint on shop_cart
   * rejects it.
   */
  @Override
  public void insertCartItem(CartItem cartItem) {
    __db.beginTransaction();
    try {
      // The new row's id is not returned. To delete or update this exact row later, read it back
      // with one of the cart queries.
      __insertionAdapterOfCartItem.insert(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores an address. The key comes entirely from the object, so inserting an address whose key
   * already exists leaves the stored address unchanged.
   */
  @Override
  public void insertProviderAddress(ProviderAddress address) {
    __db.beginTransaction();
    try {
      // The insert runs on the caller's thread; this method hands no work to another thread.
      __insertionAdapterOfProviderAddress.insert(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a product with its flattened type fields. An existing conflicting row is kept as it is;
   * updateProduct or setProductCount are the ways to change it.
   */
  @Override
  public void insertProduct(Product product) {
    __db.beginTransaction();
    try {
      // Any row skipped by OR IGNORE leaves the stored count and prices unchanged.
      __insertionAdapterOfProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one photo row. A photo with id 0 gets a new id, so repeated calls with the same URL can
   * store several rows unless a unique constraint prevents it.
   */
  @Override
  public void insertProductPhoto(ProductPhoto photo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductPhoto.insert(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a product type. getProductType finds it later by type_id, optionally also by
   * product_id.
   */
  @Override
  public void insertProductType(ProductType type) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductType.insert(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores an additive for a product, section and type. The method is named for additives while
   * the adapter field is named after the Additive type.
   */
  @Override
  public void insertProductAdditive(Additive additive) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdditive.insert(additive);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a section. product_count and is_checked are kept as the object holds them.
   */
  @Override
  public void insertSection(Section section) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSection.insert(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored specialization that has the same id, in one transaction. handle returns
   * the number of changed rows and that number is dropped, so a missing row fails silently.
   */
  @Override
  public void updateSpecialization(Specialization specialization) {
    __db.beginTransaction();
    try {
      // handle binds the object to the update statement and executes it once.
      __updateAdapterOfSpecialization.handle(specialization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a provider matched by numeric id. OR REPLACE may delete a different row that would
   * clash on a unique column.
   */
  @Override
  public void updateProvider(Provider provider) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProvider.handle(provider);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a cart row by local id. This is the way to change quantity or selection, since no
   * single-column cart setter exists.
   */
  @Override
  public void updateCartItem(CartItem cartItem) {
    __db.beginTransaction();
    try {
      // An item whose id is still 0 matches no row, and nothing changes.
      __updateAdapterOfCartItem.handle(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites an address found by address_id. Every column, is_checked included, takes the object's
   * value.
   */
  @Override
  public void updateProviderAddress(ProviderAddress address) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProviderAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every product column by local id, count included.
   */
  @Override
  public void updateProduct(Product product) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one photo row by local id.
   */
  @Override
  public void updateProductPhoto(ProductPhoto photo) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProductPhoto.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a product type by local id; type_id is overwritten with the object's value.
   */
  @Override
  public void updateProductType(ProductType type) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProductType.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites an additive by local id.
   */
  @Override
  public void updateProductAdditive(Additive additive) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAdditive.handle(additive);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a section by local id, replacing product_count and both flags.
   */
  @Override
  public void updateSection(Section section) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSection.handle(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties shop_specialization. The shared statement is acquired before the transaction starts
   * and released only after it ends, so it stays reserved for this call for the whole write.
   */
  @Override
  public void deleteSpecializationList() {
    // acquire hands out the shared compiled statement when it is free and otherwise creates a
    // separate one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpecializationList.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. The affected row count it returns is not used, so deleting from an empty
      // table behaves like any other call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back for reuse. Skipping this would make later calls compile a fresh
      // statement each time.
      __preparedStmtOfDeleteSpecializationList.release(_stmt);
    }
  }

  /**
   * Deletes every specialization with the given specialization_id. A null argument binds NULL, and
   * specialization_id = NULL is never true in SQL, so nothing is deleted.
   */
  @Override
  public void deleteSpecialization(String specializationId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpecialization.acquire();
    __db.beginTransaction();
    try {
      // Bind indexes in SQLite start at 1.
      int _argIndex = 1;
      if (specializationId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, specializationId);
      }
      // Bound values stay on the shared statement, but every call binds index 1 again before
      // executing, so the previous caller's value is never reused.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpecialization.release(_stmt);
    }
  }

  /**
   * Empties shop_provider. The statement touches that table alone; this method does not itself
   * delete addresses, sections or products.
   */
  @Override
  public void deleteProviderList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProviderList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProviderList.release(_stmt);
    }
  }

  /**
   * Deletes the providers with the given provider_id. A null id deletes nothing, for the same NULL
   * comparison reason as deleteSpecialization.
   */
  @Override
  public void deleteProvider(String providerId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProvider.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (providerId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, providerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProvider.release(_stmt);
    }
  }

  /**
   * Removes all cart rows of one tariff. For example, tariffId "t1" deletes every row whose
   * tariff_id is 't1' and keeps rows of other tariffs and rows whose tariff_id is NULL.
   */
  @Override
  public void deleteTariffCartList(String tariffId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTariffCartList.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (tariffId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tariffId);
      }
      // Runs the DELETE inside the transaction opened above. An exception here skips the success
      // mark, so the finally block rolls back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTariffCartList.release(_stmt);
    }
  }

  /**
   * Removes the cart rows stored with selected_by_user 0. The adapters write this column only as 1
   * or 0, so rows inserted through this class are either kept or removed.
   */
  @Override
  public void deletePromoFreeCartItems() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePromoFreeCartItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePromoFreeCartItems.release(_stmt);
    }
  }

  /**
   * Deletes one cart row by local id. The argument is a primitive, so no null branch is needed; an
   * id of 0 matches no automatically assigned id.
   */
  @Override
  public void deleteCartItem(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCartItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The long is bound directly at index 1.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCartItem.release(_stmt);
    }
  }

  /**
   * Empties shop_cart regardless of tariff or provider.
   */
  @Override
  public void deleteCartList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCartList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCartList.release(_stmt);
    }
  }

  /**
   * Deletes addresses by address_id. A null argument matches nothing.
   */
  @Override
  public void deleteProviderAddress(String addressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProviderAddress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (addressId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, addressId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProviderAddress.release(_stmt);
    }
  }

  /**
   * Empties shop_provider_address for every provider.
   */
  @Override
  public void deleteProviderAddressList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProviderAddressList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProviderAddressList.release(_stmt);
    }
  }

  /**
   * Sets count on the products matched by all three ids. Example: setProductCount("p1", "s2",
   * "v3", 5) binds 5, "s2", "v3", "p1" and runs UPDATE product SET count = 5 WHERE section_id =
   * 's2' AND provider_id = 'v3' AND product_id = 'p1'.
   */
  @Override
  public void setProductCount(String productId, String sectionId, String providerId, int count) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetProductCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the new count.
      _stmt.bindLong(_argIndex, count);
      // Indexes 2 to 4 follow the WHERE clause order: section, provider, product.
      _argIndex = 2;
      if (sectionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sectionId);
      }
      _argIndex = 3;
      if (providerId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, providerId);
      }
      _argIndex = 4;
      // productId is the first parameter yet binds last, at index 4.
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      // If no row matches all three ids, nothing changes and no row is created. A null in any of
      // them guarantees this outcome.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetProductCount.release(_stmt);
    }
  }

  /**
   * Deletes by the product_id string, across every section and provider. Photos, types and
   * additives of that product are left in their tables.
   */
  @Override
  public void deleteProduct(String productId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProduct.release(_stmt);
    }
  }

  /**
   * Deletes the one product row with this numeric local id.
   */
  @Override
  public void deleteProduct(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProduct_1.release(_stmt);
    }
  }

  /**
   * Empties the product table.
   */
  @Override
  public void deleteProductList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductList.release(_stmt);
    }
  }

  /**
   * Deletes a single photo only when product, section and local id all match. Example: ("p1",
   * "s2", 9) removes row 9 only if that row also has product_id 'p1' and section_id 's2'.
   */
  @Override
  public void deleteProductImage(String productId, String sectionId, long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductImage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _argIndex = 2;
      if (sectionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sectionId);
      }
      // The numeric id takes the third slot, after the two string keys.
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductImage.release(_stmt);
    }
  }

  /**
   * Deletes all photos of one product in one section. A null in either id deletes nothing.
   */
  @Override
  public void deleteProductImages(String productId, String sectionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductImages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _argIndex = 2;
      if (sectionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sectionId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductImages.release(_stmt);
    }
  }

  /**
   * Deletes a product type by its numeric local id.
   */
  @Override
  public void deleteProductType(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductType.release(_stmt);
    }
  }

  /**
   * Empties product_type.
   */
  @Override
  public void deleteProductTypeList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductTypeList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductTypeList.release(_stmt);
    }
  }

  /**
   * Deletes an additive by its numeric local id.
   */
  @Override
  public void deleteProductAdditive(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductAdditive.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductAdditive.release(_stmt);
    }
  }

  /**
   * Empties product_additive.
   */
  @Override
  public void deleteProductAdditiveList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductAdditiveList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductAdditiveList.release(_stmt);
    }
  }

  /**
   * Sets is_checked on every section with the given section_id. Example: ("s2", true) binds 1 and
   * then "s2", so all rows with section_id 's2' get is_checked = 1.
   */
  @Override
  public void setSectionChecked(String sectionId, boolean isChecked) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSectionChecked.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The flag is bound as 1 or 0, matching how the adapters store booleans.
      _stmt.bindLong(_argIndex, isChecked ? 1 : 0);
      _argIndex = 2;
      if (sectionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sectionId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSectionChecked.release(_stmt);
    }
  }

  /**
   * Deletes sections by the section_id string. A null argument deletes nothing.
   */
  @Override
  public void deleteSection(String sectionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSection.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (sectionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sectionId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSection.release(_stmt);
    }
  }

  /**
   * Deletes the section row with this numeric local id.
   */
  @Override
  public void deleteSection(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSection_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSection_1.release(_stmt);
    }
  }

  /**
   * Empties shop_section.
   */
  @Override
  public void deleteSectionList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSectionList.release(_stmt);
    }
  }

  /**
   * Reads every specialization into a new list. Each row becomes a fresh Specialization filled
   * through its setters.
   */
  @Override
  public List<Specialization> getSpecializationList() {
    // There is no ORDER BY, so the list follows SQLite's scan order. Callers that need the order
    // of the sort column must sort the list themselves.
    final String _sql = "SELECT * FROM shop_specialization";
    // Takes a pooled query object sized for zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query. The cursor must be closed afterwards, which the finally block does.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, by name, before the loop. getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is missing, so a schema mismatch fails at once
      // instead of yielding wrong fields.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSpecializationId = _cursor.getColumnIndexOrThrow("specialization_id");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      // getCount sizes the list before filling, so it never has to grow.
      final List<Specialization> _result = new ArrayList<Specialization>(_cursor.getCount());
      // The cursor starts before the first row. An empty table skips the loop and returns an empty
      // list, never null.
      while(_cursor.moveToNext()) {
        final Specialization _item;
        _item = new Specialization();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSpecializationId;
        // getString gives null for a NULL column, so absent strings come back as null.
        _tmpSpecializationId = _cursor.getString(_cursorIndexOfSpecializationId);
        _item.setSpecializationId(_tmpSpecializationId);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _item.setLogo(_tmpLogo);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpIsChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        // Any non-zero integer reads as true. For example, a stored 1 and a stored 2 both become
        // true, and 0 becomes false.
        _tmpIsChecked = _tmp != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpIsFake;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp_1 != 0;
        _item.setFake(_tmpIsFake);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      // The list holds one object per row; none of the objects is shared with other calls.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both steps run even if
      // mapping a row throws.
      _cursor.close();
      // Returns the query object to the pool so later reads can reuse it.
      _statement.release();
    }
  }

  /**
   * Returns the first specialization whose specialization_id equals the argument, or null when
   * none does. A null argument never matches, because NULL = NULL is not true in SQL.
   */
  @Override
  public Specialization getSpecialization(String specializationId) {
    final String _sql = "SELECT * FROM shop_specialization WHERE specialization_id = ?";
    // Pooled query sized for one bind argument, the specialization id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (specializationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specializationId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSpecializationId = _cursor.getColumnIndexOrThrow("specialization_id");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final Specialization _result;
      // moveToFirst takes only the first row. With several matches and no ORDER BY, which row that
      // is depends on SQLite.
      if(_cursor.moveToFirst()) {
        _result = new Specialization();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSpecializationId;
        _tmpSpecializationId = _cursor.getString(_cursorIndexOfSpecializationId);
        _result.setSpecializationId(_tmpSpecializationId);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _result.setLogo(_tmpLogo);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpIsChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp != 0;
        _result.setChecked(_tmpIsChecked);
        final boolean _tmpIsFake;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp_1 != 0;
        _result.setFake(_tmpIsFake);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
      } else {
        // No row: the method returns null rather than throwing, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every provider, in unspecified order, each with all sixteen columns.
   */
  @Override
  public List<Provider> getProviderList() {
    final String _sql = "SELECT * FROM shop_provider";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfAllowPreOrder = _cursor.getColumnIndexOrThrow("allow_preorder");
      final int _cursorIndexOfAverageCookingTime = _cursor.getColumnIndexOrThrow("average_cooking_time");
      final int _cursorIndexOfAverageDeliveryTime = _cursor.getColumnIndexOrThrow("average_delivery_time");
      final int _cursorIndexOfCatalogType = _cursor.getColumnIndexOrThrow("catalog_type");
      // The add_cutlery column feeds setCutlery, reversing the mapping in the insert adapter.
      final int _cursorIndexOfCutlery = _cursor.getColumnIndexOrThrow("add_cutlery");
      final int _cursorIndexOfCutleryCost = _cursor.getColumnIndexOrThrow("cutlery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImageFormat = _cursor.getColumnIndexOrThrow("image_format");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfMinOrderSum = _cursor.getColumnIndexOrThrow("min_order_sum");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPromoBanner = _cursor.getColumnIndexOrThrow("promo_banner");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<Provider> _result = new ArrayList<Provider>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Provider _item;
        _item = new Provider();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final boolean _tmpAllowPreOrder;
        final int _tmp;
        // allow_preorder is read as an int and then compared with 0 to form the boolean.
        _tmp = _cursor.getInt(_cursorIndexOfAllowPreOrder);
        _tmpAllowPreOrder = _tmp != 0;
        _item.setAllowPreOrder(_tmpAllowPreOrder);
        final String _tmpAverageCookingTime;
        _tmpAverageCookingTime = _cursor.getString(_cursorIndexOfAverageCookingTime);
        _item.setAverageCookingTime(_tmpAverageCookingTime);
        final String _tmpAverageDeliveryTime;
        _tmpAverageDeliveryTime = _cursor.getString(_cursorIndexOfAverageDeliveryTime);
        _item.setAverageDeliveryTime(_tmpAverageDeliveryTime);
        final String _tmpCatalogType;
        _tmpCatalogType = _cursor.getString(_cursorIndexOfCatalogType);
        _item.setCatalogType(_tmpCatalogType);
        final String _tmpCutlery;
        _tmpCutlery = _cursor.getString(_cursorIndexOfCutlery);
        _item.setCutlery(_tmpCutlery);
        final String _tmpCutleryCost;
        _tmpCutleryCost = _cursor.getString(_cursorIndexOfCutleryCost);
        _item.setCutleryCost(_tmpCutleryCost);
        final String _tmpDeliveryType;
        _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
        _item.setDeliveryType(_tmpDeliveryType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpImageFormat;
        _tmpImageFormat = _cursor.getString(_cursorIndexOfImageFormat);
        _item.setImageFormat(_tmpImageFormat);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _item.setLogo(_tmpLogo);
        final String _tmpMinOrderSum;
        _tmpMinOrderSum = _cursor.getString(_cursorIndexOfMinOrderSum);
        _item.setMinOrderSum(_tmpMinOrderSum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPromoBanner;
        _tmpPromoBanner = _cursor.getString(_cursorIndexOfPromoBanner);
        _item.setPromoBanner(_tmpPromoBanner);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      // An empty shop_provider yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first provider with the given provider_id, or null when none matches or the
   * argument is null.
   */
  @Override
  public Provider getProvider(String providerId) {
    final String _sql = "SELECT * FROM shop_provider WHERE provider_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfAllowPreOrder = _cursor.getColumnIndexOrThrow("allow_preorder");
      final int _cursorIndexOfAverageCookingTime = _cursor.getColumnIndexOrThrow("average_cooking_time");
      final int _cursorIndexOfAverageDeliveryTime = _cursor.getColumnIndexOrThrow("average_delivery_time");
      final int _cursorIndexOfCatalogType = _cursor.getColumnIndexOrThrow("catalog_type");
      final int _cursorIndexOfCutlery = _cursor.getColumnIndexOrThrow("add_cutlery");
      final int _cursorIndexOfCutleryCost = _cursor.getColumnIndexOrThrow("cutlery_cost");
      final int _cursorIndexOfDeliveryType = _cursor.getColumnIndexOrThrow("delivery_type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImageFormat = _cursor.getColumnIndexOrThrow("image_format");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfMinOrderSum = _cursor.getColumnIndexOrThrow("min_order_sum");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPromoBanner = _cursor.getColumnIndexOrThrow("promo_banner");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final Provider _result;
      // Only the first matching row is copied; any other rows with the same provider_id are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new Provider();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final boolean _tmpAllowPreOrder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowPreOrder);
        _tmpAllowPreOrder = _tmp != 0;
        _result.setAllowPreOrder(_tmpAllowPreOrder);
        final String _tmpAverageCookingTime;
        _tmpAverageCookingTime = _cursor.getString(_cursorIndexOfAverageCookingTime);
        _result.setAverageCookingTime(_tmpAverageCookingTime);
        final String _tmpAverageDeliveryTime;
        _tmpAverageDeliveryTime = _cursor.getString(_cursorIndexOfAverageDeliveryTime);
        _result.setAverageDeliveryTime(_tmpAverageDeliveryTime);
        final String _tmpCatalogType;
        _tmpCatalogType = _cursor.getString(_cursorIndexOfCatalogType);
        _result.setCatalogType(_tmpCatalogType);
        final String _tmpCutlery;
        _tmpCutlery = _cursor.getString(_cursorIndexOfCutlery);
        _result.setCutlery(_tmpCutlery);
        final String _tmpCutleryCost;
        _tmpCutleryCost = _cursor.getString(_cursorIndexOfCutleryCost);
        _result.setCutleryCost(_tmpCutleryCost);
        final String _tmpDeliveryType;
        _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
        _result.setDeliveryType(_tmpDeliveryType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpImageFormat;
        _tmpImageFormat = _cursor.getString(_cursorIndexOfImageFormat);
        _result.setImageFormat(_tmpImageFormat);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _result.setLogo(_tmpLogo);
        final String _tmpMinOrderSum;
        _tmpMinOrderSum = _cursor.getString(_cursorIndexOfMinOrderSum);
        _result.setMinOrderSum(_tmpMinOrderSum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpPromoBanner;
        _tmpPromoBanner = _cursor.getString(_cursorIndexOfPromoBanner);
        _result.setPromoBanner(_tmpPromoBanner);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
      } else {
        // null signals that no provider with that id is stored.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole cart, across all tariffs and providers, with no ordering.
   */
  @Override
  public List<CartItem> getCartList() {
    final String _sql = "SELECT * FROM shop_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      // The provider id comes from the column named shop_provider. The index variable is named
      // after the Java property, not after the column.
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        // The three id fields are written directly, matching the direct field reads in the cart
        // adapters.
        _item.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _item.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _item.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _item.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId_1;
        _tmpProviderId_1 = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId_1);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _item.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        // A stored 0 becomes false, which is the value deletePromoFreeCartItems keys on.
        _tmpSelectedByUser = _tmp != 0;
        _item.setSelectedByUser(_tmpSelectedByUser);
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
   * Looks up a cart row by the provider id stored in shop_provider and returns the first match or
   * null. If the cart holds several items from one provider, only one of them comes back.
   */
  @Override
  public CartItem getCartItem(String providerId) {
    // Filters on shop_provider, the cart column that holds the provider id.
    final String _sql = "SELECT * FROM shop_cart WHERE shop_provider = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final CartItem _result;
      // The first row in SQLite's order is the one returned.
      if(_cursor.moveToFirst()) {
        _result = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _result.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _result.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _result.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _result.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId_1;
        _tmpProviderId_1 = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId_1);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _result.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _result.setSelectedByUser(_tmpSelectedByUser);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
      } else {
        // null when the cart has no row for that provider, or when the argument is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the cart row whose product_id is the fixed text 'cutlery'. Returns null when the cart
   * holds no such row.
   */
  @Override
  public CartItem findCutlery() {
    // The literal is written into the SQL itself, so no argument is bound and matching is exact,
    // case included.
    final String _sql = "SELECT * FROM shop_cart WHERE product_id = 'cutlery'";
    // Zero bind arguments, because the only value is the literal.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final CartItem _result;
      if(_cursor.moveToFirst()) {
        _result = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _result.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _result.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _result.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _result.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _result.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _result.setSelectedByUser(_tmpSelectedByUser);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Returns every cart row that matches both product and tariff. Rows with NULL in either column
   * are never included, and neither argument may be null for a match.
   */
  @Override
  public List<CartItem> getCartList(String productId, String tariffId) {
    final String _sql = "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ?";
    // Two bind slots: product at index 1, tariff at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (tariffId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tariffId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      // The capacity equals the number of matching rows, which may be zero.
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _item.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _item.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _item.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId_1;
        _tmpProviderId_1 = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId_1);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _item.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _item.setSelectedByUser(_tmpSelectedByUser);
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
   * Runs the same filter as the list overload above but keeps only the first row, or null. Callers
   * that may hold several rows for one product and tariff get an arbitrary one of them.
   */
  @Override
  public CartItem getCartItem(String productId, String tariffId) {
    final String _sql = "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (tariffId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tariffId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final CartItem _result;
      // One row at most is mapped; the cursor is not advanced further.
      if(_cursor.moveToFirst()) {
        _result = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _result.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _result.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _result.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _result.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _result.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _result.setSelectedByUser(_tmpSelectedByUser);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Narrows the product and tariff lookup by type_id as well and returns the first match or null.
   */
  @Override
  public CartItem getCartItem(String productId, String tariffId, String typeId) {
    // Three placeholders, bound in the order product, tariff, type, which is also the parameter
    // order.
    final String _sql = "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ? AND type_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (tariffId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tariffId);
    }
    _argIndex = 3;
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null typeId binds NULL, so the lookup returns null even if the other two ids match.
      _statement.bindString(_argIndex, typeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final CartItem _result;
      if(_cursor.moveToFirst()) {
        _result = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _result.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _result.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _result.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _result.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _result.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _result.setSelectedByUser(_tmpSelectedByUser);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Returns every cart row of one tariff, in no particular order; empty for a null or unknown
   * tariff.
   */
  @Override
  public List<CartItem> getCartList(String tariffId) {
    final String _sql = "SELECT * FROM shop_cart WHERE tariff_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tariffId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tariffId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _item.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _item.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _item.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _item.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _item.setSelectedByUser(_tmpSelectedByUser);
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
   * Runs the same SQL as getCartList(String) and maps rows the same way, so both return equal
   * lists for the same tariff.
   */
  @Override
  public List<CartItem> getCartByTariff(String tariffId) {
    final String _sql = "SELECT * FROM shop_cart WHERE tariff_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tariffId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tariffId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfAdditiveIds = _cursor.getColumnIndexOrThrow("additive_ids");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithDiscount = _cursor.getColumnIndexOrThrow("price_discount");
      final int _cursorIndexOfAdditiveCost = _cursor.getColumnIndexOrThrow("additive_cost");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("shop_provider");
      final int _cursorIndexOfTariffId = _cursor.getColumnIndexOrThrow("tariff_id");
      final int _cursorIndexOfSelectedByUser = _cursor.getColumnIndexOrThrow("selected_by_user");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.productId = _tmpProductId;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.sectionId = _tmpSectionId;
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.typeId = _tmpTypeId;
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpAdditiveIds;
        _tmpAdditiveIds = _cursor.getString(_cursorIndexOfAdditiveIds);
        _item.setAdditiveIds(_tmpAdditiveIds);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getString(_cursorIndexOfPriceWithDiscount);
        _item.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpAdditiveCost;
        _tmpAdditiveCost = _cursor.getString(_cursorIndexOfAdditiveCost);
        _item.setAdditiveCost(_tmpAdditiveCost);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final String _tmpTariffId;
        _tmpTariffId = _cursor.getString(_cursorIndexOfTariffId);
        _item.setTariffId(_tmpTariffId);
        final boolean _tmpSelectedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser);
        _tmpSelectedByUser = _tmp != 0;
        _item.setSelectedByUser(_tmpSelectedByUser);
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
   * Returns all addresses of one provider. The table is read without ordering, so the sort column
   * has to be applied by the caller.
   */
  @Override
  public List<ProviderAddress> getProviderAddressList(String providerId) {
    final String _sql = "SELECT * FROM shop_provider_address WHERE provider_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are read starting at provider_id; this table has no id column.
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("address_id");
      final int _cursorIndexOfIsWorkingNow = _cursor.getColumnIndexOrThrow("is_working_now");
      final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final List<ProviderAddress> _result = new ArrayList<ProviderAddress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProviderAddress _item;
        _item = new ProviderAddress();
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        _item.setAddressId(_tmpAddressId);
        final boolean _tmpIsWorkingNow;
        final int _tmp;
        // Both flags of an address, is_working_now here and is_checked below, are turned into
        // booleans by comparing with 0.
        _tmp = _cursor.getInt(_cursorIndexOfIsWorkingNow);
        _tmpIsWorkingNow = _tmp != 0;
        _item.setWorkingNow(_tmpIsWorkingNow);
        final String _tmpPeriod;
        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        _item.setPeriod(_tmpPeriod);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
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
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        _item.setChecked(_tmpIsChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first address with the given address_id, whatever its provider, or null.
   */
  @Override
  public ProviderAddress getProviderAddress(String addressId) {
    final String _sql = "SELECT * FROM shop_provider_address WHERE address_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (addressId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("address_id");
      final int _cursorIndexOfIsWorkingNow = _cursor.getColumnIndexOrThrow("is_working_now");
      final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final ProviderAddress _result;
      if(_cursor.moveToFirst()) {
        _result = new ProviderAddress();
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        _result.setAddressId(_tmpAddressId);
        final boolean _tmpIsWorkingNow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWorkingNow);
        _tmpIsWorkingNow = _tmp != 0;
        _result.setWorkingNow(_tmpIsWorkingNow);
        final String _tmpPeriod;
        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        _result.setPeriod(_tmpPeriod);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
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
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        _result.setChecked(_tmpIsChecked);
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
   * Returns the address that matches both provider and address ids, or null. This is stricter than
   * the single-argument overload, which ignores the provider.
   */
  @Override
  public ProviderAddress getProviderAddress(String providerId, String addressId) {
    final String _sql = "SELECT * FROM shop_provider_address WHERE provider_id = ? AND address_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Provider binds at index 1 and address at index 2, matching both the SQL and the parameter
    // order.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    _argIndex = 2;
    if (addressId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("address_id");
      final int _cursorIndexOfIsWorkingNow = _cursor.getColumnIndexOrThrow("is_working_now");
      final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfHousing = _cursor.getColumnIndexOrThrow("housing");
      final int _cursorIndexOfPorch = _cursor.getColumnIndexOrThrow("porch");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final ProviderAddress _result;
      if(_cursor.moveToFirst()) {
        _result = new ProviderAddress();
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        _result.setAddressId(_tmpAddressId);
        final boolean _tmpIsWorkingNow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWorkingNow);
        _tmpIsWorkingNow = _tmp != 0;
        _result.setWorkingNow(_tmpIsWorkingNow);
        final String _tmpPeriod;
        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        _result.setPeriod(_tmpPeriod);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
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
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        _result.setChecked(_tmpIsChecked);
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
   * Returns every product of one provider, across all sections.
   */
  @Override
  public List<Product> getProductList(String providerId) {
    final String _sql = "SELECT * FROM product WHERE provider_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badge_id");
      final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
      final int _cursorIndexOfTypeCost = _cursor.getColumnIndexOrThrow("type_cost");
      final int _cursorIndexOfTypeCostDiscount = _cursor.getColumnIndexOrThrow("type_cost_discount");
      final int _cursorIndexOfTypeDescription = _cursor.getColumnIndexOrThrow("type_description");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        // product_id is written straight into the field, the reverse of the field read in the
        // product adapters.
        _item.productId = _tmpProductId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpBadgeId;
        _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _item.setBadgeId(_tmpBadgeId);
        final String _tmpBadge;
        _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
        _item.setBadge(_tmpBadge);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpTypeCost;
        _tmpTypeCost = _cursor.getString(_cursorIndexOfTypeCost);
        _item.setTypeCost(_tmpTypeCost);
        final String _tmpTypeCostDiscount;
        _tmpTypeCostDiscount = _cursor.getString(_cursorIndexOfTypeCostDiscount);
        _item.setTypeCostDiscount(_tmpTypeCostDiscount);
        final String _tmpTypeDescription;
        _tmpTypeDescription = _cursor.getString(_cursorIndexOfTypeDescription);
        _item.setTypeDescription(_tmpTypeDescription);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _item.setPhoto(_tmpPhoto);
        final String _tmpOptions;
        _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
        _item.setOptions(_tmpOptions);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        // count reflects the latest write, whether that was an insert, an update or
        // setProductCount.
        _item.setCount(_tmpCount);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpProviderId_1;
        _tmpProviderId_1 = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId_1);
        final boolean _tmpIsFake;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp != 0;
        _item.setFake(_tmpIsFake);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The arguments arrive section first, but the SQL binds provider at index 1 and section at index
   * 2. Swapping the arguments at a call site returns an empty list rather than an error.
   */
  @Override
  public List<Product> getProductList(String sectionId, String providerId) {
    // Provider comes before section in the WHERE clause, so binding follows that order.
    final String _sql = "SELECT * FROM product WHERE provider_id = ? AND section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badge_id");
      final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
      final int _cursorIndexOfTypeCost = _cursor.getColumnIndexOrThrow("type_cost");
      final int _cursorIndexOfTypeCostDiscount = _cursor.getColumnIndexOrThrow("type_cost_discount");
      final int _cursorIndexOfTypeDescription = _cursor.getColumnIndexOrThrow("type_description");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.productId = _tmpProductId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpBadgeId;
        _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _item.setBadgeId(_tmpBadgeId);
        final String _tmpBadge;
        _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
        _item.setBadge(_tmpBadge);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpTypeCost;
        _tmpTypeCost = _cursor.getString(_cursorIndexOfTypeCost);
        _item.setTypeCost(_tmpTypeCost);
        final String _tmpTypeCostDiscount;
        _tmpTypeCostDiscount = _cursor.getString(_cursorIndexOfTypeCostDiscount);
        _item.setTypeCostDiscount(_tmpTypeCostDiscount);
        final String _tmpTypeDescription;
        _tmpTypeDescription = _cursor.getString(_cursorIndexOfTypeDescription);
        _item.setTypeDescription(_tmpTypeDescription);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _item.setPhoto(_tmpPhoto);
        final String _tmpOptions;
        _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
        _item.setOptions(_tmpOptions);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpProviderId_1;
        _tmpProviderId_1 = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId_1);
        final boolean _tmpIsFake;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp != 0;
        _item.setFake(_tmpIsFake);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first product with that product_id in that section, or null. The provider is not
   * checked, so the same product id under two providers in one section yields either one.
   */
  @Override
  public Product getProduct(String productId, String sectionId) {
    final String _sql = "SELECT * FROM product WHERE product_id = ? AND section_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badge_id");
      final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
      final int _cursorIndexOfTypeCost = _cursor.getColumnIndexOrThrow("type_cost");
      final int _cursorIndexOfTypeCostDiscount = _cursor.getColumnIndexOrThrow("type_cost_discount");
      final int _cursorIndexOfTypeDescription = _cursor.getColumnIndexOrThrow("type_description");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfOptions = _cursor.getColumnIndexOrThrow("options");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final Product _result;
      // Only the first match is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.productId = _tmpProductId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBadgeId;
        _tmpBadgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _result.setBadgeId(_tmpBadgeId);
        final String _tmpBadge;
        _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
        _result.setBadge(_tmpBadge);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
        final String _tmpTypeCost;
        _tmpTypeCost = _cursor.getString(_cursorIndexOfTypeCost);
        _result.setTypeCost(_tmpTypeCost);
        final String _tmpTypeCostDiscount;
        _tmpTypeCostDiscount = _cursor.getString(_cursorIndexOfTypeCostDiscount);
        _result.setTypeCostDiscount(_tmpTypeCostDiscount);
        final String _tmpTypeDescription;
        _tmpTypeDescription = _cursor.getString(_cursorIndexOfTypeDescription);
        _result.setTypeDescription(_tmpTypeDescription);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _result.setPhoto(_tmpPhoto);
        final String _tmpOptions;
        _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
        _result.setOptions(_tmpOptions);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.setSectionId(_tmpSectionId);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final boolean _tmpIsFake;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp != 0;
        _result.setFake(_tmpIsFake);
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
   * Returns every photo of one product in one section, unordered; empty when either id is null.
   */
  @Override
  public List<ProductPhoto> getProductPhotos(String productId, String sectionId) {
    final String _sql = "SELECT * FROM product_images WHERE product_id = ? AND section_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<ProductPhoto> _result = new ArrayList<ProductPhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductPhoto _item;
        _item = new ProductPhoto();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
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
   * Returns the first type with the given type_id, whatever its product, or null.
   */
  @Override
  public ProductType getProductType(String typeId) {
    final String _sql = "SELECT * FROM product_type WHERE type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCostWithDiscount = _cursor.getColumnIndexOrThrow("cost_discount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final ProductType _result;
      if(_cursor.moveToFirst()) {
        _result = new ProductType();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _result.setCost(_tmpCost);
        final String _tmpCostWithDiscount;
        _tmpCostWithDiscount = _cursor.getString(_cursorIndexOfCostWithDiscount);
        _result.setCostWithDiscount(_tmpCostWithDiscount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Returns the type matching both ids, or null. typeId binds at index 1 even though it is the
   * second parameter, because type_id comes first in the SQL.
   */
  @Override
  public ProductType getProductType(String productId, String typeId) {
    final String _sql = "SELECT * FROM product_type WHERE type_id = ? AND product_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // typeId goes into slot 1 and productId into slot 2, the reverse of the parameter order.
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    _argIndex = 2;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfCostWithDiscount = _cursor.getColumnIndexOrThrow("cost_discount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final ProductType _result;
      if(_cursor.moveToFirst()) {
        _result = new ProductType();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _result.setCost(_tmpCost);
        final String _tmpCostWithDiscount;
        _tmpCostWithDiscount = _cursor.getString(_cursorIndexOfCostWithDiscount);
        _result.setCostWithDiscount(_tmpCostWithDiscount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Returns every additive of a product, across all its sections and types.
   */
  @Override
  public List<Additive> getProductAdditives(String productId) {
    final String _sql = "SELECT * FROM product_additive WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdditiveId = _cursor.getColumnIndexOrThrow("additive_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<Additive> _result = new ArrayList<Additive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Additive _item;
        _item = new Additive();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdditiveId;
        _tmpAdditiveId = _cursor.getString(_cursorIndexOfAdditiveId);
        _item.setAdditiveId(_tmpAdditiveId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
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
   * Returns the additives of a product within one section, across all types.
   */
  @Override
  public List<Additive> getProductAdditives(String productId, String sectionId) {
    final String _sql = "SELECT * FROM product_additive WHERE product_id = ? AND section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdditiveId = _cursor.getColumnIndexOrThrow("additive_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<Additive> _result = new ArrayList<Additive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Additive _item;
        _item = new Additive();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdditiveId;
        _tmpAdditiveId = _cursor.getString(_cursorIndexOfAdditiveId);
        _item.setAdditiveId(_tmpAdditiveId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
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
   * Returns the additives matching product, section and type together. Additives stored with a
   * NULL type_id are never returned here.
   */
  @Override
  public List<Additive> getProductAdditives(String productId, String sectionId, String typeId) {
    final String _sql = "SELECT * FROM product_additive WHERE product_id = ? AND section_id = ? AND type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdditiveId = _cursor.getColumnIndexOrThrow("additive_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<Additive> _result = new ArrayList<Additive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Additive _item;
        _item = new Additive();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdditiveId;
        _tmpAdditiveId = _cursor.getString(_cursorIndexOfAdditiveId);
        _item.setAdditiveId(_tmpAdditiveId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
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
   * Returns the first additive matching product, section and additive id, whatever its type, or
   * null.
   */
  @Override
  public Additive getProductAdditive(String productId, String sectionId, String additiveId) {
    final String _sql = "SELECT * FROM product_additive WHERE product_id = ? AND section_id = ? AND additive_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    if (additiveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additiveId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdditiveId = _cursor.getColumnIndexOrThrow("additive_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final Additive _result;
      if(_cursor.moveToFirst()) {
        _result = new Additive();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAdditiveId;
        _tmpAdditiveId = _cursor.getString(_cursorIndexOfAdditiveId);
        _result.setAdditiveId(_tmpAdditiveId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _result.setCost(_tmpCost);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.setSectionId(_tmpSectionId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Same lookup as the three-argument overload, with type_id also required to match. Arguments
   * bind in parameter order, indexes 1 to 4.
   */
  @Override
  public Additive getProductAdditive(String productId, String sectionId, String additiveId,
      String typeId) {
    final String _sql = "SELECT * FROM product_additive WHERE product_id = ? AND section_id = ? AND additive_id = ? AND type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    if (additiveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additiveId);
    }
    _argIndex = 4;
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    // With four equality conditions, a null in any of the four arguments guarantees a null result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdditiveId = _cursor.getColumnIndexOrThrow("additive_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final Additive _result;
      if(_cursor.moveToFirst()) {
        _result = new Additive();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAdditiveId;
        _tmpAdditiveId = _cursor.getString(_cursorIndexOfAdditiveId);
        _result.setAdditiveId(_tmpAdditiveId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCost;
        _tmpCost = _cursor.getString(_cursorIndexOfCost);
        _result.setCost(_tmpCost);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.setSectionId(_tmpSectionId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Returns every section of one provider, unordered, with product_count exactly as stored.
   */
  @Override
  public List<Section> getSectionList(String providerId) {
    final String _sql = "SELECT * FROM shop_section WHERE provider_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfProductCount = _cursor.getColumnIndexOrThrow("product_count");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Section _item;
        _item = new Section();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _item.setSectionId(_tmpSectionId);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _item.setLogo(_tmpLogo);
        final int _tmpProductCount;
        _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
        _item.setProductCount(_tmpProductCount);
        final boolean _tmpIsFake;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp != 0;
        _item.setFake(_tmpIsFake);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        _item.setChecked(_tmpIsChecked);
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
   * Returns the first section with the given section_id, or null. Several providers may share a
   * section_id; only one of their rows comes back.
   */
  @Override
  public Section getSection(String sectionId) {
    final String _sql = "SELECT * FROM shop_section WHERE section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfProductCount = _cursor.getColumnIndexOrThrow("product_count");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final Section _result;
      if(_cursor.moveToFirst()) {
        _result = new Section();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.setSectionId(_tmpSectionId);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _result.setLogo(_tmpLogo);
        final int _tmpProductCount;
        _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
        _result.setProductCount(_tmpProductCount);
        final boolean _tmpIsFake;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp != 0;
        _result.setFake(_tmpIsFake);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        _result.setChecked(_tmpIsChecked);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
   * Returns the first section whose name equals the argument exactly. SQLite's default comparison
   * is case-sensitive, so "Drinks" does not match "drinks"; the result is null when nothing
   * matches.
   */
  @Override
  public Section getSectionByName(String name) {
    // Filters on name, not on an id, so two sections with the same name cannot be told apart here.
    final String _sql = "SELECT * FROM shop_section WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfProductCount = _cursor.getColumnIndexOrThrow("product_count");
      final int _cursorIndexOfIsFake = _cursor.getColumnIndexOrThrow("is_fake");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final Section _result;
      if(_cursor.moveToFirst()) {
        _result = new Section();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.setSectionId(_tmpSectionId);
        final String _tmpProviderId;
        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _result.setLogo(_tmpLogo);
        final int _tmpProductCount;
        _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
        _result.setProductCount(_tmpProductCount);
        final boolean _tmpIsFake;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFake);
        _tmpIsFake = _tmp != 0;
        _result.setFake(_tmpIsFake);
        final boolean _tmpIsChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_1 != 0;
        _result.setChecked(_tmpIsChecked);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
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
