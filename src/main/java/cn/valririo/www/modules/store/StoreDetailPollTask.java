/*
 * Timer task that posts the reload message to the detail screen's handler, so the store info
 * request starts from the handler's thread.
 */
package cn.valririo.www.modules.store;

import java.util.TimerTask;

class StoreDetailPollTask extends TimerTask {
    final ActivityStoreDetail detail;

    StoreDetailPollTask(ActivityStoreDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.handler.sendEmptyMessage(1100465);
    }
}
