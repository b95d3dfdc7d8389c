/*
 * Checks dialogs built by PermissionDialog.createdDialog: the message text, one row per known
 * permission labelled from the package manager, and the two buttons PermissionX acts on. Also
 * checks that the window is 90% of the screen width and that repeated, unknown or null permission
 * names add no row. Each test registers the camera and audio permissions on a fresh activity
 * before showing a dialog.
 */
package ykf.cc.agent.lib.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PermissionInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ykf.cc.agent.lib.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * A new activity per test, so the permission infos added in setUp do not carry over.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A device knows the system permissions; Robolectric's package manager has to be told.
        for (String name : Arrays.asList(CAMERA, AUDIO)) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            // A label built from the name makes each row's text traceable to its permission.
            info.nonLocalizedLabel = "label of " + name;
            shadowOf(activity.getPackageManager()).addPermissionInfo(info);
        }
    }

    private PermissionDialog show(List<String> permissions) {
        // Arguments are the message, the positive text, the negative text and the permissions to
        // list.
        PermissionDialog dialog = PermissionDialog.createdDialog(activity, "需要以下权限", "去开启", "取消", permissions);
        dialog.show();
        return dialog;
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsMessageOneRowPerPermissionAndTwoButtons() {
        PermissionDialog dialog = show(Arrays.asList(CAMERA, AUDIO));
        assertEquals("需要以下权限", text(dialog.findViewById(R.id.tv_dialog_content)));
        ViewGroup rows = dialog.findViewById(R.id.permissionsLayout);
        assertEquals(2, rows.getChildCount());
        assertEquals("label of " + AUDIO, text(rows.getChildAt(1)));
        // PermissionX wires its request and cancel actions to these views.
        assertSame(dialog.findViewById(R.id.btn_commit), dialog.getPositiveButton());
        assertSame(dialog.findViewById(R.id.btn_cancel), dialog.getNegativeButton());
        assertEquals("去开启", text(dialog.getPositiveButton()));
        assertEquals("取消", text(dialog.getNegativeButton()));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is truncated to int, e.g. a 320-pixel screen gives 288.
        assertEquals((int) (width * 0.9), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void repeatedUnknownOrNullPermissionsGetNoRow() {
        // Only the first CAMERA gets a row; the duplicate, the name the package manager doesn't
        // know and null are skipped.
        PermissionDialog dialog = show(Arrays.asList(CAMERA, CAMERA, "com.example.permission.UNKNOWN", null));
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.permissionsLayout)).getChildCount());
    }
}
