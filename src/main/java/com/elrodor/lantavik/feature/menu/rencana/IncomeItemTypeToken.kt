/*
 * Gson type token carrying the generic List<IncomeItem> type for deserialization.
 */
package com.elrodor.lantavik.feature.menu.rencana

import com.google.gson.reflect.TypeToken
import app.model.IncomeItem

class IncomeItemTypeToken: TypeToken<List<IncomeItem>>()
