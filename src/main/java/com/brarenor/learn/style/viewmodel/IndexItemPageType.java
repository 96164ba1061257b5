/*
 * Captures the full generic type PadData of IndexItem as a Gson TypeToken, for
 * IndexItemPageParser.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexItem;

public final class IndexItemPageType extends TypeToken<PadData<IndexItem>> {
	IndexItemPageType() {
	}
}
