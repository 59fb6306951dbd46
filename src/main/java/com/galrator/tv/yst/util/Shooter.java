/*
 * Takes one screenshot through MediaProjection. The constructor turns the screen-capture consent
 * result into a projection and sizes an ImageReader to the real display. startScreenShot mirrors
 * the screen into that reader, waits 800 ms, grabs the latest frame and hands it to
 * ImageToBitmapTask. That task's onPostExecute releases every resource before calling the
 * listener, so each instance serves a single shot.
 */
package com.galrator.tv.yst.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.bilibili.base.BiliContext;

import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Shooter {
    private MediaProjection mediaProjection;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    private int screenWidth;
    private int screenHeight;
    private OnShotListener shotListener;
    /**
     * This flag is static, so all instances share it; it is set when a shot starts and never
     * cleared here.
     */
    public static boolean hasPermission = false;

    private Context getContext() {
        return BiliContext.application();
    }

    public Shooter(Context context, int resultCode, Intent intent) {
        mediaProjection = getProjectionManager().getMediaProjection(resultCode, intent);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the capture matches the full physical
        // screen.
        defaultDisplay.getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // With maxImages set to 1, only the newest frame is kept, which is all acquireLatestImage
        // needs.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
    }

    private MediaProjectionManager getProjectionManager() {
        return (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    private void createVirtualDisplay() {
        // Auto-mirror makes the virtual display show the default display's contents, rendered into
        // the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "screen-mirror",
                screenWidth,
                screenHeight,
                Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                null,
                null
        );
    }

    public void release() {
        // The display is released before the projection stops and the reader closes, so nothing is
        // still rendering into the surface being closed.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }


    public void startScreenShot(OnShotListener listener) {
        hasPermission = true;
        this.shotListener = listener;
        createVirtualDisplay();
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the main one. The 800 ms delay gives the virtual display time to produce a
        // frame. If no frame has arrived, acquireLatestImage returns null and the listener
        // receives a null bitmap.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Image image = imageReader.acquireLatestImage();
                new ImageToBitmapTask().execute(image);
            }
        }, 800);
    }

    public interface OnShotListener {
        void onFinish(Bitmap bitmap);

        void onError();
    }


    public class ImageToBitmapTask extends AsyncTask<Image, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Image... params) {
            if (params == null || params.length < 1 || params[0] == null) {
                return null;
            }
            Image image = params[0];
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows can be wider than the image. Example: width 1920, pixelStride 4 and rowStride
            // 7744 give 64 padding bytes, which is 16 extra pixels. The bitmap is therefore 1936
            // wide before it is cropped back to 1920.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
            image.close();
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Resources are freed before the callback, and the listener is cleared so it fires at
            // most once.
            release();
            if (shotListener != null) {
                shotListener.onFinish(bitmap);
                shotListener = null;
            }
        }
    }

}
