/*
 * Holds the app's shared state as public static fields that screens and request classes read and
 * write directly, with no accessors and no locking. The request classes fill parts of it as
 * answers arrive: registerOrLogin creates or updates customerInfo from storeInfo, and AreaLoader
 * creates storeDataCache on demand. OrderSubmitter reads expendMethod to flag QR-code and
 * reservation orders. The three product and category lists start empty, but extraProducts and the
 * Map fields start null, so readers must check them for null.
 */
package cn.valririo.www.app;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.valririo.www.mo.CategoryResponseModel;
import cn.valririo.www.mo.MyCustomer;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.SdkGroupStore;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.discount.DiscountCalculator;

/**
 * App-wide state shared by the screens: one static field per thing.
 */
public class AppState {
    /** The entered store. */
    public static SdkStoreInfo storeInfo;
    /** The logged-in member of the current store, null when nobody is logged in. */
    public static MyCustomer customerInfo;
    /** The cart. */
    public static DiscountCalculator discountCalculator;
    public static BDLocation currentLocation;
    /** Consumption method: 1 delivery, 2 in store (address from a QR code), 3 reservation. */
    public static int expendMethod;
    /** A scanned QR code gave the in-store address. */
    public static boolean isInStore;
    public static String currentAddress;
    public static List<SdkGroupStore> storeGroups;
    public static boolean storeGroupsReady;
    public static SdkGroupStore groupStore;
    public static String groupStoreAccount;
    public static boolean groupStoreMode;
    /**
     * Created eagerly, so it is not null unless reassigned; reset empties the same list object in
     * place.
     */
    public static GroupStoreCache groupStoreCache = new GroupStoreCache();
    /** Who asked for the discount: 0 the main screen, 1 the cart, anything else the search. */
    public static int entryPoint;
    public static String account;
    /** The app's code in the share caption; the general app's is empty. */
    public static String appCode = "";
    public static String areaCode;
    public static boolean hasStore;
    public static boolean syncStoreAccount;
    public static boolean storeLoaded;
    /** 0 online, 1 offline. */
    public static int appMode;
    public static String currencySymbol = "¥";
    /**
     * These start as empty lists, so callers can iterate over them before anything is loaded.
     */
    public static List<CategoryResponseModel> categories = new ArrayList<CategoryResponseModel>();
    public static List<ProductItemResponseModel> allProducts = new ArrayList<ProductItemResponseModel>();
    public static List<ProductItemResponseModel> saleableProducts = new ArrayList<ProductItemResponseModel>();
    public static List<ProductItemResponseModel> extraProducts;
    public static String promotionInfo;
    /**
     * Null until first use; AreaLoader creates the map the first time it needs it.
     */
    public static Map<String, Object> storeDataCache;
    public static Map<String, Object> productCache;
    public static Map<String, Object> orderCache;
    public static Map<String, Object> productDetailCache;
    public static DisplayImageOptions imageOptions;

    /** The branch stores of a group as last loaded. */
    public static class GroupStoreCache {
        private final List<SdkGroupStore> list = new ArrayList<SdkGroupStore>();

        /**
         * Returns the live list, not a copy, so changes made by callers stay, and any holder of
         * the list sees it empty after reset.
         */
        public List<SdkGroupStore> getList() {
            return list;
        }

        public void reset() {
            list.clear();
        }
    }
}
