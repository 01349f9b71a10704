/*
 * Carries one ingredient's product and stock values through an Android Parcel. Instances come
 * either from an IngredientModel, whose getters are copied field by field, or from a Parcel via
 * CREATOR, which calls the private Parcel constructor. writeToParcel and that constructor must
 * walk the fields in the same order with the same primitive types, because a Parcel holds no field
 * names and each read simply takes the next bytes. Nulls do not survive the trip: they are written
 * as 0, an empty string or false, so an unparceled copy has no null fields.
 */
package com.pritano.business.model.Stock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are boxed so a source model with missing values can hold null here; each one is flattened
 * to a primitive or a non-null string only when written to a Parcel.
 */
public class IngredientParcelableModel implements Parcelable {

    private Integer productId;
    private String productTitle;
    private Double productOldPrice;
    private Double productNewPrice;
    private String productImageUrl;
    private String productContent;
    private Integer productOrder;
    private Integer maxBuyAllowed;
    private String productCategory;
    private String productSubCategory;
    private String categoryTitle;
    private String subcategoryTitle;
    private String productPostedTime;
    private Boolean productStocks;
    private Boolean productStatus;
    private String productUnits;
    private String productExtraObject;
    private Integer fKBrandIdProducts;
    private Integer fKCategoryIdProducts;
    private Boolean forCollection;
    private Boolean forDelivery;
    private Integer fKSubcategoryIdProducts;
    private Integer fKStockTypeIdStock;
    private Integer stockId;
    private Boolean stockStatus;
    private String stockTypeTitle;
    private Double availableStock;
    private Double totalStock;
    private Double totalCost;
    private String stockCreatedTime;
    private String stockUpdatedTime;
    private Double stockBuyedQuantity;
    private String stockBuyingDate;
    private Double stockBuyingPrice;

    /**
     * Copies each value through the model's getters with no checks or conversion, so nulls are
     * kept as they are until writeToParcel. A null ingredientModel throws NullPointerException on
     * the first getter call.
     */
    public IngredientParcelableModel(IngredientModel ingredientModel) {
        this.productId = ingredientModel.getProductId();
        this.productTitle = ingredientModel.getProductTitle();
        this.productOldPrice = ingredientModel.getProductOldPrice();
        this.productNewPrice = ingredientModel.getProductNewPrice();
        this.productImageUrl = ingredientModel.getProductImageUrl();
        this.productContent = ingredientModel.getProductContent();
        this.productOrder = ingredientModel.getProductOrder();
        this.maxBuyAllowed = ingredientModel.getMaxBuyAllowed();
        this.productCategory = ingredientModel.getProductCategory();
        this.productSubCategory = ingredientModel.getProductSubCategory();
        this.categoryTitle = ingredientModel.getCategoryTitle();
        this.subcategoryTitle = ingredientModel.getSubcategoryTitle();
        this.productPostedTime = ingredientModel.getProductPostedTime();
        this.productStocks = ingredientModel.getProductStocks();
        this.productStatus = ingredientModel.getProductStatus();
        this.productUnits = ingredientModel.getProductUnits();
        this.productExtraObject = ingredientModel.getProductExtraObject();
        this.fKBrandIdProducts = ingredientModel.getFKBrandIdProducts();
        this.fKCategoryIdProducts = ingredientModel.getFKCategoryIdProducts();
        this.forCollection = ingredientModel.getForCollection();
        this.forDelivery = ingredientModel.getForDelivery();
        this.fKSubcategoryIdProducts = ingredientModel.getFKSubcategoryIdProducts();
        this.fKStockTypeIdStock = ingredientModel.getFKStockTypeIdStock();
        this.stockId = ingredientModel.getStockId();
        this.stockStatus = ingredientModel.getStockStatus();
        this.stockTypeTitle = ingredientModel.getStockTypeTitle();
        this.availableStock = ingredientModel.getAvailableStock();
        this.totalStock = ingredientModel.getTotalStock();
        this.totalCost = ingredientModel.getTotalCost();
        this.stockCreatedTime = ingredientModel.getStockCreatedTime();
        this.stockUpdatedTime = ingredientModel.getStockUpdatedTime();
        this.stockBuyedQuantity = ingredientModel.getStockBuyedQuantity();
        this.stockBuyingDate = ingredientModel.getStockBuyingDate();
        this.stockBuyingPrice = ingredientModel.getStockBuyingPrice();
        // stockRequiredQuantity is declared further down, after the getters, but is filled here in
        // the same way as the others.
        this.stockRequiredQuantity = ingredientModel.getStockRequiredQuantity();
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public Double getProductOldPrice() {
        return productOldPrice;
    }


    public Double getProductNewPrice() {
        return productNewPrice;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductContent() {
        return productContent;
    }

    public Integer getProductOrder() {
        return productOrder;
    }

    public Integer getMaxBuyAllowed() {
        return maxBuyAllowed;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductSubCategory() {
        return productSubCategory;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    public String getProductPostedTime() {
        return productPostedTime;
    }

    public Boolean getProductStocks() {
        return productStocks;
    }

    public Boolean getProductStatus() {
        return productStatus;
    }

    public String getProductUnits() {
        return productUnits;
    }

    public String getProductExtraObject() {
        return productExtraObject;
    }

    /**
     * The foreign-key getters here are spelled getf..., while the constructor reads them from
     * IngredientModel as getFK..., so callers of this class must use the getf... names.
     */
    public Integer getfKBrandIdProducts() {
        return fKBrandIdProducts;
    }

    public Integer getfKCategoryIdProducts() {
        return fKCategoryIdProducts;
    }

    public Boolean getForCollection() {
        return forCollection;
    }

    public Boolean getForDelivery() {
        return forDelivery;
    }

    public Integer getfKSubcategoryIdProducts() {
        return fKSubcategoryIdProducts;
    }

    public Integer getfKStockTypeIdStock() {
        return fKStockTypeIdStock;
    }

    public Integer getStockId() {
        return stockId;
    }

    public Boolean getStockStatus() {
        return stockStatus;
    }

    public String getStockTypeTitle() {
        return stockTypeTitle;
    }

    public Double getAvailableStock() {
        return availableStock;
    }

    public Double getTotalStock() {
        return totalStock;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public String getStockCreatedTime() {
        return stockCreatedTime;
    }

    public String getStockUpdatedTime() {
        return stockUpdatedTime;
    }

    public Double getStockBuyedQuantity() {
        return stockBuyedQuantity;
    }

    public String getStockBuyingDate() {
        return stockBuyingDate;
    }

    public Double getStockBuyingPrice() {
        return stockBuyingPrice;
    }

    public Double getStockRequiredQuantity() {
        return stockRequiredQuantity;
    }

    /**
     * This is the last value in the parcel layout: it is written last in writeToParcel and read
     * last in the Parcel constructor. A new field must take the same position at both ends, most
     * simply after this one.
     */
    private Double stockRequiredQuantity;

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild instances from a
     * Parcel and to allocate typed arrays when unparceling arrays of this type.
     */
    public static final Creator<IngredientParcelableModel> CREATOR = new Creator<IngredientParcelableModel>() {
        @Override
        public IngredientParcelableModel createFromParcel(Parcel in) {
            return new IngredientParcelableModel(in);
        }

        @Override
        public IngredientParcelableModel[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new IngredientParcelableModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null number becomes 0, so after a round trip a missing productId cannot be told apart
        // from an id of 0. In the same way, a null productOldPrice is read back as 0.0.
        dest.writeInt(productId == null ? 0 : productId);
        // A null string is written as an empty string, so the reader gets "" rather than null.
        dest.writeString(productTitle == null ? "" : productTitle);
        dest.writeDouble(productOldPrice == null ? 0 : productOldPrice);
        dest.writeDouble(productNewPrice == null ? 0 : productNewPrice);
        dest.writeString(productImageUrl == null ? "" : productImageUrl);
        dest.writeString(productContent == null ? "" : productContent);
        dest.writeInt(productOrder == null ? 0 : productOrder);
        dest.writeInt(maxBuyAllowed == null ? 0 : maxBuyAllowed);
        dest.writeString(productCategory == null ? "" : productCategory);
        dest.writeString(productSubCategory == null ? "" : productSubCategory);
        dest.writeString(categoryTitle == null ? "" : categoryTitle);
        dest.writeString(subcategoryTitle == null ? "" : subcategoryTitle);
        dest.writeString(productPostedTime == null ? "" : productPostedTime);
        // Each Boolean is written as one byte, which is 1 only for TRUE; both null and FALSE
        // become 0 and read back as false.
        dest.writeByte((byte) (productStocks != null && productStocks ? 1 : 0));
        dest.writeByte((byte) (productStatus != null && productStatus ? 1 : 0));
        dest.writeString(productUnits == null ? "" : productUnits);
        dest.writeString(productExtraObject == null ? "" : productExtraObject);
        dest.writeInt(fKBrandIdProducts == null ? 0 : fKBrandIdProducts);
        dest.writeInt(fKCategoryIdProducts == null ? 0 : fKCategoryIdProducts);
        dest.writeByte((byte) (forCollection != null && forCollection ? 1 : 0));
        dest.writeByte((byte) (forDelivery != null && forDelivery ? 1 : 0));
        dest.writeInt(fKSubcategoryIdProducts == null ? 0 : fKSubcategoryIdProducts);
        dest.writeInt(fKStockTypeIdStock == null ? 0 : fKStockTypeIdStock);
        dest.writeInt(stockId == null ? 0 : stockId);
        dest.writeByte((byte) (stockStatus != null && stockStatus ? 1 : 0));
        dest.writeString(stockTypeTitle == null ? "" : stockTypeTitle);
        dest.writeDouble(availableStock == null ? 0 : availableStock);
        dest.writeDouble(totalStock== null ? 0 : totalStock);
        dest.writeDouble(totalCost== null ? 0 : totalCost);
        dest.writeString(stockCreatedTime == null ? "" : stockCreatedTime);
        dest.writeString(stockUpdatedTime == null ? "" : stockUpdatedTime);
        dest.writeDouble(stockBuyedQuantity== null ? 0 : stockBuyedQuantity);
        dest.writeString(stockBuyingDate == null ? "" : stockBuyingDate);
        dest.writeDouble(stockBuyingPrice== null ? 0 : stockBuyingPrice);
        dest.writeDouble(stockRequiredQuantity == null ? 0 : stockRequiredQuantity);
    }

    private IngredientParcelableModel(Parcel in) {
        // Reads in exactly the write order. A mismatch in order or type shifts every later value:
        // reading a double where an int was written, for example, corrupts all the fields that
        // follow.
        productId = in.readInt();
        productTitle = in.readString();
        productOldPrice = in.readDouble();
        productNewPrice = in.readDouble();
        productImageUrl = in.readString();
        productContent = in.readString();
        productOrder = in.readInt();
        maxBuyAllowed = in.readInt();
        productCategory = in.readString();
        productSubCategory = in.readString();
        categoryTitle = in.readString();
        subcategoryTitle = in.readString();
        productPostedTime = in.readString();
        // Any nonzero byte is taken as true.
        productStocks = in.readByte() != 0;
        productStatus = in.readByte() != 0;
        productUnits = in.readString();
        productExtraObject = in.readString();
        fKBrandIdProducts = in.readInt();
        fKCategoryIdProducts = in.readInt();
        forCollection = in.readByte() != 0;
        forDelivery = in.readByte() != 0;
        fKSubcategoryIdProducts = in.readInt();
        fKStockTypeIdStock = in.readInt();
        stockId = in.readInt();
        stockStatus = in.readByte() != 0;
        stockTypeTitle = in.readString();
        availableStock = in.readDouble();
        totalStock = in.readDouble();
        totalCost = in.readDouble();
        stockCreatedTime = in.readString();
        stockUpdatedTime = in.readString();
        stockBuyedQuantity = in.readDouble();
        stockBuyingDate = in.readString();
        stockBuyingPrice = in.readDouble();
        // This is the last read and matches the last write.
        stockRequiredQuantity = in.readDouble();

    }
}
