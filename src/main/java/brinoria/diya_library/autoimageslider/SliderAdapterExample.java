/*
 * Feeds an auto-scrolling image slider with DiyaSliderItem entries, loading each image through
 * Glide and routing each tap. One list backs the adapter; renewItems, addItem and deleteItem
 * change it and then call notifyDataSetChanged so the slider reads getCount again and rebinds. A
 * tap first checks connectivity, then either opens DiyaProductView for a product link, after
 * saving language and campaign to shared preferences, or passes the click URL to
 * UseMe.custom_tabs.
 */
package brinoria.diya_library.autoimageslider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaProductView;
import brinoria.diya_library.pojo.DiyaSliderItem;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 until items are added or renewed.
     */
    private List<DiyaSliderItem> mDiyaSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<DiyaSliderItem> sliderItems) {
        // The given list is kept by reference, not copied, so later addItem and deleteItem calls
        // change the caller's list too.
        this.mDiyaSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // The position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
        this.mDiyaSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(DiyaSliderItem sliderItem) {
        this.mDiyaSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.diya_layout_image_slider_item, null);
        return new SliderAdapterVH(vi);
    }


    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        DiyaSliderItem sliderItem = mDiyaSliderItems.get(position);

        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        // The placeholder and the error image are the same loading drawable, so a failed load
        // looks the same as one still in progress; centerCrop fills the view.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .placeholder(R.drawable.diya_image_loading)
                .error(R.drawable.diya_image_loading)
                .centerCrop()
                .into(viewHolder.imageViewBackground);

        // The listener captures this bind's sliderItem, and binding a reused holder again replaces
        // it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only a centered toast shows and nothing is opened.
                if (!UseMe.isNetworkAvailable(v.getContext())) {
                    UseMe.toast_center(v.getContext(), UseString.NET_CHECK);
                    return;
                }
                System.out.println("=== image url : " + sliderItem.getImageUrlClick());
                // Only links carrying this product marker are parsed; any other link opens in
                // custom tabs unchanged.
                if (sliderItem.getImageUrlClick().contains("single-product.php?pro_id")) {
                    String pro_id = "", lang = "", c = "";
                    // pick product id, campaign and language out of the link's query parts
                    if (sliderItem.getImageUrlClick().trim().length() > 0) {
                        for (String urls : sliderItem.getImageUrlClick().split("&")) {
                            System.out.println("== diya url : " + urls);
                            if (urls.contains("single-product.php?pro_id")) {
                                // Example: ".../single-product.php?pro_id=42&c=summer&lang=2"
                                // splits on & into three pieces; the first, cut from its last
                                // "pro_id=", gives "pro_id=42", and stripping the key leaves "42".
                                pro_id = urls.substring(urls.lastIndexOf("pro_id=")).trim().trim().replaceAll("pro_id=", "");
                            } else if (urls.contains("c=")) {
                                c = urls.trim().replaceAll("c=", "");
                            } else if (urls.contains("lang=")) {
                                lang = urls.trim().replaceAll("lang=", "");
                            }
                        }
                    }
                    System.out.println("== diya pro_id : " + pro_id);
                    System.out.println("== diya c : " + c);
                    System.out.println("== diya lang : " + lang);

                    // A language from the link is stored only if none is saved yet; a link without
                    // one overwrites the saved language with the "app_language_id_diya_store"
                    // meta-data value.
                    if (lang.trim().length() != 0) {
                        if (UseMe.diyaSharedPreference.getString(v.getContext(), "USER_LANGUAGE").trim().length() == 0) {
                            UseMe.diyaSharedPreference.putString(v.getContext(),"USER_LANGUAGE",lang);
                        }
                    } else {
                        UseMe.diyaSharedPreference.putString(v.getContext(), "USER_LANGUAGE", "" + UseMe.getContentFromMetaData(v.getContext(), "app_language_id_diya_store"));
                    }
                    // The saved campaign changes only when the link supplies one.
                    if (c.trim().length() != 0) {
                        UseMe.diyaSharedPreference.putString(v.getContext(), "USER_CAMPAIGN", "" + c);
                    }
                    // A link such as "pro_id=" with no value leaves pro_id empty, so the full URL
                    // opens in custom tabs instead of the product screen.
                    if (pro_id.trim().length() != 0) {
                        Intent intent = new Intent(v.getContext(), DiyaProductView.class);
                        intent.putExtra("activity_from", "from_slider");
                        intent.putExtra("product_id", "" + pro_id);
                        v.getContext().startActivity(intent);
                    } else {
                        UseMe.custom_tabs(v.getContext(), sliderItem.getImageUrlClick());
                    }
                } else {
                    UseMe.custom_tabs(v.getContext(), sliderItem.getImageUrlClick());
                }
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mDiyaSliderItems.size();
    }

    /**
     * Looks up the slider item's views once per inflation so that each bind can reuse them.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
