// Stand-in for Glide's RequestBuilder: loads a resource id, File, path, Uri or URL (URLs off the main thread), decodes with BitmapFactory.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class RequestBuilder<T> {
    static final int DRAWABLE = 0;
    static final int BITMAP = 1;
    static final int FILE = 2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    /** The newest request of each view or target; an older one that finishes later is dropped. */
    private static final Map<Object, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final int kind;
    private Object model;
    private int overrideWidth;
    private int overrideHeight;
    private boolean centerCrop;
    private float sizeMultiplier = 1f;
    private int placeholderId;
    private Transformation<Bitmap> transformation;

    RequestBuilder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<T> sizeMultiplier(float multiplier) {
        sizeMultiplier = multiplier;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /**
     * Reads only the placeholder and the transformation from the options, while Glide's apply
     * merges every option set on them.
     */
    public RequestBuilder<T> apply(RequestOptions options) {
        if (options.getPlaceholderId() != 0) {
            placeholderId = options.getPlaceholderId();
        }
        if (options.getTransformation() != null) {
            transformation = options.getTransformation();
        }
        return this;
    }

    /**
     * Draws the image as decoded, unlike Glide, which adds a centre-crop or fit transformation
     * chosen from the view's scale type.
     */
    public ImageViewTarget<T> into(final ImageView view) {
        return into(new ImageViewTarget<T>(view) {
            @Override
            protected void setResource(T resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        });
    }

    public <Y extends Target<T>> Y into(final Y target) {
        final Object key = target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).getView() : target;
        final Object token = new Object();
        // A newer request on the same key only makes this one's result be dropped; the older work
        // still runs to the end, whereas Glide clears the earlier request.
        CURRENT.put(key, token);
        final Drawable placeholder = placeholderId != 0 ? context.getDrawable(placeholderId) : null;
        target.onLoadStarted(placeholder);
        int[] size = targetSize(target);
        final int width = size[0];
        final int height = size[1];
        // Only URLs load off the calling thread; every other model decodes here before into
        // returns, whereas Glide always loads in the background unless the image is in its memory
        // cache, which this stub lacks.
        if (isUrl(model)) {
            EXECUTOR.execute(() -> {
                final Object result = produceOrNull(width, height);
                new Handler(Looper.getMainLooper()).post(() -> deliver(key, token, target, result, placeholder));
            });
        } else {
            deliver(key, token, target, produceOrNull(width, height), placeholder);
        }
        return target;
    }

    /** Same as downloadOnly() on the model: the local file of the image, downloaded first for a URL. */
    public FutureTarget<File> downloadOnly(int width, int height) {
        // Ignores width and height, which Glide passes on as the size of the request.
        return new RequestBuilder<File>(context, FILE).load(model).submit();
    }

    @SuppressWarnings("unchecked")
    public FutureTarget<T> submit() {
        int[] size = targetSize(null);
        Task<T> task = new Task<>(() -> (T) produce(size[0], size[1]));
        EXECUTOR.execute(task);
        return task;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object key, Object token, Target<T> target, Object result, Drawable placeholder) {
        if (CURRENT.get(key) != token) {
            return;
        }
        CURRENT.remove(key);
        if (result == null) {
            target.onLoadFailed(placeholder);
        } else {
            target.onResourceReady((T) result);
        }
    }

    private int[] targetSize(Target<T> target) {
        if (overrideWidth != 0 || overrideHeight != 0) {
            return overrideWidth == Target.SIZE_ORIGINAL ? new int[]{0, 0} : new int[]{overrideWidth, overrideHeight};
        }
        // A view that is not laid out yet and has wrap_content or match_parent gives 0, so the
        // image decodes at full size, while Glide waits for the view's measured size instead.
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int w = view.getWidth() > 0 ? view.getWidth() : lp != null ? Math.max(lp.width, 0) : 0;
            int h = view.getHeight() > 0 ? view.getHeight() : lp != null ? Math.max(lp.height, 0) : 0;
            return new int[]{w, h};
        }
        return new int[]{0, 0};
    }

    private Object produceOrNull(int width, int height) {
        try {
            return produce(width, height);
        } catch (Exception e) {
            return null;
        }
    }

    private Object produce(int width, int height) throws IOException {
        if (kind == FILE) {
            return file();
        }
        Bitmap bitmap = decode(width, height);
        if (bitmap == null) {
            throw new IOException("cannot decode " + model);
        }
        if (width > 0 && height > 0 && centerCrop) {
            bitmap = crop(bitmap, width, height);
        } else if (width > 0 && height > 0 && overrideWidth > 0) {
            bitmap = fit(bitmap, width, height);
        }
        if (sizeMultiplier != 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * sizeMultiplier)),
                    Math.max(1, Math.round(bitmap.getHeight() * sizeMultiplier)), true);
        }
        if (transformation != null) {
            bitmap = transformation.transform(context, bitmap, bitmap.getWidth(), bitmap.getHeight());
        }
        return kind == BITMAP ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private Bitmap decode(int width, int height) throws IOException {
        if (model instanceof Integer) {
            int id = (Integer) model;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            if (bitmap != null) {
                return bitmap;
            }
            Drawable drawable = context.getDrawable(id);
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(width, 1);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(height, 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        File file = file();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            decodeFile(file, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        return decodeFile(file, options);
    }

    private static Bitmap decodeFile(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private File file() throws IOException {
        if (model instanceof File) {
            return (File) model;
        }
        String s = String.valueOf(model);
        if (isUrl(s)) {
            // Downloads are stored here under the SHA-256 of the URL and are never evicted or
            // expired, unlike Glide's size-limited disk cache.
            File file = cacheFile(s);
            if (file.length() == 0) {
                HttpURLConnection connection = (HttpURLConnection) new URL(s).openConnection();
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + s);
                    }
                    copy(connection.getInputStream(), file);
                } finally {
                    connection.disconnect();
                }
            }
            return file;
        }
        Uri uri = Uri.parse(s);
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (model instanceof Uri || "content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            File file = cacheFile(s);
            copy(context.getContentResolver().openInputStream(uri), file);
            return file;
        }
        return new File(s);
    }

    private File cacheFile(String key) throws IOException {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("no stream for " + file);
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    private static boolean isUrl(Object model) {
        String s = String.valueOf(model);
        return model != null && !(model instanceof File) && (s.startsWith("http://") || s.startsWith("https://"));
    }

    private static Bitmap crop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.round(width / scale);
        int h = Math.round(height / scale);
        int left = (source.getWidth() - w) / 2;
        int top = (source.getHeight() - h) / 2;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, new Rect(left, top, left + w, top + h),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Bitmap fit(Bitmap source, int width, int height) {
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    private static final class Task<R> extends FutureTask<R> implements FutureTarget<R> {
        Task(java.util.concurrent.Callable<R> callable) {
            super(callable);
        }
    }
}
