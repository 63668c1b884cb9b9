/*
 * Shows one product passed in the intent, lets the user pick tags and a quantity, then adds it to
 * the shared cart list held by AppState.discountCalculator. initData reads the product and groups
 * its tags by package, then builds a title, grid and divider for each group. Because it touches
 * tagsTitle and tagsDivider, initViews must already have run, and setupViews in turn needs the
 * product that initData loaded. The selection lives as flags on the ProductTags objects in
 * tagGroups, which getSelectedTagUids and totalPriceDifference read back. An add that passes the
 * stock and quantity checks either merges into a cart entry or appends one, then recalculates the
 * cart.
 */
package cn.valririo.www.modules.product;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.DefaultImages;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductTags;
import cn.valririo.www.util.DecimalUtils;
import cn.valririo.www.view.MyGridView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 此界面显示商品详细信息，添加商品属性。
 */
public class ActivityProductDetail extends BaseActivity implements View.OnClickListener {

    private TextView backView;//返回
    private Gallery imageGallery;//商品图片
    private TextView originalPriceText;//原价
    private TextView originalPriceLabel;//原价
    TextView sellPriceText;//售价
    private TextView nameText;//名称
    private View tagsDivider;
    private Button detailTab;
    private Button specTab;
    private View tabIndicatorLeft;
    private View tabIndicatorRight;
    private ScrollView scrollView;
    private LinearLayout detailsPanel;
    private TextView descriptionText;

    ProductItem productItem;
    private long productUid;
    private BigDecimal quantity;
    /**
     * Static, so this is shared by every instance and kept after the screen closes; it is set to 1
     * after an add when AppState.appMode is 1.
     */
    public static int refreshFlag = 0;
    public static int resultFlag = 0;

    private ImageView minusView;
    private ImageView plusView;
    private EditText quantityEdit;
    private Button addToCartButton;
    private LinearLayout tagContainer;

    private TextView tagsTitle;
    private List<ProductTags> productTags;
    /**
     * Tag groups by package, exclusive groups first; each group holds at least one tag.
     */
    private List<List<ProductTags>> tagGroups;
    TextView imageCounter;

    private final int grayColor = Color.rgb(184, 184, 184);
    /**
     * Both values are recomputed for each group in addTagGroupView; 5 and 0 only hold before the
     * first group is built.
     */
    private int columnCount = 5;
    private int tagMaxLength = 0;
    TextView addedHint;

    ArrayList<ProductTags> pendingTags = new ArrayList<ProductTags>();
    ArrayList<ProductTags> tempTags = new ArrayList<ProductTags>();

    @Override
    protected void initData() {
        // The extra must hold a ProductItem, because its model is dereferenced right after.
        productItem = (ProductItem) getIntent().getSerializableExtra("productItem");
        productUid = getIntent().getLongExtra("uid", 0);
        // The model's uid is overwritten with the "uid" extra, which is 0 when absent.
        productItem.getProductItemResponseModel().setUid(productUid);
        productTags = productItem.getProductItemResponseModel().getProductTags();
        Logger.debug("QQQQQQ productItem = " + productItem);
        // The plus and minus buttons step from the number shown in quantityEdit (1 when it is not
        // a number) and keep it here.
        quantity = new BigDecimal(1);
        // A product without tags hides the tag title and divider and leaves tagGroups null, which
        // totalPriceDifference guards against and the no-tag add path never reaches.
        if (productTags == null || productTags.size() == 0) {
            tagsTitle.setVisibility(View.GONE);
            tagsDivider.setVisibility(View.GONE);
        } else {
            tagGroups = groupTagsByPackage(productTags);
            for (List<ProductTags> tags : tagGroups) {
                // get(0) does not fail because groupTagsByPackage keeps only non-empty groups; the
                // first tag's package name titles the group.
                addTagGroupView(tags.get(0).getPackageName(), tags);
            }
        }
    }

    /**
     * 添加到购物车
     *
     * @param productItem 商品
     * @param cnt         数量
     */
    private void addToCart(ProductItem productItem, BigDecimal cnt) {
        // Called only for products without tags, so entries are matched by ProductItem.equals
        // rather than by tag selection. Example: an equal entry holding 2, with cnt 3, ends at 5.
        Logger.debug("KKKKK setCartData cnt = " + cnt);

        List<ProductItem> datas = AppState.discountCalculator.getProductItems();
        // A zero or negative count adds nothing, but calculate below still runs.
        if (cnt.compareTo(BigDecimal.ZERO) > 0) {
            if (!datas.contains(productItem)) {
                // The passed instance itself goes into the list, with buyQty set to cnt.
                productItem.setBuyQty(cnt);
                datas.add(productItem);
            } else {
                // Every equal entry gets cnt added, not just the first.
                for (ProductItem p : AppState.discountCalculator.getProductItems()) {
                    if (productItem.equals(p)) {
                        p.setBuyQty(p.getBuyQty().add(cnt));
                    }
                }
            }
        }
        AppState.discountCalculator.calculate();
    }

    @SuppressLint("ResourceAsColor")
    private void addTagGroupView(String groupName, List<ProductTags> tags) {
        setNameLengths(tags);//先算出初始条目长度

        // The column count comes from the longest name plus 2. A longest name of 1 char gives 3
        // and 4 columns, 2 chars gives 4 and 3 columns, and 3 or more gives 2 columns. Example:
        // "Hot" and "Iced" give 6, so 2 columns.
        tagMaxLength = 2 + maxNameLength(tags);
        Logger.debug("QQQQQQQQQQQQ:" + tagMaxLength);
        if (tagMaxLength < 4) {
            columnCount = 4;
        } else if (tagMaxLength < 5) {
            columnCount = 3;
        } else if (tagMaxLength < 6) {
            columnCount = 2;
        } else {
            columnCount = 2;
        }

        TextView title = new TextView(this);
        title.setText(groupName);
        title.setPadding(5, 5, 5, 5);
        title.setTextColor(getResources().getColor(R.color.gray));

        View t_divider = LayoutInflater.from(this).inflate(R.layout.divider_product_detail, null);
        t_divider.setPadding(0, 5, 0, 5);
        MyGridView gridView = (MyGridView) LayoutInflater.from(this).inflate(R.layout.widget_tag_gridview, null);
        Logger.debug("QQQQQQQQQQQQ:" + columnCount);
        gridView.setNumColumns(columnCount);
        // The adapter and the click listener share this group's tags list, which holds the same
        // objects as tagGroups.
        TagAdapter adapter = new TagAdapter(this, tags, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new TagItemClickListener(this, tags, adapter));
        // Views are added title, grid, divider, one group at a time, so the on-screen order
        // follows tagGroups.
        tagContainer.addView(title);
        tagContainer.addView(gridView);
        tagContainer.addView(t_divider);
    }

    /**
     * 设置每个标签的显示长度
     *
     * @param tags
     */
    private void setNameLengths(List<ProductTags> tags) {
        for (int i = 0; i < tags.size(); i++) {
            ProductTags productTag = tags.get(i);
            // Stores each name's length in chars on the tag itself.
            productTag.setNameLength(productTag.getName().length());
        }
    }

    /**
     * 遍历数组获取最大的标签长度
     *
     * @param tags
     * @return
     */
    private int maxNameLength(List<ProductTags> tags) {
        // Returns 0 for an empty list; like setNameLengths, it counts chars.
        int len = 0;
        for (int i = 0; i < tags.size(); i++) {
            ProductTags productTag = tags.get(i);
            if (len <= productTag.getName().length()) {
                len = productTag.getName().length();
            }
        }
        return len;
    }

    /**
     * 将标签分类
     *
     * @param tagItems
     * @return
     */
    private List<List<ProductTags>> groupTagsByPackage(List<ProductTags> tagItems) {
        // working collects exclusive groups and is returned with the normal groups appended, so
        // exclusive groups always come first.
        List<List<ProductTags>> working = new ArrayList<List<ProductTags>>();
        List<List<ProductTags>> normal = new ArrayList<List<ProductTags>>();

        // Distinct package uids in first-seen order; this fixes the order of groups within each
        // kind.
        List<Long> uids = new ArrayList<Long>();
        for (ProductTags tag : tagItems) {
            if (!uids.contains(tag.getPackageUid())) {
                uids.add(tag.getPackageUid());
            }
        }

        for (long uid : uids) {
            List<ProductTags> tags = new ArrayList<ProductTags>();
            for (ProductTags tag : tagItems) {
                if (tag.getPackageUid() == uid) {
                    tags.add(tag);
                }
            }
            // A group is exclusive when its first tag has a non-zero exclusive package uid; only
            // that tag is checked.
            if (tags.size() > 0) {
                if (tags.get(0).getExclusivePackageUid() != 0) {
                    working.add(tags);
                } else {
                    normal.add(tags);
                }
            }
        }

        Logger.debug("ZZZZZZZZZZ" + working.size());

        if (working.size() > 0) {
            for (List<ProductTags> tags : working) {
                if (tags.get(0).getExclusivePackageUid() != 0) {
                    // Preselects the first tag of each exclusive group. Example: A (package 1,
                    // exclusive 0), B (package 2, exclusive 5) and C (package 1) give [[B], [A,
                    // C]], with B selected.
                    tags.get(0).setNameIsSelect(true);
                }
            }
        }
        working.addAll(normal);
        return working;
    }

    /**
     * Adds count (the typed quantity, 1 when the field is empty) to the first cart entry with the same product uid and an equal
     * selection. An entry with no tags matches only when nothing is selected now. List.equals is
     * positional, which works because getSelectedTagUids always walks the groups in the same
     * order. Returns false when no entry matched.
     */
    private boolean mergeIntoExistingCartItem(int count) {
        boolean merege = false;

        // Read from the current flags in tagGroups, so this must only run for a product with tags.
        List<Long> tagUid = getSelectedTagUids();

        for (ProductItem pi : AppState.discountCalculator.getProductItems()) {
            // An entry whose selected list is null matches neither branch, so it is never merged
            // into; with no match the caller appends a new copy.
            if (pi.getProductItemResponseModel().getProductUid() == productItem.getProductItemResponseModel().getProductUid() && pi.getSelectedProductTagUids() != null
                    && pi.getSelectedProductTagUids().size() == 0 && tagUid != null && tagUid.size() == 0) {
                pi.setBuyQty(pi.getBuyQty().add(new BigDecimal(count)));
                merege = true;
                break;
            } else if (pi.getProductItemResponseModel().getProductUid() == productItem.getProductItemResponseModel().getProductUid() && pi.getSelectedProductTagUids() != null
                    && pi.getSelectedProductTagUids().size() > 0) {
                if (pi.getSelectedProductTagUids().equals(tagUid)) {
                    pi.setBuyQty(pi.getBuyQty().add(new BigDecimal(count)));
                    merege = true;
                    break;
                }
            }
        }

        return merege;
    }

    private List<Long> getSelectedTagUids() {
        // Needs tagGroups to be non-null, which holds only for products with tags. Returns an
        // empty list when nothing is selected.
        List<Long> uids = new ArrayList<Long>();
        for (List<ProductTags> l : tagGroups) {
            for (ProductTags t : l) {
                if (t.getNameIsSelect()) {
                    uids.add(t.getUid());
                }
            }
        }
        return uids;
    }

    final BigDecimal totalPriceDifference() {
        // Zero when the product has no tags. Example: selected differences of 1.5 and 2 give 3.5.
        BigDecimal totalPriceDifference = BigDecimal.ZERO;
        if (tagGroups != null) {
            for (List<ProductTags> l : tagGroups) {
                for (ProductTags t : l) {
                    if (t.getNameIsSelect()) {
                        totalPriceDifference = totalPriceDifference
                                .add(t.getPriceDifference());
                    }
                }
            }
        }
        return totalPriceDifference;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_detail);
        backView = (TextView) findViewById(R.id.back);
        imageCounter = (TextView) findViewById(R.id.image_counter);
        scrollView = (ScrollView) findViewById(R.id.detail_panel);
        imageGallery = (Gallery) findViewById(R.id.image);
        nameText = (TextView) findViewById(R.id.name_tv);
        addedHint = (TextView) findViewById(R.id.add_hint_tv);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container_ll);
        originalPriceText = (TextView) findViewById(R.id.original_price_tv);
        originalPriceLabel = (TextView) findViewById(R.id.original_price_label);
        sellPriceText = (TextView) findViewById(R.id.sell_price_tv);
        minusView = (ImageView) findViewById(R.id.minus_iv);
        plusView = (ImageView) findViewById(R.id.plus_iv);
        quantityEdit = (EditText) findViewById(R.id.quantity_et);
        tagsTitle = (TextView) findViewById(R.id.tags_title);
        tagsDivider = findViewById(R.id.tags_divider);
        detailTab = (Button) findViewById(R.id.detail_tab);
        specTab = (Button) findViewById(R.id.spec_tab);
        tabIndicatorLeft = findViewById(R.id.indicator_left);
        tabIndicatorRight = findViewById(R.id.indicator_right);
        detailsPanel = (LinearLayout) findViewById(R.id.spec_panel);
        descriptionText = (TextView) findViewById(R.id.desc_tv);
        addToCartButton = (Button) findViewById(R.id.add_to_cart_btn);
    }

    @Override
    protected void setupViews() {
        detailTab.setOnClickListener(this);
        specTab.setOnClickListener(this);
        List<String> imgs = productItem.getProductItemResponseModel().getProductImagePaths();
        // An empty list, or a single entry equal to DefaultImages.noImagePath, shows the
        // placeholder and the no-image text; otherwise the counter starts at 1/n for n images.
        if (imgs == null || imgs.size() == 0) {
            imageGallery.setBackgroundResource(R.drawable.preview_no_picture);
            imageCounter.setText(getString(R.string.no_image));
        } else if (imgs != null && imgs.size() == 1 && imgs.get(0).equals(DefaultImages.noImagePath)) {
            imageGallery.setBackgroundResource(R.drawable.preview_no_picture);
            imageCounter.setText(getString(R.string.no_image));
        } else {
            imageGallery.setAdapter(new GalleryImageAdapter(context, imgs));
            imageCounter.setText("1/" + imgs.size());
        }
        // The listeners get imgs even when it is null or empty.
        imageGallery.setOnItemSelectedListener(new PageIndicatorListener(this, imgs));
        imageGallery.setOnItemClickListener(new ImageItemClickListener(this, imgs));

        //原价显示与划线
        if (productTags != null && productTags.size() > 0
                || productItem.getProductItemResponseModel().getOriginalPrice().compareTo(productItem.getProductItemResponseModel()
                .getSellPrice()) == 1) {
            String originalPrice = productItem.getProductItemResponseModel().getOriginalPrice()
                    .setScale(2, RoundingMode.HALF_UP).toString();
            originalPriceText.setText(AppState.currencySymbol + originalPrice);
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceLabel.setVisibility(View.VISIBLE);
        }

        nameText.setText(productItem.getProductItemResponseModel().getDisplayName());
        // Exclusive groups are preselected in initData, so the difference can already be
        // above zero here. Example: sell price 10 and difference 2.5 show "10.00+2.5". The sell
        // price is rounded half up to two places, as the original price is.
        if (totalPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
            sellPriceText.setText(AppState.currencySymbol + productItem.getProductItemResponseModel().getSellPrice().setScale(2, RoundingMode.HALF_UP) + "+" + totalPriceDifference());
        } else {
            sellPriceText.setText(AppState.currencySymbol + productItem.getProductItemResponseModel().getSellPrice().setScale(2, RoundingMode.HALF_UP));
        }
        backView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);

        String desc = productItem.getProductItemResponseModel().getDescription();
        // A null or empty description falls back to the no_desc text.
        if (desc == null || desc.equals("")) {
            descriptionText.setText(getString(R.string.no_desc));
        } else {
            descriptionText.setText(desc);
        }
        // Out of stock only disables typing here; plus and add check the same flag and show a
        // toast instead.
        if (productItem.getProductItemResponseModel().getIsOutOfStock()) {
            quantityEdit.setEnabled(false);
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
            case R.id.back:
                closeActivity(0);
                break;
            case R.id.plus_iv:
                if (productItem.getProductItemResponseModel().getIsOutOfStock()) {
                    showToast(getString(R.string.reach_max_inventory));
                    return;
                }
                // Steps from the text shown, replaces it with the stepped value and moves the cursor
                // to the end.
                quantity = DecimalUtils.parse(quantityEdit.getText().toString(), BigDecimal.ONE).add(new BigDecimal(1));
                // Example: a field holding "3" gives 4; an empty field counts as 1 and gives 2.
                quantityEdit.setText((quantity) + "");
                if (quantityEdit.getText().toString().length() > 0) {
                    quantityEdit.setSelection(quantityEdit.getText().toString().length());
                }
                break;
            case R.id.minus_iv:
                // Minus only acts while the shown quantity is above 1, so the stepper never goes
                // below 1.
                quantity = DecimalUtils.parse(quantityEdit.getText().toString(), BigDecimal.ONE);
                if (quantity.signum() == 1) {
                    if (quantity.compareTo(BigDecimal.ONE) > 0) {
                        if (quantity.compareTo(BigDecimal.ONE) >= 0) {
                            // Example: "3" becomes 2, while "1" or "0.5" stays as typed because
                            // the above-1 test fails.
                            quantity = quantity.subtract(BigDecimal.ONE);
                            quantityEdit.setText("" + quantity);
                            if (quantityEdit.getText().toString().length() > 0) {
                                quantityEdit.setSelection(quantityEdit.getText().toString().length());
                            }
                        } else {
                            quantity = BigDecimal.ZERO;
                            quantityEdit.setText("" + quantity);
                            if (quantityEdit.getText().toString().length() > 0) {
                                quantityEdit.setSelection(quantityEdit.getText().toString().length());
                            }
                        }
                    }
                }
                break;
            case R.id.add_to_cart_btn:
                if (productItem.getProductItemResponseModel().getIsOutOfStock()) {
                    showToast(getString(R.string.reach_max_inventory));
                    return;
                }

                // An empty field counts as 1 for both paths.
                String cnt = quantityEdit.getText().toString();
                if (cnt == null || cnt.equals("")) {
                    cnt = "1";
                }
                int count = 0;
                //将商品添加到购物车   packet 优先级高于单个
                if (productTags != null && productTags.size() > 0) {
                    if (quantityEdit.getText().toString() != null && !quantityEdit.getText().toString().equals("")) {
                        // The tag path parses the raw field as an int, separately from cnt; a
                        // count of 0 is rejected with a toast before anything is added.
                        count = Integer.parseInt(quantityEdit.getText().toString());
                    } else {
                        count = 1;
                    }
                    if (count == 0) {
                        showToast(getString(R.string.num_should_greater_than_one));
                        return;
                    }

                    // With no matching entry, a deepCopy of the product carrying the current
                    // selection becomes its own cart line, so the same product with different tags
                    // stays on separate lines.
                    if (!mergeIntoExistingCartItem(count)) {
                        ProductItem newP = productItem.deepCopy();
                        newP.setSelectedProductTagUids(getSelectedTagUids());
                        newP.setBuyQty(new BigDecimal(count));
                        AppState.discountCalculator.getProductItems().add(newP);
                        AppState.discountCalculator.calculate();
                    } else {
                        AppState.discountCalculator.calculate();
                    }

                } else if (cnt != null && !cnt.equals("")) {
                    // Products without tags are matched by ProductItem.equals in addToCart; an
                    // unparsable count becomes 0 there and adds nothing.
                    addToCart(productItem, DecimalUtils.parse(cnt, BigDecimal.ZERO));
                }
                // The added hint fades from opaque to transparent over 3000 ms, with an
                // AnimationEndListener holding this activity registered on the animation.
                addedHint.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(3000);
                addedHint.setAnimation(animation);
                animation.setAnimationListener(new AnimationEndListener(this));
                if (AppState.appMode == 1) {
                    refreshFlag = 1;
                }
                break;
            case R.id.detail_tab:
                // The two tabs swap text colours, backgrounds and indicators. The detail tab shows
                // scrollView (R.id.detail_panel) and hides detailsPanel (R.id.spec_panel); the
                // spec tab does the reverse.
                detailTab.setTextColor(getResources().getColor(R.color.indigo));
                detailTab.setBackgroundColor(Color.TRANSPARENT);
                specTab.setTextColor(getResources().getColor(R.color.tab_text_gray));
                specTab.setBackgroundColor(Color.WHITE);
                tabIndicatorLeft.setBackgroundColor(getResources().getColor(R.color.indigo));
                tabIndicatorRight.setBackgroundColor(Color.TRANSPARENT);
                scrollView.setVisibility(View.VISIBLE);
                detailsPanel.setVisibility(View.GONE);
                break;
            case R.id.spec_tab:
                specTab.setTextColor(getResources().getColor(R.color.indigo));
                specTab.setBackgroundColor(Color.TRANSPARENT);
                detailTab.setTextColor(getResources().getColor(R.color.tab_text_gray));
                detailTab.setBackgroundColor(Color.WHITE);
                tabIndicatorRight.setBackgroundColor(getResources().getColor(R.color.indigo));
                tabIndicatorLeft.setBackgroundColor(Color.TRANSPARENT);
                scrollView.setVisibility(View.GONE);
                detailsPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is not consumed here: after closeActivity the event still reaches
            // super.onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                closeActivity(0);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
