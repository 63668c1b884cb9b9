/*
 * Timer task whose run exits the whole application through ManagerApp.exit. It runs on the timer's
 * thread, not the main thread.
 */
package cn.valririo.www.modules.store;

import cn.valririo.www.app.ManagerApp;

import java.util.TimerTask;

class StoreSelectorManagerTask extends TimerTask{
    private final ActivityStoreSelector selectorActivity;

    StoreSelectorManagerTask(ActivityStoreSelector selectorActivity) {
        this.selectorActivity = selectorActivity;
    }

    @Override
    public void run() {
        ManagerApp.exit();
    }
}
