/*
 * Timer task that clears the selector's backPressed flag when it fires, so a back press recorded
 * earlier stops counting once the timer delay has passed.
 */
package cn.valririo.www.modules.store;

import java.util.TimerTask;

class StoreSelectorResetTask extends TimerTask {
    private final ActivityStoreSelector selectorActivity;

    StoreSelectorResetTask(ActivityStoreSelector selectorActivity) {
        this.selectorActivity = selectorActivity;
    }

    @Override
    public void run() {
        selectorActivity.backPressed = false;
    }
}
