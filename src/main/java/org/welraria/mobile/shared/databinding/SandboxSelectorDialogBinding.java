/*
 * Wraps the sandbox_selector_dialog layout: a LinearLayout with two EditText fields (IDs
 * beta_proxy and production_proxy), two TextView labels and a Spinner. inflate builds the layout
 * and hands the root to bind, which looks up the five children in a fixed order and returns them
 * in public final fields. Callers read and write the dialog through those fields; the binding
 * holds no other state. A missing child ends bind with a NullPointerException naming the first ID
 * not found.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class SandboxSelectorDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText betaProxy;

    @NonNull
    public final EditText productionProxy;

    @NonNull
    public final TextView proxyLabel;

    @NonNull
    public final TextView sandboxLabel;

    @NonNull
    public final Spinner sandboxSpinner;

    private SandboxSelectorDialogBinding(@NonNull LinearLayout rootView,
            @NonNull EditText betaProxy, @NonNull EditText productionProxy,
            @NonNull TextView proxyLabel, @NonNull TextView sandboxLabel,
            @NonNull Spinner sandboxSpinner) {
        this.rootView = rootView;
        this.betaProxy = betaProxy;
        this.productionProxy = productionProxy;
        this.proxyLabel = proxyLabel;
        this.sandboxLabel = sandboxLabel;
        this.sandboxSpinner = sandboxSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SandboxSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SandboxSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the result even when a parent is given; the
        // parent only shapes its layout params.
        View root = inflater.inflate(R.layout.sandbox_selector_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SandboxSelectorDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order of lookups fixes which ID is reported. If both sandbox_label and
        // sandbox_spinner are absent, id holds R.id.sandbox_label at the break, since the spinner
        // lookup is never reached.
        missingId: {
            id = R.id.beta_proxy;
            EditText betaProxy = ViewBindings.findChildViewById(rootView, id);
            if (betaProxy == null) {
                break missingId;
            }

            id = R.id.production_proxy;
            EditText productionProxy = ViewBindings.findChildViewById(rootView, id);
            if (productionProxy == null) {
                break missingId;
            }

            id = R.id.proxy_label;
            TextView proxyLabel = ViewBindings.findChildViewById(rootView, id);
            if (proxyLabel == null) {
                break missingId;
            }

            id = R.id.sandbox_label;
            TextView sandboxLabel = ViewBindings.findChildViewById(rootView, id);
            if (sandboxLabel == null) {
                break missingId;
            }

            id = R.id.sandbox_spinner;
            Spinner sandboxSpinner = ViewBindings.findChildViewById(rootView, id);
            if (sandboxSpinner == null) {
                break missingId;
            }

            // Casting to LinearLayout fails with ClassCastException if bind is given a view of
            // another class.
            return new SandboxSelectorDialogBinding((LinearLayout) rootView, betaProxy,
                    productionProxy, proxyLabel, sandboxLabel, sandboxSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
