/*
 * Shows nearby stores in four paged lists, with a cursor that slides under the tabs. The flow runs
 * through handler: 100 ms after setup, message 11223 starts locating; StoreNearLocationListener
 * reports from locationHelper, and StoreLoader sends its results to the same handler. searchMode
 * selects what the next search does. The city and area screens change it in onActivityResult,
 * setting cityName or areaName on the loader and posting 11225.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.StoreLoader;
import cn.valririo.www.mo.SdkAreaLocation;
import cn.valririo.www.mo.SdkAreaStore;
import cn.valririo.www.mo.SdkStoreSearch;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby stores: four tabs (retail, dining, apparel, life service) of the stores near the user, with
 * the current business area. Without a location the user picks a city (1111111); the area label
 * opens the business-area list (1111112).
 */
public class ActivityStoreNearList extends BaseActivity implements View.OnClickListener {
    /**
     * One list per tab, in the same order as tabViews and the pager pages.
     */
    List<SdkStoreSearch> retailStores;
    List<SdkStoreSearch> diningStores;
    List<SdkStoreSearch> apparelStores;
    List<SdkStoreSearch> lifeServiceStores;

    /**
     * 12 searches the area around the location first (150); 11 and 15 search the stores at once
     * (120).
     */
    int searchMode = 12;
    Handler handler;
    StoreLoader searchTask;
    /** Search radius in metres. */
    int searchRange = 3000;
    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative value.
     */
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    /**
     * Cleared whenever the city screen returns, whether or not a city was chosen.
     */
    boolean selectingCity = false;
    SdkAreaStore areaStore;
    String cityName;
    LocationHelper locationHelper;

    private TextView backButton;
    View progressView;
    TextView currentAreaView;
    TextView areaTipView;
    private ViewPager pager;
    /**
     * An index into this array is also a pager page index, which is how onClick maps a tab to its
     * page.
     */
    private TextView[] tabViews = new TextView[4];
    ListView retailListView;
    ListView diningListView;
    ListView apparelListView;
    ListView lifeServiceListView;

    View cursorView;
    int cursorOffset;
    int cursorWidth;
    int currentIndex;
    Animation animation;

    final int cityRequestCode = 1111111;
    private final int areaRequestCode = 1111112;

    final void requestLocation() {
        // Started here and stopped in releaseData.
        locationHelper.start();
    }

    @Override
    protected void initData() {
        // The requester and the location listener post to handler, so it is built first.
        handler = new StoreNearListHandler(this, context);
        searchTask = new StoreLoader(handler);
        // Location callbacks reach this screen only through StoreNearLocationListener.
        locationHelper = new LocationHelper(ManagerApp.getInstance(), new StoreNearLocationListener(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_near_list);
        backButton = (TextView) findViewById(R.id.back_btn);
        progressView = findViewById(R.id.progress_ll);
        currentAreaView = (TextView) findViewById(R.id.current_area_tv);
        areaTipView = (TextView) findViewById(R.id.area_tip_tv);
        pager = (ViewPager) findViewById(R.id.viewpager);
        cursorView = findViewById(R.id.cursor_iv);
        tabViews[0] = (TextView) findViewById(R.id.tab_retail_tv);
        tabViews[1] = (TextView) findViewById(R.id.tab_dining_tv);
        tabViews[2] = (TextView) findViewById(R.id.tab_apparel_tv);
        tabViews[3] = (TextView) findViewById(R.id.tab_life_service_tv);

        // Built in code, not taken from the layout, and handed to the pager as its four pages.
        retailListView = new ListView(this);
        diningListView = new ListView(this);
        apparelListView = new ListView(this);
        lifeServiceListView = new ListView(this);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        currentAreaView.setOnClickListener(this);
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }

        // The cursor spans one tab, so each tab step is one cursor width.
        cursorWidth = getResources().getDisplayMetrics().widthPixels / 4;
        cursorOffset = 0;
        // The layout's height is kept; LinearLayout.LayoutParams requires the cursor's parent to
        // be a LinearLayout.
        cursorView.setLayoutParams(new LinearLayout.LayoutParams(cursorWidth, cursorView.getLayoutParams().height));

        retailListView.setOnItemClickListener(new RetailStoreItemClickListener(this));
        diningListView.setOnItemClickListener(new DiningStoreItemClickListener(this));
        apparelListView.setOnItemClickListener(new ApparelStoreItemClickListener(this));
        lifeServiceListView.setOnItemClickListener(new LifeServiceStoreItemClickListener(this));
        List<View> pages = new ArrayList<View>();
        pages.add(retailListView);
        pages.add(diningListView);
        pages.add(apparelListView);
        pages.add(lifeServiceListView);
        pager.setAdapter(new StorePagerAdapter(this, pages));
        pager.setOnPageChangeListener(new StoreNearPageChangeListener(this));
        // The first page, retail, is shown on opening.
        pager.setCurrentItem(0);

        // The progress view is visible before locating begins.
        progressView.setVisibility(View.VISIBLE);
        // 11223 locates (or reuses the cached location) 100 ms after opening.
        handler.sendEmptyMessageDelayed(11223, 100);
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
        // Stops location updates once the screen is released.
        locationHelper.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closeActivity(0);
                break;
            case R.id.current_area_tv:
                // Only opens when the current area has at least one business area; otherwise the
                // tap does nothing.
                if (areaStore != null && areaStore.getAreaLocations() != null && areaStore.getAreaLocations().size() > 0) {
                    Intent intent = new Intent(activity, ActivityStoreBusinessAreaList.class);
                    intent.putExtra("sdkAreaStore", areaStore);
                    startActivityForResult(intent, areaRequestCode);
                }
                break;
            default:
                // Only one tab can match v, so the loop selects at most one page.
                for (int i = 0; i < tabViews.length; i++) {
                    if (tabViews[i] == v) {
                        pager.setCurrentItem(i);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a chosen city there is nothing to search, so a cancelled city screen closes this
        // one too.
        if (requestCode == cityRequestCode) {
            selectingCity = false;
            if (resultCode == RESULT_OK) {
                // A chosen city replaces the failed location: its stores are searched at once.
                cityName = data.getStringExtra("cityName");
                currentAreaView.setText(cityName);
                // The city goes on the loader before 11225 is posted, so that search uses it.
                searchTask.cityName = cityName;
                searchMode = 15;
                handler.sendEmptyMessage(11225);
            } else {
                closeActivity(0);
            }
        } else if (requestCode == areaRequestCode && resultCode == RESULT_OK) {
            SdkAreaLocation areaLocation = (SdkAreaLocation) data.getSerializableExtra("sdkAreaLocation");
            currentAreaView.setText(areaLocation.getName());
            searchTask.areaName = areaLocation.getName();
            // The area name on the loader and mode 11 make the next search cover the chosen area's
            // stores.
            searchMode = 11;
            handler.sendEmptyMessage(11225);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through closeActivity, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
