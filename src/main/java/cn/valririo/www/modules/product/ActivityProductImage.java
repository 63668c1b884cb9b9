/*
 * Shows product images full screen in a Gallery, starting at a given position, and hands the
 * selected position back to the caller on back. initData reads the "showImgs" list and "position"
 * from the intent. setupViews sets the adapter, the starting selection and the counter. The back
 * key sets a RESULT_OK result carrying "position" before closing.
 */
package cn.valririo.www.modules.product;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.BaseActivity;

import java.util.List;

/**
 * 商品图片
 */

public class ActivityProductImage extends BaseActivity {

    /**
     * Holds -1 only until initData, which replaces it with the "position" extra, or 0 when that
     * extra is absent.
     */
    private int startPosition = -1;//默认打开的位置
    List<String> imagePaths;//图片地址 可多张
    private Gallery imageGallery;                //商品图片
    TextView imageCounter;


    final void finishWithPosition() {
        Intent resultIntent = new Intent();
        // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when nothing is
        // selected, as happens when there are no images and no adapter.
        resultIntent.putExtra("position", imageGallery.getSelectedItemPosition());
        setResult(RESULT_OK, resultIntent);
        closeActivity(0);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        imagePaths = (List<String>) getIntent().getSerializableExtra("showImgs");
        startPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_image);
        imageGallery = (Gallery) findViewById(R.id.image);
        imageCounter = (TextView) findViewById(R.id.image_counter);
    }

    @Override
    protected void setupViews() {
        if (imagePaths == null || imagePaths.size() == 0) {
            imageGallery.setBackgroundResource(R.drawable.preview_no_picture);
        } else {
            imageGallery.setAdapter(new GalleryImageAdapter(context, imagePaths, ImageView.ScaleType.FIT_CENTER));
            // Opens at the requested index; the adapter must already be set for the selection to
            // apply.
            imageGallery.setSelection(startPosition);
        }
        if (imagePaths == null || imagePaths.size() == 0) {
            imageCounter.setText(getString(R.string.no_image));
        } else {
            // The counter is 1-based: position 2 of 5 images shows "3/5".
            imageCounter.setText((startPosition + 1) + "/" + imagePaths.size());
        }
        imageGallery.setOnItemSelectedListener(new ImagePageSelectedListener(this));
        imageGallery.setOnItemClickListener(new ImagePageClickListener(this));
    }


    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void releaseData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed, so the result is set before closing and super.onKeyDown never
                // sees the event.
                finishWithPosition();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
