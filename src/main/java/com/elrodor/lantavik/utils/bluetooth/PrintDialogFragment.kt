/*
 * Shows a receipt preview in a bottom sheet, lists paired and nearby Bluetooth devices, and prints
 * the receipt to a chosen device as a raster image. onCreateView builds the binding that every
 * later step reads. onViewCreated fills the receipt from items, customerName, discount and
 * storeInfo, registers the broadcast receiver, and starts listing and discovery. The receiver
 * keeps listBluetooth and its adapter current as devices are found, Bluetooth turns on or a bond
 * completes. Picking a device, reported through onItemRemove, either starts pairing or opens an
 * RFCOMM socket on a worker thread; printReceipt then writes to that socket's stream.
 */
package com.elrodor.lantavik.utils.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListStateBinding
import app.binding.ReceiptBinding
import app.db.entity.StockItem
import app.list.BluetoothDeviceAdapter
import app.list.NotaItemAdapter
import app.list.OnItemRemoveListener
import app.model.BusinessInfo
import app.permission.PermissionHelper
import app.lantavik.util.TextFormatter
import app.util.ViewFinder
import com.elrodor.lantavik.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

class PrintDialogFragment(
    listBarang: ArrayList<StockItem>,
    private val storeInfo: BusinessInfo
) : BottomSheetDialogFragment(), OnItemRemoveListener {
    /**
     * customerName and discount are read only once, in onViewCreated. They must be set before the
     * view is created, and later changes do not update the preview.
     */
    var customerName = ""
    var discount = 0.0

    /**
     * This is the same list object the caller passed in; no copy is made.
     */
    private val items: ArrayList<StockItem> = listBarang
    /**
     * This list is shared by the receiver, loadBondedDevices and adapterBluetooth. Adapter
     * positions index straight into it.
     */
    private var listBluetooth: ArrayList<BluetoothDevice> = arrayListOf()
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var socket: BluetoothSocket? = null
    /**
     * Set on the worker thread after a successful connect. It is read by printReceipt and closed
     * in onDestroyView.
     */
    private var outputStream: OutputStream? = null

    lateinit var adapterItemNota: NotaItemAdapter
    lateinit var adapterBluetooth: BluetoothDeviceAdapter

    companion object{
        const val DEFAULT_FLAG = 0
    }

    /**
     * position indexes listBluetooth. For a bonded device, the previous socket is closed and a new
     * RFCOMM socket is made with a fixed service UUID. For an unbonded device, only pairing
     * starts. When the bond completes, the receiver rebuilds the list, and the device must be
     * picked again before anything prints.
     */
    override fun onItemRemove(position: Int) {
        val device = listBluetooth[position]
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            closeSocket(socket)
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
            binding.emptyText.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            bluetoothAdapter?.cancelDiscovery()
            if (socket == null || !socket!!.isConnected) {
                // The socket is captured in a local so the thread keeps its own reference even if
                // a later selection replaces the field.
                val current = socket!!
                // connect() blocks, so it runs on a new thread. On success the new stream is
                // stored and the receipt printed. On IOException the error is logged and only this
                // socket is closed.
                Thread {
                    try {
                        current.connect()
                        outputStream = current.outputStream
                        if (outputStream != null) {
                            printReceipt()
                        }
                    } catch (e: IOException) {
                        Log.e("SignInActivity","IOException: $e")
                        closeSocket(current)
                    }
                }.start()
            } else {
                // This branch reuses the stream stored by an earlier connect.
                if (outputStream != null) {
                    printReceipt()
                }
            }
        } else {
            device.createBond()
        }
    }

    /**
     * A null target does nothing. Close failures are only logged, so callers carry on.
     */
    private fun closeSocket(target: BluetoothSocket?) {
        try {
            target?.close()
        } catch (e: IOException) {
            Log.e("SignInActivity","IOException: $e")
        }
    }

    /**
     * The result is ignored. Once Bluetooth turns on, discovery resumes through the receiver's
     * STATE_ON branch instead. The launcher is registered as a field initializer, so registration
     * happens while the fragment is being constructed.
     */
    private val enableBluetoothLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothDevice.ACTION_FOUND == intent.action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE)
                // Skips nameless devices and devices already listed.
                if (device != null && !device.name.isNullOrEmpty() && !listBluetooth.contains(device)) {
                    listBluetooth.add(device)
                    adapterBluetooth.notifyDataSetChanged()
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val state: Int = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    // On STATE_ON, bonded devices are listed before discovery starts, so paired
                    // devices appear first. All other states except TURNING_ON are ignored.
                    BluetoothAdapter.STATE_ON -> {
                        binding.emptyText.text = getString(R.string.discovering_bluetooth)
                        loadBondedDevices()
                        bluetoothAdapter?.startDiscovery()
                    }

                    BluetoothAdapter.STATE_TURNING_ON -> {
                        binding.emptyText.text = getString(R.string.activating_bluetooth)
                    }
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED == intent.action) {
                System.out.println("BluetoothStatus ACTION_ACL_CONNECTED ")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == intent.action) {
                System.out.println("BluetoothStatus ACTION_ACL_DISCONNECTED ")
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                if (device != null && device.bondState == BluetoothDevice.BOND_BONDED) {
                    // A finished bond clears the list and rebuilds it. The newly bonded device
                    // returns through bondedDevices.
                    listBluetooth.clear()
                    binding.emptyText.text = getString(R.string.discovering_bluetooth)
                    loadBondedDevices()
                    bluetoothAdapter?.startDiscovery()
                }
            }
        }
    }

    /**
     * Adds each named bonded device not already listed, notifying the adapter after each addition.
     * With a null adapter nothing is added.
     */
    private fun loadBondedDevices() {
        val pairedDevices = bluetoothAdapter?.bondedDevices
        pairedDevices?.forEach { device ->
            if (!device?.name.isNullOrEmpty() && !listBluetooth.contains(device)) {
                listBluetooth.add(device)
                adapterBluetooth.notifyDataSetChanged()
            }
        }
    }

    lateinit var binding: ListStateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of the super call is discarded. The sheet's view comes from the inflated
        // layout below.
        super.onCreateView(inflater, container, savedInstanceState)
        // Each required view is checked in turn, and missingId is updated before each lookup, so
        // the exception names the first view absent. The layout's root view must be a FrameLayout.
        val root = layoutInflater.inflate(R.layout.activity_print, null, false)
        var missingId = R.id.image
        val image = ViewFinder.findChildViewById<ImageView>(root, R.id.image)
        if (image != null) {
            missingId = R.id.layout_nota
            val layoutNota = ViewFinder.findChildViewById<View>(root, R.id.layout_nota)
            if (layoutNota != null) {
                val contentInclude = ReceiptBinding.bind(layoutNota)
                missingId = R.id.progress_discover
                val progressBar = ViewFinder.findChildViewById<ProgressBar>(root, R.id.progress_discover)
                if (progressBar != null) {
                    missingId = R.id.rv_list_bluetooth
                    val recyclerView = ViewFinder.findChildViewById<RecyclerView>(root, R.id.rv_list_bluetooth)
                    if (recyclerView != null) {
                        missingId = R.id.tv_bluetooth_status
                        val emptyText = ViewFinder.findChildViewById<TextView>(root, R.id.tv_bluetooth_status)
                        if (emptyText != null) {
                            binding = ListStateBinding(
                                root as FrameLayout, image, contentInclude,
                                progressBar, recyclerView, emptyText
                            )
                            return binding.rootView
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            adapterBluetooth = BluetoothDeviceAdapter(listBluetooth)
            adapterBluetooth.listener = this@PrintDialogFragment
            recyclerView.adapter = adapterBluetooth

            with(contentInclude) {
                // The customer row is hidden when the name is empty.
                val validCustomer = customerName.isNotEmpty()
                customerLayout.visibility = if (validCustomer) View.VISIBLE else View.GONE
                if (validCustomer) customerNameText.text = customerName

                adapterItemNota = NotaItemAdapter(this@PrintDialogFragment.items)
                itemsRecycler.adapter = adapterItemNota
                adapterItemNota.notifyDataSetChanged()

                totalItemText.text =  "${this@PrintDialogFragment.items.size} Item"

                // Example: item A (priceSell 5000, stockSelected 2) and item B (3000, 1) give a
                // subtotal of 13000. With a discount of 1000, the total is 12000.
                val subTotal = this@PrintDialogFragment.items.map {
                    it.priceSell * it.stockSelected
                }.sum().toDouble()

                val total = subTotal - discount

                subTotalText.text = TextFormatter.formatRupiah(subTotal)
                discountText.text = TextFormatter.formatRupiah(discount)
                totalText.text  = TextFormatter.formatRupiah(total)

                // Passes the current time in epoch seconds, since milliseconds are divided by
                // 1000.
                dateText.text = TextFormatter.formatDate(
                    System.currentTimeMillis() / 1000,
                    "dd MMMM yyyy HH:mm"
                )

                storeNameText.text = this@PrintDialogFragment.storeInfo.bisnisName
                storeAddressText.text = this@PrintDialogFragment.storeInfo.bisnisAddr
                storePhoneText.text = "Telp/Hp: ${this@PrintDialogFragment.storeInfo.bisnisPhone}"
                storeEmailText.text = this@PrintDialogFragment.storeInfo.bisnisEmail

                // The web row is hidden when the value is null or empty.
                val validWeb = !this@PrintDialogFragment.storeInfo.bisnisWeb.isNullOrEmpty()
                storeWebText.visibility = if (validWeb) View.VISIBLE else View.GONE
                if (validWeb) storeWebText.text = this@PrintDialogFragment.storeInfo.bisnisWeb

                val base64Image = this@PrintDialogFragment.storeInfo.bisnisLogo.toString()
                val validLogo = base64Image.isNotEmpty()
                storeImage.visibility = if (validLogo) View.VISIBLE else View.GONE
                if (validLogo) {
                    storeImage.setImageBitmap(
                        try {
                            // Keeps only the text after the first comma, so a prefix such as
                            // "data:image/png;base64," is dropped. With no comma, indexOf returns
                            // -1 and substring(0) keeps the whole string.
                            val base64Data = base64Image.substring(base64Image.indexOf(",") + 1)
                            val decodedBytes =
                                Base64.decode(base64Data, Base64.DEFAULT)

                            BitmapFactory.decodeByteArray(
                                decodedBytes, 0,
                                decodedBytes.size
                            )
                        } catch (e: Exception) {
                            // A decode failure sets a null bitmap, which leaves the visible image
                            // view empty.
                            null
                        }
                    )
                }
            }
        }

        // The receiver is registered on the host activity and unregistered in onDestroy.
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        activity?.registerReceiver(bluetoothReceiver, filter)

        // 10 is the request code that onRequestPermissionsResult checks.
        PermissionHelper.checkPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION, 10)

        // The adapter must be set before loadBondedDevices, which returns nothing while it is
        // null.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        loadBondedDevices()
        checkBluetoothAndDiscover()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Discovery is retried only when the first requested permission was granted.
        if (requestCode == 10) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBluetoothAndDiscover()
            }
        }
    }

    /**
     * There are three cases. If Bluetooth is on, discovery starts. If it is off, the user is asked
     * to enable it. If there is no adapter, the sheet closes with a toast.
     */
    private fun checkBluetoothAndDiscover() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter!!.isEnabled) {
                binding.emptyText.text = getString(R.string.discovering_bluetooth)
                bluetoothAdapter?.startDiscovery()
            } else {
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBluetoothLauncher.launch(enableIntent, null)
            }
        } else {
            dialog?.dismiss()
            Toast.makeText(
                requireContext(),
                getString(R.string.bluetooth_not_suppoerted),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration made in onViewCreated.
        activity?.unregisterReceiver(bluetoothReceiver)
    }

    private val lineFeed = byteArrayOf(0x0A)

    /**
     * Write failures are only printed. A null stream writes nothing.
     */
    private fun writeLineFeed() {
        try {
            outputStream?.write(lineFeed)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The stream is flushed and closed when the view goes away.
            outputStream?.flush()
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The receipt view must already be laid out: a zero width or height makes createBitmap throw.
     * The background is drawn first, or white if there is none, so transparent areas read as light
     * pixels.
     */
    @Throws(IOException::class)
    private fun printReceipt() {
        val receiptLayout = binding.contentInclude.rootView
        val bitmap = Bitmap.createBitmap(receiptLayout.width, receiptLayout.height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = receiptLayout.background
        if (background != null) {
            background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        receiptLayout.draw(canvas)

        // The bitmap is scaled to 384 pixels wide, keeping the aspect ratio. Example: a 768×1200
        // view gives a scaleFactor of 0.5 and a 384×600 bitmap.
        val maxWidth = 384
        val scaleFactor = maxWidth / bitmap.width.toDouble()
        val maxHeight = (bitmap.height * scaleFactor).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false)

        outputStream?.let { stream ->
            val width: Int = scaledBitmap.width
            val height: Int = scaledBitmap.height
            var k = 0
            // Width is sent in bytes and height in rows, each split into a low byte and a high
            // byte. Example: width 384 gives byteWidth 48, so widthLeft is 0 and widthRight is 48.
            // Height 600 gives heightLeft 2 and heightRight 88.
            val byteWidth = Math.ceil((width / 8.0f).toDouble()).toInt()
            val widthLeft: Int = byteWidth / 256
            val widthRight: Int = byteWidth - widthLeft * 256
            val heightLeft: Int = height / 256
            val heightRight: Int = height - heightLeft * 256

            // ESC/POS raster bit image command (GS v 0) followed by width and height
            val commandBytes = byteArrayOf(
                0x1D, 0x76, 0x30, 0x00,
                widthRight.toByte(), widthLeft.toByte(), heightRight.toByte(), heightLeft.toByte()
            )

            // The buffer is the 8 header bytes plus one byte per 8 pixels of each row. Example: 8
            // + 48×600 = 28808 bytes.
            val imageBytes = ByteArray(commandBytes.size + byteWidth * height)
            System.arraycopy(commandBytes, 0, imageBytes, 0, commandBytes.size)
            k += commandBytes.size

            for (i in 0 until height) {
                // Each run of 8 pixels, read left to right, becomes one byte, with the leftmost
                // pixel as the most significant bit. Positions past the right edge are padded with
                // 0.
                for (j in 0 until width step 8) {
                    val valuesInt8 = StringBuilder()
                    for (n in 0 until 8) {
                        if (j + n < width) {
                            val colour = scaledBitmap.getPixel(j + n, i)
                            val red = colour shr 16 and 0xff
                            val green = colour shr 8 and 0xff
                            val blue = colour and 0xff
                            // A pixel counts as light, bit 0, only when red, green and blue are
                            // all above 160. Anything darker sets bit 1.
                            if (red > 160 && green > 160 && blue > 160) {
                                valuesInt8.append("0")
                            } else {
                                valuesInt8.append("1")
                            }
                        } else {
                            valuesInt8.append("0")
                        }
                    }
                    val byteBinary = valuesInt8.toString()
                    // toInt(2) yields 0 to 255. toByte keeps the bit pattern, so "11000000"
                    // becomes 192 and is stored as -64 (0xC0).
                    val `val` = byteBinary.toInt(2).toByte()
                    imageBytes[k] = `val`
                    k++
                }
            }
            stream.write(imageBytes)
        }

        // Three line feeds follow the image. If the stream is null, none of these writes do
        // anything.
        writeLineFeed()
        writeLineFeed()
        writeLineFeed()
    }
}
