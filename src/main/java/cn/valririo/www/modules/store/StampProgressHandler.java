/*
 * Drives the stamp progress bar from message 1000, which StampProgressTask posts on each timer
 * run. Each message either adds 5 to ActivityStoreStamp.progress and shows the new value, or, once
 * progress equals 100, cancels the timer and starts an animation offset toward the target area.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.os.Message;

import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.WeakActivityHandler;

class StampProgressHandler extends WeakActivityHandler {
    final ActivityStoreStamp stamp;

    StampProgressHandler(ActivityStoreStamp stamp, Activity activity) {
        super(activity);
        this.stamp = stamp;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                // The check is for equality, so progress has to land on exactly 100; from 0 in
                // steps of 5 that takes 20 messages.
                if (this.stamp.progress == 100) {
                    this.stamp.timer.cancel();
                    int[] location = new int[2];
                    this.stamp.targetView.getLocationInWindow(location);
                    for (int coordinate : location) {
                        Logger.log("KKKKK222 location = " + coordinate);
                    }
                    int width = this.stamp.targetView.getWidth();
                    int heigh = this.stamp.targetView.getHeight();
                    int centerX = location[0] + (width / 2);
                    int centerY = location[1] + (heigh / 2);
                    int targetCenterX = this.stamp.targetX + (this.stamp.targetWidth / 2);
                    int targetCenterY = this.stamp.targetY + (this.stamp.targetHeight / 2);
                    Logger.log("KKKKK222 width = " + width + ", heigh = " + heigh);
                    // Example: a view at (100, 200) sized 80x40 gives centerX 140. A target at x
                    // 300 with width 60, and y 50 with height 30, gives targetCenterX 330 and
                    // targetCenterY 65. The second argument is then 330-140-60+10 = 140, and the
                    // fourth is 20+65+45+20 = 150.
                    this.stamp.startAnimation(0.0F, (float) (targetCenterX - centerX - this.stamp.targetWidth + 10), 0.0F, (float) (heigh / 2 + targetCenterY + this.stamp.targetHeight * 3 / 2 + 20));
                    return;
                }
                this.stamp.progress = this.stamp.progress + 5;
                this.stamp.progressBar.setProgress(this.stamp.progress);
                return;
            default:
                return;
        }
    }
}
