/*
 * Shows each theme item as a RecyclerView row with its image and name, and passes the tapped row's
 * item to the itemClick callback.
 */
package com.renreria.thaikeyboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.databinding.ItemThemesBinding
import com.renreria.thaikeyboard.models.ThemeImagesItems

class KeyboardThemesAdapter(
    val items: List<ThemeImagesItems>,
    val itemClick: (ThemeImagesItems) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder creates nothing but ItemViewHolder; any
        // other holder type would throw ClassCastException here.
        holder as ItemViewHolder
        val item: ThemeImagesItems = items[position]
        holder.binding.apply {
            imgTheme.setImageResource(item.imageResId)
            txtThemeName.text = item.themeName
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now rather than the one it was first bound to.
            root.setOnClickListener {
                itemClick.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_themes, parent, false)

        return ItemViewHolder(ItemThemesBinding.bind(view))
    }

    inner class ItemViewHolder(itemView: ItemThemesBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding: ItemThemesBinding = itemView
    }
}
