/*
 * Shows each GatewayModel's device name and MAC address in a gateway_tags row, with a colored flag
 * strip chosen from its status. The list is the caller's own and is read on every count and bind.
 */
package condition.core.com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import condition.core.com.R;
import condition.core.com.models.GatewayModel;

import java.util.List;

public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.MyViewHolder> {

    Context context;
    private List<GatewayModel> gatewayList;

    public GatewayAdapter(List<GatewayModel> gatewayList, Context context) {
        this.gatewayList = gatewayList;
        this.context = context;
    }

    /**
     * Looks up the two text views and the flag strip once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView deviceNameText, macAddressText;

        View flagView;

        public MyViewHolder(View view) {
            super(view);
            deviceNameText = (TextView)view.findViewById(R.id.tv_gate_device);
            macAddressText = (TextView)view.findViewById(R.id.tv_gate_mac);

            flagView = view.findViewById(R.id.view_gate_flag);

        }
    }

    /**
     * The row count follows the caller's list as it is at the moment of the call.
     */
    @Override
    public int getItemCount() {
        return gatewayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final GatewayModel model = gatewayList.get(position);

        // Colors come from the item view's context resources rather than from the stored context.
        final Resources res = holder.itemView.getContext().getResources();

        Log.i("==", "== Condition"+position);
        holder.deviceNameText.setText(model.getDeviceName());
        holder.macAddressText.setText(model.getMacAddress());

        // Status 1 is green, 2 is gray, and every other value, including 0 and unknown codes, is
        // red.
        if(model.getStatus()==1){
            holder.flagView.setBackgroundColor(res.getColor(R.color.borderGreen));
        }
        else if(model.getStatus()==2){
            holder.flagView.setBackgroundColor(res.getColor(R.color.borderGray));
        }
        else{
            holder.flagView.setBackgroundColor(res.getColor(R.color.borderRed));
        }

    }


    /**
     * Inflates the row without attaching it, because RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gateway_tags, parent, false);

        return new MyViewHolder(itemView);
    }
}
