/*
 * Gives Gson a runtime List<WalletItem> type through a named TypeToken subclass.
 */
package com.elrodor.lantavik.feature.menu

import app.db.entity.WalletItem
import com.google.common.reflect.TypeToken

class WalletItemListType:TypeToken<List<WalletItem>>()
