/*
 * Glide wrappers that load a model, URL or file into an ImageView with drawable placeholders from
 * ResIdsDrawable and RGB_565 decoding. The rounded variants build a RoundedCornersTransformation
 * with the radius converted from dp to pixels, and with corner flags that pick which corners stay
 * rounded. The sized variant also fixes the decode size to a fifth of the screen width. The
 * all-corners methods call the rounded ones with every flag set.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.res.ids.ResIdsDrawable;

import app.device.DisplayUtils;

import java.io.File;

public class ImageLoader2 {
    public static void loadImage(ImageView imageView, Object model) {
        // A null view or model makes this a no-op, while the other loaders pass nulls on to Glide.
        if (!(imageView == null || model == null)) {
            // The view carries the last requested model as a string, under a tag keyed by the
            // view's own id.
            imageView.setTag(imageView.getId(), model.toString());
            int resImageId = ResIdsDrawable.loadingPlaceholder;
            // Caches both source and transformed data on disk; one drawable serves as both
            // placeholder and error image.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(resImageId).format(DecodeFormat.PREFER_RGB_565).error(resImageId);
            Glide.with(imageView.getContext()).load(model).apply(requestOptions).into(imageView);
        }
    }

    public static void loadImageUrl(Context context, String url, ImageView imageView) {
        int resImageId = ResIdsDrawable.defaultPlaceholder;
        RequestOptions requestOptions = new RequestOptions().placeholder(resImageId).error(resImageId).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.ALL);
        // centerCrop is chained after apply, so it is added on top of requestOptions for this
        // request.
        Glide.with(context).load(url).apply(requestOptions).centerCrop().into(imageView);
    }

    public static void loadRoundedImage(Context ctx,
                                        ImageView imgView,
                                        String imgUrl,
                                        boolean isTopLeftRounded,
                                        boolean isTopRightRounded,
                                        boolean isBottomLeftRounded,
                                        boolean isBottomRightRounded,
                                        int radiusDp) {
        try {
            // The transformation's corner flags all start false, so they must be set before the
            // transformation reaches Glide.
            RoundedCornersTransformation transformFrame =
                    new RoundedCornersTransformation(ctx, DimenUtils.dp2px(ctx, radiusDp));
            transformFrame.setCornerFlags(isTopLeftRounded, isTopRightRounded, isBottomLeftRounded, isBottomRightRounded);
            int placeholderImgId = ResIdsDrawable.loadingPlaceholder;
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(placeholderImgId).error(placeholderImgId).format(DecodeFormat.PREFER_RGB_565)
                    .transform(transformFrame);
            Glide.with(ctx)
                    .load(imgUrl).apply(requestOptions).into(imgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadRoundedImageSized(Context ctx,
                                             ImageView imgView,
                                             String imgUrl,
                                             boolean isTopLeftRounded,
                                             boolean isTopRightRounded,
                                             boolean isBottomLeftRounded,
                                             boolean isBottomRightRounded,
                                             int radiusDp) {
        try {
            RoundedCornersTransformation transformFrame = new RoundedCornersTransformation(ctx, DimenUtils.dp2px(ctx, radiusDp));
            transformFrame.setCornerFlags(isTopLeftRounded, isTopRightRounded, isBottomLeftRounded, isBottomRightRounded);
            // A fifth of the screen width in pixels, used for both sides; for example, 1080 gives
            // 216, and the square target makes the transformation crop the image square.
            int imgSize = DisplayUtils.getScreenWidth() / 5;
            int placeholderId = ResIdsDrawable.loadingPlaceholder;
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(placeholderId).error(placeholderId)
                    .transform(transformFrame)
                    .format(DecodeFormat.PREFER_RGB_565).override(imgSize, imgSize);
            Glide.with(ctx)
                    .load(imgUrl).apply(requestOptions).into(imgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadFileImage(Context ctx, File file, ImageView imageView) {
      
        // Same options as loadImageUrl, but the source is a File.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(ResIdsDrawable.defaultPlaceholder)
                .error(ResIdsDrawable.defaultPlaceholder)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(ctx).load(file).apply(requestOptions).centerCrop().into(imageView);
    }


    public static void loadAllCornersSized(Context ctx,
                                           ImageView imgView,
                                           String imgUrl,
                                           int radiusDp) {
        // radiusDp stays in dp; loadRoundedImageSized converts it to pixels.
        loadRoundedImageSized(ctx,imgView,imgUrl,true,true,true,true,radiusDp);
    }

    /**
     * 圆角矩形图片 四个边
     */
    public static void loadAllCorners(Context ctx,
                                      ImageView imgView,
                                      String imgUrl,
                                      int radiusDp) {
        loadRoundedImage(ctx,imgView,imgUrl,true,true,true,true,radiusDp);
    }

}
