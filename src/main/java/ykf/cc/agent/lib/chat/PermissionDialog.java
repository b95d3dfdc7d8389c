/*
 * PermissionX rationale dialog. createdDialog stores the message, the button texts and the
 * permission list. onCreate then builds the view, applies those texts, adds one label row per
 * permission and sizes the window. PermissionX reads the buttons and the list through the
 * overridden getters. Those getters read binding, so they work only after onCreate has run.
 */
package ykf.cc.agent.lib.chat;

import android.content.Context;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.HashSet;
import java.util.List;

import app.ui.binding.ItemLayoutBinding;
import ykf.cc.agent.lib.R;

public class PermissionDialog extends RationaleDialog {

    /**
     * Names already shown as rows; a permission repeated in the list adds no second row.
     */
    private final HashSet<String> permissionSet = new HashSet<>();
    private ItemLayoutBinding binding;
    private String message;
    private String positiveText;
    private String negativeText;
    private List<String> permissions;

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * For each non-null permission not yet shown, it inflates a kf_permission_item TextView and
     * labels it with the system's permission label. If the lookup throws, for example for an
     * unknown permission name, that row is skipped and the name is not recorded.
     */
    private void buildPermissionsLayout() {
        for (String permission : permissions) {
            if (permission != null && !permissionSet.contains(permission)) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.kf_permission_item, binding.permissionsLayout, false);
                try {
                    PermissionInfo info = getContext().getPackageManager().getPermissionInfo(permission, 0);
                    CharSequence nameTxt = info.loadLabel(getContext().getPackageManager());
                    textView.setText(nameTxt);
                    binding.permissionsLayout.addView(textView);
                    permissionSet.add(permission);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The setters only store values. onCreate applies them, so they must be called before the
     * dialog is shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so root layout params have no effect; the window width is set
        // explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kf_permission_dialog, null, false);
        int id;
        // every required view must be present in the inflated layout
        missingId:
        {
            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.btn_commit;
            TextView commitButton = ViewBindings.findChildViewById(view, id);
            if (commitButton == null) {
                break missingId;
            }
            id = R.id.permissionsLayout;
            LinearLayout permissionsLayout = ViewBindings.findChildViewById(view, id);
            if (permissionsLayout == null) {
                break missingId;
            }
            id = R.id.tv_dialog_content;
            TextView contentText = ViewBindings.findChildViewById(view, id);
            if (contentText == null) {
                break missingId;
            }
            LinearLayout root = (LinearLayout) view;
            binding = new ItemLayoutBinding(root, cancelButton, commitButton, permissionsLayout, contentText);
            setContentView(root);
            // message goes in contentText, positive text in commitButton and negative text in
            // cancelButton. The button getters must return these same views.
            binding.contentText.setText(message);
            binding.commitButton.setText(positiveText);
            binding.cancelButton.setText(negativeText);
            // Runs after binding is assigned, since rows are added into binding.permissionsLayout.
            buildPermissionsLayout();

            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Sets the width to 90% of the screen, truncated: a 1080 px wide display gives 972
                // px. The height keeps the window's current value.
                window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9), params.height);
            }
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        // commitButton is the view that shows positiveText.
        return binding.commitButton;
    }

    @Nullable
    @Override
    public View getNegativeButton() {
        return binding.cancelButton;
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        // Returns the given list unfiltered, including permissions whose label lookup failed.
        return permissions;
    }

    /**
     * Only builds the dialog; the caller shows it, here through the PermissionX scope methods.
     */
    public static PermissionDialog createdDialog(@NonNull Context context, @NonNull String message, @NonNull String positiveText, @NonNull String negativeText, @NonNull List<String> permissions) {
        PermissionDialog dialog = new PermissionDialog(context, R.style.PermissionDialog);
        dialog.setMessage(message);
        dialog.setNegativeText(negativeText);
        dialog.setPositiveText(positiveText);
        dialog.setPermissions(permissions);
        return dialog;
    }
}
