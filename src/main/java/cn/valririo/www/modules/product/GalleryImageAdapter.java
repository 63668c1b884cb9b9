/*
 * Supplies gallery cells that each show one image from a list of URLs. getView inflates a cell,
 * applies the chosen scale type and hands the URL to Universal Image Loader. The loader shows an
 * error drawable while loading or on failure, and caches each image in memory and on disk. The
 * ImageView, not the inflated root, is returned as the gallery item.
 */
package cn.valririo.www.modules.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.valririo.www.R;
import cn.valririo.www.net.image.BitmapCallback;
import cn.valririo.www.net.image.BitmapLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
    private Context context;
    private BitmapLoader imageLoader;
    private List<String> urls;
    private ImageView.ScaleType scaleType;

    /**
     * Uses CENTER_CROP when no scale type is given.
     */
    public GalleryImageAdapter(Context context, List<String> urls) {
        this(context, urls, ImageView.ScaleType.CENTER_CROP);
    }

    public GalleryImageAdapter(Context context, List<String> urls, ImageView.ScaleType scaleType) {
        this.context = context;
        this.urls = urls;
        this.scaleType = scaleType;
        imageLoader = new BitmapLoader(context);
    }

    @Override
    public int getCount() {
        // Requires a non-null list; there is one gallery item per URL, including null or empty
        // ones.
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.listview_item_gallary, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivgallery);
        if (imageView != null)
            imageView.setScaleType(scaleType);
        // Gallery layout params that match the parent make the returned image fill the whole
        // gallery cell.
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));

        // One error drawable covers loading, empty-URI and failure states. RGB_565 uses two bytes
        // per pixel and no alpha. resetViewBeforeLoading clears any previous image before the new
        // one loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.error)
                .showImageForEmptyUri(R.drawable.error)
                .showImageOnFail(R.drawable.error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        String url = urls.get(position);

        BitmapCallback callback = new ImageViewBitmapCallback(this, imageView);

        // A null or empty URL skips loading, so that cell gets no image from the loader and no
        // tag.
        if (url != null && !url.equals("")) {

            ImageLoader.getInstance().displayImage(url, imageView, options);
            imageView.setTag(url);
        }
        return imageView;
    }
}
