/*
 * Builds ViewPager pages for previewing a marketing template, one page per color string in the
 * items list. Every page shows the same title and description texts from the template Bundle and
 * the same brand logo, which Picasso loads from the given link. Pages differ only in background
 * color and in whether the template image is visible, and both values are taken by position from
 * two parallel lists. A page view is added to the container when it is created, removed when it is
 * destroyed, and is itself the key object the pager tracks.
 */
package com.pritano.business.adaptors.MarketingAutomation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pritano.business.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TemplateViewPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Holds color strings; its size is the page count.
     */
    ArrayList<String> count;
    /**
     * Parallel to count and read by position, so it must be at least as long.
     */
    ArrayList<Boolean> imageEnabled;
    LayoutInflater layoutInflater;
    String brandLogo;
    Bundle template;

    public TemplateViewPagerAdapter(Context context, ArrayList<String> items,
                                    ArrayList<Boolean> isLogo, String logoLink,
                                    Bundle template) {
        this.context = context;
        this.count = items;
        this.imageEnabled = isLogo;
        this.brandLogo = logoLink;
        this.template = template;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return count.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        @SuppressLint("InflateParams") View itemView = layoutInflater.inflate(R.layout.marketing_template_viewpager_item
                , container, false);
        LinearLayout mainLayout = itemView.findViewById(R.id.itemMainRelativeLayout);
        ImageView templateLogo = itemView.findViewById(R.id.templateLogo);
        ImageView templateImage = itemView.findViewById(R.id.templateImage);
        TextView template_title = itemView.findViewById(R.id.templateTitleET);
        TextView template_body = itemView.findViewById(R.id.templateBodyET);
        TextView template_footer = itemView.findViewById(R.id.templateDurationET);
        TextView template_remarks = itemView.findViewById(R.id.templateRemarksET);
        // Title and Description3 are set only when non-empty, so the layout's own text stays
        // otherwise; Description and Description2 are always set, and a missing key shows empty
        // text.
        if (template.getString("Title") != null && !template.getString("Title").isEmpty()) {
            template_title.setText(template.getString("Title"));
        }
        template_body.setText(template.getString("Description"));
        template_footer.setText(template.getString("Description2"));
        if (template.getString("Description3") != null && !template.getString("Description3").isEmpty()) {
            template_remarks.setText(template.getString("Description3"));
        }

        // A null or whitespace-only link hides the logo; otherwise the trimmed link is loaded,
        // with the loading icon used both while loading and on error.
        if (brandLogo == null || brandLogo.trim().isEmpty()) {
            templateLogo.setVisibility(View.GONE);
        } else {
            Picasso.with(context).load(brandLogo.trim()).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_loading_icon).into(templateLogo);
        }

        // INVISIBLE keeps the image's space in the layout, so every page has the same arrangement
        // whether or not the image is shown.
        templateImage.setVisibility(imageEnabled.get(position) ? View.VISIBLE : View.INVISIBLE);
        // Each page's background color comes from its entry in the list
        mainLayout.setBackgroundColor(Color.parseColor(count.get(position)));
        // The pager expects the page to be attached to the container before it is returned.
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
