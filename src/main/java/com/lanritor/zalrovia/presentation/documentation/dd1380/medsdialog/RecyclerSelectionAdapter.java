/*
 * Backs a selectable list in a RecyclerView in which each data row shows one item's value and one
 * extra row at the end lets the user add a new item. User actions go out through three RxJava
 * subjects. A tap on a row marks it selected and emits the item. A long press asks for
 * confirmation and then emits the item to remove. A tap on the add row emits an empty Optional.
 * The adapter never changes its list in response to these events; a new list arrives only through
 * setItems, which redraws all rows.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.Optional;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RecyclerSelectionAdapter extends RecyclerView.Adapter<RecyclerSelectionAdapter.ViewHolder> {

  /**
   * View-type codes returned by getItemViewType and tested in onCreateViewHolder to choose between
   * the add layout and the normal item layout.
   */
  private int ADD_ITEM_TYPE = 0;

  private int NORMAL_ITEM = 1;

  private PublishSubject<RecyclerSelectionItem> selectedItemSubject = PublishSubject.create();

  private PublishSubject<RecyclerSelectionItem> removedItemSubject = PublishSubject.create();

  private PublishSubject<Optional> selectedNewItemSubject = PublishSubject.create();

  private String adapterType;

  /**
   * Held by reference from setItems, not copied, so later changes to the caller's list show up on
   * the next redraw or click; it must be non-null because getItemCount reads its size.
   */
  private List<RecyclerSelectionItem> items;

  /**
   * Selection is tracked by value string, not position, so it survives setItems, and every row
   * whose value equals it is highlighted.
   */
  private String selectedItemName;

  private Context context;

  public RecyclerSelectionAdapter(Context context, String adapterType) {
    this.context = context;
    this.adapterType = adapterType;
    items = new ArrayList<>();
  }

  public Observable<RecyclerSelectionItem> selectedItem() {
    return selectedItemSubject;
  }

  public Observable<RecyclerSelectionItem> removedItem() {
    return removedItemSubject;
  }

  public Observable<Optional> addItem() {
    return selectedNewItemSubject;
  }

  public void setItems(List<RecyclerSelectionItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public List<RecyclerSelectionItem> getItems() {
    return items;
  }

  public void setSelectedItem(String name) {
    selectedItemName = name;
    notifyDataSetChanged();
  }

  /**
   * Exact, case-sensitive equals on each item's value; returns false for an empty list.
   */
  public boolean contains(String itemName) {
    for (RecyclerSelectionItem item : items) {
      if (item.getValue()
              .equals(itemName)) {
        return true;
      }
    }
    return false;
  }

  public String getSelectedItemName() {
    return selectedItemName;
  }

  // The last row is always the "add item" entry.
  @Override public int getItemViewType(int position) {
    // Example: with three items getItemCount is 4, so positions 0 to 2 are normal rows and
    // position 3 is the add row; with no items the add row is the only row.
    if (position == getItemCount() - 1) {
      return ADD_ITEM_TYPE;
    } else {
      return NORMAL_ITEM;
    }
  }

  @Override public RecyclerSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewHolder holder;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    if (viewType == ADD_ITEM_TYPE) {
      View newItem = inflater.inflate(R.layout.recycler_view_add_item, parent, false);
      // The same ViewHolder class is used here, so recycler_view_add_item must also contain an
      // item_name TextView or the required binding fails.
      holder = new RecyclerSelectionAdapter.ViewHolder(newItem);

      // Each click subscription ends when the RecyclerView is detached, so holders stop emitting
      // into the subjects after that.
      RxView.clicks(newItem).takeUntil(RxView.detaches(parent)).subscribe(aVoid -> {
        selectedNewItemSubject.onNext(Optional.Empty);
      });
    } else {
      View item = inflater.inflate(R.layout.recycler_view_item, parent, false);
      holder = new RecyclerSelectionAdapter.ViewHolder(item);

      final RecyclerSelectionAdapter.ViewHolder holder1 = holder;

      // The position is read at click time and skipped when it is NO_POSITION, as for a holder
      // whose row has been removed, because items.get would throw on it; the item then comes from
      // the current list, not the one present when the holder was made.
      RxView.clicks(holder.itemView)
              .takeUntil(RxView.detaches(parent))
              .filter(aVoid -> holder1.getAdapterPosition() != RecyclerView.NO_POSITION)
              .map(aVoid -> items.get(holder1.getAdapterPosition()))
              .doOnNext(item1 -> {
                // Selection is set before the item is emitted, so subscribers already see the new
                // getSelectedItemName and a redraw has been requested.
                RecyclerSelectionAdapter.this.setSelectedItem(item1.getValue());
              })
              .subscribe(selectedItemSubject::onNext);

      // A long press on a row with a valid position opens the delete confirmation for that
      // position.
      RxView.longClicks(holder.itemView)
              .takeUntil(RxView.detaches(parent))
              .filter(aVoid -> holder1.getAdapterPosition() != RecyclerView.NO_POSITION)
              .subscribe(aVoid -> {
                promptDelete(holder1.getAdapterPosition());
              });
    }

    return holder;
  }

  @Override public void onBindViewHolder(RecyclerSelectionAdapter.ViewHolder holder, int position) {
    // The add row sits at position items.size(), so it is skipped here and keeps the content of
    // its own layout.
    if (position < items.size()) {
      RecyclerSelectionItem item = items.get(position);

      holder.name.setText(item.getValue());

      // With no selection every row gets the dark gray background; recycled holders need the else
      // branch to drop an earlier highlight.
      if (selectedItemName != null && item.getValue()
              .equals(selectedItemName)) {
        holder.itemView.setBackgroundColor(context.getResources()
                .getColor(R.color.holo_button_pressed));
      } else {
        holder.itemView.setBackgroundColor(context.getResources()
                .getColor(R.color.super_dark_gray));
      }
    }
  }

  @Override public int getItemCount() {
    return items.size() + 1;
  }

  /**
   * Yes reads the item at the captured position from the list as it is when Yes is tapped and
   * emits it; No only dismisses. Nothing is removed from items here.
   */
  public void promptDelete(int position) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setTitle("Delete " + adapterType);
    dialog.setMessage("Are you sure you would like to delete " +
            adapterType + " " + items.get(position)
            .getValue() + "?");
    dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        removedItemSubject.onNext(items.get(position));
        dialog.dismiss();
      }
    });

    AlertDialog dialog1 = dialog.create();
    dialog1.show();
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_name) TextView name;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
