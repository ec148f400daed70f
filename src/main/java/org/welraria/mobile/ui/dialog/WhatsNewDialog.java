/*
 * Builds a "what's new" AlertDialog showing the app version and a text body assembled from
 * string-array resources. A static flag chosen in newInstance picks between the memories and the
 * tree item lists, and the flag is saved and restored across recreation. Members see the
 * member-only items first. The OK button is restyled once the dialog is shown.
 */
package org.welraria.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.WhatsNewDialogBinding;
import org.welraria.mobile.utility.EnvironmentInfo;

/**
 * Dialog listing what's new in the app.
 */
public class WhatsNewDialog extends DialogFragment {

    private static final String IS_MEMORIES_KEY = "WhatsNewDialog.IS_MEMORIES_KEY";
    private static final int BUTTON_TEXT_SIZE_SP = 18;
    private WhatsNewDialogBinding binding;

    /**
     * Captured in onAttach and used for the builder, resources and the user lookup in later
     * callbacks.
     */
    private Context context;
    /**
     * Static, so the value is shared by every instance and is overwritten by each newInstance
     * call.
     */
    private static boolean isMemories = false;

    public static WhatsNewDialog newInstance() {
        return newInstance(false);
    }

    public static WhatsNewDialog newInstance(boolean isMemoriesApp) {
        isMemories = isMemoriesApp;
        return new WhatsNewDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        binding = WhatsNewDialogBinding.inflate(getLayoutInflater());
        View inflate = binding.getRoot();
        EnvironmentInfo info = new EnvironmentInfo();
        dialog.setView(inflate);
        binding.versionHeader.setText(info.getVersionStringLabeled(context));
        // The listener does nothing, and AlertDialog dismisses itself when the button is pressed.
        dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {});

        // A saved value takes precedence over the static flag when the dialog is recreated.
        if(savedInstanceState != null
                && savedInstanceState.containsKey(IS_MEMORIES_KEY))
        {
            isMemories = savedInstanceState.getBoolean(IS_MEMORIES_KEY, false);
        }

        if (isMemories) {
            binding.whatsNewTextBody.setText(readMemoriesAppItemStrings());
        } else {
            binding.whatsNewTextBody.setText(readTreeAppItemStrings());
        }

        AlertDialog dialogCreated = dialog.create();
        // The button is styled in the show listener, because getButton only returns the button
        // once the dialog has been shown.
        dialogCreated.setOnShowListener(dialog12 -> {
            Button btn = dialogCreated.getButton(AlertDialog.BUTTON_POSITIVE);
            btn.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUTTON_TEXT_SIZE_SP);
        });

        return dialogCreated;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_MEMORIES_KEY, isMemories);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private String readTreeAppItemStrings() {
        // An empty mask makes readAndFilterItemStrings include every general item, since each
        // index is at or beyond the mask length.
        boolean regex[] = new boolean[]{};

        return readAndFilterItemStrings(R.array.whats_new, regex, R.array.whats_new_member_only);
    }

    private String readMemoriesAppItemStrings() {
        boolean regex[] = new boolean[]{};
        return readAndFilterItemStrings(R.array.whats_new_memories, regex, R.array.whats_new_memories_member_only);
    }

    /**
     * Member-only items come first, only for members, followed by general items. A general item at
     * index i is kept when i lies past the end of restrictRegex or restrictRegex[i] is true.
     */
    private String readAndFilterItemStrings(final int itemsResourceIdN, final boolean[] restrictRegex, final int itemsResourceIdMember) {
        StringBuilder items = new StringBuilder();

        if (FSUser.getInstance(context).isMember()) {
            String[] itemsMember = context.getResources().getStringArray(itemsResourceIdMember);

            for (String item : itemsMember) {
                items.append(item).append("\n\n");
            }
        }

        String[] itemsN = context.getResources().getStringArray(itemsResourceIdN);

        for (int i = 0; i < itemsN.length; i++) {
            if (i >= restrictRegex.length || restrictRegex[i]) {
                items.append(itemsN[i]).append("\n\n");
            }
        }

        // Every item was followed by "\n\n", so the last two characters are removed. For items A
        // and B, "A\n\nB\n\n" becomes "A\n\nB". An empty builder is left alone.
        if (items.length() > 0) {
            items.delete(items.length() - 2, items.length());
        }

        return items.toString();
    }
}
