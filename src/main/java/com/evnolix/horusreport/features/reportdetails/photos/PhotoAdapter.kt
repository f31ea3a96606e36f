/*
 * Shows report photos in a RecyclerView grid and pads the list to at least six slots with empty
 * models. Those empty models appear as blank cells with no caption. Each bound cell loads its
 * image with Glide from a path built by internalStorage, using the detail-photo folder when
 * isDetailPhoto is set. Rotate taps and item clicks go to the listener given to setListener. All
 * cells share one photoSignature, so once refreshPhotoByIndex replaces it, any cell that is bound
 * again reloads its image from disk instead of Glide's cache.
 */
package com.evnolix.horusreport.features.reportdetails.photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.evnolix.horusreport.databinding.ItemReportPhotoBinding
import com.evnolix.horusreport.models.ReportPhotoViewModel
import com.evnolix.horusreport.storage.PhotoStorage
import java.util.Locale
import java.util.UUID

class PhotoAdapter(
    val internalStorage: PhotoStorage,
    val isDetailPhoto: Boolean = false
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    interface PhotoActionListener {
        fun onRotate(reportPhoto: ReportPhotoViewModel)
        fun onItemClick(reportPhoto: ReportPhotoViewModel, position: Int)
    }

    inner class PhotoViewHolder(val binding: ItemReportPhotoBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captions are numbered from the 1-based adapter position. For example, position 2 with
         * legend Kitchen gives "#3 Kitchen", and with no legend gives "#3". Models with no name
         * get an empty caption.
         */
        private fun buildCaption(model: ReportPhotoViewModel): String {
            if (model.name.isNullOrEmpty()) {
                return ""
            }

            val i = adapterPosition + 1

            return if (model.legend.isNullOrEmpty()) {
                String.format(Locale.getDefault(), "#%d", i)
            } else {
                String.format(Locale.getDefault(), "#%d %s", i, model.legend)
            }
        }

        fun bind(reportPhoto: ReportPhotoViewModel) {
            if (reportPhoto.name.isNullOrEmpty()) {
                // Clearing is needed because a recycled view may still show the previous item's
                // image.
                Glide.with(binding.ivPhoto).clear(binding.ivPhoto)
            } else {
                val imagePath = when (isDetailPhoto) {
                    true -> internalStorage.buildPath("DetailPhoto", reportPhoto.name)
                    else -> internalStorage.getPhotoPath(reportPhoto.name)
                }

                Glide.with(binding.ivPhoto)
                    .load(imagePath)
                    .signature(ObjectKey(photoSignature))
                    .into(binding.ivPhoto)
            }

            binding.tvComment.text = buildCaption(reportPhoto)
            binding.btnRotate.visibility = if (reportPhoto.name.isNullOrEmpty() || !reportPhoto.isEditable) View.GONE else View.VISIBLE
            // The spinner is hidden on every bind, so the one shown by a rotate tap stays visible
            // until the item is bound again, for example after refreshPhotoByIndex notifies it.
            binding.vLoading.visibility = View.GONE

            binding.btnRotate.setOnClickListener {
                binding.vLoading.visibility = View.VISIBLE
                listener?.onRotate(reportPhoto)
            }

            if (reportPhoto.isEditable) {
                binding.root.setOnClickListener { listener?.onItemClick(reportPhoto, adapterPosition) }
            } else {
                // Removing the listener matters because a recycled view may still carry one set
                // for an earlier editable item.
                binding.root.setOnClickListener(null)
            }
        }
    }

    private var photoSignature = UUID.randomUUID().toString()

    private val photos: MutableList<ReportPhotoViewModel> = mutableListOf()
    private var listener: PhotoActionListener? = null

    override fun onBindViewHolder(viewHolder: PhotoViewHolder, i: Int) {
        viewHolder.bind(photos[i])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PhotoViewHolder {
        return PhotoViewHolder(ItemReportPhotoBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }

    fun refreshPhotoByIndex(index: Int) {
        // A new signature makes Glide reload the image instead of using its cache
        photoSignature = UUID.randomUUID().toString()

        // Matches the model's own index field, not its adapter position. When nothing matches,
        // only the signature changes and no item is notified.
        val i = photos.indexOfFirst { it.index == index }

        if (i >= 0) {
            notifyItemChanged(i)
        }
    }

    fun setListener(listener: PhotoActionListener?) {
        this.listener = listener
    }

    fun setPhotos(photos: List<ReportPhotoViewModel>, addPlaceholder: Boolean) {
        this.photos.clear()
        this.photos.addAll(photos)

        val count: Int = photos.size

        // Fill up to six slots with empty placeholders
        if (count < 6) {
            // With 4 photos, two placeholders are added to make 6. With 6 or more photos, a single
            // placeholder is added only when addPlaceholder is true, so 6 photos give 7 slots.
            // Below six photos, addPlaceholder has no effect.
            for (i in 0 until 6 - count) {
                this.photos.add(ReportPhotoViewModel())
            }
        } else if (addPlaceholder) {
            this.photos.add(ReportPhotoViewModel())
        }

        // Every cell is rebound, and because short lists are always padded, the item count is
        // never below six after this call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return photos.size
    }
}
