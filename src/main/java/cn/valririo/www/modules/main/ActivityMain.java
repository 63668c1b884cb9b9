/*
 * Home screen of a store-ordering app. It shows a category list next to a product list, lets the
 * user add products to the shared cart in AppState.discountCalculator, and links to login,
 * coupons, code scanning, point rules and checkout. Every requester and loader is built around the
 * one static mainHandler, so network results and the discount-finished signal arrive as messages
 * on that handler. Category rows 0, 1 and 2 show AppState.allProducts, saleableProducts and
 * extraProducts; row n from 3 upward shows AppState.categories and categoryProducts at index n −
 * 3. categoryLoaded, lastListSize, lastRequestedSize and isLoading control paging as the list
 * nears its end, and releaseData empties these lists unless group-store mode is on.
 */
package cn.valririo.www.modules.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.Logger;
import cn.valririo.www.http.AreaLoader;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.http.DataLoader;
import cn.valririo.www.http.ProductRequester;
import cn.valririo.www.http.ServiceRequester;
import cn.valririo.www.app.AppState;
import cn.valririo.www.state.ModeChecker;
import cn.valririo.www.util.CustomerChecker;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.ProductTags;
import cn.valririo.www.mo.SdkCustomerPointRule;
import cn.valririo.www.mo.SdkGroupStore;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.coupon.ActivityCouponList;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;
import cn.valririo.www.modules.discount.DiscountCalculator;
import cn.valririo.www.modules.order.ActivityOrderDetail;
import cn.valririo.www.modules.point_stamp.ActivityPointRule;
import cn.valririo.www.modules.point_stamp.ActivityStampRule;
import cn.valririo.www.modules.product.ActivityProductDetail;
import cn.valririo.www.modules.product.ActivityProductSearch;
import cn.valririo.www.modules.product.ActivityProductSelectNew;
import cn.valririo.www.modules.product.CategoryTabAdapter;
import cn.valririo.www.modules.product.ProductListAdapter;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.paopao.Utils;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.List;

/**
 * @Title: ActivityMain 
 * @Package cn.valririo.www.modules.main 
 * @Description:
 *      程序首页
 */
public class ActivityMain extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * 主线程Handler
	 */
	static Handler mainHandler;

	/**
	 * 属性
	 */
	ProductRequester productRequester;
	DataRequester checkoutRequester;
	DataLoader storeLoader;
	ServiceRequester serviceRequester;
	AreaLoader areaLoader;
	/**
	 * Read from the launching intent's "storeAccount" extra in initData; if it is null, setupViews
	 * shows an error and closes the screen before anything loads.
	 */
	String storeAccount;
	/**
	 * The list the product adapter is showing. The product_lv click handler indexes it by row
	 * position, so it must be the same list that was handed to the adapter.
	 */
	List<ProductItemResponseModel> currentProducts;
	
	CategoryTabAdapter categoryController;
	ProductListAdapter productListAdapter;
	
	/**
	 * Created by showCategoryPopup. The category_btn click calls isShowing on it without a null
	 * check, so the popup must be built before that button can be tapped.
	 */
	PopupWindow categoryPopup;

	/**
	 * 带缓存的商品种类
	 */
	public static List<List<ProductItemResponseModel>> categoryProducts;

	/**
	 * 已加载完毕标记数组
	 */
	public static boolean[] categoryLoaded;

	/**
	 * Snapshot of the cart total, taken when checkout starts just before the discounts are
	 * recalculated.
	 */
	public static BigDecimal cartTotal;
	
	/**
	 * 标记模式变量mode
	 */
	public static int mode=0;//0代表线上模式  1代表线下模式

	/**
	 * 获取非标品商品时分页加载标记
	 */
	private static int lastListSize = 0;//最后一次加载得到的商品数据的集合长度
	/**
	 * Together with isLoading, this prevents a second page request for the same offset. Example:
	 * the list holds 30 items and a request for offset 30 is sent. Until the response grows the
	 * list, lastListSize stays 30, equal to lastRequestedSize, so further scrolls are skipped
	 * while isLoading is set.
	 */
	private static int lastRequestedSize = 0;//最后一次请求时的列表长度

	private final int firstHandlerCode;
	private final int secondHandlerCode;

	public ActivityMain() {
		firstHandlerCode = 96478523;
		secondHandlerCode = 96478524;
	}
	
	/**
	 * 判空
	 */
	public static boolean hasProductTags(ProductItemResponseModel productItemResponseModel) {
		// A product with at least one tag opens the selection screen instead of going straight
		// into the cart (see onItemClick). The model itself must not be null.
		List<ProductTags> productTags = productItemResponseModel.getProductTags();
		if(productTags!=null&&productTags.size()>0) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 通知主线程优惠计算完成
	 */
	public static void onDiscountCalculated() {
		Logger.log("discountCalculateOk");
		// Static entry point. Before this screen was ever opened there is no mainHandler and
		// nothing to tell. Posting through the handler moves the work to the main thread.
		if (mainHandler != null) {
			mainHandler.sendEmptyMessage(96478525);
		}
	}
	
	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		// The handler is static and replaced each time initData runs. onDiscountCalculated
		// therefore reaches the most recently created screen, and the requesters built below are
		// bound to this instance.
		mainHandler = new MainHandler(this, context);
	}
		
	/**
	 * 拨打商家电话
	 */
	public int memberState = 0;
	/**
	 * memberState 1 makes the customer button show the logout/member-center dialog. Dialing
	 * requires AppState.storeInfo to be set. ACTION_DIAL only opens the dialer with the number
	 * filled in, and it does so only when the number is non-empty and isCallUnavailable returns
	 * false.
	 */
	final void dialStoreTel() {
		String tel = AppState.storeInfo.getTel();
		if(tel!=null&&!tel.equals("")) {
			if(isCallUnavailable(this)) {
				showToast(getString(R.string.no_permission));
			}else {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
			}
		}else {
			showToast(getString(R.string.store_tel_empty));
		}
	}
	
	/**
	 * Builds the full-screen category popup. A transparent background together with
	 * outside-touchable and focusable lets a touch outside the list, or the back key, dismiss it.
	 * The category_btn click later shows it under anchorView or hides it.
	 */
	final void showCategoryPopup() {
		categoryButton.setOnClickListener(this);
		
		View categoryView = LayoutInflater.from(this).inflate(R.layout.popup_category, null);

		ListView categoryLV = (ListView) categoryView.findViewById(R.id.product_lv);
		View cancelBtn = categoryView.findViewById(R.id.memu_cancel_ibtn);

		categoryLV.setAdapter(new PopupCategoryAdapter(context));
		categoryLV.setOnItemClickListener(new PopupItemClickListener(this));
		cancelBtn.setOnClickListener(new PopupDismissListener(this));

		categoryPopup = new PopupWindow(categoryView);
		categoryPopup.setWidth(LayoutParams.FILL_PARENT);
		categoryPopup.setHeight(LayoutParams.FILL_PARENT);
		categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		categoryPopup.setTouchable(true);
		categoryPopup.setFocusable(true);
		categoryPopup.update();
	}
	
	/**
	 * 打开购物车
	 */
	final void openCheckoutCar() {
		// Request code 752356 pairs with the onActivityResult branch that opens the order detail
		// when checkout returns 964678765.
		startActivityForResult(new Intent(this, ActivityCheckoutCarNew.class), 752356);
	}
	
	/**
	 * The icon is visible only when a rule exists, exchange is enabled, the exchange type is not
	 * 0, and the type's own thresholds pass. Example: type 1 with exchangePoint 100 but
	 * exchangeAmount 0 hides it, and type 2 with exchangeStampOneProduct 0.5 hides it (below 1).
	 * When visible, type 2 shows start_bg and every other passing type shows medal_bg.
	 */
	final void updatePointRuleIcon(){
		boolean achieveExchangeRule = true;
		SdkCustomerPointRule pointRule = AppState.storeInfo.getSdkCustomerPointRule();
		if(pointRule==null){
			achieveExchangeRule = false;
		}else if((pointRule.getEnablePointExchange()==null)||(pointRule.getEnablePointExchange()==0)||(pointRule.getExchangeType()==0)){
			achieveExchangeRule = false;
		}else if((pointRule.getExchangeType()==1)&&(pointRule.getExchangePoint().compareTo(BigDecimal.ZERO)<=0)||((pointRule.getExchangeType()==1)&&(pointRule.getExchangeAmount().compareTo(BigDecimal.ZERO)<=0))){//积分兑换 && 兑换额度<=0
			achieveExchangeRule = false;
		}else if((pointRule.getExchangeType()==2)&&(pointRule.getExchangeStampOneProduct().compareTo(BigDecimal.ONE)<0)){//印花兑换 && 消费产品数量<1
			achieveExchangeRule = false;
		}
		if(achieveExchangeRule){
			if(AppState.storeInfo.getSdkCustomerPointRule().getExchangeType()==2){
				pointRuleIcon.setImageResource(R.drawable.start_bg);
				pointRuleIcon.setVisibility(View.VISIBLE);
			}else{
				pointRuleIcon.setImageResource(R.drawable.medal_bg);
				pointRuleIcon.setVisibility(View.VISIBLE);
			}
		}else{
			pointRuleIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 *更新按钮的状态(正常/不可点击)
	 */
	final void updateCheckoutButton(){
		if(AppState.storeInfo!=null){
			// compareTo == 1 means the shipping minimum is above the cart total. Example: minimum
			// 50 and total 35.5 gives a gray, disabled button whose text places 14.5 between
			// ship_need and ship_need_end. Otherwise the red settle button is enabled.
			if((AppState.storeInfo.getRequiredAmountForShipping()!=null)&&(AppState.storeInfo.getRequiredAmountForShipping().compareTo(AppState.discountCalculator.getTotalAmount())==1)){
				checkoutButton.setBackgroundResource(R.drawable.gray_btn_bg);
				String remindClickText = getString(R.string.ship_need) + AppState.storeInfo.getRequiredAmountForShipping().subtract(AppState.discountCalculator.getTotalAmount()) +getString(R.string.ship_need_end);
				checkoutButton.setText(remindClickText);
				checkoutButton.setEnabled(false);
			}else{
				checkoutButton.setBackgroundResource(R.drawable.selector_red_bg_icon);
				checkoutButton.setText(R.string.settle_account);
				checkoutButton.setEnabled(true);
			}
		}
	}

	@Override
	protected void initData() {
		// 初始化Handler
		initHandler();
		initBase();
		
		// All five requesters share mainHandler, so initHandler must run before this point.
		// Otherwise they would hold null or an earlier screen's handler.
		productRequester = new ProductRequester(mainHandler);
		checkoutRequester = new DataRequester(mainHandler);
		serviceRequester = new ServiceRequester(mainHandler);
		storeLoader = new DataLoader(mainHandler);
		areaLoader = new AreaLoader(mainHandler);
		// The calculator is created only once and kept in AppState, so the cart survives while
		// this screen is closed and reopened.
		if (AppState.discountCalculator == null) {
			AppState.discountCalculator = new DiscountCalculator();
		}
		
		// Registered here and removed in releaseData. Without that removal, the calculator would
		// keep notifying a finished screen.
		storeObserver = new StoreObserver(this);
		AppState.discountCalculator.addObserver(storeObserver);
		
		// 门店账号
		storeAccount = getIntent().getStringExtra("storeAccount");
		
		// 百度推送
		if (AppState.customerInfo != null && AppState.customerInfo.getCustomer() != null) {
			// Push is started only for a customer with a non-empty phone number and only when push
			// is not already enabled. The API key is the value Utils.getMetaValue returns for
			// "api_key".
			String tel = AppState.customerInfo.getCustomer().getTel();
			if (tel != null && !tel.equals("") && !PushManager.isPushEnabled(context)) {
				PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(context, "api_key"));
			}
		}
	}

	/**
	 * 滚动至某分类的商品
	 * @param categoryUid
	 */
	public void scrollToCategory(long categoryUid) {
		// This updates a badge rather than scrolling. When one of the three fixed rows is
		// selected, the badge row is found by the category's index plus 3. Example: a uid that
		// matches AppState.categories index 2 updates row 5. When a real category row is selected,
		// that row is updated directly.
		if (categoryController != null) {
			// 根据选中的商品分类，更新分类显示的数量
			if(selectedCategory==0||selectedCategory==1||selectedCategory==2){
				for (int i = 0; i < AppState.categories.size(); i++) {
					if (AppState.categories.get(i).getCategoryUid() == categoryUid) {
						categoryController.updateCategoryBadge(i + 3, categoryListView, categoryUid);
						break;
					}
				}
			}else {
				categoryController.updateCategoryBadge(selectedCategory, categoryListView, categoryUid);
			}
		}
	}

	/**
	 * 控件类
	 */
	TextView titleView;
	TextView categoryButton;
	ImageView customerButton;
	/**
	 * The category popup drops down below this view.
	 */
	private View anchorView;
	private TextView searchView;
	
	private TextView couponEntry;
	private TextView couponBadge;
	
	ListView categoryListView;
	ListView productListView;

	TextView cartCountText;
	TextView cartTotalText;
	FrameLayout cartContainer;

	ImageView scanButton;
	private Button checkoutButton;
	
	private ImageView pointRuleIcon;

	@Override
	protected void initViews() {

		setContentView(R.layout.activity_main);

		// 控件
		titleView = (TextView) findViewById(R.id.title_tv);

		categoryButton = (TextView) findViewById(R.id.category_btn);
		customerButton = (ImageView) findViewById(R.id.customer_iv);

		anchorView = findViewById(R.id.anchor_view);
		searchView = (TextView) findViewById(R.id.search_tv);

		couponEntry = (TextView) findViewById(R.id.entry_coupon);
		couponBadge = (TextView) findViewById(R.id.coupon_cnt_tv);

		categoryListView = (ListView) findViewById(R.id.category_lv);
		productListView = (ListView) findViewById(R.id.product_lv);

		cartCountText = (TextView) findViewById(R.id.cart_cnt_tv);
		cartTotalText = (TextView) findViewById(R.id.cart_total_tv);
		cartContainer = (FrameLayout) findViewById(R.id.car_fl);

		scanButton = (ImageView) findViewById(R.id.scan_iv);
		checkoutButton = (Button) findViewById(R.id.check_car_btn);
		pointRuleIcon = (ImageView) findViewById(R.id.score_ibtn);
		
		footerLayout = (LinearLayout) findViewById(R.id.footer_ll);
	}

	@Override
	protected void setupViews() {
	
		// 监听器
		titleView.setOnClickListener(this);
		customerButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		pointRuleIcon.setOnClickListener(this);
		searchView.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		
		couponEntry.setOnClickListener(this);

		productListView.setOnItemClickListener(this);
		productListView.setOnScrollListener(this);
		// The footer is added as not selectable. It is counted in view.getCount(), which the
		// paging check in onScrollStateChanged compares against.
		productListView.addFooterView(footerView, null, false);
		categoryListView.setOnItemClickListener(this);

		// 购物车中已有商品时重新计算优惠
		List<ProductItem> productItems = AppState.discountCalculator.getProductItems();
		// Recalculating here keeps the totals and badges in step with a cart that already held
		// items when the screen opened.
		if(productItems!=null&&productItems.size()>0){
			AppState.discountCalculator.calculate();
		}
		
		// 判断是否需要加载商品数据
		if (storeAccount == null) {
			// Without a store account nothing can be requested, so the screen closes at once.
			showToast(getString(R.string.store_info_error));
			closeActivity(0);
			return;
		}
		// If the store was already loaded, no network call is made and message 101010 is posted to
		// mainHandler after 100 ms. Otherwise the store is loaded through storeLoader, whose reply
		// also comes through mainHandler.
		if (AppState.storeLoaded) {
			mainHandler.sendEmptyMessageDelayed(101010, 100);
		} else {
			storeLoader.loadStore(storeAccount);
		}
	}

	@Override
	protected void releaseData() {

		// 注销观察者
		if (AppState.discountCalculator != null && storeObserver != null) {
			// Both null checks let this run even if initData did not complete.
			AppState.discountCalculator.deleteObserver(storeObserver);
		}

		// In group store mode the product lists are kept.
		// Otherwise they are cleared, and the category caches are set to null so the next open
		// reloads everything.
		if(!AppState.groupStoreMode){
			// 商品
			// AppState.storeInfo is not cleared: the front and the screens it opens still read it.
			AppState.categories.clear();
			AppState.allProducts.clear();
			AppState.saleableProducts.clear();
			if (categoryProducts != null) {
				categoryProducts.clear();
			}
			categoryProducts = null;
			categoryLoaded = null;
		}
	}

	/**
	 * 未加载完成时，禁止交互
	 */
	@Override
	protected void unregisterListeners() {
		// Blocks interaction while data loads. registerListeners re-enables the checkout button
		// only through updateCheckoutButton, which keeps it disabled while the cart is below the
		// shipping minimum.
		categoryListView.setEnabled(false);
		productListView.setEnabled(false);
		customerButton.setEnabled(false);
		checkoutButton.setEnabled(false);
	}

	/**
	 * 加载完成时，打开交互
	 */
	@Override
	protected void registerListeners() {
		categoryListView.setEnabled(true);
		productListView.setEnabled(true);
		customerButton.setEnabled(true);
		updateCheckoutButton();
	}

	/**
	 * 更新优惠券个数显示
	 */
	public void refreshCouponBadge() {
		// The badge is shown only for a registered customer with a non-empty customer number.
		// Example: a count of 5 shows " 5 " padded to widen the badge, 42 shows "42", 150 shows
		// "99+", and 0 or a negative count hides it.
		if(AppState.customerInfo!=null&&AppState.customerInfo.getCustomer()!=null&&AppState.customerInfo.getIsRegisted()&&CustomerChecker.isNotEmpty(AppState.customerInfo.getCustomer().getCustomerNumber())){
			int cnt = AppState.customerInfo.getCustomer().getPromotionCouponCodeCount();
			Logger.log("EEEEEE couponCnt:" + cnt);
			if (cnt <= 0) {
				couponBadge.setVisibility(View.GONE);
			} else if (cnt < 10) {
				couponBadge.setText(" " + cnt + " ");
				couponBadge.setVisibility(View.VISIBLE);
			} else if (cnt < 100) {
				couponBadge.setText("" + cnt);
				couponBadge.setVisibility(View.VISIBLE);
			} else {
				couponBadge.setText("99+");
				couponBadge.setVisibility(View.VISIBLE);
			}
		}else{
			couponBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Activity响应
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 7595:
				if (resultCode == RESULT_OK) {
					// 多门店更新门店关联
					AppState.groupStore = (SdkGroupStore) data.getSerializableExtra("sdkGroupStore");
					if(AppState.groupStoreMode){
						AppState.groupStoreAccount = AppState.groupStore.getStoreAccount();
					}

					closeActivity(0);
				}
				break;

			// 登录
			case 69850:
				// 注册逻辑成功后打开customercenteractivity
				if (resultCode == RESULT_OK) {
					startActivity(new Intent(this, ActivityCustomerCenter.class));
				} else if(resultCode==93789){
					// Result 93789 is returned by the login screen when the coupon entry opened it
					// with from=93789, so the user lands on the coupon list after logging in.
					startActivity(new Intent(context, ActivityCouponList.class));
				}
				break;
				
			case 99908:
				if(resultCode==98765){//扫码结果返回
					// The code extra is read only for result 98765, so other results, including a
					// cancel with no data, never reach it.
					String code = data.getStringExtra("code");
					Logger.log("DDDDDD code = " + code);
					// 如果是网址形式，截取a字段
					if (code.startsWith("http") && code.contains("a=")) {
						// Keeps the text after the first "a=". Example: a scanned URL ending in
						// "?a=ABC&addr=Room%201" leaves "ABC&addr=Room%201". The next step sets
						// currentAddress to "Room 1" and code to "ABC".
						code = code.split("a=")[1];
					}
					if(code.contains("&addr=")){
						// An address in the code switches to in-store mode with expendMethod 2.
						AppState.isInStore = true;
						AppState.expendMethod = 2;
						AppState.currentAddress = code.split("&addr=")[1];
						// Percent escapes and '+' signs are decoded with the one-argument
						// URLDecoder.decode.
						AppState.currentAddress = URLDecoder.decode(AppState.currentAddress);
						Logger.log("currentAddress:" + code);
						Logger.log("currentAddress:" + AppState.currentAddress);
						code = code.split("&addr=")[0];
					}
					// Requests the first 30 products of the first category with tag 3.
					// AppState.categories must therefore hold at least one entry.
					productRequester.loadCategoryProducts(AppState.storeInfo.getStoreAccount(), "" + AppState.categories.get(0).getCategoryUid(), null, "0", "30", 3);
				}else{
					// Any other scan result opens the consumption-method picker. Its reply comes
					// back under request code 11154.
					startActivityForResult(new Intent(context, ActivityExpendMethod.class), 11154);
					afterStartActivity();
				}
				break;
			
			case 11154:
				// 11155 sets expendMethod 2 and reopens the scanner in in-store-only mode. 11135
				// and 11195 set methods 1 and 3 and reload the first category. 11138 closes the
				// screen. Any other code does nothing.
				if (resultCode == 11155) {
					AppState.expendMethod = 2;
					Intent scanIntent = new Intent(this, ActivityCaptureNew.class);
					scanIntent.putExtra("onlyInStore", true);
					startActivityForResult(scanIntent, 99908);
				}else if(resultCode==11135){
					AppState.expendMethod = 1;
					productRequester.loadCategoryProducts(AppState.storeInfo.getStoreAccount(), "" + AppState.categories.get(0).getCategoryUid(), null, "0", "30", 3);
				}else if(resultCode==11195){
					AppState.expendMethod=3;
					productRequester.loadCategoryProducts(AppState.storeInfo.getStoreAccount(), "" + AppState.categories.get(0).getCategoryUid(), null, "0", "30", 3);
				}else if(resultCode==11138){
					closeActivity(0);
				}
				break;
				
				
			case 752356:
				// Checkout returned an order, so its number and customer number are passed to the
				// order detail screen with from set to 18378.
				if (resultCode == 964678765) {
					Intent orderDetailIntent = new Intent(context, ActivityOrderDetail.class);
					orderDetailIntent.putExtra("from", 18378);
					orderDetailIntent.putExtra("orderNo", data.getStringExtra("orderNo"));
					orderDetailIntent.putExtra("customerNumber", data.getStringExtra("customerNumber"));
					startActivity(orderDetailIntent);
				}
				break;
		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 按钮响应
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			
			case R.id.title_tv:
					// Outside group-store mode, leaving the store empties the cart and
					// recalculates, so observers see zero. It also resets extra products, the
					// in-store flag and expendMethod 1 before closing. The back key does the same.
					if(AppState.groupStoreMode){
						closeActivity(0);
					}else{
						AppState.discountCalculator.getProductItems().clear();
						AppState.discountCalculator.calculate();
						AppState.extraProducts = null;
						AppState.isInStore = false;
						AppState.expendMethod = 1;
						closeActivity(0);
					}
					break;
					
			case R.id.category_btn:
				if (categoryPopup.isShowing()) {
					categoryPopup.dismiss();
				} else {
					categoryPopup.showAsDropDown(anchorView);
				}
				break;

			case R.id.customer_iv:
				Logger.log("ccccccer");
				// With no customer, login opens under 69850. With memberState 1, a dialog offers
				// logout, which clears the customer and closes this screen, or the member center.
				// In every other case the member center opens directly.
				if (AppState.customerInfo == null) {
					startActivityForResult(new Intent(this, ActivityCustomerRegistAndLogin.class), 69850);
				} else {
					if(memberState==1){
						final BaseDialog dialog = BaseDialog.create(context);
						dialog.show();
						dialog.setContent(getString(R.string.member_dialog_message));
						dialog.getCancelButton().setText(getString(R.string.member_logout));
						dialog.getConfirmButton().setText(getString(R.string.member_center));
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppState.customerInfo = null;
								memberState = 0;
								dialog.cancel();
								closeActivity(0);
							}
						});
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(ActivityMain.this, ActivityCustomerCenter.class));
								dialog.cancel();
							}
						});
					}else{
						startActivity(new Intent(this, ActivityCustomerCenter.class));
					}
				}
				break;

			case R.id.check_car_btn:
				Logger.log("QQQQQ car_ll");
				// Checkout continues only when ModeChecker.getNetworkType returns 1 or 2; any
				// other value shows the network-unavailable toast.
				if(ModeChecker.getNetworkType(ManagerApp.getInstance())==2||ModeChecker.getNetworkType(ManagerApp.getInstance())==1){
					if(AppState.discountCalculator.getTotalQuantity()==0){
						showToast(getString(R.string.cart_empty));
					}else{
						// Mode 1, or no logged-in customer, records cartTotal, resets entryPoint
						// and ActivityProductDetail.refreshFlag, and recalculates discounts under
						// a loading dialog. Otherwise a logged-in customer is first queried
						// through checkoutRequester, whose reply arrives on mainHandler.
						if(mode==1){
							showLoading(getString(R.string.checkout_calculating));
							cartTotal = AppState.discountCalculator.getTotalAmount();
							AppState.entryPoint = 0;
							ActivityProductDetail.refreshFlag = 0;
							AppState.discountCalculator.calculate();
						}else{
							if(AppState.customerInfo!=null&&AppState.customerInfo.getCustomer()!=null){
								checkoutRequester.queryCustomer(AppState.storeInfo.getStoreAccount(), AppState.customerInfo.getCustomer());//线上模式请求库存信息
							}else{
								showLoading(getString(R.string.checkout_calculating));
								cartTotal = AppState.discountCalculator.getTotalAmount();
								AppState.entryPoint = 0;
								ActivityProductDetail.refreshFlag = 0;
								AppState.discountCalculator.calculate();
							}
						}
					}
				}else{
					showToast(getString(R.string.network_unavailable));
				}
				break;
				
			case R.id.score_ibtn:
				if(AppState.storeInfo.getSdkCustomerPointRule().getExchangeType()==1){
					if(AppState.storeInfo.getSdkCustomerPointRule().getExchangeType()==2){
						startActivity(new Intent(context, ActivityStampRule.class));
					}else{
						startActivity(new Intent(context, ActivityPointRule.class));
					}
				}else{
					// Requests the store's exchange info with arguments 0 and 1. The reply is
					// handled through mainHandler.
					productRequester.loadExchangeInfo(AppState.storeInfo.getStoreAccount(), 0, 1);
				}
				break;
				
			case R.id.search_tv:
				startActivity(new Intent(this, ActivityProductSearch.class));
				break;

			case R.id.scan_iv:
				startActivityForResult(new Intent(this, ActivityCaptureNew.class), 99908);
				break;
				
			case R.id.entry_coupon:
				Logger.log("ccccccer");
				if (AppState.customerInfo == null) {
					Intent loginIntent = new Intent(this, ActivityCustomerRegistAndLogin.class);
					// The from extra 93789 makes the login screen return 93789, which the 69850
					// branch of onActivityResult turns into opening the coupon list.
					loginIntent.putExtra("from", 93789);
					startActivityForResult(loginIntent, 69850);
				} else {
					startActivity(new Intent(this, ActivityCouponList.class));
				}
				break;
		}
	}

	/**
	 * 选择ListView的Item
	 */
	private int selectedCategory = -1;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			
			case R.id.category_lv:
				// Tapping the row that is already selected does nothing, so a tap never reloads or
				// resets the current list.
				if (categoryController.getSelectedPosition() != position) {
					categoryController.setSelectedPosition(position);

					// 所有商品分类按钮
					if (position == 0) {
						selectedCategory = 0;
						Logger.log("FFFFFF ctgListView = 0, ctgLoadedOvers[0] = " + categoryLoaded[0]);
						// 如果当前分类没有被加载过，需要加载
						if (!categoryLoaded[0] && (AppState.allProducts == null || AppState.allProducts.size() == 0)){
							productListView.setAdapter(null);
							productRequester.loadAllProducts(AppState.storeInfo.getStoreAccount(), 0 , 30);
							Logger.log("FFFFFF ctgListView = 1111");
						// 如果当前分类已经加载过，或者没有到最后一页，直接显示
						} else {
							Logger.log("FFFFFF ctgListView = 2222");
							currentProducts = AppState.allProducts;
							if (currentProducts == null || currentProducts.size() == 0){
								showToast(getString(R.string.category_no_product));
							}
							productListAdapter = new ProductListAdapter(context, currentProducts);
							productListView.setAdapter(productListAdapter);
						}
					// 所有可售商品分类
					} else if(position == 1){
						selectedCategory = 1;
						Logger.log("FFFFFF 22222 ctgListView = 1, ctgLoadedOvers[1] = " + categoryLoaded[1]);
						// 如果当前分类没有被加载过，需要加载
						if (!categoryLoaded[1] && (AppState.saleableProducts == null || AppState.saleableProducts.size() == 0)){
							productListView.setAdapter(null);
							productRequester.loadSaleableProducts(AppState.storeInfo.getStoreAccount(), 0 , 30);
						// 如果当前分类已经加载过，或者没有到最后一页，直接显示
						} else {
							Logger.log("FFFFFF 2222 ctgListView = 2222");
							currentProducts = AppState.saleableProducts;
							if (currentProducts == null || currentProducts.size() == 0){
								showToast(getString(R.string.category_no_product));
							}
							productListAdapter = new ProductListAdapter(context, currentProducts);
							productListView.setAdapter(productListAdapter);
						}
					}else if(position == 2){
						selectedCategory = 2;
						Logger.log("FFFFFF 22222 ctgListView = 2, ctgLoadedOvers[2] = " + categoryLoaded[2]);
						// 如果当前分类没有被加载过，不请求，直接提示无数据
						if (!categoryLoaded[2] && (AppState.extraProducts == null || AppState.extraProducts.size() == 0)){
							productListView.setAdapter(null);
							showToast(getString(R.string.category_no_product));
						// 如果当前分类已经加载过，或者没有到最后一页，直接显示
						} else {
							Logger.log("FFFFFF 2222 ctgListView = 2222");
							currentProducts = AppState.extraProducts;
							if (currentProducts == null || currentProducts.size() == 0){
								showToast(getString(R.string.category_no_product));
							}
							productListAdapter = new ProductListAdapter(context, currentProducts);
							productListView.setAdapter(productListAdapter);
						}
					}else {
						// 是商品分类按钮，取对应分类的商品列表
						Logger.log("BBBBBBBBBposition:"+position);
						selectedCategory = position;
						List<ProductItemResponseModel> productItemResponseModels = null;
						// Category rows read their cached list at position − 3. If none is cached,
						// the first 30 products are requested with the row position as the tag,
						// except row 3, which is never requested. Example: tapping row 5 requests
						// AppState.categories.get(2) from offset "0".
						if (categoryProducts != null&&categoryProducts.size()>0) {
							productItemResponseModels = categoryProducts.get(selectedCategory - 3);
						}
						if (productItemResponseModels == null) {
							// 不是全部分类，且还没有加载过数据
							if (selectedCategory != 3){
								productRequester.loadCategoryProducts(AppState.storeInfo.getStoreAccount(), AppState.categories.get(selectedCategory - 3).getCategoryUid() + "", null, "0", "30", selectedCategory);
							}
						} else {
							currentProducts = categoryProducts.get(selectedCategory - 3);
							if (currentProducts == null || currentProducts.size() == 0){
								showToast(getString(R.string.category_no_product));
							}
							productListAdapter = new ProductListAdapter(context, currentProducts);
							productListView.setAdapter(productListAdapter);
						}
					}

				}
				break;
				
			case R.id.product_lv:
				
				// A logged-in customer whose account is disabled cannot add products and gets the
				// member-price notice.
				if(AppState.customerInfo!=null&&AppState.customerInfo.getCustomer()!=null&&AppState.customerInfo.getCustomer().getCustomerNumber()!=null){
					if(!AppState.customerInfo.getCustomer().getEnable()){
						showToast(getString(R.string.member_price_notice));	
						break;	
					}
				}
				// Uses the same row position to pick the model from the source list that matches
				// selectedCategory, so that list and currentProducts must stay in the same order.
				ProductItemResponseModel responseModel = currentProducts.get(position);
				if(responseModel.getIsOutOfStock()){
					showToast(getString(R.string.product_out_off_stock));
				}else{
					
					long categoryUid = responseModel.getCategoryUid();
					ProductItem productItem;
					if (selectedCategory == 0) {
						productItem = new ProductItem(AppState.allProducts.get(position), BigDecimal.ONE, null, categoryUid);
					} else if (selectedCategory == 1){
						productItem = new ProductItem(AppState.saleableProducts.get(position), BigDecimal.ONE, null, categoryUid);
					} else if (selectedCategory == 2){
						productItem = new ProductItem(AppState.extraProducts.get(position), BigDecimal.ONE, null, categoryUid);
					} else {
						Logger.log("XXXX selectedCtg = " + selectedCategory);
						productItem = new ProductItem(categoryProducts.get(selectedCategory - 3).get(position), BigDecimal.ONE, null, categoryUid);
					}			
					// Tagged products open the selection screen in single-top mode, with the zoom
					// animation on SDK versions from ECLAIR upward. The cart is left unchanged
					// here.
					if(hasProductTags(productItem.getProductItemResponseModel())){	
						Intent productSelect = new Intent(context, ActivityProductSelectNew.class);
						productSelect.putExtra("productItem", productItem);
						productSelect.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(productSelect);
						if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR){// android2.0及以上  
							overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
						}
						break;
					}else{
						// 选择非标品资源，添加到购物车，并更新优惠 
						if(!AppState.discountCalculator.getProductItems().contains(productItem)){
							Logger.log("addsu");
							AppState.discountCalculator.getProductItems().add(productItem);
						}else{
							int index = AppState.discountCalculator.getProductItems().indexOf(productItem);
							ProductItem item = AppState.discountCalculator.getProductItems().get(index);		
							item.setBuyQty(item.getBuyQty().add(BigDecimal.ONE));
						}
						// 更新优惠 
						AppState.discountCalculator.calculate();
						
						// 更新这一行item
						productListAdapter.refreshRow(position, productListView);
						
						// 更新分类显示
						scrollToCategory(categoryUid);
					}	
				}		
				break;
		}
	}

	/**
	 * 按下后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here, with the same exit rules as the title tap. All other
		// keys go to the default handling.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
					if(AppState.groupStoreMode){
						closeActivity(0);
					}else{
						AppState.discountCalculator.getProductItems().clear();
						AppState.discountCalculator.calculate();
						AppState.extraProducts = null;
						AppState.isInStore = false;
						AppState.expendMethod = 1;
						closeActivity(0);
					}
					break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}

		return result;
	}

	/**
	 * 从后台或其他界面恢复原来的界面, 更新列表
	 */
	@Override
	protected void onResume() {
		// Cart quantities may have changed on other screens, so both adapters redraw and the
		// coupon badge is refreshed on return.
		if (productListAdapter != null) {
			productListAdapter.notifyDataSetChanged();
		}
		if (categoryController != null) {
			categoryController.notifyDataSetChanged();
		}

		refreshCouponBadge();
		// The basket sets entryPoint 1; discount results go to this screen again.
		AppState.entryPoint = 0;
		super.onResume();
	}
	
	/**
	 * 加载更多
	 */
	com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * Registered with the discount calculator in initData and removed in releaseData.
	 */
	public StoreObserver storeObserver;
	LinearLayout footerLayout;
	/**
	 * Left empty; paging is triggered from onScrollStateChanged instead.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (view.getId()) {
		
		case R.id.product_lv:
			// Paging triggers when the list is idle or being touch-scrolled and the last visible
			// row is within 5 of the count. Example: 30 products plus the footer give a count of
			// 31, so a last visible position of 26 or more starts the next page.
			if((scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)||(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)){
				if((view.getLastVisiblePosition()>=view.getCount()-5)){
					// 已经全部加载完，不再请求
					if(selectedCategory<0||categoryLoaded[selectedCategory]){
						break;
					}
					if (selectedCategory == 0) {
						if (AppState.allProducts != null) {
							lastListSize = AppState.allProducts.size();
						}
					} else if (selectedCategory == 1){
						if (AppState.saleableProducts != null) {
							lastListSize = AppState.saleableProducts.size();
						}
					} else if (selectedCategory == 2){
						if (AppState.extraProducts != null) {
							lastListSize = AppState.extraProducts.size();
						}
					} else {
						List<ProductItemResponseModel> productItemResponseModels = categoryProducts.get(selectedCategory - 3);
						if (productItemResponseModels != null) {
							lastListSize = productItemResponseModels.size();
						}
					}
					// 这次请求取得的列表长度没变，被锁了，不加载
					if((lastRequestedSize==lastListSize)&&isLoading){
						break;
					}	
					// Sets the lock, posts message 10101 to mainHandler after 3 s, and records the
					// offset that is about to be requested.
					isLoading=true;
					mainHandler.sendEmptyMessageDelayed(10101, 3000);
					lastRequestedSize=lastListSize;
					if (selectedCategory == 0) {
						// The next page starts at the current list size and asks for 30 items. Row
						// 2 sends nothing, and category rows pass their row position as the tag.
						productRequester.loadAllProducts(AppState.storeInfo.getStoreAccount(), lastRequestedSize, 30);
					} else if(selectedCategory ==1){
						productRequester.loadSaleableProducts(AppState.storeInfo.getStoreAccount(), lastRequestedSize, 30);
					} else if (selectedCategory == 2) {
						
					} else {
						// 请求当前选中分类的下一页商品
						productRequester.loadCategoryProducts(AppState.storeInfo.getStoreAccount(), AppState.categories.get(selectedCategory - 3).getCategoryUid() + "", null, "" + lastRequestedSize, "30", selectedCategory);
					}					
				}
			}
			break;
		}
	}
}
