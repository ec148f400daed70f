/*
 * Lets the user choose the server environment (cloud, sandbox or integration) from a spinner and
 * edit the proxy URL for cloud or sandbox. The initial position comes from createInstance
 * arguments. Proxy URLs come from the settings manager on first creation, and both come from the
 * saved-state bundle on recreation. Selecting a spinner row shows only the proxy field that
 * applies. Pressing OK stores the server type on the user, posts a SandboxSelectedEvent, saves the
 * proxy text for the chosen environment and shows a toast.
 */
package org.welraria.mobile.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.events.SandboxSelectedEvent;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.SandboxSelectorDialogBinding;
import org.greenrobot.eventbus.EventBus;

/**
 * This dialog will display the current configured sandbox and prompt the
 * user if they would like to change
 *
 */
public class SandboxSelectorDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String SELECTED_POSITION_KEY = "SandboxSelectorDialog.SELECTED_POSITION_KEY";
    private static final String PROD_PROXY_KEY = "SandboxSelectorDialog.PROD_PROXY_KEY";
    private static final String BETA_PROXY_KEY = "SandboxSelectorDialog.BETA_PROXY_KEY";
    /**
     * Current spinner position, kept in step by the selection listener so that onSaveInstanceState
     * can persist it.
     */
    private int selection = 0;
    private String prodProxyUrl;
    private String betaProxyUrl;
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is only valid while the dialog's
     * view exists.
     */
    private SandboxSelectorDialogBinding binding;

    /** Create new instance */
    public static SandboxSelectorDialog createInstance(int selectedPosition) {
        // The starting position travels in the fragment arguments so that it survives recreation
        // by the framework.
        final SandboxSelectorDialog dialog = new SandboxSelectorDialog();
        final Bundle args = new Bundle();
        args.putInt(SELECTED_POSITION_KEY, selectedPosition);
        dialog.setArguments(args);
        return dialog;
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState
    ) {
        // A recreated dialog reads from its saved bundle, and a new one reads from its arguments.
        // A missing bundle falls back to position 0.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        selection = args == null ? 0 : args.getInt(SELECTED_POSITION_KEY);
        // Proxy URLs are loaded from settings only on first creation. After recreation they come
        // from the values saved in onSaveInstanceState, defaulting to an empty string.
        if(savedInstanceState != null) {
            prodProxyUrl = args.getString(PROD_PROXY_KEY, "");
            betaProxyUrl = args.getString(BETA_PROXY_KEY, "");
        } else {
            SettingsManagerBase settings = AppConfig.getFsSharedObjectFactory().getSettingsManager(getContext());
            prodProxyUrl = settings.getProductionProxyUrl();
            betaProxyUrl = settings.getBetaProxyUrl();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Inflate the layout
        binding = SandboxSelectorDialogBinding.inflate(requireActivity().getLayoutInflater());

        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.ok, this);
        // setupViews dereferences binding, so it must run after the layout is inflated above.
        setupViews();
        return builder.create();
    }

    /**
     * Prevent memory leak by unsetting any large objects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Call helper methods to set up spinner and proxy URL fields for each environment
     */
    private void setupViews() {
        configSpinner();
        configProxyFields();
    }

    /**
     * Set the initial content for the proxy EditTexts
     */
    private void configProxyFields() {
        binding.productionProxy.setText(prodProxyUrl);
        binding.betaProxy.setText(betaProxyUrl);
    }

    /**
     * Sets up the spinner to handle choosing between different environments: Cloud, Sandbox, and
     * Integration.
     */
    private void configSpinner() {
        // Handle populating the spinner for all available sandboxes
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(requireContext(),
                        R.array.sandbox_array,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.sandboxSpinner.setAdapter(adapter);
        // The initial selection is applied before the listener is attached.
        binding.sandboxSpinner.setSelection(selection);

        // Adjust the proxy edit boxes when the item is selected to handle making one or none visible depending on
        // chosen environment.
        binding.sandboxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows only the production proxy field and position 1 only the beta
                // field. Any other position hides both fields and the label.
                switch (position) {
                    case 0:  //Cloud
                        binding.productionProxy.setVisibility(View.VISIBLE);
                        binding.proxyLabel.setVisibility(View.VISIBLE);
                        binding.betaProxy.setVisibility(View.GONE);
                        break;
                    case 1: // Sandbox
                        binding.betaProxy.setVisibility(View.VISIBLE);
                        binding.proxyLabel.setVisibility(View.VISIBLE);
                        binding.productionProxy.setVisibility(View.GONE);
                        break;
                    default:  // Integration (or an unknown), so hide proxy edit
                        binding.productionProxy.setVisibility(View.GONE);
                        binding.betaProxy.setVisibility(View.GONE);
                        binding.proxyLabel.setVisibility(View.GONE);
                        break;
                }
                selection = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Not used
            }
        });
    }

    public void onSaveInstanceState (@NonNull Bundle outState
    ) {
        super.onSaveInstanceState(outState);
        // Stores the tracked selection and the proxy URL fields for onCreateDialog to read back on
        // recreation.
        outState.putInt(SELECTED_POSITION_KEY, selection);
        outState.putString(PROD_PROXY_KEY, prodProxyUrl);
        outState.putString(BETA_PROXY_KEY, betaProxyUrl);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String message;
        FSUser user = FSUser.getInstance(requireContext());
        // The raw spinner position is stored as the server type, and the switch below reads it
        // back to choose the message.
        user.setServerType(binding.sandboxSpinner.getSelectedItemPosition());
        // The event is posted before the proxy URLs are saved below.
        EventBus.getDefault().post(new SandboxSelectedEvent());

        switch (user.getServerType()) {
            case FSUser.INTEGRATION: // Integration
                message = getString(R.string.toast_using_integration) +
                        "\n\n" +
                        getString(R.string.toast_how_to_return_to_production_cloud);
                break;
            // Only the sandbox and production branches persist the proxy text currently typed into
            // their field. Integration saves none.
            case FSUser.BETA: // Sandbox
                message = getString(R.string.toast_using_sandbox) +
                        "\n\n" +
                        getString(R.string.toast_how_to_return_to_production_cloud);
                String proxyUrl = binding.betaProxy.getText().toString();
                AppConfig.getFsSharedObjectFactory().getSettingsManager(getContext()).setBetaProxyUrl(proxyUrl);
                break;
            case FSUser.PRODUCTION: // Production
            default:
                message = getString(R.string.toast_using_production_cloud);
                // proxyUrl was declared in the BETA case. Java lets this case reuse it because all
                // switch cases share one block scope.
                proxyUrl = binding.productionProxy.getText().toString();
                AppConfig.getFsSharedObjectFactory().getSettingsManager(getContext()).setProductionProxyUrl(proxyUrl);
                break;
        }

        Toast.makeText(requireContext(), message,
                Toast.LENGTH_LONG).show();
    }
}
