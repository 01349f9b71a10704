/*
 * Shows one image on a secondary display through an Android Presentation, kept as a single shared
 * instance per owning context. getInstance builds or reuses the presentation; onCreate inflates
 * the layout, finds the image view and calls setImage. setImage reads the session to choose a URL
 * and lets Picasso load it, with a loading placeholder and an error image. setImage relies on
 * imageView, which onCreate sets, so calls before onCreate only reach the catch block.
 */
package com.pritano.business.Presentation;

import android.app.Presentation;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.squareup.picasso.Picasso;

public class MainPresentation extends Presentation {

    private static MainPresentation mainPresentation;

    final String className = this.getClass().getSimpleName();
    private ImageView imageView;
    private GLSurfaceView mSurfaceView;
    private SessionManager session;
    private Context ownerContext;

    private MainPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        ownerContext = outerContext;
        session = new SessionManager(outerContext, className);
    }

    /**
     * Lazily created singleton. A new presentation is created when the context differs from the
     * one in use; otherwise the display argument is ignored and the same presentation is returned.
     */
    public static MainPresentation getInstance(Context outerContext, Display display) {


        // Contexts are compared by reference, so any other context object replaces the stored
        // instance. The previous presentation is not dismissed here.
        if (mainPresentation == null || mainPresentation.ownerContext != outerContext) {
            mainPresentation = new MainPresentation(outerContext, display);

        }
        return mainPresentation;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getContext().getResources();

        // Inflate the layout.
        setContentView(R.layout.presentation_screen_layout);

        imageView = findViewById(R.id.idMainImage);

        setImage();
    }

    // Shows the static display image if one is set, otherwise the brand logo
    public void setImage() {
        try {
            // Starts from the brand logo in the user info, and a non-blank static display link
            // replaces it after trimming. With a logo and a link of only spaces, the logo loads;
            // with both blank, nothing loads and the view keeps its content.
            String imageUrl = session.getUserInfo().get("BrandLogoUrl");
            if (session.getStaticDisplayImageLink() != null && !session.getStaticDisplayImageLink().trim().isEmpty()) {
                imageUrl = session.getStaticDisplayImageLink().trim();
            }
            if (imageUrl != null && !imageUrl.trim().isEmpty()) {

                Picasso.with(getContext()).load(imageUrl).placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GLSurfaceView getSurfaceView() {
        return mSurfaceView;
    }
}
