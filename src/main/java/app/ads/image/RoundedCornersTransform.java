/*
 * Center-crops a bitmap to Glide's requested size and redraws it with rounded corners, for use as
 * a Glide transformation. The radius is given in dp and converted to pixels once, in the
 * constructor. When Glide calls transform, the cropped bitmap is passed to roundBitmap, which
 * paints it through a shader into an ARGB_8888 bitmap, reused from the pool where possible. The
 * radius is the only state, and it feeds the disk cache key, equals and hashCode, so transforms
 * with equal radii share cached results.
 */
package app.ads.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * 圆角的半径
     */
    public float radius = 0f;
    public static final byte[] transformId = "com.bumptech.glide.load.resource.bitmap.GlideRoundTransform".getBytes(Key.CHARSET);

    public RoundedCornersTransform(Context context, int radiusDp) {
        //圆角的半径，依赖手机像素密度
        radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The fixed identifier bytes are written first, then the radius as a 4-byte float;
        // changing either makes earlier disk cache entries unreachable.
        messageDigest.update(transformId);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the rounded corners
        // fall on the visible edges.
        Bitmap transformedResource = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, transformedResource);
    }

    /**
     * 此方法实现圆角功能
     */
    public final Bitmap roundBitmap(@NonNull BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = null;
        try {
            // A pooled bitmap of the same size is tried first, and a new one is allocated only if
            // the pool has none.
            result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With a CLAMP shader, the round rectangle is filled with the source's own pixels, and
            // nothing is drawn outside the rounded shape.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash mixes a constant with the radius hash only, which matches equals comparing only
        // the radius.
        return Util.hashCode(1882111514, Util.hashCode(radius));
    }
}
