/*
 * Brings a section of the create-order screen into view: when run, it animates the scroll view
 * taken from the extras model to the section view's top edge over 500 ms.
 */
package com.pritano.business.view.PhoneOrder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.pritano.business.model.RecipeModels.CreateOrderExtrasCustomModel;

class CreateOrderScrollRunnable implements Runnable {

    final CreateOrder createOrder;
    final CreateOrderExtrasCustomModel model;
    final View sectionView;

    CreateOrderScrollRunnable(CreateOrder createOrder, CreateOrderExtrasCustomModel model, View sectionView) {
        this.createOrder = createOrder;
        this.model = model;
        this.sectionView = sectionView;
    }

    @Override
    public void run() {
        ObjectAnimator.ofInt(model.getScrollView(), "scrollY", sectionView.getTop()).setDuration(500).start();
    }

}
