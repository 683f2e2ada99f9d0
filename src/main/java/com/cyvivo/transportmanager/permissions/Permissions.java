package com.cyvivo.transportmanager.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. A check* method returns true when the permission is already granted;
 * otherwise it asks for it and the answer arrives in the caller's onRequestPermissionsResult with
 * the request code below.
 */
public class Permissions
{
    public static final int CAMERA_STORAGE_REQUEST_CODE = 1001;
    public static final int STORAGE_REQUEST_CODE = 1002;
    public static final int PHONE_CALL_REQUEST_CODE = 1005;

    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean checkStoragePermission(Context mContext)
    {
        if (isStoragePermission(mContext))
        {
            return true;
        }
        requestPermissions(mContext, new String[]{STORAGE_PERMISSION}, STORAGE_REQUEST_CODE);
        return false;
    }

    /**
     * Asks only for what is missing, so the result holds one or two entries.
     */
    public static boolean checkCameraStoragePermission(Context mContext)
    {
        List<String> permissions = new ArrayList<>();
        if (!isGranted(mContext, Manifest.permission.CAMERA))
        {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!isStoragePermission(mContext))
        {
            permissions.add(STORAGE_PERMISSION);
        }
        if (permissions.isEmpty())
        {
            return true;
        }
        requestPermissions(mContext, permissions.toArray(new String[0]), CAMERA_STORAGE_REQUEST_CODE);
        return false;
    }

    public static boolean checkCameraPermission(Activity activity)
    {
        if (isGranted(activity, Manifest.permission.CAMERA))
        {
            return true;
        }
        requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
        return false;
    }

    public static boolean checkPhoneCallPermission(Context mContext)
    {
        if (isGranted(mContext, Manifest.permission.CALL_PHONE))
        {
            return true;
        }
        requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST_CODE);
        return false;
    }

    /**
     * The request goes through the fragment, so the result reaches the fragment's own
     * onRequestPermissionsResult.
     */
    public static boolean checkPhoneCallPermission(Context mContext, Fragment fragment)
    {
        if (isGranted(mContext, Manifest.permission.CALL_PHONE))
        {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST_CODE);
        return false;
    }

    /**
     * Checks only, never asks. From Android 13 the storage permission is no longer granted, and the
     * gallery picker needs none, so it counts as granted there.
     */
    public static boolean isStoragePermission(Context mContext)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            return true;
        }
        return isGranted(mContext, STORAGE_PERMISSION);
    }

    public static boolean isStoragePermissionRational(Activity activity)
    {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSION);
    }

    private static boolean isGranted(Context mContext, String permission)
    {
        return mContext != null
                && ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only an Activity can ask; with any other context nothing is requested.
     */
    private static void requestPermissions(Context mContext, String[] permissions, int requestCode)
    {
        if (mContext instanceof Activity)
        {
            ActivityCompat.requestPermissions((Activity) mContext, permissions, requestCode);
        }
    }
}
