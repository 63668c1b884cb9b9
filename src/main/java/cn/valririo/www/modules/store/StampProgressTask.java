/*
 * Timer task that posts message 1000 to the stamp activity's handler on every run.
 */
package cn.valririo.www.modules.store;

import java.util.TimerTask;

class StampProgressTask extends TimerTask {
    final ActivityStoreStamp stamp;

    StampProgressTask(ActivityStoreStamp stamp) {
        this.stamp = stamp;
    }

    public void run() {
        this.stamp.handler.sendEmptyMessage(1000);
    }
}
