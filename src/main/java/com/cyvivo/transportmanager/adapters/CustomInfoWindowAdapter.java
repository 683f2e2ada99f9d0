/*
 * Google Maps info-window adapter that builds a custom window for a marker from the VehicleList
 * stored as its tag. In all-vehicles mode every marker gets the window except the one whose id
 * equals markerId; in single-vehicle mode only that marker does. getInfoSnippet inflates a fresh
 * view on each call and fills it through UtilsLatest helpers. It toggles the speed row and the
 * spacer height depending on whether the vehicle is running. The picture loads through Glide, and
 * the window is re-shown once it arrives.
 */
package com.cyvivo.transportmanager.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.models.VehicleList;
import com.cyvivo.transportmanager.utils.UtilsLatest;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    private boolean isAllVehicles = true;
    private String markerId = "";

    public CustomInfoWindowAdapter(Activity context, boolean isAllVehicles)
    {
        this.context = context;
        this.isAllVehicles = isAllVehicles;
    }

    public CustomInfoWindowAdapter(Activity context, boolean isAllVehicles, String markerId)
    {
        this.context = context;
        this.isAllVehicles = isAllVehicles;
        this.markerId = markerId;
    }

    private Activity context;

    @Override
    public View getInfoWindow(Marker marker)
    {
        // Single-vehicle mode gives the custom window only to the marker whose id matches
        // markerId. All-vehicles mode does the reverse.
        if (!isAllVehicles && markerId.equals(marker.getId()))
        {
            return getInfoSnippet(marker);
        }
        else if (isAllVehicles && !markerId.equals(marker.getId()))
        {
            return getInfoSnippet(marker);
        }
        // A null here makes the map fall back to getInfoContents, which also returns null, so the
        // map draws its default window for this marker.
        return null;
    }

    private View getInfoSnippet(Marker marker)
    {
        // A new view is inflated on every call, and the map draws the returned view as an image.
        // The shared fields below are rebound to this view each time.
        View view = context.getLayoutInflater().inflate(R.layout.custominfowindow, null);
        // The tag must be a VehicleList. Any other type throws ClassCastException, and a null tag
        // fails at the first getter below.
        VehicleList vehicelList = (VehicleList) marker.getTag();

        mTvName = view.findViewById(R.id.tv_driverName);
        mTvVehNum = view.findViewById(R.id.tv_vehNum);
        mTvVehType = view.findViewById(R.id.tv_vehType);
        mTvDriverMob = view.findViewById(R.id.tv_driverMob);
        mTvStatus = view.findViewById(R.id.tv_status);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvTime = view.findViewById(R.id.tv_time);
        mTvSpeed = view.findViewById(R.id.speed_tv);
        driverProfilePic_civ = view.findViewById(R.id.driver_profile_pic_civ);
        speed_ll = view.findViewById(R.id.speed_ll);
        centerSpace = view.findViewById(R.id.center_space);

        mTvName.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getName()));
        mTvVehNum.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getVehicle_number()));
        mTvVehType.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getVehicle_type()));
        // All-vehicles mode reads the driver mobile, cur_date and cur_time, colors the status by
        // running state, and shows the raw status text.
        if (isAllVehicles)
        {
            mTvTime.setVisibility(View.VISIBLE);
            mTvDriverMob.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getDriver_mobile()));
            mTvDate.setText(UtilsLatest.Companion.checkNullOrEmpty(UtilsLatest.Companion.getDateDDMMYYYY(vehicelList.getCur_date())));
            mTvTime.setText(UtilsLatest.Companion.checkNullOrEmpty(UtilsLatest.Companion.getTimeHMA(vehicelList.getCur_time())));
            setInfoWindowImage(marker, driverProfilePic_civ, vehicelList.getDriver_profile_pic());
            // A running vehicle shows the speed row with a 40dp spacer; otherwise the row is gone
            // and the spacer is 60dp. requestLayout is needed because changing the height on the
            // existing LayoutParams does not trigger a new layout by itself.
            if (UtilsLatest.Companion.isRunning(vehicelList.getStatus()))
            {
                mTvStatus.setTextColor(context.getResources().getColor(R.color.running_vehicle_color));
                speed_ll.setVisibility(View.VISIBLE);
                centerSpace.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dimen40dp);
                centerSpace.requestLayout();
                // The speed is shown as given, without the null-or-empty fallback used for the
                // other fields.
                mTvSpeed.setText(vehicelList.getCurrent_speed());
            }
            else
            {
                mTvStatus.setTextColor(context.getResources().getColor(R.color.untracked_vehicle_color));
                speed_ll.setVisibility(View.GONE);
                centerSpace.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dimen60dp);
                centerSpace.requestLayout();
            }
            mTvStatus.setText(vehicelList.getStatus());
        }
        else
        {
            // Single-vehicle mode hides the time field and puts a time into the status line
            // instead, in a neutral color.
            mTvTime.setVisibility(View.GONE);
            mTvDriverMob.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getMobile()));
            mTvStatus.setTextColor(context.getResources().getColor(R.color.medium_text));
            // Untracked vehicles take both date and time from the last tracked time. All others
            // use the current location date and time.
            if (UtilsLatest.Companion.isUntracked(vehicelList.getStatus()))
            {
                mTvDate.setText(UtilsLatest.Companion.checkNullOrEmpty(UtilsLatest.Companion.getDateDDMMYYYY(vehicelList.getLast_tracked_time())));
                mTvStatus.setText(UtilsLatest.Companion.checkNullOrEmpty(UtilsLatest.Companion.getDateTimeHMA(vehicelList.getLast_tracked_time())));
            }
            else
            {
                mTvDate.setText(UtilsLatest.Companion.checkNullOrEmpty(UtilsLatest.Companion.getDateDDMMYYYY(vehicelList.getLoc_current_date())));
                mTvStatus.setText(UtilsLatest.Companion.checkNullOrEmpty(UtilsLatest.Companion.getTimeHMA(vehicelList.getLoc_current_time())));
            }

            // This overwrites the mobile set above: idle vehicles show the driver's mobile, and
            // all others show the plain mobile.
            if (UtilsLatest.Companion.isIdle(vehicelList.getStatus()))
            {
                mTvDriverMob.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getDriver_mobile()));
            }
            else
            {
                mTvDriverMob.setText(UtilsLatest.Companion.checkNullOrEmpty(vehicelList.getMobile()));
            }

            // Running or parked vehicles use profile_pic; every other status uses
            // driver_profile_pic.
            if (UtilsLatest.Companion.isRunning(vehicelList.getStatus()) || UtilsLatest.Companion.isParked(vehicelList.getStatus()))
            {
                setInfoWindowImage(marker, driverProfilePic_civ, vehicelList.getProfile_pic());
            }
            else
            {
                setInfoWindowImage(marker, driverProfilePic_civ, vehicelList.getDriver_profile_pic());
            }
            if (UtilsLatest.Companion.isRunning(vehicelList.getStatus()))
            {
                speed_ll.setVisibility(View.VISIBLE);
                centerSpace.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dimen40dp);
                centerSpace.requestLayout();
                mTvSpeed.setText(vehicelList.getCurrent_speed());
            }
            else
            {
                speed_ll.setVisibility(View.GONE);
                centerSpace.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dimen60dp);
                centerSpace.requestLayout();
            }
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }

    /**
     * These fields are shared across calls and rebound to the newly inflated view before each use.
     */
    TextView mTvName, mTvVehNum, mTvVehType, mTvDriverMob, mTvStatus, mTvDate,mTvTime, mTvSpeed;
    CircleImageView driverProfilePic_civ;
    View centerSpace;
    LinearLayout speed_ll;

    /**
     * Loads the picture from the media host joined with the given path. The profile_pic drawable
     * shows both while loading and on error.
     */
    private void setInfoWindowImage(final Marker marker, CircleImageView busProfilePic, final String url)
    {
        RequestOptions options = new RequestOptions();
        options.dontTransform();
        options.dontAnimate();
        options.fitCenter();
        options.placeholder(R.drawable.profile_pic);
        options.error(R.drawable.profile_pic);
        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load("https://media.fleet-host.example/" + url)
                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        // Returning false lets Glide go on and apply the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        // Re-show the info window so the freshly loaded image is drawn into it
                        if (marker.isInfoWindowShown())
                        {
                            // Re-showing calls getInfoWindow again, which starts a new load. That
                            // load is normally served from memory, which this check leaves out, so
                            // the refresh happens once instead of repeating. Local loads are left
                            // out as well.
                            if (dataSource.equals(DataSource.DATA_DISK_CACHE) || dataSource.equals(DataSource.RESOURCE_DISK_CACHE) || dataSource.equals(DataSource.REMOTE))
                            {
                                marker.showInfoWindow();
                            }
                        }
                        // Returning false lets Glide put the drawable into the image view.
                        return false;
                    }
                }).into(busProfilePic);
    }
}
