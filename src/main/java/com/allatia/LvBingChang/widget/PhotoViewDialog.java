/*
 * A full-screen dialog that loads an image URL through xUtils BitmapUtils into a zoomable
 * PhotoView and can save the shown picture. The picture goes to the public Pictures directory
 * under lvBingChang/<picNameStr>. open() is the entry point: it inflates the layout, binds
 * listeners, starts the load and shows the dialog. close() pauses BitmapUtils and dismisses. A
 * progress bar shows while loading, and the save text becomes visible only after a load completes.
 * Tapping the image dismisses the dialog.
 */
package com.allatia.LvBingChang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.utils.FormatTools;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.xcommon.lib.utils.FileUtils;
import com.xcommon.lib.utils.ToastUtils;
import com.xcommon.lib.widget.photoview.BitmapHelp;
import com.xcommon.lib.widget.photoview.PhotoView;
import com.xcommon.lib.widget.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.InputStream;

public class PhotoViewDialog extends Dialog {
    private static final String PICTURE_DIR = "lvBingChang/";
    private String  url;//图片
    private  String picNameStr;
    private PhotoView mPhotoView;
    private TextView downLoadTxt;
    private ProgressBar mProBar;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bigPicDisplayConfig;
    private Context context;
    public PhotoViewDialog(Context context,String url,String picNameStr) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.url=url;
        this.picNameStr=picNameStr;

    }

    private View initDialogView() {

        FrameLayout layout = (FrameLayout) getLayoutInflater()
                .inflate(R.layout.layout_mphoneview_dialog, null);
            // These fields are assigned only here, so the listeners and load callbacks below
            // depend on open() having built the view.
            downLoadTxt= (TextView) layout.findViewById(R.id.phote_downLoad_txt);
            mProBar=(ProgressBar) layout.findViewById(R.id.photo_loading);
            mPhotoView = (PhotoView) layout.findViewById(R.id.photo_img);

        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dismiss();
            }
        });
     downLoadTxt.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             try {
                 // The folder is created under the public Pictures directory if it does not exist
                 // yet.
                 File picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+PICTURE_DIR);
                 if (!picDir.exists()){
                     picDir.mkdirs();
                 }
                 File picFile = new File(picDir.getAbsolutePath()+"/"+picNameStr);
                 // An existing file is never overwritten. If createNewFile returns false, nothing
                 // is saved and no toast is shown.
                 if (!picFile.exists()) {
                     if (picFile.createNewFile()) {
                         // The bitmap comes from the view's drawing cache. FormatTools turns it
                         // into a stream, and FileUtils writes that stream to the new file.
                         InputStream inputStream = FormatTools.getInstance().Bitmap2InputStream(mPhotoView.getDrawingCache());
                         boolean rsl = FileUtils.saveToExternal(context, picFile.getAbsolutePath(), inputStream);
                         if (rsl) {
                             ToastUtils.shortToast(context, "文件保存成功~");
                         } else {
                             ToastUtils.shortToast(context, "文件保存失败~");
                         }
                     }
                 }else{
                     ToastUtils.shortToast(context, "文件已存在~");
                 }
         }catch (Exception  e){
                 // Any exception during the save, such as a storage error, ends with the failure
                 // toast.
                 e.printStackTrace();
                 ToastUtils.shortToast(context, "文件保存失败~");
             }
         }
     });
        initDialogData();
        return layout;
    }

    private void initDialogData() {
        // With an empty URL nothing loads, and the progress bar and save text keep their layout
        // defaults.
        if (!TextUtils.isEmpty(url)) {
            if (bitmapUtils == null) {
                bitmapUtils = BitmapHelp.getBitmapUtils(context.getApplicationContext());
            }
            // close() pauses BitmapUtils, so it is resumed here before a new display would start.
            if (bitmapUtils.isPaused()) {
                bitmapUtils.resume();
            }
            bigPicDisplayConfig = new BitmapDisplayConfig();
            // Loads the original image in ARGB_8888, capped at the screen size, and shows
            // empty_photo if the load fails.
            bigPicDisplayConfig.setShowOriginal(true);

            bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.ARGB_8888);
            bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
            bigPicDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.empty_photo));
            BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                    super.onLoadStarted(container, uri, config);
                    mProBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    super.onLoadFailed(container, uri, drawable);
                    mProBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    super.onLoadCompleted(container, uri, bitmap, config, from);
                    mProBar.setVisibility(View.GONE);
                    // The save text is shown only now, so a save always has a loaded image to take
                    // from the view.
                    downLoadTxt.setVisibility(View.VISIBLE);
                }
            };
            bitmapUtils.display(mPhotoView, url, bigPicDisplayConfig, callback);
        }
    }

    public void open() {
        this.setContentView(initDialogView());
        this.setCanceledOnTouchOutside(false);
        this.show();
    }
    public void close(){
        // Pausing on close pairs with the resume in initDialogData.
        if (bitmapUtils != null && !bitmapUtils.isPaused()){
            bitmapUtils.pause();
        }
        this.dismiss();
    }
}
