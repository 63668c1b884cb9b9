/*
 * Lists the stores of a group and returns the tapped SdkGroupStore under "sdkGroupStore". Loading
 * is driven by messages to StoreGroupHandler. setupViews posts msgLoadAll after 100 ms when
 * AppState.storeGroups is null, more than ten minutes old by the static lastLoadTime, or not
 * marked ready, and posts msgLoadCached otherwise. The instance initializer builds the location
 * listener and LocationHelper at construction. requestLocation starts the helper and arms a
 * 15-second timeout message. Choosing a store clears the shared group caches, so the next visit
 * reloads.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.StoreLoader;
import cn.valririo.www.util.LocationHelper;
import cn.valririo.www.log.Logger;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.SdkGroupStore;

/**
 * 集团门店列表
 */
public class ActivityStoreInGroup extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView backButton;

    ListView groupListView;
    private TextView emptyView;

    StoreLoader loader;
    Handler handler;
    /**
     * This is static, so the cache age survives the screen closing. While it is 0, the ten-minute
     * test in setupViews always forces a full load.
     */
    static long lastLoadTime;

    LocationHelper locator;
    private StoreGroupLocationListener locationListener;

    /**
     * The handler tells these messages apart only by their what value, so the values must stay
     * distinct.
     */
    final private int msgLoadAll = 96478523;
    final private int msgLoadCached = 96478;
    final private int msgLocation = 11225;
    final private int msgRetry = 11226;
    final private int msgTimeout = 11227;
    boolean initialized = false;

    private void initHandler() {
        handler = new StoreGroupHandler(this, context);
    }

    {
        // This runs at construction, before initData, so locator exists before requestLocation can
        // be called.
        locationListener = new StoreGroupLocationListener(this);
        locator = new LocationHelper(ManagerApp.getInstance(), locationListener);
    }

    final void requestLocation() {
        Logger.log("KKKKKKK getLocation");
        locator.start();
        // msgTimeout fires after 15 * 1000 = 15000 ms, whether or not a location has arrived by
        // then.
        handler.sendEmptyMessageDelayed(msgTimeout, 15 * 1000);
    }

    @Override
    protected void initData() {
        // The footer is created here because setupViews adds it to the list.
        footerView = createFooterView();

        initHandler();

        /* 初始化数据加载器 */
        loader = new StoreLoader(handler);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_group);
        backButton = (TextView) findViewById(R.id.back_btn);
        emptyView = (TextView) findViewById(R.id.no_info_tv);
        groupListView = (ListView) findViewById(R.id.data_lv);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(new StoreGroupBackListener(this));
        emptyView.setVisibility(View.GONE);
        // The footer is added before setAdapter, the order older ListView versions require. A null
        // adapter leaves the list empty until a message fills it.
        groupListView.addFooterView(footerView);
        groupListView.setAdapter(null);

        long currTime = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600000 ms. For example, cached data loaded 11 minutes ago is reloaded,
        // while data loaded 5 minutes ago with storeGroupsReady set is reused.
        if (AppState.storeGroups == null || currTime - lastLoadTime > 10 * 60 * 1000 || !AppState.storeGroupsReady) {
            handler.sendEmptyMessageDelayed(msgLoadAll, 100);
        } else {
            handler.sendEmptyMessageDelayed(msgLoadCached, 100);
        }

    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {
        groupListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes AppState.storeGroups directly, so the list rows must follow its
        // order.
        SdkGroupStore sdkGroupStore = AppState.storeGroups.get(position);
        Intent data = new Intent();
        data.putExtra("sdkGroupStore", sdkGroupStore);
        setResult(RESULT_OK, data);
        closeActivity(0);

        // 清理之前的集团店缓存
        AppState.groupStoreCache.getList().clear();
        AppState.groupStoreCache.reset();
        AppState.storeGroups = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            // Unlike the other screens, the key is not consumed here, so super.onKeyDown also sees
            // the back press.
            closeActivity(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
