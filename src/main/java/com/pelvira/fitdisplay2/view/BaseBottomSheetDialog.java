/*
 * Shows a Material bottom sheet whose title, text and action label come from the fragment's
 * arguments, and reports which button was pressed to one optional listener. The three-text
 * constructor packs the texts into arguments, and onCreateView inflates the binding, reads them
 * back and wires both buttons. Call setListener before the user taps, or a tap only dismisses the
 * sheet.
 */
package com.pelvira.fitdisplay2.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelvira.fitdisplay2.databinding.DialogBaseBottomSheetBinding;

/**
 * A bottom sheet asking to confirm an action: title, text, action button and close button.
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Not kept in the arguments, so a sheet that Android rebuilds has no listener until
     * setListener is called again.
     */
    private IListener listener;

    // Android recreates the sheet with this constructor, its texts kept in the arguments
    public BaseBottomSheetDialog() {
    }

    public BaseBottomSheetDialog(String title, String content, String action) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("content", content);
        arguments.putString("action", action);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogBaseBottomSheetBinding binding = DialogBaseBottomSheetBinding.inflate(inflater, container, false);
        // requireArguments throws if the sheet was built without any arguments set.
        binding.tvTitle.setText(requireArguments().getString("title"));
        binding.tvContent.setText(requireArguments().getString("content"));
        binding.btnAction.setText(requireArguments().getString("action"));
        binding.btnClose.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        });
        binding.btnAction.setOnClickListener(view -> {
            // Here the sheet is dismissed before onAction runs, the reverse of the close button's
            // order.
            dismiss();
            if (listener != null) {
                listener.onAction();
            }
        });
        return binding.getRoot();
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener {
        void onClose();

        void onAction();
    }
}
