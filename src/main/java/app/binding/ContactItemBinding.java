package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A phone contact row: thumbnail, initials, name and phone number.
 * Views of layout_item_list_contact, in the order the adapter passes them.
 */
public final class ContactItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivThumbail;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  public ContactItemBinding(@NonNull LinearLayout root, @NonNull ImageView ivThumbail,
      @NonNull TextView tvImageName, @NonNull TextView name, @NonNull TextView phone) {
    this.root = root;
    this.ivThumbail = ivThumbail;
    this.tvImageName = tvImageName;
    this.name = name;
    this.phone = phone;
  }
}
