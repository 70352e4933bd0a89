/*
 * Base RecyclerView holder whose three open hooks do nothing by default, so a subclass overrides
 * only the binding its row needs. Stations may be bound with a null schedule.
 */
package com.drarerex.android.radio10gold.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.properties.ScheduleModel

abstract class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(genericModel: GenericModel) {

    }
    open fun bindStation(station: StationModel, scheduleModel: ScheduleModel?){

    }
    open fun clear() {

    }
}
