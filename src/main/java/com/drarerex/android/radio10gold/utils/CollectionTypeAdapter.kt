/*
 * Picks the concrete collection model from the JSON type field. read parses the whole object
 * first, then gives it to a plain Gson for the matching class. A read that yields no model ends at
 * the final JsonParseException.
 */
package com.drarerex.android.radio10gold.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.PlayoutCollectionModel
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel

class CollectionTypeAdapter :
    TypeAdapter<CollectionModel?>(), Loggable {

    override val logTag: String = "MainActivity"

    override fun read(reader: JsonReader?): CollectionModel {
        reader?.let {
            // Consumes the next JSON value; asJsonObject throws if it is not an object.
            val jsonElement: JsonElement = JsonParser.parseReader(reader)
            val jsonObject = jsonElement.asJsonObject
            val type = jsonObject.get("type")?.asString
            when (type) {
                "STATIONCOLLECTION" -> {
                    // Each branch uses a new Gson without custom adapters, so this adapter is not
                    // applied inside the model.
                    return Gson().fromJson(
                        jsonObject,
                        StationCollectionModel::class.java
                    )
                }
                "SHOWCOLLECTION" -> {
                    return Gson().fromJson(
                        jsonObject,
                        ShowCollectionModel::class.java
                    )
                }
                "PLAYOUTCOLLECTION" -> {
                    return Gson().fromJson(
                        jsonObject,
                        PlayoutCollectionModel::class.java
                    )
                }
                "CLIPCOLLECTION" -> {
                    return Gson().fromJson(jsonObject, ClipCollectionModel::class.java)
                }
                "PODCASTCOLLECTION" -> {
                    // Podcast collections map to the same model as clip collections.
                    return Gson().fromJson(
                        jsonObject,
                        ClipCollectionModel::class.java
                    )
                }
                // A missing type is logged, then falls through to the generic exception below.
                null -> {
                    logMessage("Missing 'type' field in JSON object")
                }
                else -> {
                    throw JsonParseException("""Unknown type: $type""")
                }
            }
        }
        throw JsonParseException("Couldn't deserialize")
    }

    override fun write(out: JsonWriter?, value: CollectionModel?) {
        // Writes the model's toString() as one JSON string; a null value writes the text null, and
        // a null writer writes nothing.
        out?.value(value.toString())
    }
}
