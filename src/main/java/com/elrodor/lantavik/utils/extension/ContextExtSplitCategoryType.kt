/*
 * Subclassing TypeToken keeps the List<Category> element type at runtime for Gson.
 */
package com.elrodor.lantavik.utils.extension

import com.google.gson.reflect.TypeToken
import app.db.entity.Category

class ContextExtSplitCategoryType  : TypeToken<List<Category>>()
