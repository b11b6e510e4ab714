/*
 * Binds a list of books, each a map of server fields, to cards showing title, price and cover, and
 * turns a tap on a card into opening the book's app_url when a network is available. The count and
 * rows come from the list the caller passed in; subclasses reuse the holder and this binding.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

/** A row of book cards (title, price, cover); a tap opens the book's link. */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    final Context context;
    final ArrayList<HashMap<String, Object>> books;

    /**
     * The list is kept by reference, not copied: changes the caller makes show once the
     * RecyclerView is notified.
     */
    public BookAdapter(Context context, ArrayList<HashMap<String, Object>> books) {
        this.context = context;
        this.books = books;
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView cover;
        final TextView title, price;

        BookViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(ViewIds.bookCard);
            cover = itemView.findViewById(ViewIds.bookImage);
            title = itemView.findViewById(ViewIds.bookTitle);
            price = itemView.findViewById(ViewIds.discountAmount);
        }
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still gives the card its layout params.
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.book_card, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        final HashMap<String, Object> book = books.get(position);
        // String concatenation turns a missing key into the text "null" rather than throwing.
        holder.title.setText("" + book.get("title"));
        // The price is the rupee sign followed by discount_am exactly as sent, with no formatting:
        // 250 shows as ₹250.
        holder.price.setText("\u20B9" + book.get("discount_am"));
        // The placeholder shows while the cover loads and stays when the load fails, as for a
        // missing thumbnail_image.
        Glide.with(context).load("" + book.get("thumbnail_image")).placeholder(DrawableIds.image_placeholder).error(DrawableIds.image_placeholder).into(holder.cover);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, so a card bound offline still opens once
                // the network is back.
                if (AppUtils.isNetworkAvailable(context)) {
                    AppUtils.openLink(context, "" + book.get("app_url"));
                } else {
                    AppUtils.showToast(context, AppStrings.noInternet);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
