/*
 * Binds an existing receipt view tree to typed fields: store details, customer, date, price lines,
 * item count and the RecyclerView of items. bind does not inflate; it takes a root the caller
 * already holds and finds fifteen descendants by id in a fixed order. The first id not found ends
 * the lookups with an exception, so a returned binding has every field set. contentLayout is not
 * looked up; it is the root itself, so both fields refer to the same LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class ReceiptBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView storeImage;

  @NonNull
  public final LinearLayout notaLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout customerLayout;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView subTotalText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView storeAddressText;

  @NonNull
  public final TextView storeEmailText;

  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final TextView storePhoneText;

  @NonNull
  public final TextView storeWebText;

  @NonNull
  public final TextView totalItemText;

  /**
   * Fields are only assigned here; bind is the route that checks each view exists before calling
   * this constructor.
   */
  public ReceiptBinding(@NonNull LinearLayout rootView, @NonNull ImageView storeImage,
      @NonNull LinearLayout notaLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout customerLayout, @NonNull RecyclerView itemsRecycler,
      @NonNull TextView dateText, @NonNull TextView customerNameText,
      @NonNull TextView discountText, @NonNull TextView subTotalText, @NonNull TextView totalText,
      @NonNull TextView storeAddressText, @NonNull TextView storeEmailText,
      @NonNull TextView storeNameText, @NonNull TextView storePhoneText,
      @NonNull TextView storeWebText, @NonNull TextView totalItemText) {
    this.rootView = rootView;
    this.storeImage = storeImage;
    this.notaLayout = notaLayout;
    this.contentLayout = contentLayout;
    this.customerLayout = customerLayout;
    this.itemsRecycler = itemsRecycler;
    this.dateText = dateText;
    this.customerNameText = customerNameText;
    this.discountText = discountText;
    this.subTotalText = subTotalText;
    this.totalText = totalText;
    this.storeAddressText = storeAddressText;
    this.storeEmailText = storeEmailText;
    this.storeNameText = storeNameText;
    this.storePhoneText = storePhoneText;
    this.storeWebText = storeWebText;
    this.totalItemText = totalItemText;
  }

  @NonNull
  public static ReceiptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set right before each lookup, so a break leaves it at the failing view's id. If
    // tv_price_total is absent, the eight views found before it are dropped and the message names
    // tv_price_total.
    missingId: {
      id = R.id.iv_store_image;
      ImageView storeImage = ViewFinder.findDescendantView(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.ll_nota;
      LinearLayout notaLayout = ViewFinder.findDescendantView(rootView, id);
      if (notaLayout == null) {
        break missingId;
      }

      // This cast comes after the first two lookups. With a root of the wrong type, a missing
      // iv_store_image or ll_nota still gives the missing-view error; if both exist, the cast
      // throws ClassCastException before any later check.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ll_pelanggan;
      LinearLayout customerLayout = ViewFinder.findDescendantView(rootView, id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.rv_nota;
      RecyclerView itemsRecycler = ViewFinder.findDescendantView(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.tv_date_printed;
      TextView dateText = ViewFinder.findDescendantView(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_pelanggan_name;
      TextView customerNameText = ViewFinder.findDescendantView(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = R.id.tv_price_discount;
      TextView discountText = ViewFinder.findDescendantView(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tv_price_sub_total;
      TextView subTotalText = ViewFinder.findDescendantView(rootView, id);
      if (subTotalText == null) {
        break missingId;
      }

      id = R.id.tv_price_total;
      TextView totalText = ViewFinder.findDescendantView(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tv_store_addr;
      TextView storeAddressText = ViewFinder.findDescendantView(rootView, id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.tv_store_email;
      TextView storeEmailText = ViewFinder.findDescendantView(rootView, id);
      if (storeEmailText == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView storeNameText = ViewFinder.findDescendantView(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.tv_store_phone;
      TextView storePhoneText = ViewFinder.findDescendantView(rootView, id);
      if (storePhoneText == null) {
        break missingId;
      }

      id = R.id.tv_store_web;
      TextView storeWebText = ViewFinder.findDescendantView(rootView, id);
      if (storeWebText == null) {
        break missingId;
      }

      id = R.id.tv_total_item;
      TextView totalItemText = ViewFinder.findDescendantView(rootView, id);
      if (totalItemText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same object already held in
      // contentLayout.
      return new ReceiptBinding((LinearLayout) rootView, storeImage, notaLayout, contentLayout,
          customerLayout, itemsRecycler, dateText, customerNameText, discountText, subTotalText,
          totalText, storeAddressText, storeEmailText, storeNameText, storePhoneText, storeWebText,
          totalItemText);
    }
    // Only a break reaches this line. getResourceName returns the package:type/entry form of the
    // id and itself throws Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps a missing view from ever reaching a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
