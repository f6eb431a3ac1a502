/*
 * Glide bitmap transformation that center-crops the source to the aspect ratio of the requested
 * size and draws it with rounded corners, squaring off each corner whose flag is false. The radius
 * is stored in pixels for the target size and scaled to the cropped bitmap's height. The output
 * bitmap comes from Glide's bitmap pool and is returned wrapped, so the pool can take it back.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Taken from the Glide instance of the constructor's context; used both for the output bitmap
     * and for the returned resource.
     */
    public BitmapPool bitmapPool;
    /**
     * Pixel radius at the requested output size, not at bitmap size.
     */
    public float radius;
    /**
     * All four flags start false, so without setCornerFlags every corner is drawn square.
     */
    public boolean isTopLeftRounded;
    public boolean isTopRightRounded;
    public boolean isBottomLeftRounded;
    public boolean isBottomRightRounded;
    
    public RoundedCornersTransformation(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // Crop the source to the aspect ratio of the requested size
        int finalWidth, finalHeight;
        // Wide target: the full source width is kept and the height follows the ratio. For
        // example, a 1000x800 source for a 300x100 target gives 1000x333. If the height would
        // exceed the source, it is capped there and the width is derived instead.
        if (outWidth > outHeight) {
            float ratio = outHeight / (float) outWidth;
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * ratio);
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Tall target, the mirror case: the full height is kept, and the width follows, capped
            // by the source width.
            float ratio = outWidth / (float) outHeight;
            finalHeight = source.getHeight();
            finalWidth = (int) (source.getHeight() * ratio);
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square target takes the source height for both sides.
            finalHeight = source.getHeight();
            finalWidth = finalHeight;
        }

        // Scales the pixel radius from view size to bitmap size. The scaled value is kept in a
        // local, so a reused instance starts from the same field value on each call.
        float radius = this.radius * (float) finalHeight / outHeight;

        Bitmap output = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (output == null) {
            // Fallback for a pool that returns no bitmap.
            output = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half of the trimmed width and height shifts the shader so the crop is centered. For
        // example, 800 high cropped to 333 shifts the image up by 233.
        int dx = (source.getWidth() - finalWidth) / 2;
        int dy = (source.getHeight() - finalHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The canvas matches the cropped size, so the rectangle covers the whole output.
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Paint square corners back over the ones that should not be rounded
        if (!isTopLeftRounded) {
            // Each square is radius by radius and uses the same shader paint, so it repaints image
            // pixels over the curve rather than a solid colour.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!isTopRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!isBottomLeftRounded) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!isBottomRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping with bitmapPool lets Glide return the output bitmap to the pool when the
        // resource is released.
        return BitmapResource.obtain(output, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    /**
     * transform reads these flags on every call, so they must be set before Glide applies the
     * transformation.
     */
    public void setCornerFlags(boolean isTopLeftRounded, boolean isTopRightRounded, boolean isBottomLeftRounded, boolean isBottomRightRounded) {
        this.isTopLeftRounded = isTopLeftRounded;
        this.isTopRightRounded = isTopRightRounded;
        this.isBottomLeftRounded = isBottomLeftRounded;
        this.isBottomRightRounded = isBottomRightRounded;
    }

}
