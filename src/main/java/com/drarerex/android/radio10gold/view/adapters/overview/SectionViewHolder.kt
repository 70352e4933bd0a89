/*
 * Base for section rows: the getters return null and setTopOffset and bindEmpty do nothing unless
 * a subclass overrides them. bindItems gives each bind a fresh CompositeDisposable, and
 * clearDisposables ends the previous bind's work.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.repositories.models.collection_items.SectionModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun getSectionId(): String? {
        return null
    }

    open fun getScrollState(): Parcelable? {
        return null
    }

    open fun getScrollPosition(): Int? {
        return null
    }

    open fun setTopOffset(int: Int?) {}

    public open fun clearDisposables() {
        val d = disposables
        d?.dispose()
    }

    open fun bindItems(
        sectionModel: SectionModel,
        parcelable: Parcelable?,
        integer: Int?,

    ) {
        clearDisposables()

        disposables?.dispose()
        // A disposed CompositeDisposable disposes anything added to it later, so each bind needs a
        // new one.
        disposables = CompositeDisposable()
    }

    open fun bindEmpty(
        sectionModel: SectionModel,
        parcelable: Parcelable?,
        integer: Int?,
    ) {
    }

    var disposables: CompositeDisposable? = null
}
