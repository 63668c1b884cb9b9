/*
 * Closes the image viewer when any page is tapped by calling
 * ActivityProductImage.finishWithPosition; the tapped position itself is not passed on.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.AdapterView;

class ImagePageClickListener implements AdapterView.OnItemClickListener {
    final ActivityProductImage activity;

    ImagePageClickListener(ActivityProductImage activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.finishWithPosition();
    }
}
