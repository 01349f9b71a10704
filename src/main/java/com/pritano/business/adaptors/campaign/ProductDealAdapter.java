/*
 * Shows products in a RecyclerView for choosing one for a campaign. Each row gives the title,
 * display order, old price with a pound sign, an out-of-stock label and an image loaded through
 * Picasso. Tapping a row passes that product to the ISelectProductForCampaign callback. The update
 * and remove buttons of the product row layout are hidden on every bind, so selection is the row's
 * only action. The data list is a public field that getItemCount and the click handler read
 * directly.
 */
package com.pritano.business.adaptors.campaign;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.interfaces.ISelectProductForCampaign;
import com.pritano.business.model.ProductModels.ProductModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductDealAdapter extends RecyclerView.Adapter<ProductDealAdapter.ViewHolder> {

    public ArrayList<ProductModel> data;
    private Context activity;

    private ISelectProductForCampaign selectProductInterface;

    public ProductDealAdapter(ArrayList<ProductModel> data, Context activity, ISelectProductForCampaign selectProductInterface) {
        this.data = data;
        this.activity = activity;
        this.selectProductInterface = selectProductInterface;
    }

    @Override
    public ProductDealAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, since RecyclerView attaches it itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_row, viewGroup, false);
        ProductDealAdapter.ViewHolder viewHolder = new ProductDealAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ProductDealAdapter.ViewHolder holder, final int position) {
        try {
            holder.removeBtn.setVisibility(View.GONE);
            holder.updateBtn.setVisibility(View.GONE);
            String url = data.get(position).getProductImageUrl();
            // A recycled holder may still have a pending load or an old picture. Cancelling and
            // clearing first stops a previous product's image from appearing on this row,
            // including when the new URL is null and nothing is loaded.
            Picasso.with(activity).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            if (url != null) {
                try {
                    // Blank URLs and the literal text "null" are both treated as no image, and
                    // nothing is loaded.
                    if (!url.trim().isEmpty() && !url.trim().equals("null")) {
                        Picasso
                                .with(activity)
                                .load(url)
                                .into(holder.image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.title.setText(data.get(position).getProductTitle());
            Log.wtf("Adapter -> stock -> ", data.get(position).getProductStocks() + "");
            // The stock label is shown when getProductStocks is false, so it marks products that
            // have no stock.
            if (!data.get(position).getProductStocks()) {
                holder.stock.setVisibility(View.VISIBLE);
            } else {
                holder.stock.setVisibility(View.GONE);
            }
            holder.displayOrder.setText(String.valueOf(data.get(position).getProductOrder()));
            // Shows the old price rather than a current one, and %s inserts the value's string
            // form without rounding or fixed decimals.
            holder.price.setText(String.format("£%s", data.get(position).getProductOldPrice()));

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product is read at the captured position when the row is tapped, not
                    // when it is bound.
                    selectProductInterface.setProductData(data.get(position));
                }
            });

        } catch (Exception e) {
            // A failure anywhere in the bind is printed and logged, and views set before the
            // failure keep their new values.
            e.printStackTrace();

            Log.wtf("ProductDealAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());

        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, price, displayOrder, stock;
        private ImageView image, updateBtn, removeBtn;
        private LinearLayout mainLayout;

        public ViewHolder(View v) {
            super(v);

            this.title = (TextView) v.findViewById(R.id.idProductRowTitle);
            this.price = (TextView) v.findViewById(R.id.idProductRowPrice);
            this.displayOrder = (TextView) v.findViewById(R.id.idProductRowDisplayOrder);
            this.stock = (TextView) v.findViewById(R.id.idProductRowStock);
            this.image = (ImageView) v.findViewById(R.id.idProductRowProductImage);
            this.updateBtn = (ImageView) v.findViewById(R.id.idProductRowUpdateBtn);
            this.removeBtn = (ImageView) v.findViewById(R.id.idProductRowRemoveBtn);
            this.mainLayout = (LinearLayout) v.findViewById(R.id.idProductRowMainLayout);

        }
    }
}
