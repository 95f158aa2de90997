/*
 * Shows the admin menu as a RecyclerView list and reports taps as a stream. Each bound row takes
 * its icon, label and activated state from the AdminMenuItem at that position. A click pushes that
 * item into a PublishSubject, which callers reach through selectedMenuItem. The list passed in is
 * kept by reference and returned by getMenuItems, so changes made through it show up the next time
 * rows are bound.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminMenuItemAdapter extends RecyclerView.Adapter<AdminMenuItemAdapter.ViewHolder> {

  private PublishSubject<AdminMenuItem> selectedMenuItemSubject = PublishSubject.create();

  private List<AdminMenuItem> menuItems;

  private Context context;

  private Map<Integer, Disposable> selectDisposables;

  public AdminMenuItemAdapter(List<AdminMenuItem> menuItems, Context context) {
    this.menuItems = menuItems;
    this.context = context;
    selectDisposables = new HashMap<>();
  }

  /**
   * A PublishSubject replays nothing, so only observers already subscribed when a row is tapped
   * receive that item.
   */
  public Observable<AdminMenuItem> selectedMenuItem() {
    return selectedMenuItemSubject;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.admin_menu_item_layout, parent, false);

    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    AdminMenuItem menuItem = menuItems.get(position);
    // The icon is unboxed to an int resource id here, so a null icon throws.
    holder.menuItem.setImageDrawable(context.getResources().getDrawable(menuItem.getIcon()));
    holder.cardView.setActivated(menuItem.getHighlighted());
    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedMenuItemSubject.onNext(menuItems.get(position));
      }
    });
    holder.label.setText(menuItem.getString());
  }

  @Override
  public int getItemCount() {
    // The count follows the live size of the shared list.
    return this.menuItems.size();
  }

  public List<AdminMenuItem> getMenuItems() {
    return menuItems;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.admin_menu_item)
    ImageView menuItem;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.label)
    TextView label;

    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the three @BindView fields through the matching _ViewBinding class,
      // which throws if a view is missing.
      ButterKnife.bind(this, itemView);
    }
  }
}
