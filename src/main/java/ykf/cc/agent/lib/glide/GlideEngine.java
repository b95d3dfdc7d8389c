/*
 * Wraps Glide so callers can load an image from a URL string, Uri or any model into an ImageView,
 * a bitmap target, a file copy or a returned Bitmap. Each view-bound method checks its input,
 * builds RequestOptions (corner rounding, crop, placeholder, error drawable, size) and hands the
 * request to Glide.with(context), which ties it to that context's lifecycle. Most methods return
 * silently on a null context or empty URL, leaving the view as it was. Those taking a default
 * drawable show it at once for an empty URL. The file and bitmap methods wait on Glide futures and
 * so block their thread; loadBitmap passes failures on through rethrow.
 */
package ykf.cc.agent.lib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class GlideEngine {

    /**
     * Loads imageUrl center-cropped, rounding the corners by radius pixels when radius truncates
     * to at least 1. The view keeps its old content until the load ends, and the listener is told
     * of success or failure.
     */
    public static void loadCornerImageWithoutPlaceHolder(Context mContext, @NonNull ImageView imageView, String imageUrl, float radius, RequestListener<Drawable> listener){
        if(TextUtils.isEmpty(imageUrl)) return;
        if(mContext == null) return;
        RoundedCorners roundedCorners = null;
        // The cast truncates toward zero, so 7.9 gives 7 and 0.6 gives 0. Zero skips rounding and
        // leaves only the plain center crop.
        int pxRadius = (int) radius;
        if(pxRadius > 0){
            roundedCorners = new RoundedCorners(pxRadius);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop();
        if(roundedCorners != null){
            // transform replaces the earlier centerCrop with a chain that crops first and then
            // rounds. The reverse order would crop away the rounded corners.
            options = options.transform(new CenterCrop(), roundedCorners);
        }
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }

    /**
     * Same as the method above, but placeHolderDrawableId is shown while the request is pending.
     */
    public static void loadCornerImageWithPlaceHolder(Context mContext, @NonNull ImageView imageView, String imageUrl, float radius, @DrawableRes int placeHolderDrawableId, RequestListener<Drawable> listener){
        if(TextUtils.isEmpty(imageUrl)) return;
        if(mContext == null) return;
        RoundedCorners roundedCorners = null;
        int pxRadius = (int) radius;
        if(pxRadius > 0){
            roundedCorners = new RoundedCorners(pxRadius);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderDrawableId);
        if(roundedCorners != null){
            options = options.transform(new CenterCrop(), roundedCorners);
        }
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }


    public static void loadImage(Context mContext, @NonNull ImageView imageView, String imageUrl, RequestListener<Drawable> listener) {
        if(TextUtils.isEmpty(imageUrl)) return;
        if(mContext == null) return;
        Glide.with(mContext)
                .load(imageUrl)
                .listener(listener)
                .into(imageView);
    }
    /**
     * Decodes as a Bitmap and delivers it to the given target, which draws it into its own view;
     * there is no listener or error drawable.
     */
    public static void loadImage(Context mContext, String imageUrl, BitmapImageViewTarget listener) {
        if(TextUtils.isEmpty(imageUrl)) return;
        if(mContext == null) return;
        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .into(listener);
    }
    public static void loadImage(Context mContext, @NonNull ImageView imageView, String imageUrl, @DrawableRes int defaultResourceId, RequestListener<Drawable> listener) {
        // An empty URL shows the default drawable before the context check, so it appears even
        // when mContext is null. A failed load shows the same drawable through error().
        if(TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(defaultResourceId);
            return;
        }
        if(mContext == null) return;
        Glide.with(mContext)
                .load(imageUrl)
                .listener(listener)
                .apply(new RequestOptions().error(defaultResourceId))
                .into(imageView);
    }

    public static void loadImage(Context mContext, @NonNull ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)) return;
        if(mContext == null) return;
        Glide.with(mContext)
                .load(imageUrl)
                .into(imageView);
    }

    public static void loadImage(Context mContext, @NonNull ImageView imageView, String imageUrl, @DrawableRes int defaultResourceId) {
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(defaultResourceId);
            return;
        }
        if(mContext == null) return;
        Glide.with(mContext)
                .load(imageUrl)
                .apply(new RequestOptions().error(defaultResourceId))
                .into(imageView);
    }
    /**
     * Cancels any pending Glide request for the view and releases what it loaded, so a reused view
     * does not later receive an old image.
     */
    public static void clear(Context mContext, ImageView imageView) {
        Glide.with(mContext).clear(imageView);
    }

    public static void loadImage(Context mContext, ImageView imageView, Uri mUri) {
        if(mUri == null) return;
        if(mContext == null) return;
        Glide.with(mContext)
                .load(mUri)
                .into(imageView);
    }

    /**
     * Unlike the Uri overload above, a null mUri does not return early here; it is passed to Glide
     * together with the error drawable.
     */
    public static void loadImage(Context mContext, ImageView imageView, Uri mUri, @DrawableRes int defaultResourceId) {
        if(mContext == null) return;
        Glide.with(mContext)
                .load(mUri)
                .apply(new RequestOptions().error(defaultResourceId))
                .into(imageView);
    }


    /**
     * This is an instance method, so it needs a GlideEngine object. override sets the target box,
     * fitCenter scales into it keeping aspect ratio (a 4000x3000 image in a 1000x1000 box becomes
     * 1000x750), and HIGH priority moves the request ahead of normal ones.
     */
    public void loadImage(Context mContext, int maxWidth, int maxHeight, @NonNull ImageView imageView, Uri mUri) {
        if(mContext == null) return;
        if(mUri == null) return;
        Glide.with(mContext)
                .load(mUri)
                .apply(new RequestOptions()
                        .override(maxWidth, maxHeight)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(imageView);
    }

    /**
     * This blocks until Glide has the file in its disk cache, then copies that cached file to the
     * destination, so the cache entry stays. It returns false on empty input, any load error, or a
     * failed copy.
     */
    public static boolean loadImage(Context mContext, String destImagePath, String imageUrl) {
        if(mContext == null) return false;
        if(TextUtils.isEmpty(imageUrl)) return false;
        if(TextUtils.isEmpty(destImagePath)) return false;
        try{
            // asFile() resolves to the file in Glide's disk cache. get() blocks this thread until
            // it is ready, and a failed load arrives as an exception caught below.
            File img = Glide.with(mContext)
                    .asFile()
                    .load(imageUrl).submit().get();
            // Both streams close on exit, which flushes the buffered sink; an existing file at
            // destImagePath is overwritten.
            try (Source source = Okio.source(img); BufferedSink sink = Okio.buffer(Okio.sink(new File(destImagePath)))) {
                sink.writeAll(source);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Blocks until Glide decodes a bitmap requested at targetSize by targetSize and returns it.
     * Null input gives null, and load or interrupt errors leave through rethrow as the original
     * checked exception.
     */
    public static Bitmap loadBitmap(Context mContext, Object imageRoute, int targetSize){
        try{
            if(imageRoute == null) return null;
            if(mContext == null) return null;
            return Glide.with(mContext)
                    .asBitmap()
                    .load(imageRoute)
                    .into(targetSize, targetSize)
                    .get();
        }catch (Exception e){
            // Writing throw in front lets the compiler treat this branch as ending the method,
            // even though rethrow itself never returns.
            throw rethrow(e);
        }
    }

    /**
     * Same as the overload above with an error drawable attached, but imageRoute goes to Glide
     * without a null check.
     */
    public static Bitmap loadBitmap(Context mContext, Object imageRoute, int targetSize, @DrawableRes int defaultResourceId){
        try{
            if(mContext == null) return null;
            return Glide.with(mContext)
                    .asBitmap()
                    .load(imageRoute)
                    .apply(new RequestOptions().error(defaultResourceId))
                    .into(targetSize, targetSize)
                    .get();
        }catch (Exception e){
            throw rethrow(e);
        }
    }


    /**
     * Shows defaultResourceId while loading and again if the load fails, center-cropped.
     * imageRoute can be any model Glide accepts, such as a String, Uri or File.
     */
    public static void loadImageSetDefault(Context mContext, @NonNull ImageView imageView, Object imageRoute, @DrawableRes int defaultResourceId) {
        if(mContext == null) return;
        Glide.with(mContext)
                .load(imageRoute)
                .placeholder(defaultResourceId)
                .apply(new RequestOptions().centerCrop().error(defaultResourceId))
                .into(imageView);
    }

    // Rethrows a checked exception without declaring it in the caller's signature
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so no throws clause is needed there.
        // The cast is erased at runtime, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }

}
