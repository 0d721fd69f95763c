/*
 * Shows one full-size image in a zoomable view and, when opened with both a keyword and a save
 * path, lets the user crop a fixed 600:400 band of the screen and save it. onCreate reads the
 * intent extras and computes cropRect from the screen size, and loadImage fetches the image with
 * ImageLoadListener reporting the outcome. That listener attaches CropToggleListener only after
 * the image has loaded. SaveClickListener runs saveCrop through SaveCropTask, which then reads
 * cropSucceeded to decide whether to finish with RESULT_OK.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import mfe.com.mfeutils.R;
import mfe.com.mfeutils.image.BitmapUtils;
import mfe.com.mfeutils.image.ImageViewTouch.RatioCropFrameView;
import mfe.com.mfeutils.image.ImageViewTouch.ZoomableImageView;

public class BigImageActivity extends android.support.v7.app.AppCompatActivity {
    private Context context;

    private View container;
    View cropLayer;
    ZoomableImageView imageView;
    private RatioCropFrameView cropFrame;
    private FloatingActionButton fab;
    private TextView fileNameView;
    ProgressWheel progressWheel;

    private String imageUrl = null;
    String cropSaveFile = null;
    String keyword = null;
    /**
     * Width and height ratio of the crop band; the width ratio is also the saved bitmap's width in
     * pixels, through the scale in saveCrop.
     */
    private int cropWidthRatio = 600;
    private int cropHeightRatio = 400;
    private Rect cropRect;
    boolean cropSucceeded = false;
    enum CropMode{
        SHOW_ONLY,CROP
    };
    /**
     * Switched by CropToggleListener; CROP means the crop layer is visible.
     */
    CropMode viewMode = CropMode.SHOW_ONLY;
    ZoomableImageView.SingleTapListener touchListener = new CropToggleListener(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_image_activity);
        context = this;

        container = findViewById(R.id.container);
        cropLayer = findViewById(R.id.cropLayer);
        imageView = (ZoomableImageView) findViewById(R.id.image);
        cropFrame = (RatioCropFrameView) findViewById(R.id.ratioCropFrame);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fileNameView = (TextView) findViewById(R.id.fileName);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        cropFrame.setView_height(metrics.heightPixels);
        cropFrame.setView_width(metrics.widthPixels);
        cropFrame.setW_ratio(cropWidthRatio);
        cropFrame.setH_ratio(cropHeightRatio);
        // Full screen width with a height kept at 600:400, centred vertically; e.g. a 1080x1920
        // screen gives a height of 720 and cropRect (0, 600, 1080, 1320).
        int cropHeight = metrics.widthPixels*cropHeightRatio/cropWidthRatio;
        cropRect = new Rect(0,(metrics.heightPixels-cropHeight)/2
                ,metrics.widthPixels,(metrics.heightPixels-cropHeight)/2+cropHeight);

        progressWheel = (ProgressWheel) findViewById(R.id.progress);
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        // getExtras() must be non-null here; imageUrl is required, while a missing save path or
        // keyword only leaves cropping off.
        imageUrl = getIntent().getExtras().getString(getString(R.string.intent_img_url), null);
        cropSaveFile = getIntent().getExtras().getString(getString(R.string.intent_crop_img_save_file), null);
        keyword = getIntent().getExtras().getString(getString(R.string.intent_ori_search_keyword), null);

        if (keyword !=null){
            fileNameView.setText(keyword);
        }

        fab.setOnClickListener(new SaveClickListener(this));
        loadImage();
    }


    void saveCrop() {
        try {
            // Reset first, so any exception below leaves the flag false and SaveCropTask reports
            // failure.
            cropSucceeded = false;
            container.setDrawingCacheEnabled(true);
            container.buildDrawingCache();
            // A snapshot of container as drawn, so the crop follows the current zoom and pan
            // rather than the source image's pixels.
            Bitmap bitmap = container.getDrawingCache();
            Matrix matrix = new Matrix();
            // Scales the band to cropWidthRatio pixels wide; with the 1080-pixel example the scale
            // is 600/1080, and the 1080x720 band becomes about 600x400.
            float scale = (float)cropWidthRatio/(cropRect.right-cropRect.left);
            matrix.postScale(scale, scale);
            Bitmap clippedbitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(),
                    cropRect.height(), matrix, true);


            cropSucceeded = BitmapUtils.saveBitmap(cropSaveFile, clippedbitmap, true);

            bitmap.recycle();
            clippedbitmap.recycle();
            container.destroyDrawingCache();
            container.setDrawingCacheEnabled(false);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    void loadImage(){
        com.bumptech.glide.Glide.with(context).load(imageUrl).fitCenter().placeholder(R.drawable.transparent)
                .crossFade().listener(new ImageLoadListener(this)).into(imageView);
    }

  }
