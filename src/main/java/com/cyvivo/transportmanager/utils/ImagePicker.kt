/*
 * Starts a camera capture or a gallery pick for the picture forms and turns the result into a
 * 200x200 bitmap and a base64 string. openCamera names a timestamped file under
 * CommonInfo.uploadStorageLocation and keeps it in destFile and fileUri. onPictureResult later
 * reads that file back through capturedBitmap and deletes it, so the same instance must handle the
 * result. Gallery results go through getBitmapGallery, which resolves the picked Uri to a file
 * path and hands it to rotateSolution. onPermissionResult reopens the camera or the gallery once
 * the permission dialog answers.
 */
package com.cyvivo.transportmanager.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.permissions.Permissions
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImagePicker {

    /**
     * The file the camera app is asked to write into; deleteFile removes it once onPictureResult
     * has encoded the picture.
     */
    var destFile: File? = null
    var fileUri: Uri? = null

    fun openCamera(activity: Activity) {
        // Without camera permission nothing starts here; onPermissionResult calls this again when
        // the camera request code comes back granted.
        if (Permissions.checkCameraPermission(activity)) {

            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            // Null when the folder cannot be made; then no camera starts and fileUri keeps any
            // earlier value.
            destFile = getOutputMediaFile(MEDIA_TYPE_IMAGE)

            if (destFile != null) {
                fileUri = Uri.fromFile(destFile)
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // EXTRA_OUTPUT makes the camera app write the full picture to this file instead of
                // returning a thumbnail in the result, which is why capturedBitmap reads the file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                activity.startActivityForResult(intent, CAMERA_REQUEST)
            }
        }
    }


    fun openGallery(activity: Activity) {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // The picked image comes back as data.data in onPictureResult under GALLERY_REQUEST.
        activity.startActivityForResult(galleryIntent, GALLERY_REQUEST)

    }

    /**
     * Creates a timestamped file for saving a captured image
     */
    private fun getOutputMediaFile(type: Int): File? {

        val mediaStorageDir = File(
            CommonInfo.uploadStorageLocation
        )

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs also makes missing parents; if it fails no file can be named, and the null
            // stops openCamera.
            if (!mediaStorageDir.mkdirs()) {
                Log.e("checking", "media file not craeted")
                return null
            }
        }

        // Create a media file name

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Only MEDIA_TYPE_IMAGE gives a file, named IMG_ plus the yyyyMMdd_HHmmss stamp, so two
        // captures in the same second get the same name.
        return if (type == MEDIA_TYPE_IMAGE) {
            File(mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")

        } else {
            null
        }
    }

    fun deleteFile() {
        if (destFile != null) {
            if (destFile!!.exists()) {
                destFile?.delete()
            }
        }
    }

    val capturedBitmap: Bitmap?
        get() {
            var bitmap: Bitmap? = null
            if (fileUri != null) {
                try {
                    val file = File(fileUri?.path)
                    var rotate = 0
                    val exif = ExifInterface(file.path)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    // Only the three pure rotations are handled; mirrored or transposed
                    // orientations stay at 0 degrees.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                        ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                        ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                    }
                    val matrix = Matrix()
                    matrix.postRotate(rotate.toFloat())
                    val options = BitmapFactory.Options()
                    // inSampleSize 2 decodes at half width and height: a 4000x3000 photo becomes
                    // 2000x1500, a quarter of the pixels.
                    options.inSampleSize =2
                    val inputStream = FileInputStream(file)
                    bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
                    // Rotating by 90 or 270 swaps the sides, so 2000x1500 becomes 1500x2000; a
                    // failed decode returns null from the getter.
                    bitmap = Bitmap.createBitmap(
                        bitmap ?: return null,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                } catch (e: IOException) {
                    // After an IOException or OutOfMemoryError the bitmap is whatever was reached:
                    // null before decoding, or the unrotated decode if only the rotation failed.
                    e.printStackTrace()
                } catch (error: OutOfMemoryError) {
                    error.printStackTrace()
                }
                // The last scale ignores aspect ratio, so 1500x2000 is squeezed into a 200x200
                // square.
                return Bitmap.createScaledBitmap(bitmap ?: return null, 200, 200, true)
            } else return null
        }

    /**
     * Expects data.data to be set and the query to return a cursor; both are asserted with !!, so
     * either missing throws instead of returning null.
     */
    fun getBitmapGallery(context: Context, data: Intent): Bitmap? {

        val selectedImageUri: Uri? = data.data

        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = context.contentResolver.query(selectedImageUri!!, projection, null, null, null)!!
        cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(projection[0])
        // MediaColumns.DATA holds the image's file system path; a null path makes the method
        // return null.
        val picturePath = cursor.getString(columnIndex)
        cursor.close()
        return  rotateSolution(picturePath ?: return null)

    }
    /**
     * Applies the same EXIF rotation, half-size decode and 200x200 scale as capturedBitmap, but to
     * a file path. A file that cannot be read gives null.
     */
    private fun rotateSolution(imagePath: String): Bitmap? {
        var rotatedBitmap: Bitmap? = null
        try {
            val file = File(imagePath)
            var rotate = 0
            val exif = ExifInterface(file.path)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            }
            val matrix = Matrix()
            matrix.postRotate(rotate.toFloat())
            val options = BitmapFactory.Options()
            options.inSampleSize =2
            val inputStream = FileInputStream(file)
            rotatedBitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            rotatedBitmap = Bitmap.createBitmap(
                rotatedBitmap ?: return null,
                0,
                0,
                rotatedBitmap.width,
                rotatedBitmap.height,
                matrix,
                true
            )
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (error: OutOfMemoryError) {
            error.printStackTrace()
        }
      return  Bitmap.createScaledBitmap(rotatedBitmap ?: return null, 200, 200, true)


    }


    /**
     * The picture forms' camera (2003) and gallery (2004) result: shown in view and returned as
     * base64; null when there is no picture or the request is another one.
     */
    fun onPictureResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, view: ImageView?): String? {
        if (resultCode != Activity.RESULT_OK || (requestCode != CAMERA_REQUEST && requestCode != GALLERY_REQUEST)) return null
        UtilsLatest.clearGlideImage(activity, view)
        // The camera branch reads the file named by openCamera; the gallery branch needs data,
        // which is asserted non-null.
        val bitmap: Bitmap = (if (requestCode == CAMERA_REQUEST) capturedBitmap else getBitmapGallery(activity, data!!)) ?: return null
        view?.setImageBitmap(bitmap)
        val picture = UtilsLatest.encodeTobase64(bitmap)
        // Only the camera's own file is deleted, after encoding; a gallery file is left in place.
        if (requestCode == CAMERA_REQUEST) deleteFile()
        return picture
    }

    /**
     * The picture forms' permission results: the camera (1001) opens when all of its one or two
     * results are granted, the gallery (1002) when its first is; otherwise the permission message.
     */
    fun onPermissionResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            // Only grant arrays of one or two entries are judged; any other size, including the
            // empty array of an interrupted dialog, shows the camera message.
            Permissions.CAMERA_STORAGE_REQUEST_CODE -> if (grantResults.size == 1 || grantResults.size == 2) {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) openCamera(activity)
            } else {
                Utils.setErrorMessage(activity, activity.getString(R.string.please_grand_permission_to_access_camera_txt))
            }
            Permissions.STORAGE_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) openGallery(activity) else
                Utils.setErrorMessage(activity, activity.getString(R.string.please_grand_permission_to_access_gallery_txt))
        }
    }

    companion object {
        /**
         * These request codes are what onPictureResult matches, so the activity's other requests
         * must use different ones.
         */
        const val GALLERY_REQUEST = 2004
        const val CAMERA_REQUEST = 2003
        private const val MEDIA_TYPE_IMAGE = 1
    }
}
