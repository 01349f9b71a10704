/*
 * Handles the result of an image upload started from the edit-extra popup. On success it closes
 * the progress dialog and shows the remove-image button. It also stores the URL formed from the
 * returned name in the activity's extraPopUpImageURL, which onEditPopUpDone reads. On failure it
 * shows a toast, closes the dialog and resets the image view to the camera icon.
 */
package com.pritano.business.view.recipe;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritano.business.R;
import com.pritano.business.controller.VolleyCallback;

import de.hdodenhof.circleimageview.CircleImageView;

class AddRecipeExtraEditImageUploadCallback implements VolleyCallback {

     final AddRecipeExtra activity;
     final ProgressDialog progressDialog;
     final TextView removeImageBtn;
     final CircleImageView circleImageView;

    AddRecipeExtraEditImageUploadCallback(AddRecipeExtra activity, ProgressDialog progressDialog, TextView removeImageBtn, CircleImageView circleImageView) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.removeImageBtn = removeImageBtn;
        this.circleImageView = circleImageView;
    }

    @Override
    public void onSuccess(String result) {
        Log.wtf("Success: ", result);
        try {
            if (progressDialog !=null  && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Double quotes are stripped from the returned name before it is appended to the image
        // base path, so a result of "\"a.jpg\"" yields a path ending in a.jpg.
        activity.extraPopUpImageURL = "https://media.example/images/" + result.replace("\"", "");
        removeImageBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        Toast.makeText(activity.getApplicationContext(), " Uploading Failed, Please your internet connection!", Toast.LENGTH_LONG).show();
        try {
            if (progressDialog !=null  && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        circleImageView.setImageResource(R.drawable.add_camera_icon);
        removeImageBtn.setVisibility(View.GONE);
    }
}
