/*
 * Timer task that calls the app-wide ManagerApp.refresh on each run, on the timer's thread rather
 * than the UI thread.
 */
package cn.valririo.www.modules.store;

import cn.valririo.www.app.ManagerApp;

import java.util.TimerTask;

class StoreIntroductionRefreshTask extends TimerTask {
    final ActivityStoreIntroduction introduction;

    StoreIntroductionRefreshTask(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void run() {
        ManagerApp.refresh();
    }
}
