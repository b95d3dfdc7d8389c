/*
 * Shows custom-layout toasts from anywhere in the library. The string and resource overloads
 * funnel through showCenterToast or showBottomToast into the six-argument showToast. That method
 * hands a runnable to ThreadManager.runOnMainThread, which cancels the toast held in the shared
 * static field and builds a new one with getToast. The type picks the icon (success, fail or none)
 * and the gravity picks the position. A separate heightRatio path places an icon-less toast near
 * the top, offset by a fraction of the screen height. Both builders pass the new toast to
 * hookToast, which tries to wrap its internal handler so a BadTokenException raised while showing
 * is swallowed.
 */
package ykf.cc.agent.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.reflect.Field;

import ykf.cc.agent.lib.R;
import ykf.cc.agent.lib.YkfAgent;

public class ToastUtils {
    /**
     * Type codes read by getToast: only SUCCESS and FAIL show an icon, and any other value,
     * DEFAULT included, hides it.
     */
    private static final int DEFAULT = 0;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    /**
     * Default duration forwarded unchanged to Toast.setDuration by the overloads that take no
     * duration argument.
     */
    private static final int TOAST_LAST_TIME = 1000;

    /**
     * The most recently shown toast; it is replaced inside the main-thread runnables so each new
     * toast cancels the previous one first.
     */
    private static Toast toast;

    public static void showSuccessToast(String message) {
        showCenterToast(null, message, SUCCESS, ToastUtils.TOAST_LAST_TIME);
    }

    public static void showSuccessToast(@StringRes int message) {
        showCenterToast(0, message, SUCCESS, TOAST_LAST_TIME);
    }

    public static void showFailToast(String message) {
        showCenterToast(null, message, FAIL, TOAST_LAST_TIME);
    }

    public static void showFailToast(@StringRes int message) {
        showCenterToast(0, message, FAIL, TOAST_LAST_TIME);
    }

    /**
     * Unlike showToast(String, int), which centers the toast, this overload places it at the
     * bottom.
     */
    public static void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showBottomToast(null, message, DEFAULT, TOAST_LAST_TIME);
    }

    /**
     * The offset is screen height times heightRatio, e.g. a 2000px screen with 0.2 puts the toast
     * 400px below the top.
     */
    public static void showToast(String message, float heightRatio) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showToast(YkfAgent.getInstance().getContext(), null, message, heightRatio);
    }

    /**
     * Passing 0 as the title resource means the toast shows no title.
     */
    public static void showToast(@StringRes int messageResId) {
        showBottomToast(0, messageResId, DEFAULT, TOAST_LAST_TIME);
    }

    public static void showSuccessToast(String title, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showCenterToast(title, message, SUCCESS, TOAST_LAST_TIME);
    }

    public static void showSuccessToast(@StringRes int titleResId, @StringRes int messageResId) {
        showCenterToast(titleResId, messageResId, SUCCESS, TOAST_LAST_TIME);
    }

    public static void showFailToast(String title, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showCenterToast(title, message, FAIL, TOAST_LAST_TIME);
    }

    public static void showFailToast(@StringRes int titleResId, @StringRes int messageResId) {
        showCenterToast(titleResId, messageResId, FAIL, TOAST_LAST_TIME);
    }

    public static void showSuccessToast(String title, String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showCenterToast(title, message, SUCCESS, duration);
    }

    public static void showSuccessToast(@StringRes int titleResId, @StringRes int messageResId, int duration) {
        showCenterToast(titleResId, messageResId, SUCCESS, duration);
    }

    public static void showFailToast(String title, String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showCenterToast(title, message, FAIL, duration);
    }

    public static void showFailToast(@StringRes int titleResId, @StringRes int messageResId, int duration) {
        showCenterToast(titleResId, messageResId, FAIL, duration);
    }

    /**
     * Empty or null messages are dropped here and again in every downstream overload, so nothing
     * is shown for them.
     */
    public static void showToast(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showCenterToast(null, message, DEFAULT, duration);
    }

    public static void showToast(@StringRes int messageResId, int duration) {
        showCenterToast(0, messageResId, DEFAULT, duration);
    }

    /**
     * The text is checked before the context is fetched, so an empty message returns without
     * touching YkfAgent.
     */
    public static void showCenterToast(String title, String message, int type, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showToast(YkfAgent.getInstance().getContext(), title, message, type, duration, Gravity.CENTER);
    }

    public static void showCenterToast(@StringRes int titleResId, @StringRes int messageResId, int type, int duration) {
        showToast(YkfAgent.getInstance().getContext(), titleResId, messageResId, type, duration, Gravity.CENTER);
    }

    public static void showBottomToast(String title, String message, int type, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        showToast(YkfAgent.getInstance().getContext(), title, message, type, duration, Gravity.BOTTOM);
    }

    public static void showBottomToast(@StringRes int titleResId, @StringRes int messageResId, int type, int duration) {
        showToast(YkfAgent.getInstance().getContext(), titleResId, messageResId, type, duration, Gravity.BOTTOM);
    }

    /**
     * A titleResId of 0 means no title, while messageResId is always resolved, so it must name a
     * real string resource.
     */
    public static void showToast(Context context, @StringRes int titleResId, @StringRes int messageResId, int type, int duration, int gravity) {
        showToast(context, titleResId == 0 ? null : context.getString(titleResId), context.getString(messageResId), type, duration, gravity);
    }

    public static void showToast(Context context, String title, String message, int type, int duration, int gravity) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Building, cancelling and showing all happen in this runnable, so callers may be on any
        // thread while the shared toast field is only touched inside it.
        ThreadManager.getInstance().runOnMainThread(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = getToast(context, title, message, type, duration, gravity);
            toast.show();
        });
    }

    private static Toast getToast(Context context, String title, String message, int type, int duration, int gravity) {
        Toast toast = new Toast(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.kf_util_toast_layout, null);
        toast.setView(rootView);
        ImageView ivImg = rootView.findViewById(R.id.iv_toast);
        TextView tvTitle = rootView.findViewById(R.id.tv_toast_title);
        TextView tvContent = rootView.findViewById(R.id.tv_toast_content);

        // A null or empty title hides the title view, leaving only the message line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        }

        // The icon is made visible first, so a view reused from the layout ends up in the right
        // state for each of the three type branches.
        ivImg.setVisibility(View.VISIBLE);
        if (type == SUCCESS) {
            ivImg.setImageResource(R.drawable.kf_util_toast_success);
        } else if (type == FAIL) {
            ivImg.setImageResource(R.drawable.kf_util_toast_fail);
        } else {
            ivImg.setVisibility(View.GONE);
        }

        // Top and bottom toasts are pushed 50dp away from the screen edge; CENTER or any other
        // gravity gets no vertical offset.
        int yOffset = gravity == Gravity.BOTTOM || gravity == Gravity.TOP ? DpUtils.dp2px(context, 50) : 0;

        toast.setDuration(duration);
        toast.setGravity(gravity, 0, yOffset);

        // Hooked after configuration and before the toast is returned, so the proxy is in place
        // when show() is called.
        hookToast(toast);

        return toast;
    }

    /**
     * 在顶部显示
     *
     * @param context context
     * @param title   title
     * @param message message
     */
    public static void showToast(Context context, String title, String message, float heightRatio) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        ThreadManager.getInstance().runOnMainThread(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = getToast(context, title, message, heightRatio);
            toast.show();
        });
    }

    private static Toast getToast(Context context, String title, String message, float heightRatio) {
        Toast toast = new Toast(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.kf_util_toast_layout, null);
        toast.setView(rootView);
        ImageView ivImg = rootView.findViewById(R.id.iv_toast);
        TextView tvTitle = rootView.findViewById(R.id.tv_toast_title);
        TextView tvContent = rootView.findViewById(R.id.tv_toast_content);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        }

        // This path never shows an icon, whatever the message is.
        ivImg.setVisibility(View.GONE);

        // The screen height is taken as a float, so the ratio product keeps its fraction until the
        // cast to int truncates it.
        float windowHeight = DeviceUtils.getScreenHeight(context);
        float offsetY = windowHeight * heightRatio;

        // The duration here is always LENGTH_SHORT, with no override.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, (int) offsetY);

        hookToast(toast);

        return toast;
    }

    /**
     * 通过反射将Toast中mTN的mHandler替换为代理，吞掉显示时抛出的BadTokenException
     *
     * @param toast Toast
     */
    private static void hookToast(Toast toast) {
        // If either field is absent or inaccessible, the exception is ignored and the toast is
        // shown with its original handler.
        try {
            Field mTnField = Toast.class.getDeclaredField("mTN");
            mTnField.setAccessible(true);
            Object mTN = mTnField.get(toast);
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            // The original handler is kept inside the proxy, so messages are still handled by the
            // toast's own logic.
            mHandlerField.set(mTN, new HandlerProxy((Handler) mHandlerField.get(mTN)));
        } catch (NoSuchFieldException | IllegalAccessException ignore) {
        }
    }

    /**
     * 创建一个Handler类的代理类
     */
    public static class HandlerProxy extends Handler {
        /**
         * The toast's original handler; every message is delegated to it.
         */
        private final Handler mHandler;

        public HandlerProxy(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only BadTokenException is swallowed here; any other exception from the original
            // handler still propagates.
            try {
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }
}
