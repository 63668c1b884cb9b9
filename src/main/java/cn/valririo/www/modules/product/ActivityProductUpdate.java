/*
 * Shows one product's name, prices and image, and lists the cart lines already bought for it, on
 * the screen that ProductListAdapter.openUpdatePage starts. initData reads the product from the
 * Intent and initViews binds the layout. setupViews needs both the model and the bound views, so
 * it must run after both of them. The listed rows come from the shared AppState.discountCalculator
 * cart, and the single button closes the screen without changing the cart.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.DefaultImages;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityProductUpdate extends BaseActivity implements View.OnClickListener {
    private ProductItemResponseModel productItemResponseModel;
    private ImageView productImage;
    private TextView nameText;
    private TextView sellPriceText;
    private TextView originalPriceText;
    private TextView slashSign;
    private TextView actionButton;
    private SelectedProductAdapter adapter;
    private ListView itemsListView;
    /**
     * Built fresh in setupViews as a new list, but it holds references to the same ProductItem
     * objects that sit in the cart.
     */
    private List<ProductItem> items;

    @Override
    protected void initData() {
        // The key must match the one openUpdatePage uses. setupViews dereferences the model with no
        // null check.
        productItemResponseModel = (ProductItemResponseModel) getIntent().getSerializableExtra("productItemResponseModel");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_select_update);
        productImage = ((ImageView) findViewById(R.id.product_code_iv));
        nameText = ((TextView) findViewById(R.id.product_update_name_tv));
        sellPriceText = ((TextView) findViewById(R.id.price));
        originalPriceText = ((TextView) findViewById(R.id.original_price_tv));
        slashSign = ((TextView) findViewById(R.id.slash_sign));
        actionButton = ((TextView) findViewById(R.id.product_select_tv));
        itemsListView = ((ListView) findViewById(R.id.product_buy_lv));
    }

    @Override
    protected void setupViews() {
        actionButton.setOnClickListener(this);
        nameText.setText(productItemResponseModel.getDisplayName());
        sellPriceText.setText(AppState.currencySymbol + productItemResponseModel.getSellPrice());
        // The original price and its slash show only when the original price is set and strictly
        // above the sell price. For example, 12.00 against 9.90 shows both, while an equal 9.90
        // hides them. INVISIBLE rather than GONE keeps their layout space.
        if (productItemResponseModel.getOriginalPrice() != null && productItemResponseModel.getOriginalPrice().compareTo(productItemResponseModel.getSellPrice()) == 1) {
            originalPriceText.setText(AppState.currencySymbol + productItemResponseModel.getOriginalPrice());
            originalPriceText.setVisibility(View.VISIBLE);
            slashSign.setVisibility(View.VISIBLE);
        } else {
            originalPriceText.setVisibility(View.INVISIBLE);
            slashSign.setVisibility(View.INVISIBLE);
        }
        // The 10 is only an initial capacity hint, and the list grows as needed.
        items = new ArrayList(10);
        for (ProductItem item : AppState.discountCalculator.getProductItems()) {
            // A cart line is listed when its model has the same product uid and its buy quantity
            // is above zero, so lines at zero are left out.
            if (item.getProductItemResponseModel().getProductUid() == productItemResponseModel.getProductUid() && item.getBuyQty().compareTo(BigDecimal.ZERO) == 1) {
                items.add(item);
            }
        }
        adapter = new SelectedProductAdapter(context, items);
        itemsListView.setAdapter(adapter);

        String selectPhotoPath = null;
        if (productItemResponseModel.getDefaultProductImagePath() != null) {
            selectPhotoPath = productItemResponseModel.getDefaultProductImagePath();
        }
        String oldPhotoPath = ((String) productImage.getTag());
        // An empty or absent path clears both the picture and the tag. Otherwise the loader runs
        // only when the tag holds a different path, so running setupViews again for the same image
        // does not reload it.
        if ((selectPhotoPath == null) || (selectPhotoPath.equals(""))) {
            productImage.setImageBitmap(null);
            productImage.setTag(null);
        } else {
            if ((oldPhotoPath == null) || (oldPhotoPath.equals("")) || (!oldPhotoPath.equals(selectPhotoPath))) {
                ImageView imageView = productImage;
                // The shared default image path is never handed to the loader and is never written
                // to the tag.
                if ((selectPhotoPath != null) && (!selectPhotoPath.equals(DefaultImages.defaultImagePath))) {
                    ImageLoader.getInstance().displayImage(selectPhotoPath, imageView, AppState.imageOptions);
                    imageView.setTag(selectPhotoPath);
                }
            }
        }
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_select_tv:
                // The select button only passes 0 to closeActivity, and no cart change is made
                // here.
                closeActivity(0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
