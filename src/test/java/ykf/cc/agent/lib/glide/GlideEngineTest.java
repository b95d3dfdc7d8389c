/*
 * Exercises GlideEngine through the real Glide library under Robolectric. The tests cover loading
 * a local PNG into an ImageView, center-cropping before rounding corners, saving a downloaded
 * image to a path, showing a default drawable for an empty url, and decoding a downsampled bitmap.
 * Test images are blank ARGB_8888 PNGs written to a temporary folder. Asynchronous loads are
 * awaited by idling the main looper in a bounded loop, and calls that block on Glide run on their
 * own threads.
 */
package ykf.cc.agent.lib.glide;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ykf.cc.agent.lib.R;

@RunWith(RobolectricTestRunner.class)
public class GlideEngineTest {
    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Always writes img.png, and newFile throws if that file already exists, so a test can call
     * this only once.
     */
    private File png(int width, int height) throws Exception {
        File file = tmp.newFile("img.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void localFileIsLoadedIntoTheImageView() throws Exception {
        String path = png(40, 20).getAbsolutePath();
        ImageView view = new ImageView(context);
        // Not laid out, so Glide takes the target size from the layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        GlideEngine.loadImage(context, view, path);

        // Glide decodes on its own threads and posts the result to the main looper.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(view.getDrawable());
        // 40 matches both the file's width and the target's width, so no scaling happened.
        assertEquals(40, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cornerImagesAreCenterCroppedBeforeRounding() throws Exception {
        String path = png(80, 40).getAbsolutePath();
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        // Corner radius 4; the 80x40 source is larger than the 20x20 target on both sides.
        GlideEngine.loadCornerImageWithoutPlaceHolder(context, view, path, 4f, null);
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Cropped to the 20x20 view; rounding alone would keep the 2:1 shape.
        assertEquals(20, view.getDrawable().getIntrinsicWidth());
        assertEquals(20, view.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void savingAnImageCopiesItAndKeepsTheCachedFile() throws Exception {
        File source = png(30, 30);
        File dest = new File(tmp.getRoot(), "saved.png");
        try (MockWebServer web = new MockWebServer()) {
            // The server holds exactly one response, the PNG's bytes.
            web.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(source.toPath()))));
            String url = web.url("/img.png").toString();
            // Both block on Glide, which refuses to block the main thread.
            FutureTask<File> cache = new FutureTask<>(() -> Glide.with(context).asFile().load(url).submit().get());
            new Thread(cache).start();
            File cached = cache.get(10, TimeUnit.SECONDS);
            // Saves the url's image to dest and returns whether that worked; the server has no
            // second response, so the bytes come from the cached download.
            FutureTask<Boolean> save = new FutureTask<>(() -> GlideEngine.loadImage(context, dest.getPath(), url));
            new Thread(save).start();
            assertTrue(save.get(10, TimeUnit.SECONDS));
            // Equal lengths show that dest holds the downloaded bytes unchanged.
            assertEquals(source.length(), dest.length());
            // The save copies rather than moves, so the cache file is still there.
            assertTrue(cached.exists());
        }
    }

    @Test
    public void emptyUrlShowsTheDefaultImageAtOnce() {
        ImageView view = new ImageView(context);
        // An empty url sets the default resource synchronously, so no looper idling is needed.
        GlideEngine.loadImage(context, view, "", R.drawable.appkefu_f001);
        assertEquals(R.drawable.appkefu_f001, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadBitmapOffTheMainThreadScalesToTheTargetSize() throws Exception {
        File file = png(400, 200);
        // Glide refuses to block the main thread.
        FutureTask<Bitmap> load = new FutureTask<>(() -> GlideEngine.loadBitmap(context, file, 100));
        new Thread(load).start();
        Bitmap bitmap = load.get(10, TimeUnit.SECONDS);
        // Glide's default downsampling keeps the aspect ratio; the shorter side meets the target.
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }
}
