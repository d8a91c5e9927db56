package alnelia.photocallerscreen.callerscreen.Util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

public class ImageLoadingUtils {
    private Context context;

    public ImageLoadingUtils(Context context) {
        this.context = context;
    }

    public int convertDipToPixels(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Picks a power-free BitmapFactory sample size from outWidth/outHeight, so the options must
     * come from a bounds-only decode first; the result is always at least 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height <= reqHeight && width <= reqWidth) {
            // grow the sample size until the pixel count is at most twice the requested area
            while (((float) (width * height)) / (inSampleSize * inSampleSize) > ((reqWidth * reqHeight) * 2)) {
                inSampleSize++;
            }
            return inSampleSize;
        }
        // Ratios are rounded, so 3000x2000 into 800x600 gives height 3 and width 4, and the
        // smaller one, 3, is kept.
        int heightRatio = Math.round(((float) height) / reqHeight);
        int widthRatio = Math.round(((float) width) / reqWidth);
        inSampleSize = heightRatio;
        if (inSampleSize >= widthRatio) {
            inSampleSize = widthRatio;
        }
        // Then steps up until at most twice the requested pixel count remains; with 3000x2000 and
        // 800x600, 6,000,000/9 is about 666,667, not above 960,000, so this stays at 3.
        while (((float) (width * height)) / (inSampleSize * inSampleSize) > ((reqWidth * reqHeight) * 2)) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
