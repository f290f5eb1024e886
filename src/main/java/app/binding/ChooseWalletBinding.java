/*
 * Inflates the wallet-choosing layout and collects its views: a scroll root, a category button,
 * income and spending cards, four linear layouts, a category spinner and two type labels. inflate
 * looks up each id in a fixed order and throws at the first one not found, so a returned binding
 * has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class ChooseWalletBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button addCategoryButton;

  @NonNull
  public final CardView incomeCard;

  @NonNull
  public final CardView spendingCard;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout recapTypeLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout walletListLayout;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final TextView incomeTypeText;

  @NonNull
  public final TextView expenseTypeText;

  /**
   * The constructor only assigns fields; inflate is the path that ensures none of them is null.
   */
  public ChooseWalletBinding(@NonNull NestedScrollView rootView, @NonNull Button addCategoryButton,
      @NonNull CardView incomeCard, @NonNull CardView spendingCard,
      @NonNull LinearLayout categoryLayout, @NonNull LinearLayout recapTypeLayout,
      @NonNull LinearLayout walletLayout, @NonNull LinearLayout walletListLayout,
      @NonNull Spinner categorySpinner, @NonNull TextView incomeTypeText,
      @NonNull TextView expenseTypeText) {
    this.rootView = rootView;
    this.addCategoryButton = addCategoryButton;
    this.incomeCard = incomeCard;
    this.spendingCard = spendingCard;
    this.categoryLayout = categoryLayout;
    this.recapTypeLayout = recapTypeLayout;
    this.walletLayout = walletLayout;
    this.walletListLayout = walletListLayout;
    this.categorySpinner = categorySpinner;
    this.incomeTypeText = incomeTypeText;
    this.expenseTypeText = expenseTypeText;
  }

  @NonNull
  public static ChooseWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false yields a detached tree. The layout_ attributes on the
    // XML root are not turned into LayoutParams until the caller adds the tree to a container.
    View rootView = inflater.inflate(R.layout.layout_choose_wallet, null, false);
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned right before each lookup, so at a break it names the view that failed. For
    // example, if cv_spending is absent, the button and income card found before it are discarded
    // and the message reports cv_spending.
    missingId: {
      id = R.id.btn_add_category;
      Button addCategoryButton = ViewFinder.findDescendantView(rootView, id);
      if (addCategoryButton == null) {
        break missingId;
      }

      id = R.id.cv_income;
      CardView incomeCard = ViewFinder.findDescendantView(rootView, id);
      if (incomeCard == null) {
        break missingId;
      }

      id = R.id.cv_spending;
      CardView spendingCard = ViewFinder.findDescendantView(rootView, id);
      if (spendingCard == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout categoryLayout = ViewFinder.findDescendantView(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_choose_recap_type;
      LinearLayout recapTypeLayout = ViewFinder.findDescendantView(rootView, id);
      if (recapTypeLayout == null) {
        break missingId;
      }

      id = R.id.ll_choose_wallet;
      LinearLayout walletLayout = ViewFinder.findDescendantView(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.ll_list_wallet;
      LinearLayout walletListLayout = ViewFinder.findDescendantView(rootView, id);
      if (walletListLayout == null) {
        break missingId;
      }

      id = R.id.spinner_kategori;
      Spinner categorySpinner = ViewFinder.findDescendantView(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.tv_type_pemasukkan;
      TextView incomeTypeText = ViewFinder.findDescendantView(rootView, id);
      if (incomeTypeText == null) {
        break missingId;
      }

      id = R.id.tv_type_pengeluaran;
      TextView expenseTypeText = ViewFinder.findDescendantView(rootView, id);
      if (expenseTypeText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView. Any other root type throws
      // ClassCastException here, after all ten lookups have passed.
      return new ChooseWalletBinding((NestedScrollView) rootView, addCategoryButton, incomeCard,
          spendingCard, categoryLayout, recapTypeLayout, walletLayout, walletListLayout,
          categorySpinner, incomeTypeText, expenseTypeText);
    }
    // Only a break reaches this line. getResourceName gives the package:type/entry name and throws
    // Resources.NotFoundException for an unknown id. The String may share the label's name because
    // Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a view therefore fails at inflation instead of leaving null in a @NonNull
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
