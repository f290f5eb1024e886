/*
 * Lists contacts by name and phone next to a text avatar of their initials, and passes the tapped
 * contact object, not its position, to an optional listener. The palette is read once, when the
 * adapter is created. Each bind fills the texts, hides the thumbnail image in favour of the
 * initials view, and gives that view a randomly chosen palette background. onCreateViewHolder
 * builds the four-view binding by hand and fails if any view is missing.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContactItemBinding
import app.format.show
import app.model.UserProfile
import app.lantavik.util.ColorPalette
import com.elrodor.lantavik.R

class ContactAdapter(private val myDataset: ArrayList<UserProfile>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var listener : OnContactClickListener? = null
    /**
     * Fetched once per adapter. Its entries are used as background resource ids for the initials
     * view.
     */
    private val colors = ColorPalette.getColors()

    class ContactViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return myDataset.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContactViewHolder
        val context = viewHolder.binding.root.context

        val item = myDataset[position]
        val binding = viewHolder.binding
        with(binding) {
            name.text = item.name
            phone.text = item.phone
            tvImageName.show()
            // The thumbnail image is hidden on every bind, and the initials view takes its place.
            ivThumbail.visibility = View.GONE
            // Initials: first letter of the name plus the letter after the first space
            val fullName = item.name ?: ""
            var initials = ""
            if (fullName.isNotEmpty()) {
                // Letters keep their case. "fox" gives "f", "Red Fox Den" gives "RF" and "red fox"
                // gives "rf". A name ending in its only space, such as "Red ", gives just "R",
                // because getOrNull returns null past the end.
                initials = if (!fullName.contains(" ")) {
                    fullName.first().toString()
                } else {
                    val spaceIndex = fullName.indexOf(" ")
                    fullName.first().toString() + fullName.getOrNull(spaceIndex + 1)?.toString().orEmpty()
                }
            }
            tvImageName.text = initials
            // Picks a random index in 0..size-1 on every bind, so an avatar's colour can change
            // when the row is rebound. An empty palette would make first() throw
            // NoSuchElementException.
            tvImageName.setBackgroundResource(colors[(0..(colors.size - 1)).shuffled().first()])
            root.setOnClickListener {
                // The lambda captures the item bound at this moment and hands that contact object
                // to the listener.
                listener?.onItemClick(item)
            }
        }
    }

    /**
     * Inflates without attaching, then checks the four children in order. missingId names the
     * first one not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_contact, parent, false)
        // Id of the first view that could not be found
        var missingId = R.id.iv_thumbail
        val ivThumbail = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_thumbail)
        if (ivThumbail != null) {
            missingId = R.id.tv_image_name
            val tvImageName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_image_name)
            if (tvImageName != null) {
                missingId = R.id.tv_name
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
                if (name != null) {
                    missingId = R.id.tv_phone
                    val phone = ViewBindings.findChildViewById<TextView>(view, R.id.tv_phone)
                    if (phone != null) {
                        return ContactViewHolder(ContactItemBinding(view as LinearLayout, ivThumbail, tvImageName, name, phone))
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
