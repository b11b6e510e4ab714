// Stand-in for the image slider library's adapter (autoimageslider), which no registry here
// serves: makes and binds one view holder per slide; SliderView shows them.
package brinoria.diya_library.autoimageslider;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private final List<DataSetObserver> observers = new ArrayList<>();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    void registerObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
