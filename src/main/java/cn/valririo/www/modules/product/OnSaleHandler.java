/*
 * Applies on-sale screen updates posted to it as messages. Message 100 shows loaded products, 101
 * shows an error toast, 102 shows the loading indicator, 1100 reloads the first page and 1261
 * opens the network error dialog; other codes are ignored.
 */
package cn.valririo.www.modules.product;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;

class OnSaleHandler extends Handler {
    final ActivityProductOnSale activity;

    OnSaleHandler(ActivityProductOnSale activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.hideLoading();
                // A first page (offset 0), or a message whose arg1 is 111, gets a fresh adapter
                // over products; later pages only notify the existing adapter, which must already
                // exist.
                if (activity.offset == 0 || msg.arg1 == 111) {
                    activity.adapter = new ProductListAdapter(activity, activity.products);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;

            case 101:
                activity.hideLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 102:
                activity.showLoading(activity.getString(R.string.handling));
                break;

            case 1100:
                // The page size of 30 matches the threshold OnSaleResponseCallback uses to set
                // noMoreData.
                activity.loadProducts(AppState.storeInfo.getStoreAccount(), activity.category.getId(), 0, 30);
                break;

            case 1261:
                activity.hideLoading();
                activity.showDialog(BaseActivity.DIALOG_NET_ERROR);
                break;

            default:
                break;

        }
    }
}
