/*
 * Shows a list of Bluetooth devices, one row per entry in devices, with the device name, a paired
 * status and an instruction line. onCreateViewHolder inflates the row layout, finds its three text
 * views and wraps them in a ThreeTextRowBinding held by BluetoothDeviceHolder. onBindViewHolder
 * then fills that binding from the device at the given position and attaches a
 * PositionClickListener built from this adapter and that position.
 */
package app.list

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ThreeTextRowBinding
import app.format.show
import com.elrodor.lantavik.R

class BluetoothDeviceAdapter(val devices: ArrayList<BluetoothDevice>): RecyclerView.Adapter<BluetoothDeviceAdapter.BluetoothDeviceHolder>() {

    /**
     * Set from the row's view on every bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Public and nullable, and nothing in this class reads it, so any code that takes it from the
     * adapter must handle null.
     */
    @JvmField var listener: OnItemRemoveListener? = null

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: BluetoothDeviceHolder, position: Int) {
        context = holder.itemView.context
        val bluetoothDevice = devices[position]
        val binding = holder.binding
        binding.textFirst.text = bluetoothDevice.name
        // A device that is not yet bonded (including one still bonding) shows no status and shows
        // the instruction text. A bonded one shows "paired" and hides the instruction.
        if (bluetoothDevice.bondState != BluetoothDevice.BOND_BONDED) {
            binding.textSecond.text = ""
            binding.textThird.show()
        } else if (bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
            binding.textSecond.text = context.getString(R.string.paired)
            binding.textThird.visibility = View.GONE
        }
        // The position is captured when the row is bound, so rows must be rebound after devices
        // are inserted or removed for their listeners to match.
        binding.rootView.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothDeviceHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_bluetooth,parent,false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that is absent; a layout lacking only tv_bluetooth_status fails with that name.
        var missingId = R.id.tv_bluetooth_name
        val nameText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_bluetooth_name)
        if (nameText != null) {
            missingId = R.id.tv_bluetooth_status
            val statusText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_bluetooth_status)
            if (statusText != null) {
                missingId = R.id.tv_instrucion
                val instructionText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_instrucion)
                if (instructionText != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val row = ThreeTextRowBinding(adapterLayout as LinearLayout, nameText, statusText, instructionText)
                    return BluetoothDeviceHolder(row)
                }
            }
        }
        val resourceName = adapterLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class BluetoothDeviceHolder(val binding: ThreeTextRowBinding): RecyclerView.ViewHolder(binding.rootView)

}
