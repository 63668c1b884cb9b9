/*
 * Opens ActivityProductImage when an image in the detail screen's list is tapped, passing the
 * whole image list under "showImgs" and the tapped index under "position" so the viewer can start
 * on that image.
 */
package cn.valririo.www.modules.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityProductDetail activity;
    final List images;

    ImageItemClickListener(ActivityProductDetail activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        // A null or empty list starts nothing.
        if (images != null
                && images.size() > 0) {
            Intent intent = new Intent(activity.context,
                    ActivityProductImage.class);
            // The cast requires the list's runtime class to be Serializable, or it throws
            // ClassCastException.
            intent.putExtra("showImgs", (Serializable) images);
            intent.putExtra("position", position);
            activity.startActivity(intent);
        }
    }
}
