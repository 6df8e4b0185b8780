/*
 * Lists SensorModel rows in sensor_tags, showing the tag id, tag name and asset name, with a flag
 * strip colored by whether the sensor is active. The caller's list is read directly for both the
 * count and binding.
 */
package condition.core.com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import condition.core.com.R;
import condition.core.com.models.SensorModel;

import java.util.List;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.MyViewHolder> {

    Context context;
    private List<SensorModel> sensorList;

    public SensorAdapter(List<SensorModel> sensorList, Context context) {
        this.sensorList = sensorList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView idText, nameText, assetText;

        View flagView;

        public MyViewHolder(View view) {
            super(view);
            idText = (TextView)view.findViewById(R.id.tv_sen_id);
            nameText = (TextView)view.findViewById(R.id.tv_sen_name);
            assetText = (TextView)view.findViewById(R.id.tv_sen_asset);

            flagView = view.findViewById(R.id.view_sensor_flag);

        }
    }

    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final SensorModel model = sensorList.get(position);

        // Resources come from the row's own context.
        final Resources res = holder.itemView.getContext().getResources();

        // The empty-string prefix turns the value into a String, so setText receives text even for
        // a numeric value, which as a bare int would be taken as a resource id; a null value shows
        // as "null".
        holder.idText.setText(""+model.getTagUniqueID());
        holder.nameText.setText(""+model.getTagName());
        holder.assetText.setText(model.getAssetName());

        // Active uses prev_two and inactive uses prev_three, the same pair the condition rows use
        // for their flag strip.
        if(model.isActive()){
            holder.flagView.setBackgroundColor(res.getColor(R.color.prev_two));
        }
        else{
            holder.flagView.setBackgroundColor(res.getColor(R.color.prev_three));
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensor_tags, parent, false);

        return new MyViewHolder(itemView);
    }
}
