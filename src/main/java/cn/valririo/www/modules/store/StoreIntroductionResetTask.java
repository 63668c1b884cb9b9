/*
 * Timer task that clears exitPending on the introduction screen, so a pending exit state ends once
 * the scheduled delay passes.
 */
package cn.valririo.www.modules.store;

import java.util.TimerTask;

class StoreIntroductionResetTask extends TimerTask {
    final ActivityStoreIntroduction introduction;

    StoreIntroductionResetTask(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void run() {
        introduction.exitPending = false;
    }
}
