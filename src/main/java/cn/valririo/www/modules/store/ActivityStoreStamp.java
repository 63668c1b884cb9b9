/*
 * Plays the stamp-gain screen. It reads the target area and the gained count from the Intent,
 * shows "+N" and an empty ring, and starts a Timer whose task drives the ring through
 * StampProgressHandler. Once the stamp has moved, StampAnimationListener closes the screen with
 * RESULT_OK. Back closes it with RESULT_CANCELED, so the caller can tell a finished stamp from an
 * interrupted one.
 */
package cn.valririo.www.modules.store;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.view.RoundProgressBar;

import java.util.Timer;

/**
 * 印花动画: the round progress fills in steps of 5 (StampProgressTask/StampProgressHandler); at
 * 100 the stamp flies to the stamp area of the store introduction, whose window position and size
 * come in the extras "toX", "toY", "width", "heigh". "addNum" is the number of stamps gained.
 */
public class ActivityStoreStamp extends BaseActivity {
    /** Starts at 0 and grows by 5, so it reaches exactly 100. */
    int progress = 0;
    /**
     * Created in setupViews and cancelled in releaseData; Timer tasks run on the timer's own
     * thread, not on the UI thread.
     */
    Timer timer;
    View targetView;
    RoundProgressBar progressBar;
    private TextView addNumText;
    /**
     * The target's window position and size come from the extras; getIntExtra gives 0 for any
     * extra that is missing.
     */
    int targetX;
    int targetY;
    int targetWidth;
    int targetHeight;
    private int addNum;
    Handler handler;

    /**
     * Moves the stamp by the given offsets; the screen closes when the move ends.
     */
    final void startAnimation(float fromX, float toX, float fromY, float toY) {
        // TranslateAnimation offsets are pixels from the view's laid-out position, not window
        // coordinates.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(800);
        // Without fill-after, the stamp would jump back to its start between the animation's end
        // and the screen closing.
        animation.setFillAfter(true);
        animation.setAnimationListener(new StampAnimationListener(this));
        targetView.startAnimation(animation);
    }

    @Override
    protected void initData() {
        targetX = getIntent().getIntExtra("toX", 0);
        targetY = getIntent().getIntExtra("toY", 0);
        targetWidth = getIntent().getIntExtra("width", 0);
        targetHeight = getIntent().getIntExtra("heigh", 0);
        addNum = getIntent().getIntExtra("addNum", 0);
        handler = new StampProgressHandler(this, context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_stamp);
        targetView = findViewById(R.id.stamp_iv);
        progressBar = (RoundProgressBar) findViewById(R.id.stamp_progress);
        addNumText = (TextView) findViewById(R.id.add_num_tv);
    }

    @Override
    protected void setupViews() {
        addNumText.setText("+" + addNum);
        progressBar.setProgress(progress);
        timer = new Timer();
        // The first tick comes after 100 ms, then one every 50 ms until the timer is cancelled.
        timer.schedule(new StampProgressTask(this), 100, 50);
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void releaseData() {
        // Timer.cancel drops any pending ticks, so the task stops firing once the screen is
        // released.
        timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // RESULT_CANCELED marks that the stamp never reached its target.
            setResult(RESULT_CANCELED);
            closeActivity(0);
            // Returning true consumes Back, so only this exit path runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
