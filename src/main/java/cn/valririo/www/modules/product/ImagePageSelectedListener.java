/*
 * Keeps the viewer's imageCounter text in step with the selected page, showing a one-based index
 * over the number of image paths.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.AdapterView;

class ImagePageSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityProductImage activity;

    ImagePageSelectedListener(ActivityProductImage activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position,
                               long id) {
        // With no paths the counter is left as it was.
        if (activity.imagePaths != null
                &&
                activity.imagePaths.size() > 0) {
            // Position is zero-based, so the first of 5 images reads "1/5".
            activity.imageCounter.setText(position + 1
                    + "/" +
                    activity.imagePaths.size());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
