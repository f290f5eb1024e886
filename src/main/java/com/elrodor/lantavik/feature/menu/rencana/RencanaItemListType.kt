/*
 * Keeps the generic List<PlanItem> type so Gson can deserialize lists.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.db.entity.PlanItem
import com.google.gson.reflect.TypeToken

class RencanaItemListType : TypeToken<List<PlanItem>>()
