/*
 * On each timer tick, posts message 11223 to the city list's handler while the static cityNames is
 * still null, and message 110 once it is set.
 */
package cn.valririo.www.modules.store;

import java.util.TimerTask;

class CityListTimerTask extends TimerTask {
    final ActivityStoreCityList cityList;

    CityListTimerTask(ActivityStoreCityList cityList) {
        this.cityList = cityList;
    }

    public void run() {
        if (ActivityStoreCityList.cityNames == null) {
            this.cityList.handler.sendEmptyMessage(11223);
        } else {
            this.cityList.handler.sendEmptyMessage(110);
        }
    }
}
