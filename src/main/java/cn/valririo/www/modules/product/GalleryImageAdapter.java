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

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
    private Context context;
    private BitmapLoader imageLoader;
    private List<String> urls;
    private ImageView.ScaleType scaleType;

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
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));

        d_2 options = new f_2()
                .a(R.drawable.error)
                .b(R.drawable.error)
                .c(R.drawable.error)
                .b(true)
                .c(true)
                .e(true)
                .a(com.d.a.b.a.e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(true)
                .a();

        String url = urls.get(position);

        BitmapCallback callback = new ImageViewBitmapCallback(this, imageView);

        if (url != null && !url.equals("")) {

            g_2.a().a(url, imageView, options);
            imageView.setTag(url);
        }
        return imageView;
    }
}
