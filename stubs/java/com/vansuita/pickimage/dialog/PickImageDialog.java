/*
 * Stand-in for com.vansuita.pickimage.dialog.PickImageDialog of PickImage (not served): a dialog
 * (androidx DialogFragment) that lets the user pick an image with Android's own picker
 * (ACTION_GET_CONTENT for image/*). The picked image goes to the IPickResult as its uri and the
 * bitmap decoded from it, or with the error that kept it from being read; leaving the dialog or
 * the picker without an image reaches the IPickCancel. The dialog stays until the picker answers.
 */
package com.vansuita.pickimage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a dialog whose gallery button launches the content picker registered at field creation,
 * which androidx requires to happen before the fragment is created. build stores the PickSetup in
 * the fragment arguments, and onCreateDialog reads it back, falling back to a new PickSetup. The
 * listeners live only in fields, not in the arguments. onPicked dismisses the dialog first, then
 * sends the image to the IPickResult, or reports a cancel when there is no uri.
 */
public class PickImageDialog extends DialogFragment {

    private static final String ARG_SETUP = "pick_setup";
    private static final String TAG = PickImageDialog.class.getSimpleName();

    private IPickResult onPickResult;
    private IPickCancel onPickCancel;

    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SETUP, setup);
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog setOnPickCancel(IPickCancel onPickCancel) {
        this.onPickCancel = onPickCancel;
        return this;
    }

    public PickImageDialog show(FragmentManager manager) {
        show(manager, TAG);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PickSetup setup = getArguments() == null ? null : (PickSetup) getArguments().getSerializable(ARG_SETUP);
        if (setup == null) {
            setup = new PickSetup();
        }

        LinearLayout choices = new LinearLayout(requireContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        Button gallery = new Button(requireContext());
        gallery.setText(setup.getGalleryButtonText());
        gallery.setOnClickListener(v -> picker.launch("image/*"));
        Button cancel = new Button(requireContext());
        cancel.setText(setup.getCancelText());
        cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            cancelled();
        });
        choices.addView(gallery);
        choices.addView(cancel);

        return new AlertDialog.Builder(requireContext())
                .setTitle(setup.getTitle())
                .setView(choices)
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        cancelled();
    }

    /** The picker's answer: the picked image's uri, or null when the user left it. */
    private void onPicked(@Nullable Uri uri) {
        Context context = requireContext();
        dismissAllowingStateLoss();
        if (uri == null) {
            cancelled();
            return;
        }
        Bitmap bitmap = null;
        Exception error = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("The picked file is not an image: " + uri);
            }
        } catch (IOException | SecurityException e) {
            error = e;
        }
        if (onPickResult != null) {
            onPickResult.onPickResult(new PickResult(uri, bitmap, error));
        }
    }

    private void cancelled() {
        if (onPickCancel != null) {
            onPickCancel.onCancelClick();
        }
    }
}
