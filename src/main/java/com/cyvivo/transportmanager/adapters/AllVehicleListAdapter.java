/*
 * RecyclerView adapter that renders vehicles into the allvehicle_list row layout. The type given
 * at construction decides which extra fields each row shows. Every row shows the name and driver
 * mobile, falling back to the na string, plus the vehicle number and vehicle type. The type then
 * picks the date source and whether the instant card or the running block becomes visible.
 */
package com.cyvivo.transportmanager.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivo.transportmanager.R;
import com.cyvivo.transportmanager.interfaces.OnRecyclerItemClick;
import com.cyvivo.transportmanager.models.VehicleList;

import java.util.ArrayList;

public class AllVehicleListAdapter extends RecyclerView.Adapter<AllVehicleListAdapter.ViewHolder>
{
    private LayoutInflater inflater;
    private ArrayList<VehicleList> mData;
    private Context context;
    private OnRecyclerItemClick mListner;
    /**
     * 0 shows the location time and the instant card. 1 shows the running block with distance,
     * running time, current address and logged date. Any other value shows only the last tracked
     * time.
     */
    private int type;

    public AllVehicleListAdapter(Context context, ArrayList<VehicleList> mData,int type, OnRecyclerItemClick listener)
    {
        this.context = context;
        this.mData = mData;
        this.type = type;
        this.mListner = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.allvehicle_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        // A null or empty name shows the na string instead of a blank field. The driver mobile
        // below follows the same rule.
        if(mData.get(position).getName() != null && !TextUtils.isEmpty(mData.get(position).getName()))
        {
            holder.mTvName.setText(mData.get(position).getName());
        }
        else
        {
            holder.mTvName.setText(context.getResources().getString(R.string.na));
        }
        if(mData.get(position).getDriver_mobile() != null && !TextUtils.isEmpty(mData.get(position).getDriver_mobile()))
        {
            holder.mTvDriverMob.setText(mData.get(position).getDriver_mobile());
        }
        else
        {
            holder.mTvDriverMob.setText(context.getResources().getString(R.string.na));
        }
        // Vehicle number and type have no fallback, so a null value leaves these fields empty.
        holder.mTvVehNum.setText(mData.get(position).getVehicle_number());
        holder.mTvVehType.setText(mData.get(position).getVehicle_type());


        switch (type)
        {
            case 0:
                holder.mTvDate.setText(mData.get(position).getLoc_current_time());
                holder.mCvInstant.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.mLlRunning.setVisibility(View.VISIBLE);
                holder.mTvTravel.setText(mData.get(position).getTotal_distance_traveled());
                holder.mTvRunning.setText(mData.get(position).getRunning_time());
                holder.mTvSource.setText(mData.get(position).getCurr_address());
                // In running mode the destination always shows the na string.
                holder.mTvDestination.setText(context.getResources().getString(R.string.na));
                holder.mTvDate.setText(mData.get(position).getLogged_date());
                break;
            default:
                holder.mTvDate.setText(mData.get(position).getLast_tracked_time());
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    /**
     * The id is simply the row position.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for
     * that same position. This keeps the VISIBLE changes made in onBindViewHolder, which are never
     * reset, from showing up on other rows.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding needs no further
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTvName, mTvVehNum, mTvVehType, mTvDriverMob, mTvDate, mTvTravel, mTvRunning, mTvSource, mTvDestination;
        private CardView mCvInstant;
        private LinearLayout mLlRunning;
        private ImageView mImgProfile;

        private ViewHolder(View itemView)
        {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_driverName);
            mTvVehNum = itemView.findViewById(R.id.tv_vehNum);
            mTvVehType = itemView.findViewById(R.id.tv_vehType);
            mCvInstant = itemView.findViewById(R.id.cv_instant);
            mTvDriverMob = itemView.findViewById(R.id.tv_driverMob);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvTravel = itemView.findViewById(R.id.tv_travel);
            mTvRunning = itemView.findViewById(R.id.tv_running);
            mTvSource = itemView.findViewById(R.id.tv_location);
            mTvDestination = itemView.findViewById(R.id.tv_destination);
            mLlRunning = itemView.findViewById(R.id.ll_running);
        }
    }
}
