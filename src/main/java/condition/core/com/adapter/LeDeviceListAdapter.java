/*
 * Binds DeviceModel name and address text only, with no click handling or per-row state.
 */
package condition.core.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import condition.core.com.R;
import condition.core.com.models.DeviceModel;

import java.util.List;

/**
 * Adapter over DeviceModel rows in listitem_device. Each holder caches the address and name views,
 * which binding fills from the row's model.
 */
public class LeDeviceListAdapter extends RecyclerView.Adapter<LeDeviceListAdapter.MyViewHolder> {

    Context context;
    /**
     * Kept by reference, so the caller's later changes show up once the caller notifies the
     * adapter.
     */
    private List<DeviceModel> deviceList;

    public LeDeviceListAdapter(List<DeviceModel> deviceList, Context context) {
        this.deviceList = deviceList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView addressText, nameText;

        /**
         * Looks up both views once, so binding needs no further findViewById calls.
         */
        public MyViewHolder(View view){
            super(view);
            addressText = (TextView)view.findViewById(R.id.device_address);
            nameText = (TextView)view.findViewById(R.id.device_name);
        }
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Each bind overwrites both texts, so a recycled holder never shows another device's
        // values.
        final DeviceModel model = deviceList.get(position);
        holder.nameText.setText(model.getDeviceName());
        holder.addressText.setText(model.getDeviceAddress());

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters and left unattached, because
        // RecyclerView attaches it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_device, parent, false);

        return new MyViewHolder(itemView);
    }
}
