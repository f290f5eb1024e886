/*
 * Handles a click in one of two modes fixed by the constructor. The first marks a Recap as type
 * "i" and restyles a wallet chooser. The second flips a caller-owned BooleanRef and recolours a
 * check icon. Both modes share one colour pair and untyped fields, which onClick casts back.
 */
package app.listeners

import android.view.View
import app.binding.ChooseWalletBinding
import app.binding.ActionYesNoDialog
import app.db.entity.Recap
import kotlin.jvm.internal.Ref

class ActionClickListener : View.OnClickListener {
    /**
     * Set to 0 by the Recap constructor and to 1 by the BooleanRef constructor. onClick treats any
     * value other than 0 like 1.
     */
    private val action: Int
    /**
     * Kept as Any so both constructors can share it. onClick casts target and binding to the types
     * that match action, so the pair must come from the same constructor.
     */
    private val target: Any
    private val binding: Any
    private val unSelectedColor: Int
    private val selectedColor: Int

    constructor(item: Recap, wB: ChooseWalletBinding, unSelectedColor: Int, selectedColor: Int) {
        action = 0
        this.target = item
        this.binding = wB
        this.unSelectedColor = unSelectedColor
        this.selectedColor = selectedColor
    }

    constructor(isReduceStock: Ref.BooleanRef, binding: ActionYesNoDialog, unSelectedColor: Int, selectedColor: Int) {
        action = 1
        this.target = isReduceStock
        this.binding = binding
        this.unSelectedColor = unSelectedColor
        this.selectedColor = selectedColor
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val item = target as Recap
                val wB = binding as ChooseWalletBinding
                // Changes the caller's Recap instance in place, so the new type is seen by every
                // holder of that instance.
                item.type = "i"
                wB.apply {
                    incomeCard.setCardBackgroundColor(unSelectedColor)
                    incomeTypeText.setTextColor(selectedColor)
                    spendingCard.setCardBackgroundColor(selectedColor)
                    expenseTypeText.setTextColor(unSelectedColor)
                    // The wallet section stays visible after this, since nothing in this listener
                    // hides it again.
                    walletLayout.visibility = View.VISIBLE
                }
            }

            else -> {
                // The BooleanRef is shared with the code that built the dialog, which reads
                // element later to learn the choice.
                val isReduceStock = target as Ref.BooleanRef
                val reduceStockBinding = binding as ActionYesNoDialog
                // Toggle the icon tint and flip the flag
                var newState = false
                if (isReduceStock.element) {
                    reduceStockBinding.checkIcon.setColorFilter(unSelectedColor)
                } else {
                    reduceStockBinding.checkIcon.setColorFilter(selectedColor)
                    newState = true
                }
                // For example, element true gives the icon unSelectedColor and becomes false,
                // while false gives selectedColor and becomes true.
                isReduceStock.element = newState
            }
        }
    }

}
