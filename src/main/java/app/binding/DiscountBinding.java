/*
 * Builds the shopping calculator screen's binding by inflating the layout and walking it once in
 * the private constructor, which only inflate calls. The nested holders Header, HeaderStock and
 * Invoice each receive their included subview and look up their own ids only beneath it. The
 * receipt part goes to ReceiptBinding.bind instead. Every lookup goes through find, so the first
 * missing id anywhere, on the screen or in a nested part, throws a NullPointerException naming it
 * and no binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;
import com.google.android.gms.ads.AdView;

/**
 * The shopping calculator screen (activity_kalkulator_belanja): the cart, the totals, the change
 * and discount rows, the invoice card (invoice) and the printable receipt (nota).
 */
public final class DiscountBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final Header header;
    @NonNull public final HeaderStock headerStock;
    @NonNull public final LinearLayout llEmpty;
    @NonNull public final RecyclerView rvListStockTerpilih;
    @NonNull public final Button btnAddBarang;
    @NonNull public final LinearLayout llRekapTotal;
    @NonNull public final TextView tvTotalBelanja;
    @NonNull public final ImageView ivDashTotalBelanja;
    @NonNull public final LinearLayout llTotalDiscount;
    @NonNull public final TextView tvTotalDiscount;
    @NonNull public final LinearLayout llHitungKembalian;
    @NonNull public final LinearLayout llHitungKembalianA;
    @NonNull public final TextView tvTotalUangBayar;
    @NonNull public final LinearLayout llHitungKembalianB;
    @NonNull public final TextView tvUangKembaliLbl;
    @NonNull public final TextView tvTotalUangKembali;
    @NonNull public final LinearLayout llAdditionalAction;
    @NonNull public final LinearLayout llAturDiskon;
    @NonNull public final TextView tvHitungKembalian;
    @NonNull public final LinearLayout llBtnNota;
    @NonNull public final LinearLayout llPrintInvoice;
    @NonNull public final LinearLayout llKirimInvoice;
    @NonNull public final TextView tvSendInvoice;
    @NonNull public final Button btnSelesai;
    @NonNull public final Invoice invoice;
    @NonNull public final ReceiptBinding nota;
    @NonNull public final AdView adView;

    /** The screen's title bar: back button and title. */
    public static final class Header {
        @NonNull public final LinearLayout root;
        @NonNull public final ImageView button;
        @NonNull public final TextView title;

        /**
         * Searches only under v, so R.id.button and R.id.title resolve inside the header include
         * even if the same ids also appear elsewhere on the screen.
         */
        Header(@NonNull View v) {
            // The cast needs the include's top element to be a LinearLayout; HeaderStock and
            // Invoice make the same cast on their own views.
            root = (LinearLayout) v;
            button = find(v, R.id.button);
            title = find(v, R.id.title);
        }
    }

    /** Column titles above the cart list. */
    public static final class HeaderStock {
        @NonNull public final LinearLayout root;
        @NonNull public final TextView tvNo;
        @NonNull public final TextView tvPrice;
        @NonNull public final TextView stockReminder;
        @NonNull public final ImageView addButton;

        /**
         * The four ids are checked in field order, so a missing tv_no is reported before a missing
         * add_button.
         */
        HeaderStock(@NonNull View v) {
            root = (LinearLayout) v;
            tvNo = find(v, R.id.tv_no);
            tvPrice = find(v, R.id.tv_price);
            stockReminder = find(v, R.id.stock_reminder);
            addButton = find(v, R.id.add_button);
        }
    }

    /** The invoice card shared as an image. */
    public static final class Invoice {
        @NonNull public final LinearLayout root;
        @NonNull public final CardView cvInvoice;
        @NonNull public final ImageView ivBusinessLogo;
        @NonNull public final TextView tvBusinessName;
        @NonNull public final TextView tvBusinessAddress;
        @NonNull public final TextView invoiceNumberText;
        @NonNull public final TextView invoiceDateText;
        @NonNull public final LinearLayout receiverLayout;
        @NonNull public final TextView receiverText;
        @NonNull public final RecyclerView rvListBarang;
        @NonNull public final TextView subtotalText;
        @NonNull public final LinearLayout discountLayout;
        @NonNull public final TextView discountText;
        @NonNull public final TextView shippingText;
        @NonNull public final LinearLayout paidAmountLayout;
        @NonNull public final TextView paidAmountText;
        @NonNull public final TextView grandTotalText;
        @NonNull public final TextView noteText;
        @NonNull public final TextView bankText;
        @NonNull public final RecyclerView rvListBank;

        /**
         * Makes nineteen lookups beneath the invoice include, in field order. When several ids are
         * missing, the message names the first one, and cv_invoice is checked first.
         */
        Invoice(@NonNull View v) {
            root = (LinearLayout) v;
            cvInvoice = find(v, R.id.cv_invoice);
            ivBusinessLogo = find(v, R.id.iv_business_logo);
            tvBusinessName = find(v, R.id.tv_business_name);
            tvBusinessAddress = find(v, R.id.tv_business_address);
            invoiceNumberText = find(v, R.id.invoice_number_text);
            invoiceDateText = find(v, R.id.invoice_date_text);
            receiverLayout = find(v, R.id.receiver_layout);
            receiverText = find(v, R.id.receiver_text);
            rvListBarang = find(v, R.id.rv_list_barang);
            subtotalText = find(v, R.id.subtotal_text);
            discountLayout = find(v, R.id.discount_layout);
            discountText = find(v, R.id.discount_text);
            shippingText = find(v, R.id.shipping_text);
            paidAmountLayout = find(v, R.id.paid_amount_layout);
            paidAmountText = find(v, R.id.paid_amount_text);
            grandTotalText = find(v, R.id.grand_total_text);
            noteText = find(v, R.id.note_text);
            bankText = find(v, R.id.bank_text);
            rvListBank = find(v, R.id.rv_list_bank);
        }
    }

    /**
     * Lookups run in the order written. Since each field is final and assigned once, a throw at
     * any step abandons the half-built object before inflate can return it.
     */
    private DiscountBinding(@NonNull View v) {
        root = (LinearLayout) v;
        // find returns the include's own root view, which Header then searches. A missing header
        // include therefore fails here, before any of its inner ids are tried.
        header = new Header(find(v, R.id.header));
        headerStock = new HeaderStock(find(v, R.id.header_stock));
        llEmpty = find(v, R.id.ll_empty);
        rvListStockTerpilih = find(v, R.id.rv_list_stock_terpilih);
        btnAddBarang = find(v, R.id.btn_add_barang);
        llRekapTotal = find(v, R.id.ll_rekap_total);
        tvTotalBelanja = find(v, R.id.tv_total_belanja);
        ivDashTotalBelanja = find(v, R.id.iv_dash_total_belanja);
        llTotalDiscount = find(v, R.id.ll_total_discount);
        tvTotalDiscount = find(v, R.id.tv_total_discount);
        llHitungKembalian = find(v, R.id.ll_hitung_kembalian);
        llHitungKembalianA = find(v, R.id.ll_hitung_kembalian_a);
        tvTotalUangBayar = find(v, R.id.tv_total_uang_bayar);
        llHitungKembalianB = find(v, R.id.ll_hitung_kembalian_b);
        tvUangKembaliLbl = find(v, R.id.tv_uang_kembali_lbl);
        tvTotalUangKembali = find(v, R.id.tv_total_uang_kembali);
        llAdditionalAction = find(v, R.id.ll_additional_action);
        llAturDiskon = find(v, R.id.ll_atur_diskon);
        tvHitungKembalian = find(v, R.id.tv_hitung_kembalian);
        llBtnNota = find(v, R.id.ll_btn_nota);
        llPrintInvoice = find(v, R.id.ll_print_invoice);
        llKirimInvoice = find(v, R.id.ll_kirim_invoice);
        tvSendInvoice = find(v, R.id.tv_send_invoice);
        btnSelesai = find(v, R.id.btn_selesai);
        invoice = new Invoice(find(v, R.id.invoice));
        // nota is built by ReceiptBinding.bind from the found view, not by a nested class like the
        // other parts.
        nota = ReceiptBinding.bind(find(v, R.id.nota));
        adView = find(v, R.id.adView);
    }

    @NonNull
    public static DiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached. The constructor then casts the result to
        // LinearLayout, so the layout's top element must be one.
        return new DiscountBinding(inflater.inflate(R.layout.activity_kalkulator_belanja, null, false));
    }

    /**
     * The cast to T is unchecked and T comes from the assignment target. A view of the wrong class
     * therefore fails with ClassCastException at the caller's assignment, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the package:type/name form of the missing id for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
