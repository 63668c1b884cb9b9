/*
 * Lets the user pick one area location from the store passed in the intent extra "sdkAreaStore"
 * and hands it back to the caller. initData reads the extra, initViews binds the shared choose
 * layout, and setupViews hides every part but the list, which AreaLocationAdapter fills from the
 * same area list. A tapped row returns its SdkAreaLocation under "sdkAreaLocation" with RESULT_OK.
 * The back button and the back key return RESULT_CANCELED. setupViews reads areaStore, so initData
 * must have run first.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.SdkAreaLocation;
import cn.valririo.www.mo.SdkAreaStore;

/**
 * Activity - 选择区域
 */
public class ActivityStoreBusinessAreaList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView backButton;
    private TextView titleView;
    private LinearLayout layoutOne;
    private ViewPager pager;
    private ImageView imageView;
    private LinearLayout layoutTwo;
    private TextView rightButton;
    private ListView areaListView;

    /**
     * 传递过来的区域数据模型
     */
    private SdkAreaStore areaStore;

    @Override
    protected void initData() {
        // If the extra is absent this is null, and setupViews then fails when it asks for the
        // locations.
        areaStore = (SdkAreaStore) getIntent().getSerializableExtra("sdkAreaStore");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_choose);
        backButton = (TextView) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        rightButton = (TextView) findViewById(R.id.choose_btn);
        areaListView = (ListView) findViewById(R.id.data_lv);
        pager = (ViewPager) findViewById(R.id.viewpager);
        layoutOne = (LinearLayout) findViewById(R.id.viewpager_category_ll);
        imageView = (ImageView) findViewById(R.id.viewpager_iv);
        layoutTwo = (LinearLayout) findViewById(R.id.no_info_ll);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.city_choose));

        rightButton.setOnClickListener(this);
        // The choose button gets a listener but stays hidden, and onClick has no case for it.
        rightButton.setVisibility(View.GONE);

        pager.setVisibility(View.GONE);
        layoutOne.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        areaListView.setVisibility(View.VISIBLE);
        areaListView.setOnItemClickListener(this);
        // The adapter and onItemClick both index areaStore.getAreaLocations(). No header or footer
        // is added, so row position N is list element N.
        AreaLocationAdapter locationAdapter = new AreaLocationAdapter(context, areaStore.getAreaLocations());
        areaListView.setAdapter(locationAdapter);

        layoutTwo.setVisibility(View.GONE);
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void unregisterListeners() {
        backButton.setOnClickListener(null);
        // These listeners are the same ones setupViews sets, so the register and unregister pair
        // only toggles them.
        areaListView.setOnItemClickListener(null);
    }

    @Override
    protected void registerListeners() {
        backButton.setOnClickListener(this);
        areaListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                setResult(Activity.RESULT_CANCELED);
                closeActivity(0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position goes straight into the list. For example, tapping the third row picks
        // element 2.
        SdkAreaLocation location = areaStore.getAreaLocations().get(position);
        Intent data = new Intent();
        data.putExtra("sdkAreaLocation", location);
        setResult(RESULT_OK, data);
        closeActivity(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not also run after
        // the result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            closeActivity(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
