/*
 * Gives Gson the full List<Category> type for parsing JSON category lists.
 */
package com.elrodor.lantavik.utils.extension

import com.google.gson.reflect.TypeToken
import app.db.entity.Category

class ContextExtSaveLastCategoryType : TypeToken<List<Category>>()
