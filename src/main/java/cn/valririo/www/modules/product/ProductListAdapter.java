/*
 * Backs the product list. Each row shows name, rounded prices, a status badge, a photo and the
 * product's current quantity in the shared AppState.discountCalculator cart, with plus and minus
 * icons. addToCart and removeOneFromCart change that cart, and ProductTapListener then redraws
 * only the touched row through refreshRowView. Rows for tagged products can show a count summed
 * over cart lines, and their plus tap goes to a select page. Other products show the quantity of
 * one matching line. The adapter also opens the select and update screens with a zoom transition.
 */
package cn.valririo.www.modules.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.log.Logger;
import cn.valririo.www.net.image.BitmapLoader;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.DefaultImages;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.main.ActivityMain;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品列表适配器
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * One row per product, in list order. The list is kept by reference, so changes to the
     * caller's list appear after notifyDataSetChanged.
     */
    private List<ProductItemResponseModel> products;
    /**
     * Package-visible so the row listeners can start activities and show toasts. It is cast to
     * BaseActivity and Activity, so it must be an activity of that kind.
     */
    Context context;
    /**
     * Status badges show only when this flag and showPriceBadge are both true.
     */
    private boolean showStatusIcons;
    private boolean showPriceBadge;
    private BitmapLoader thumbnailHelper;
    /**
     * When true, the quantity and icons are hidden unless the product is tagged with a positive
     * count, and photo taps open nothing.
     */
    boolean hideQuantity = false;

    public ProductListAdapter(Context context, List<ProductItemResponseModel> products) {
        // The two-argument form turns both badge flags on and leaves hideQuantity false.
        this(context, products, true, true);
    }

    public ProductListAdapter(Context context, List<ProductItemResponseModel> products, boolean status, boolean price) {
        this.context = context;
        this.products = products;
        this.showStatusIcons = status;
        this.showPriceBadge = price;
        this.thumbnailHelper = new BitmapLoader(context);
        this.thumbnailHelper.setImageSize(70, 70);
    }

    public ProductListAdapter(Context context, List<ProductItemResponseModel> products, boolean showStatus, boolean showPrice, boolean hideQty) {
        this.context = context;
        this.products = products;
        this.showStatusIcons = showStatus;
        this.showPriceBadge = showPrice;
        this.hideQuantity = hideQty;
        this.thumbnailHelper = new BitmapLoader(context);
        this.thumbnailHelper.setImageSize(70, 70);
    }

    /**
     * Lowers the first cart line that matches by one. A quantity of exactly one removes the line,
     * a quantity above one subtracts one, and zero or less leaves the line alone. Every branch
     * returns, so only the first match is touched. For example, 3 becomes 2, and 1 drops the line.
     */
    final void removeOneFromCart(ProductItemResponseModel item) {
        if (AppState.discountCalculator.getProductItems() != null && AppState.discountCalculator.getProductItems().size() > 0) {
            Iterator<ProductItem> it = AppState.discountCalculator.getProductItems().iterator();
            while (it.hasNext()) {
                ProductItem p = it.next();
                // A match needs both the product uid and the display name, so two lines of one
                // product with different names are kept apart.
                if (p.getProductItemResponseModel().getProductUid() == item.getProductUid() && p.getProductItemResponseModel().getDisplayName().equals(item.getDisplayName())) {
                    if (p.getBuyQty().compareTo(BigDecimal.ONE) == 0) {
                        List<ProductItem> toRemove = new ArrayList();
                        toRemove.add(p);
                        // removeAll drops every element equal to p by equals, not only this
                        // instance.
                        AppState.discountCalculator.getProductItems().removeAll(toRemove);
                        return;
                    } else if (p.getBuyQty().compareTo(BigDecimal.ONE) > 0) {
                        p.setBuyQty(p.getBuyQty().subtract(BigDecimal.ONE));
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    final void addToCart(ProductItemResponseModel item) {
        // Adding goes ahead when no member number is known or the customer is enabled. A known,
        // disabled customer gets the member-price notice, and nothing is added.
        if (AppState.customerInfo == null || AppState.customerInfo.getCustomer() == null || AppState.customerInfo.getCustomer().getCustomerNumber() == null || AppState.customerInfo.getCustomer().getEnable()) {
            // Out-of-stock products are refused with a toast before any cart change.
            if (item.getIsOutOfStock()) {
                ((BaseActivity) this.context).showToast(this.context.getString(R.string.product_out_off_stock));
                return;
            }
            ProductItem newProductItem = new ProductItem(item, BigDecimal.ONE, null, item.getCategoryUid());
            // contains and indexOf go by ProductItem.equals. An equal existing line has its
            // quantity raised by one instead of a second line being added; for example, 2 becomes
            // 3.
            if (AppState.discountCalculator.getProductItems().contains(newProductItem)) {
                int index = AppState.discountCalculator.getProductItems().indexOf(newProductItem);
                ProductItem existingProductItem = AppState.discountCalculator.getProductItems().get(index);
                existingProductItem.setBuyQty(existingProductItem.getBuyQty().add(new BigDecimal(1)));
                return;
            }
            AppState.discountCalculator.getProductItems().add(newProductItem);
            return;
        }
        ((BaseActivity) this.context).showToast(this.context.getString(R.string.member_price_notice));
    }

    /**
     * Returns the first cart line with the same product uid and display name and a strictly
     * positive quantity. It returns null for a null or empty cart or when nothing matches. Unlike
     * removeOneFromCart, it skips lines at zero.
     */
    private ProductItem findCartItem(ProductItemResponseModel item) {
        if (AppState.discountCalculator.getProductItems() == null || AppState.discountCalculator.getProductItems().size() <= 0) {
            return null;
        }
        Iterator<ProductItem> it = AppState.discountCalculator.getProductItems().iterator();
        while (it.hasNext()) {
            ProductItem cart = it.next();
            if (cart.getProductItemResponseModel().getProductUid() == item.getProductUid() && cart.getProductItemResponseModel().getDisplayName().equals(item.getDisplayName()) && cart.getBuyQty().signum() == 1) {
                return cart;
            }
        }
        return null;
    }

    /**
     * Sums the quantities of cart lines that share the product uid, but adds only when the
     * product's own uid is 0, so any other uid yields 0. For example, lines at 2 and 3 give 5.
     * intValue drops fractions, so 1.5 counts as 1.
     */
    private int countInCart(ProductItemResponseModel item) {
        int count = 0;
        if (AppState.discountCalculator.getProductItems() == null || AppState.discountCalculator.getProductItems().size() <= 0) {
            return 0;
        }
        for (ProductItem cart : AppState.discountCalculator.getProductItems()) {
            Logger.debug("AAAAAAA:" + item.getUid() + "--" + cart.getBuyQty().intValue() + "--" + cart.getProductItemResponseModel().getProductUid() + "==" + item.getProductUid());
            if (cart.getProductItemResponseModel().getProductUid() != item.getProductUid()) {
                continue;
            }
            if (item.getUid() == 0) {
                count += cart.getBuyQty().intValue();
            }
        }
        return count;
    }

    /**
     * Redraws the quantity area of one row in place. The adapter position becomes a child index by
     * subtracting the first visible position; for example, position 12 with 10 first visible is
     * child 2. An off-screen row gives a null child, and then the whole list is redrawn.
     */
    public void refreshRow(int position, ListView listView) {
        View rowView = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (rowView != null) {
            ProductItemResponseModel product = this.products.get(position);
            // The row's views are looked up again rather than read from its tag, and only the
            // quantity text and the two icons change.
            ProductRowViews views = new ProductRowViews(this);
            views.quantityText = (TextView) rowView.findViewById(R.id.cross_flag);
            views.photoView = (ImageView) rowView.findViewById(R.id.product_photo_iv);
            views.nameText = (TextView) rowView.findViewById(R.id.product_name_tv);
            views.priceText = (TextView) rowView.findViewById(R.id.sell_price_tv);
            views.originalPriceText = (TextView) rowView.findViewById(R.id.original_price_tv);
            views.statusIcon = (ImageView) rowView.findViewById(R.id.discount_flag);
            views.minusIcon = (ImageView) rowView.findViewById(R.id.mnius_flag);
            views.plusIcon = (ImageView) rowView.findViewById(R.id.plus_flag);
            ProductItem cart = findCartItem(product);
            // There are three cases. A tagged product with a positive countInCart shows that
            // total. No positive cart line, or hideQuantity, hides the count and both icons.
            // Otherwise the single line's quantity is shown and the plus icon switches to
            // item_right.
            if (ActivityMain.hasProductTags(product) && countInCart(product) > 0) {
                views.quantityText.setText("" + countInCart(product));
                views.quantityText.setVisibility(View.VISIBLE);
                views.plusIcon.setImageResource(R.drawable.item_right);
                views.minusIcon.setVisibility(View.VISIBLE);
                views.plusIcon.setVisibility(View.VISIBLE);
            } else if (cart == null || cart.getBuyQty().signum() <= 0 || this.hideQuantity) {
                views.quantityText.setVisibility(View.INVISIBLE);
                views.plusIcon.setVisibility(View.INVISIBLE);
                views.minusIcon.setVisibility(View.INVISIBLE);
            } else {
                views.quantityText.setText(cart.getBuyQty().toString());
                views.quantityText.setVisibility(View.VISIBLE);
                views.plusIcon.setImageResource(R.drawable.item_right);
                views.minusIcon.setVisibility(View.VISIBLE);
                views.plusIcon.setVisibility(View.VISIBLE);
            }
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Works like refreshRow but on a row view the caller already holds; a null view redraws the
     * whole list.
     */
    public void refreshRowView(ProductItemResponseModel product, View listView) {
        if (listView != null) {
            ProductRowViews views = new ProductRowViews(this);
            views.quantityText = (TextView) listView.findViewById(R.id.cross_flag);
            views.photoView = (ImageView) listView.findViewById(R.id.product_photo_iv);
            views.nameText = (TextView) listView.findViewById(R.id.product_name_tv);
            views.priceText = (TextView) listView.findViewById(R.id.sell_price_tv);
            views.originalPriceText = (TextView) listView.findViewById(R.id.original_price_tv);
            views.statusIcon = (ImageView) listView.findViewById(R.id.discount_flag);
            views.minusIcon = (ImageView) listView.findViewById(R.id.mnius_flag);
            views.plusIcon = (ImageView) listView.findViewById(R.id.plus_flag);
            ProductItem cart = findCartItem(product);
            // Same three-way choice as refreshRow, applied to the row view passed in.
            if (ActivityMain.hasProductTags(product) && countInCart(product) > 0) {
                views.quantityText.setText("" + countInCart(product));
                views.quantityText.setVisibility(View.VISIBLE);
                views.plusIcon.setImageResource(R.drawable.item_right);
                views.minusIcon.setVisibility(View.VISIBLE);
                views.plusIcon.setVisibility(View.VISIBLE);
            } else if (cart == null || cart.getBuyQty().signum() <= 0 || this.hideQuantity) {
                views.quantityText.setVisibility(View.INVISIBLE);
                views.plusIcon.setVisibility(View.INVISIBLE);
                views.minusIcon.setVisibility(View.INVISIBLE);
            } else {
                views.quantityText.setText(cart.getBuyQty().toString());
                views.quantityText.setVisibility(View.VISIBLE);
                views.plusIcon.setImageResource(R.drawable.item_right);
                views.minusIcon.setVisibility(View.VISIBLE);
                views.plusIcon.setVisibility(View.VISIBLE);
            }
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * True when at least one cart line shares the product uid with a quantity above zero. Unlike
     * findCartItem, the display name is not compared.
     */
    public boolean isInCart(ProductItemResponseModel selectedProduct) {
        Iterator iterator = AppState.discountCalculator.getProductItems().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            ProductItem pBean = (ProductItem) iterator.next();
            if (pBean.getProductItemResponseModel().getProductUid() == selectedProduct.getProductUid() && pBean.getBuyQty().compareTo(BigDecimal.ZERO) == 1) {
                i++;
            }
        }
        if (i >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Starts ActivityProductSelectNew with a new line at quantity one for this product. SINGLE_TOP
     * keeps a second copy from starting when that screen is already on top.
     */
    public void openSelectPage(ProductItemResponseModel product) {
        Intent intent = new Intent(this.context, ActivityProductSelectNew.class);
        intent.putExtra("productItem", new ProductItem(product, BigDecimal.ONE, null, product.getCategoryUid()));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.context.startActivity(intent);
        // Build.VERSION.SDK is the API level as a string. The zoom transition is applied from
        // level 5 up, where overridePendingTransition exists.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5) {
            ((Activity) this.context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    public void openUpdatePage(ProductItemResponseModel product) {
        Intent intent = new Intent(this.context, ActivityProductUpdate.class);
        // The key must match the one ActivityProductUpdate.initData reads back.
        intent.putExtra("productItemResponseModel", product);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.context.startActivity(intent);
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5) {
            ((Activity) this.context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    @Override
    public int getCount() {
        // A null product list gives no rows.
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed values, so rows reach their product through products
        // by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemResponseModel product = this.products.get(position);
        // A fresh row is inflated on every call instead of reusing convertView, so each row gets
        // new views and new listeners. Its minimum height is 85 pixels.
        convertView = View.inflate(this.context, R.layout.adapter_product_list, null);
        convertView.setMinimumHeight(85);
        ProductRowViews views = new ProductRowViews(this);
        views.quantityText = (TextView) convertView.findViewById(R.id.cross_flag);
        views.photoView = (ImageView) convertView.findViewById(R.id.product_photo_iv);
        views.nameText = (TextView) convertView.findViewById(R.id.product_name_tv);
        views.priceText = (TextView) convertView.findViewById(R.id.sell_price_tv);
        views.originalPriceText = (TextView) convertView.findViewById(R.id.original_price_tv);
        views.statusIcon = (ImageView) convertView.findViewById(R.id.discount_flag);
        views.minusIcon = (ImageView) convertView.findViewById(R.id.mnius_flag);
        views.plusIcon = (ImageView) convertView.findViewById(R.id.plus_flag);
        // The holder is stored as the row tag, yet refreshRow and refreshRowView look the views up
        // again.
        convertView.setTag(views);
        ProductItem cart = findCartItem(product);
        // Same three-way quantity choice as refreshRow, except that the hidden case leaves the
        // minus icon at its layout visibility.
        if (ActivityMain.hasProductTags(product) && countInCart(product) > 0) {
            views.quantityText.setText("" + countInCart(product));
            views.quantityText.setVisibility(View.VISIBLE);
            views.plusIcon.setImageResource(R.drawable.item_right);
            views.minusIcon.setVisibility(View.VISIBLE);
            views.plusIcon.setVisibility(View.VISIBLE);
        } else if (cart == null || cart.getBuyQty().signum() <= 0 || this.hideQuantity) {
            views.quantityText.setVisibility(View.INVISIBLE);
            views.plusIcon.setVisibility(View.INVISIBLE);
        } else {
            views.quantityText.setText(cart.getBuyQty().toString());
            views.quantityText.setVisibility(View.VISIBLE);
            views.plusIcon.setImageResource(R.drawable.item_right);
            views.minusIcon.setVisibility(View.VISIBLE);
            views.plusIcon.setVisibility(View.VISIBLE);
        }
        views.nameText.setText(product.getDisplayName());
        // Badges need both flags. Out of stock takes precedence over promotion, and neither case
        // hides the badge.
        if (this.showStatusIcons && this.showPriceBadge) {
            if (product.getIsOutOfStock()) {
                views.statusIcon.setImageResource(R.drawable.item_out);
                views.statusIcon.setVisibility(View.VISIBLE);
            } else if (product.getIsPromotionProduct() && !product.getIsOutOfStock()) {
                views.statusIcon.setImageResource(R.drawable.item_discount);
                views.statusIcon.setVisibility(View.VISIBLE);
            } else {
                views.statusIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            views.statusIcon.setVisibility(View.INVISIBLE);
        }
        // Prices are rounded half up to two places for display; for example, 9.995 shows as 10.00.
        views.priceText.setText(AppState.currencySymbol + product.getSellPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
        // The original price shows only when it is set and above the sell price. Otherwise its
        // visibility stays as the layout sets it.
        if (product.getOriginalPrice() != null && product.getOriginalPrice().compareTo(product.getSellPrice()) == 1) {
            views.originalPriceText.setText(AppState.currencySymbol + product.getOriginalPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            views.originalPriceText.setVisibility(View.VISIBLE);
        }
        // Plus adds through ProductTapListener, and minus removes through ProductMinusListener.
        views.plusIcon.setOnClickListener(new ProductTapListener(this, product, convertView));
        views.minusIcon.setOnClickListener(new ProductMinusListener(this, product, convertView));
        DisplayImageOptions options = AppState.imageOptions;
        String selectPhotoPath = null;
        if (product.getDefaultProductImagePath() != null) {
            selectPhotoPath = product.getDefaultProductImagePath();
        }
        String oldPhotoPath = (String) views.photoView.getTag();
        Logger.debug("QQQQQQQ name = " + product.getDisplayName());
        Logger.debug("QQQQQQQ selectPhotoPath = " + selectPhotoPath);
        Logger.debug("QQQQQQQ oldPhotoPath = " + oldPhotoPath);
        // An empty path clears the image and the tag. A changed path loads through ImageLoader
        // with the shared options, and the default image path is never loaded.
        if (selectPhotoPath == null || selectPhotoPath.equals("")) {
            views.photoView.setImageBitmap(null);
            views.photoView.setTag(null);
            Logger.debug("QQQQQQQ selectPhotoPath11 = " + selectPhotoPath);
        } else if (oldPhotoPath == null || oldPhotoPath.equals("") || !oldPhotoPath.equals(selectPhotoPath)) {
            ImageView imageView = views.photoView;
            Logger.debug("QQQQQQQ selectPhotoPath12 = " + selectPhotoPath);
            if (selectPhotoPath != null && !selectPhotoPath.equals(DefaultImages.defaultImagePath)) {
                Logger.debug("QQQQQQQ selectPhotoPath13 = " + selectPhotoPath);
                ImageLoader.getInstance().displayImage(selectPhotoPath, imageView, options);
                imageView.setTag(selectPhotoPath);
            }
        }
        // The photo listener gets the cart line found above, which may be null. A tap therefore
        // opens the detail screen from that line or from a new zero-quantity item.
        views.photoView.setOnClickListener(new ProductDetailClickListener(this, product, cart));
        return convertView;
    }
}
