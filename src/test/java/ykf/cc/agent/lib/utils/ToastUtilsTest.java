/*
 * Checks the library's toast helper under Robolectric by calling ToastUtils and inspecting what
 * ShadowToast recorded. Before each test, init hands the Robolectric application to the YkfAgent
 * singleton, which the class comment gives as the context toasts are shown with. The helpers chain
 * together: latest asserts that a custom toast with the given text was shown and returns it, icon
 * finds its image view, and iconRes reads which drawable resource that image was built from. The
 * single test walks through plain, success, cross-thread fail and top-placed toasts, then checks
 * that empty messages are dropped.
 */
package ykf.cc.agent.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ykf.cc.agent.lib.R;
import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.bean.InitParams;

/** The library's toasts, shown with the context given to YkfAgent.init. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    /**
     * The same application goes to YkfAgent.init and to DpUtils and DeviceUtils, so expected pixel
     * values match the ones ToastUtils computes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        InitParams params = new InitParams();
        params.setServerUrl("http://127.0.0.1/");
        YkfAgent.getInstance().init(app, params);
    }

    private static Toast latest(String text) {
        // Only the most recent toast is returned, so each call must come straight after the show
        // call it checks.
        assertTrue(text, ShadowToast.showedCustomToast(text, R.id.tv_toast_content));
        return ShadowToast.getLatestToast();
    }

    private static ImageView icon(Toast toast) {
        return toast.getView().findViewById(R.id.iv_toast);
    }

    private static int iconRes(Toast toast) {
        // The Robolectric drawable shadow keeps the resource id the drawable was inflated from,
        // which lets the icon be compared with R.drawable ids.
        return shadowOf(icon(toast).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void plainSuccessFailAndTopToasts() throws Exception {
        ToastUtils.showToast("plain");
        Toast plain = latest("plain");
        assertEquals(View.GONE, icon(plain).getVisibility());
        assertEquals(View.GONE, plain.getView().findViewById(R.id.tv_toast_title).getVisibility());
        assertEquals(Gravity.BOTTOM, plain.getGravity());
        assertEquals(DpUtils.dp2px(app, 50), plain.getYOffset());

        ToastUtils.showSuccessToast("保存成功");
        Toast success = latest("保存成功");
        // Showing a new toast cancels the one still up, so at most one toast is visible.
        assertTrue(shadowOf(plain).isCancelled());
        assertEquals(View.VISIBLE, icon(success).getVisibility());
        assertEquals(R.drawable.kf_util_toast_success, iconRes(success));
        assertEquals(Gravity.CENTER, success.getGravity());
        assertEquals(0, success.getYOffset());

        // from another thread, with a title
        Thread worker = new Thread(() -> ToastUtils.showFailToast("出错了", "保存失败"));
        // The worker is joined and the main looper idled so that any work the call queued on the
        // main thread has run before latest looks for the toast.
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The first argument fills the title view and the second the content view.
        Toast fail = latest("保存失败");
        assertEquals(R.drawable.kf_util_toast_fail, iconRes(fail));
        TextView title = fail.getView().findViewById(R.id.tv_toast_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("出错了", title.getText().toString());

        ToastUtils.showToast("top", 0.5f);
        Toast top = latest("top");
        assertEquals(View.GONE, icon(top).getVisibility());
        assertEquals(Gravity.TOP, top.getGravity());
        // A fraction of 0.5 sets the offset to half the screen height, using integer division; a
        // 1920 px screen gives 960.
        assertEquals(DeviceUtils.getScreenHeight(app) / 2, top.getYOffset());
        assertEquals(Toast.LENGTH_SHORT, top.getDuration());

        // an empty message shows nothing and keeps the last toast up
        int shown = ShadowToast.shownToastCount();
        ToastUtils.showToast("");
        ToastUtils.showSuccessToast("");
        assertEquals(shown, ShadowToast.shownToastCount());
        // The top toast is not cancelled, so empty messages return before they touch the current
        // toast.
        assertFalse(shadowOf(top).isCancelled());
    }
}
