/*
 * Shows the list of available cities and returns the tapped name under "cityName". initData builds
 * a StoreCityListHandler and a StoreLoader that posts to it. setupViews shows only the list and
 * schedules CityListTimerTask 100 ms later on a Timer. A tap reads the static cityNames list by
 * row position, so that list's order must match the rows on screen. The back button and the back
 * key return RESULT_CANCELED.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.http.StoreLoader;
import cn.valririo.www.modules.common.BaseActivity;

import java.util.List;
import java.util.Timer;

/**
 * 城市列表
 */
public class ActivityStoreCityList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView backButton;
    private TextView titleView;
    private LinearLayout layoutOne;
    private ViewPager pager;
    private ImageView imageView;
    private TextView rightButton;
    ListView cityListView;

    StoreLoader loader;
    Handler handler;

    /**
     * This is static, so it is shared by every instance and outlives the activity; onItemClick
     * indexes it by row position.
     */
    static List<String> cityNames;
    private final int requestCode = 11223;

    private void initHandler() {
        handler = new StoreCityListHandler(this, context);
    }

    @Override
    protected void initData() {
        // The handler must exist before the loader, because StoreLoader is given it at
        // construction.
        initHandler();

        /* 初始化数据加载器 */
        loader = new StoreLoader(handler);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_choose);
        backButton = (TextView) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        rightButton = (TextView) findViewById(R.id.choose_btn);
        cityListView = (ListView) findViewById(R.id.data_lv);
        pager = (ViewPager) findViewById(R.id.viewpager);
        layoutOne = (LinearLayout) findViewById(R.id.viewpager_category_ll);
        imageView = (ImageView) findViewById(R.id.viewpager_iv);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.available_city));
        // The choose button's click reaches onClick, which only handles back_btn, so it does
        // nothing.
        rightButton.setOnClickListener(this);
        cityListView.setOnItemClickListener(this);

        cityListView.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
        layoutOne.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        /*
             100毫秒后执行城市列表任务
         */
        Timer timer = new Timer();
        // The Timer runs the task on its own background thread after 100 ms, not on the UI thread.
        // The timer is local here, so nothing cancels it later.
        timer.schedule(new CityListTimerTask(this), 100);
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void unregisterListeners() {
        backButton.setOnClickListener(null);
        cityListView.setOnItemClickListener(null);
    }

    @Override
    protected void registerListeners() {
        backButton.setOnClickListener(this);
        cityListView.setOnItemClickListener(this);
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
        // The row position is used directly as an index into cityNames. For example, row 0 returns
        // the first name.
        String cityName = cityNames.get(position);
        Intent data = new Intent();
        data.putExtra("cityName", cityName);
        setResult(RESULT_OK, data);
        closeActivity(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like the back button and consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            closeActivity(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
