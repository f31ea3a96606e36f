/*
 * Manages report photos that PhotoStorage addresses by name. Each operation resolves a name to a
 * path and then deletes the file, re-encodes it as a JPEG copy, or rotates it in place. The two
 * launch methods create an output file, start an image intent with it, and hand the file back so
 * the caller can pair it with the result.
 */
package com.evnolix.horusreport.storage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.util.BitmapEncoder
import java.io.File

class PhotoManager(val context: Context) {


    /**
     * Created on first use, so building a PhotoManager does no storage work.
     */
    val internalStorage: PhotoStorage by lazy { PhotoStorage(context) }

    /**
     * Returns false when the file is missing or cannot be removed, and also when File.delete
     * throws a runtime exception such as a security check.
     */
    fun deletePhoto(photoName: String): Boolean {
        val photoPath = internalStorage.getPhotoPath(photoName)
        return try {
            File(photoPath).delete()
        } catch (e: RuntimeException) {
            false
        }
    }
    /**
     * Decodes the source and re-encodes it under a freshly generated .jpg name, so the original
     * file stays untouched and the caller must keep the returned name.
     */
    fun copyPhotoAsJpg(sourcePhotoName: String): String {
        val newPhotoName = BitmapEncoder.generateFileName(".jpg")
        val sourceBitmap = BitmapFactory.decodeFile(internalStorage.getPhotoPath(sourcePhotoName))
        internalStorage.saveBitmap(sourceBitmap, "Photo", newPhotoName, Bitmap.CompressFormat.JPEG)
        return newPhotoName
    }

    /**
     * The target file is created before launching, so the caller holds it when the result for
     * requestCode arrives.
     */
    fun startPhotoCaptureForActivity(activity: AppCompatActivity, requestCode: Int, imgExtension: String): File {
        val photo = BitmapEncoder.createPhotoFile(context, imgExtension)

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))
        }

        activity.startActivityForResult(intent, requestCode)
        return photo
    }

    fun startPhotoCaptureForFragment(fragment: Fragment, requestCode: Int, imgExtension: String): File {
        val photo = BitmapEncoder.createPhotoFile(context, imgExtension)
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))

        }

        fragment.startActivityForResult(intent, requestCode)
        return photo
    }


    /**
     * Each call adds a quarter turn clockwise and overwrites the same name as JPEG, so a 4000x3000
     * image comes back 3000x4000. Returns null when the file cannot be decoded.
     */
    fun rotatePhoto(photoName: String): Bitmap? {


        val bitmap = BitmapFactory.decodeFile(internalStorage.getPhotoPath(photoName))
        if (bitmap != null) {
            val matrix = Matrix().apply { postRotate(90f) }
            val finalBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            internalStorage.saveBitmap(finalBitMap, "Photo", photoName, Bitmap.CompressFormat.JPEG)
            return finalBitMap
        }

        return null
    }
}
