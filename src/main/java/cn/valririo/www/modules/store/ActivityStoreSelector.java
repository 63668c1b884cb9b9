/*
 * Lists the stores saved in the local database and lets the user enter one. setupViews loads them
 * through refreshStores, starts the Baidu LocationClient, whose results LocationReceiver handles,
 * and posts 11004 and 11005 after 100 and 200 ms. Replies from StoreDetailLoader and
 * ServiceRequester go to the same StoreSelectorHandler. Picking a row opens a confirm dialog whose
 * listeners act through this activity. Entering a store saves it again and starts the main screen
 * with its account.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.database.StoreInfoDao;
import cn.valririo.www.http.StoreDetailLoader;
import cn.valririo.www.http.ServiceRequester;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.main.ActivityMain;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 已访问门店: the stores saved in the database, with open/closed and coupon badges refreshed
 * from the server, and the current location. Selecting a store and confirming enters it.
 */
public class ActivityStoreSelector extends BaseActivity implements StoreSelectCallback {
    private TextView locationText;
    private ListView storeListView;

    LocationClient locationClient;
    boolean locationFailed = false;

    List<SdkStoreInfo> storeInfos = new ArrayList<SdkStoreInfo>();
    StoreInfoAdapter storeAdapter;
    StoreInfoDao storeDao;
    /** The store waiting for confirmation, keyed by its list position. */
    Map<Integer, SdkStoreInfo> storesByPosition = new HashMap<Integer, SdkStoreInfo>();
    /** Position of the store waiting for confirmation; -1 is none. */
    static int selectedIndex = -1;
    StoreSelectCallback selectCallback = this;
    SdkStoreInfo selectedStore;
    String storeAccount;

    Handler handler;
    StoreDetailLoader storeLoader;
    ServiceRequester versionRequest;

    /** Written by StoreSelectorResetTask on the timer thread. */
    volatile boolean backPressed = false;

    final void setLocationText(String text) {
        locationText.setText(text);
    }

    /**
     * Opens the confirm dialog for the store at position.
     */
    final void selectStore(int position) {
        // Recorded before the dialog opens, so its confirm listener can find the chosen store.
        selectedIndex = position;
        storesByPosition.put(position, storeInfos.get(position));
        BaseDialog dialog = BaseDialog.create(context);
        dialog.show();
        dialog.setContent(getString(R.string.store_select_confirm));
        dialog.getConfirmButton().setOnClickListener(new StoreSelectConfirmListener(this, dialog));
        dialog.getCancelButton().setOnClickListener(new DismissClickListener(this, dialog));
    }

    /**
     * Enters the saved store with this account.
     */
    final void selectStore(String storeAccount) {
        // A linear search by account; if no saved store matches, nothing happens and no screen
        // opens.
        for (SdkStoreInfo storeInfo : storeInfos) {
            if (storeInfo.getStoreAccount().equals(storeAccount)) {
                this.storeAccount = storeAccount;
                // The store becomes the app's current store and is written back through the DAO
                // before the main screen opens.
                AppState.storeInfo = storeInfo;
                storeDao.save(storeInfo);
                Intent intent = new Intent(activity, ActivityMain.class);
                intent.putExtra("storeAccount", storeInfo.getStoreAccount());
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onStoreSelected(SdkStoreInfo storeInfo) {
        selectedStore = storeInfo;
        // The choice is kept in selectedStore, and the handler acts on it on the main thread
        // through 11001.
        handler.sendEmptyMessage(11001);
    }

    /**
     * Asks the server for the coupon counts and self-help flags of the saved stores (110120).
     */
    final void requestStores() {
        List<String> accounts = new ArrayList<String>();
        for (SdkStoreInfo storeInfo : storeInfos) {
            accounts.add(storeInfo.getStoreAccount());
        }
        // With no saved stores, no request is sent.
        if (accounts.size() > 0) {
            storeLoader.loadStoreInfos(accounts);
        }
    }

    /**
     * Shows the saved stores again, most recently used first.
     */
    final void refreshStores() {
        // Cleared and refilled in place because the adapter holds this same list object.
        storeInfos.clear();
        storeInfos.addAll(storeDao.query(null, null));
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        handler = new StoreSelectorHandler(this, context);
        storeLoader = new StoreDetailLoader(handler);
        versionRequest = new ServiceRequester(handler);
        storeDao = StoreInfoDao.getInstance();
        locationClient = new LocationClient(ManagerApp.getInstance());
        locationClient.registerLocationListener(new LocationReceiver(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_selector);
        locationText = (TextView) findViewById(R.id.location_tv);
        storeListView = (ListView) findViewById(R.id.data_lv);
    }

    @Override
    protected void setupViews() {
        // The adapter gets a fifth of the screen width, 216 px on a 1080 px wide screen.
        storeAdapter = new StoreInfoAdapter(this, storeInfos, getResources().getDisplayMetrics().widthPixels / 5);
        storeListView.setAdapter(storeAdapter);
        // Must come after the adapter is created, since refreshStores calls notifyDataSetChanged
        // on it.
        refreshStores();
        locationClient.start();
        // The delays mean 11004 is handled before 11005.
        handler.sendEmptyMessageDelayed(11004, 100);
        handler.sendEmptyMessageDelayed(11005, 200);
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
        // Stops location updates when the screen is released.
        locationClient.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 2 s exits the app.
            if (!backPressed) {
                backPressed = true;
                Toast.makeText(this, getString(R.string.pos_exit), Toast.LENGTH_LONG).show();
                new Timer().schedule(new StoreSelectorResetTask(this), 2000);
            } else {
                // A press while the flag is still set runs StoreSelectorManagerTask 200 ms later
                // on a new Timer's thread.
                new Timer().schedule(new StoreSelectorManagerTask(this), 200);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
