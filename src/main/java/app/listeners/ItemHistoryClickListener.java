/*
 * Click listener that marks a Recap with type "o", recolours the spending and income cards and
 * their labels in a ChooseWalletBinding, and then reveals the wallet layout. The colours are fixed
 * at construction, so every click applies the same three values.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.binding.ChooseWalletBinding;
import app.db.entity.Recap;
import app.format.ViewExtensions;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHistoryClickListener implements View.OnClickListener {
    public final Recap itemHistory;
    public final ChooseWalletBinding binding;
    /**
     * Colour ints passed straight to setCardBackgroundColor and setTextColor. textColor is used
     * twice: as the expense label colour and as the income card background.
     */
    public final int backgroundColor;
    public final int textColor;
    public final int accentColor;

    public ItemHistoryClickListener(Recap itemHistory, ChooseWalletBinding binding, int backgroundColor, int textColor, int accentColor) {
        this.itemHistory = itemHistory;
        this.binding = binding;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
    }

    @Override
    public final void onClick(View view) {
        Recap itemHistory = this.itemHistory;
        ChooseWalletBinding binding = this.binding;
        int backgroundColor = this.backgroundColor;
        int textColor = this.textColor;
        int accentColor = this.accentColor;
        int i = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(itemHistory, "$itemHistory");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        // The Recap is changed in place and nothing is saved here, so the caller's object carries
        // type "o" from this click on.
        itemHistory.setType("o");
        CardView cardView = binding.spendingCard;
        cardView.setCardBackgroundColor(backgroundColor);
        TextView textView = binding.expenseTypeText;
        textView.setTextColor(textColor);
        CardView cardView2 = binding.incomeCard;
        cardView2.setCardBackgroundColor(textColor);
        TextView textView2 = binding.incomeTypeText;
        textView2.setTextColor(accentColor);
        LinearLayout linearLayout = binding.walletLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "llChooseWallet");
        ViewExtensions.show(linearLayout);
    }
}
