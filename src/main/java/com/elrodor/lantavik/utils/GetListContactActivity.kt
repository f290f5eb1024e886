/*
 * Contact picker that lists every phone number from the device contacts and returns the chosen
 * name and number to its caller. On start it loads a compressed list cached in SharedPreferences
 * under "listContactRekap". If that string is empty, it reads the contacts provider instead.
 * fetchContact queries on Dispatchers.IO, sorts the result by name, writes it back to the cache,
 * and then swaps it into the lists on the UI thread. listContact holds the full list and
 * visibleContacts holds the rows shown. The adapter keeps a reference to visibleContacts, so that
 * list is changed in place and never replaced.
 */
package com.elrodor.lantavik.utils

import app.list.ContactAdapter
import app.list.OnContactClickListener
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SearchListBinding
import app.binding.ToolbarHeader
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ActionRunnable
import app.listeners.ClickActionListener
import app.listeners.NavClickListener
import app.model.UserProfile
import app.permission.PermissionHelper
import app.tasks.MultiUiAction
import app.format.showToast
import app.lantavik.util.SearchTextWatcher

class GetListContactActivity : BaseActivity(), OnContactClickListener {

    var searchQuery = ""

    lateinit var bind: SearchListBinding

    lateinit var viewAdapter: ContactAdapter

    var listContact = ArrayList<UserProfile>()
    /**
     * Same list object as the adapter's data, so it is cleared and refilled in place and only
     * touched on the main thread.
     */
    var visibleContacts = ArrayList<UserProfile>()
    val mainHandler = Handler(Looper.getMainLooper())

    val pendingRunnable: Runnable = MultiUiAction(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_pick_contact, null, false)
        val searchInput = ViewBindings.findChildViewById<EditText>(view, R.id.et_search)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_search))
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header))
        val headerBinding = ToolbarHeader.bind(headerView)
        val fetchDataView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_fetch_data)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_fetch_data))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list_contact)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_list_contact))
        bind = SearchListBinding(view as LinearLayout, searchInput, headerBinding, fetchDataView, recyclerView)
        setContentView(bind.rootView)
        val header = bind.header

        header.apply {
            backIcon.setOnClickListener(
                ClickActionListener(this@GetListContactActivity)
            )
            actionIcon.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_refresh)
                setOnClickListener(NavClickListener(this@GetListContactActivity))
            }
            titleText.text = getString(R.string.select_contact)
        }
        bind.searchInput.addTextChangedListener(
            SearchTextWatcher(this@GetListContactActivity)
        )

        viewAdapter = ContactAdapter(visibleContacts).apply {
            listener = this@GetListContactActivity
        }
        bind.recyclerView.adapter = viewAdapter

        // Contacts load only when READ_CONTACTS is already granted; request code 101 matches the
        // code checked in onRequestPermissionsResult.
        if (PermissionHelper.checkPermission(
                this,
                android.Manifest.permission.READ_CONTACTS,
                101
            )
        ) {
            val preferences = this.getSharedPreferences("LantavikPreference", MODE_PRIVATE)
            val listString = preferences?.getString("listContactRekap", "")
            // An empty string means nothing is cached yet, which triggers a full fetch; any other
            // value is treated as data written by fetchContact.
            if (listString?.isEmpty() == true) {
                fetchContact()
            } else {
                // Reverses the JSON, compress and encode steps done at the end of fetchContact.
                val json = Loader.decompressString(listString)
                listContact.addAll(
                    Gson().fromJson(json,  object : TypeToken<List<UserProfile>>() {}.type)
                )
                visibleContacts.addAll(listContact)
                viewAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the first grant result is checked, and a grant fetches from the provider directly
     * without reading the cache.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchContact()
        }
    }

    fun fetchContact() {
      bind.apply {
          // Makes the list container visible while loading.
          listContainer.visibility= View.VISIBLE
      }
        // Both lists are emptied and the adapter is notified, so old rows disappear before the
        // background read starts.
        listContact.clear()
        visibleContacts.clear()
        viewAdapter.notifyDataSetChanged()
        // Contacts are read off the main thread; UI updates go back through runOnUiThread
        CoroutineScope(Dispatchers.IO).launch {
            val fetched = ArrayList<UserProfile>()
            // The permission is checked again on the IO thread, because fetchContact is also
            // reached from the permission result and from outside this class.
            if (PermissionHelper.checkPermission(
                    this@GetListContactActivity,
                    android.Manifest.permission.READ_CONTACTS,
                    101
                )
            ) {
                val phones: Cursor? =
                    contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
                val contactsCount = phones?.count ?: 0
                if (contactsCount > 0) {
                    while (phones?.moveToNext() == true) {
                        val id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID))
                        val name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        val hasPhoneNumber: String = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                        // HAS_PHONE_NUMBER is read as text and parsed, so "0" skips the contact
                        // and any positive count triggers the phone query.
                        if (Integer.parseInt(hasPhoneNumber) > 0) {
                            // Each contact with numbers gets its own query on Phone.CONTENT_URI,
                            // filtered by its _ID.
                            val phoneNumbers: Cursor? = contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                                arrayOf(id),
                                null
                            )
                            val phoneNumberCount = phoneNumbers?.count ?: 0
                            if (phoneNumberCount > 0) {
                                while (phoneNumbers?.moveToNext() == true) {
                                    val number = phoneNumbers.getString(phoneNumbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                    // Every number becomes a separate entry, so a contact with two
                                    // numbers shows up twice under the same name.
                                    val modelContact = UserProfile().apply {
                                        this.name = name
                                        phone = number
                                    }
                                    fetched.add(modelContact)
                                }
                            }
                            phoneNumbers?.close()
                        }
                    }
                } else {
                    // An empty provider runs ActionRunnable on the UI thread; the code still goes
                    // on to cache and publish the empty list.
                    runOnUiThread(ActionRunnable(this@GetListContactActivity))
                }
                phones?.close()
            } else {
                runOnUiThread { showToast(getString(R.string.contact_permission_deny)) }
            }

            // Sorting only matters when there are at least two entries.
            val compareHistory = ContactNameComparator()
            if (fetched.size > 1)
                fetched.sortWith(compareHistory)

            // Even an empty result is cached: "[]" compresses to a non-empty string, so the next
            // onCreate loads it instead of fetching again.
            val json =  Gson().toJson(fetched)
            val compressed =  Loader.compressString(json)
            val sharedPreferences = getSharedPreferences("LantavikPreference", MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            editor?.putString("listContactRekap", compressed)?.apply()

            // The lists are replaced on the UI thread because the adapter reads visibleContacts
            // there; ActionRunnable runs right away on that same thread.
            runOnUiThread {
                listContact.clear()
                listContact.addAll(fetched)
                visibleContacts.clear()
                visibleContacts.addAll(fetched)
                ActionRunnable(this@GetListContactActivity).run()
            }
        }
    }

    /**
     * compareValues puts a null name first and compares strings case-sensitively. For example,
     * null, "Ana", "Zed" and "budi" sort in that order, because lowercase letters come after
     * uppercase.
     */
    class ContactNameComparator : Comparator<UserProfile> {
        override fun compare(lhs: UserProfile, rhs: UserProfile): Int {
            return compareValues(lhs.name, rhs.name)
        }
    }

    /**
     * The caller gets RESULT_OK with "contact_name" and "contact_phone" extras, and the picker
     * closes.
     */
    override fun onItemClick(contact: UserProfile) {
        val returnIntent = Intent().apply {
            putExtra("contact_name", contact.name)
            putExtra("contact_phone", contact.phone)
        }
        setResult(RESULT_OK, returnIntent)
        finish()
    }

}
