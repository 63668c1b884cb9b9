/*
 * Lets the user pick the tags of one tagged product and then add it to the cart. initData reads
 * the ProductItem from the intent and groups its tags by package uid. setupViews builds a title
 * and a three-column grid for each group, and each grid's adapter and click listener share that
 * group's list. The price line shows the sell price plus the selected tags' price difference.
 * Adding merges into a cart line with the same product and tag selection, or appends a copy, then
 * recalculates discounts and closes the screen.
 */
package cn.valririo.www.modules.product;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductTags;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.view.MyGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 带标签商品的标签选择：每个标签组一个网格，互斥组单选并默认选中第一个，显示含差价的价格，加入购物车。
 */
public class ActivityProductSelectNew extends BaseActivity implements View.OnClickListener {

    ProductItem productItem;
    TextView priceView;
    private TextView nameText;
    private TextView backView;
    private LinearLayout tagContainer;
    private Button addButton;
    /**
     * Exclusive groups come first, then the others, each in the order its package first appeared;
     * every group holds at least one tag.
     */
    private List<List<ProductTags>> tagGroups = new ArrayList<List<ProductTags>>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_select_new);
        backView = (TextView) findViewById(R.id.back);
        nameText = (TextView) findViewById(R.id.name_tv);
        priceView = (TextView) findViewById(R.id.sell_price_tv);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container_ll);
        addButton = (Button) findViewById(R.id.add_to_cart_btn);
    }

    @Override
    protected void initData() {
        productItem = (ProductItem) getIntent().getSerializableExtra("productItem");
        // Tags are grouped by package in first-seen order, exclusive packages first with their
        // first tag selected, as on the detail screen.
        List<List<ProductTags>> normal = new ArrayList<List<ProductTags>>();
        List<Long> uids = new ArrayList<Long>();
        for (ProductTags tag : productItem.getProductItemResponseModel().getProductTags()) {
            // Every selection flag is cleared first, so only the preselection below counts,
            // whatever flags the passed item carried.
            tag.setNameIsSelect(false);
            if (!uids.contains(tag.getPackageUid())) {
                uids.add(tag.getPackageUid());
            }
        }
        for (long uid : uids) {
            List<ProductTags> tags = new ArrayList<ProductTags>();
            for (ProductTags tag : productItem.getProductItemResponseModel().getProductTags()) {
                if (tag.getPackageUid() == uid) {
                    tags.add(tag);
                }
            }
            // get(0) is safe because each uid came from at least one tag. Example: A(p1,
            // exclusive), B(p2), C(p1) gives the groups [A, C] with A selected, then [B].
            if (tags.get(0).getExclusivePackageUid() != 0) {
                tags.get(0).setNameIsSelect(true);
                tagGroups.add(tags);
            } else {
                normal.add(tags);
            }
        }
        tagGroups.addAll(normal);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        nameText.setText(productItem.getProductItemResponseModel().getDisplayName());
        for (List<ProductTags> tags : tagGroups) {
            TextView title = new TextView(this);
            title.setText(tags.get(0).getPackageName());
            MyGridView gridView = (MyGridView) LayoutInflater.from(this).inflate(R.layout.widget_tag_gridview, null);
            gridView.setNumColumns(3);
            ProductTagAdapter adapter = new ProductTagAdapter(this, tags, this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ProductTagClickListener(this, tags, adapter));
            tagContainer.addView(title);
            tagContainer.addView(gridView);
        }
        // compareTo returns 1 only for a positive sum. A price of 12 with tags adding 3 shows
        // symbol+"12+3"; a zero or negative sum shows the price alone.
        if (getTagsPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
            priceView.setText(AppState.currencySymbol + productItem.getProductItemResponseModel().getSellPrice() + "+" + getTagsPriceDifference());
        } else {
            priceView.setText(AppState.currencySymbol + productItem.getProductItemResponseModel().getSellPrice());
        }
    }

    /**
     * 选中标签的差价之和
     */
    BigDecimal getTagsPriceDifference() {
        // Selections are summed across all groups; with 1.50 and 2 selected the result is 3.50,
        // and with none it is ZERO.
        BigDecimal difference = BigDecimal.ZERO;
        for (List<ProductTags> tags : tagGroups) {
            for (ProductTags t : tags) {
                if (t.getNameIsSelect()) {
                    difference = difference.add(t.getPriceDifference());
                }
            }
        }
        return difference;
    }

    private List<Long> getSelectedTagUids() {
        // Uids are listed in tagGroups order, exclusive groups first; the merge check in addToCart
        // compares lists, so this order matters.
        List<Long> uids = new ArrayList<Long>();
        for (List<ProductTags> tags : tagGroups) {
            for (ProductTags t : tags) {
                if (t.getNameIsSelect()) {
                    uids.add(t.getUid());
                }
            }
        }
        return uids;
    }

    /**
     * Adds one to the cart line of this product with the same tag selection, or adds a new line.
     */
    private void addToCart() {
        List<Long> selected = getSelectedTagUids();
        boolean merged = false;
        for (ProductItem pi : AppState.discountCalculator.getProductItems()) {
            // List.equals compares element by element in order, so the same tags in another order
            // count as a different cart line.
            if (pi.getProductItemResponseModel().getProductUid() == productItem.getProductItemResponseModel().getProductUid()
                    && selected.equals(pi.getSelectedProductTagUids())) {
                // The matched line grows by this item's buyQty, the same amount a new line would
                // start with.
                pi.setBuyQty(pi.getBuyQty().add(productItem.getBuyQty()));
                merged = true;
                break;
            }
        }
        if (!merged) {
            // A new line is a deepCopy that carries the current selection, added directly to the
            // calculator's product list.
            ProductItem newItem = productItem.deepCopy();
            newItem.setSelectedProductTagUids(selected);
            AppState.discountCalculator.getProductItems().add(newItem);
        }
        // Recalculated on both paths so totals and discounts include the change.
        AppState.discountCalculator.calculate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closeActivity(0);
                break;
            case R.id.add_to_cart_btn:
                addToCart();
                // The screen closes right after adding; back closes it without changing the cart.
                closeActivity(0);
                break;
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
}
